/*
 * Handles LoginFragment's sign-in reply for the given phone number. If the reply's "Success" flag
 * is true, it stores the following on XBApplication: the phone number, the token from "Message",
 * the three permission flags, the user id and the group-leader flag. It then opens MainActivity
 * and finishes the login activity. Other JSON replies are routed by their "State" value either to
 * LoginFragment's handler or to a toast. The progress indicator is hidden first on every path.
 */
package com.evnerel.deliveryman.ui.fragment;

import android.os.Message;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.evnerel.deliveryman.XBApplication;
import com.evnerel.deliveryman.log.Logger;
import com.evnerel.deliveryman.ui.MainActivity;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class SignInCallback implements Callback {

    final LoginFragment presenter;
    final String cellphone;

    SignInCallback(LoginFragment presenter, String cellphone) {
        this.presenter = presenter;
        this.cellphone = cellphone;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        Logger.error(LoginFragment.TAG, "error:" + e.getMessage());
        presenter.hideProgress();
    }

    @Override
    public void onResponse(Response response) throws IOException {
        presenter.hideProgress();
        // An OkHttp body can be read only once, so it is kept here for parsing.
        final String responseBody = response.body().string();
        // The body carries the access token, so only the status code is logged
        Logger.debug(LoginFragment.TAG, "res:" + response.code());
        boolean isSuccess = response.isSuccessful();
        try {
            // A reply with a non-2xx status ends here, with only the progress indicator hidden.
            if (isSuccess) {
                JSONObject responseObj = new JSONObject(responseBody);
                if (responseObj.optBoolean("Success", false)) {
                    String token = responseObj.optString("Message");
                    boolean isSorting = responseObj.optBoolean("IsSorting", false);
                    boolean isPickup = responseObj.optBoolean("IsPickUp", false);
                    boolean isDistribution = responseObj.optBoolean("IsDistribution", false);
                    boolean isLeader = responseObj.optBoolean("IsGroupLeader", false);
                    // A missing "UserId" becomes 0.
                    int userId = responseObj.optInt("UserId");
                    XBApplication app = XBApplication.getInstance();
                    app.setCellphone(cellphone);
                    app.setAccessToken(token);
                    // OrderFragment reads the matching permission getters from XBApplication to
                    // choose which tabs it shows.
                    app.setSortingPermission(isSorting);
                    app.setDistributionPermission(isDistribution);
                    app.setPickupPermission(isPickup);
                    app.setUserId(userId);
                    app.setGroupLeader(isLeader);
                    presenter.openActivity(MainActivity.class);
                    // Finishing the host activity keeps the login screen off the back stack once
                    // MainActivity opens.
                    presenter.getActivity().finish();
                } else {
                    int state = responseObj.optInt("State", 0);
                    // States 4 and 3 go to LoginFragment's handler under codes 292 and 291, with
                    // the whole reply object as msg.obj; any other state shows the reply's
                    // "Message" or a default text.
                    if (state == 4) {
                        Message msg = new Message();
                        msg.what = 292;
                        msg.obj = responseObj;
                        presenter.handler.sendMessage(msg);
                    } else if (state == 3) {
                        Message msg = new Message();
                        msg.what = 291;
                        msg.obj = responseObj;
                        presenter.handler.sendMessage(msg);
                    } else {
                        presenter.postShortToast(responseObj.optString("Message", "请求失败"));
                    }
                }
            }
        } catch (JSONException e) {
            Logger.error(LoginFragment.TAG, e.getMessage());
        }
    }
}
