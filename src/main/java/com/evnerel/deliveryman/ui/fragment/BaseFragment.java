/*
 * Gives fragments shared helpers: toasts that can be requested from any thread, starting an
 * activity with optional extras, and one reusable loading dialog. postShortToast and postLongToast
 * do not show anything themselves. They queue a message on a BaseHandler, which later calls
 * showShortToast or showLongToast on the thread that built the fragment.
 */
package com.evnerel.deliveryman.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.evnerel.deliveryman.storage.LoadingDialog;

/**
 * 基础的Fragment类
 */
public class BaseFragment extends Fragment {

    /**
     * BaseHandler shows this text when a queued toast has null text.
     */
    protected static final String DEFAULT_ERROR_MESSAGE = "请求失败";

    protected static final String EMPTY_DATA_MESSAGE = "暂无数据";
    /**
     * Created together with the fragment, so it binds to the looper of the thread that constructs
     * the fragment.
     */
    private Handler handler = new BaseHandler(this);

    /**
     * BaseHandler switches on these codes to pick the toast length.
     */
    static final int MSG_SHOW_SHORT_TOAST = 0x24;
    static final int MSG_SHOW_LONG_TOAST = 0x25;

    /**
     * Network callback threads can call this; the toast itself runs later on the handler's thread.
     */
    protected void postShortToast(String message) {
        Message msg = new Message();
        msg.what = MSG_SHOW_SHORT_TOAST;
        msg.obj = message;
        handler.sendMessage(msg);
    }

    protected void postLongToast(String message) {
        Message msg = new Message();
        msg.what = MSG_SHOW_LONG_TOAST;
        msg.obj = message;
        handler.sendMessage(msg);
    }

    /**
     * 弹出Toast提示
     *
     * @param message 要提示的文本内容
     */
    void showShortToast(String message) {
        // getActivity() is null once detached; a toast queued after that point is dropped.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 弹出Toast提示
     *
     * @param message 要提示的文本内容
     */
    void showLongToast(String message) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 打开指定的Activity
     *
     * @param cls 目标Activity类型
     */
    protected void openActivity(Class cls) {
        // A null class does nothing; otherwise the intent carries no extras.
        if (cls != null) {
            openActivity(cls, null);
        }
    }

    protected void openActivity(Class cls, Bundle params) {
        if (cls != null) {
            Intent intent = new Intent(getActivity(), cls);
            if (params != null) {
                intent.putExtras(params);
            }
            startActivity(intent);
        }
    }

    /**
     * The dialog is built on first use with the current activity and reused after that; each call
     * replaces its text.
     */
    protected void showProgress(String message) {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(getActivity());
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    /**
     * Does nothing before the first showProgress or when the dialog is already closed, so every
     * reply path can call it.
     */
    protected void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Stays null until showProgress first runs.
     */
    protected LoadingDialog progressDialog = null;
}
