/* Stand-in for ContentServiceAvatarManager of the maker's SDK (not served): only the members the app calls. */
package com.nd.contentService;

public class ContentServiceAvatarManager {
}
