/*
 * Lets the user request a withdrawal from the cached wallet balance. onCreate creates the WeChat
 * API object and registers the app. onViewCreated shows the available amount from WalletInfoCache.
 * On submit, the entered amount is checked against zero and that balance, then a WeChat
 * authorization request is sent with AccountActivity's state value. getAmount lets the host read
 * the entered amount afterwards.
 */
package com.evnerel.deliveryman.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.evnerel.deliveryman.R;
import com.evnerel.deliveryman.model.account.WalletInfoCache;
import com.evnerel.deliveryman.log.Logger;
import com.evnerel.deliveryman.storage.SpanStyles;
import com.evnerel.deliveryman.ui.AccountActivity;

/**
 * 提现界面
 */
public class WithdrawFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = WithdrawFragment.class.getSimpleName();

    private TextView availableAmountText;

    private Button submitButton;
    private EditText amountInput;
    /**
     * Loaded in loadAvailableAmount; null when nothing is cached.
     */
    private WalletInfoCache accountInfo;

    public WithdrawFragment() {
    }

    public static WithdrawFragment newInstance() {
        return new WithdrawFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_apply_ext, container, false);
    }

    @Override
    public void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created in onCreate, so it exists before any submit click can reach submitWithdraw.
        wxApi = WXAPIFactory.createWXAPI(getActivity(), null);
        // 将该app注册到微信
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public void onViewCreated(View view, @android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        availableAmountText = (TextView) view.findViewById(R.id.available_amount);
        amountInput = (EditText) view.findViewById(R.id.ext_amount);
        submitButton = (Button) view.findViewById(R.id.submit);

        submitButton.setOnClickListener(this);

        // Loaded each time the view is created.
        loadAvailableAmount();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                submitWithdraw();
                break;
        }
    }

    /**
     * 载入可提现金额
     */
    private void loadAvailableAmount() {
        accountInfo = WalletInfoCache.load(getActivity());
        if (accountInfo != null) {
            // For example, avAmount 12.5 gives "可提现金额:12.5元", 11 characters long. The styled span
            // then runs from index 6 to 10, covering "12.5": the text after the 6-character prefix
            // and before the trailing 元.
            String amount = String.format("可提现金额:%.1f元", accountInfo.avAmount);
            availableAmountText.setText(SpanStyles.redText(amount, 6, amount.length() - 1));
        }
    }

    /**
     * 提交申请
     */
    private void submitWithdraw() {
        String amount = amountInput.getText().toString();
        if (TextUtils.isEmpty(amount)) {
            postShortToast("请输入您要提现的金额");
            return;
        }
        // Input that is not a number, such as ".", counts as 0 and is refused below.
        double value;
        try {
            value = Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            value = 0;
        }
        // Zero and negative values are rejected; "." parses to nothing and is treated as 0.
        if (value <= 0) {
            postShortToast("请正确填写提现金额");
            return;
        }
        // With no cached wallet, the amount has no upper bound.
        if (accountInfo != null) {
            // An amount equal to the balance is allowed; only a larger one is refused.
            if (value > accountInfo.avAmount) {
                postShortToast("请正确填写提现金额");
                return;
            }
        }
        // The scope asks for user information, and the state lets the reply be matched by
        // AccountActivity's constant.
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = AccountActivity.WX_AUTH_STATE;

        // The request goes out only if the WeChat client is installed and supports the API;
        // otherwise a long toast explains why.
        if (!wxApi.isWXAppInstalled()) {
            postLongToast("您没有安装微信客户端");
        } else if (!wxApi.isWXAppSupportAPI()) {
            postLongToast("您的微信版本过低,不支持微信支付");
        } else {
            // The result of sendReq is only logged.
            boolean success = wxApi.sendReq(req);
            Logger.debug(TAG, success ? "success" : "fail");
        }
    }

    private IWXAPI wxApi = null;
    private Handler handler = new Handler();

    /**
     * Expects the field to hold a number, as submitWithdraw checks; otherwise Float.parseFloat
     * throws NumberFormatException.
     */
    public float getAmount() {
        return Float.parseFloat(amountInput.getText().toString());
    }
}
