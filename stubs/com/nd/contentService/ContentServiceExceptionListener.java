/* Stand-in for the maker's content-service UI SDK (not served): told when an upload fails with an error. */
package com.nd.contentService;

import com.nd.smartcan.core.restful.ResourceException;

public interface ContentServiceExceptionListener {
    void onException(String taskId, String filePath, boolean canceled, Exception e);

    /** Asked for a new session when the entity's one has expired. */
    void onRefreshSession(ContentServiceUploadEntity uploadEntity) throws ResourceException;
}
