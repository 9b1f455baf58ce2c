/*
 * Binds a NoteItemViewModel to the note detail layout: it holds the layout's views, watches the
 * model for property changes and pushes the model's values into those views. Setting the model, or
 * a change in any observed model property, sets one bit in a dirty mask. executeBindings then
 * takes and clears that mask under a lock, reads only the values whose bits are set and writes
 * only the matching views. Which parts show depends on isMyNote and on
 * isMyNoteAndReportedMoreThanFour, each of which drives a pair of opposite visibilities. bind and
 * the inflate variants create instances, and bind rejects a view whose tag does not name this
 * layout.
 */
package com.nd.ele.android.note.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.ele.android.note.R;
import com.nd.ele.android.note.model.NoteItemViewModel;
import com.nd.ele.android.note.pages.detail.NoteDetailContract;
import com.nd.ele.android.note.view.NoteSimpleHeader;
import com.nd.sdp.imapp.fix.Hack;

public class EleNoteFragmentNoteDetailBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression are found by id and stored at slots 10 to 16
     * of the bindings array; slots 0 to 9 hold the views the layout tagged for expressions.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_in_scroll_view, 10);
        sViewsWithIds.put(R.id.header, 11);
        sViewsWithIds.put(R.id.rl_biz_view, 12);
        sViewsWithIds.put(R.id.tv_content_length, 13);
        sViewsWithIds.put(R.id.ll_excerpt, 14);
        sViewsWithIds.put(R.id.divider_vertical, 15);
        sViewsWithIds.put(R.id.ll_praise, 16);
    }
    // views
    public final AppCompatCheckBox cbNoteOpen;
    public final View dividerVertical;
    public final EditText etNote;
    public final NoteSimpleHeader header;
    public final LinearLayout llExcerpt;
    public final LinearLayout llInScrollView;
    public final LinearLayout llPraise;
    /**
     * mboundView0, 6 and 7 are expression-bound views without ids, so they are kept private and
     * are reachable only through this binding.
     */
    private final ScrollView mboundView0;
    private final TextView mboundView6;
    private final LinearLayout mboundView7;
    public final RelativeLayout rlBizView;
    public final RelativeLayout rlOpenAndPraiseAndLength;
    public final TextView tvContentLength;
    public final TextView tvCreateTime;
    public final TextView tvExcerpt;
    public final TextView tvPraise;
    public final TextView tvPraiseForEdit;
    // variables
    private NoteItemViewModel mNoteItem;

    /**
     * The 1 passed to super is the number of observable objects this binding can register (just
     * noteItem, at local field id 0), and 17 is the size of the bindings array that mapBindings
     * fills.
     */
    public EleNoteFragmentNoteDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.cbNoteOpen = (AppCompatCheckBox) bindings[5];
        // Clearing the tag removes the binding marker the layout put on each expression-bound view
        // once its reference has been stored.
        this.cbNoteOpen.setTag(null);
        this.dividerVertical = (View) bindings[15];
        this.etNote = (EditText) bindings[1];
        this.etNote.setTag(null);
        this.header = (NoteSimpleHeader) bindings[11];
        this.llExcerpt = (LinearLayout) bindings[14];
        this.llInScrollView = (LinearLayout) bindings[10];
        this.llPraise = (LinearLayout) bindings[16];
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.rlBizView = (RelativeLayout) bindings[12];
        this.rlOpenAndPraiseAndLength = (RelativeLayout) bindings[3];
        this.rlOpenAndPraiseAndLength.setTag(null);
        this.tvContentLength = (TextView) bindings[13];
        this.tvCreateTime = (TextView) bindings[2];
        this.tvCreateTime.setTag(null);
        this.tvExcerpt = (TextView) bindings[8];
        this.tvExcerpt.setTag(null);
        this.tvPraise = (TextView) bindings[9];
        this.tvPraise.setTag(null);
        this.tvPraiseForEdit = (TextView) bindings[4];
        this.tvPraiseForEdit.setTag(null);
        setRootTag(root);
        // Sets the invalidate-all bit, so the first executeBindings pass writes every value to the
        // views even while no model has been set.
        invalidateAll();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static EleNoteFragmentNoteDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static EleNoteFragmentNoteDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the tag the layout processor gives this layout's root; a view from
        // any other layout, or an untagged one, throws RuntimeException instead of being bound
        // with wrong casts.
        if (!"layout/ele_note_fragment_note_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EleNoteFragmentNoteDetailBinding(bindingComponent, view);
    }
    public static EleNoteFragmentNoteDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static EleNoteFragmentNoteDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the root gets no layout params from a
        // parent until the caller adds it somewhere.
        return bind(inflater.inflate(R.layout.ele_note_fragment_note_detail, null, false), bindingComponent);
    }
    public static EleNoteFragmentNoteDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static EleNoteFragmentNoteDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<EleNoteFragmentNoteDetailBinding>inflate(inflater, R.layout.ele_note_fragment_note_detail, root, attachToRoot, bindingComponent);
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 13 is noteItem and id 1 is actionHandler; returning false tells the caller this
        // layout has no such variable, and a non-NoteItemViewModel passed as id 13 fails with
        // ClassCastException.
        switch(variableId) {
            default:
                return false;
            // noteItem
            case 13 :
                setNoteItem((NoteItemViewModel) variable);
                return true;
            // actionHandler is accepted but not bound
            case 1 :
                return true;
        }
    }

    public NoteItemViewModel getNoteItem() {
        return mNoteItem;
    }
    public NoteDetailContract.Presenter getActionHandler() {
        return null;
    }
    public void setActionHandler(NoteDetailContract.Presenter ActionHandler) {
    }
    public void setNoteItem(NoteItemViewModel NoteItem) {
        // updateRegistration drops the observer on the previous model and observes the new one as
        // local field 0, so its property callbacks reach onFieldChange; passing null only removes
        // the observer.
        updateRegistration(0, NoteItem);
        this.mNoteItem = NoteItem;
        synchronized(this) {
            // Bit 0 is part of every block mask in executeBindings, so a new model makes the next
            // pass re-read all of its values.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the noteItem property (id 13) changed, then
        // schedules executeBindings.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites instead of ORing, because bit 12 (0x1000) is in every mask tested by
                // executeBindings, so this single bit forces a full rebind.
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that observer callbacks and setters use when writing the mask,
        // so a bit set on another thread is seen here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 (noteItem) is ever registered; any other id returns false and so
        // triggers no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeNoteItem((NoteItemViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a model property id to one dirty bit and returns true so the base class schedules a
     * rebind. For example fieldId 8 (isIPraised) sets 0x40, which only the 0x1041 masks match, so
     * just the two praise drawables are recomputed. fieldId 0 means the whole object changed and
     * sets bit 0; unknown ids return false.
     */
    private boolean onChangeNoteItem(NoteItemViewModel NoteItem, int fieldId) {
        // whole noteItem
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // isMyNote
        if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // content
        if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // createTime
        if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // formalStatus
        if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // isIPraised
        if (fieldId == 8) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // praiseText
        if (fieldId == 16) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // addNote
        if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // open
        if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // isMyNoteAndReportedMoreThanFour
        if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        // isIExcerpted
        if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the mask in one locked step means a change arriving while views are
        // being written sets fresh bits and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String praiseText = null;
        int addNoteVisibility = 0;
        java.lang.String createTime = null;
        int createTimeVisibility = 0;
        boolean addNote = false;
        boolean formalStatus = false;
        Drawable tvPraiseDrawable = null;
        Drawable tvPraiseForEditDrawable = null;
        // Reads the model once into a local, so one pass works on one reference even if
        // setNoteItem runs meanwhile.
        NoteItemViewModel noteItem = mNoteItem;
        boolean isIPraised = false;
        boolean open = false;
        boolean myNote = false;
        int myNoteVisibility = 0;
        int notMyNoteVisibility = 0;
        boolean isIExcerpted = false;
        java.lang.String excerptText = null;
        Drawable excerptDrawable = null;
        java.lang.String content = null;
        boolean reportedMoreThanFour = false;
        int cbNoteOpenVisibility = 0;
        // These defaults stand whenever noteItem is null: addNote stays false, so tvPraiseForEdit
        // is VISIBLE; formalStatus stays false, so tvCreateTime is GONE; all texts and drawables
        // stay null.
        int reportedVisibility = 0;

        // 0x1ffd covers bits 0 to 12 except bit 1 (actionHandler), which no expression here reads;
        // if none of these is set, no model value is read at all.
        if ((dirtyFlags & 0x1ffdL) != 0) {

            // Each block mask is 0x1000 (invalidate all) OR 0x1 (whole model) OR the property's
            // own bit, here 0x100 for addNote, so any of the three re-reads the value.
            if (((dirtyFlags & 0x1101L) != 0)) {

                    if (noteItem != null) {
                        // read noteItem.isAddNote()
                        addNote = noteItem.isAddNote();
                    }
                // Bits 17 and 18 record which branch of the addNote choice was taken, matching the
                // flag mapping at the end of the class.
                if((dirtyFlags & 0x1101L) != 0) {
                    if(addNote) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }


                    // read addNote ? View.INVISIBLE : View.VISIBLE
                    addNoteVisibility = ((addNote) ? (View.INVISIBLE) : (View.VISIBLE));
            }
        if (((dirtyFlags & 0x1021L) != 0)) {


                    if (noteItem != null) {
                        // read noteItem.getFormalStatus()
                        formalStatus = noteItem.getFormalStatus();
                    }
                if((dirtyFlags & 0x1021L) != 0) {
                    if(formalStatus) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }


                    // read formalStatus ? View.VISIBLE : View.GONE
                    createTimeVisibility = ((formalStatus) ? (View.VISIBLE) : (View.GONE));
            }
        // One flag drives both the drawable and the label of tvExcerpt, both loaded through
        // tvExcerpt's own resources: isIExcerpted true picks the pressed icon and the concerpt_yet
        // string.
        if (((dirtyFlags & 0x1801L) != 0)) {


                    if (noteItem != null) {
                        // read noteItem.isIExcerpted()
                        isIExcerpted = noteItem.isIExcerpted();
                    }
                if((dirtyFlags & 0x1801L) != 0) {
                    if(isIExcerpted) {
                            dirtyFlags |= 0x4000000L;
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                            dirtyFlags |= 0x8000000L;
                    }
                }


                    // read isIExcerpted ? @drawable/ele_note_icon_excerpt_pressed : @drawable/ele_note_icon_excerpt_normal
                    excerptDrawable = ((isIExcerpted) ? (DynamicUtil.getDrawableFromResource(tvExcerpt, R.drawable.ele_note_icon_excerpt_pressed)) : (DynamicUtil.getDrawableFromResource(tvExcerpt, R.drawable.ele_note_icon_excerpt_normal)));


                    // read isIExcerpted ? tvExcerpt.getResources().getString(R.string.ele_note_all_notes_concerpt_yet) : tvExcerpt.getResources().getString(R.string.ele_note_all_notes_concerpt)
                    excerptText = ((isIExcerpted) ? (tvExcerpt.getResources().getString(R.string.ele_note_all_notes_concerpt_yet)) : (tvExcerpt.getResources().getString(R.string.ele_note_all_notes_concerpt)));
            }
        // Plain value reads like this one pick no branch and so set no extra branch bits.
        if (((dirtyFlags & 0x1081L) != 0)) {


                    if (noteItem != null) {
                        // read noteItem.getPraiseText()
                        praiseText = noteItem.getPraiseText();
                    }
            }
        // The pressed or normal praise icon is loaded separately for each of the two praise views,
        // each through that view's own resources.
        if (((dirtyFlags & 0x1041L) != 0)) {


                    if (noteItem != null) {
                        // read noteItem.isIPraised()
                        isIPraised = noteItem.isIPraised();
                    }
                if((dirtyFlags & 0x1041L) != 0) {
                    if(isIPraised) {
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x800000L;
                    }
                }


                    // read isIPraised ? @drawable/ele_note_icon_praise_pressed : @drawable/ele_note_icon_praise_normal
                    tvPraiseForEditDrawable = ((isIPraised) ? (DynamicUtil.getDrawableFromResource(tvPraiseForEdit, R.drawable.ele_note_icon_praise_pressed)) : (DynamicUtil.getDrawableFromResource(tvPraiseForEdit, R.drawable.ele_note_icon_praise_normal)));


                    // read isIPraised ? @drawable/ele_note_icon_praise_pressed : @drawable/ele_note_icon_praise_normal
                    tvPraiseDrawable = ((isIPraised) ? (DynamicUtil.getDrawableFromResource(tvPraise, R.drawable.ele_note_icon_praise_pressed)) : (DynamicUtil.getDrawableFromResource(tvPraise, R.drawable.ele_note_icon_praise_normal)));
            }
        if (((dirtyFlags & 0x1201L) != 0)) {


                    if (noteItem != null) {
                        // read noteItem.isOpen()
                        open = noteItem.isOpen();
                    }
            }
        // The two visibilities are opposites, so exactly one of rlOpenAndPraiseAndLength and
        // mboundView7 is shown: true gives VISIBLE and GONE, false gives GONE and VISIBLE.
        if (((dirtyFlags & 0x1005L) != 0)) {


                    if (noteItem != null) {
                        // read noteItem.isMyNote()
                        myNote = noteItem.isMyNote();
                    }
                if((dirtyFlags & 0x1005L) != 0) {
                    if(myNote) {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x200000L;
                    }
                }


                    // read myNote ? View.VISIBLE : View.GONE
                    myNoteVisibility = ((myNote) ? (View.VISIBLE) : (View.GONE));


                    // read myNote ? View.GONE : View.VISIBLE
                    notMyNoteVisibility = ((myNote) ? (View.GONE) : (View.VISIBLE));
            }
        if (((dirtyFlags & 0x1009L) != 0)) {


                    if (noteItem != null) {
                        // read noteItem.getContent()
                        content = noteItem.getContent();
                    }
            }
        // Opposite visibilities again: when the note is the user's own and reported more than four
        // times, cbNoteOpen is GONE and mboundView6 is VISIBLE, otherwise the reverse.
        if (((dirtyFlags & 0x1401L) != 0)) {


                    if (noteItem != null) {
                        // read noteItem.isMyNoteAndReportedMoreThanFour()
                        reportedMoreThanFour = noteItem.isMyNoteAndReportedMoreThanFour();
                    }
                if((dirtyFlags & 0x1401L) != 0) {
                    if(reportedMoreThanFour) {
                            dirtyFlags |= 0x40000000L;
                            dirtyFlags |= 0x100000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000L;
                            dirtyFlags |= 0x80000000L;
                    }
                }


                    // read isMyNoteAndReportedMoreThanFour ? View.GONE : View.VISIBLE
                    cbNoteOpenVisibility = ((reportedMoreThanFour) ? (View.GONE) : (View.VISIBLE));


                    // read isMyNoteAndReportedMoreThanFour ? View.VISIBLE : View.GONE
                    reportedVisibility = ((reportedMoreThanFour) ? (View.VISIBLE) : (View.GONE));
            }
        if (((dirtyFlags & 0x1011L) != 0)) {


                    if (noteItem != null) {
                        // read noteItem.getCreateTime()
                        createTime = noteItem.getCreateTime();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1005L) != 0) {

            // The editor accepts input only on the user's own note; with a null model myNote is
            // false, so it is disabled.
            this.etNote.setEnabled(myNote);
            this.mboundView7.setVisibility(notMyNoteVisibility);
            this.rlOpenAndPraiseAndLength.setVisibility(myNoteVisibility);
        }
        if ((dirtyFlags & 0x1201L) != 0) {

            // The adapter skips setChecked when the box already has that state, so an unchanged
            // open value fires no checked-change callback.
            CompoundButtonBindingAdapter.setChecked(this.cbNoteOpen, open);
        }
        if ((dirtyFlags & 0x1401L) != 0) {

            this.cbNoteOpen.setVisibility(cbNoteOpenVisibility);
            this.mboundView6.setVisibility(reportedVisibility);
        }
        if ((dirtyFlags & 0x1021L) != 0) {

            // With formalStatus false the create time is GONE and takes no space in the layout.
            this.tvCreateTime.setVisibility(createTimeVisibility);
        }
        if ((dirtyFlags & 0x1041L) != 0) {

            TextViewBindingAdapter.setDrawableLeft(this.tvPraise, tvPraiseDrawable);
            TextViewBindingAdapter.setDrawableLeft(this.tvPraiseForEdit, tvPraiseForEditDrawable);
        }
        if ((dirtyFlags & 0x1081L) != 0) {

            // The same praise text goes to both praise views, so they always agree on the count
            // text whatever their visibility.
            TextViewBindingAdapter.setText(this.tvPraise, praiseText);
            TextViewBindingAdapter.setText(this.tvPraiseForEdit, praiseText);
        }
        if ((dirtyFlags & 0x1009L) != 0) {

            // TextViewBindingAdapter.setText skips the write when the text is already equal;
            // otherwise a content or model change replaces whatever the editor currently holds.
            TextViewBindingAdapter.setText(this.etNote, content);
        }
        if ((dirtyFlags & 0x1011L) != 0) {

            TextViewBindingAdapter.setText(this.tvCreateTime, createTime);
        }
        if ((dirtyFlags & 0x1801L) != 0) {

            TextViewBindingAdapter.setDrawableLeft(this.tvExcerpt, excerptDrawable);
            TextViewBindingAdapter.setText(this.tvExcerpt, excerptText);
        }
        if ((dirtyFlags & 0x1101L) != 0) {

            // INVISIBLE rather than GONE when addNote is true keeps the view's space, so the
            // layout around tvPraiseForEdit does not shift.
            this.tvPraiseForEdit.setVisibility(addNoteVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): noteItem
        flag 1 (0x2L): actionHandler
        flag 2 (0x4L): noteItem.isMyNote
        flag 3 (0x8L): noteItem.content
        flag 4 (0x10L): noteItem.createTime
        flag 5 (0x20L): noteItem.formalStatus
        flag 6 (0x40L): noteItem.isIPraised
        flag 7 (0x80L): noteItem.praiseText
        flag 8 (0x100L): noteItem.addNote
        flag 9 (0x200L): noteItem.open
        flag 10 (0x400L): noteItem.isMyNoteAndReportedMoreThanFour
        flag 11 (0x800L): noteItem.isIExcerpted
        flag 12 (0x1000L): null
        flag 13 (0x2000L): noteItem.isMyNote ? View.VISIBLE : View.GONE
        flag 14 (0x4000L): noteItem.isMyNote ? View.VISIBLE : View.GONE
        flag 15 (0x8000L): noteItem.isIPraised ? @drawable/ele_note_icon_praise_pressed : @drawable/ele_note_icon_praise_normal
        flag 16 (0x10000L): noteItem.isIPraised ? @drawable/ele_note_icon_praise_pressed : @drawable/ele_note_icon_praise_normal
        flag 17 (0x20000L): noteItem.addNote ? View.INVISIBLE : View.VISIBLE
        flag 18 (0x40000L): noteItem.addNote ? View.INVISIBLE : View.VISIBLE
        flag 19 (0x80000L): noteItem.formalStatus ? View.VISIBLE : View.GONE
        flag 20 (0x100000L): noteItem.formalStatus ? View.VISIBLE : View.GONE
        flag 21 (0x200000L): noteItem.isMyNote ? View.GONE : View.VISIBLE
        flag 22 (0x400000L): noteItem.isMyNote ? View.GONE : View.VISIBLE
        flag 23 (0x800000L): noteItem.isIPraised ? @drawable/ele_note_icon_praise_pressed : @drawable/ele_note_icon_praise_normal
        flag 24 (0x1000000L): noteItem.isIPraised ? @drawable/ele_note_icon_praise_pressed : @drawable/ele_note_icon_praise_normal
        flag 25 (0x2000000L): noteItem.isIExcerpted ? tvExcerpt.getResources().getString(R.string.ele_note_all_notes_concerpt_yet) : tvExcerpt.getResources().getString(R.string.ele_note_all_notes_concerpt)
        flag 26 (0x4000000L): noteItem.isIExcerpted ? tvExcerpt.getResources().getString(R.string.ele_note_all_notes_concerpt_yet) : tvExcerpt.getResources().getString(R.string.ele_note_all_notes_concerpt)
        flag 27 (0x8000000L): noteItem.isIExcerpted ? @drawable/ele_note_icon_excerpt_pressed : @drawable/ele_note_icon_excerpt_normal
        flag 28 (0x10000000L): noteItem.isIExcerpted ? @drawable/ele_note_icon_excerpt_pressed : @drawable/ele_note_icon_excerpt_normal
        flag 29 (0x20000000L): noteItem.isMyNoteAndReportedMoreThanFour ? View.GONE : View.VISIBLE
        flag 30 (0x40000000L): noteItem.isMyNoteAndReportedMoreThanFour ? View.GONE : View.VISIBLE
        flag 31 (0x80000000L): noteItem.isMyNoteAndReportedMoreThanFour ? View.VISIBLE : View.GONE
        flag 32 (0x100000000L): noteItem.isMyNoteAndReportedMoreThanFour ? View.VISIBLE : View.GONE
    flag mapping end*/
}
