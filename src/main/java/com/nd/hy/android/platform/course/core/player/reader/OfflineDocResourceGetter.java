/*
 * Turns a download task for a course document into a reader Document, or opens HTML5 content in
 * WebViewActivity. load recovers the DocumentResource stored as JSON in the task's first
 * repository, classifies it with getFileType and dispatches on the result. PDF tries a downloaded
 * .pdf and falls back to downloaded .jpg pages. The image types use downloaded pages or remote
 * URLs, and for a completed task fall back to a PDF when the PDF plugin class is present. Results
 * and failures go to the OnDocLoadingListener passed in, with the provider's stored location
 * applied as the current page when it is zero or more.
 */
package com.nd.hy.android.platform.course.core.player.reader;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.model.resource.DocumentFileItem;
import com.nd.hy.android.platform.course.core.model.resource.DocumentResource;
import com.nd.hy.android.platform.course.core.player.FileCryptHelper;
import com.nd.hy.android.platform.course.core.player.ICoursePlayerContainer;
import com.nd.hy.android.platform.course.core.player.provider.ResourceProvider;
import com.nd.hy.android.platform.course.core.player.reader.html5.WebViewActivity;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.reader.core.listener.OnDocLoadingListener;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.core.model.Page;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OfflineDocResourceGetter {
    /**
     * These are the kinds of document both loaders distinguish; the string values are only exposed
     * through getValue.
     */
    public enum FileType {
        PDF("pdf"), IMAGE("image"), IMAGEGROUP("imagegroup"), HTML5("html5");
        String mValue;

        FileType(String value) {
            this.mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }

    /**
     * Holds the type from the latest load call, which that call switches on.
     */
    private FileType mFileType;
    private String mUserId;
    private ResourceProvider mResourceProvider;
    private ICoursePlayerContainer mContainer;

    public OfflineDocResourceGetter(String userId, ResourceProvider resourceProvider, ICoursePlayerContainer container) {
        this.mUserId = userId;
        this.mResourceProvider = resourceProvider;
        this.mContainer = container;
    }

    /**
     * With resources null, the pages are remote URLs from the first image or imagegroup file item.
     * Otherwise they are local paths of downloaded resources tagged document whose URI contains
     * .jpg. Returns null when no page results, including for an empty resource list.
     */
    private Document createImageDocument(String id, String title, DocumentResource documentResource, List<DownloadResource> resources) {
        Document result = null;
        Document doc = new Document(title);
        doc.setDocType(Document.Type.IMAGE);
        doc.setId(id);
        if (resources == null) {
            List<DocumentFileItem> docItems = documentResource.getFileItems();
            DocumentFileItem imagesInfo = null;
            for (int i = 0; i < docItems.size(); i++) {
                DocumentFileItem docItem = docItems.get(i);
                if (docItem.getType().equalsIgnoreCase("image") || docItem.getType().equalsIgnoreCase("imagegroup")) {
                    imagesInfo = docItem;
                    break;
                }
            }
            if (imagesInfo != null) {
                doc.setDocUri(documentResource.getHosts().get(0) + File.separator + imagesInfo.getFilePath() + File.separator);
                List<String> filenames = imagesInfo.getFileNames();
                for (int i = 0; i < filenames.size(); ++i) {
                    Page page = new Page();
                    page.setPageUrl(filenames.get(i));
                    doc.addPage(page);
                }
                result = doc;
            }
        } else if (resources.size() > 0) {
            for (int i = 0; i < resources.size(); i++) {
                DownloadResource dr = resources.get(i);
                if (dr.getExtraData().equals("document") && dr.getUri().indexOf(".jpg") != -1) {
                    Page page = new Page();
                    // Page numbers are indexes in the whole resource list, so skipped entries
                    // leave gaps: resources [x.pdf, a.jpg, b.jpg] give pages numbered 1 and 2.
                    page.setNumber(i);
                    page.setPageUrl(dr.getLocalPath());
                    doc.addPage(page);
                }
            }
            if (!doc.getPageList().isEmpty()) {
                result = doc;
            }
        }
        return result;
    }

    /**
     * Picks the first resource tagged document whose URI contains .pdf, and returns null if there
     * is none.
     */
    private Document createPdfDocument(String id, String title, List<DownloadResource> resources) {
        DownloadResource dr = null;
        for (int i = 0; i < resources.size(); i++) {
            dr = resources.get(i);
            if (("document".equals(dr.getExtraData())) && dr.getUri().indexOf(".pdf") != -1) {
                break;
            }
            // Clearing dr on every miss leaves it null after the loop unless a match broke out
            // early.
            dr = null;

        }
        if (dr == null) {
            return null;
        }
        Document doc = new Document(title);
        doc.setDocType(Document.Type.PDF);
        doc.setId(id);
        doc.setDocUri(dr.getLocalPath());
        // FileCryptHelper.decode is run on the local file path before the document is handed back.
        FileCryptHelper.decode(doc.getDocUri());
        return doc;
    }

    /**
     * The first repository's extra data is a JSON object whose repoExtraDataDocument field holds
     * the DocumentResource as a JSON string, which is parsed with the shared Jackson mapper. Any
     * JSON or mapping error is printed and null is returned.
     */
    private DocumentResource genDocumentResource(DownloadTask task) {
        ResourceRepository resourceRepository = task.getRepositories().get(0);
        try {
            JSONObject json = new JSONObject(resourceRepository.getExtraData());
            String documentStr = json.getString("repoExtraDataDocument");
            return DownloadHelper.getMapperInstance().readValue(documentStr, DocumentResource.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * documentType 1 means HTML5 and 2 means IMAGEGROUP. Any other value, or a null resource,
     * falls back to DownloadHelper's doc type, with image giving IMAGE and anything else PDF.
     * HTML5 and IMAGEGROUP are therefore only returned for a non-null resource.
     */
    public static FileType getFileType(DocumentResource resource) {
        return resource != null && resource.getDocumentType() == 1 ? FileType.HTML5 : (resource != null && resource.getDocumentType() == 2 ? FileType.IMAGEGROUP : (DownloadHelper.getDocType().equals("image") ? FileType.IMAGE : FileType.PDF));
    }

    /**
     * Detects the optional PDF render plugin by loading its class by name; a missing class returns
     * false.
     */
    public static boolean hasPdfEngine() {
        try {
            Class.forName("com.nd.hy.android.reader.pdf.PdfRenderPlugin");
            return true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void load(OnDocLoadingListener listener, DownloadTask task) {
        DocumentResource resource = genDocumentResource(task);
        mFileType = getFileType(resource);
        long pos = mResourceProvider.getLocation();
        switch (mFileType) {
            case HTML5:
                if (mContainer.getActivity() != null) {
                    Document webDoc = new Document(task.getTitle());
                    // The id here is user id then uuid, while the PDF and image documents below
                    // use the uuid alone.
                    webDoc.setId(mUserId + "_" + mResourceProvider.getPlatformResource().getUuid());
                    if (pos >= 0) {
                        webDoc.setCurPage((int) pos);
                    }
                    // A completed task opens the first downloaded resource's local path; otherwise
                    // the remote index page is opened with the extra true argument, as the remote
                    // provider does.
                    if (task.isCompleted()) {
                        webDoc.setDocUri(task.getResources().get(0).getLocalPath());
                        mContainer.finish();
                        listener.onDocLoading(100);
                        WebViewActivity.start(mContainer.getActivity(), webDoc);
                    } else {
                        webDoc.setDocUri(resource.getHosts().get(0) + File.separator + "threescreen/index.html");
                        mContainer.finish();
                        listener.onDocLoading(100);
                        WebViewActivity.start(mContainer.getActivity(), webDoc, true);
                    }


                }
                break;
            case PDF:
                // A PDF-typed task may hold only images, so a missing .pdf falls back to the
                // downloaded .jpg pages.
                Document doc = createPdfDocument(mResourceProvider.getPlatformResource().getUuid(), mResourceProvider.getPlatformResource().getTitle(), task.getResources());
                if (doc == null) {
                    doc = createImageDocument(mResourceProvider.getPlatformResource().getUuid(), mResourceProvider.getPlatformResource().getTitle(), resource, task.getResources());
                }
                if (doc != null) {
                    if (pos >= 0) {
                        doc.setCurPage((int) pos);
                    }
                    listener.onDocLoadingComplete(doc);
                } else {
                    listener.onDocLoadingFailed(new Exception());
                }
                break;
            case IMAGE:
            case IMAGEGROUP:
                Document imgDoc;
                if (task.isCompleted()) {
                    imgDoc = createImageDocument(mResourceProvider.getPlatformResource().getUuid(), mResourceProvider.getPlatformResource().getTitle(), resource, task.getResources());
                } else {
                    // An unfinished task uses the remote URLs, which needs the resource parsed
                    // from the repository; IMAGE can be chosen with a null resource, hence the
                    // check.
                    imgDoc = resource == null ? null : createImageDocument(mResourceProvider.getPlatformResource().getUuid(), mResourceProvider.getPlatformResource().getTitle(), resource, null);
                }
                if (imgDoc != null) {
                    if (pos >= 0) {
                        imgDoc.setCurPage((int) pos);
                    }
                    listener.onDocLoadingComplete(imgDoc);
                } else if (task.isCompleted() && hasPdfEngine()) {
                    Document pdfDoc = createPdfDocument(mResourceProvider.getPlatformResource().getUuid(), mResourceProvider.getPlatformResource().getTitle(), task.getResources());
                    if (pdfDoc != null) {
                        if (pos >= 0) {
                            pdfDoc.setCurPage((int) pos);
                        }
                        listener.onDocLoadingComplete(pdfDoc);
                    } else {
                        listener.onDocLoadingFailed(new Exception());
                    }
                } else {
                    listener.onDocLoadingFailed(new Exception());
                }
                break;
        }
    }
}
