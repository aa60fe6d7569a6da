/*
 * Shows the signed-in user's phone number, today's and yesterday's piece counts, yesterday's
 * income and the cash balance, and passes its clicks to the host activity. Values are first
 * painted from the locally stored BisStatisCache and WalletInfoCache. loadData starts two network
 * requests whose callbacks put fresh objects in summary and account and post MSG_SUMMARY or
 * MSG_ACCOUNT to handler. The handler saves the object and calls refreshSummary or refreshAccount,
 * which reload from storage and repaint.
 */
package com.evnerel.deliveryman.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evnerel.deliveryman.R;
import com.evnerel.deliveryman.XBApplication;
import com.evnerel.deliveryman.api.WalletApi;
import com.evnerel.deliveryman.log.Logger;
import com.evnerel.deliveryman.model.account.BisStatisCache;
import com.evnerel.deliveryman.model.account.WalletInfoCache;
import com.evnerel.deliveryman.storage.SpanStyles;

/**
 * Activities that create an instance of this fragment must implement the
 * {@link MainFragmentListener} interface to handle interaction events.
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {

    static final String TAG = MyFragment.class.getSimpleName();
    /**
     * Message codes sent by the callbacks to handler; MyFragmentHandler switches on them.
     */
    static final int MSG_SUMMARY = 291;
    static final int MSG_ACCOUNT = 292;

    private Button settingButton;
    private TextView phoneView;
    private TextView todayCountView;
    private TextView yesterdayCountView;
    private TextView yesterdayIncomeView;
    private TextView accountView;
    private TextView addressView;
    private MainFragmentListener listener;
    /**
     * Package-visible so SummaryCallback, AccountCallback and MyFragmentHandler can write and read
     * them.
     */
    BisStatisCache summary;
    WalletInfoCache account;

    /**
     * Built together with the fragment, so it uses the looper of the thread that constructs it;
     * every screen update from the network path goes through it.
     */
    Handler handler = new MyFragmentHandler(this);

    /**
     * @return A new instance of fragment MyFragment.
     */
    public static MyFragment newInstance() {
        return new MyFragment();
    }

    public MyFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        summary = BisStatisCache.load(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repaints the balance from storage on each resume, picking up any balance saved since the
        // view was last drawn.
        refreshAccount();
    }

    /**
     * Starts both network requests; their results come back through the handler and are applied on
     * its thread.
     */
    public void loadData() {
        Logger.debug(TAG, "============initData===========");
        requestSummary();
        requestAccount();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my, container, false);
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        settingButton = (Button) v.findViewById(R.id.setting);
        phoneView = (TextView) v.findViewById(R.id.phone_number);
        todayCountView = (TextView) v.findViewById(R.id.t_part);
        yesterdayCountView = (TextView) v.findViewById(R.id.y_part);
        yesterdayIncomeView = (TextView) v.findViewById(R.id.y_total_momey);
        accountView = (TextView) v.findViewById(R.id.account);
        settingButton.setOnClickListener(this);
        accountView.setOnClickListener(this);
        phoneView.setText(XBApplication.getInstance().getCellphone());
        v.findViewById(R.id.performance).setOnClickListener(this);
        v.findViewById(R.id.financial).setOnClickListener(this);
        addressView = (TextView) v.findViewById(R.id.address);
        addressView.setOnClickListener(this);
        boolean isLeader = XBApplication.getInstance().isGroupLeader();
        addressView.setVisibility(isLeader ? View.VISIBLE : View.GONE);
        refreshSummary();
        refreshAccount();
    }

    final void refreshSummary() {
        summary = BisStatisCache.load(getActivity());
        // With no stored summary the labels show zeros, for example "0份" and "0.0元".
        if (summary == null) {
            summary = new BisStatisCache();
            summary.cpNumberByToday = 0;
            summary.cpNumberByYesterday = 0;
            summary.incomeByYesterday = 0.0f;
        }
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Text size for the number part is 20 scaled by screen density, for example 40 px at
        // density 2.0; the int cast drops any fraction.
        float sp20 = dm.density * 20;

        String cpNum = String.valueOf(summary.cpNumberByToday);
        int len = cpNum.length();
        // Only characters 0 to len, the number itself, get the SpanStyles.boldRedSized span, and
        // the unit suffix keeps the view's style; for 12 pieces the text is "12份" with the span
        // over 0 to 2.
        todayCountView.setText(SpanStyles.boldRedSized(String.format("%s份", cpNum), 0, len, (int) sp20));

        String yCPNum = String.valueOf(summary.cpNumberByYesterday);
        len = yCPNum.length();
        yesterdayCountView.setText(SpanStyles.boldRedSized(String.format("%s份", yCPNum), 0, len, (int) sp20));

        String totalByY = String.valueOf(summary.incomeByYesterday);
        len = totalByY.length();
        // String.valueOf on a float gives forms such as "3.5", so an income of 3.5 becomes "3.5元"
        // with the span over the first 3 characters.
        yesterdayIncomeView.setText(SpanStyles.boldRedSized(String.format("%s元", totalByY), 0, len, (int) sp20));
    }

    final void refreshAccount() {
        account = WalletInfoCache.load(getActivity());
        // When nothing is stored, the balance label keeps whatever text it had.
        if (account != null) {
            String avAmount = String.valueOf(account.avAmount);
            accountView.setText(String.format("现金账户:%s元", avAmount));
        }
    }

    @Override
    public void onClick(View v) {
        // listener is set in onAttach and cleared in onDetach, so clicks must arrive only while
        // the fragment is attached.
        listener.onMyFragmentButtonClick(v);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails at once with a ClassCastException when the host activity does not implement
            // MainFragmentListener.
            listener = (MainFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    private void requestSummary() {
        // The screen is not updated here: the callback fills summary or account and the change
        // reaches the views later through handler.
        WalletApi.getInstance().getFastBusinessReport(new SummaryCallback(this));
    }

    private void requestAccount() {
        WalletApi.getInstance().getWalletInfo(new AccountCallback(this));
    }
}
