/*
 * Holds one frame's bitmap with its index and uncompressed byte size, and decodes the bitmap again
 * from filePath when it is missing or recycled.
 */
package com.nd.android.weiboui.widget.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

public class GifFrame
{
	public Bitmap	bitmap;

	public int		index;
	// 未压缩时的内存大小
	public long	byteCount;
	public String	filePath;

	public GifFrame(Bitmap bitmap, int index)
	{
		this.bitmap = bitmap;
		this.index = index;

		if (bitmap != null)
		{
			// Row stride times height, e.g. 50 rows of 400 bytes give 20000.
			byteCount = bitmap.getRowBytes() * bitmap.getHeight();
		}
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	public Bitmap getBitmap()
	{
		if (bitmap == null || bitmap.isRecycled())
		{
			if (TextUtils.isEmpty(filePath))
			{
				return null;
			}
			// The decoded bitmap replaces the field, so later calls reuse it.
			bitmap = BitmapFactory.decodeFile(filePath);
		}
		return bitmap;
	}
}
