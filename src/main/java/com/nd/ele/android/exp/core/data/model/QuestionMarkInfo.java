/*
 * Holds a question's score, status and position. The one-argument constructor leaves score and
 * status at 0, and the two-argument one leaves position at 0.
 */
package com.nd.ele.android.exp.core.data.model;

import java.io.Serializable;

/**
 * The mark of one answered question: its score and status (2 is right) at its position.
 */
public class QuestionMarkInfo implements Serializable {

    private float score;
    private int status;
    private int position;

    public QuestionMarkInfo(int position) {
        this.position = position;
    }

    public QuestionMarkInfo(float score, int status) {
        this.score = score;
        this.status = status;
    }

    /**
     * Delegates to the two-argument constructor, then sets the position.
     */
    public QuestionMarkInfo(float score, int status, int position) {
        this(score, status);
        this.position = position;
    }

    public float getScore() {
        return score;
    }

    public int getStatus() {
        return status;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public String toString() {
        return "QuestionMarkInfo{score=" + score + ", status=" + status + ", position=" + position + "}";
    }
}
