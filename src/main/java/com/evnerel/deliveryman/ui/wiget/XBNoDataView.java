/*
 * Empty-state view that inflates view_no_data with a message and an icon. The message falls back
 * to a default text when given null or empty input, and the icon is reset each time the view is
 * made visible.
 */
package com.evnerel.deliveryman.ui.wiget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnerel.deliveryman.R;

public class XBNoDataView extends LinearLayout {
	private TextView messageText;
	private ImageView iconView;

	public XBNoDataView(Context context) {
		super(context);
		initView();
	}

	public XBNoDataView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public XBNoDataView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	private void initView() {
		View view = LayoutInflater.from(getContext()).inflate(
                R.layout.view_no_data, this, true);
		messageText = (TextView) view.findViewById(R.id.text_no_data);
		iconView = (ImageView) view.findViewById(R.id.img_no_data);
		// New instances start with the default message.
		resetText();
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// Only VISIBLE reassigns the icon. GONE and INVISIBLE leave the icon as it was.
		if (visibility == View.VISIBLE) {
			iconView.setImageResource(R.mipmap.emptylist_icon);
		}
	}

	public void setNoDataText(String text) {
		if (!TextUtils.isEmpty(text)) {
			messageText.setText(text);
		} else {
			messageText.setText("暂无数据");
		}
	}

	public void resetText() {
		// An empty string takes the fallback branch of setNoDataText, which restores the default
		// message.
		setNoDataText("");
	}
}
