package com.nd.sdp.userinfoview.group;

import android.content.Context;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import java.util.Map;

/**
 * 包含人头、群组头像的View管理器
 */
public interface IGroupViewManager {


    /**
     * 绑定群组View
     *
     * @param userInfoGroupView 用户头像View
     * @param type              群组头像类型
     * @param groupId           群组GroupId
     * @param groupNames        群组成员名字
     * @param imgSize           图片大小 {#
     *                          {@link com.nd.sdp.userinfoview.sdk.ShapeImageViewUtil.ImgSize}
     * @param progressView      进度条，可不传
     * @param uuid              用于区别不同调用场景
     */
    @MainThread
    void bindGroupView(IUserInfoGroupView userInfoGroupView, String type,
                       long groupId, Map<String, String> groupNames, int imgSize,
                       @Nullable View progressView, @Nullable String uuid);

    /**
     * 绑定群组View
     *
     * @param userInfoGroupView 用户头像View
     * @param type              群组头像类型
     * @param groupId           群组GroupId
     * @param groupNames        群组成员名字
     * @param imgSize           图片大小 {#
     *                          {@link com.nd.sdp.userinfoview.sdk.ShapeImageViewUtil.ImgSize}
     */
    @MainThread
    void bindGroupView(IUserInfoGroupView userInfoGroupView, String type, long groupId,
                       Map<String, String> groupNames, int imgSize, @Nullable View progressView);

    /**
     * 根据传入的ViewGroup，进行群组头像的填充
     *
     * @param context      上下文
     * @param type         群组头像类型
     * @param groupId      群组GroupId
     * @param groupNames   群组成员名字
     * @param imgSize      图片大小 {# {@link com.nd.sdp.userinfoview.sdk.ShapeImageViewUtil.ImgSize}
     * @param progressView 进度条，可不传
     * @param uuid    用于区别不同调用场景
     * @return 群组头像
     */
    @MainThread
    @NonNull
    IUserInfoGroupView getGroupView(Context context, String type, long groupId,
                                           Map<String, String> groupNames, int imgSize,
                                           View progressView, @Nullable String uuid);
    /**
     * 根据传入的ViewGroup，进行群组头像的填充
     *
     * @param context      上下文
     * @param type         群组头像类型
     * @param groupId      群组GroupId
     * @param groupNames   群组成员名字
     * @param imgSize      图片大小 {# {@link com.nd.sdp.userinfoview.sdk.ShapeImageViewUtil.ImgSize}
     * @param progressView 进度条，可不传
     * @return 群组头像
     */
    @MainThread
    @NonNull
    IUserInfoGroupView getGroupView(Context context, String type, long groupId,
                                           Map<String, String> groupNames, int imgSize,
                                           @Nullable View progressView);
}
