/*
 * Shows a full-screen "ready, go" animation in a dialog that cannot be cancelled, then lets
 * PkReadyGoPresenter start the answer session. newInstance puts the answer id into the arguments,
 * and @Restore fills mUserPaperAnswerId from that key. afterCreate blocks the back key and builds
 * the presenter. Each onHandleReadyResume call starts the animation and the presenter, and onStop
 * clears the presenter's pending work. The presenter closes the dialog through dismissDialog.
 */
package com.nd.ele.android.exp.pk.vp.container.ready;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.nd.ele.android.exp.core.base.BaseCoreDialogFragment;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.pk.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

public class PkReadyGoDialogFragment extends BaseCoreDialogFragment implements PkReadyGoContract.View {

    public static final String TAG = "PkReadyGoDialogFragment";

    /**
     * The key must match the one newInstance puts into the arguments, or the presenter gets a null
     * answer id.
     */
    @Restore("user_paper_answer_id")
    private String mUserPaperAnswerId;

    private PkReadyGoContract.Presenter mPresenter;

    public static PkReadyGoDialogFragment newInstance(String userPaperAnswerId) {
        return FragmentBuilder.create(new PkReadyGoDialogFragment())
                .putString("user_paper_answer_id", userPaperAnswerId)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_pk_dialog_fragment_ready_go;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(android.support.v4.app.DialogFragment.STYLE_NO_TITLE, R.style.EleExpPkReadyGoDialog);
        // Together with disableBack, this keeps the dialog from being closed by the user. Only
        // dismissDialog closes it.
        setCancelable(false);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        disableBack(); // soft key back
        initPresenter();
    }

    @Override
    public void onHandleReadyResume() {
        super.onHandleReadyResume();

        showReadyGoAnim();

        if (mPresenter != null) {
            mPresenter.start();
        }
    }

    private void initPresenter() {
        mPresenter = new PkReadyGoPresenter(this,
                SchedulerProvider.getInstance(),
                ExpDataLayerHelper.INSTANCE.getDataLayer().getAnswerService(), mUserPaperAnswerId);
    }

    private void showReadyGoAnim() {
        ImageView ivReadyGo = (ImageView) findView(R.id.iv_ready_go);
        // The cast requires the layout's iv_ready_go image to be an animation drawable. Any other
        // drawable throws ClassCastException here.
        AnimationDrawable readyGoAnim = (AnimationDrawable) ivReadyGo.getDrawable();
        readyGoAnim.start();
    }

    public void disableBack() {
        // Returning true for the back key consumes both its down and up events. Every other key
        // returns false and is handled as usual.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
    }

    @Override
    public void dismissDialog() {
        // Guards against a late presenter callback arriving after the fragment has been removed.
        if (this.isAdded()) {
            this.dismiss();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the pending delay and the start-paper request, so no callback touches the view
        // after the fragment stops.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }
}
