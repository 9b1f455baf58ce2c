/*
 * Static checks that report whether optional components are present, each by asking AppFactory for
 * a component by id or, for QA and download, by falling back to an older channel helper.
 */
package com.nd.sdp.android.module.mutual.util;

import com.nd.sdp.android.module.mutual.base.Config;
import com.nd.sdp.android.module.mutual.common.ChannelFactory;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * 依赖检测
 */
public class DependenciesCheckedUtil {

    public DependenciesCheckedUtil() {
    }

    /**
     * 是否订阅拥有依赖
     * @return true 存在 flase 不存在
     */
    public static boolean hasSubscribeDependency() {
        // A non-null getComponent result counts as present; the interest check at the end uses
        // componentExist instead.
        return AppFactory.instance().getComponent("com.nd.sdp.component.ele-subscription") != null;
    }


    /**
     * 是否包含小助手依赖
     * @return true包含 false不包含
     */
    public static boolean hasFaqDependency() {
        return AppFactory.instance().getComponent("com.nd.sdp.component.elearning-act") != null;
    }

    /**
     * 是否包含问答依赖
     * @return true包含 false不包含
     */
    public static boolean hasAnswerDependency() {
        //我的学习为2.0版本
        if (ChannelFactory.isContainChannel("emylearn") && Config.isMyStudy2) {
            // The component lookup applies only when the "emylearn" channel exists and
            // Config.isMyStudy2 is true; otherwise the else branch decides.
            return AppFactory.instance().getComponent("com.nd.sdp.component.ele-qa") != null;
        } else {//去老接口判断
            // Outside that case, QA and download both come down to this same helper check, so they
            // report the same result.
            return ChannelFactory.getOldElearningChannelHelper() != null;
        }
    }

    /**
     * 是否包含下载依赖
     * @return true包含 false不包含
     */
    public static boolean hasDownloadDependency() {
        //我的学习为2.0版本
        if (ChannelFactory.isContainChannel("emylearn") && Config.isMyStudy2) {
            return AppFactory.instance().getComponent("com.nd.sdp.component.elearning-course") != null;
        } else {//下载去老接口判断
            return ChannelFactory.getOldElearningChannelHelper() != null;
        }
    }

    /**
     * 是否包含兴趣课程依赖
     * @return true包含 false不包含
     */
    public static boolean hasRecocourseDependency() {
        return AppFactory.instance().componentExist("com.nd.sdp.component.e-recommend-course");
    }
}
