package com.nd.hy.android.ele.exam.view.sample;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.nd.ele.android.measure.problem.utils.CmpUtils;
import com.nd.hy.android.commons.util.IOUtils;
import com.nd.hy.android.ele.exam.R;
import com.nd.hy.android.ele.exam.view.base.BaseFragment;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class SampleProblemFragment extends BaseFragment {

    /**
     * Exam id sent by every navigation in this fragment.
     */
    public static final String EXAM_ID = "bd7b6114-112c-4811-8f74-8fa110edcb27";
    public static final String SESSION_ID = "6943aa6a-9183-488a-bbf7-8e07722c3c9e";

    /**
     * A bare file name, resolved against the app's private files directory; saveFile writes it,
     * and the video exercise page receives the same name as question_file_path.
     */
    public static final String VIDEO_QUESTION_FILE_PATH = "videoQuiz.txt";
    /**
     * Three question ids joined by '#' and sent as one question_ids value.
     */
    public static final String VIDEO_QUESTION_IDS = "1fe39178-6505-406d-9443-83f780e96177#fa905f53-e85a-483a-998f-9c9861dfc4cd#fa905f53-e85a-483a-998f-9c9861dfc4c1";


    @Override
    protected int getLayoutId() {
        return R.layout.hyee_sample_fragment_problem;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // 考试作答
        findView(R.id.tv_exam_respond).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoExamResponse();
            }
        });

        // 闯关作答
        findView(R.id.tv_barrier_respond).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoBarrierResponse();
            }
        });

        // [电子书]视频课课堂练习
        findView(R.id.tv_video_exercise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoVideoExercise();
            }
        });

        // 成绩历史
        findView(R.id.tv_exam_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoExamHistory();
            }
        });

        // 成绩排名
        findView(R.id.tv_exam_ranking).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoExamRanking();
            }
        });
    }

    private void gotoExamResponse() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("exam_id", EXAM_ID);
        // paper_location is sent as the string "2".
        param.put("paper_location", String.valueOf(2));
        param.put("result_page_cmp", "cmp://com.nd.elearning.exam-center/measure_result");
        String cmpUri = "cmp://com.nd.hy.e-exam/exam_response";
        cmpUri = CmpUtils.montageCmpParam(cmpUri, param);

        AppFactory.instance().goPage(getContext(), cmpUri);
    }

    private void gotoBarrierResponse() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("exam_id", EXAM_ID);
        // exam_type "1" is the only parameter that differs from gotoExamResponse; both open
        // exam_response with the same result page.
        param.put("exam_type", "1");
        param.put("paper_location", String.valueOf(2));
        param.put("result_page_cmp", "cmp://com.nd.elearning.exam-center/measure_result");
        String cmpUri = "cmp://com.nd.hy.e-exam/exam_response";
        cmpUri = CmpUtils.montageCmpParam(cmpUri, param);
        AppFactory.instance().goPage(getContext(), cmpUri);
    }

    private void gotoVideoExercise() {
        // The steps run in this order: register the handler, write the question file, then
        // navigate, so both are ready before the video exercise page opens.
        registerSdpEvent("ele.measure.ON_SAVE_VIDEO_EXERCISE_ANSWER", "testOnSaveVideoExerciseAnswer");

        // The asset JSON is copied into videoQuiz.txt; MODE_PRIVATE replaces any earlier copy
        // instead of appending.
        saveFile(getContext(), VIDEO_QUESTION_FILE_PATH, getQuizJson("mock/elearning/question.json"));
        Map<String, String> params = new HashMap<String, String>();
        params.put("question_ids", VIDEO_QUESTION_IDS);
        params.put("question_file_path", VIDEO_QUESTION_FILE_PATH);
        params.put("custom_data", "custom_data_video_exercise");
        String cmpUri = "cmp://com.nd.hy.e-exam/video_exercise";
        cmpUri = CmpUtils.montageCmpParam(cmpUri, params);

        AppFactory.instance().goPage(getContext(), cmpUri);
    }

    private void gotoExamHistory() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("exam_id", EXAM_ID);
        // The history page receives the same result page cmp as the two answer paths.
        param.put("result_page_cmp", "cmp://com.nd.elearning.exam-center/measure_result");
        String cmpUri = "cmp://com.nd.hy.e-exam/exam_history";
        cmpUri = CmpUtils.montageCmpParam(cmpUri, param);

        AppFactory.instance().goPage(getContext(), cmpUri);
    }

    private void gotoExamRanking() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("exam_id", EXAM_ID);
        String cmpUri = "cmp://com.nd.hy.e-exam/exam_ranking";
        cmpUri = CmpUtils.montageCmpParam(cmpUri, param);

        AppFactory.instance().goPage(getContext(), cmpUri);
    }

    private void registerSdpEvent(String eventName, String func) {
        AppFactory.instance().registerEvent(getContext(), eventName, "com.nd.hy.e-exam", func, false);
    }

    /**
     * Writes fileContent to an internal file of the context's app, as bytes in the platform
     * default charset. fileContent must be non-null, because getBytes would otherwise throw an
     * exception that neither catch handles.
     */
    public static void saveFile(Context context, String filePath, String fileContent) {
        FileOutputStream fos = null;

        try {
            fos = context.openFileOutput(filePath, Context.MODE_PRIVATE);
            fos.write(fileContent.getBytes());
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the stream even when write or flush throws; fos is still
            // null if openFileOutput failed.
            IOUtils.silentlyClose(fos);
        }
    }

    /**
     * Reads an asset through the context from AppContextUtil rather than the fragment's own
     * context, and returns null if opening or reading throws IOException.
     */
    public String getQuizJson(String filePath) {
        String quiz = null;
        InputStream file= null;
        try {
            file = AppContextUtil.getContext().getAssets().open(filePath);
            quiz = IOUtils.readToString(file);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.silentlyClose(file);
        }
        return quiz;
    }
}
