/*
 * Adds a note button to the course reader that opens the add-note screen for the page being read.
 * onAppStart copies the course info and resource out of the reader player's argument Bundle into
 * fields. onCreated shows or hides the plugin based on that course info, then binds the button and
 * its click listener. On click, a user who is not logged in gets a login dialog. Otherwise the
 * click builds the note's target id, position data and page total, and hands them to
 * CmpLaunchUtil.
 */
package com.nd.hy.android.course.plugins.reader;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nd.hy.android.course.R;
import com.nd.hy.android.course.model.BizParam;
import com.nd.hy.android.course.model.NoteOtherData;
import com.nd.hy.android.course.utils.CmpLaunchUtil;
import com.nd.hy.android.course.utils.CourseLoginValidateUtil;
import com.nd.hy.android.course.utils.NoteUtil;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.sdp.ele.android.reader.ReaderPlayer;
import com.nd.sdp.ele.android.reader.plugins.ReaderNotePlugin;

public class CourseReaderNotePlugin extends ReaderNotePlugin {

    /**
     * Looked up in initView; the click listener dereferences it, so initView must run before
     * initListener.
     */
    private TextView mTvNote;
    /**
     * Filled only by onAppStart from the reader arguments; stays null if the player, Bundle or
     * entry is missing.
     */
    private PlatformCourseInfo mCourseInfo;
    private PlatformResource mResource;

    public CourseReaderNotePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }


    private void initListener() {
        mTvNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The login dialog needs a support fragment manager, so a context that is not a
                // FragmentActivity makes the click do nothing at all.
                if (!UCManagerUtil.isUserLogin()) {
                    Context context = getContext();

                    if (context instanceof FragmentActivity) {
                        CourseLoginValidateUtil.showLoginDialog(((FragmentActivity) context).getSupportFragmentManager());
                    }
                    return;
                }

                ReaderPlayer readerPlayer = getReaderPlayer();

                // Without course, resource or player there is nothing to attach the note to, so
                // the click is silently ignored.
                if (mCourseInfo == null || mResource == null || readerPlayer == null) {
                    return;
                }

                String targetId = NoteUtil.formatTagetId(new NoteUtil.Target(NoteUtil.TargetType.RESOURCE, mResource.getType()), mResource.getResourceId());
                String title = mResource.getTitle();
                String bizId = mCourseInfo.getCourseId();
                String sourceId = mResource.getResourceId();
                int type = mResource.getOriginalType();
                // The current page becomes the note position inside the Gson-serialised BizParam,
                // and the page count goes into NoteOtherData as the total; for example page 3 of
                // 10 gives bizPos 3 and total 10.
                long bizPos = readerPlayer.getCurrentPageNumber();
                long totalLength = readerPlayer.getPageCount();
                BizParam bizParam = new BizParam(bizId, sourceId, type, bizPos);
                Gson gson = new Gson();
                String data = gson.toJson(bizParam);
                String contextId = NoteUtil.getContextId(mCourseInfo);

                NoteOtherData noteOtherData = new NoteOtherData();
                noteOtherData.setTotal(totalLength);
                noteOtherData.setResourceName(mResource.getTitle());

                CmpLaunchUtil.cmpLaunchAddNote(getContext(), targetId, title, "course_biz_view", data, NoteUtil.getBizUrl(), contextId, noteOtherData);
            }
        });
    }

    private void initView() {
        mTvNote = (TextView) findViewById(R.id.tv_note);
    }

    @Override
    public void onAppStart() {
        super.onAppStart();

        ReaderPlayer readerPlayer = getReaderPlayer();

        if (readerPlayer != null) {
            Bundle bundle = readerPlayer.getArguments();
            if (bundle != null) {
                // Both entries are keyed by the simple class name, the same keys the video plugin
                // reads.
                mCourseInfo = (PlatformCourseInfo) bundle.getSerializable(PlatformCourseInfo.class.getSimpleName());
                mResource = (PlatformResource) bundle.getSerializable(PlatformResource.class.getSimpleName());
            }
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();


        // The visibility decision uses mCourseInfo as it stands now, so if onAppStart has not
        // filled it, NoteUtil is given null.
        if (NoteUtil.isNoteEnabled(mCourseInfo)) {
            show();
        } else {
            hide();
        }


        // initView must run before initListener, because the listener is set on the view found
        // here.
        this.initView();
        this.initListener();

    }

}
