package com.nd.hy.android.e.exam.center.main.view.prepare;

import com.nd.hy.android.e.exam.center.data.model.ExamDetail;
import com.nd.hy.android.e.exam.center.data.service.DataLayer;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.view.base.schedulers.BaseSchedulerProvider;
import com.nd.hy.android.e.exam.center.main.view.prepare.base.BasePrepareContract;
import com.nd.hy.android.e.exam.center.main.view.prepare.base.BasePreparePresenter;

/**
 * The preparation of an exam (enrolment model 0, an enrolment rather than a booking): before the
 * exam opens it cannot be taken yet; while it is open the user may start it (status 4, 32 or 112)
 * or go on answering (8).
 */
public class ExamPreparePresenter extends BasePreparePresenter {

    public ExamPreparePresenter(DataLayer.ExamCenterService examCenterService, BasePrepareContract.View view,
                                BaseSchedulerProvider schedulerProvider, String examId) {
        super(examCenterService, view, schedulerProvider, examId);
    }

    @Override
    protected int getEnrollModelType() {
        return 0;
    }

    @Override
    protected void setResponseAppointStatue() {
        mView.setResponseBtnContent(R.string.hyeec_exam_not_start, false);
    }

    @Override
    protected void setResponseJoinStatue(ExamDetail examDetail) {
        switch (examDetail.getStatus()) {
            case 4:
            case 32:
            case 112:
                mView.setResponseBtnContent(R.string.hyeec_start_exam, true);
                break;
            case 8:
                mView.setResponseBtnContent(R.string.hyeec_continue_exam, true);
                break;
            default:
                super.setResponseJoinStatue(examDetail);
                break;
        }
    }
}
