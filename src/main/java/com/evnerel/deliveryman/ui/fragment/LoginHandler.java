/*
 * Turns messages that carry a JSON reply text in obj into calls on LoginActivity: 291 reports that
 * the code was sent and 292 that login succeeded. The "Cellphone" and "Message" fields are passed
 * along, and other codes are ignored. Text that does not parse is logged and dropped.
 */
package com.evnerel.deliveryman.ui.fragment;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import com.evnerel.deliveryman.log.Logger;

class LoginHandler extends Handler {

    final LoginFragment owner;

    LoginHandler(LoginFragment ownerFragment) {
        this.owner = ownerFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // obj must be non-null; its toString value is what gets parsed.
        String resp = msg.obj.toString();
        JSONObject jb = null;
        try {
            jb = new JSONObject(resp);
        } catch (JSONException e) {
            Logger.error(LoginFragment.TAG, e.getMessage());
        }
        if (jb != null) {
            // optString gives "" when "Cellphone" is absent, so the activity then receives an
            // empty number.
            String tel = jb.optString("Cellphone");
            String msgStr = jb.optString("Message", "");
            switch (msg.what) {
                // 验证码已发送
                case 291:
                    // Uses the activity field, which is set only while the fragment is attached.
                    owner.activity.onVerifyCodeSent(tel);
                    break;
                // 登录成功
                case 292:
                    owner.activity.onLoginSuccess(tel, msgStr);
                    break;
            }
        }
    }
}
