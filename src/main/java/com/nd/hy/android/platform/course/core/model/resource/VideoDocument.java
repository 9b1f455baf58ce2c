/*
 * Ties a video to a document: it carries the document's id, the full document data and the timing
 * relations, and VideoDocumentProvider turns these into timed page images. The empty constructor
 * lets a mapper fill it by setters, and the four-argument one sets everything at once.
 */
package com.nd.hy.android.platform.course.core.model.resource;

import java.io.Serializable;
import java.util.List;

/**
 * The document shown beside a video, and when each page shows.
 */
public class VideoDocument implements Serializable {
    private String mVideoId;
    /**
     * VideoDocumentProvider uses this as the id of the document it builds, while the title and
     * files come from mDocumentResource.
     */
    private String mDocumentId;
    private DocumentResource mDocumentResource;
    /**
     * The i-th relation times the i-th image file; files past the end of this list get no
     * relation.
     */
    private List<VideoDocRelation> mRelations;

    public VideoDocument() {
    }

    public VideoDocument(String videoId, String documentId, DocumentResource documentResource, List<VideoDocRelation> relations) {
        this.mVideoId = videoId;
        this.mDocumentId = documentId;
        this.mDocumentResource = documentResource;
        this.mRelations = relations;
    }

    public String getVideoId() {
        return mVideoId;
    }

    public void setVideoId(String videoId) {
        this.mVideoId = videoId;
    }

    public String getDocumentId() {
        return mDocumentId;
    }

    public void setDocumentId(String documentId) {
        this.mDocumentId = documentId;
    }

    public DocumentResource getDocumentResource() {
        return mDocumentResource;
    }

    public void setDocumentResource(DocumentResource documentResource) {
        this.mDocumentResource = documentResource;
    }

    public List<VideoDocRelation> getRelations() {
        return mRelations;
    }

    public void setRelations(List<VideoDocRelation> relations) {
        this.mRelations = relations;
    }
}
