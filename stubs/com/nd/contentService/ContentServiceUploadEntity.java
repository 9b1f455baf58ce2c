/* Stand-in for ContentServiceUploadEntity of the maker's SDK (not served): only the members the app calls. */
package com.nd.contentService;

public class ContentServiceUploadEntity {
}
