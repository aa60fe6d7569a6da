package com.evnerel.deliveryman.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evnerel.deliveryman.R;

/**
 * 应用启动界面
 */
public class SplashFragment extends BaseFragment {

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public SplashFragment() {
    }

    public static SplashFragment newInstance() {
        return new SplashFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_splash, container, false);
    }

    @Override
    public void onViewCreated(View view, @android.support.annotation.Nullable Bundle savedInstanceState) {
        // The two images are set here after inflation, not taken from the layout.
        super.onViewCreated(view, savedInstanceState);

        ((ImageView)view.findViewById(R.id.loder_logo)).setImageResource(R.mipmap.loadlogo_img_new);
        ((ImageView)view.findViewById(R.id.copyright)).setImageResource(R.mipmap.copyright_img);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


}
