package com.evnerel.deliveryman.ui;

import android.os.Bundle;

import com.evnerel.deliveryman.R;
import com.evnerel.deliveryman.ui.fragment.BillFragment;
import com.evnerel.deliveryman.ui.fragment.FinancialFragment;

/**
 * 财务界面: the bill list and the orders of one bill
 */
public class FinancialActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_container);
        // The bill list is the first screen; a bill detail later replaces it in the same
        // container.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, FinancialFragment.newInstance()).commit();
    }

    /**
     * 账单详情; back returns to the bill list.
     */
    public void showBillDetail(String billId) {
        // Without addToBackStack, back would close the activity instead of restoring the bill
        // list.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, BillFragment.newInstance(billId)).addToBackStack(null).commit();
    }
}
