/*
 * Holds one PK record between a challenger and a defender, with each side's user display, answer
 * and points, plus the PK name and id, the record id, the status and audit fields. The int status
 * is meant to be compared with the five constants at the top, whose values match the status list
 * in the field's comment. Every field has a getter and setter, and Jackson fills them by JSON key.
 */
package com.nd.ele.android.exp.data.model.pk;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.model.UcUserDisplay;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * PK记录
 */
public class PkRecord implements Serializable {

    /**
     * Status values: 0 means answering and 1 means waiting for a valid challenge; the outcomes are
     * named from the challenger's side, so WIN (2) means the challenger won and LOSE (3) means the
     * defender won. For example, a record with status 3 equals LOSE even when the defender reads
     * it.
     */
    public static final int ANSWERING = 0;
    public static final int WAIT = 1;
    public static final int WIN = 2;
    public static final int LOSE = 3;
    public static final int DRAW = 4;

    /**
     * 挑战者信息
     */
    @JsonProperty("challenger")
    private UcUserDisplay challenger;

    /**
     * 挑战者PK答题详情（如果有）
     */
    @JsonProperty("challenger_pk_answer")
    private PkAnswer challengerPkAnswer;

    /**
     * 挑战者PK积分（如果有）
     */
    @JsonProperty("challenger_pk_point")
    private int challengerPkPoint;

    /**
     * 记录创建时间
     */
    @JsonProperty("create_time")
    private String createTime;

    /**
     * 记录创建人
     */
    @JsonProperty("create_user")
    private long createUser;

    /**
     * 接受挑战者信息
     */
    @JsonProperty("defender")
    private UcUserDisplay defender;

    /**
     * 接受挑战者PK答题信息
     */
    @JsonProperty("defender_pk_answer")
    private PkAnswer defenderPkAnswer;

    /**
     * 接受挑战者PK积分（如果有）
     */
    @JsonProperty("defender_pk_point")
    private int defenderPkPoint;

    /**
     * PK名称
     */
    @JsonProperty("name")
    private String name;

    /**
     * PK id
     */
    @JsonProperty("pk_id")
    private String pkId;

    /**
     * PK记录id
     */
    @JsonProperty("id")
    private long pkRecordId;

    /**
     * 状态
     * PK状态 0为答题中 1为等待有效挑战 2为挑战者胜利 3为接受挑战者胜利 4为平局
     */
    @JsonProperty("status")
    private int status;

    /**
     * 记录更新时间
     */
    @JsonProperty("update_time")
    private String updateTime;

    /**
     * 记录更新用户
     */
    @JsonProperty("update_user")
    private long updateUser;

    /**
     * Jackson creates the object through this constructor; the guarded print is skipped because
     * Boolean.FALSE unboxes to false.
     */
    public PkRecord() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public UcUserDisplay getChallenger() {
        return challenger;
    }

    public PkAnswer getChallengerPkAnswer() {
        return challengerPkAnswer;
    }

    /**
     * Returns 0 when "challenger_pk_point" was absent, which looks the same as a real score of 0.
     */
    public int getChallengerPkPoint() {
        return challengerPkPoint;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getCreateUser() {
        return createUser;
    }

    public UcUserDisplay getDefender() {
        return defender;
    }

    public PkAnswer getDefenderPkAnswer() {
        return defenderPkAnswer;
    }

    public int getDefenderPkPoint() {
        return defenderPkPoint;
    }

    public String getName() {
        return name;
    }

    public String getPkId() {
        return pkId;
    }

    /**
     * The record id is a long read from "id", while the PK id is a String read from "pk_id"; the
     * two identify different things and are not interchangeable.
     */
    public long getPkRecordId() {
        return pkRecordId;
    }

    public int getStatus() {
        return status;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public long getUpdateUser() {
        return updateUser;
    }

    public void setChallenger(UcUserDisplay challenger) {
        this.challenger = challenger;
    }

    public void setChallengerPkAnswer(PkAnswer challengerPkAnswer) {
        this.challengerPkAnswer = challengerPkAnswer;
    }

    public void setChallengerPkPoint(int challengerPkPoint) {
        this.challengerPkPoint = challengerPkPoint;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(long createUser) {
        this.createUser = createUser;
    }

    public void setDefender(UcUserDisplay defender) {
        this.defender = defender;
    }

    public void setDefenderPkAnswer(PkAnswer defenderPkAnswer) {
        this.defenderPkAnswer = defenderPkAnswer;
    }

    public void setDefenderPkPoint(int defenderPkPoint) {
        this.defenderPkPoint = defenderPkPoint;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }

    public void setPkRecordId(long pkRecordId) {
        this.pkRecordId = pkRecordId;
    }

    /**
     * Any int is accepted; nothing checks that the value is one of ANSWERING through DRAW, so a
     * value such as 5 is stored unchanged.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUser(long updateUser) {
        this.updateUser = updateUser;
    }
}
