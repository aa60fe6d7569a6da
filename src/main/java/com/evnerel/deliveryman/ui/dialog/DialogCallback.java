/*
 * Single no-argument callback that SimpleDialog uses for both of its buttons.
 */
package com.evnerel.deliveryman.ui.dialog;

public interface DialogCallback {
    public void onConfirm();
}
