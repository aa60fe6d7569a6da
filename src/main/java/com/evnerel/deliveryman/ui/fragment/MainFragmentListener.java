package com.evnerel.deliveryman.ui.fragment;

import android.view.View;

/**
 * Implemented by activities that host the fragments to receive their button clicks.
 */
public interface MainFragmentListener {
    /**
     * One method per hosting fragment; each receives the clicked view.
     */
    void onInviteFragmentButtonClick(View v);
    void onMyFragmentButtonClick(View v);
}
