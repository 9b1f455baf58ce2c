/*
 * Wraps a bitmap in an ImageSpan, and renders the weibo_view_secret_imageholder layout into a
 * bitmap through ImageUtils.getViewBitmap to serve as that span's placeholder image.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.android.weiboui.utils.common.ImageUtils;

/**
 * 秘钥ImageSpan
 */
public class SecretImageSpan extends ImageSpan {

	public SecretImageSpan(Context context, Bitmap bitmap) {
		super(context, bitmap);
	}

	/**
	 * 创建可以支持ImageSpan的替换bitmap
	 */
	public static Bitmap createImageHolderBitmap(Context context){
		View view = LayoutInflater.from(context).inflate(R.layout.weibo_view_secret_imageholder, null);
		return ImageUtils.getViewBitmap(view);
	}
}
