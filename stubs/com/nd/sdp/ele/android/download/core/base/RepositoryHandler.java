/*
 * Stand-in for the maker's download library (not served by any registry): what turns a repository of
 * its kind into the files to download. A handler travels in parcels as a whole (Serializable).
 */
package com.nd.sdp.ele.android.download.core.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class RepositoryHandler implements Parcelable, Serializable {

    /** The files a repository resolves to. */
    public static class ResourceCreator implements Serializable {
        private final List<DownloadResource> mResources = new ArrayList<DownloadResource>();

        public static ResourceCreator creator() {
            return new ResourceCreator();
        }

        public ResourceCreator addResource(DownloadResource resource) {
            mResources.add(resource);
            return this;
        }

        public List<DownloadResource> getResources() {
            return mResources;
        }
    }

    /**
     * @param version the repository's version, 0 for a first download
     * @return the files, or null when the repository has none
     */
    protected abstract ResourceCreator queryResource(ResourceRepository repository, long version) throws Exception;

    public ResourceCreator resolve(ResourceRepository repository, long version) throws Exception {
        return queryResource(repository, version);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }
}
