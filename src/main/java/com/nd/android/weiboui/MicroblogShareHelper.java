/*
 * Prepares the share data for one microblog: the text, the article, an image URL and id, a web
 * share URL and an in-app detail link. It then lets a subclass react through onShared. share()
 * fills the fields, logs a statistics event and, when allowed, records the share on the server.
 * startShare() hands the stored fields to the share utility, so share() must have run first on the
 * same microblog. Fields are only overwritten and never cleared, so a value a microblog does not
 * set keeps its earlier value.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.dao.interaction.bean.CmtIrtPostInterAction;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogImage;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.SharedLinkInfo;
import com.nd.android.weiboui.business.BottomMenuManager;
import com.nd.android.weiboui.business.ImageCipherMatcher;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboComponent;
import com.nd.weibo.WeiboEnvironment;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.ContentUtils;
import utils.EventAspect;
import utils.SocialShareUtils;
import utils.StringUtils;
import utils.UrlUtils;

public abstract class MicroblogShareHelper {
    /**
     * Fields filled by fillShareInfo and read by startShare; they hold the most recently shared
     * microblog's data.
     */
    private String shareContent;
    private String shareArticle;
    private String shareImage;
    private String shareImageId;
    private String shareUrl;
    private String detailUrl;

    private void fillShareInfo(MicroblogInfoExt microblogInfoExt) {
        // A shared-link microblog takes its text and icon from the "share" object in its addition
        // JSON; a parse error leaves the text empty.
        if (SharedLinkInfo.isShareLink(microblogInfoExt)) {
            String content = "";
            try {
                JSONObject addition = (new JSONObject(microblogInfoExt.getAddition())).optJSONObject("share");
                content = addition.optString("input_content");
                shareImageId = addition.optString("icon");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            this.shareContent = content;
            this.shareArticle = content;
        } else {
            this.shareContent = microblogInfoExt.getContent();
            this.shareArticle = microblogInfoExt.getArticle();
            this.fillImageInfo(microblogInfoExt);
        }

        // The web URL comes from a template in which ${name}, ${id}, ${vorg} and ${orgname} are
        // replaced; an empty template is kept as is.
        String orgName = UrlUtils.getOrgName();
        String vorgName = VORGManager.getInstance().getVORGName();
        String id = microblogInfoExt.getId();
        this.shareUrl = WeiboComponent.PROPERTY_WEIBO_SHARE_WEBURL;
        if (!StringUtils.isEmpty(this.shareUrl)) {
            this.shareUrl = this.shareUrl.replace("${name}", "microblog");
            this.shareUrl = this.shareUrl.replace("${id}", id);
            // An empty vorg name is replaced with an empty string, so no placeholder text is left
            // in the URL.
            this.shareUrl = this.shareUrl.replace("${vorg}", StringUtils.isEmpty(vorgName) ? "" : vorgName);
            this.shareUrl = this.shareUrl.replace("${orgname}", orgName);
        }

        // The detail link is always built from the microblog id, whatever the share URL was.
        this.detailUrl = "cmp://com.nd.social.weibo/weiboDetailPage?id=" + id;
    }

    /**
     * Picks the share image in three cases: no cipher, cipher with a video, or cipher without a
     * video.
     */
    private void fillImageInfo(MicroblogInfoExt microblogInfoExt) {
        boolean isEncrypted = !StringUtils.isEmpty(microblogInfoExt.getMicroBlogCipher());
        if (!isEncrypted) {
            // Without a cipher, the first image gives both the URL and the id; the lines after
            // this may replace only the id.
            if (microblogInfoExt.getMicroblogImages() != null && microblogInfoExt.getMicroblogImages().size() > 0) {
                this.shareImage = microblogInfoExt.getMicroblogImages().get(0).getImageOriginal();
                this.shareImageId = microblogInfoExt.getMicroblogImages().get(0).getId();
            }

            try {
                JSONObject additionJson = microblogInfoExt.getAddition() != null ? new JSONObject(microblogInfoExt.getAddition()) : new JSONObject();
                // A video cover id from addition.video.image takes priority; with no "video" key,
                // the first id of the comma-separated image string is used.
                if (additionJson.has("video")) {
                    JSONObject video = additionJson.optJSONObject("video");
                    if (video != null) {
                        JSONObject image = video.optJSONObject("image");
                        if (image != null) {
                            this.shareImageId = image.optString("imageid");
                        }
                    }
                } else if (!TextUtils.isEmpty(microblogInfoExt.getImage())) {
                    String[] imageId = microblogInfoExt.getImage().split(",");
                    // The length check matters because splitting a string made only of commas
                    // returns an empty array.
                    if (imageId.length != 0) {
                        this.shareImageId = imageId[0];
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (this.hasVideoId(microblogInfoExt)) {
            if (AttachInfo.isVideoHidden(microblogInfoExt)) {
                this.shareImageId = this.resolveDefaultImage(microblogInfoExt);
            } else {
                // The decrypted image list is written back onto the microblog before the id is
                // searched, so the search sees decrypted images.
                microblogInfoExt.setImage(microblogInfoExt.getDecriptedCipher().getImageList());
                String videoOrImageId = findVideoOrImageId(microblogInfoExt);
                if (!TextUtils.isEmpty(videoOrImageId)) {
                    this.shareImageId = videoOrImageId;
                }
            }
        } else {
            this.shareImageId = this.resolveDefaultImage(microblogInfoExt);
        }

    }

    /**
     * Returns the video cover id when a video id and addition.video.image exist, otherwise the
     * first non-empty image id, otherwise null.
     */
    private static String findVideoOrImageId(MicroblogInfoExt microblogInfoExt) {
        if (microblogInfoExt != null) {
            if (!TextUtils.isEmpty(microblogInfoExt.getVideoId())) {
                JSONObject jsonObject = null;
                if (microblogInfoExt.getAddition() != null) {
                    try {
                        jsonObject = new JSONObject(microblogInfoExt.getAddition());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (jsonObject != null && jsonObject.has("video")) {
                    JSONObject videoJSONObject = jsonObject.optJSONObject("video");
                    if (videoJSONObject != null) {
                        JSONObject imageJSONObject = videoJSONObject.optJSONObject("image");
                        if (imageJSONObject != null) {
                            // optString gives an empty string when "imageid" is missing; the
                            // caller ignores empty results, so the fallback id is kept.
                            return imageJSONObject.optString("imageid");
                        }
                    }
                }
            }

            if (microblogInfoExt.getMicroblogImages() != null) {
                Iterator iterator = microblogInfoExt.getMicroblogImages().iterator();

                while (iterator.hasNext()) {
                    MicroblogImage microblogImage = (MicroblogImage) iterator.next();
                    if (!TextUtils.isEmpty(microblogImage.getId())) {
                        return microblogImage.getId();
                    }
                }
            }
        }

        return null;
    }

    private boolean hasVideoId(MicroblogInfoExt microblogInfoExt) {
        return !StringUtils.isEmpty(microblogInfoExt.getVideoId());
    }

    private String resolveDefaultImage(MicroblogInfoExt microblogInfoExt) {
        return ImageCipherMatcher.getInstance().findMatchingImage(microblogInfoExt);
    }

    private void recordShareAction(final MicroblogInfoExt microblogInfoExt) {
        // The local share count goes up at once, before the request; it is not reduced when the
        // request fails.
        microblogInfoExt.getObjectCount().setShared(microblogInfoExt.getObjectCount().getShared() + 1);
        Single.create(new Single.OnSubscribe() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            // Builds a share interaction for the microblog in its own scope and returns the
            // service result, or signals the DaoException as an error.
            public void shareObject(SingleSubscriber<? super CmtIrtInterAction> singleSubscriber) {
                MicroblogScope microblogScope = microblogInfoExt.createMicroblogScope();
                CmtIrtPostInterAction cmtIrtPostInterAction = new CmtIrtPostInterAction();
                cmtIrtPostInterAction.setObjectId(microblogInfoExt.getId());
                cmtIrtPostInterAction.setObjectUid(microblogInfoExt.getUid());
                cmtIrtPostInterAction.setScopeType(microblogScope.scopeType);
                cmtIrtPostInterAction.setScopeId(microblogScope.scopeId);
                cmtIrtPostInterAction.setBizType("MICROBLOG");
                cmtIrtPostInterAction.setObjectType("OBJECT");
                long nRangeOfTimeS = WeiboEnvironment.getRangeStart();
                long nRangeOfTimeE = WeiboEnvironment.getRangeEnd();

                try {
                    singleSubscriber.onSuccess(CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().shareObject(cmtIrtPostInterAction, nRangeOfTimeS, nRangeOfTimeE));
                } catch (DaoException e) {
                    e.printStackTrace();
                    singleSubscriber.onError(e);
                }

            }

            @Override
            public void call(Object o) {
                // Forwards the raw subscriber to shareObject; this is the entry point
                // Single.create calls.
                this.shareObject((SingleSubscriber) o);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleSubscriber() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            // Both the success and the error handlers ignore the outcome, so a share is recorded
            // without any feedback to the user.
            public void handleResult(CmtIrtInterAction cmtIrtInterAction) {
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onSuccess(Object o) {
                this.handleResult((CmtIrtInterAction) o);
            }
        });
    }

    public MicroblogShareHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void startShare(Context context) {
        // Both texts are passed through getOnlyAtContent, and the context is turned into an
        // activity for the share utility.
        SocialShareUtils.startShare(StyleUtils.contextThemeWrapperToActivity(context), ContentUtils.getOnlyAtContent(this.shareContent), ContentUtils.getOnlyAtContent(this.shareArticle), this.shareImage, this.shareImageId, this.shareUrl, this.detailUrl);
    }

    public void share(final Context context, final MicroblogInfoExt microblogInfoExt) {
        // Fields are filled before anything else, so a later startShare call uses this microblog's
        // data.
        this.fillShareInfo(microblogInfoExt);
        EventAspect.statisticsEvent(context, "social_weibo_action_share", null);
        // The share is recorded on the server only when the share bottom menu is configured and
        // the user is not a guest.
        if (BottomMenuManager.isWeiboShareBottomMenuConfig() && !WeiboEnvironment.isGuestUser()) {
            this.recordShareAction(microblogInfoExt);
        }
        // Called on every share, whether or not the share was recorded.
        onShared();
    }

    public abstract void onShared();
}
