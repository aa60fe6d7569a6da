/*
 * Shows a list of message entries, one recycled row layout per entry. getView inflates a row only
 * when no recycled view is passed in, keeps a MessageViewHolder in the view's tag, and then calls
 * bindView. bindView copies the entry's content and time into the holder's two text views.
 */
package com.evnerel.deliveryman.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evnerel.deliveryman.R;
import com.evnerel.deliveryman.entity.MessageEntity;

import java.util.ArrayList;

public class MessageAdapter extends BaseListAdapter{
    private Context context;
    /**
     * Raw list. Every element is cast to MessageEntity, so an element of any other type throws
     * when its row is bound or its id is read.
     */
    private ArrayList messages;
    public MessageAdapter(Context context, ArrayList messages){
        this.context = context;
        this.messages = messages;
    }
    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public long getItemId(int position) {
        // The row id comes from the entry's hashCode rather than from its position in the list.
        return ((MessageEntity)messages.get(position)).hashCode();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        MessageViewHolder holder;
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_message_item, parent, false);
            holder = new MessageViewHolder(view);
            view.setTag(holder);
        } else {
            // A recycled view carries the holder that was stored in its tag when it was first
            // inflated.
            holder = (MessageViewHolder) view.getTag();
        }
        bindView(holder, position);
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public void bindView(MessageViewHolder holder, int position) {
        MessageEntity messageEntity = (MessageEntity)messages.get(position);
        holder.getContent().setText(messageEntity.content);
        // The time field is shown as its plain String.valueOf text, with no date formatting
        // applied.
        holder.getTime().setText(String.valueOf(messageEntity.time));
    }
}
