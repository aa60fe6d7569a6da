/*
 * Builds and shows a bottom-anchored sheet that lists addresses in a grid, with an optional text
 * input for a new address. A grid tap goes straight to the caller's item listener. The submit
 * button reads the input through AddressSubmitClickListener and reports the text to the address
 * callback. The dialog is already showing when returned, and neither listener closes it, so the
 * caller must dismiss it.
 */
package com.evnerel.deliveryman.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.evnerel.deliveryman.R;

import java.util.ArrayList;

public class SelectAddressDialogs {

    public static Dialog showSelectAddressDialog(Context context, boolean enableInput, ArrayList addresses, AdapterView.OnItemClickListener itemListener, AddressCallback addressListener) {
        Dialog dialog = new Dialog(context, R.style.MMTheme_DataSheet);
        LinearLayout sheetLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_select_address, null, false);
        // stretch the sheet across the full screen width
        sheetLayout.setMinimumWidth(10000);
        GridView grid = (GridView)sheetLayout.findViewById(R.id.grid);
        EditText address = (EditText) sheetLayout.findViewById(R.id.address);
        Button submit = (Button) sheetLayout.findViewById(R.id.submit);
        LinearLayout layoutAddress = (LinearLayout) sheetLayout.findViewById(R.id.layout_address);
        // When enableInput is false the input row is removed from the layout, and the submit path
        // cannot be reached.
        layoutAddress.setVisibility(enableInput ? View.VISIBLE : View.GONE);
        submit.setOnClickListener(new AddressSubmitClickListener(address, addressListener));
        grid.setAdapter(new AddressGridAdapter(context, addresses));
        grid.setOnItemClickListener(itemListener);

        // The helper changes the window's own attribute object and returns it. The attributes are
        // applied before the content is set and the dialog is shown.
        dialog.onWindowAttributesChanged(setActionSheetWindowAttr(dialog));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(sheetLayout);
        dialog.show();
        return dialog;
    }

    // anchors the dialog window to the bottom of the screen
    private static WindowManager.LayoutParams setActionSheetWindowAttr(Dialog dialog) {
        Window window = dialog.getWindow();
        // Resizes the layout when the keyboard opens, and keeps the keyboard hidden when the sheet
        // first appears.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.x = 0;
        lp.y = -1000;
        lp.gravity = Gravity.BOTTOM;

        return lp;
    }
}
