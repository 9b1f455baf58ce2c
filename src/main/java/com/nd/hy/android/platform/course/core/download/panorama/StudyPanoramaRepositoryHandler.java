/*
 * Resolves a download repository of the panorama kind into something the downloader can fetch.
 * queryResource checks the repository name and splits its uri into a course id and a resource id.
 * It then fetches the resource synchronously through a StudyDataManager that is built lazily,
 * stores the resource in the repository's extra data and hands it to parsePanoramaResource, which
 * turns its urls into one DownloadResource. A repository with another name, or one whose fetch
 * yields nothing, ends in a DownloadException.
 */
package com.nd.hy.android.platform.course.core.download.panorama;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.hy.android.platform.course.core.download.base.AbsStudyRepositoryHandler;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.model.resource.PanoramaResource;
import com.nd.hy.android.platform.course.core.service.StudyDataManager;
import com.nd.sdp.ele.android.download.core.base.Constants;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.download.core.exception.DownloadException;

public class StudyPanoramaRepositoryHandler extends AbsStudyRepositoryHandler {

    public static final String PANORAMA_NAME = ResourceType.PANORAMA.name();
    public static final Parcelable.Creator<StudyPanoramaRepositoryHandler> CREATOR = new Parcelable.Creator<StudyPanoramaRepositoryHandler>() {
        @Override
        public StudyPanoramaRepositoryHandler createFromParcel(Parcel in) {
            // The handler is rebuilt whole with readSerializable rather than field by field, so
            // the matching write must put the handler into the parcel as a Serializable.
            return (StudyPanoramaRepositoryHandler) in.readSerializable();
        }

        @Override
        public StudyPanoramaRepositoryHandler[] newArray(int size) {
            return new StudyPanoramaRepositoryHandler[size];
        }
    };

    private StudyDataManager mStudyDataManager;

    @Override
    protected ResourceCreator queryResource(final ResourceRepository repository, long version) throws Exception {
        String name = repository.getName();
        // Only repositories named after the PANORAMA enum constant are handled; any other name
        // falls through to the exception below.
        if (name != null && PANORAMA_NAME.equals(name)) {
            // uri is "courseId,resourceId"
            String[] uriParams = repository.getUri().split(",");
            // For a uri "c1,r7" this gives courseId "c1" and resourceId "r7"; a uri without a
            // comma makes the next line throw ArrayIndexOutOfBoundsException instead of a
            // DownloadException.
            String courseId = uriParams[0];
            String resourceId = uriParams[1];
            // toBlocking blocks the calling thread until the observable completes; lastOrDefault
            // keeps its final emission, or null when nothing was emitted.
            PanoramaResource resource =//
                    getStudyDataManager().getPanoramaResource(courseId, resourceId)//
                            .toBlocking()//
                            .lastOrDefault(null);
            if (resource != null) {
                // The fetched resource is merged into whatever extra data the repository already
                // holds, under the key "repoExtraDataPanorama".
                repository.setExtraData(putExtraData(repository.getExtraData(), "repoExtraDataPanorama", resource));
                // This can return null when the resource has no urls, so callers get null rather
                // than the exception in that case.
                return parsePanoramaResource(resource);
            }
        }
        throw new DownloadException(Constants.EXCEPTION_REPOSITORY_ERROR);
    }

    private ResourceCreator parsePanoramaResource(PanoramaResource resource) throws DownloadException {
        ResourceCreator creator = null;
        // With a null or empty url list no creator is built and null is returned.
        if (resource != null && resource.getUrls() != null && !resource.getUrls().isEmpty()) {
            creator = ResourceCreator.creator();
            // A single download entry is built from the url that detectUrlValidity picks out of
            // the list; the extra data is "panorama_photo" for type 402 and "panorama_video" for
            // every other type.
            creator.addResource(//
                    DownloadResource//
                            .Builder(detectUrlValidity(resource.getUrls(), ""))//
                            .title(resource.getTitle())//
                            .extraData(resource.getType() == 402 ? "panorama_photo" : "panorama_video"));
        }
        return creator;
    }


    /**
     * Created on first use and reused afterwards; the null check is not synchronized.
     */
    private StudyDataManager getStudyDataManager() {
        if (mStudyDataManager == null) {
            mStudyDataManager = new StudyDataManager();
        }
        return mStudyDataManager;
    }
}
