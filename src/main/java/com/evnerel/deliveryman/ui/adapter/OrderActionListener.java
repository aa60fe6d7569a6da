package com.evnerel.deliveryman.ui.adapter;

/**
 * Accept, reject and complete callbacks, each carrying the list status.
 */
public interface OrderActionListener {
    public void onAccept(int status);
    public void onReject(int status);
    public void onComplete(int status);
}
