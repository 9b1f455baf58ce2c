/*
 * Reads the experiment configuration that a resource's extension data holds under a fixed key, and
 * decides whether a resource counts as an experiment. The two-argument variants first check the
 * course's user_regist_status. They yield null or false when that value is absent, is not an
 * Integer, or equals 1; otherwise they fall through to the single-resource lookup. Every
 * isCanExperience overload ends in the Integer version, which treats only type 1 as an experiment.
 */
package com.nd.hy.android.course.utils;

import com.nd.hy.android.elearning.course.data.model.CourseCatalog;
import com.nd.hy.android.platform.course.core.model.ExtendData;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.sdp.imapp.fix.Hack;

public class ExperienceUtil {

    public ExperienceUtil() {
        // 仅引用 Hack 类，永不执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据实验信息返回实验时长;
     */
    public static Integer getExpLength(CourseCatalog.ExperienceConfig expConfig){
        // A null config gives a null length rather than an exception, so callers must handle null.
        return expConfig!=null?expConfig.getExpLength():null;
    }

    /**
     * 根据资源信息返回实验类型;
     * @see com.nd.hy.android.elearning.course.data.model.CourseCatalog.ExperienceConfig#getExpType()
     */
    public static Integer getExpType(PlatformResource resource){
        CourseCatalog.ExperienceConfig expConfig=getExperienceConfig(resource);
        return expConfig!=null?expConfig.getExpType():null;
    }

    /**
     * 根据课程和资源信息返回实验类型;
     * @see com.nd.hy.android.elearning.course.data.model.CourseCatalog.ExperienceConfig#getExpType()
     */
    public static Integer getExpType(PlatformResource resource,PlatformCourseInfo courseInfo){
        CourseCatalog.ExperienceConfig expConfig=getExperienceConfig(resource,courseInfo);
        return expConfig!=null?expConfig.getExpType():null;
    }

    /**
     * 根据资源信息返回实验配置信息;
     */
    public static CourseCatalog.ExperienceConfig getExperienceConfig(PlatformResource resource){
        if (resource!=null){
            ExtendData extendData=resource.getExData();
            // A missing key yields null; a present value is cast directly to ExperienceConfig.
            Object expConfigObj=extendData.get("courseResource_experience_config");
            if (expConfigObj!=null){
                return (CourseCatalog.ExperienceConfig) expConfigObj;
            }
        }
        return null;
    }

    /**
     * 根据课程和资源信息返回实验配置信息，仅在用户报名状态不为 1 时返回;
     */
    public static CourseCatalog.ExperienceConfig getExperienceConfig(PlatformResource resource, PlatformCourseInfo courseInfo){
        if (courseInfo!=null){
            ExtendData extendData=courseInfo.getExData();
            if (extendData!=null){
                Object userRegistStatusObj=extendData.get("user_regist_status");
                // Example: status 0 or 2 goes on to the resource lookup, while status 1, a missing
                // key or a non-Integer value all end in null.
                if (userRegistStatusObj!=null && userRegistStatusObj instanceof Integer
                        && ((Integer) userRegistStatusObj).intValue()!= 1){
                    return getExperienceConfig(resource);
                }
            }
        }
        return null;
    }

    // ********************************************************************************************** //
    // ************************************* 是否是实验资源 ******************************************** //
    // ********************************************************************************************** //

    public static boolean isCanExperience(CourseCatalog.ExperienceConfig expConfig){
        // A null config counts as not an experiment.
        return expConfig!=null?isCanExperience(expConfig.getExpType()):false;
    }

    /**
     * 是否是实验资源 - 实验资源.
     */
    public static boolean isCanExperience(PlatformResource resource){
        return isCanExperience(getExpType(resource));
    }

    /**
     * 是否是实验资源 - 结合课程的用户报名状态判断.
     */
    public static boolean isCanExperience(PlatformResource resource,PlatformCourseInfo courseInfo){
        return isCanExperience(getExpType(resource,courseInfo));
    }

    public static boolean isCanExperience(Integer expType){
        // The null check must come first because expType==1 unboxes; null gives false, 1 gives
        // true, 2 gives false.
        return expType!=null && expType==1;
    }
}
