package com.nd.android.weiboui;

import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory.AttachDisplayOptions;
import com.nd.smartcan.content.CsManager;

public class AttachUrlResolver {

    public static String getAttachImageUrl(AttachInfo attachInfo, AttachDisplayOptions displayOptions) {
        if (displayOptions.deletable || displayOptions.isLocal) {
            return "file://" + attachInfo.getUri();
        } else {
            if (displayOptions.useThumb) {
                return attachInfo.getImageOriginal();
            } else {
                return attachInfo.getImageThumbUrl();
            }
        }
    }

    public static String getAttachDownloadUrl(AttachInfo attachInfo, boolean exists, boolean cached) {
        if (exists || cached) {
            return "file://" + attachInfo.getUri();
        } else {
            // Only when the file is neither present nor cached does the content service turn the
            // same URI into a download URL.
            return CsManager.getDownCsUrlByRangeDen(attachInfo.getUri());
        }
    }

    public static String getAttachOriginalUrl(AttachInfo attachInfo, AttachDisplayOptions displayOptions) {
        if (displayOptions.deletable || displayOptions.isLocal) {
            return "file://" + attachInfo.getUri();
        } else {
            return attachInfo.getImageOriginal();
        }
    }

    public static String getAttachVideoImageUrl(AttachInfo attachInfo, AttachDisplayOptions displayOptions) {
        if (displayOptions.deletable || displayOptions.isLocal) {
            // Local videos use their thumbnail path rather than getUri(), and
            // getAttachVideoOriginalUrl returns that same thumbnail path.
            return "file://" + attachInfo.videoThumbUri;
        } else {
            if (displayOptions.useThumb) {
                return attachInfo.getVideoImageOriginal();
            } else {
                return attachInfo.getVideoImageThumbUrl();
            }
        }
    }

    public static String getAttachVideoOriginalUrl(AttachInfo attachInfo, AttachDisplayOptions displayOptions) {
        if (displayOptions.deletable || displayOptions.isLocal) {
            return "file://" + attachInfo.videoThumbUri;
        } else {
            return attachInfo.getVideoImageOriginal();
        }
    }

}
