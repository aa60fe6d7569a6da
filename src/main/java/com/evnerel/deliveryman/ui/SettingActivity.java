/*
 * Runs the settings screen, with a SettingFragment in the container and onClick choosing an action
 * by view id. Turning push off asks for confirmation first, while turning it on saves at once;
 * both go through setPushEnabled, which shows a loading dialog and saves through UserApi. The
 * version check shows a loading dialog and requests the app config, and showVersionUpdate compares
 * a server version with this build. Feedback is pushed on the back stack, the call button dials a
 * stored number, help opens a WebView, and exit signs out.
 */
package com.evnerel.deliveryman.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.evnerel.deliveryman.R;
import com.evnerel.deliveryman.XBApplication;
import com.evnerel.deliveryman.api.ApiUrl;
import com.evnerel.deliveryman.api.UserApi;
import com.evnerel.deliveryman.storage.AppVersionUtils;
import com.evnerel.deliveryman.storage.LoadingDialog;
import com.evnerel.deliveryman.storage.PhoneDialer;
import com.evnerel.deliveryman.storage.SnappyDbStore;
import com.evnerel.deliveryman.ui.dialog.SimpleDialog;
import com.evnerel.deliveryman.ui.fragment.FeedbackFragment;
import com.evnerel.deliveryman.ui.fragment.SettingFragment;

/**
 * 设置界面: push switch, version check, feedback, service call, help and sign-out
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    static final String TAG = SettingActivity.class.getSimpleName();

    Handler handler = new SettingHandler(this);
    SettingFragment settingFragment;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_container);
        // Runs on every create, so a recreated activity also gets a new settings fragment.
        reloadSettings();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.switch_message:
                // The switch state reported by the fragment decides the path. If push is on, a
                // confirmation is shown before disabling; if it is off, push is enabled at once.
                if (settingFragment.isMessageEnabled()) {
                    // Turning push off is confirmed first.
                    SimpleDialog dialog = SimpleDialog.createInstance();
                    dialog.setMessage("关闭后将收不到消息推送,确定关闭吗?");
                    dialog.setPositive("确定", new SettingDisablePushListener(this));
                    dialog.setNegative("取消", new SettingDismissListener(this));
                    dialog.show(getSupportFragmentManager(), TAG);
                } else {
                    setPushEnabled(true);
                }
                break;
            case R.id.check_version:
                // The loading dialog is shown before the request goes out.
                LoadingDialog.show(this, "正在检查...");
                UserApi.getInstance().getAppConfig(new SettingVersionCallback(this));
                break;
            case R.id.feedback:
                // Back returns to the settings page.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, FeedbackFragment.newInstance()).addToBackStack(null).commit();
                break;
            case R.id.call:
                // The number is whatever is stored under "app_service_contact"; this code does not
                // check that one is present.
                String phone = (String) SnappyDbStore.getObject(this, "app_service_contact", String.class);
                PhoneDialer.dial(this, phone);
                break;
            case R.id.help:
                Intent intent = new Intent(this, WebViewActivity.class);
                // The help address comes from ApiUrl for "help" and is passed to the WebView
                // screen as EXTRA_URL.
                intent.putExtra(WebViewActivity.EXTRA_URL, ApiUrl.of("help"));
                startActivity(intent);
                break;
            case R.id.exit:
                signOut();
                break;
        }
    }

    /**
     * Shows the settings as stored.
     */
    void reloadSettings() {
        settingFragment = SettingFragment.newInstance();
        // A new fragment replaces the current one with no back stack entry, so back does not
        // return to the old copy.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, settingFragment).commit();
    }

    /**
     * 保存消息推送设置; SettingSaveCallback flips the switch (16) on success.
     */
    void setPushEnabled(boolean enabled) {
        LoadingDialog.show(this, "正在保存...");
        UserApi.getInstance().saveSettings(enabled, new SettingSaveCallback(this));
    }

    /**
     * Offers the download when the server has a newer version than this app.
     */
    void showVersionUpdate(int versionCode, String downLoadUrl) {
        // With a server version of 12 and an installed version of 11 the dialog appears. With 11
        // or lower nothing is shown.
        if (versionCode > AppVersionUtils.getVersionCode(this)) {
            SimpleDialog dialog = SimpleDialog.createInstance();
            dialog.setMessage("发现新版本,是否更新?");
            dialog.setPositive("更新", new SettingUpdateListener(this, downLoadUrl));
            dialog.setNegative("取消", new SettingCancelListener(this));
            dialog.show(getSupportFragmentManager(), TAG);
        }
    }

    /**
     * Opens the download url.
     */
    void openDownloadUrl(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * 退出登录: the stored session is cleared and every screen closes behind the login screen.
     */
    private void signOut() {
        // The store is wiped and the token cleared before the login screen is opened, so it starts
        // with no stored courier.
        SnappyDbStore.deleteAll(this);
        XBApplication.getInstance().setAccessToken(null);
        openActivity(LoginActivity.class);
        XBApplication.getInstance().finishAllActivities();
    }
}
