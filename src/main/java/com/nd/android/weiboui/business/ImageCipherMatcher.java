/*
 * Eager singleton that compares a microblog's comma-separated image list with the image list in
 * its cipher data, entry by entry.
 */
package com.nd.android.weiboui.business;

import com.nd.android.weibo.bean.microblog.MicroBlogCipher;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;

import utils.StringUtils;

public class ImageCipherMatcher {
	private static ImageCipherMatcher instance = new ImageCipherMatcher();
	
	private ImageCipherMatcher() {
		
	}
	
	public static ImageCipherMatcher getInstance() {
		return instance;
	}
	
	// returns the first image whose entry is the same in the plain and the cipher image lists
	public String findMatchingImage(final MicroblogInfoExt microblogInfoExt) {
		// When the item has images, the cipher object is dereferenced directly, so it must not be
		// null then.
		MicroBlogCipher microBlogCipher = AttachInfo.getMicroBlogCipher(microblogInfoExt);
		if (!StringUtils.isEmpty(microblogInfoExt.getImage()) && !StringUtils.isEmpty(microBlogCipher.getImageList())) {
			String[] allUrls = microblogInfoExt.getImage().split(",");
			String[] cipherUrls = microBlogCipher.getImageList().split(",");
			// Comparison is by position and stops at the shorter list: "a,b,c" against "x,b"
			// yields "b"; null if no position matches.
			for (int i = 0; i < allUrls.length && i < cipherUrls.length; i++) {
				if (allUrls[i].equals(cipherUrls[i])) {
					return allUrls[i];
				}
			}
		}
		
		return null;
	}
}
