/* Stand-in for ContentServiceCircleProcessor of the maker's SDK (not served): only the members the app calls. */
package com.nd.contentService.utils;

public class ContentServiceCircleProcessor {
}
