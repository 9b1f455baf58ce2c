/*
 * Stand-in for the maker's e-learning problem (exam player) library (not served): hears the buttons of a
 * ProblemConfirmDialog: onClick(true) for the sure button, onClick(false) for the cancel one; onBack answers
 * the back key (true: handled, the dialog stays); onDismiss hears the dialog close.
 */
package com.nd.hy.android.problem.extras.view.dialog;

public abstract class OnConfirmClickListener {

    public abstract void onClick(boolean isLeft);

    public boolean onBack() {
        return false;
    }

    public void onDismiss() {
    }
}
