/*
 * Receives the address text a user submitted from the address sheet's input field.
 */
package com.evnerel.deliveryman.ui.dialog;

public interface AddressCallback {
    public void onAddressSubmitted(String address);
}
