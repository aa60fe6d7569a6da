/*
 * Confirmation dialog without a title. The setters store the message, the button labels and their
 * callbacks, and onViewCreated applies the texts. Texts therefore must be set before the view is
 * created; later setter calls change the stored fields but not what is shown. Callbacks are read
 * at click time. Each button requests dismissal first and then runs its callback if one is set.
 */
package com.evnerel.deliveryman.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evnerel.deliveryman.R;

public class SimpleDialog extends DialogFragment implements View.OnClickListener {

    private DialogCallback positiveListener;
    private DialogCallback negativeListener;
    private String positiveText;
    private String negativeText;
    private String message;
    private Button  positiveButton;
    private Button negativeButton;
    private TextView messageView;

    public static SimpleDialog createInstance() {
        return new SimpleDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The width is the screen width minus 20 dp. For example, 720 px at density 2 gives 720 −
        // 40 = 680 px; the height is left unchanged.
        getDialog().getWindow().setLayout(dm.widthPixels - (int)(20 * dm.density), getDialog().getWindow().getAttributes().height);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_simple, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        messageView = (TextView)view.findViewById(R.id.content);
        positiveButton = (Button)view.findViewById(R.id.positive);
        positiveButton.setOnClickListener(this);
        negativeButton = (Button)view.findViewById(R.id.negative);
        negativeButton.setOnClickListener(this);
        // Null or empty texts leave the layout's own label or message in place, so buttons without
        // a setter call still show their default text.
        if (!TextUtils.isEmpty(negativeText)) {
            negativeButton.setText(negativeText);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            positiveButton.setText(positiveText);
        }
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.positive:
                // The callback runs after the dismiss request. With a null callback, the button
                // only closes the dialog.
                dismiss();
                if (positiveListener != null) {
                    positiveListener.onConfirm();
                }
                break;
            case R.id.negative:
                dismiss();
                if (negativeListener != null) {
                    negativeListener.onConfirm();
                }
                break;
        }
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * The label must be set before the view is created to appear. The listener may be replaced
     * later, since it is read only on click.
     */
    public void setPositive(String text, DialogCallback listener) {
        positiveListener = listener;
        positiveText = text;
    }

    public void setNegative(String text, DialogCallback listener) {
        negativeListener = listener;
        negativeText = text;
    }
}
