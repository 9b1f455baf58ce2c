/* Stand-in for TotalSizeLimitedDiscCache of the maker's SDK (not served): only the members the app calls. */
package com.nostra13.universalimageloader.cache.disc.impl;

public class TotalSizeLimitedDiscCache {
}
