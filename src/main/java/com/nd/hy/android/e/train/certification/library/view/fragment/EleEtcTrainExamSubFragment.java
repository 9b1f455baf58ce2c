/*
 * Shows the exams of the train named by the host activity's "train_id" extra in a recycler list.
 * The list intermediary holds the rows, a header-and-footer adapter wraps it, and one gateway
 * request fills them once the view exists.
 */
package com.nd.hy.android.e.train.certification.library.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.nd.ele.android.exp.common.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.hy.android.e.train.certification.library.intermediary.TrainExamListIntermediary;
import com.nd.hy.android.e.train.certification.library.view.base.BaseEleEtcTrainFragment;
import com.nd.hy.e.train.certification.data.service.TrainServiceManager;
import com.nd.smartcan.commons.util.logger.Logger;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sub page of a train: its exams (from the train gateway), each opening its preparation page.
 */
public class EleEtcTrainExamSubFragment extends BaseEleEtcTrainFragment {

    /**
     * Owns the exam rows and the adapter reads from it, so rows change through setItems followed
     * by an adapter notification.
     */
    private TrainExamListIntermediary mIntermediary;
    private RecyclerViewHeaderFooterAdapter mAdapter;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // The id comes from the host activity's intent, not from fragment arguments, so this
        // fragment relies on being inside an activity started with that extra.
        String trainId = getActivity().getIntent().getStringExtra("train_id");
        RecyclerView exams = findView(R.id.rv_ele_etc_train_exams);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        exams.setLayoutManager(layoutManager);
        mIntermediary = new TrainExamListIntermediary(getActivity());
        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        exams.setAdapter(mAdapter);
        // The request runs on an IO thread and delivers on the main thread, where the adapter may
        // be touched. The base fragment's transformer is applied before subscribing.
        TrainServiceManager.INSTANCE.getApi().getTrainExams(trainId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<com.nd.hy.e.train.certification.data.model.TrainIntroExamList>transformer())
                .subscribe(examList -> {
                    // The whole row list is replaced and redrawn. On error only a log line is
                    // written, and the list stays as it was, which is empty on the first load.
                    mIntermediary.setItems(examList.getExams());
                    mAdapter.notifyDataSetChanged();
                }, throwable -> Logger.write(android.util.Log.ERROR, "E_TRAIN_CERTIFICATE", "getTrainExams fail " + throwable.getMessage()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_etc_train_exam_sub_fragment;
    }

    @Override
    public int getSubPageTitle() {
        return R.string.ele_etc_train_exam_list_title;
    }
}
