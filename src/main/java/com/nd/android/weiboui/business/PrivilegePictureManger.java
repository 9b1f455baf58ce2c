/*
 * Loads multi-picture layout definitions once from an asset JSON file into a shared static list
 * and looks them up by image count or by id. Loading is tracked by
 * PrivilegeManager.IsMultiPicLayoutGenerated, which becomes true only after a non-empty parse. The
 * singleton also holds a reference to the photo picker activity.
 */
package com.nd.android.weiboui.business;

import android.text.TextUtils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.android.weiboui.activity.MicroblogPhotoPickerActivity;
import com.nd.android.weiboui.bean.multipicture.LayoutBean;
import com.nd.android.weiboui.WeiboLog;
import com.nd.android.weiboui.WeiboUtils;
import com.nd.android.weiboui.utils.common.JsonUtils2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.weibo.WeiboComponent;

import java.util.ArrayList;
import java.util.List;

public enum PrivilegePictureManger {

    INSTANCE;

    private final static String MULTI_PIC_JSON_PATH = "weibo_res/pictureLayout.json";
    public static List<LayoutBean> multiPicLayoutes;

    private final static String TAG = PrivilegePictureManger.class.getName();
    private MicroblogPhotoPickerActivity mPhotoPickerActivityReference;
    public static boolean SHOW_USER_PRIVILEGE_PERMISSION_HINT = true;
    public static boolean SHOW_USER_PRIVILEGE_TEMPLATE_HINT = true;
    public static int MAX_PRIVILEGE_PIC_NUM = 16;

    PrivilegePictureManger() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The trimmed text is used only for the emptiness check; the untrimmed text is parsed. An
     * empty asset returns leaving the list unchanged. A failed or empty parse stores an empty list
     * and leaves the flag false, so a later call retries.
     */
    public static void readPrivilegeLayoutPicJson() {
        if (!PrivilegeManager.IsMultiPicLayoutGenerated) {
            String jsonResult = WeiboUtils.readAssetText(MULTI_PIC_JSON_PATH);
            String result = jsonResult.trim();
            if (TextUtils.isEmpty(result)) {
                return;
            }
            multiPicLayoutes = JsonUtils2.fromJson(jsonResult,
                    new TypeReference<List<LayoutBean>>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }
                    });
            if (multiPicLayoutes != null && multiPicLayoutes.size() > 0) {
                PrivilegeManager.IsMultiPicLayoutGenerated = true;
            } else {
                multiPicLayoutes = new ArrayList<>();
                WeiboLog.error(TAG, "!!!!--Multi picture layout generate failed");
            }
        }
    }

    /**
     * Returns every layout whose image count equals picCount, in file order; the result is empty
     * when none match.
     */
    public List<LayoutBean> getLayoutBeanConfigByCount(int picCount) {
        List<LayoutBean> list = new ArrayList<>();
        for (LayoutBean item : multiPicLayoutes) {
            if (item.getImageCount() == picCount) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Returns null for an empty id or when no layouts are loaded; otherwise returns the first
     * layout with an equal id, or null.
     */
    public static LayoutBean getLayoutBeanUsingId(String id) {
        if (TextUtils.isEmpty(id) || multiPicLayoutes == null
                || multiPicLayoutes.size() == 0) {
            return null;
        }
        for (LayoutBean item : multiPicLayoutes) {
            if (id.equals(item.getId())) {
                return item;
            }
        }
        return null;
    }


    public MicroblogPhotoPickerActivity getPhotoPickerActivityReference() {
        return mPhotoPickerActivityReference;
    }

    /**
     * The enum singleton keeps this activity reference until it is replaced.
     */
    public void setPhotoPickerActivityReference(MicroblogPhotoPickerActivity mPhotoPickerActivityReference) {
        this.mPhotoPickerActivityReference = mPhotoPickerActivityReference;
    }

    public static boolean isPrivilegeMultiPicEnable() {
        return WeiboComponent.PROPERTY_WEIBO_PRIVILEGE_MULTI_PICTURE;
    }

}
