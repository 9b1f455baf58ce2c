/*
 * Represents one wrong-question record: its ids, question type, owning user, counts, timestamps, a
 * preview URL and two flags. Jackson fills it from JSON through the no-arg constructor using the
 * @JsonProperty keys. Android moves it between components through Parcelable, with the Parcel
 * constructor reading fields in exactly the order writeToParcel writes them. Both flags travel as
 * single bytes because they are written with writeByte rather than as booleans.
 */
package com.nd.ele.android.exp.data.model.wq;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 错题实体
 */
public class WrongQuestion implements Parcelable {

    @JsonProperty("wrong_question_id")
    private String wrongQuestionId;
    @JsonProperty("question_id")
    private String questionId;
    @JsonProperty("question_type")
    private int questionType;
    @JsonProperty("user_id")
    private long userId;
    @JsonProperty("wrong_times")
    private int wrongTimes;
    @JsonProperty("create_time")
    private String createTime;
    @JsonProperty("update_time")
    private String updateTime;
    /**
     * The Java name differs from the JSON key "question_preview_url"; the annotation alone ties
     * the two together.
     */
    @JsonProperty("question_preview_url")
    private String previewUrl;
    @JsonProperty("answer_times")
    private int answerTimes;
    /**
     * Primitive booleans default to false when the JSON leaves out "mastered" or "mark_key".
     */
    @JsonProperty("mastered")
    private boolean mastered;
    @JsonProperty("mark_key")
    private boolean markKey;

    /**
     * Required by Jackson, which creates the object first and then assigns each annotated field.
     */
    public WrongQuestion() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reads two strings, an int, a long, an int, three strings, an int and two bytes, matching
     * writeToParcel step by step. Any change to one side must be made on the other.
     */
    protected WrongQuestion(Parcel in) {
        wrongQuestionId = in.readString();
        questionId = in.readString();
        questionType = in.readInt();
        userId = in.readLong();
        wrongTimes = in.readInt();
        createTime = in.readString();
        updateTime = in.readString();
        previewUrl = in.readString();
        answerTimes = in.readInt();
        // Any nonzero byte reads as true. With writeToParcel writing only 1 or 0, a value of true
        // becomes 1 and reads back as true.
        mastered = in.readByte() != 0;
        markKey = in.readByte() != 0;
    }

    /**
     * Android reads this static field by name to rebuild instances from a parcel and to make typed
     * arrays.
     */
    public static final Creator<WrongQuestion> CREATOR = new Creator<WrongQuestion>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public WrongQuestion createFromParcel(Parcel in) {
            return new WrongQuestion(in);
        }

        @Override
        public WrongQuestion[] newArray(int size) {
            return new WrongQuestion[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    public int getAnswerTimes() {
        return answerTimes;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getQuestionId() {
        return questionId;
    }

    public int getQuestionType() {
        return questionType;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public long getUserId() {
        return userId;
    }

    public String getWrongQuestionId() {
        return wrongQuestionId;
    }

    public int getWrongTimes() {
        return wrongTimes;
    }

    public boolean isMarkKey() {
        return markKey;
    }

    public boolean isMastered() {
        return mastered;
    }

    public void setAnswerTimes(int answerTimes) {
        this.answerTimes = answerTimes;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setMarkKey(boolean markKey) {
        this.markKey = markKey;
    }

    public void setMastered(boolean mastered) {
        this.mastered = mastered;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setWrongQuestionId(String wrongQuestionId) {
        this.wrongQuestionId = wrongQuestionId;
    }

    public void setWrongTimes(int wrongTimes) {
        this.wrongTimes = wrongTimes;
    }

    /**
     * The flags argument is ignored; every field is written the same way whatever the caller
     * passes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(wrongQuestionId);
        dest.writeString(questionId);
        dest.writeInt(questionType);
        dest.writeLong(userId);
        dest.writeInt(wrongTimes);
        dest.writeString(createTime);
        dest.writeString(updateTime);
        dest.writeString(previewUrl);
        dest.writeInt(answerTimes);
        // Encodes true as 1 and false as 0, the values that the constructor's nonzero test
        // decodes.
        dest.writeByte((byte) (mastered ? 1 : 0));
        dest.writeByte((byte) (markKey ? 1 : 0));
    }
}
