/*
 * Connects the course page to the note component over EventBus. The annotated receiver is
 * registered in onResume and unregistered in onPause, so add-note requests are handled only
 * between those two calls. A request adds a video note when a video resource is open; otherwise it
 * builds note data for the catalog's last studied resource and launches the add-note screen. The
 * isStart flag makes sure the note-study event is posted at most once per instance; onCreated can
 * set it without posting, and onCourseUpdate or a resource open can post it.
 */
package com.nd.hy.android.course.plugins.expand;

import android.widget.Toast;

import com.google.gson.Gson;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.course.R;
import com.nd.hy.android.course.model.BizParam;
import com.nd.hy.android.course.model.NoteOtherData;
import com.nd.hy.android.course.utils.CmpLaunchUtil;
import com.nd.hy.android.course.utils.NoteUtil;
import com.nd.hy.android.platform.course.core.expand.listener.OnResourceListener;
import com.nd.hy.android.platform.course.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.platform.course.core.model.ExtendData;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.sdp.imapp.fix.Hack;

public class CourseNotePlugin extends AbsCsPlugin {

    /**
     * Set once the note-study event has been posted, or once onCreated finds a nonzero progress;
     * once it is true, no path posts the event.
     */
    private boolean isStart = false;

    public CourseNotePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Runs only while the receiver is registered, that is between onResume and onPause.
     */
    @ReceiveEvents(name = "ele_note_cmp.EVENT_ASK_COURSE_TO_ADD_NOTE")
    private void handleNewNoteEvent() {
        // Clears the sticky event of this name before it is handled.
        EventBus.clearStickyEvents("ele_note_cmp.EVENT_ASK_COURSE_TO_ADD_NOTE");

        // While a video resource is open, the request becomes an AddVideoNote event and no
        // add-note screen is launched.
        if (mIsMiniScreenRunning) {
            if (mOpenedResource != null) {
                switch (mOpenedResource.getType()) {
                    case VIDEO:
                    case NDR_VIDEO:
                        EventBus.postEvent("com.nd.sdp.android.e-course.AddVideoNote");
                        break;
                }
            }

        } else {
            PlatformCourseInfo courseInfo = getPlatformCourseInfo();
            // The instanceof test also covers a missing value, in which case the request is
            // dropped without any message.
            Object object = getPlatformCatalog().getExtData().get("courseCatalog_last_study_resource");
            if (object instanceof PlatformResource) {
                PlatformResource resource = (PlatformResource) object;
                // Note targets are built only for the video, SCO and lecture types; other types
                // get a toast that names the type.
                if (isSupportNote(resource.getType())) {
                    String mObjectID = NoteUtil.formatTagetId(
                            new NoteUtil.Target(NoteUtil.TargetType.RESOURCE, resource.getType()),
                            resource.getResourceId());
                    String ObjectTag = courseInfo.getTitle();
                    String ObjectURL = NoteUtil.getBizUrl();

                    courseInfo.getExData();
                    String mContextID = NoteUtil.getContextId(courseInfo);

                    String sessionId = courseInfo.getCourseId();
                    String resId = resource.getResourceId();
                    int resType = resource.getOriginalType();

                    NoteOtherData otherData = new NoteOtherData();
                    otherData.setTotal(resource.getDuration());
                    otherData.setResourceName(resource.getTitle());

                    // The business parameter holds the course id, the resource id and the original
                    // type, with the location set to 1 for the listed playable types.
                    BizParam param = new BizParam(sessionId, resId, resType, 0);
                    switch (resource.getType()) {
                        case NDR_VIDEO:
                        case VIDEO:
                        case SCO12:
                        case SCO13:
                        case SCO2004:
                        case LECTURE:
                            param.setLocation(1);
                            break;
                        default:
                            param.setLocation(0);
                            break;
                    }
                    // The parameter goes to the add-note screen as JSON, together with the
                    // resource target id, the course title as tag, the context id and the duration
                    // and name.
                    Gson gson = new Gson();
                    String paramJson = gson.toJson(param);
                    CmpLaunchUtil.cmpLaunchAddNote(getContext(), mObjectID, ObjectTag, "course_biz_view",
                            paramJson, ObjectURL, mContextID, otherData);
                } else {
                    String tip = getContext().getString(R.string.ele_cs_unsupport_note_tip);
                    Toast.makeText(getContext(), String.format(tip, resource.getType().toString()), Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }
    }

    private boolean isSupportMiniScreen(ResourceType type) {
        if (type == ResourceType.VIDEO || type == ResourceType.NDR_VIDEO) {
            return true;
        }
        return false;
    }

    /**
     * The same six types as the location switch in handleNewNoteEvent.
     */
    private boolean isSupportNote(ResourceType type) {
        switch (type) {
            case VIDEO:
            case NDR_VIDEO:
            case SCO12:
            case SCO13:
            case SCO2004:
            case LECTURE:
                return true;
            default:
                return false;

        }
    }

    /**
     * Posts the note-study event on a resource open only when the user is logged in, the event is
     * not yet sent and the progress value is 0.
     */
    private void refreshNoteFragment() {
        if (isStart || !UCManagerUtil.isUserLogin()) {
            return;
        }
        PlatformCourseInfo courseInfo = getPlatformCourseInfo();

        if (courseInfo != null) {
            ExtendData extendData = courseInfo.getExData();
            if (extendData != null) {
                // The cast unboxes the value, so a null progress fails with a
                // NullPointerException.
                int studyProgress = (int) extendData.get("courseInfo_prpgress_status");
                if (studyProgress == 0) {
                    isStart = true;
                    EventBus.postEvent("ele_note_cmp.EVENT_NOTE_COURSE_STUDY", Boolean.TRUE);
                }
            }

        }
    }

    /**
     * On a course update the event is posted for a nonzero progress, which is the opposite test
     * from refreshNoteFragment; a null course info is ignored.
     */
    @Override
    public void onCourseUpdate(PlatformCourseInfo courseInfo) {
        super.onCourseUpdate(courseInfo);
        if (isStart || !UCManagerUtil.isUserLogin() || courseInfo == null) {
            return;
        }
        ExtendData extendData = courseInfo.getExData();
        if (extendData != null) {
            int studyProgress = (int) extendData.get("courseInfo_prpgress_status");
            if (studyProgress != 0) {
                isStart = true;
                EventBus.postEvent("ele_note_cmp.EVENT_NOTE_COURSE_STUDY", Boolean.TRUE);
            }
        }
    }

    /**
     * Marks as started without posting when the course already has progress, so later updates and
     * opens send nothing.
     */
    @Override
    public void onCreated() {
        super.onCreated();
        PlatformCourseInfo courseInfo = getPlatformCourseInfo();
        if (courseInfo != null) {
            ExtendData extendData = courseInfo.getExData();
            if (extendData != null) {
                int studyProgress = (int) extendData.get("courseInfo_prpgress_status");
                if (studyProgress != 0) {
                    isStart = true;
                }
            }
        }
    }

    /**
     * Unregisters the receiver that onResume registers, so no add-note request is handled while
     * paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        EventBus.unregisterAnnotatedReceiver(this);
    }

    /**
     * True after a video or NDR video is opened; any action other than OPEN resets it.
     */
    private boolean mIsMiniScreenRunning = false;

    /**
     * The video opened last; it is set only together with mIsMiniScreenRunning and cleared with
     * it.
     */
    private PlatformResource mOpenedResource = null;

    /**
     * An OPEN action may post the note-study event and records video resources; every other action
     * forgets the open resource.
     */
    @Override
    public void onResourceAction(OnResourceListener.Action action, PlatformResource resource) {
        super.onResourceAction(action, resource);
        if (action == OnResourceListener.Action.OPEN) {
            refreshNoteFragment();
            if (isSupportMiniScreen(resource.getType())) {
                mIsMiniScreenRunning = true;
                mOpenedResource = resource;
            }
        } else {
            mIsMiniScreenRunning = false;
            mOpenedResource = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.registerAnnotatedReceiver(this);
    }

}
