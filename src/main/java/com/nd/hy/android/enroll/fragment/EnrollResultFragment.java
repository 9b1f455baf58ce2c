/*
 * Shows the outcome of an enrollment or appointment request, then closes its host activity by
 * itself two seconds later. The base class calls afterCreate, which reads the "type" extra, binds
 * the header and status views, and wires the back button to finish the activity. It then fills the
 * status text from the UserEnroll carried in the intent under "key_user_enroll". A Handler bound
 * to the main thread posts the delayed close, which goes through a guarded finish.
 */
package com.nd.hy.android.enroll.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.enroll.R;
import com.nd.hy.android.enroll.base.BaseEnrollFragment;
import com.nd.hy.android.enroll.model.UserEnroll;
import com.nd.hy.android.enroll.view.EnrollHeaderView;

/**
 * 报名结果fragment
 */
public class EnrollResultFragment extends BaseEnrollFragment{

    private EnrollHeaderView mEhvHead;
    private TextView mStatus;
    private int type;

    /**
     * Delay in milliseconds before the screen closes itself.
     */
    private static final int AUTO_CLOSE_TIME = 2000;

    @Override
    protected int getLayoutId() {
        return R.layout.e_enroll_fragment_enroll_result;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initData must run before setView, because setView picks its wording from type.
        initData();
        initView();
        initListener();
        setView();
    }

    private void initData() {
        Bundle bundle = getActivity().getIntent().getExtras();
        // The intent extras must hold a boxed integer under "type", which the cast unboxes; a
        // missing extra or a missing extras bundle throws here.
        type = (int) bundle.get("type");
    }

    private void initListener() {
        mEhvHead.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    private void initView() {
        mEhvHead = (EnrollHeaderView) findViewCall(R.id.e_enroll_head);
        mStatus = (TextView) findViewCall(R.id.e_enroll_result_status);
    }

    private void setView() {
        mEhvHead.setTitle(R.string.e_enroll_enroll_result_title);

        UserEnroll userEnroll = (UserEnroll) getActivity().getIntent().getSerializableExtra("key_user_enroll");

        Context context = getContext();
        String typeName = context.getString(R.string.e_enroll_enroll);
        // Only type 1 switches the wording to appointment; every other value keeps the default
        // enroll text.
        switch (type) {
            case 1:
                typeName = context.getString(R.string.e_enroll_appointment);
                break;

        }

        if (userEnroll != null) {
            // Statuses 0 to 3 all show the pending text and status 4 shows the success text, each
            // formatted with typeName; any other status, or a null userEnroll, leaves the layout's
            // default text in place.
            switch (userEnroll.getStatus()) {
                case 0:
                    mStatus.setText(context.getString(R.string.e_enroll_enroll_result_pending,typeName));
                    break;
                case 1:
                    mStatus.setText(context.getString(R.string.e_enroll_enroll_result_pending,typeName));
                    break;
                case 2:
                    mStatus.setText(context.getString(R.string.e_enroll_enroll_result_pending,typeName));
                    break;
                case 3:
                    mStatus.setText(context.getString(R.string.e_enroll_enroll_result_pending,typeName));
                    break;
                case 4:
                    mStatus.setText(context.getString(R.string.e_enroll_enroll_result_success,typeName));
                    break;
            }
        }

        // Created without a Looper argument, the Handler binds to the calling thread's looper,
        // which here is the main thread, so handleMessage runs on the UI thread.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                finish();
            }
        };
        handler.sendEmptyMessageDelayed(0, AUTO_CLOSE_TIME);
    }

    private void finish() {
        Activity activity = getActivity();
        // The delayed message can arrive after the back button has already closed the activity or
        // after it was detached; the check skips finish in those cases.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
