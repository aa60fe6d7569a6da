/*
 * Shows invite statistics for couriers and sellers: two counts, a reward amount and two banner
 * images. Clicks go to the hosting activity's MainFragmentListener. onCreate starts the server
 * request and builds the banner display options. onViewCreated finds the views and first shows the
 * locally saved statistics. InviteInfoCallback puts a parsed reply into inviteInfo and posts to
 * InviteHandler, which saves and shows it or reloads the saved copy, so both helpers depend on the
 * package-private fields inviteInfo and handler.
 */
package com.evnerel.deliveryman.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evnerel.deliveryman.R;
import com.evnerel.deliveryman.api.UserApi;
import com.evnerel.deliveryman.entity.InviteStatistics;
import com.evnerel.deliveryman.storage.SpanStyles;

/**
 *  邀请 fragment
 */
public class InviteFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Package-private so that InviteInfoCallback can log under this tag.
     */
    static final String TAG = InviteFragment.class.getSimpleName();
    static private final int MSG_LOAD_INFO = 16;
    static private final int MSG_UPDATE_UI = 17;
    private TextView inviteCountView;
    private TextView courierMoneyView;
    private TextView sellerCountView;
    private Button courierInviteButton;
    private Button sellerInviteButton;
    private ImageView courierBanner;
    private ImageView sellerBanner;
    private DisplayImageOptions courierOptions;
    private DisplayImageOptions sellerOptions;

    /**
     * Set in onAttach; the activity must implement MainFragmentListener, otherwise attaching
     * throws.
     */
    private MainFragmentListener listener;
    /**
     * Written by InviteInfoCallback just before it sends 16, and read by InviteHandler only for
     * that message.
     */
    InviteStatistics inviteInfo;

    public static InviteFragment newInstance() {
        return new InviteFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request starts before the view exists. Its result is delivered through the handler,
        // whose messages 16 and 17 both touch the views.
        requestInviteInfo();
        // Clearing the shared URI list lets each newly created fragment fade its banners in once
        // again.
        FadeInImageListener.displayedUris.clear();
        // Each option set shows the same bundled banner while loading, for an empty URI and on
        // failure, so the view never stays blank. Loaded images are cached in memory and on disk.
        courierOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.courier_banner)
                .showImageForEmptyUri(R.mipmap.courier_banner)
                .showImageOnFail(R.mipmap.courier_banner)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        sellerOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.seller_banner)
                .showImageForEmptyUri(R.mipmap.seller_banner)
                .showImageOnFail(R.mipmap.seller_banner)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_invite, container, false);
    }

    @Override
    public void onViewCreated(View view, @android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        inviteCountView = (TextView) view.findViewById(R.id.invite_c_n);
        courierMoneyView = (TextView) view.findViewById(R.id.invite_c_m);
        sellerCountView = (TextView) view.findViewById(R.id.invite_s_n);
        courierInviteButton = (Button) view.findViewById(R.id.invite_c_b);
        sellerInviteButton = (Button) view.findViewById(R.id.invite_s_b);
        courierBanner = (ImageView) view.findViewById(R.id.courier_banner);
        sellerBanner = (ImageView) view.findViewById(R.id.business_banner);
        // The reward line is hidden, although showInviteInfo still sets its text.
        courierMoneyView.setVisibility(View.GONE);
        sellerInviteButton.setOnClickListener(this);
        courierInviteButton.setOnClickListener(this);
        view.findViewById(R.id.layout_invite_c).setOnClickListener(this);
        view.findViewById(R.id.layout_invite_s).setOnClickListener(this);
        // Shows the saved statistics first; the server result replaces them later through
        // the handler.
        loadLocalInfo();
    }

    @Override
    public void onClick(View v) {
        // Sends every click from the two buttons and the two row layouts to the activity with the
        // clicked view itself.
        listener.onInviteFragmentButtonClick(v);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (MainFragmentListener) activity;
        } catch (ClassCastException e) {
            // Throws again with a message that names the activity, so the crash points to the host
            // that lacks the interface.
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The listener is dropped in onDetach(); a click arriving after that would throw
        // NullPointerException.
        this.listener = null;
    }

    final void loadLocalInfo() {
        // If nothing is saved, a new object with both counts set to zero is shown. Its reward and
        // banner URLs are left as the new object holds them.
        InviteStatistics info = InviteStatistics.load(getActivity());
        if (info == null) {
            info = new InviteStatistics();
            info.inviteCourierNumber = 0;
            info.openBusinessNumber = 0;
        }
        showInviteInfo(info);
    }

    void showInviteInfo(InviteStatistics info) {
        //显示邀请配送员人数
        String courierCount = String.format("%d", info.inviteCourierNumber);
        // The red span starts at index 6, so the resource must put the number there. A count of 12
        // is colored from 6 to 8.
        String str = getString(R.string.text_invite_c_num, courierCount);
        inviteCountView.setText(SpanStyles.redText(str, 6, 6 + courierCount.length()));

        //显示邀请得到的金额
        String moneyCount = String.valueOf(info.cashReward);
        String moneyStr = getString(R.string.text_invite_c_m, moneyCount);
        courierMoneyView.setText(SpanStyles.redText(moneyStr, 2, 2 + moneyCount.length()));

        //显示开通商家数量
        String sellerCount = String.format("%d", info.openBusinessNumber);
        String sellerStr = getString(R.string.text_invite_s_num, sellerCount);
        sellerCountView.setText(SpanStyles.redText(sellerStr, 6, 6 + sellerCount.length()));

        //显示banner图片
        FadeInImageListener fadeInListener = new FadeInImageListener();
        ImageLoader.getInstance().displayImage(info.courierBannerUrl, courierBanner, courierOptions, fadeInListener);
        ImageLoader.getInstance().displayImage(info.businessBannerUrl, sellerBanner, sellerOptions, fadeInListener);
    }

    /**
     * 处理从服务请求到的邀请信息
     */
    Handler handler = new InviteHandler(this);

    /**
     * The callback reports back through the handler: 16 for fresh data, 17 to fall back to the saved
     * data.
     */
    private void requestInviteInfo() {
        // Each request builds a new callback tied to this fragment, and the callback writes this
        // fragment's inviteInfo and handler.
        UserApi.getInstance().getInviteStatistics(new InviteInfoCallback(this));
    }
}
