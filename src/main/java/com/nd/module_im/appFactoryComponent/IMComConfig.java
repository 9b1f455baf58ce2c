/*
 * Resolves IM module settings and optional features from AppFactory. Most lookups try the named
 * page's config bean first and fall back to the component-level config bean, which comes from the
 * IMComponent held by IMComponentInstance. Feature checks ask AppFactory whether another component
 * is registered under a fixed id. A few values are fixed, or have defaults applied when config is
 * missing. Any method that reads the component config needs IMComponentInstance.setIMComponent to
 * have been called first; otherwise getComponentConfigBean dereferences null and throws
 * NullPointerException.
 */
package com.nd.module_im.appFactoryComponent;

import android.text.TextUtils;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.vm.PageUri;

import nd.sdp.android.im.sdk.group.GroupManager;

import rx.Observable;

/**
 * 提供IMCom配置项
 */
public final class IMComConfig {

    /**
     * A page-level boolean counts as true only when it equals this exact lowercase text.
     */
    private static final String TRUE = "true";
    private static final String FALSE = "false";

    public IMComConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Can return null for an unconfigured page, and every caller here checks for that.
     */
    public static IConfigBean getPageConfigBean(String page) {
        return AppFactory.instance().getConfigManager().getPageConfigBean(page);
    }

    /**
     * Precondition: IMComponentInstance must already hold the component, or this throws
     * NullPointerException.
     */
    public static IConfigBean getComponentConfigBean() {
        IMComponent component = IMComponentInstance.INSTANCE.getIMComponent();
        return component.getComponentConfigBean();
    }

    /**
     * Returns null when there is no component config or the property is absent. The same holds for
     * getBugFeedBackUid.
     */
    public static String getBugFeedBackName() {
        String name = null;
        IConfigBean bean = getComponentConfigBean();
        if (bean != null) {
            name = bean.getProperty("im_bug_feedback_name", null);
        }
        return name;
    }

    public static String getBugFeedBackUid() {
        String uid = null;
        IConfigBean bean = getComponentConfigBean();
        if (bean != null) {
            uid = bean.getProperty("im_bug_feedback_uid", null);
        }
        return uid;
    }

    /**
     * The page config wins whenever it yields a non-null URI. Otherwise the component config is
     * asked, and the result is null if neither defines the property.
     */
    public static PageUri getPageProperty(String page, String property) {
        IConfigBean pageConfigBean = getPageConfigBean(page);
        PageUri uri = null;
        if (pageConfigBean != null) {
            uri = pageConfigBean.getPropertyPageUri(property, null);
            if (uri != null) {
                return uri;
            }
        }

        IConfigBean componentConfig = getComponentConfigBean();
        if (componentConfig != null) {
            uri = componentConfig.getPropertyPageUri(property, null);
        }

        return uri;
    }

    /**
     * A non-empty page value decides the result: "true" gives true, and anything else, even
     * "TRUE", gives false because equals is case-sensitive. An empty or missing page value falls
     * through to the component config with defValue. With no component config, defValue itself is
     * returned.
     */
    public static boolean getBoolProperty(String page, String property, boolean defValue) {
        IConfigBean pageConfigBean = getPageConfigBean(page);
        if (pageConfigBean != null) {
            String value = pageConfigBean.getProperty(property, "");
            if (!TextUtils.isEmpty(value)) {
                return TRUE.equals(value);
            }
        }

        IConfigBean componentConfig = getComponentConfigBean();
        if (componentConfig != null) {
            defValue = componentConfig.getPropertyBool(property, defValue);
        }

        return defValue;
    }

    /**
     * Only the page config is read, with no component fallback. The property of each item in the
     * group is joined with commas, so three items with values a, b and c give "a,b,c". The result
     * is null when the page config is missing or the group has zero items.
     */
    public static String getGroupProperty(String page, String group, String property) {
        IConfigBean pageConfigBean = getPageConfigBean(page);
        String value = null;
        if (pageConfigBean != null) {
            int itemCount = pageConfigBean.getGroupItemCount(group);
            if (itemCount != 0) {
                value = "";
                for (int i = 0; i < itemCount; i++) {
                    value += pageConfigBean.getProperty(group, i, property);
                    if (i != (itemCount - 1)) {
                        value += ",";
                    }
                }
            }
        }
        return value;
    }

    /**
     * The VOrg list counts as visible whenever VORGManager reports a non-empty VOrg name.
     */
    public static boolean getVOrgListVisible() {
        VORGManager vc = VORGManager.getInstance();
        boolean isNull = TextUtils.isEmpty(vc.getVORGName());
        return !isNull;
    }

    /**
     * This and the other availability checks below all reduce to AppFactory.getComponent(id) !=
     * null for a fixed component id.
     */
    public static boolean isActAvailable() {
        final String componentName = "com.nd.social.activity";
        return isComponentAvailable(componentName);
    }

    public static boolean isERPAvaiable() {
        final String componentName = "com.nd.social.ERP";
        return isComponentAvailable(componentName);
    }

    public static boolean isTodoAvaiable() {
        final String componentName = "com.nd.sdp.component.todolist";
        return isComponentAvailable(componentName);
    }

    public static boolean isHasGroupForum() {

        return isComponentAvailable("com.nd.social.forum");

    }

    public static boolean isGroupAdAvailable() {
        final String componentName = "com.nd.social.group-advertise";
        return isComponentAvailable(componentName);
    }

    public static boolean isQrCodeAvailable() {
        final String componentName = "com.nd.social.qr-code";
        return isComponentAvailable(componentName);
    }

    /**
     * Never returns null. When im_click_logout is missing or its URL is empty, a fixed logout page
     * URI is built instead.
     */
    public static PageUri getForceLogoutPageUri() {
        PageUri pageUri = null;
        IConfigBean componentConfig = getComponentConfigBean();
        if (componentConfig != null) {
            pageUri = componentConfig.getPropertyPageUri("im_click_logout", null);
        }

        if (pageUri == null || TextUtils.isEmpty(pageUri.getPageUrl())) {
            pageUri = new PageUri("cmp://com.nd.sdp.uc_component/logout");
        }
        return pageUri;
    }

    public static boolean isAppListAvailable() {
        final String componentName = "com.nd.social.appbox";
        return isComponentAvailable(componentName);
    }

    public static boolean isShareAvailable() {
        final String componentName = "com.nd.social.socialShare";
        return isComponentAvailable(componentName);
    }

    public static boolean isCollectionAvailable() {
        final String componentName = "com.nd.social.collection";
        return isComponentAvailable(componentName);
    }

    /**
     * Calls AppFactory directly rather than isComponentAvailable. That has the same effect here
     * because the id is a non-empty constant.
     */
    public static boolean hasSmileyMall() {
        final String componentName = "com.nd.social.emotionmall";
        return AppFactory.instance().getComponent(componentName) != null;
    }

    public static boolean isPaymentAvailable() {
        final String componentName = "com.nd.sdp.component.payment";
        return isComponentAvailable(componentName);
    }

    public static boolean isActRedenvelope() {
        final String componentName = "com.nd.social.redenvelope";
        return isComponentAvailable(componentName);
    }

    public static boolean isNetDiskAvailable() {
        final String componentName = "com.nd.social.netdisk";
        return isComponentAvailable(componentName);
    }

    /**
     * A null or empty id returns false without querying AppFactory.
     */
    public static boolean isComponentAvailable(String componentName) {
        boolean visible = !TextUtils.isEmpty(componentName);
        if (visible) {
            return AppFactory.instance().getComponent(componentName) != null;
        }
        return false;
    }

    /**
     * Returns null when there is no component config or no im_create_meetting_page property. The
     * join-meeting lookup below behaves the same way.
     */
    public static PageUri getImCreateMettingPage() {
        IConfigBean config = getComponentConfigBean();
        PageUri uri = null;
        if (config != null) {
            uri = config.getPropertyPageUri("im_create_meetting_page", null);
        }
        return uri;
    }

    public static PageUri getImJoinMettingPage() {
        IConfigBean config = getComponentConfigBean();
        PageUri uri = null;
        if (config != null) {
            uri = config.getPropertyPageUri("im_join_meeting_page", null);
        }
        return uri;
    }

    /**
     * "99U" is the result both when the component config is missing and when im_file_base_path is
     * absent.
     */
    public static String getImBaseFilePath() {
        IConfigBean config = getComponentConfigBean();
        if (config == null) {
            return "99U";
        } else {
            return config.getProperty("im_file_base_path", "99U");
        }
    }

    /**
     * 是否使用级别功能
     *
     * @return 是否使用级别功能
     */
    public static Observable<Boolean> isUseGroupLevelFunction() {
        // The answer comes from GroupManager and is delivered through the Observable, not returned
        // synchronously.
        return GroupManager.getInstance().isLevelFunctionEnable();
    }

    /**
     * A fixed order string, not read from any config.
     */
    public static String getContactTitleSort() {
        return "friend,group,official";
    }

}
