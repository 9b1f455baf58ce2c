package com.nd.hy.android.ele.exam;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.type.MeasureModuleType;
import com.nd.ele.android.measure.problem.common.type.MeasureResponseType;
import com.nd.ele.android.measure.problem.inject.ExamDataLayerHelper;
import com.nd.ele.android.measure.problem.provider.MeasureProblemConfigHelper;
import com.nd.ele.android.measure.problem.provider.MeasureProblemProvider;
import com.nd.hy.android.e.exam.center.main.view.prepare.ExamPrepareActivity;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The exam component (com.nd.hy.e-exam). Its page "exam_preparation" (exam_id, custom_data), and
 * the mutual frame's channel page "eexam" (examId), open the exam preparation page that the project
 * holds (the exam centre's); its page "exam_analyse" (exam_id, session_id) fetches the user's exam
 * session and opens its paper's analysis in the measure player; its page "exam_response" (exam_id,
 * custom_data, result_page_cmp, location, note_biz_cmp, note_biz_param) gets the user's session of the
 * exam ready at the exam service and opens it for answering in the measure player. Its history and
 * ranking pages are not in the project. The sample pages' event handlers (testOn...) show what the
 * exam pages sent.
 */
public class ExamComponent extends ComponentBase {

    @Override
    public void onInit() {
        AppContextUtil.init(getContext());
    }

    @Override
    public void onDestroy() {
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String handler, MapScriptable param) {
        if (handler != null && handler.startsWith("testOn")) {
            Toast.makeText(getContext(), handler + ": " + param, Toast.LENGTH_SHORT).show();
        }
        return null;
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        String examId;
        if ("exam_preparation".equals(pageUri.getPageName())) {
            examId = pageUri.getParamHaveURLDecoder("exam_id");
        } else if ("eexam".equals(pageUri.getPageName())) {
            examId = pageUri.getParamHaveURLDecoder("examId");
        } else {
            return null;
        }
        PageWrapper page = new PageWrapper(ExamPrepareActivity.class.getName());
        page.setParam("exam_id", examId);
        page.setParam("custom_data", pageUri.getParamHaveURLDecoder("custom_data"));
        return page;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        if ("exam_analyse".equals(pageUri.getPageName())) {
            analyse(context, pageUri.getParamHaveURLDecoder("exam_id"), pageUri.getParamHaveURLDecoder("session_id"));
            return;
        }
        if ("exam_response".equals(pageUri.getPageName())) {
            response(context, pageUri);
            return;
        }
        PageWrapper page = getPage(context, pageUri);
        if (page != null) {
            context.startActivity(page.getIntent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** The whole analysis of the session's paper, once the session is fetched from the exam service. */
    private static void analyse(final Context context, String examId, String sessionId) {
        ExamDataLayerHelper.INSTANCE.getProblemService().getUserExam(examId, sessionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserExam>() {
                    @Override
                    public void call(UserExam userExam) {
                        MeasureProblemConfig config = MeasureProblemConfigHelper.createByAllAnalyse(userExam,
                                MeasureModuleType.EXAM);
                        if (config != null) {
                            MeasureProblemProvider.analyseExam(context, config);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /** The user's session of the exam (one not yet submitted, else a new one) answered in the measure player. */
    private static void response(final Context context, final PageUri pageUri) {
        long location;
        try {
            location = Long.parseLong(pageUri.getParamHaveURLDecoder("location"));
        } catch (NumberFormatException e) {
            location = -1;
        }
        final long startLocation = location;
        ExamDataLayerHelper.INSTANCE.getProblemService().getUserExam(pageUri.getParamHaveURLDecoder("exam_id"), null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserExam>() {
                    @Override
                    public void call(UserExam userExam) {
                        MeasureProblemConfig config = MeasureProblemConfigHelper.create(userExam, MeasureModuleType.EXAM,
                                MeasureResponseType.NORMAL_RESPONSE, pageUri.getParamHaveURLDecoder("custom_data"), null,
                                pageUri.getParamHaveURLDecoder("result_page_cmp"), startLocation,
                                pageUri.getParamHaveURLDecoder("note_biz_cmp"), pageUri.getParamHaveURLDecoder("note_biz_param"));
                        if (config != null) {
                            MeasureProblemProvider.responseExam(context, config);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        goPage(callBackListener.getActivityContext(), pageUri);
    }
}
