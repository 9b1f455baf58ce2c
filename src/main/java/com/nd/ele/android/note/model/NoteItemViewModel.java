/*
 * Data-binding model for one note in a list. It wraps a NoteVo and derives ownership, excerpt,
 * report and praise state and formatted dates from it. Praise and excerpt actions change the
 * NoteVo in place and refresh every binding through BR._all, and mergeData copies a server Note
 * into it. getData() lazily replaces a null NoteVo, so the bound getters do not return null from a
 * missing model.
 */
package com.nd.ele.android.note.model;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.text.TextUtils;

import com.nd.ele.android.note.BR;
import com.nd.ele.android.note.R;
import com.nd.ele.android.note.util.CommonUtil;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;

public class NoteItemViewModel extends BaseObservable {

    /**
     * Starts as an empty NoteVo, but the constructor or setData can set it to null, which
     * getData() repairs on demand.
     */
    private NoteVo mData = new NoteVo();
    private String mBizUrl;
    private String mContextId;
    private Context mContext;

    public NoteItemViewModel() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NoteItemViewModel(Context context, NoteVo data) {
        mContext = context;
        mData = data;
    }

    /**
     * 是否是当前用户的笔记
     */
    @Bindable
    public boolean isMyNote() {
        // Guests never own a note. A userId of 0 counts as the current user's; otherwise the
        // number is compared as text with UCManagerUtil.getUserId(), so 12345 matches "12345".
        return !UCManager.getInstance().isGuest()
                && (getData().getUserId() == 0
                || String.valueOf(getData().getUserId()).equals(UCManagerUtil.getUserId()));
    }

    /**
     * 是否是自己的摘录笔记
     */
    @Bindable
    public boolean isMyNoteAndFromExcerpted() {
        return isMyNote() && !TextUtils.isEmpty(getData().getExcerptNoteId());
    }

    /**
     * 是否是自己的笔记并且被举报4次或者4次以上
     *
     * @return 自己的笔记并且被举报4次或者4次以上， true，否则，false
     */
    @Bindable
    public boolean isMyNoteAndReportedMoreThanFour() {
        // Inclusive threshold: 4 reports trip it, 3 do not.
        return isMyNote() && getData().getReportCount() >= 4;
    }

    /**
     * 获取笔记Id
     */
    @Bindable
    public String getNoteId() {
        return getData().getId();
    }

    /**
     * 获取笔记内容
     */
    @Bindable
    public String getContent() {
        return getData().getContent();
    }

    /**
     * 是否给笔记点过赞
     */
    @Bindable
    public boolean isIPraised() {
        return getData().getiPraised();
    }

    /**
     * 获取点赞统计文案
     */
    @Bindable
    public String getPraiseText() {
        String res = null;
        int praiserNum = getData().getPraiseCount();
        // Example: 150 gives "99+" and 7 gives "7". A count of zero or less shows the localized
        // praise label instead, or null if no context is set.
        if (praiserNum > 0) {
            res = praiserNum > 99 ? "99+" : String.valueOf(getData().getPraiseCount());
        } else {
            if (mContext != null) {
                res = mContext.getResources().getString(R.string.ele_note_all_notes_praise);
            }
        }
        return res;
    }

    public void setIPraisedAndUpdateNum(boolean isPraised) {
        // Acts only when the state changes, so calling it twice with true adds 1 once. Example: 5
        // unpraised, then true, gives 6 and praised.
        if (getData().getiPraised() != isPraised) {
            int num = isPraised ? 1 : -1;
            getData().setPraiseCount(num + getData().getPraiseCount());
            getData().setiPraised(isPraised);
            notifyPropertyChanged();
        }
    }

    /**
     * 切换点赞状态并更新数据
     */
    public void switchIPraisedAndUpdateNum() {
        // The delta is taken from the old flag before the flag flips; doing it the other way round
        // would move the count in the wrong direction.
        getData().setPraiseCount(getData().getPraiseCount() + (getData().getiPraised() ? -1 : 1));
        getData().setiPraised(!getData().getiPraised());
        notifyPropertyChanged();
    }

    /**
     * 是否摘录过该笔记
     */
    @Bindable
    public boolean isIExcerpted() {
        return getData().getiExcerpted();
    }

    public void switchIExceptedAndUpdateUI() {
        // Once excerpted, the flag stays true, since this method never clears it.
        if (!getData().getiExcerpted()) {
            getData().setiExcerpted(true);
        }
        // Excerpting also counts as praising. This call refreshes only on a change, so the next
        // line covers the case where praise was already set.
        setIPraisedAndUpdateNum(true);
        notifyPropertyChanged();
    }

    /**
     * 笔记是否已保存（有Id）
     */
    @Bindable
    public boolean getFormalStatus() {
        // A note counts as saved once it has a non-empty id.
        return !TextUtils.isEmpty(getData().getId());
    }

    /**
     * 获取日期
     */
    @Bindable
    public String getCreateTime() {
        return CommonUtil.parseDate2(getData().getCreateTime());
    }

    /**
     * 获取日期
     */
    @Bindable
    public String getUpdateTime() {
        return CommonUtil.parseDate2(getData().getUpdateTime());
    }

    /**
     * 是否已公开
     */
    @Bindable
    public boolean isOpen() {
        return getData().getOpen();
    }

    @Bindable
    public boolean isAddNote() {//为true时，表示添加笔记
        // Reads mData directly, so a null model gives true without creating a NoteVo. A userId of
        // 0 or an empty id also means add mode.
        return mData == null || mData.getUserId() == 0 || TextUtils.isEmpty(mData.getId());
    }

    public NoteVo getData() {
        if (mData == null) {
            mData = new NoteVo();
        }
        return mData;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public void setData(NoteVo data) {
        this.mData = data;
    }

    public Context getContext() {
        return mContext;
    }

    public void jumpToNoteDetail() {
        // mBizUrl and mContextId are null unless their setters or mergeData supplied them.
        CommonUtil.jumpToNoteDetail(mContext, getData(), mBizUrl, mContextId, null, null, false);
    }

    /**
     * 外层传过来的业务地址
     *
     * @param bizUrl
     */
    public void setBizUrl(String bizUrl) {
        this.mBizUrl = bizUrl;
    }

    /**
     * 外层传过来的上下文Id
     */
    public String getContextId() {
        return mContextId;
    }

    /**
     * 外层传过来的上下文Id
     *
     * @param mContextId
     */
    public void setContextId(String mContextId) {
        this.mContextId = mContextId;
    }

    public void mergeData(Note note) {
        // A null note is ignored. Praise and excerpt flags and bizUrl are not copied, and no
        // binding is refreshed, so call notifyPropertyChanged() afterwards.
        if (note != null) {
            if (mData == null) {
                mData = new NoteVo();
            }
            mData.setId(note.getId());
            mData.setUserId(note.getUserId());
            mData.setTargetId(note.getTargetId());
            mData.setTargetName(note.getTargetName());
            mData.setCreateTime(note.getCreateTime());
            mData.setReportCount(note.getReportCount());
            mData.setOpen(note.getOpen());
            mData.setContent(note.getContent());
            mData.setUpdateTime(note.getUpdateTime());
            mData.setProjectId(note.getProjectId());
            mData.setExcerptNoteId(note.getExcerptNoteId());
            mData.setPraiseCount(note.getPraiseCount());
            // The context id goes to this view model, not into the NoteVo.
            mContextId = note.getContextId();
        }
    }

    public void notifyPropertyChanged(){
        // BR._all re-evaluates every @Bindable getter, which the derived values need since they
        // all read the same NoteVo.
        notifyPropertyChanged(BR._all);
    }

}
