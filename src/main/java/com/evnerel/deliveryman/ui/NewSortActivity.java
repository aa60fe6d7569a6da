package com.evnerel.deliveryman.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.evnerel.deliveryman.R;
import com.evnerel.deliveryman.api.HarvestAddressApi;
import com.evnerel.deliveryman.api.OrderApi;
import com.evnerel.deliveryman.entity.AddressEntity;
import com.evnerel.deliveryman.entity.DeliveryOrder;
import com.evnerel.deliveryman.model.account.AddressCache;
import com.evnerel.deliveryman.storage.LoadingDialog;
import com.evnerel.deliveryman.ui.dialog.AddressCallback;
import com.evnerel.deliveryman.ui.dialog.SelectAddressDialogs;
import com.evnerel.deliveryman.ui.wiget.SortItemListener;
import com.evnerel.deliveryman.ui.wiget.SortItemView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 配拣: splits one order into rows of address, amount and pieces, and submits them.
 */
public class NewSortActivity extends BaseActivity implements SortItemListener, AddressCallback, View.OnClickListener {

    static final String TAG = NewSortActivity.class.getSimpleName();

    Handler handler = new NewSortHandler(this);
    DeliveryOrder order;
    /**
     * The same list backs the select-address dialog, so dialog positions index it.
     */
    ArrayList<AddressEntity> addresses = new ArrayList<AddressEntity>();
    /**
     * The row whose address is being chosen.
     */
    SortItemView addressEntry;
    Dialog addressDialog;
    private LinearLayout itemsLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_sort);
        // The intent must carry a DeliveryOrder under "data"; its orderNumber is used on submit.
        order = (DeliveryOrder) getIntent().getSerializableExtra("data");
        itemsLayout = (LinearLayout) findViewById(R.id.sort_items);
        findViewById(R.id.submit).setOnClickListener(this);
        // One row always exists at start. Row 0 carries the add icon, so it is never removed.
        addRow();
        showProgress("加载中...");
        // The progress stays until the address list callback hides it.
        HarvestAddressApi.getInstance().getAddressList(new NewSortListCallback(this));
    }

    /**
     * The first row (position 0) carries the add icon; later rows get their index as position.
     */
    private void addRow() {
        // Position is the child count at creation. With rows 0,1,2 and row 1 removed, the next row
        // also gets 2, so only position 0 is unique.
        SortItemView row = new SortItemView(this, itemsLayout.getChildCount());
        row.setListener(this);
        itemsLayout.addView(row);
    }

    @Override
    public void onAddressClick(SortItemView v) {
        // Remembered so the chosen or typed address goes to this row.
        addressEntry = v;
        addressDialog = SelectAddressDialogs.showSelectAddressDialog(this, true, addresses, new AddressItemClickListener(this), this);
    }

    /**
     * The add icon of the first row adds a row; the icon of any other row removes it.
     */
    @Override
    public void onOperatorClick(SortItemView v) {
        if (v.getPosition() == 0) {
            addRow();
        } else {
            itemsLayout.removeView(v);
        }
    }

    /**
     * A typed address has no address id.
     */
    @Override
    public void onAddressSubmitted(String address) {
        addressEntry.setAddress(address);
        // Id 0 marks a typed address with no id.
        addressEntry.setAddressId(0);
        addressDialog.dismiss();
    }

    /**
     * Submits all rows; the first incomplete row stops the submit with its message.
     */
    @Override
    public void onClick(View v) {
        JSONArray items = new JSONArray();
        // Rows are checked in screen order, and nothing is sent if any row is incomplete. The
        // third row shows "第3项请填写地址和件数".
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            SortItemView row = (SortItemView) itemsLayout.getChildAt(i);
            if (!row.isValid()) {
                showToast(String.format("第%d项请填写地址和件数", i + 1));
                return;
            }
            // The array keeps the rows' screen order.
            items.put(row.getValue());
        }
        OrderApi.getInstance().sortOrder(order.orderNumber, items, new NewSortCallback(this));
    }

    void showProgress(String message) {
        LoadingDialog.show(this, message);
    }

    /**
     * Safe from the network thread.
     */
    void hideProgress() {
        LoadingDialog.dismissLoading();
    }

    /**
     * Safe from the network thread.
     */
    void showToast(String message) {
        postShortToast(message);
    }

    /**
     * Keeps the loaded business addresses in the address cache.
     */
    void updateBusAddress(List<AddressEntity> list) {
        // A new cache holding only this list is saved.
        AddressCache cache = new AddressCache();
        cache.addresses = list;
        cache.save(this);
    }

    /**
     * Redraws the open select-address dialog after the list has changed.
     */
    void updateAddressList() {
        // The dialog may not have been opened yet or may already be closed.
        if (addressDialog != null && addressDialog.isShowing()) {
            GridView grid = (GridView) addressDialog.findViewById(R.id.grid);
            ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
        }
    }
}
