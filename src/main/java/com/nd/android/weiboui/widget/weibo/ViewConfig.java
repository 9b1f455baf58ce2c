/*
 * Holds the display switches that the microblog item views are built with. The fields are public
 * and mutable with fixed defaults. The static factories return a new preset instance per screen,
 * which callers may adjust afterwards. The class is Serializable, so a config can travel through a
 * Bundle or Intent.
 */
package com.nd.android.weiboui.widget.weibo;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 初始化微博 view 所需的配置
 */
public class ViewConfig implements Serializable {
	/**
	 * A fixed id keeps serialized configs readable as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	// 是否显示围观数
    public boolean isShowGlancesNum = false;

    // 是否允许点击头像
    public boolean isCanClickAvatar = false;

    // 是否需要底部ActionBar
    public boolean isNeedFooterBar = false;

    // 是否微博详情样式 true-详情样式, false-列表样式
    public boolean isMicroblogDetail = false;

    // 是否需要加载转发微博
    public boolean isNeedLoadForwardBroadcast = false;

    // 是否需要处理点赞状态
    public boolean isNeedHandlePraiseState = false;

    // 是否需要显示圈子选择
    public boolean isNeedShowCircle = false;

    // 是否需要显示右上角的标识
    public boolean isNeedShowRightTopFlag = false;

    // 是否需要显示右上角的眼睛标识
    public boolean isNeedShowRightTopEyeFlag = false;

    // 是否显示位置信息
    public boolean isShowLocation = true;

    // 请求码
    public int requestCode = -1;

    // 是否强制关闭圈子选择
    public boolean forceCloseSelectCircle = false;

    // 是否屏蔽底部栏
    public boolean isBlockFooter = false;

    // 是否需要异步获取用户信息
    public boolean isNeedFetchUserInfoAsync = false;

    // 是否显示弹幕
    public boolean isShowBarrage = false;
    
    // 是否显示打赏
    public boolean isShowReward = true;
    
    // 所属的组件Key
    public String componentKey;

    /**
     * A bare instance has only isShowLocation and isShowReward on, requestCode -1 and componentKey
     * null.
     */
    public ViewConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 创建专用群列表
     */
    public static ViewConfig createPublicListConfig() {
        // Same flags as the SNS list plus component key "A08", which makes it identical to the
        // topic list config.
        ViewConfig config = createSNSListConfig();
        config.componentKey = "A08";
        return config;
    }

    /**
     * 创建话题列表
     */
    public static ViewConfig createTopicListConfig() {
        // Identical to createPublicListConfig.
        ViewConfig config = createSNSListConfig();
        config.componentKey = "A08";
        return config;
    }

    /**
     * 创建校园圈列表
     */
    public static ViewConfig createMySchoolListConfig() {
        // Differs from the SNS list only by component key "A26".
        ViewConfig config = createSNSListConfig();
        config.componentKey = "A26";
        return config;
    }

    /**
     * 创建 at 我的列表
     */
    public static ViewConfig createMsgAtMeListConfig() {
        // Like the SNS list, but it does not load forward broadcasts or show glance counts. Key
        // "A08".
        ViewConfig config = new ViewConfig();
        config.isNeedFooterBar = true;
        config.isCanClickAvatar = true;
        config.isNeedHandlePraiseState = true;
        config.isNeedShowRightTopFlag = true;
        config.componentKey = "A08";
        return config;
    }

    /**
     * 创建点赞我的列表
     */
    public static ViewConfig createMsgPraiseMeConfig() {
        // The most minimal preset: only avatar clicks are on, rewards are hidden, and there is no
        // footer bar or component key.
        ViewConfig config = new ViewConfig();
        config.isCanClickAvatar = true;
        config.isShowReward = false;
        return config;
    }

    /**
     * 创建热门微博列表
     */
    public static ViewConfig createHotWeiboConfig() {
        // Like the at-me list but also shows glance counts. It still does not load forward
        // broadcasts.
        ViewConfig config = new ViewConfig();
        config.isNeedFooterBar = true;
        config.isCanClickAvatar = true;
        config.isShowGlancesNum = true;
        config.isNeedHandlePraiseState = true;
        config.isNeedShowRightTopFlag = true;
        config.componentKey = "A08";
        return config;
    }

    /**
     * 创建微博详情
     */
    public static ViewConfig createDetailConfig() {
        // The only preset with the detail style and requestCode 2. It shows the circle choice but
        // has no footer bar. Key "A09".
        ViewConfig config = new ViewConfig();
        config.isCanClickAvatar = true;
        config.isMicroblogDetail = true;
        config.isShowGlancesNum = true;
        config.isNeedHandlePraiseState = true;
        config.isNeedShowCircle = true;
        config.requestCode = 2;
        config.componentKey = "A09";
        return config;
    }

    /**
     * 创建主页菜单中选择的列表
     */
    public static ViewConfig createHomePageListConfig() {
        // Unlike most list presets, avatars are not clickable here. It shows the circle choice and
        // loads forward broadcasts.
        ViewConfig config = new ViewConfig();
        config.isNeedFooterBar = true;
        config.isShowGlancesNum = true;
        config.isNeedHandlePraiseState = true;
        config.isNeedLoadForwardBroadcast = true;
        config.isNeedShowCircle = true;
        config.isNeedShowRightTopFlag = true;
        config.componentKey = "A08";
        return config;
    }

    /**
     * 心情列表
     */
    public static ViewConfig createMoodListConfig(boolean isNeedShowRightTopEyeFlag,
            boolean isBlockFooter,
            boolean isNeedFetchUserInfoAsync) {
        // Three switches come from the caller. It sets no right-top flag and no component key.
        ViewConfig config = new ViewConfig();
        config.isNeedFooterBar = true;
        config.isCanClickAvatar = true;
        config.isNeedLoadForwardBroadcast = true;
        config.isShowGlancesNum = true;
        config.isNeedHandlePraiseState = true;
        config.isNeedShowRightTopEyeFlag = isNeedShowRightTopEyeFlag;
        config.isBlockFooter = isBlockFooter;
        config.isNeedFetchUserInfoAsync = isNeedFetchUserInfoAsync;
        return config;
    }
    
    /**
     * 公用的微博列表
     */
    public static ViewConfig createSNSListConfig() {
        // Base for the public, topic, school and virtual organisation lists. componentKey stays
        // null, so callers needing one set it afterwards.
        ViewConfig config = new ViewConfig();
        config.isNeedFooterBar = true;
        config.isCanClickAvatar = true;
        config.isNeedLoadForwardBroadcast = true;
        config.isShowGlancesNum = true;
        config.isNeedHandlePraiseState = true;
        config.isNeedShowRightTopFlag = true;
        return config;
    }

    /**
     * 虚拟机构列表
     */
    public static ViewConfig createVirtualOrgListConfig() {
        // Returns a fresh SNS list config with no changes.
        return createSNSListConfig();
    }
}
