package com.nd.ele.android.measure.problem.manager;

import com.nd.hy.android.ele.exam.data.model.ExamDetail;
import com.nd.hy.android.ele.exam.data.model.UserExam;

/**
 * Turns the exam service's models into one another.
 */
public class DataTransform {

    /** The user's exam of an exam detail; null for none. */
    public static UserExam createUserExam(ExamDetail examDetail) {
        if (examDetail == null) {
            return null;
        }
        return new UserExam(examDetail.getExamId(), examDetail.getSessionId(), examDetail.getName(),
                examDetail.getDuration(), examDetail.isUploadAllowed(), examDetail.getUserExamData());
    }
}
