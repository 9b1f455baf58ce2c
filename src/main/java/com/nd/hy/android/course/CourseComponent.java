package com.nd.hy.android.course;

import android.content.Context;

import com.nd.hy.android.course.utils.CourseLaunchUtil;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * The e-course component ("elearning-course"): sets up the course services and the study platform
 * when the app starts it, opens its pages (ecourse, courselist, alldownloadlist, course_note) and
 * hears the app's events, all through CourseLaunchUtil.
 */
public class CourseComponent extends ComponentBase {

    @Override
    public void onInit() {
        CourseLaunchUtil.onInit(getContext(), this);
    }

    @Override
    public void afterInit() {
        super.afterInit();
        CourseLaunchUtil.afterInit(getContext(), this);
    }

    @Override
    public void onDestroy() {
        CourseLaunchUtil.destroyinitECourse();
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        CourseLaunchUtil.goPage(context, pageUri);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return CourseLaunchUtil.getPage(context, pageUri, this);
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String eventName, MapScriptable data) {
        CourseLaunchUtil.receiveEvent(context, eventName, data);
        return super.receiveEvent(context, eventName, data);
    }
}
