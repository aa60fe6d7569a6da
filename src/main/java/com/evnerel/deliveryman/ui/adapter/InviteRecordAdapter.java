/*
 * Renders AuditEntity records as layout_invite_record rows, reusing each row's
 * InviteRecordViewHolder from its tag. The role type given to the constructor labels every row the
 * same way. Each bind sets the apply date, a labelled name and mobile with a styled span, the pass
 * date when one exists, and the status text.
 */
package com.evnerel.deliveryman.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evnerel.deliveryman.R;
import com.evnerel.deliveryman.entity.AuditEntity;
import com.evnerel.deliveryman.storage.SpanStyles;
import com.evnerel.deliveryman.ui.fragment.InviteListFragment;

import java.util.List;

public class InviteRecordAdapter extends BaseListAdapter {
    private Context context;
    private List records;

    // 16 marks the delivery-staff role; any other value is shown as a merchant
    private int roleType = InviteListFragment.TYPE_COURIER;

    /**
     * The TYPE_COURIER field default is always overwritten here by the argument.
     */
    public InviteRecordAdapter(Context context, List list, int roleType) {
        this.context = context;
        this.records = list;
        this.roleType = roleType;

    }

    public int getCount() {
        return this.records.size();
    }

    public View getView(int position, View view, ViewGroup parent) {

        InviteRecordViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_invite_record, parent,
                    false);
            holder = new InviteRecordViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (InviteRecordViewHolder) view.getTag();
        }

        bindView(holder, position);

        return view;
    }

    public void bindView(InviteRecordViewHolder holder, int position) {

        AuditEntity audit = (AuditEntity) records.get(position);
        holder.getApplyDate().setText(String.format("申请时间 : %s", audit.regDate));
        // roleType is the list's invite type: 16 labels the row "配送员", any other "商家".
        String type = String.format("%s : ", roleType == InviteListFragment.TYPE_COURIER ? "配送员" : "商家");
        // With name A and mobile 1, a merchant row reads 商家 : A 1; the span runs from 5, the
        // label's length, to 8, the full length, covering the name and mobile.
        String name = String.format("%s%s %s", type, audit.name, audit.mobile);
        holder.getName().setText(SpanStyles.blackText(name, type.length(), name.length()));

        // An auditDate holding the literal text null is treated like an empty one and hides the
        // pass-date view.
        if (TextUtils.isEmpty(audit.auditDate) || "null".equals(audit.auditDate)) {
            holder.getPassDate().setVisibility(View.GONE);
        } else {
            holder.getPassDate().setVisibility(View.VISIBLE);
            holder.getPassDate().setText(String.format("通过时间 : %s", audit.auditDate));
        }

        holder.getStatus().setText(audit.auditStatus);
    }

}
