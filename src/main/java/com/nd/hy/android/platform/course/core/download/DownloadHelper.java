package com.nd.hy.android.platform.course.core.download;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.platform.course.core.download.panorama.StudyPanoramaRepositoryHandler;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.download.core.SimpleDownloadListener;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;

import org.json.JSONObject;

/**
 * The study platform's downloads: a resource is downloaded as a task whose repository is named after
 * its type, at "courseId,resourceId", with the course and the resource (and the user's task filter)
 * in its extra data. A user sees only the tasks of the filter that the page's record policy sets.
 */
public class DownloadHelper {
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    private static final String KEY_TASK_FILTER = "repoExtraDataTaskFilter";
    private static String sTaskFilter = "";
    private static String sDocType = "pdf";
    private static boolean sInit;

    public static ObjectMapper getMapperInstance() {
        return MAPPER;
    }

    public static void setTaskFilter(String taskFilter) {
        sTaskFilter = taskFilter == null ? "" : taskFilter;
    }

    public static void setDocType(String docType) {
        if (docType != null) {
            sDocType = docType;
        }
    }

    /** The kind of document file the platform hands out: "pdf" or "image". */
    public static String getDocType() {
        return sDocType;
    }

    private static synchronized DownloadManager manager() {
        DownloadManager manager = DownloadManager.getInstance();
        if (!sInit) {
            manager.init(AppContextUtil.getContext());
            StudyResourceRepositoryHandler handler = new StudyResourceRepositoryHandler();
            for (ResourceType type : new ResourceType[]{ResourceType.VIDEO, ResourceType.NDR_VIDEO, ResourceType.DOCUMENT, ResourceType.NDR_DOCUMENT}) {
                manager.registerRepositoryHandler(type.name(), handler);
            }
            manager.registerRepositoryHandler(StudyPanoramaRepositoryHandler.PANORAMA_NAME, new StudyPanoramaRepositoryHandler());
            sInit = true;
        }
        return manager;
    }

    /** The user's task of that resource, or null. */
    public static DownloadTask getDownloadTask(ResourceType type, String uuid) {
        if (type == null || uuid == null) {
            return null;
        }
        for (DownloadTask task : manager().getTasks()) {
            ResourceRepository repository = task.getRepositories().get(0);
            if (type.name().equals(repository.getName()) && uuid.equals(readString(repository, "uuid"))
                    && sTaskFilter.equals(readString(repository, KEY_TASK_FILTER))) {
                return task;
            }
        }
        return null;
    }

    private static String readString(ResourceRepository repository, String key) {
        try {
            return new JSONObject(repository.getExtraData()).optString(key, null);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Downloads the resource, unless the user has a task of it that did not fail; the listener (may be
     * null) hears of the task.
     */
    public static void download(PlatformCourseInfo courseInfo, PlatformResource resource, SimpleDownloadListener listener) {
        DownloadManager manager = manager();
        manager.addListener(listener);
        DownloadTask task = getDownloadTask(resource.getType(), resource.getUuid());
        if (task != null) {
            if (task.getStatus() == DownloadTask.Status.ERROR) {
                manager.reDownload(task.getTaskId());
            }
            return;
        }
        try {
            JSONObject extraData = new JSONObject();
            extraData.put("uuid", resource.getUuid());
            extraData.put(KEY_TASK_FILTER, sTaskFilter);
            extraData.put("repoExtraDataPlatformCourseInfo", MAPPER.writeValueAsString(courseInfo));
            extraData.put("repoExtraDataPlatformResource", MAPPER.writeValueAsString(resource));
            manager.addTask(resource.getTitle(), new ResourceRepository(resource.getType().name(),
                    courseInfo.getCourseId() + "," + resource.getResourceId(), extraData.toString()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
