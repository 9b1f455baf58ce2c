package com.nd.hy.android.ele.exam.view.sample;

import android.os.Bundle;
import android.view.View;

import com.nd.ele.android.measure.problem.utils.CmpUtils;
import com.nd.hy.android.ele.exam.R;
import com.nd.hy.android.ele.exam.helper.MeasureChannelHelper;
import com.nd.hy.android.ele.exam.view.base.BaseFragment;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.HashMap;
import java.util.Map;

public class SamplePrepareFragment extends BaseFragment {

    /**
     * Sent as exam_id by gotoExamPrepare and as examId by gotoExamPrepareByMutual.
     */
    public static final String EXAM_ID = "075b7a52-4e32-44ea-bcaf-ae26eae26115";
    public static final String SESSION_ID = "6943aa6a-9183-488a-bbf7-8e07722c3c9e";

    /**
     * Shared by the plain and sync-progress exercise preparation paths; the two note paths use
     * their own literal ids.
     */
    public static final String EXERCISE_ID = "7373f270-c4fc-48f3-8971-11feeb8234de";
    /**
     * Sent only by gotoExamPrepare, and only after passing through ProtocolUtils.URLEncoder.
     */
    public static final String CUSTOM_DATA = "DfdLSb/XFunACKG9OxEOioG+6g5OqNfmwdOJQEJkyMgx6gc7qhiKVloC7Unf5XT240P8uOclSeIcHwoY+A1rNUJXf0iLycKY";

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_sample_fragment_prepare;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The super call comes first so the base fragment's own setup runs before listeners are
        // attached to its views.
        super.afterCreate(savedInstanceState);
        // 考试准备

        findView(R.id.tv_exam_prepare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoExamPrepare();
            }
        });
        //考试准备(以“同”方式进入)
        findView(R.id.tv_exam_prepare_by_mutual).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoExamPrepareByMutual();
            }
        });
        //练习准备
        findView(R.id.tv_exercise_prepare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoExercisePrepare();
            }
        });

        //练习准备
        findView(R.id.tv_exercise_prepare_sync_progress).setOnClickListener(new View.OnClickListener() {
            // Opens the same exercise preparation page as the button above, but with progress sync
            // and event callbacks.
            @Override
            public void onClick(View v) {
                gotoExercisePrepareSyncProgress();
            }
        });

        //闯关
        findView(R.id.tv_barrier).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoBarrier();
            }
        });

        // Both note buttons open exercise preparation with note parameters; they differ only in
        // the exercise id they send.
        findView(R.id.tv_exercise_prepare_note).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoPrepareNote();
            }
        });

        findView(R.id.tv_exercise_prepare_note_ndr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoPrepareNoteNdr();
            }
        });

    }

    //考试准备
    private void gotoExamPrepare() {
        // This page takes snake_case keys, while the mutual entry below expects examId instead.
        Map<String, String> param = new HashMap<String, String>();
        param.put("exam_id", EXAM_ID);
        // custom_data is encoded here before montageCmpParam sees it; every other path in this
        // file passes its custom_data as a plain literal.
        param.put("custom_data", ProtocolUtils.URLEncoder(CUSTOM_DATA));
        String cmpUri = "cmp://com.nd.hy.e-exam/exam_preparation";
        cmpUri = CmpUtils.montageCmpParam(cmpUri, param);

        // The fragment's context goes straight to AppFactory, which opens whatever URI
        // montageCmpParam returned.
        AppFactory.instance().goPage(getContext(), cmpUri);
    }

    //考试准备(以“同”方式进入)
    private void gotoExamPrepareByMutual() {
        Map<String, String> param = new HashMap<String, String>();
        // This entry expects the camelCase key examId rather than exam_id.
        param.put("examId", EXAM_ID);
        param.put("custom_data", "custom_data_15");
        // Targets the eexam page instead of exam_preparation.
        String cmpUri = "cmp://com.nd.hy.e-exam/eexam";
        cmpUri = CmpUtils.montageCmpParam(cmpUri, param);
        // Navigates through a new MeasureChannelHelper, using the activity and a PageUri wrapper
        // rather than calling AppFactory directly.
        new MeasureChannelHelper().goPage(getActivity(),new PageUri(cmpUri));
    }

    //闯关
    private void gotoBarrier() {
        // The URI is built by String.format, not montageCmpParam. Both %1$s and %2$s receive the
        // same id, so the project id and project name are equal. The e-exam analyse and response
        // pages are given inline as nested cmp addresses.
        String cmpUri = String.format("cmp://com.nd.sdp.component.barrier/barrier_items?barrier_project_id=%1$s&exam_analyse_page=cmp://com.nd.hy.e-exam/exam_analyse&exam_page=cmp://com.nd.hy.e-exam/exam_response&barrier_project_name=%2$s", "bbf8da23-3cbb-4bd7-a095-2b45f503a7b4", "bbf8da23-3cbb-4bd7-a095-2b45f503a7b4");
        AppFactory.instance().goPage(getContext(), cmpUri);
    }


    /**
     * 练习准备
     */
    private void gotoExercisePrepare() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("exercise_id", EXERCISE_ID);
        String cmpUri = "cmp://com.nd.hy.e-exam/exercise_preparation";
        cmpUri = CmpUtils.montageCmpParam(cmpUri, params);

        AppFactory.instance().goPage(getContext(), cmpUri);
    }

    private void gotoExercisePrepareSyncProgress() {
        // Both handlers are registered before goPage so they are in place when the exercise page
        // raises its start or submit event; each click registers them again.
        registerSdpEvent("ele.measure.ON_EXERCISE_START", "testOnExerciseStart");
        registerSdpEvent("ele.measure.ON_EXERCISE_SUBMIT", "testOnExerciseSubmit");

        Map<String, String> params = new HashMap<String, String>();
        params.put("exercise_id", EXERCISE_ID);
        // Compared with gotoExercisePrepare, this path also sends sync_progress "1" and a literal
        // custom_data, and registers events first.
        params.put("sync_progress", "1");
        params.put("custom_data", "custom_data_exercise_preparation");
        String cmpUri = "cmp://com.nd.hy.e-exam/exercise_preparation";
        cmpUri = CmpUtils.montageCmpParam(cmpUri, params);

        AppFactory.instance().goPage(getContext(), cmpUri);
    }

    /**
     * Sends note_biz_cmp and note_biz_param to exercise preparation; gotoPrepareNoteNdr sends the
     * same values with a different exercise id.
     */
    private void gotoPrepareNote() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("exercise_id", "98f6062d-d038-4f03-bfd0-0bcbca929e34");
        params.put("note_biz_cmp", "a");
        params.put("note_biz_param", "b");
        String cmpUri = "cmp://com.nd.hy.e-exam/exercise_preparation";
        cmpUri = CmpUtils.montageCmpParam(cmpUri, params);
        AppFactory.instance().goPage(getContext(), cmpUri);
    }

    private void gotoPrepareNoteNdr() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("exercise_id", "9aa09b08-f4f8-441c-a13f-bddd6b813ec0");
        params.put("note_biz_cmp", "a");
        params.put("note_biz_param", "b");
        String cmpUri = "cmp://com.nd.hy.e-exam/exercise_preparation";
        cmpUri = CmpUtils.montageCmpParam(cmpUri, params);
        AppFactory.instance().goPage(getContext(), cmpUri);
    }

    /**
     * Every registration names the e-exam component id and uses func as the handler name; the
     * final false is passed to registerEvent unchanged.
     */
    private void registerSdpEvent(String eventName, String func) {
        AppFactory.instance().registerEvent(getContext(), eventName, "com.nd.hy.e-exam", func, false);
    }
}
