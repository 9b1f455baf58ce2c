/*
 * AppCompat edit text that re-applies emotion spans after a paste. While attached, it listens to
 * the clipboard and tracks whether the primary clip has any items. Building its context menu marks
 * a possible paste, and the next text change, if the clipboard had data, runs
 * EmotionHandlers.updateEmotions over the whole editable text and clears the mark. It also lets an
 * outside OnKeyPreIme hook see keys first, routes selection reads and changes through CopyCompbat,
 * and implements backspace and range selection for IInputView.
 */
package com.nd.android.sdp.im.common.emotion.library.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewDebug;

import com.nd.android.sdp.im.common.emotion.library.EmotionHandlers;
import com.nd.android.sdp.im.common.emotion.library.utils.CopyCompbat;
import com.nd.sdp.imapp.fix.Hack;

public class EmotionAppcompatEditText extends AppCompatEditText implements View.OnCreateContextMenuListener, IInputView {

    /**
     * Asked first in onKeyPreIme; returning true consumes the event and skips the default
     * handling.
     */
    public interface OnKeyPreIme {
        boolean onKeyPreIme(int keyCode, KeyEvent event);
    }

    /**
     * Set when a context menu is built and consumed by the next onTextChanged; also reset on
     * attach and detach.
     */
    private boolean mIsPaste = false;
    /**
     * Whether the primary clip had at least one item at the last check.
     */
    private boolean mHasClipData = false;
    private ClipboardManager mClipboardManager;
    private OnKeyPreIme mOnKeyPreIme;

    /**
     * Built in onAttachedToWindow when null and nulled on detach, so each attach after a detach
     * registers a new listener.
     */
    private ClipboardManager.OnPrimaryClipChangedListener mOnPrimaryClipChangedListener;

    public EmotionAppcompatEditText(Context context) {
        super(context);
    }

    public EmotionAppcompatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIsPaste = false;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Keeps the manager so later clip checks and removal reuse it.
     */
    private void addOnClipChangedListener(Context context, ClipboardManager.OnPrimaryClipChangedListener listener) {
        mClipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        mClipboardManager.addPrimaryClipChangedListener(listener);
    }

    /**
     * A null primary clip counts as no data.
     */
    private void hasClipData(Context context) {
        if (mClipboardManager == null) {
            mClipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        }

        if (mClipboardManager.getPrimaryClip() == null) {
            mHasClipData = false;
        } else {
            mHasClipData = mClipboardManager.getPrimaryClip().getItemCount() > 0;
        }
    }

    /**
     * Fetches the manager only if no earlier call stored it.
     */
    private void removeClicpChangedListener(Context context, ClipboardManager.OnPrimaryClipChangedListener listener) {
        if (mClipboardManager == null) {
            mClipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        }
        mClipboardManager.removePrimaryClipChangedListener(listener);
    }

    @Override
    @ViewDebug.ExportedProperty(category = "text")
    public int getSelectionEnd()
    {
        // Selection end is taken from CopyCompbat rather than the framework's own value.
        return CopyCompbat.getSelectionEndCompbat(EmotionAppcompatEditText.this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The listener and the clipboard lookups use the application context.
        final Context context = getContext().getApplicationContext();

        mIsPaste = false;
        if (mOnPrimaryClipChangedListener == null) {
            mOnPrimaryClipChangedListener = new ClipboardManager.OnPrimaryClipChangedListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onPrimaryClipChanged() {
                    hasClipData(context);
                }
            };
        }

        addOnClipChangedListener(context, mOnPrimaryClipChangedListener);
        // Read the clip state now, because the listener only fires on later changes.
        hasClipData(context);

        // Registers this view, so building its context menu sets mIsPaste.
        setOnCreateContextMenuListener(this);

    }

    @Override
    public void onBackSpace() {
        // Sends a KEYCODE_DEL down event through normal dispatch, so deletion follows the editor's
        // own key handling.
        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Adds no menu items; it only flags that a paste may follow.
        mIsPaste = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mIsPaste = false;
        if (mOnPrimaryClipChangedListener != null) {
            removeClicpChangedListener(getContext().getApplicationContext(), mOnPrimaryClipChangedListener);
            // Nulling the listener lets the next attach create and register a new one.
            mOnPrimaryClipChangedListener = null;
        }
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (mOnKeyPreIme != null && mOnKeyPreIme.onKeyPreIme(keyCode, event)) {
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // CopyCompbat is told after the framework has updated the selection.
        CopyCompbat.onSelectionChangeCombat(EmotionAppcompatEditText.this, selStart, selEnd);
    }

    @Override
    protected void onTextChanged(CharSequence text, final int start, int lengthBefore, final int lengthAfter) {

        // Only the first text change after a context menu, and only while the clipboard had data,
        // refreshes the spans, before the framework handles the change. The text size, truncated
        // to int, serves as both width and height.
        if (mIsPaste && mHasClipData) {
            EmotionHandlers.updateEmotions(getEditableText(), (int) getTextSize(), (int) getTextSize());
            mIsPaste = false;
        }
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }

    public void setOnKeyPreIme(OnKeyPreIme mOnKeyPreIme) {
        this.mOnKeyPreIme = mOnKeyPreIme;
    }

    @Override
    public void setSelection(Pair<Integer, Integer> range) {
        try {
            setSelection(range.first, range.second);
        } catch (IndexOutOfBoundsException e) {
            // An out-of-range pair falls back to a cursor at the end; for a range of (3, 50) on a
            // 10-char text, the cursor lands at 10.
            setSelection(getText().toString().length());
        }
    }
}
