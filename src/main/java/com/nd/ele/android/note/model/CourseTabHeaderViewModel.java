/*
 * Data-binding model for a course tab header. It holds the target id, business URL, started-study
 * flag and note count, posts a bus event to ask for a new note, and opens AllNoteActivity for the
 * same target. None of the setters notify bindings, so callers refresh them all with
 * notifyPropertyChanged().
 */
package com.nd.ele.android.note.model;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.nd.ele.android.note.BR;
import com.nd.ele.android.note.pages.myAndAll.all.AllNoteActivity;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;

public class CourseTabHeaderViewModel extends BaseObservable{

    private Context mContext;
    private String mTargetId;
    private String mBizUrl;
    private boolean hasStartStudy = false;
    /**
     * Note count shown in the header. It starts at 0 and changes only through setNum.
     */
    private int mNum = 0;

    /**
     * Leaves target id and business URL null until setTargetId and setBizUrl are called.
     */
    public CourseTabHeaderViewModel() {
        mContext = AppContextUtil.getContext();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CourseTabHeaderViewModel(Context context,String targetId,String bizUrl, boolean startStudyYet) {
        setContext(context);
        mTargetId = targetId;
        mBizUrl = bizUrl;
        this.hasStartStudy = startStudyYet;
    }

    /**
     * 是否已开始学习
     */
    @Bindable
    public boolean isStartStudyYet() {
        return hasStartStudy;
    }

    public void setStartStudyYet(boolean startStudyYet) {
        this.hasStartStudy = startStudyYet;
    }

    public void addNote(){
        // Falls back to the application context. The event is posted only when some context is
        // found, and it carries no target id or URL.
        if(mContext == null){
            mContext = AppContextUtil.getContext();
        }
        if (mContext != null) {
            EventBus.postEvent("ele_note_cmp.EVENT_ASK_COURSE_TO_ADD_NOTE");
        }
    }

    public void jumpToAllNotesActivity(){
        // Passes mTargetId and mBizUrl as they stand, which are null if neither the four-argument
        // constructor nor the setters supplied them.
        AllNoteActivity.launch(mContext,mTargetId,"from_course_to_show_activity",mBizUrl);
    }

    @Bindable
    public int getNum() {
        return mNum;
    }

    public void setNum(int num) {
        this.mNum = num;
    }

    public void setTargetId(String targetId) {
        this.mTargetId = targetId;
    }

    public void setBizUrl(String bizUrl) {
        this.mBizUrl = bizUrl;
    }

    public void setContext(Context context) {
        this.mContext = context;
        // A null argument is replaced by the application context, so mContext stays non-null
        // whenever one is available.
        if(mContext == null){
            mContext = AppContextUtil.getContext();
        }
    }

    public void notifyPropertyChanged(){
        // BR._all refreshes every bound getter at once, because the setters never notify.
        notifyPropertyChanged(BR._all);
    }

}
