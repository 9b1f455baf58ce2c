/* Stand-in for the maker's common-resource loading bar (not served): shows a transfer's progress until it ends. */
package com.nd.sdp.android.common.res.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

public class NdLoading extends ProgressBar {

    /** Run once the bar has finished successfully. */
    public interface AnimEndCommand {
        void execute();
    }

    public NdLoading(Context context) {
        this(context, null);
    }

    public NdLoading(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
        setVisibility(View.GONE);
    }

    public void startLoading() {
        setProgress(0);
        setVisibility(View.VISIBLE);
    }

    public void updateProgress(long size, long progress) {
        setProgress(size <= 0 ? 0 : (int) (progress * 100 / size));
    }

    public void finishLoading(boolean success, AnimEndCommand command) {
        setVisibility(View.GONE);
        if (success && command != null) {
            command.execute();
        }
    }
}
