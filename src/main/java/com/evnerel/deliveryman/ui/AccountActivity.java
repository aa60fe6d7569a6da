package com.evnerel.deliveryman.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

import com.evnerel.deliveryman.R;
import com.evnerel.deliveryman.api.WalletApi;
import com.evnerel.deliveryman.model.account.WalletInfoCache;
import com.evnerel.deliveryman.storage.LoadingDialog;
import com.evnerel.deliveryman.ui.fragment.AccountFragment;
import com.evnerel.deliveryman.ui.fragment.PagedListFragment;
import com.evnerel.deliveryman.ui.fragment.WithdrawFragment;

/**
 * 账户界面: the wallet total, the withdrawal form and the withdrawal records
 */
public class AccountActivity extends BaseActivity implements View.OnClickListener {
    static final String TAG = AccountActivity.class.getSimpleName();
    /**
     * Sent as the state of the WeChat authorization request that a withdrawal starts.
     */
    public static final String WX_AUTH_STATE = "courier_withdraw";

    /**
     * Filled by AccountInfoCallback before message 291 arrives.
     */
    WalletInfoCache walletInfo;
    private AccountFragment accountFragment;
    private WithdrawFragment withdrawFragment;

    /**
     * 291: the wallet was loaded by AccountInfoCallback; 292: AccountOpenIdCallback got the openid,
     * so the withdrawal is applied for while the loading dialog stays up.
     */
    Handler handler = new Handler() {
        // Created during construction on the main thread, so messages are handled there and may
        // touch the fragments.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 291:
                    // Saved first, so the stored copy matches what is shown.
                    walletInfo.save(AccountActivity.this);
                    accountFragment.updateAmount(walletInfo);
                    break;
                case 292:
                    // msg.obj must be the openid String; the amount is read from the form now, so
                    // withdrawFragment must be the one the user filled in.
                    WalletApi.getInstance().applyWithdraw((String) msg.obj, withdrawFragment.getAmount(), new AccountExtractCallback(AccountActivity.this));
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_container);
        accountFragment = AccountFragment.newInstance();
        // No back stack entry, so Back from the account view leaves the activity.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, accountFragment).commit();
        // Started after accountFragment exists, because message 291 updates it.
        WalletApi.getInstance().getWalletInfo(new AccountInfoCallback(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.apply_extract:
                // A new form on each tap, kept in the field so message 292 reads its amount.
                withdrawFragment = WithdrawFragment.newInstance();
                showFragment(withdrawFragment);
                break;
            case R.id.extract_record:
                showFragment(PagedListFragment.newInstance());
                break;
        }
    }

    /**
     * Takes the code of the WeChat authorization that WithdrawFragment requested and trades it
     * for the openid.
     */
    public void onWeixinAuth(String code) {
        // The dialog stays up through the openid request and the withdrawal that message 292
        // starts.
        LoadingDialog.show(this, "正在提交...");
        WalletApi.getInstance().getOpenId(code, new AccountOpenIdCallback(this));
    }

    private void showFragment(Fragment fragment) {
        // Added to the back stack so Back returns to the account view.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit();
    }
}
