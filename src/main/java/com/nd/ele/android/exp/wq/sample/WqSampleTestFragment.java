/*
 * A manual test screen whose buttons open the reason-analysis activity, the wrong-question set
 * page, the response container, the result dialog and a preview quiz player, each driven by fixed
 * identifiers built into the code. Each button is wired once in afterCreate. The quiz preview
 * builds its question from a JSON asset and an answer from an inline JSON string. It places them
 * in a one-quiz ProblemContext and hands that context to the QTI preview adapter, whose view
 * replaces the contents of the frame container.
 */
package com.nd.ele.android.exp.wq.sample;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.ele.android.exp.core.common.utils.CmpUtils;
import com.nd.ele.android.exp.core.data.manager.ExpResourceManager;
import com.nd.ele.android.exp.core.data.model.QtiQuestion;
import com.nd.ele.android.exp.core.data.quiztype.object.QtiSingleQuizType;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerType;
import com.nd.ele.android.exp.core.player.quiz.adapter.qti.QtiPreviewQuizPlayerAdapterFactory;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.wq.R;
import com.nd.ele.android.exp.wq.base.BaseWqFragment;
import com.nd.ele.android.exp.wq.reason.ReasonAnalysisActivity;
import com.nd.ele.android.exp.wq.response.WqResponseContainerActivity;
import com.nd.ele.android.exp.wq.response.WqResponseContainerConfig;
import com.nd.ele.android.exp.wq.result.WqResultConfig;
import com.nd.ele.android.exp.wq.result.WqResultDialogFragment;
import com.nd.hy.android.commons.util.IOUtils;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WqSampleTestFragment extends BaseWqFragment{

    public static final String TAG = "WqSampleTestFragment";
    public static final String EXAM_ID = "218a107f-5ff4-464f-a40a-90b7c8549e5e";

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_wq_sample_fragment_test;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The super call runs first so that base-class setup is done before findView is used to
        // look up the buttons.
        super.afterCreate(savedInstanceState);

        //饼状图
        View viewPieChartBtn = findView(R.id.btn_pie_chart);
        viewPieChartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ReasonAnalysisActivity.class);
                startActivity(intent);
            }
        });

        //错题集
        View goPageView = findView(R.id.btn_wq_set);
        goPageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a cmp page URL by joining the wq_set component address with the params
                // map through CmpUtils. It logs the result and opens it through AppFactory with
                // this fragment's context.
                String url;
                Map<String, String> params = new HashMap<>();
                params.put("type", "");
                url = CmpUtils.montageCmpParam("cmp://com.nd.sdp.component.elearning-exam-player/wq_set", params);
                ExpLog.d(TAG + "#goPagePkResult()", "url" + "=" + url);
                AppFactory.instance().goPage(getContext(), url);
            }
        });

        //错题本
        View viewResponseBtn = findView(R.id.btn_response);
        viewResponseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launches the response container for one fixed session id, passed through the
                // config builder.
                WqResponseContainerActivity.launch(getContext(), new WqResponseContainerConfig.Builder()
                        .setSessionId("cdf7eaa1-ca41-4d76-a47d-d533c9981e7b")
                        .build());
            }
        });

        //成绩页
        View viewResultBtn = findView(R.id.btn_result);
        viewResultBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shown with the child fragment manager so the dialog is tied to this fragment's
                // lifecycle; the config sets the exam, session, paper, last answer time,
                // full-screen mode and the SIMILAR response type.
                WqResultDialogFragment.showDialog(getChildFragmentManager(), new WqResultConfig.Builder()
                        .setExamId("b9f84022-bdec-437a-8c28-3e447f743b4a")
                        .setUserExamSessionId("df1ae2b2-144b-40e2-9830-c4a0657b9383")
                        .setUserLatestAnswerTime("2017-05-26T17:10:00.000+0800")
                        .setPaperId("c9a1edae-9700-4bda-a68c-c46914327cbc")
                        .setFullScreen(true)
                        .setResponseType(WqResultConfig.SIMILAR)
                        .build());
            }
        });

        //测试 QuizPlayer
        View buildQuizVIew = findView(R.id.btn_show_quiz_view);
        buildQuizVIew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuizPreviewPlayer();
            }
        });
    }

    /**
     * Builds everything the player needs in one ProblemContext before asking the factory for a
     * view: the quiz count, the problem type, the quiz at index 0 and the answer at index 0.
     */
    private void showQuizPreviewPlayer() {
        ProblemContext problemContext = new ProblemContext();
        problemContext.setTotalQuizCount(1);
        problemContext.setProblemType(17);
        Quiz quiz = new Quiz();
        String questionJson = getFileJson("ele/exp/wq/question.json");
        quiz.setContent(questionJson);
        problemContext.updateQuizByIndex(0,quiz);
        // The quiz content is parsed into a QtiQuestion so that one sub-quiz can be added per QTI
        // item; for a question with three items, three QtiSingleQuizType sub-quizzes are appended.
        QtiQuestion question =  ExpResourceManager.transferQtiQuestion(quiz);
        List<QtiQuestion.Item> items = question.getItems();
        for (QtiQuestion.Item item : items  ){
            quiz.addSubQuiz(new Quiz(new QtiSingleQuizType()));
        }

        Answer answer = new Answer();

        // The answer content is JSON keyed by response identifier, each entry holding a state and
        // a list of chosen values.
        String rightAnswerJson = "{\"RESPONSE_1-1\":{\"state\":\"FAILED\",\"value\":[\"A\"]}}";
        answer.setContent(rightAnswerJson);
        problemContext.updateAnswerByIndex(0,answer);

        QtiPreviewQuizPlayerAdapterFactory factory = new QtiPreviewQuizPlayerAdapterFactory();

        // Asks for the view of index 0, the only quiz placed in the context above; the last
        // argument passed to buildAdapter is null.
        View quizView = factory.buildAdapter(QuizPlayerType.QTI, getContext(), problemContext, null).getQuizView(0);
        FrameLayout flContainer =(FrameLayout)findView(R.id.fl_container);
        // Clearing the container first means that repeated clicks replace the previous preview
        // instead of stacking views.
        flContainer.removeAllViews();
        flContainer.addView(quizView);
    }

    /**
     * Reads a whole asset file into a string through the application context. It returns null when
     * the asset can't be opened or read, and the stream is closed whether or not reading
     * succeeded.
     */
    public String getFileJson(String fileName) {
        InputStream inputStream = null;
        String json = null;
        try {
            inputStream = AppContextUtil.getContext().getAssets().open(fileName );
            json = IOUtils.readToString(inputStream);
        } catch (IOException e) {
            // The IOException is only printed, so the caller receives null rather than an
            // exception.
            e.printStackTrace();
        } finally {
            IOUtils.silentlyClose(inputStream);
        }
        return json;
    }

}
