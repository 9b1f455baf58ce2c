/*
 * Stand-in for the maker's download library (not served by any registry): a download task: its repositories, the
 * files they resolve to and its state.
 */
package com.nd.sdp.ele.android.download.core.data.model;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DownloadTask implements Serializable {
    public enum Status {
        WAITING, DOWNLOADING, COMPLETED, ERROR
    }

    private final long mTaskId;
    private final String mTitle;
    private final List<ResourceRepository> mRepositories = new ArrayList<ResourceRepository>();
    private final List<DownloadResource> mResources = new ArrayList<DownloadResource>();
    private Status mStatus = Status.WAITING;

    public DownloadTask(long taskId, String title, ResourceRepository repository) {
        mTaskId = taskId;
        mTitle = title;
        mRepositories.add(repository);
    }

    public long getTaskId() {
        return mTaskId;
    }

    public String getTitle() {
        return mTitle;
    }

    public List<ResourceRepository> getRepositories() {
        return mRepositories;
    }

    public List<DownloadResource> getResources() {
        return mResources;
    }

    public Status getStatus() {
        return mStatus;
    }

    public void setStatus(Status status) {
        mStatus = status;
    }

    public boolean isCompleted() {
        return mStatus == Status.COMPLETED;
    }

    /** Marks the resource downloaded to that file. */
    public void complete(DownloadResource resource, File file) {
        resource.complete(file.getPath());
    }
}
