/*
 * Screen where the user types a suggestion and submits it. onViewCreated finds the text field and
 * wires the submit button to onClick. submit rejects an empty entry with a long toast. Otherwise
 * it opens a progress indicator and sends the text through a new UserApi, leaving FeedbackCallback
 * to show the result and close the indicator.
 */
package com.evnerel.deliveryman.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.evnerel.deliveryman.R;
import com.evnerel.deliveryman.api.UserApi;
import com.evnerel.deliveryman.api.UserService;

/**
 * 意见反馈
 */
public class FeedbackFragment extends BaseFragment implements View.OnClickListener {
    static final String TAG = FeedbackFragment.class.getSimpleName();

    /**
     * Found in onViewCreated and read by submit, so it is only set once the view exists.
     */
    private EditText contentInput;

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment FeedbackFragment.
     */
    public static FeedbackFragment newInstance() {
        return new FeedbackFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_feedback, container, false);
    }

    @Override
    public void onViewCreated(View view, @android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentInput = (EditText) view.findViewById(R.id.content);
        view.findViewById(R.id.submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The id check makes sure only the submit button triggers a submission.
        if (v.getId() == R.id.submit)
            submit();
    }

    private void submit() {
        String content = contentInput.getText().toString();
        // TextUtils.isEmpty is true only for null or length 0, so a string of spaces is still
        // sent.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(getActivity(), "建议内容不能为空", Toast.LENGTH_LONG).show();
        } else {
            // A new service object is made for each submission. The fragment is passed to the
            // callback so the callback can close the indicator and show the toast.
            UserService service = new UserApi();
            showProgress("正在提交...");
            service.submitSuggestion(content, new FeedbackCallback(this));
        }
    }
}
