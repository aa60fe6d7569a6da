/*
 * Keeps the content and time text views of one message row, so they are looked up once per
 * inflated view instead of on every bind.
 */
package com.evnerel.deliveryman.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.evnerel.deliveryman.R;

public class MessageViewHolder {

    private TextView content;
    private TextView time;

    public MessageViewHolder(View view) {
        content = (TextView) view.findViewById(R.id.content);
        time = (TextView) view.findViewById(R.id.time);
    }

    public TextView getContent() {
        return content;
    }

    public TextView getTime() {
        return time;
    }
}
