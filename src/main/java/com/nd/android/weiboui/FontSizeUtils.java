/*
 * Reads pixel dimensions from the current theme's styled attributes, falling back to 30 pixels
 * when no context is given or the lookup throws. Each getter obtains a TypedArray for a styleable
 * set, reads one dimension converted to whole pixels, then recycles the array. The text-size
 * getters for microblogs and comments both delegate to the medium font size.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.StyleableRes;

public class FontSizeUtils {
	public static int getMediumFontSize(Context context) {
		TypedArray arr = null;
		int mediumFontSize = 30;
		if (context == null) {
			return 30;
		}
		try {
			arr = context.obtainStyledAttributes(com.nd.sdp.android.common.res.R.styleable.FontSize);
			// getDimensionPixelSize also returns the default 30 when the theme leaves font_medium
			// unset, so callers get 30 in three cases: a null context, a missing attribute, or an
			// exception.
			mediumFontSize = arr.getDimensionPixelSize(com.nd.sdp.android.common.res.R.styleable.FontSize_font_medium,30);
			arr.recycle();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return mediumFontSize;
	}
	
	/**
	 * Follows the same steps and fallbacks as getMediumFontSize.
	 */
	public static int getMediumFontSizeSafe(Context context) {
		TypedArray arr = null;
		int mediumFontSize = 30;
		if (context == null) {
			return 30;
		}
		try {
			arr = context.obtainStyledAttributes(com.nd.sdp.android.common.res.R.styleable.FontSize);
			mediumFontSize = arr.getDimensionPixelSize(com.nd.sdp.android.common.res.R.styleable.FontSize_font_medium,30);
			arr.recycle();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return mediumFontSize;
	}
        
    public static int getDimensionFromAttrs(Context context, @StyleableRes int[] styleable, @StyleableRes int index) {
        TypedArray arr = null;
        int dimension = 30;
        if (context == null) {
            return 30;
        }
        try {
            arr = context.obtainStyledAttributes(styleable);
            dimension = arr.getDimensionPixelSize(index, 30);
            arr.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dimension;
    }

    /** The size, in pixels, of a microblog's text and of the pictures (emotions, tags) set in it. */
    public static int getMicroblogTextSize(Context context) {
        return getMediumFontSize(context);
    }

    /** The size, in pixels, of a comment's text and of the pictures set in it. */
    public static int getCommentTextSize(Context context) {
        return getMediumFontSize(context);
    }
}
