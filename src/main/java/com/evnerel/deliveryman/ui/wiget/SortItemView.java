/*
 * One editable row of sorting input with an address, a goods count, a collection amount and an
 * operator icon. Taps on the address or the icon go to a SortItemListener along with the row.
 * isValid parses the fields into cached values and getValue writes out those cached values. If
 * getValue runs before any isValid call, it returns null address, zero amounts and the last id
 * set.
 */
package com.evnerel.deliveryman.ui.wiget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnerel.deliveryman.R;
import com.evnerel.deliveryman.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class SortItemView extends LinearLayout
		implements View.OnClickListener {
	private TextView addressText;
	private EditText goodsNumEdit;
	private EditText moneyEdit;
	private ImageView operatorIcon;
	private SortItemListener listener = null;
	private int position;
	private int addressId;
	private String address;
	private int goodsNumber;
	private float collectionAmount;
	private static final String TAG = SortItemView.class.getSimpleName();
	public SortItemView(Context context, int position) {
		super(context);
		// Position is assigned before initView because initView reads it to pick the icon.
		this.position = position;
		initView();
	}

	public SortItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public SortItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public int getPosition() {
		return position;
	}

	public void setListener(SortItemListener listener) {
		this.listener = listener;
	}

	private void initView() {
		View view = LayoutInflater.from(getContext()).inflate(
                R.layout.layout_sort, this, true);
		addressText = (TextView) view.findViewById(R.id.address);
		goodsNumEdit = (EditText) view.findViewById(R.id.num);
		moneyEdit = (EditText) view.findViewById(R.id.money);
		operatorIcon = (ImageView) view.findViewById(R.id.operator);
		// Position 0 gets the add icon and any other position gets the plus icon. The AttributeSet
		// constructors leave position at 0, so their rows show add.
		operatorIcon.setImageResource(position == 0 ? R.mipmap.add
				: R.mipmap.plus);
		addressText.setOnClickListener(this);
		operatorIcon.setOnClickListener(this);
	}

	public void setAddress(String address){
		addressText.setText(address);
	}

    public void setAddressId(int addressId){
        this.addressId = addressId;
    }

	private void readInputs(){
		address = addressText.getText().toString();
		String goodsNumText = goodsNumEdit.getText().toString();
		String moneyText = moneyEdit.getText().toString();
		// Empty fields count as 0. Text that is not a number makes parseInt or parseFloat throw
		// NumberFormatException.
		goodsNumber = TextUtils.isEmpty(goodsNumText)? 0: Integer.parseInt(goodsNumText);
		collectionAmount = TextUtils.isEmpty(moneyText)? 0f: Float.parseFloat(moneyText);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.address:
			// With no listener set, taps are ignored.
			if (listener != null) {
				listener.onAddressClick(this);
			}
			break;
		case R.id.operator:
			if (listener != null) {
				listener.onOperatorClick(this);
			}
			break;
		}
	}

    public boolean isValid(){
		readInputs();
        // For example, address "A", goods "3" and an empty amount give 3 > 0 and 0f >= 0, so the
        // row is valid. An empty goods field becomes 0, so the row is invalid.
        return !TextUtils.isEmpty(address) && goodsNumber > 0 && collectionAmount >= 0;
    }

	/**
	 * addressId stays 0 unless setAddressId was called. If a put fails, the error is logged and
	 * the object is returned holding only the keys added before the failure.
	 */
	public JSONObject getValue(){
		JSONObject object = null;
		try {
			object = new JSONObject();
			object.put("SortingAddress", address);
			object.put("CollectionAmount", collectionAmount);
			object.put("GoodsNumber", goodsNumber);
			object.put("AddressId", addressId);
		} catch (JSONException e) {
			Logger.error(TAG, e.getMessage());
		}
		return object;
	}
}
