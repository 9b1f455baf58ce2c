/*
 * Sets up the microblog module at startup. It stores the context in WeiboEnvironment.context,
 * which starts null, and registers the two config implementations with their singleton managers.
 * It then loads emotion data with the same context.
 */
package com.nd.weibo;

import android.content.Context;

import com.nd.android.cmtirt.CmtIrtConfigManager;
import com.nd.android.cmtirt.ICmtIrtConfigInterface;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.android.weibo.IMicroblogConfigInterface;
import com.nd.android.weibo.MicroblogConfigManager;

/**
 *  程序初始化的地方
 */
public class WeiboInitializer {
	public static void init(Context ctx,
							IMicroblogConfigInterface microblogConfig,
							ICmtIrtConfigInterface cmtIrtConfig) {
		WeiboEnvironment.context = ctx;
		MicroblogConfigManager.INSTANCE.setMicroblogConfig(microblogConfig);
		CmtIrtConfigManager.INSTANCE.setCmtIrtConfig(cmtIrtConfig);
		
		EmotionManager.getInstance().initData(ctx);
		
	}
}
