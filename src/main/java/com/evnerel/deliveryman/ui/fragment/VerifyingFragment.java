/*
 * Shows the verification-pending screen inside LoginActivity. The only action is a call button,
 * which VerifyingClickListener turns into a dial of the cellphone number. newInstance puts that
 * number in the arguments and onCreate reads it back.
 */
package com.evnerel.deliveryman.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evnerel.deliveryman.R;
import com.evnerel.deliveryman.ui.LoginActivity;

/**
 * 验证中界面
 */
public class VerifyingFragment extends BaseFragment {

    private static final String TAG = VerifyingFragment.class.getSimpleName();

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public VerifyingFragment() {

    }

    private static final String ARG_CELLPHONE = "param_cellphone";
    /**
     * Package-private so VerifyingClickListener can dial it.
     */
    String cellphone;
    private LoginActivity activity;

    /**
     * The number goes into the arguments so that it survives re-creation.
     */
    public static VerifyingFragment newInstance(String cellphoneNumber) {
        VerifyingFragment fragment = new VerifyingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CELLPHONE, cellphoneNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // A missing key gives an empty string; with no bundle, cellphone stays null.
            cellphone = getArguments().getString(ARG_CELLPHONE, "");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Attaching to any activity other than LoginActivity throws ClassCastException.
        this.activity = (LoginActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Dropped on detach so the activity is not referenced after it goes away.
        activity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_verifying, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // clickListener is a field initializer, so it is set before the view exists.
        view.findViewById(R.id.call).setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new VerifyingClickListener(this);
}
