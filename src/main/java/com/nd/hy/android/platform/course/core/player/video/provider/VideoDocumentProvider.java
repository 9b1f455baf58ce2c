/*
 * Builds an image document for the reader from a video's document. It picks the first image file
 * group, takes the address from the first host and that group's path, and adds one page per file
 * name, with a page number and a show time from the relation at the same position. Success and
 * failure are both reported through the listener passed to load, and nothing is kept between
 * calls.
 */
package com.nd.hy.android.platform.course.core.player.video.provider;

import com.nd.hy.android.platform.course.core.model.resource.DocumentFileItem;
import com.nd.hy.android.platform.course.core.model.resource.DocumentResource;
import com.nd.hy.android.platform.course.core.model.resource.VideoDocRelation;
import com.nd.hy.android.platform.course.core.model.resource.VideoDocument;
import com.nd.sdp.ele.android.reader.ContentProvider;
import com.nd.sdp.ele.android.reader.core.listener.OnDocLoadingListener;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.video.doc.model.VideoDocPage;

import java.io.File;
import java.util.List;

/**
 * The document shown beside a video: its page images on the document's first host, each page with
 * the time it shows at (its relation; pages without one show to the end).
 */
public class VideoDocumentProvider extends ContentProvider {
    private final VideoDocument mVideoDocument;

    public VideoDocumentProvider(VideoDocument videoDocument) {
        mVideoDocument = videoDocument;
    }

    @Override
    public void load(OnDocLoadingListener listener) {
        DocumentResource resource = mVideoDocument.getDocumentResource();
        DocumentFileItem images = null;
        // Leaves images null when the document or its file groups are missing, and the next check
        // turns that into a failure.
        if (resource != null && resource.getFileItems() != null) {
            for (DocumentFileItem item : resource.getFileItems()) {
                if ("image".equalsIgnoreCase(item.getType()) || "imagegroup".equalsIgnoreCase(item.getType())) {
                    images = item;
                    break;
                }
            }
        }
        // A non-null images means resource was non-null, so the host check is never reached with a
        // null resource.
        if (images == null || resource.getHosts() == null || resource.getHosts().isEmpty()) {
            listener.onDocLoadingFailed(new Exception("no pages"));
            return;
        }
        Document document = new Document(resource.getTitle());
        document.setId(mVideoDocument.getDocumentId());
        document.setDocType(Document.Type.IMAGE);
        // The address is host, separator, file path and a closing separator; for example host "h"
        // and path "doc/img" give "h/doc/img/", and each page's file name is set apart from it.
        document.setDocUri(resource.getHosts().get(0) + File.separator + images.getFilePath() + File.separator);
        List<VideoDocRelation> relations = mVideoDocument.getRelations();
        List<String> fileNames = images.getFileNames();
        for (int i = 0; i < fileNames.size(); i++) {
            VideoDocPage page = new VideoDocPage();
            page.setPageUrl(fileNames.get(i));
            // Relations are matched by position; with no relation the number falls back to i + 1
            // and the time to Integer.MAX_VALUE, so with three files and two relations the third
            // page gets number 3 and time Integer.MAX_VALUE.
            boolean related = relations != null && i < relations.size();
            // The long page number and time are narrowed to int here.
            page.setNumber(related ? (int) relations.get(i).getPageNum() : i + 1);
            page.setDuration(related ? (int) relations.get(i).getDuration() : Integer.MAX_VALUE);
            document.addPage(page);
        }
        listener.onDocLoadingComplete(document);
    }
}
