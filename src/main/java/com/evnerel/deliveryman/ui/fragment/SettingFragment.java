/*
 * Shows the settings screen: app version, an optional customer-service phone, and a push-message
 * switch. Values come from SnappyDbStore. The feedback, call, help, check-version, exit and switch
 * views all report clicks to the host activity, which tells them apart by id. The activity can
 * then flip the switch with toggleMessage and read the result with isMessageEnabled.
 */
package com.evnerel.deliveryman.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnerel.deliveryman.R;
import com.evnerel.deliveryman.log.Logger;
import com.evnerel.deliveryman.storage.AppVersionUtils;
import com.evnerel.deliveryman.storage.SnappyDbStore;

/**
 * 设置界面
 */
public class SettingFragment extends BaseFragment {
    private static final String TAG = SettingFragment.class.getSimpleName();
    /**
     * The host activity, when it implements OnClickListener.
     */
    private View.OnClickListener clickListener;
    private TextView phoneText, versionText, newVersionText;
    private LinearLayout serviceContactLayout;
    private ImageView messageSwitch;

    /**
     * Starts from the stored push_message_state in onCreate and is then changed only by
     * toggleMessage.
     */
    private boolean messageEnabled = false;

    public SettingFragment() {
    }

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach runs before onCreate, so getActivity already returns the host here.
        messageEnabled = SnappyDbStore.getBoolean(getActivity(), "push_message_state");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // If the host does not implement OnClickListener, the ClassCastException is logged and
            // clickListener stays null. The views then get a null listener.
            clickListener = (View.OnClickListener) activity;
        } catch (Exception e) {
            Logger.debug(TAG, e.getMessage());
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting, container, false);
    }

    @Override
    public void onViewCreated(View view, @android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        phoneText = (TextView) view.findViewById(R.id.phone_number);

        versionText = (TextView) view.findViewById(R.id.version);
        newVersionText = (TextView) view.findViewById(R.id.new_version);
        // Hidden at start; nothing in this class shows it again.
        newVersionText.setVisibility(View.GONE);
        messageSwitch = (ImageView) view.findViewById(R.id.switch_message);
        // The switch shows the stored state, as toggleMessage does.
        messageSwitch.setImageResource(messageEnabled ? R.mipmap.setwork : R.mipmap.setoffwork);

        serviceContactLayout = (LinearLayout) view.findViewById(R.id.layout_service_contact);

        // Every one of these views shares the same activity listener.
        view.findViewById(R.id.feedback).setOnClickListener(clickListener);
        view.findViewById(R.id.call).setOnClickListener(clickListener);
        view.findViewById(R.id.help).setOnClickListener(clickListener);
        view.findViewById(R.id.check_version).setOnClickListener(clickListener);
        view.findViewById(R.id.exit).setOnClickListener(clickListener);
        messageSwitch.setOnClickListener(clickListener);

        // Fills the version name into the R.string.text_check_version pattern.
        versionText.setText(String.format(getResources().getString(R.string.text_check_version), AppVersionUtils.getVersionName(getActivity())));

        // The contact row is hidden unless the store's app_show_service_contact flag is true.
        boolean contactVisible = SnappyDbStore.getBoolean(getActivity(), "app_show_service_contact");
        serviceContactLayout.setVisibility(contactVisible ? View.VISIBLE : View.GONE);
        if (contactVisible) {
            // The stored number is read only when the row is shown.
            String phone = (String) SnappyDbStore.getObject(getActivity(), "app_service_contact", String.class);
            phoneText.setText(String.format("客服电话:%s", phone));
        }
    }

    /**
     * Returns the in-memory state, which may have been changed by toggleMessage since it was
     * loaded.
     */
    public boolean isMessageEnabled() {
        return messageEnabled;
    }

    /**
     * 设置消息推送状态
     */
    public void toggleMessage() {
        // Needs onViewCreated to have run, since messageSwitch is assigned there. The new value is
        // kept only in this field and the switch image.
        messageEnabled = !messageEnabled;
        messageSwitch.setImageResource(messageEnabled ? R.mipmap.setwork : R.mipmap.setoffwork);
    }
}
