/*
 * Renders the note-related business views for course pages and builds the id strings that notes
 * are attached to. Each handleXxx method reads "view_group", "biz_data" and "other_data" from a
 * MapScriptable. It parses biz_data as BizData, or as BizParam if that fails, inflates a layout
 * into the group, and fills the location and chapter lines through the private setLocationView
 * overloads and setChapterNameView. formatTagetId and getContextId turn a Target or course into
 * "prefix:id" strings. sBizUrl is static state shared by every caller: setBizUrlHost writes it and
 * getBizUrl reads it, so getBizUrl returns an empty string until the setter has run.
 */
package com.nd.hy.android.course.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.course.R;
import com.nd.hy.android.course.model.BizData;
import com.nd.hy.android.course.model.BizParam;
import com.nd.hy.android.course.model.NoteOtherData;
import com.nd.hy.android.platform.course.core.model.ExtendData;
import com.nd.hy.android.platform.course.core.model.OpenResourceInfo;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.sdp.ele.android.video.engine.tools.TimeUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.List;

public class NoteUtil {

    public static final String COURSE_BIZ_VIEW = "course_biz_view";

    /**
     * Prefixes that formatTagetId puts before the colon, one for each level or resource family.
     */
    private static final String TARGET_TYPE_COURSE = "course";
    private static final String TARGET_TYPE_CHAPTER = "chapter";
    private static final String TARGET_TYPE_KNOWLEDGE = "knowledge";
    private static final String TARGET_TYPE_VIDEO = "video";
    private static final String TARGET_TYPE_DOCUMENT = "document";
    private static final String TARGET_TYPE_QUESTION = "question";
    private static final String TARGET_TYPE_URL = "url";
    private static final String TARGET_TYPE_VR = "vr";
    private static final String TARGET_TYPE_PANORAMA = "panorama";
    private static final String TARGET_TYPE_LIVE = "live";

    /**
     * Joins a prefix and an id with a colon, so ("course", "42") becomes "course:42".
     */
    private static final String FORMAT = "%1$s:%2$s";

    private static final String CUSTOM_TYPE_OPEN_COURSE = "open-course";
    /**
     * Prefix for the course part of the context id built in getContextId.
     */
    private static final String CUSTOM_TYPE_BUSINESS_COURSE = "business_course";
    private static final String CUSTOM_TYPE_AUXO_OPEN_COURSE = "auxo_open_course";
    private static final String CUSTOM_TYPE_TRAIN = "auxo_train";
    private static final String CUSTOM_TYPE_SPECIALTY = "auxo_specialty";

    /**
     * Shared by all callers; holds an empty string until setBizUrlHost is called.
     */
    private static String sBizUrl = "";

    private static final String TAG = NoteUtil.class.getName();

    /**
     * 所属层级
     */
    public enum TargetType {
        COURSE, CHAPTER, KNOWLEDGE, RESOURCE
    }

    /**
     * Pairs a level with a resource type; formatTagetId reads resourceType only when targetType is
     * RESOURCE.
     */
    public static class Target {
        private TargetType targetType;
        private ResourceType resourceType;

        public Target(TargetType targetType, ResourceType resourceType) {
            this.targetType = targetType;
            this.resourceType = resourceType;
        }

        public ResourceType getResourceType() {
            return resourceType;
        }

        public TargetType getTargetType() {
            return targetType;
        }

        public void setResourceType(ResourceType resourceType) {
            this.resourceType = resourceType;
        }

        public void setTargetType(TargetType targetType) {
            this.targetType = targetType;
        }
    }

    /**
     * 格式化 贴着id
     *
     * @param target
     * @param id
     * @return
     */
    public static String formatTagetId(Target target, String id) {
        // A null target or an empty id gives null rather than a half-built string.
        if (target == null || TextUtils.isEmpty(id)) {
            return null;
        }
        String targetId = null;
        TargetType targetType = target.getTargetType();
        // A null targetType also falls through to the null result.
        if (targetType != null) {
            switch (targetType) {
                case COURSE:
                    targetId = String.format(FORMAT, TARGET_TYPE_COURSE, id);
                    break;
                case CHAPTER:
                    targetId = String.format(FORMAT, TARGET_TYPE_CHAPTER, id);
                    break;
                case KNOWLEDGE:
                    targetId = String.format(FORMAT, TARGET_TYPE_KNOWLEDGE, id);
                    break;
                case RESOURCE:
                    // Resource types are folded into a few prefixes; a RESOURCE target with
                    // resource type PPT and id "9" yields "document:9". A null resource type, or
                    // one not listed below, leaves the result null.
                    ResourceType resourceType = target.getResourceType();
                    if (resourceType != null) {
                        switch (resourceType) {
                            // Preview videos share the video prefix, so notes on both land on the
                            // same kind of target.
                            case VIDEO:
                            case PREVIEW_VIDEO:
                                targetId = String.format(FORMAT, TARGET_TYPE_VIDEO, id);
                                break;
                            case DOCUMENT:
                            case PPT:
                                targetId = String.format(FORMAT, TARGET_TYPE_DOCUMENT, id);
                                break;
                            case EXERCISE:
                            case EXAM:
                                targetId = String.format(FORMAT, TARGET_TYPE_QUESTION, id);
                                break;
                            // OTHER and WEB both map to the url prefix.
                            case OTHER:
                            case WEB:
                                targetId = String.format(FORMAT, TARGET_TYPE_URL, id);
                                break;
                            // VOICE resources share the vr prefix with VR.
                            case VR:
                            case VOICE:
                                targetId = String.format(FORMAT, TARGET_TYPE_VR, id);
                                break;
                            case PANORAMA:
                                targetId = String.format(FORMAT, TARGET_TYPE_PANORAMA, id);
                                break;
                        }
                    }
                    break;
            }
        }
        // Null whenever no case above matched.
        return targetId;
    }

    public static String getBizUrl() {
        return sBizUrl;
    }

    /**
     * Builds "business_course:<courseId>" and, if the extended data holds a non-empty
     * courseInfo_context_id, puts that value and a dot in front. For example, "ctx" and course 7
     * give "ctx.business_course:7". Neither courseInfo nor its extended data is null-checked, so
     * both must be present.
     */
    public static String getContextId(PlatformCourseInfo courseInfo) {
        ExtendData exData = courseInfo.getExData();
        // The stored value must be a String, or the cast throws.
        String contextId = (String) exData.get("courseInfo_context_id");
        String coursecontextId = String.format(FORMAT, CUSTOM_TYPE_BUSINESS_COURSE, courseInfo.getCourseId());
        if (TextUtils.isEmpty(contextId)) {
            contextId = coursecontextId;
        } else {
            contextId = new StringBuilder(contextId).append(".").append(coursecontextId).toString();
        }
        return contextId;
    }

    /**
     * 笔记添加修改页bizView
     *
     * @param context
     * @param scriptable
     */
    public static void handleAddNoteTopBizViewEvent(Context context, MapScriptable scriptable) {
        // Fills the top area of the add-note page; without a target group there is nothing to draw
        // into, so it only logs.
        ViewGroup viewGroup = (ViewGroup) scriptable.get("view_group");
        if (viewGroup == null) {
            Log.e(TAG, "view_group is null");

            return;
        }
        // Clearing first keeps repeated calls from stacking views, and leaves the group empty if
        // parsing below yields nothing.
        viewGroup.removeAllViews();
        BizData bizData;
        BizParam bizParam = null;
        String json = (String) scriptable.get("biz_data");
        // 总页数 总时长
        String otherJson = (String) scriptable.get("other_data");
        NoteOtherData noteOtherData = null;
        // BizData is tried first. Only when Gson rejects the JSON for that class is it read as
        // BizParam, and only then is other_data parsed. If other_data is malformed, the inner
        // catch still keeps the BizParam already assigned, so the view shows without a total.
        if (json != null) {
            Gson gson = new Gson();
            try {
                bizData = gson.fromJson(json, BizData.class);
            } catch (JsonSyntaxException e) {
                try {
                    bizParam = gson.fromJson(json, BizParam.class);
                    if (!TextUtils.isEmpty(otherJson)) {
                        noteOtherData = gson.fromJson(otherJson, NoteOtherData.class);
                    }
                    bizData = null;
                } catch (JsonSyntaxException e1) {
                    Log.e(TAG, e1.toString());
                    bizData = null;
                }
            }
        } else {
            bizData = null;
        }

        // Missing or unparseable biz_data ends here with the group left empty.
        if (bizData == null && bizParam == null) {
            return;
        }

        // With attachToRoot true, inflate returns the group itself, so the lookups below search
        // the whole group.
        View view = LayoutInflater.from(context).inflate(R.layout.course_biz_view_note_top, viewGroup, true);
        TextView tvLocation = (TextView) view.findViewById(R.id.tv_location);
        // 章节
        TextView tvChapter = (TextView) view.findViewById(R.id.tv_chapter_name);
        // BizData carries its own location text. BizParam carries a numeric location that
        // setLocationView formats, with the total taken from other_data.
        if (bizData != null) {
            setLocationView(tvLocation, bizData);
            setChapterNameView(tvChapter, bizData.getChapterName(), bizData.getResourceName());
        } else if (bizParam != null) {
            if (noteOtherData != null) {
                // The total becomes text with String.valueOf, so page 3 of 12 in a document reads
                // "3/12".
                setLocationView(tvLocation, bizParam, String.valueOf(noteOtherData.getTotal()));
                setChapterNameView(tvChapter, null, noteOtherData.getResourceName());
            } else {
                // Without other_data, the empty resource name hides the chapter line and a
                // document location shows only its page.
                setChapterNameView(tvChapter, null, "");
                setLocationView(tvLocation, bizParam, "");
            }

        }
    }

    /**
     * 笔记列表bizView
     *
     * @param context
     * @param scriptable
     */
    public static void handleAllNoteBizViewEvent(final Context context, MapScriptable scriptable) {
        // Same parsing and layout filling as the add-note handler, but with the list layout.
        // Tapping an entry backed by BizData opens its cmpLink page.
        ViewGroup viewGroup = (ViewGroup) scriptable.get("view_group");
        if (viewGroup == null) {
            Log.e(TAG, "view_group is null");

            return;
        }
        viewGroup.removeAllViews();
        BizData bizData = null;
        BizParam bizParam = null;
        String json = (String) scriptable.get("biz_data");
        // 总页数 总时长
        String otherJson = (String) scriptable.get("other_data");
        NoteOtherData noteOtherData = null;
        if (json != null) {
            Gson gson = new Gson();
            try {
                bizData = gson.fromJson(json, BizData.class);
            } catch (JsonSyntaxException e) {
                try {
                    bizParam = gson.fromJson(json, BizParam.class);
                    if (!TextUtils.isEmpty(otherJson)) {
                        noteOtherData = gson.fromJson(otherJson, NoteOtherData.class);
                    }
                    bizData = null;
                } catch (JsonSyntaxException e1) {
                    Log.e(TAG, e1.toString());
                    bizData = null;
                }
            }
        }

        if (bizData == null && bizParam == null) {
            return;
        }

        View view = LayoutInflater.from(context).inflate(R.layout.course_biz_view_my_note, viewGroup, true);
        TextView tvLocation = (TextView) view.findViewById(R.id.tv_location);
        // 章节
        TextView tvChapter = (TextView) view.findViewById(R.id.tv_chapter_name);
        if (bizData != null) {
            // A final copy is needed so the anonymous click listener can capture it.
            final BizData finalBizData = bizData;
            setLocationView(tvLocation, bizData);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BizData.Location location = finalBizData.getLocation();
                    if (location != null) {
                        String cmpLink = location.getCmpLink();
                        // A missing location or empty link makes the tap do nothing.
                        if (!TextUtils.isEmpty(cmpLink)) {
                            AppFactory.instance().goPage(context, cmpLink);
                        }
                    }
                }
            });
            setChapterNameView(tvChapter, bizData.getChapterName(), bizData.getResourceName());
        } else if (bizParam != null) {
            if (noteOtherData != null) {
                setLocationView(tvLocation, bizParam, String.valueOf(noteOtherData.getTotal()));
                setChapterNameView(tvChapter, null, noteOtherData.getResourceName());
            } else {
                setChapterNameView(tvChapter, null, "");
                setLocationView(tvLocation, bizParam, "");
            }
        }
    }

    /**
     * 笔记修改页bizView
     *
     * @param context
     * @param scriptable
     */
    public static void handleEditNoteBizViewEvent(Context context, MapScriptable scriptable) {
        // The edit page reuses the add page's top view unchanged.
        handleAddNoteTopBizViewEvent(context, scriptable);
    }

    /**
     * 个人笔记列表页
     *
     * @param context
     * @param scriptable
     */
    public static void handleMyNoteBizViewEvent(final Context context, MapScriptable scriptable) {
        // Like handleAllNoteBizViewEvent, except that a tap asks the course platform to open the
        // noted resource at the saved position, instead of following the link.
        ViewGroup viewGroup = (ViewGroup) scriptable.get("view_group");
        if (viewGroup == null) {
            Log.e(TAG, "view_group is null");

            return;
        }
        viewGroup.removeAllViews();
        BizData bizData = null;
        BizParam bizParam = null;
        String json = (String) scriptable.get("biz_data");
        // 总页数 总时长
        String otherJson = (String) scriptable.get("other_data");
        NoteOtherData noteOtherData = null;
        if (json != null) {
            Gson gson = new Gson();
            try {
                bizData = gson.fromJson(json, BizData.class);
            } catch (JsonSyntaxException e) {
                try {
                    bizParam = gson.fromJson(json, BizParam.class);
                    if (!TextUtils.isEmpty(otherJson)) {
                        noteOtherData = gson.fromJson(otherJson, NoteOtherData.class);
                    }
                    bizData = null;
                } catch (JsonSyntaxException e1) {
                    Log.e(TAG, e1.toString());
                    bizData = null;
                }
            }
        }

        if (bizData == null && bizParam == null) {
            return;
        }

        View view = LayoutInflater.from(context).inflate(R.layout.course_biz_view_my_note, viewGroup, true);
        TextView tvLocation = (TextView) view.findViewById(R.id.tv_location);
        // 章节
        TextView tvChapter = (TextView) view.findViewById(R.id.tv_chapter_name);
        if (bizData != null) {
            final BizData finalBizData = bizData;
            setLocationView(tvLocation, bizData);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BizData.Location location = finalBizData.getLocation();
                    if (location != null) {
                        String cmpLink = location.getCmpLink();
                        // The link's query parameters courseId, resource_id and location are read
                        // URL-decoded.
                        PageUri pageUri = new PageUri(cmpLink);
                        String courseId = pageUri.getParamHaveURLDecoder("courseId");
                        String resourceId = pageUri.getParamHaveURLDecoder("resource_id");
                        String loc = pageUri.getParamHaveURLDecoder("location");

                        // Without a resource id, nothing is opened.
                        if (!TextUtils.isEmpty(resourceId)) {
                            try {
                                // A non-numeric resource type, or a missing or non-numeric
                                // location, throws NumberFormatException here and the tap is
                                // silently dropped.
                                ResourceType resourceType = ConvertPlatformUtil.convertType(Integer.valueOf(finalBizData.getResourceType()));
                                long locationValue = Long.valueOf(loc);
                                // The converted type only gates the event; it is not passed on in
                                // the OpenResourceInfo.
                                if (resourceType == null)
                                    return;
                                OpenResourceInfo resourceInfo = new OpenResourceInfo(courseId, resourceId, locationValue);
                                // Posting sticky lets a subscriber that registers after the tap
                                // still receive the request.
                                EventBus.postEventSticky("com.nd.hy.android.platform.course.FindAndOpenResourceWithId", resourceInfo);
                            } catch (NumberFormatException e) {
                                return;
                            }
                        }
                    }
                }
            });
            setChapterNameView(tvChapter, bizData.getChapterName(), bizData.getResourceName());
        } else if (bizParam != null) {
            if (noteOtherData != null) {
                setLocationView(tvLocation, bizParam, String.valueOf(noteOtherData.getTotal()));
                setChapterNameView(tvChapter, null, noteOtherData.getResourceName());
            } else {
                setChapterNameView(tvChapter, null, "");
                setLocationView(tvLocation, bizParam, "");
            }
        }
    }

    /**
     * Returns false when the course, its extended data or its module-settings list is absent.
     * Otherwise the "note" module's flag is looked up in that list.
     */
    public static boolean isNoteEnabled(PlatformCourseInfo courseInfo) {
        if (courseInfo != null) {
            ExtendData exData = courseInfo.getExData();
            if (exData != null) {
                List mCourseModuleSettingInfoList = (List) exData.get
                        ("courseinfo_module_settings");
                if (mCourseModuleSettingInfoList != null) {
                    return MapPlatformUtil.isModulSettingEnabled(mCourseModuleSettingInfoList, "note");
                }
            }
        }
        return false;
    }

    /**
     * The path is appended as is, so "host" becomes "host/v1/business_courses/biz_data"; bizHost
     * is expected to carry no trailing slash.
     */
    public static void setBizUrlHost(String bizHost) {
        sBizUrl = bizHost + "/v1/business_courses/biz_data";
    }

    /**
     * 设置章节显示
     *
     * @param tvChapter
     * @param chapterName
     * @param resourceName
     */
    private static void setChapterNameView(TextView tvChapter, BizData.ChapterName chapterName, String resourceName) {
        // Walks the chain of child chapters, joining names with single spaces, then adds the
        // resource name. Chapter "Ch1" with child "Sec2" and resource "Intro" gives "Ch1 Sec2
        // Intro".
        if (chapterName != null) {
            tvChapter.setVisibility(View.VISIBLE);
            StringBuffer mChapterName = new StringBuffer(chapterName.getName());
            chapterName = chapterName.getChild();
            while (chapterName != null) {
                mChapterName.append(" ");// 拼接空格
                mChapterName.append(chapterName.getName());
                chapterName = chapterName.getChild();
            }
            if (!TextUtils.isEmpty(resourceName)) {
                mChapterName.append(" ");// 拼接空格
                mChapterName.append(resourceName);
            }
            tvChapter.setText(mChapterName.toString());
        } else {
            // This branch does not set visibility, so the line keeps the visibility from the
            // freshly inflated layout.
            if (!TextUtils.isEmpty(resourceName)) {
                tvChapter.setText(resourceName);
            } else {
                tvChapter.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示 BizData 的位置及资源类型图标
     *
     * @param tvLocation
     * @param bizData
     */
    private static void setLocationView(TextView tvLocation, BizData bizData) {
        // Hides the line when there is no location text. Otherwise it shows the text as given and
        // picks a left icon from the numeric resource type.
        Context context = tvLocation.getContext();
        BizData.Location location = bizData.getLocation();
        if (location == null || TextUtils.isEmpty(location.getLocation())) {
            tvLocation.setVisibility(View.GONE);
        } else {
            tvLocation.setVisibility(View.VISIBLE);
            // 显示 location
            tvLocation.setText(location.getLocation());
            // 显示 resourceType
            ResourceType resourceType = null;
            try {
                // The type arrives as a string; a non-numeric value is logged and leaves
                // resourceType null, so the icon keeps its inflated state.
                resourceType = ConvertPlatformUtil.convertType(Integer.valueOf(bizData.getResourceType()));
            } catch (NumberFormatException e) {
                Log.e(TAG, e.toString());
            }
            if (resourceType != null) {
                switch (resourceType) {
                    case VIDEO:
                    case PREVIEW_VIDEO:
                        tvLocation.setCompoundDrawablesWithIntrinsicBounds(context.getResources()
                                .getDrawable(R.drawable.ele_cs_ic_res_type_video), null, null, null);
                        break;
                    case DOCUMENT:
                    case PPT:
                        tvLocation.setCompoundDrawablesWithIntrinsicBounds(context.getResources()
                                .getDrawable(R.drawable.ele_cs_ic_res_type_doc), null, null, null);
                        break;
                    case EXERCISE:
                    case EXAM:
                        tvLocation.setCompoundDrawablesWithIntrinsicBounds(context.getResources()
                                .getDrawable(R.drawable.ele_cs_ic_res_type_exercise), null, null, null);
                        break;
                    // Other known types clear any icon; only a null type skips this switch
                    // entirely.
                    default:
                        tvLocation.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        break;
                }
            }
        }
    }

    /**
     * 当前笔记，we need to know the total of duration or page number from outside
     *
     * @param tvLocation
     * @param bizParam
     */
    private static void setLocationView(TextView tvLocation, BizParam bizParam, String total) {
        // A type the converter does not recognise returns early, leaving the text and icon as
        // inflated.
        Context context = tvLocation.getContext();
        ResourceType resourceType = ConvertPlatformUtil.convertType(bizParam.getResourceType());
        long location = bizParam.getLocation();
        if (resourceType == null) {
            return;
        }
        switch (resourceType) {
            case VIDEO:
            case PREVIEW_VIDEO:
                // 时间戳
                tvLocation.setText(TimeUtils.millisToString(location * 1000, false));
                tvLocation.setCompoundDrawablesWithIntrinsicBounds(context.getResources()
                        .getDrawable(R.drawable.ele_cs_ic_res_type_video), null, null, null);
                break;
            case DOCUMENT:
            case PPT:
                // Documents show "page/total", for example 3 and "12" give "3/12", or only "3"
                // when the total is empty.
                StringBuffer locationAndTotal = new StringBuffer();
                locationAndTotal.append(location);
                if (!TextUtils.isEmpty(total)) {
                    locationAndTotal.append("/");
                    locationAndTotal.append(total);
                }
                tvLocation.setText(locationAndTotal.toString());
                tvLocation.setCompoundDrawablesWithIntrinsicBounds(context.getResources()
                        .getDrawable(R.drawable.ele_cs_ic_res_type_doc), null, null, null);
                break;
            case EXERCISE:
            case EXAM:
                // Exercises fill the location number into a localized string resource.
                tvLocation.setText(String.format(context.getString(R.string.ele_cs_exercises_note_location), location));
                tvLocation.setCompoundDrawablesWithIntrinsicBounds(context.getResources()

                        .getDrawable(R.drawable.ele_cs_ic_res_type_exercise), null, null, null);
                // Resource types not listed here leave the text and icon unchanged.
                break;
        }
    }
}
