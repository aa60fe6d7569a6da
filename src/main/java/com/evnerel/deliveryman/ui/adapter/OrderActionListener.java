package com.evnerel.deliveryman.ui.adapter;

/**
 * Accept, reject and complete callbacks, each carrying the row position.
 */
public interface OrderActionListener {
    public void onAccept(int position);
    public void onReject(int position);
    public void onComplete(int position);
}
