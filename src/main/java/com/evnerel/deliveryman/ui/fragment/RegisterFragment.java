/*
 * Collects a courier's name, ID number, address and inviter's phone and submits them with the
 * token from its arguments. newInstance stores cellphone and token, and onCreate reads them back.
 * A submit click goes through RegisterClickListener to submitRegistration, which validates the
 * fields, shows progress and sends the request with a RegisterCallback. That callback reports
 * success through RegisterHandler, which calls onRegisterSuccess on the attached LoginActivity; it
 * can do so only between onAttach and onDetach.
 */
package com.evnerel.deliveryman.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.evnerel.deliveryman.R;
import com.evnerel.deliveryman.api.LoginApi;
import com.evnerel.deliveryman.api.LoginService;
import com.evnerel.deliveryman.ui.LoginActivity;

/**
 * 注册物流业务员
 */
public class RegisterFragment extends BaseFragment{

    /**
     * Message code for the handler; it carries the registered cellphone in msg.obj.
     */
    static final int MSG_REGISTER_SUCCESS = 0x123;

    /**
     * Bundle keys shared by newInstance and onCreate.
     */
    private static final String ARG_CELLPHONE = "param_cellphone";
    private static final String ARG_TOKEN = "param_token";

    /**
     * Used as the log tag by RegisterCallback.
     */
    static final String TAG = RegisterFragment.class.getSimpleName();

    private EditText nameInput, pidInput, addressInput, invitePhoneInput;
    private Button submitButton;

    private LoginService registerService = null;

    /**
     * Package-private so RegisterCallback can put it in the success message.
     */
    String cellphone;
    /**
     * Sent with the registration request as the session credential.
     */
    private String token;

    /**
     * Set in onAttach and cleared in onDetach; RegisterHandler checks it for null before using it.
     */
    LoginActivity activity;

    /**
     * Arguments survive the fragment being re-created, unlike constructor parameters.
     */
    public static RegisterFragment newInstance(String cellphone, String token) {
        RegisterFragment fragment = new RegisterFragment();

        Bundle args = new Bundle();
        args.putString(ARG_CELLPHONE, cellphone);
        args.putString(ARG_TOKEN, token);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing key falls back to an empty string; with no bundle at all, both fields stay
        // null.
        if (getArguments() != null) {
            cellphone = getArguments().getString(ARG_CELLPHONE, "");
            token = getArguments().getString(ARG_TOKEN, "");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Attaching to any activity other than LoginActivity throws ClassCastException here.
        this.activity = (LoginActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        activity = null;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        nameInput = (EditText) view.findViewById(R.id.name);
        pidInput = (EditText) view.findViewById(R.id.pid);
        addressInput = (EditText) view.findViewById(R.id.address);
        invitePhoneInput = (EditText) view.findViewById(R.id.invite_phone);
        submitButton = (Button) view.findViewById(R.id.submit);

        // submitListener is a field initializer, so it already exists when the view is created.
        submitButton.setOnClickListener(submitListener);
    }

    private LoginService getService() {
        // Returns the shared LoginApi instance on every call.
        return LoginApi.getInstance();
    }

    /**
     * 提交注册资料
     */
    final void submitRegistration() {
        // Fields are checked in form order, and the first empty one stops the submit with its own
        // hint. Only length zero counts as empty, so text made only of spaces passes.
        String name = nameInput.getText().toString();
        if(TextUtils.isEmpty(name)) {
            postLongToast(getResources().getString(R.string.hint_input_name));
            return;
        }

        String pid = pidInput.getText().toString();
        if(TextUtils.isEmpty(pid)) {
            postLongToast(getResources().getString(R.string.hint_input_pid));
            return;
        }

        String address = addressInput.getText().toString();
        if(TextUtils.isEmpty(address)) {
            postLongToast(getResources().getString(R.string.hint_input_address));
            return;
        }

        String invitePhone = invitePhoneInput.getText().toString();
        if(TextUtils.isEmpty(invitePhone)) {
            postLongToast(getResources().getString(R.string.hint_input_invite_phone));
            return;
        }

        // Shown before the request and hidden by RegisterCallback on every outcome.
        showProgress("正在提交资料...");
        getService().perfectCourierInfo(token, name, pid, address, invitePhone, new RegisterCallback(this));
    }

    private View.OnClickListener submitListener = new RegisterClickListener(this);
    /**
     * Built at construction, so it runs messages on the looper of the thread that created the
     * fragment.
     */
    Handler handler = new RegisterHandler(this);
}
