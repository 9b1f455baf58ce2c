/*
 * Serializable holder for what the player needs to load one resource: course info, the resource
 * itself, an optional start position and a download task. Online instances receive the course and
 * resource directly and look up their download task by resource type and uuid whenever it is asked
 * for. Offline instances are built from a DownloadTask and rebuild the course and resource from
 * JSON stored in its first repository's extra data.
 */
package com.nd.hy.android.platform.course.core.player.provider;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.service.StudyDataManager;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;

import java.io.IOException;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ResourceProvider implements Serializable {

    private PlatformResource mPlatformResource;
    private PlatformCourseInfo mPlatformCourseInfo;

    private DownloadTask mDownloadTask;
    private StudyDataManager mDataManager;
    /**
     * -1 means no start position was given.
     */
    private long mLocation = -1L;
    /**
     * Package-private, and set true only by the DownloadTask constructor.
     */
    boolean isOffline = false;

    public ResourceProvider(PlatformCourseInfo platformCourseInfo, PlatformResource platformResource) {
        this(platformCourseInfo, platformResource, -1L);
    }

    public ResourceProvider(PlatformCourseInfo platformCourseInfo, PlatformResource platformResource, long location) {
        this.mPlatformResource = platformResource;
        this.mPlatformCourseInfo = platformCourseInfo;
        this.mLocation = location;
    }

    public ResourceProvider(DownloadTask mDownloadTask) {
        isOffline = true;
        this.mDownloadTask = mDownloadTask;
        try {
            // Reads two JSON string fields and maps each one with the shared Jackson mapper from
            // DownloadHelper. Any of the caught exceptions prints a trace and leaves the later
            // fields null. For example, if the course info parses but
            // repoExtraDataPlatformResource is missing, mPlatformCourseInfo is set and
            // mPlatformResource stays null.
            String extraData = mDownloadTask.getRepositories().get(0).getExtraData();
            JSONObject jsonObject = new JSONObject(extraData);
            String courseInfo = jsonObject.getString("repoExtraDataPlatformCourseInfo");
            mPlatformCourseInfo = DownloadHelper.getMapperInstance().readValue(courseInfo, PlatformCourseInfo.class);
            String resourceStr = jsonObject.getString("repoExtraDataPlatformResource");
            mPlatformResource = DownloadHelper.getMapperInstance().readValue(resourceStr, PlatformResource.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public StudyDataManager getDataManager() {
        // Created lazily, so each provider holds at most one StudyDataManager.
        if (mDataManager == null) {
            mDataManager = new StudyDataManager();
        }
        return mDataManager;
    }

    public DownloadTask getDownloadTask() {
        // Offline providers return the stored task. Online ones query DownloadHelper on every call
        // and never cache the result.
        if (isOffline()) {
            return mDownloadTask;
        } else {
            return DownloadHelper.getDownloadTask(mPlatformResource.getType(),  mPlatformResource.getUuid());
        }
    }

    public long getLocation() {
        return mLocation;
    }

    public PlatformCourseInfo getPlatformCourseInfo() {
        return mPlatformCourseInfo;
    }

    public PlatformResource getPlatformResource() {
        return this.mPlatformResource;
    }

    public boolean isOffline() {
        return isOffline;
    }

    public void setLocation(long location) {
        this.mLocation = location;
    }


}
