/*
 * Dialog fragment where the user types an address and either submits it to the hosting
 * AddressActivity or cancels. The activity reference is set in onAttach and cleared in onDetach,
 * so a submit click only works while the fragment is attached. onStart widens the dialog to nearly
 * the full screen width once its window exists. Both the submit and cancel buttons dismiss the
 * dialog.
 */
package com.evnerel.deliveryman.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.evnerel.deliveryman.R;
import com.evnerel.deliveryman.ui.AddressActivity;

public class AddressDialog extends DialogFragment implements View.OnClickListener{

    private EditText addressInput;
    /**
     * Hosting activity. The cast in onAttach throws ClassCastException if the dialog is attached
     * to any other activity.
     */
    private AddressActivity activity;

    public static AddressDialog createInstance() {
        return new AddressDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A theme of 0 lets DialogFragment pick its default theme, with no title bar.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The width is the screen width minus 20 density-independent pixels. For example, 1080 px
        // at density 3 gives 1080 − 60 = 1020 px; the height stays as the window already has it.
        getDialog().getWindow().setLayout(dm.widthPixels - (int)(20 * dm.density), getDialog().getWindow().getAttributes().height);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (AddressActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_add_address, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addressInput = (EditText)view.findViewById(R.id.address);
        view.findViewById(R.id.submit).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                submitAddress();
                break;
            case R.id.cancel:
                dismiss();
                break;
        }
    }

    private void submitAddress() {
        // The raw input text is passed on unchanged, including an empty string.
        activity.addAddress(addressInput.getText().toString());
        dismiss();
    }
}
