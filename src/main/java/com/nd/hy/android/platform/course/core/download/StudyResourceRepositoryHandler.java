/*
 * queryResource, overridden from the download library's repository handler, turns a repository
 * into the resources of a task. The uri "courseId,resourceId" is split to ask StudyDataManager for
 * the video or document, blocking until its last emission. The fetched resource is written into
 * the repository's extra data before the download resources are built. Any other type, or a
 * resource with no usable files, ends in a repository error.
 */
package com.nd.hy.android.platform.course.core.download;

import com.nd.hy.android.platform.course.core.download.base.AbsStudyRepositoryHandler;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.model.resource.DocumentFileItem;
import com.nd.hy.android.platform.course.core.model.resource.DocumentResource;
import com.nd.hy.android.platform.course.core.model.resource.VideoFileItem;
import com.nd.hy.android.platform.course.core.model.resource.VideoResource;
import com.nd.hy.android.platform.course.core.service.StudyDataManager;
import com.nd.sdp.ele.android.download.core.base.Constants;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.download.core.exception.DownloadException;

/**
 * The download repositories of videos and documents (a repository is named after its ResourceType):
 * the platform tells the resource; a video downloads its first file that answers (tagged "video"), a
 * document its files on its first host (tagged "document"). The resource is kept under
 * "repoExtraDataVideo" or "repoExtraDataDocument".
 */
public class StudyResourceRepositoryHandler extends AbsStudyRepositoryHandler {

    @Override
    protected ResourceCreator queryResource(ResourceRepository repository, long version) throws Exception {
        // For uri "c1,r9", uriParams is ["c1","r9"]; a uri without a comma makes uriParams[1]
        // throw.
        String[] uriParams = repository.getUri().split(",");
        // valueOf throws IllegalArgumentException for a name outside ResourceType, so the
        // repository name must be an exact constant name.
        ResourceType type = ResourceType.valueOf(repository.getName());
        StudyDataManager dataManager = new StudyDataManager();
        ResourceCreator creator = ResourceCreator.creator();
        if (type == ResourceType.VIDEO || type == ResourceType.NDR_VIDEO) {
            // lastOrDefault(null) gives null when the observable completes empty, which falls
            // through to the error at the end.
            VideoResource video = dataManager.getVideo(uriParams[0], uriParams[1], true, type).toBlocking().lastOrDefault(null);
            if (video != null && video.getFileItems() != null && !video.getFileItems().isEmpty()) {
                // Written before the resources are added so the extra data holds the resource
                // whenever the query succeeds; putExtraData keeps the other keys already there.
                repository.setExtraData(putExtraData(repository.getExtraData(), "repoExtraDataVideo", video));
                VideoFileItem item = video.getFileItems().get(0);
                // Only the first file item is used; detectUrlValidity probes its urls in order
                // with an empty suffix and throws if none answers below 400, failing the query.
                creator.addResource(DownloadResource.Builder(detectUrlValidity(item.getUrls(), "")).title(video.getTitle()).extraData("video"));
                return creator;
            }
        } else if (type == ResourceType.DOCUMENT || type == ResourceType.NDR_DOCUMENT) {
            DocumentResource document = dataManager.getDocument(uriParams[0], uriParams[1], true, type).toBlocking().lastOrDefault(null);
            if (document != null && document.getFileItems() != null && document.getHosts() != null && !document.getHosts().isEmpty()) {
                repository.setExtraData(putExtraData(repository.getExtraData(), "repoExtraDataDocument", document));
                for (DocumentFileItem item : document.getFileItems()) {
                    for (String fileName : item.getFileNames()) {
                        // For host "h", path "p" and file names "f1" and "f2", this adds "h/p/f1"
                        // and "h/p/f2", all taken from the first host.
                        creator.addResource(DownloadResource.Builder(document.getHosts().get(0) + "/" + item.getFilePath() + "/" + fileName)
                                .title(document.getTitle()).extraData("document"));
                    }
                }
                return creator;
            }
        }
        throw new DownloadException(Constants.EXCEPTION_REPOSITORY_ERROR);
    }
}
