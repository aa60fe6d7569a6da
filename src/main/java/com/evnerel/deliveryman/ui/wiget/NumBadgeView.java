/*
 * Inflates view_order_num into itself to show a count badge and an underline, with the underline
 * hidden when the view is built. Callers switch the underline and set the badge text, and can read
 * back the index given at construction.
 */
package com.evnerel.deliveryman.ui.wiget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnerel.deliveryman.R;

public class NumBadgeView extends RelativeLayout {
	private TextView numText;
	private View underline;
	private int position;
	private static final String TAG = NumBadgeView.class.getSimpleName();
	public NumBadgeView(Context context) {
		super(context);
		initView();
	}
	/**
	 * Only this constructor sets position; the other constructors leave it at 0.
	 */
	public NumBadgeView(Context context, int position) {
		super(context);
		this.position = position;
		initView();
	}
	public NumBadgeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public NumBadgeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	private void initView() {
		View view = LayoutInflater.from(getContext()).inflate(
                R.layout.view_order_num, this, true);
		underline = view.findViewById(R.id.underline);
		numText = (TextView) view.findViewById(R.id.num);
		// Every instance starts with the underline hidden until showUnderline is called.
		hideUnderline();
	}

	public void setNum(String num) {
		// Null, empty and exactly "0" hide the badge. Text such as "00" or " 0" is not equal to
		// "0", so it is still shown.
		if (!TextUtils.isEmpty(num) && !num.equals("0")) {
			numText.setVisibility(View.VISIBLE);
			numText.setText(num);
		} else {
			numText.setVisibility(View.GONE);
		}
	}

	public int getPosition(){
		return this.position;
	}

	public void  showUnderline(){
		underline.setVisibility(VISIBLE);
	}

	public void  hideUnderline(){
		underline.setVisibility(GONE);
	}
}
