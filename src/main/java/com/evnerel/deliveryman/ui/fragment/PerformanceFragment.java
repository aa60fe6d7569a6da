/*
 * Shows one BusinessStatistics record. onViewCreated finds the text views and binds any record
 * stored earlier, and bindData formats the counts and amounts into them. The record is kept in a
 * field, so a view created again shows the last record. The detail button asks the
 * PerformanceActivity host to show details of type 0.
 */
package com.evnerel.deliveryman.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnerel.deliveryman.R;
import com.evnerel.deliveryman.entity.BusinessStatistics;
import com.evnerel.deliveryman.ui.PerformanceActivity;
import com.evnerel.deliveryman.storage.SpanStyles;

public class PerformanceFragment extends BaseFragment implements View.OnClickListener {

    private TextView dateView;
    private TextView comNumView;
    private TextView sortNumView;
    private TextView disNumView;
    private TextView collFeeView;
    private TextView incomeFeeView;
    private LinearLayout incomeLayout;
    private Button detailButton;
    private View splitView;
    /**
     * Set in onAttach, where the cast requires a PerformanceActivity host, and cleared in
     * onDetach.
     */
    private PerformanceActivity activity = null;
    private BusinessStatistics data = null;

    public static PerformanceFragment newInstance() {
        return new PerformanceFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_performance, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dateView = (TextView) view.findViewById(R.id.date);
        comNumView = (TextView) view.findViewById(R.id.com_num);
        sortNumView = (TextView) view.findViewById(R.id.sort_num);
        disNumView = (TextView) view.findViewById(R.id.dis_num);
        collFeeView = (TextView) view.findViewById(R.id.coll_fee);
        incomeFeeView = (TextView) view.findViewById(R.id.income_fee);
        detailButton = (Button) view.findViewById(R.id.view_detail);
        splitView = view.findViewById(R.id.split_view);
        incomeLayout = (LinearLayout) view.findViewById(R.id.layout_income_fee);

        detailButton.setOnClickListener(this);

        // Rebinds the last record when the view is created again, e.g. after the fragment's view
        // was destroyed and rebuilt.
        if (data != null) {
            bindData(data);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (PerformanceActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_detail:
                // detailType is set before showDetail, so the host opens the detail for type 0.
                activity.detailType = 0;
                activity.showDetail();
                break;
        }
    }

    /**
     * Needs the views found in onViewCreated. A null record leaves both the views and the stored
     * record unchanged.
     */
    public void bindData(BusinessStatistics data) {
        if (data != null) {
            this.data = data;
            // Only the number is styled: the span runs from 0 to the length of the number's
            // string, e.g. completeNumber 12 gives "12 份" with characters 0 to 2 passed to
            // blackText.
            SpannableStringBuilder completeText = SpanStyles.blackText(String.format("%d 份", data.completeNumber), 0, String.valueOf(data.completeNumber).length());
            SpannableStringBuilder sortText = SpanStyles.blackText(String.format("%d 份", data.sortNumber), 0, String.valueOf(data.sortNumber).length());
            SpannableStringBuilder goodsText = SpanStyles.blackText(String.format("%d 份", data.goodsNumber), 0, String.valueOf(data.goodsNumber).length());
            // The amounts use %s and String.valueOf alike, so the styled span matches the printed
            // number, e.g. 3.5 covers three characters.
            SpannableStringBuilder collectionText = SpanStyles.blackText(String.format("%s 元", data.collectionAmount), 0, String.valueOf(data.collectionAmount).length());
            SpannableStringBuilder incomeText = SpanStyles.redText(String.format("%s 元", data.incomeAmount), 0, String.valueOf(data.incomeAmount).length());

            dateView.setText(String.format("%s", data.statisticsDate));
            // The date is filled in but hidden, as are the separator and the income row, so only
            // the counts and the collected amount show.
            dateView.setVisibility(View.GONE);
            comNumView.setText(completeText);
            sortNumView.setText(sortText);
            disNumView.setText(goodsText);
            collFeeView.setText(collectionText);
            incomeFeeView.setText(incomeText);

            splitView.setVisibility(View.GONE);
            incomeLayout.setVisibility(View.GONE);
        }
    }

}
