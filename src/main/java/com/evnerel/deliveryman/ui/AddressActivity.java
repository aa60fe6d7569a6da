/*
 * Shows the group leader's addresses in an ItemListFragment and adds an action-bar item that opens
 * AddressDialog. The dialog calls addAddress. That method shows a loading dialog and posts the
 * address through HarvestAddressApi, and AddressSaveCallback ends the loading and updates the
 * list. addressFragment is kept in a field so the callback can reach it.
 */
package com.evnerel.deliveryman.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.evnerel.deliveryman.R;
import com.evnerel.deliveryman.api.HarvestAddressApi;
import com.evnerel.deliveryman.ui.dialog.AddressDialog;
import com.evnerel.deliveryman.ui.fragment.ItemListFragment;

/**
 * 收货地址界面: the group leader's addresses; the action bar's 添加 opens AddressDialog
 */
public class AddressActivity extends BaseActivity {
    static final String TAG = AddressActivity.class.getSimpleName();
    /**
     * Item id for the 添加 menu entry; onOptionsItemSelected matches on it.
     */
    private static final int MENU_ADD = 1;

    ItemListFragment addressFragment;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_container);
        addressFragment = ItemListFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, addressFragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // SHOW_AS_ACTION_ALWAYS keeps 添加 on the action bar rather than in the overflow menu.
        menu.add(Menu.NONE, MENU_ADD, Menu.NONE, "添加").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // Returning true makes the menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_ADD) {
            // TAG is used as the fragment tag for the dialog.
            AddressDialog.createInstance().show(getSupportFragmentManager(), TAG);
            return true;
        }
        // Other items, such as the home button, go on to BaseActivity.
        return super.onOptionsItemSelected(item);
    }

    /**
     * 添加地址; AddressSaveCallback hides the loading and adds the saved address to the list.
     */
    public void addAddress(String address) {
        // The loading dialog is shown before the request starts; the callback is what hides it.
        showLoading("正在提交...");
        // The address text is also given to the callback, so the new entry can be shown with the
        // id the answer returns.
        HarvestAddressApi.getInstance().addAddress(address, new AddressSaveCallback(this, address));
    }
}
