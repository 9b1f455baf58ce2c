/*
 * A small, read-only five-star bar for a train's rating, set in tenths of a star.
 */
package com.nd.hy.android.e.train.certification.library.view.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * Five stars showing a train's average rating (setScore).
 */
public class StarView extends RatingBar {

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.ratingBarStyleSmall);
        setIsIndicator(true);
        setNumStars(5);
        // Ratings are rounded to tenths; for example, setScore(3.46f) shows 3.5 stars.
        setStepSize(0.1f);
    }

    public void setScore(float score) {
        setRating(score);
    }
}
