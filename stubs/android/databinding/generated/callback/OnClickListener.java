/*
 * Stand-in for what the data binding compiler generates (not served): a click listener that
 * hands the click to its binding with the id of the view's expression.
 */
package android.databinding.generated.callback;

import android.view.View;

public final class OnClickListener implements View.OnClickListener {

    private final Listener mListener;
    private final int mSourceId;

    public interface Listener {
        void _internalCallbackOnClick(int sourceId, View callbackArg0);
    }

    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg0) {
        mListener._internalCallbackOnClick(mSourceId, callbackArg0);
    }
}
