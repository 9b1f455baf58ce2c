/*
 * Builds attachment views from an AttachInfo type code and defines the contracts they share:
 * binding data and display options, binding a microblog, and reporting clicks and deletes.
 * AttachDisplayOptions starts with every flag false, sizes at zero and no scale type, so the views
 * fall back to local defaults.
 */
package com.nd.android.weiboui.widget.weibo.attachView;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.sdp.imapp.fix.Hack;

public class AttachViewFactory {
	public static interface MicroblogBindable {
		void setMicroblogInfo(MicroblogInfoExt microblogInfo);
		void setOnLockCbCheckdListener(CompoundButton.OnCheckedChangeListener listener);
	}
	
	public static interface AttachActionListener {
		/**
		 * In the views shown, a false return makes the view run its own onRootClick.
		 */
		boolean onAttachClick(View v, AttachInfo info);
		void onAttachDelete(AttachInfo info);
	}
	
	public static interface AttachView {
		void setAttachActionListener(AttachActionListener listener);
		void setAttachInfo(AttachInfo info, AttachDisplayOptions options);
	}
	
	public static class AttachDisplayOptions {
		public int width;
		public int height;
		public ImageView.ScaleType scaleType;		
		public boolean isLocal;
		public boolean deletable;
		public boolean useThumb;
		public boolean useOriginal;

		public boolean wrapWithTopMargin = false;
		public boolean fillParent=false;

		public AttachDisplayOptions() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

	public static View createAttachView(Context context, AttachInfo info, AttachActionListener listener) {
		View av = null;
		// Codes: -1 is the add tile, 0 image, 1 audio, 2 video. Any other code returns null.
		switch (info.type) {
		case -1:
			av = new AttachAddView(context);
			break;
		case 0:
			av = new AttachImageView(context);
			break;
		case 1:
			av = new AttachAudioView(context);
			break;
		case 2:
			av = new AttachVideoView(context);
			break;
		default:
			break;
		}

		// The listener is attached only when the created view implements AttachView. Display
		// options still need a setAttachInfo call from the caller.
		if (null != av && av instanceof AttachView) {
			((AttachView) av).setAttachActionListener(listener);
		}
		
		return av;
	}
}
