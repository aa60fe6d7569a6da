/*
 * Shows the wallet's available amount as a highlighted line and sends the screen's two buttons to
 * the hosting activity. onAttach takes the activity as the click listener, and onViewCreated
 * attaches it to the buttons, loads the saved wallet info and passes it to updateAmount.
 * updateAmount can be called again later with newer info. The size of the highlighted amount
 * depends on the scale factor that onCreate reads from the application.
 */
package com.evnerel.deliveryman.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnerel.deliveryman.R;
import com.evnerel.deliveryman.XBApplication;
import com.evnerel.deliveryman.model.account.WalletInfoCache;
import com.evnerel.deliveryman.log.Logger;
import com.evnerel.deliveryman.storage.SpanStyles;

/**
 * 账户-总账 fragment
 */
public class AccountFragment extends BaseFragment {

    private static final String TAG = AccountFragment.class.getSimpleName();

    private TextView totalAmountView;
    private WalletInfoCache accountInfo = null;
    private View.OnClickListener clickListener;
    /**
     * Read once in onCreate and used by updateAmount to size the highlighted amount.
     */
    private float scale;

    public static AccountFragment newInstance() {
        return new AccountFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scale = XBApplication.getInstance().getScale();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // If the activity is not a View.OnClickListener, the failed cast is only logged and
            // both buttons then get a null listener.
            clickListener = (View.OnClickListener) activity;
        } catch (Exception e) {
            Logger.debug(TAG, e.getMessage());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account, container, false);
    }

    @Override
    public void onViewCreated(View view, @android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        totalAmountView = (TextView) view.findViewById(R.id.total_amount);
        view.findViewById(R.id.apply_extract).setOnClickListener(clickListener);
        view.findViewById(R.id.extract_record).setOnClickListener(clickListener);
        accountInfo = WalletInfoCache.load(this.getActivity());
        updateAmount(accountInfo);
    }

    public void updateAmount(WalletInfoCache info) {
        // With no info the amount reads "0"; otherwise it has two decimals, so 12.5 becomes
        // "12.50".
        String amountStr = info == null ? "0" : String.format("%.2f", info.avAmount);
        String textAll = String.format(getResources().getString(R.string.text_account_amount), amountStr);
        // The highlight runs from index 5 to 5 plus the amount's length, so the string resource
        // has to put the amount at index 5. For "12.50" that is 5 to 10, shown at 20 times scale,
        // cut to an int.
        totalAmountView.setText(SpanStyles.boldRedSized(textAll, 5, amountStr.length() + 5, (int) (20 * scale)));
    }
}
