/*
 * Reads the address input at each submit click and passes the text, possibly empty, to the
 * callback. It does not dismiss the dialog.
 */
package com.evnerel.deliveryman.ui.dialog;

import android.view.View;
import android.widget.EditText;

import com.evnerel.deliveryman.log.Logger;

final class AddressSubmitClickListener implements View.OnClickListener {
    final EditText input;
    final AddressCallback callback;

    AddressSubmitClickListener(EditText input, AddressCallback callback) {
        this.input = input;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        String address = input.getText().toString();
        if (callback != null) {
            callback.onAddressSubmitted(address);
        }
        // The debug log runs even when there is no callback.
        Logger.debug("test", address);
    }
}
