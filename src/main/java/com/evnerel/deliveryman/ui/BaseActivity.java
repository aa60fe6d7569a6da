/*
 * Base class for the app's screens. It registers each activity with the application object on
 * create and unregisters it on destroy, and it keeps the action bar. It offers helpers to start
 * activities, show toasts, and show or hide one reusable loading dialog. The post toast methods
 * send messages to a per-activity BaseActivityHandler, which calls the show toast methods on its
 * own thread, so callbacks running elsewhere can still display text.
 */
package com.evnerel.deliveryman.ui;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.evnerel.deliveryman.XBApplication;
import com.evnerel.deliveryman.storage.LoadingDialog;

import java.lang.reflect.Method;

/**
 * 界面基础类
 */
public class BaseActivity extends FragmentActivity {
    protected static final String defaultErrorMessage = "请求失败";
    static final int MSG_SHOW_SHORT_TOAST = 36;
    static final int MSG_SHOW_LONG_TOAST = 37;
    protected ActionBar actionBar;
    protected LoadingDialog loadingDialog = null;
    /**
     * Bound to the looper of the thread that constructs the activity, which is normally the main
     * thread, so toast messages sent from other threads are shown there.
     */
    private Handler handler = new BaseActivityHandler(this);

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 注册Activity
        XBApplication.getInstance().registerActivity(this);
        actionBar = getActionBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 注销Activity
        XBApplication.getInstance().unregisterActivity(this);
    }

    /**
     * 打开界面
     */
    protected void openActivity(Class activityClass) {
        if (activityClass != null) {
            // A null class starts nothing; otherwise this delegates to the two-argument method
            // with no extras.
            openActivity(activityClass, null);
        }
    }

    /**
     * 打开界面
     */
    protected void openActivity(Class activityClass, Bundle bundle) {
        if (activityClass != null) {
            Intent intent = new Intent(this, activityClass);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivity(intent);
        }
    }

    /**
     * 显示短时间的Toast提示
     */
    final void showShortToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示长时间的Toast提示
     */
    final void showLongToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    /**
     * 在非UI线程中显示短时间的Toast提示
     */
    protected void postShortToast(String text) {
        // The text travels in msg.obj; the handler shows the default error for a null text.
        Message message = new Message();
        message.what = MSG_SHOW_SHORT_TOAST;
        message.obj = text;
        handler.sendMessage(message);
    }

    /**
     * 在非UI线程中显示长时间的Toast提示
     */
    protected void postLongToast(String text) {
        // Uses message code 37, which the handler treats like the short toast but with the long
        // duration.
        Message message = new Message();
        message.what = MSG_SHOW_LONG_TOAST;
        message.obj = text;
        handler.sendMessage(message);
    }

    /**
     * 禁用actionbar默认动画{@link #actionBar}
     */
    protected void disableActionBarAnimation() {
        // get method:setShowHideAnimationEnabled
        try {
            // The method is looked up only among those declared on the action bar's runtime class,
            // not its superclasses. Any failure, including a null action bar, is caught and only
            // printed, which leaves the animations enabled.
            Method setShowHideAnimationEnabled = actionBar.getClass().getDeclaredMethod("setShowHideAnimationEnabled", boolean.class);
            setShowHideAnimationEnabled.invoke(actionBar, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示Loading对话框
     */
    protected void showLoading(String message) {
        // The dialog is created once, on first use, and then reused; only its message changes on
        // later calls.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    /**
     * 隐藏Loading
     */
    protected void hideLoading() {
        // Does nothing when no dialog was ever created or when the dialog is not showing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }
}
