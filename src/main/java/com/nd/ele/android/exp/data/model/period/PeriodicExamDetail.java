/*
 * Gathers, in one response, what is needed to show a periodic exam to one user. That is the exam
 * definition, the current and next rounds, the user's record in the current round, the enrollment
 * objects, the user's exam session and the server time. The six constants, numbered 1 to 6, name
 * the states for periodicExamUserStatus. A missing status key leaves that field at 0, which
 * matches none of them.
 */
package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.model.Enroll;
import com.nd.ele.android.exp.data.model.UserEnroll;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.sdp.imapp.fix.Hack;

public class PeriodicExamDetail {
    //UPCOMING_EXAM：考试未开始，无法答题
    //IMMEDIATELY_EXAM:考试未开始，能立即考试
    //CONTINUE_EXAM：有未完成的考试
    //AGAIN_EXAM_SESSION:开始新一轮考试，若次数没有用完，可以继续答题
    //NEXT_EXAM：没有开始新一轮考试，仅次周期考试无法答题
    //END_EXAM:考试结束，无法答题
    public static final int UPCOMING_EXAM = 1;
    public static final int IMMEDIATELY_EXAM = 2;
    public static final int CONTINUE_EXAM = 3;
    public static final int AGAIN_EXAM_SESSION = 4;
    public static final int NEXT_EXAM = 5;
    public static final int END_EXAM = 6;

    /**
     * Any nested object here is null when the response leaves out its key, so check each getter's
     * result before use.
     */
    @JsonProperty("enroll")
    private Enroll enroll;
    @JsonProperty("next_periodic_exam_session")
    private NextPeriodicExamSession nextPeriodicExamSession;
    @JsonProperty("periodic_exam")
    private PeriodicExam periodicExam;
    @JsonProperty("periodic_exam_session")
    private PeriodicExamSession periodicExamSession;
    @JsonProperty("periodic_exam_session_user")
    private PeriodicExamSessionUser periodicExamSessionUser;
    @JsonProperty("periodic_exam_user_status")
    private int periodicExamUserStatus;
    /**
     * The server's current time as a raw string. Parsing it is left to callers.
     */
    @JsonProperty("server_time")
    private String serverTime;
    @JsonProperty("user_enroll")
    private UserEnroll userEnroll;
    @JsonProperty("user_exam_session")
    private UserExamSession userExamSession;

    public PeriodicExamDetail() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Enroll getEnroll() {
        return enroll;
    }

    public NextPeriodicExamSession getNextPeriodicExamSession() {
        return nextPeriodicExamSession;
    }

    public PeriodicExam getPeriodicExam() {
        return periodicExam;
    }

    public PeriodicExamSession getPeriodicExamSession() {
        return periodicExamSession;
    }

    public PeriodicExamSessionUser getPeriodicExamSessionUser() {
        return periodicExamSessionUser;
    }

    public int getPeriodicExamUserStatus() {
        return periodicExamUserStatus;
    }

    public String getServerTime() {
        return serverTime;
    }

    public UserEnroll getUserEnroll() {
        return userEnroll;
    }

    public UserExamSession getUserExamSession() {
        return userExamSession;
    }
}
