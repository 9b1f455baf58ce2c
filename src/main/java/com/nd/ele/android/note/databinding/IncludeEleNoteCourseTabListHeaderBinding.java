/*
 * Binds the course tab list header layout to one CourseTabHeaderViewModel. It shows the note count
 * and, depending on whether study has started, a label, a header row, a plain view and a
 * right-hand text. Setting the model, or a change notice from it, sets bits in mDirtyFlags and
 * asks for a rebind. executeBindings later reads and clears those bits and updates only the views
 * whose mask matches. Two click callbacks forward taps on the add-note text and the right-hand
 * text to the model, and do nothing while no model is set.
 */
package com.nd.ele.android.note.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.note.R;
import com.nd.ele.android.note.model.CourseTabHeaderViewModel;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Implements OnClickListener.Listener so both click wrappers route into _internalCallbackOnClick
 * with their own source id.
 */
public class IncludeEleNoteCourseTabListHeaderBinding extends ViewDataBinding implements OnClickListener.Listener{

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the two quote text views, which are looked up by id, to slots 7 and 8 of the bindings
     * array; the other views are found through their layout tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_left_quote, 7);
        sViewsWithIds.put(R.id.tv_right_quote, 8);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.RelativeLayout mboundView1;
    private final View mboundView3;
    public final android.widget.TextView tvAddNote;
    public final android.widget.TextView tvLeft;
    public final android.widget.TextView tvLeftQuote;
    public final android.widget.TextView tvNum;
    public final android.widget.TextView tvRight;
    public final android.widget.TextView tvRightQuote;
    // variables
    private com.nd.ele.android.note.model.CourseTabHeaderViewModel mCoureTab;
    // OnClickListener
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Wrapper with source id 1, attached to tvAddNote; mCallback2 carries source id 2 and is
     * attached to tvRight.
     */
    private final android.view.View.OnClickListener mCallback1;

    public IncludeEleNoteCourseTabListHeaderBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observable slot, slot 0, which setCoureTab uses to register the
        // model.
        super(bindingComponent, root, 1);
        // Fills a 9-slot array from the tagged views and the id map; the casts below index into it
        // by those same slots.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tag is cleared once the view is mapped; the two quote views are found by id and are
        // not touched here.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (View) bindings[3];
        this.mboundView3.setTag(null);
        this.tvAddNote = (android.widget.TextView) bindings[2];
        this.tvAddNote.setTag(null);
        this.tvLeft = (android.widget.TextView) bindings[5];
        this.tvLeft.setTag(null);
        this.tvLeftQuote = (android.widget.TextView) bindings[7];
        this.tvNum = (android.widget.TextView) bindings[6];
        this.tvNum.setTag(null);
        this.tvRight = (android.widget.TextView) bindings[4];
        this.tvRight.setTag(null);
        this.tvRightQuote = (android.widget.TextView) bindings[8];
        setRootTag(root);
        // listeners
        mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Sets the 0x8 bit so the first pass applies every view, including the click listeners,
        // which only that bit attaches.
        invalidateAll();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static IncludeEleNoteCourseTabListHeaderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static IncludeEleNoteCourseTabListHeaderBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view carrying this layout's tag is accepted; any other view, including an
        // untagged one, makes this throw a RuntimeException.
        if (!"layout/include_ele_note_course_tab_list_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeEleNoteCourseTabListHeaderBinding(bindingComponent, view);
    }

    public static IncludeEleNoteCourseTabListHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static IncludeEleNoteCourseTabListHeaderBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the returned root gets no layout params from a container.
        return bind(inflater.inflate(com.nd.hy.android.course.R.layout.include_ele_note_course_tab_list_header, null, false), bindingComponent);
    }

    public static IncludeEleNoteCourseTabListHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static IncludeEleNoteCourseTabListHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (IncludeEleNoteCourseTabListHeaderBinding) DataBindingUtil.inflate(inflater, com.nd.hy.android.course.R.layout.include_ele_note_course_tab_list_header, root, attachToRoot, bindingComponent);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x8 rather than OR-ing it in. 0x8 is inside masks 0xb
                // and 0xd and is the listener bit, so every group of updates still runs.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work while any dirty bit is set, including the all-ones start value.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 4 is the only one this binding accepts; any other id changes nothing and
        // returns false.
        if (4 == variableId) {
            setCoureTab((com.nd.ele.android.note.model.CourseTabHeaderViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCoureTab(com.nd.ele.android.note.model.CourseTabHeaderViewModel CoureTab) {
        // Registers the new model in observable slot 0, so its change notices come back through
        // onFieldChange with localFieldId 0.
        updateRegistration(0, CoureTab);
        this.mCoureTab = CoureTab;
        synchronized(this) {
            // Bit 0x1 is in both masks 0xb and 0xd, so a new model refreshes the visibilities, the
            // left label and the count.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public com.nd.ele.android.note.model.CourseTabHeaderViewModel getCoureTab() {
        return mCoureTab;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered slot; a notice from any other slot is ignored by
                // returning false.
                return onChangeCoureTab((com.nd.ele.android.note.model.CourseTabHeaderViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCoureTab(com.nd.ele.android.note.model.CourseTabHeaderViewModel CoureTab, int fieldId) {
        // Field id 0 marks everything model-driven, the same as setting a new model.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 14) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 17) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a notice that arrives during this
            // pass sets fresh bits that stay pending for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String coureTabNumInt0 = null;
        int coureTabStartStudyYetViewVISIBLEViewGONE = 0;
        // Read once into a local so the whole pass uses one model even if setCoureTab runs
        // meanwhile.
        com.nd.ele.android.note.model.CourseTabHeaderViewModel coureTab = mCoureTab;
        java.lang.String coureTabStartStudyYetTvLeftAndroidStringCourseTabTabBookmarkTvLeftAndroidStringCourseNoteCourseAllNote = null;

        if ((dirtyFlags & 0xfL) != 0) {


                if ((dirtyFlags & 0xbL) != 0) {

                        // read coureTab.startStudyYet
                        boolean coureTabStartStudyYet = false;
                        // With no model, startStudyYet stays false, so the group is hidden and the
                        // all-notes label is chosen.
                        if (coureTab != null) {

                            coureTabStartStudyYet = coureTab.isStartStudyYet();
                        }
                        if ((dirtyFlags & 0xbL) != 0) {
                            if (coureTabStartStudyYet) {
                                    dirtyFlags |= 0x20L;
                                    dirtyFlags |= 0x80L;
                            }
                            else {
                                    dirtyFlags |= 0x10L;
                                    dirtyFlags |= 0x40L;
                            }
                        }
                        // read coureTab.startStudyYet ? View.VISIBLE : View.GONE
                        int coureTabStartStudyYetViewVISIBLEViewGONE1 = 0;
                        // For example, startStudyYet true gives VISIBLE and the my-note string for
                        // tvLeft, while false gives GONE and the all-notes string.
                        if (coureTabStartStudyYet) {
                            coureTabStartStudyYetViewVISIBLEViewGONE1 = android.view.View.VISIBLE;
                        } else {
                            coureTabStartStudyYetViewVISIBLEViewGONE1 = android.view.View.GONE;
                        }
                        // read coureTab.startStudyYet ? ele_note_tab_my_note : ele_note_course_all_note
                        java.lang.String coureTabStartStudyYetTvLeftAndroidStringCourseTabTabBookmarkTvLeftAndroidStringCourseNoteCourseAllNote1 = null;
                        if (coureTabStartStudyYet) {



                            coureTabStartStudyYetTvLeftAndroidStringCourseTabTabBookmarkTvLeftAndroidStringCourseNoteCourseAllNote1 = tvLeft.getResources().getString(com.nd.hy.android.course.R.string.ele_note_tab_my_note);
                        } else {



                            coureTabStartStudyYetTvLeftAndroidStringCourseTabTabBookmarkTvLeftAndroidStringCourseNoteCourseAllNote1 = tvLeft.getResources().getString(R.string.ele_note_course_all_note);
                        }

                        coureTabStartStudyYetViewVISIBLEViewGONE = coureTabStartStudyYetViewVISIBLEViewGONE1;
                        coureTabStartStudyYetTvLeftAndroidStringCourseTabTabBookmarkTvLeftAndroidStringCourseNoteCourseAllNote = coureTabStartStudyYetTvLeftAndroidStringCourseTabTabBookmarkTvLeftAndroidStringCourseNoteCourseAllNote1;
                }
                if ((dirtyFlags & 0xdL) != 0) {


                                // read coureTab.num
                                int coureTabNum = 0;
                                // With no model the count stays 0 and tvNum shows "0"; a model
                                // whose num is 12 shows "12".
                                if (coureTab != null) {
                                    // read coureTab.num
                                    coureTabNum = coureTab.getNum();
                                }


                                // read String.valueOf(coureTab.num)
                                coureTabNumInt0 = java.lang.String.valueOf(coureTabNum);
                        }
        }
        // batch finished
        if ((dirtyFlags & 0xbL) != 0) {

            // One visibility value drives the row, the plain view in slot 3 and tvRight, so they
            // always show or hide together.
            this.mboundView1.setVisibility(coureTabStartStudyYetViewVISIBLEViewGONE);
            this.mboundView3.setVisibility(coureTabStartStudyYetViewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvLeft, coureTabStartStudyYetTvLeftAndroidStringCourseTabTabBookmarkTvLeftAndroidStringCourseNoteCourseAllNote);
            this.tvRight.setVisibility(coureTabStartStudyYetViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Listeners are attached only on the 0x8 pass, because the wrappers are fixed for the
            // binding's life and do not depend on the model.
            this.tvAddNote.setOnClickListener(mCallback1);
            this.tvRight.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Runs for bits 0x1, 0x4 or 0x8, so a change reported with field 17 leaves the count
            // untouched.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvNum, coureTabNumInt0);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        switch(sourceId) {
            // Source 2 comes from tvRight; the tap calls jumpToAllNotesActivity on the current
            // model and is dropped while none is set.
            case 2: {
                // localize variables for thread safety
                // coureTab
                com.nd.ele.android.note.model.CourseTabHeaderViewModel coureTab = mCoureTab;
                // coureTab != null
                boolean coureTabJavaLangObjectNull = false;
                // coureTab != null
                coureTabJavaLangObjectNull = (coureTab) != (null);
                if (coureTabJavaLangObjectNull) {


                    coureTab.jumpToAllNotesActivity();
                }
                break;
            }
            // Source 1 comes from tvAddNote; the tap calls addNote on the current model and is
            // dropped while none is set.
            case 1: {
                // localize variables for thread safety
                // coureTab
                com.nd.ele.android.note.model.CourseTabHeaderViewModel coureTab = mCoureTab;
                // coureTab != null
                boolean coureTabJavaLangObjectNull = false;
                // coureTab != null
                coureTabJavaLangObjectNull = (coureTab) != (null);
                if (coureTabJavaLangObjectNull) {


                    coureTab.addNote();
                }
                break;
            }
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
