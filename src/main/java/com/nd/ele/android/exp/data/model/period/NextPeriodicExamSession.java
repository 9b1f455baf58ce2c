/*
 * Describes the upcoming round of a periodic exam, as Jackson reads it from snake_case JSON, with
 * getters as the only access. The exam field reuses PeriodicExamSession.Exam, so the settings for
 * the next round have exactly the shape of the current round's settings. The participant and
 * session counters are long here, while PeriodicExamSession maps the same keys to int.
 */
package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class NextPeriodicExamSession {

    @JsonProperty("create_time")
    private String createTime;
    @JsonProperty("end_time")
    private String endTime;
    /**
     * Nested exam settings for the next round. This is null when the response leaves out the exam
     * key.
     */
    @JsonProperty("exam")
    private PeriodicExamSession.Exam exam;
    @JsonProperty("id")
    private String id;
    /**
     * Counts of participants and of user sessions, total and qualified, exactly as the server
     * sends them. Nothing here derives them or checks them against each other.
     */
    @JsonProperty("participant_user_number")
    private long participantUserNumber;
    @JsonProperty("periodic_exam_id")
    private String periodicExamId;
    @JsonProperty("qualified_user_exam_session_number")
    private long qualifiedUserExamSessionNumber;
    @JsonProperty("qualified_user_number")
    private long qualifiedUserNumber;
    @JsonProperty("start_time")
    private String startTime;
    @JsonProperty("update_time")
    private String updateTime;
    @JsonProperty("user_exam_session_number")
    private long userExamSessionNumber;

    public NextPeriodicExamSession() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public PeriodicExamSession.Exam getExam() {
        return exam;
    }

    public String getId() {
        return id;
    }

    public long getParticipantUserNumber() {
        return participantUserNumber;
    }

    public String getPeriodicExamId() {
        return periodicExamId;
    }

    public long getQualifiedUserExamSessionNumber() {
        return qualifiedUserExamSessionNumber;
    }

    public long getQualifiedUserNumber() {
        return qualifiedUserNumber;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public long getUserExamSessionNumber() {
        return userExamSessionNumber;
    }

}
