/*
 * A confirmation dialog that receives a PK record id and a name as fragment arguments and fills a
 * shared confirm layout with fixed title, message and button texts. Confirming opens the PK answer
 * page for that record in immediate mode, posts a sticky "REFRESH_PREPARE_FRAGMENT" event and
 * finishes the host activity. Cancelling only dismisses the dialog. The sticky event is the one
 * BasePrepareFragment.refreshStatus receives and clears, which makes the prepare screen reload on
 * its next resume.
 */
package com.nd.ele.android.exp.pk.vp.opponent;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.exp.pk.R;
import com.nd.ele.android.exp.pk.common.helper.PkGoPageHelper;
import com.nd.ele.android.exp.pk.vp.base.PkBaseDialogFragment;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

public class PkForbidDialogFragment extends PkBaseDialogFragment {

    public static final String TAG = "PkForbidDialogFragment";
    private static final String PK_RECORD_ID = "pk_record_id";
    private static final String NAME = "name";

    @Restore(NAME)
    private String mName;
    @Restore(PK_RECORD_ID)
    private String mPkId;

    protected TextView mTvConfirmTitle;
    protected TextView mTvConfirmContent;
    protected TextView mTvConfirmCancel;
    protected TextView mTvConfirmSure;

    public PkForbidDialogFragment() {
    }

    public static DialogFragment newInstance(String pkRecordId, String name) {
        return FragmentBuilder.create(new PkForbidDialogFragment())
                .putString(PK_RECORD_ID, pkRecordId)
                .putString(NAME, name)
                .build();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_fragment_loading_and_confirm;
    }

    protected void initView() {
        mTvConfirmTitle = (TextView) findView(R.id.tv_confirm_title);
        mTvConfirmContent = (TextView) findView(R.id.tv_confirm_content);
        mTvConfirmCancel = (TextView) findView(R.id.tv_confirm_cancel);
        mTvConfirmSure = (TextView) findView(R.id.tv_confirm_sure);

        // Title and message come from fixed string resources; the name argument is not shown in
        // the dialog and is passed only to the answer page.
        mTvConfirmTitle.setText(R.string.ele_exp_pk_tip);
        mTvConfirmContent.setText(R.string.ele_exp_pk_forbid);

        mTvConfirmSure.setText(R.string.ele_exp_pk_start_immediate);
        mTvConfirmSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The answer page is started before the host activity finishes, so the user lands
                // on the answer page rather than on the screen behind this one.
                PkGoPageHelper.goPagePkAnswer(getContext(), mPkId, mName, true);
                // The event is sticky so it stays posted until a receiver clears it;
                // BasePrepareFragment.refreshStatus clears it and sets its reload-on-resume flag.
                EventBus.postEventSticky("REFRESH_PREPARE_FRAGMENT");
                getActivity().finish();
            }
        });
        mTvConfirmCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
