/*
 * Shows the user's bills as a paged list of 20 rows per request and lets a bill be paid through
 * WeChat. onCreate registers the WeChat API, builds the adapter with a RecordActionListener for
 * row actions, and requests page 1. Pull-to-refresh and refresh() restart at page 1, and loadData
 * moves to the next page. Each request hands this fragment to a new RecordListCallback, and
 * messages go to a FinancialHandler built with it. startPay checks the installed WeChat app before
 * sending the bill id to the server.
 */
package com.evnerel.deliveryman.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.evnerel.deliveryman.api.WalletApi;
import com.evnerel.deliveryman.entity.BillEntity;
import com.evnerel.deliveryman.entity.PayParamEntity;
import com.evnerel.deliveryman.storage.LoadingDialog;
import com.evnerel.deliveryman.ui.FinancialActivity;
import com.evnerel.deliveryman.ui.adapter.BillAdapter;
import com.evnerel.deliveryman.ui.adapter.OnBillActionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 财务界面.
 */
public class FinancialFragment extends BaseListFragment {
    static final String TAG = FinancialFragment.class.getSimpleName();
    /**
     * Set only between onAttach and onDetach; the host must be a FinancialActivity, or the cast in
     * onAttach throws.
     */
    FinancialActivity activity = null;
    BillAdapter adapter = null;
    IWXAPI wxApi = null;

    Handler handler = new FinancialHandler(this);
    static final int MSG_PAY = 0x11;
    static final int MSG_LOAD_FAILED = 0x12;
    static final int MSG_UPDATE_LIST = 0x13;
    private OnBillActionListener itemListener = new RecordActionListener(this);
    int page = 1;
    ArrayList items;
    List pendingItems = null;
    PayParamEntity selectedPayment;

    public static FinancialFragment newInstance() {
        return new FinancialFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created with the host activity, so onCreate needs the fragment attached; startPay uses
        // it for its checks.
        wxApi = WXAPIFactory.createWXAPI(getActivity(), null);
        wxApi.registerApp("YOUR_WX_APP_ID");
        items = new ArrayList();
        adapter = new BillAdapter(getActivity(), items, itemListener);
        loadPage();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (FinancialActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    @Override
    public void onViewCreated(View view, @android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        page = 1;
        loadPage();
    }

    @Override
    protected void loadData() {
        // Advances before requesting, so page always holds the page last asked for.
        page++;
        loadPage();
    }

    /**
     * Does the same as onRefresh but is public and not tied to the swipe gesture, so other classes
     * can reload from page 1.
     */
    public void refresh() {
        page = 1;
        loadPage();
    }

    private void loadPage() {
        WalletApi.getInstance().getBillList(page, 20, new RecordListCallback(this));
    }


    /**
     * Starts a WeChat payment for the given bill.
     *
     * @param data bill to pay.
     */
    void startPay(BillEntity data) {
        // The checks run in order: first whether a WeChat app is installed, then whether it
        // supports the payment API. The loading dialog is shown and the request sent only when
        // both pass.
        if (!wxApi.isWXAppInstalled()) {
            postLongToast("您没有安装微信客户端");
        } else if (!wxApi.isWXAppSupportAPI()) {
            postLongToast("您的微信版本过低,不支持微信支付");
        } else {
            // The dialog is opened here; nothing in this class closes it.
            LoadingDialog.show(getActivity(), "");
            // Only billId is sent; the reply goes to a PayParamCallback bound to this fragment.
            WalletApi.getInstance().sendWeixinPay(data.billId, new PayParamCallback(this));
        }
    }
}
