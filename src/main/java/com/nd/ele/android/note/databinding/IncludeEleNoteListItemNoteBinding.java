/*
 * Binds one note list row to a NoteItemViewModel and a NotePresenter. The setters and the item's
 * property-change callbacks record which inputs changed as bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the object lock and refreshes
 * only the views whose inputs changed. Four click listeners are built once in the constructor and
 * routed by source id into _internalCallbackOnClick, which reads the current handler and item at
 * click time. Instances come from the static bind and inflate methods, which check the root view's
 * layout tag before constructing.
 */
package com.nd.ele.android.note.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.note.base.NotePresenter;
import com.nd.ele.android.note.model.NoteItemViewModel;
import com.nd.hy.android.course.R;
import com.nd.sdp.imapp.fix.Hack;

public class IncludeEleNoteListItemNoteBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that have no bound expressions to their slots (8 to 11) in the array
     * that mapBindings fills; views carrying expressions occupy slots 0 to 7.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rl_biz_view, 8);
        sViewsWithIds.put(com.nd.ele.android.note.R.id.divider_horizontal, 9);
        sViewsWithIds.put(com.nd.ele.android.note.R.id.divider_vertical, 10);
        sViewsWithIds.put(com.nd.ele.android.note.R.id.divider_bottom, 11);
    }

    private final LinearLayout mboundView0;
    private final LinearLayout mboundView5;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback6;
    private final View.OnClickListener mCallback5;
    public final View dividerBottom;
    public final View dividerHorizontal;
    public final View dividerVertical;
    public final RelativeLayout rlBizView;
    public final TextView tvConcerpt;
    public final TextView tvContent;
    public final TextView tvFromConcerpt;
    public final TextView tvPraise;
    public final TextView tvPraiseMyNote;
    public final TextView tvUpdateTime;
    private NotePresenter mActionHandler;
    private NoteItemViewModel mNoteItem;
    /**
     * Dirty bits: 0x1 whole item, 0x2 handler, 0x4 content, 0x8 praised, 0x10 praise text, 0x20 my
     * note, 0x40 my note from excerpt, 0x80 create time, 0x100 excerpted, 0x200 full refresh. It
     * starts as -1 (every bit set) until the constructor's invalidateAll replaces it with 0x200.
     * Every read and write is inside synchronized(this).
     */
    private long mDirtyFlags = -1L;

    public IncludeEleNoteListItemNoteBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observable local fields; only noteItem is observed, under local
        // id 0.
        super(bindingComponent, root, 1);
        // Collects the 12 views of the layout into one array by tag or by id; the casts below
        // depend on this slot layout, so the indices must stay in step with sViewsWithIds and the
        // layout file.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.dividerBottom = (View) bindings[11];
        this.dividerHorizontal = (View) bindings[9];
        this.dividerVertical = (View) bindings[10];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Once mapBindings has located each bound view by its tag, the tag is cleared; the root
        // instead gets this binding through setRootTag below.
        this.mboundView0.setTag(null);
        this.mboundView5 = (LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.rlBizView = (RelativeLayout) bindings[8];
        this.tvConcerpt = (TextView) bindings[6];
        this.tvConcerpt.setTag(null);
        this.tvContent = (TextView) bindings[1];
        this.tvContent.setTag(null);
        this.tvFromConcerpt = (TextView) bindings[3];
        this.tvFromConcerpt.setTag(null);
        this.tvPraise = (TextView) bindings[7];
        this.tvPraise.setTag(null);
        this.tvPraiseMyNote = (TextView) bindings[2];
        this.tvPraiseMyNote.setTag(null);
        this.tvUpdateTime = (TextView) bindings[4];
        this.tvUpdateTime.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new OnClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 1);
        mCallback6 = new OnClickListener(this, 4);
        mCallback5 = new OnClickListener(this, 3);
        // Makes the first executeBindings a full refresh, which is the only pass that attaches the
        // click listeners.
        invalidateAll();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static IncludeEleNoteListItemNoteBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static IncludeEleNoteListItemNoteBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view that was not inflated from this layout. Because equals is called on the
        // literal, a null tag is also rejected with the exception rather than a
        // NullPointerException.
        if (!"layout/include_ele_note_list_item_note_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeEleNoteListItemNoteBinding(bindingComponent, view);
    }

    public static IncludeEleNoteListItemNoteBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static IncludeEleNoteListItemNoteBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind, so the tag check also applies to
        // views made here.
        return bind(inflater.inflate(R.layout.include_ele_note_list_item_note, null, false), bindingComponent);
    }

    public static IncludeEleNoteListItemNoteBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static IncludeEleNoteListItemNoteBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<IncludeEleNoteListItemNoteBinding>inflate(inflater, R.layout.include_ele_note_list_item_note, root, attachToRoot, bindingComponent);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for an id this layout does not declare, so callers can tell the variable
        // was ignored. A value of the wrong type throws ClassCastException from the casts.
        boolean variableSet = true;
        switch (variableId) {
            // actionHandler
            case 1:
                setActionHandler((NotePresenter) variable);
                break;
            // noteItem
            case 13:
                setNoteItem((NoteItemViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public NotePresenter getActionHandler() {
        return mActionHandler;
    }

    public void setActionHandler(NotePresenter ActionHandler) {
        // Only bit 0x2 is set, and no refresh mask in executeBindings tests it, so a handler
        // change alone redraws nothing. Clicks read mActionHandler when they happen, so the new
        // handler takes effect at once.
        mActionHandler = ActionHandler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public NoteItemViewModel getNoteItem() {
        return mNoteItem;
    }

    public void setNoteItem(NoteItemViewModel NoteItem) {
        // Moves the change observer from the previous item to this one under local id 0, so later
        // property changes reach onFieldChange. A null item just drops the old registration.
        updateRegistration(0, NoteItem);
        this.mNoteItem = NoteItem;
        synchronized (this) {
            // Bit 0x1 is part of every item mask, so a new item refreshes all item-derived views
            // except the listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        NoteItemViewModel noteItem = mNoteItem;
        boolean iExcerpted = false;
        boolean noteItemIsMyNoteAndFromExcerpted = false;
        int noteItemIsMyNoteAndFromExcerptedViewVISIBLEViewGONE = 0;
        String noteItemContent = null;
        android.graphics.drawable.Drawable tvConcerptAndroidDrawableTvConcerptTvConcerptAndroidDrawableExcerptPressedTvConcerptAndroidDrawableExcerptNormal = null;
        boolean noteItemIsMyNote = false;
        int intermediateTvPraiseTvPraiseMyNote = 0;
        String noteItemPraiseText = null;
        String noteItemConcerptTextNoteItemIExcerptedTvConcerptResourcesGetStringEleNoteAllNotesConcerptYetTvConcerptResourcesGetStringEleNoteAllNotesConcerpt = null;
        boolean noteItemIsIPraised = false;
        String noteItemCreateTime = null;
        int intermediateTvPraiseMyNoteTvPraiseVISIBLEViewGONE = 0;
        NotePresenter actionHandler = mActionHandler;
        android.graphics.drawable.Drawable tvPraiseAndroidDrawableTvPraiseTvPraiseAndroidDrawableEleNoteIconPraisePressedTvPraiseAndroidDrawableEleNoteIconPraiseNormal1 = null;
        android.graphics.drawable.Drawable tvPraiseMyNoteAndroidDrawableTvPraiseMyNoteTvPraiseMyNoteAndroidDrawableEleNoteIconPraisePressedTvPraiseMyNoteAndroidDrawableEleNoteIconPraiseNormal1 = null;

        synchronized (this) {
            // Snapshot and clear under the lock, so a setter that runs during this pass adds bits
            // for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x3fd is every bit except the handler's 0x2, so the item is not read at all when only
        // the handler changed.
        if ((dirtyFlags & 0x3fdL) != 0) {


            // Each mask is the full-refresh bit, the field's own bit and the whole-item bit
            // combined; for example, 0x241 = 0x200 | 0x40 | 0x1.
            if ((dirtyFlags & 0x241L) != 0) {

                    // With no item, the flag stays false, so tvFromConcerpt ends up GONE.
                    if (noteItem != null) {
                        // read noteItem.myNoteAndFromExcerpted
                        noteItemIsMyNoteAndFromExcerpted = noteItem.isMyNoteAndFromExcerpted();
                    }
                if((dirtyFlags & 0x241L) != 0) {
                    if(noteItemIsMyNoteAndFromExcerpted) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }


                    // read noteItem.myNoteAndFromExcerpted ? View.VISIBLE : View.GONE
                    noteItemIsMyNoteAndFromExcerptedViewVISIBLEViewGONE = ((noteItemIsMyNoteAndFromExcerpted) ? (View.VISIBLE) : (View.GONE));
            }
            // The excerpt icon and the label both come from isIExcerpted. Resources are looked up
            // through tvConcerpt, so its context decides the string and drawable. A null item
            // gives the normal icon and the not-yet-excerpted text.
            if ((dirtyFlags & 0x301L) != 0) {


                    if (noteItem != null) {
                        // read noteItem.IExcerpted
                        iExcerpted = noteItem.isIExcerpted();
                    }
                if((dirtyFlags & 0x301L) != 0) {
                    if(iExcerpted) {
                            dirtyFlags |= 0x80000L;
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x400000L;
                    }
                }


                    // read noteItem.IExcerpted ? @drawable/ele_note_icon_excerpt_pressed : @drawable/ele_note_icon_excerpt_normal
                    tvConcerptAndroidDrawableTvConcerptTvConcerptAndroidDrawableExcerptPressedTvConcerptAndroidDrawableExcerptNormal = ((iExcerpted) ? (DynamicUtil.getDrawableFromResource(tvConcerpt, com.nd.ele.android.note.R.drawable.ele_note_icon_excerpt_pressed)) : (DynamicUtil.getDrawableFromResource(tvConcerpt, com.nd.ele.android.note.R.drawable.ele_note_icon_excerpt_normal)));


                    // read noteItem.IExcerpted ? @string/ele_note_all_notes_concerpt_yet : @string/ele_note_all_notes_concerpt
                    noteItemConcerptTextNoteItemIExcerptedTvConcerptResourcesGetStringEleNoteAllNotesConcerptYetTvConcerptResourcesGetStringEleNoteAllNotesConcerpt = ((iExcerpted) ? (tvConcerpt.getResources().getString(com.nd.ele.android.note.R.string.ele_note_all_notes_concerpt_yet)) : (tvConcerpt.getResources().getString(com.nd.ele.android.note.R.string.ele_note_all_notes_concerpt)));
            }
            // A null item leaves the praise text null, and that null is written to both praise
            // views.
            if ((dirtyFlags & 0x211L) != 0) {

                    if (noteItem != null) {
                        // read noteItem.PraiseText
                        noteItemPraiseText = noteItem.getPraiseText();
                    }
            }
            // One flag picks the pressed or normal praise icon for both praise views, each loaded
            // through its own view's context.
            if ((dirtyFlags & 0x209L) != 0) {


                    if (noteItem != null) {
                        // read noteItem.IPraised
                        noteItemIsIPraised = noteItem.isIPraised();
                    }
                if((dirtyFlags & 0x209L) != 0) {
                    if(noteItemIsIPraised) {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x10000L;
                    }
                }


                    // read noteItem.IPraised ? @drawable/ele_note_icon_praise_pressed : @drawable/ele_note_icon_praise_normal
                    tvPraiseMyNoteAndroidDrawableTvPraiseMyNoteTvPraiseMyNoteAndroidDrawableEleNoteIconPraisePressedTvPraiseMyNoteAndroidDrawableEleNoteIconPraiseNormal1 = ((noteItemIsIPraised) ? (DynamicUtil.getDrawableFromResource(tvPraiseMyNote, com.nd.ele.android.note.R.drawable.ele_note_icon_praise_pressed)) : (DynamicUtil.getDrawableFromResource(tvPraiseMyNote, com.nd.ele.android.note.R.drawable.ele_note_icon_praise_normal)));


                    // read noteItem.IPraised ? @drawable/ele_note_icon_praise_pressed : @drawable/ele_note_icon_praise_normal
                    tvPraiseAndroidDrawableTvPraiseTvPraiseAndroidDrawableEleNoteIconPraisePressedTvPraiseAndroidDrawableEleNoteIconPraiseNormal1 = ((noteItemIsIPraised) ? (DynamicUtil.getDrawableFromResource(tvPraise, com.nd.ele.android.note.R.drawable.ele_note_icon_praise_pressed)) : (DynamicUtil.getDrawableFromResource(tvPraise, com.nd.ele.android.note.R.drawable.ele_note_icon_praise_normal)));
            }
            // The two visibilities are opposites. For example, myNote true makes tvPraiseMyNote
            // VISIBLE and mboundView5 GONE. A null item counts as false, giving tvPraiseMyNote
            // GONE and mboundView5 VISIBLE.
            if ((dirtyFlags & 0x221L) != 0) {


                    if (noteItem != null) {
                        // read noteItem.myNote
                        noteItemIsMyNote = noteItem.isMyNote();
                    }
                if((dirtyFlags & 0x221L) != 0) {
                    if(noteItemIsMyNote) {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read noteItem.myNote ? View.VISIBLE : View.GONE
                    intermediateTvPraiseTvPraiseMyNote = ((noteItemIsMyNote) ? (View.VISIBLE) : (View.GONE));
                    // read noteItem.myNote ? View.GONE : View.VISIBLE
                    intermediateTvPraiseMyNoteTvPraiseVISIBLEViewGONE = ((noteItemIsMyNote) ? (View.GONE) : (View.VISIBLE));
            }
            // Rewrites the note text only when the content bit, the whole item or a full refresh
            // is pending; a null item sets the text to null.
            if ((dirtyFlags & 0x205L) != 0) {

                    if (noteItem != null) {
                        // read noteItem.Content
                        noteItemContent = noteItem.getContent();
                    }
            }
            if ((dirtyFlags & 0x281L) != 0) {

                    if (noteItem != null) {
                        // read noteItem.CreateTime
                        noteItemCreateTime = noteItem.getCreateTime();
                    }
            }
        }
        // Listeners are attached only on a full refresh, which only invalidateAll requests. Their
        // targets are resolved at click time, so they never need reattaching when the item or
        // handler changes.
        if ((dirtyFlags & 0x200L) != 0) {

            this.mboundView0.setOnClickListener(mCallback3);
            this.tvConcerpt.setOnClickListener(mCallback5);
            this.tvPraise.setOnClickListener(mCallback6);
            this.tvPraiseMyNote.setOnClickListener(mCallback4);
        }
        // Example: a content change sets only 0x4. That matches 0x3fd and 0x205 but none of the
        // other masks, so tvContent is the only view rewritten.
        if ((dirtyFlags & 0x221L) != 0) {

            this.mboundView5.setVisibility(intermediateTvPraiseMyNoteTvPraiseVISIBLEViewGONE);
            this.tvPraiseMyNote.setVisibility(intermediateTvPraiseTvPraiseMyNote);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            TextViewBindingAdapter.setDrawableLeft(this.tvConcerpt, tvConcerptAndroidDrawableTvConcerptTvConcerptAndroidDrawableExcerptPressedTvConcerptAndroidDrawableExcerptNormal);
            TextViewBindingAdapter.setText(this.tvConcerpt, noteItemConcerptTextNoteItemIExcerptedTvConcerptResourcesGetStringEleNoteAllNotesConcerptYetTvConcerptResourcesGetStringEleNoteAllNotesConcerpt);
        }
        if ((dirtyFlags & 0x205L) != 0) {

            TextViewBindingAdapter.setText(this.tvContent, noteItemContent);
        }
        if ((dirtyFlags & 0x241L) != 0) {

            this.tvFromConcerpt.setVisibility(noteItemIsMyNoteAndFromExcerptedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x209L) != 0) {

            TextViewBindingAdapter.setDrawableLeft(this.tvPraise, tvPraiseAndroidDrawableTvPraiseTvPraiseAndroidDrawableEleNoteIconPraisePressedTvPraiseAndroidDrawableEleNoteIconPraiseNormal1);
            TextViewBindingAdapter.setDrawableLeft(this.tvPraiseMyNote, tvPraiseMyNoteAndroidDrawableTvPraiseMyNoteTvPraiseMyNoteAndroidDrawableEleNoteIconPraisePressedTvPraiseMyNoteAndroidDrawableEleNoteIconPraiseNormal1);
        }
        // The same text goes to both praise views; the my-note visibility above decides which one
        // is shown.
        if ((dirtyFlags & 0x211L) != 0) {

            TextViewBindingAdapter.setText(this.tvPraise, noteItemPraiseText);
            TextViewBindingAdapter.setText(this.tvPraiseMyNote, noteItemPraiseText);
        }
        if ((dirtyFlags & 0x281L) != 0) {

            TextViewBindingAdapter.setText(this.tvUpdateTime, noteItemCreateTime);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is plain assignment, not an OR: 0x200 is contained in every mask, so any
                // bits still pending are covered anyway.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x2, even though that bit alone makes
            // executeBindings redraw nothing.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0 (the item) is ever registered; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeNoteItem((NoteItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNoteItem(NoteItemViewModel noteItem, int fieldId) {
        // fieldId is the property id from the item's change notification. Returning true asks for
        // a rebind, and an unrecognised field returns false with no flags set. Field 0 means the
        // whole object changed and marks 0x1, which refreshes every item-derived view.
        switch (fieldId) {
            // whole object
            case 0: {
                synchronized(this) {
                this.mDirtyFlags |= 0x1L;
                }
            return true;
        }
            // content
            case 3: {
                synchronized(this) {
                this.mDirtyFlags |= 0x4L;
                }
            return true;
        }
            // create time
            case 5: {
                synchronized(this) {
                this.mDirtyFlags |= 0x80L;
                }
            return true;
        }
            // excerpted by me
            case 7: {
                synchronized(this) {
                this.mDirtyFlags |= 0x100L;
                }
            return true;
        }
            // praised by me
            case 8: {
                synchronized(this) {
                this.mDirtyFlags |= 0x8L;
                }
            return true;
        }
            // my note
            case 9: {
                synchronized(this) {
                this.mDirtyFlags |= 0x20L;
                }
            return true;
        }
            // my note and from excerpt
            case 10: {
                synchronized(this) {
                this.mDirtyFlags |= 0x40L;
                }
            return true;
        }
            // praise text
            case 16: {
                synchronized(this) {
                this.mDirtyFlags |= 0x10L;
                }
            return true;
        }
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // actionHandler != null
        boolean actionHandlerJavaLangObjectNull = false;
        // noteItem != null
        boolean noteItemJavaLangObjectNull = false;
        // actionHandler
        NotePresenter actionHandler = mActionHandler;
        // noteItem
        NoteItemViewModel noteItem = mNoteItem;



        // Praise and excerpt clicks pass noteItem through even when it is null; only the handler
        // is null-checked in those cases.
        switch(sourceId) {
            case 2: {
                // actionHandler != null
                actionHandlerJavaLangObjectNull = (actionHandler) != (null);
                // actionHandler != null
                if (actionHandlerJavaLangObjectNull) {




                    actionHandler.doOrCancelPraise(noteItem);
                }
                break;
            }
            // The row click goes to the item itself rather than to the presenter, and is ignored
            // when no item is bound.
            case 1: {
                // noteItem != null
                noteItemJavaLangObjectNull = (noteItem) != (null);
                // noteItem != null
                if (noteItemJavaLangObjectNull) {




                    noteItem.jumpToNoteDetail();
                }
                break;
            }
            // tvPraise and tvPraiseMyNote trigger the same action; which one can be clicked
            // depends on the my-note visibility set in executeBindings.
            case 4: {
                // actionHandler != null
                actionHandlerJavaLangObjectNull = (actionHandler) != (null);
                // actionHandler != null
                if (actionHandlerJavaLangObjectNull) {




                    actionHandler.doOrCancelPraise(noteItem);
                }
                break;
            }
            // The excerpt click from tvConcerpt is dropped when no handler has been set.
            case 3: {
                // actionHandler != null
                actionHandlerJavaLangObjectNull = (actionHandler) != (null);
                // actionHandler != null
                if (actionHandlerJavaLangObjectNull) {




                    actionHandler.doNoteExcerpt(noteItem);
                }
                break;
            }
        }
    }
}
