/*
 * Lays out the image, audio/video and privilege-picture attachments of one microblog inside a
 * content view, and opens the full-screen photo and video pager when an attachment is tapped. The
 * constructor inflates three ViewStubs and creates two AttachGridAdapter instances that share
 * attachListener. setData hides every section and calls bindLayout, which splits the attachments
 * into image and AV lists. It then chooses a combined grid, a separate AV grid plus a privilege
 * layout or image grid, or a single GIF view. Taps go through attachListener to resolveFakeUri and
 * openPreview, which read the microblog stored by setData.
 */
package com.nd.android.weiboui;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.android.sdp.common.photoviewpager.Callback;
import com.nd.android.sdp.common.photoviewpager.PhotoViewOptions;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.android.sdp.common.photoviewpager.pojo.VideoInfo;
import com.nd.android.weibo.bean.microblog.MicroBlogCipher;
import com.nd.android.weiboui.adapter.AttachGridAdapter;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.multipicture.LayoutBean;
import com.nd.android.weiboui.business.PrivilegePictureManger;
import com.nd.android.weiboui.utils.common.ImageUtils;
import com.nd.android.weiboui.widget.WrapContentGridView;
import com.nd.android.weiboui.widget.gif.GifImageView;
import com.nd.android.weiboui.widget.privilege.MultiPictureLayout;
import com.nd.android.weiboui.widget.weibo.ImageSizeHelper;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory.AttachActionListener;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory.AttachDisplayOptions;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.weibo.WeiboEnvironment;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import utils.EventAspect;
import utils.StringUtils;

/**
 * Multimedia view for a microblog
 */
public class MicroblogMultiMediaView {

    private static final String TAG = MicroblogMultiMediaView.class.getSimpleName();
    /**
     * True on a detail screen. It enables the single-GIF display and is passed to the adapters and
     * to ImageSizeHelper.
     */
    private boolean detailMode;
    /**
     * Filled in bindLayout by ImageSizeHelper.collectAttachments. openPreview places these image
     * entries after the AV entries.
     */
    private ArrayList<AttachInfo> imageAttachments = new ArrayList<AttachInfo>();
    private ArrayList<AttachInfo> avAttachments = new ArrayList<AttachInfo>();
    /**
     * Set from MicroblogStatusUtils.isNotPublished in bindLayout. While it is true, attachListener
     * opens no preview.
     */
    private boolean privilege;

    private AttachGridAdapter imageAdapter;
    private AttachGridAdapter avAdapter;

    private View avDivider;

    private MultiPictureLayout privilegeLayout;
    private WrapContentGridView avGridView;
    private ViewGroup imageContainer;
    private WrapContentGridView imageGridView;

    /**
     * Thumbnail shown while the original GIF downloads, and hidden once loading completes.
     */
    private ImageView preShowView;

    private int margin;
    private GifImageView gifView;
    /**
     * Set only by setData. attachListener ignores taps while it is null.
     */
    private MicroblogInfoExt microblog;
    private Context context;

    /**
     * Inflating a ViewStub replaces it in the hierarchy, so the views below are looked up by their
     * inflated ids. Because the stubs are found only once, this constructor needs a contentView
     * whose stubs have not been inflated yet.
     */
    public MicroblogMultiMediaView(Context context, View contentView, boolean isDetailActivity,
            int contentWidth) {
        this.context = context;
        // Called before any getLayoutBeanUsingId lookup that bindLayout makes.
        PrivilegePictureManger.readPrivilegeLayoutPicJson();
        ViewStub stub = (ViewStub) contentView.findViewById(R.id.vsMultiMedia);
        ViewStub avGridStub = (ViewStub) contentView.findViewById(R.id.vsMultMediaAV);
        ViewStub privileStub = (ViewStub) contentView.findViewById(R.id.vsMultiMediaPrevilegePic);

        stub.inflate();
        avGridStub.inflate();
        privileStub.inflate();

        privilegeLayout = (MultiPictureLayout) contentView.findViewById(R.id.rlPrivilegeImageContainer);
        avGridView = (WrapContentGridView) contentView.findViewById(R.id.AVGridView);
        imageContainer = (RelativeLayout) contentView.findViewById(R.id.rlImageContainer);
        imageGridView = (WrapContentGridView) contentView.findViewById(R.id.gvImageContent);
        avDivider = contentView.findViewById(R.id.AVDevider);

        this.detailMode = isDetailActivity;
        // attachListener is an instance field initializer, which Java runs before this constructor
        // body, so both adapters receive a non-null listener.
        imageAdapter = new AttachGridAdapter(context, imageGridView, false, attachListener, false);
        avAdapter = new AttachGridAdapter(context, avGridView, false, attachListener, false);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void bindLayout(@NonNull Activity activity, @NonNull MicroblogInfoExt microblogInfoExt) {
        privilege = MicroblogStatusUtils.isNotPublished(microblogInfoExt);
        String privilegeLayoutId = ImageSizeHelper.getLayoutId(microblogInfoExt, privilege);

        ImageSizeHelper.collectAttachments(microblogInfoExt, privilege, imageAttachments, avAttachments);

        // Example: an empty layout id with 4 images gives the combined grid with AV items placed
        // first. A layout id, or 10 or more images, takes the else branch.
        if (TextUtils.isEmpty(privilegeLayoutId) && (imageAttachments.size() <= 9)) {
            // 没有特权布局且图片不超过 9 张，按简单的九宫格布局
            bindImageGrid(activity, microblogInfoExt, privilege, true);
        } else {
            LayoutBean layoutBean = PrivilegePictureManger.getLayoutBeanUsingId(privilegeLayoutId);
            // In this branch AV items get their own grid, and the divider shows only when both
            // images and AV items exist.
            bindAvGrid(activity, microblogInfoExt, privilege);
            if (imageAttachments.size() > 0 && avAttachments.size() > 0) {
                avDivider.setVisibility(View.VISIBLE);
            }
            if (layoutBean != null) {
                bindPrivilegeLayout(microblogInfoExt, privilege, layoutBean);
            } else {
                // No LayoutBean matched the id, for example when there are more than nine images
                // and the id is empty. The images then fall back to the grid without AV items,
                // because those are already in the AV grid.
                bindImageGrid(activity, microblogInfoExt, privilege, false);
            }
        }

    }

    private void bindAvGrid(@NonNull Activity activity,
                            @NonNull MicroblogInfoExt microblogInfoExt, boolean isPrivilege) {

        // With no AV items nothing changes, so the grid stays hidden from setData.
        if (avAttachments.size() > 0) {
            avGridView.setVisibility(View.VISIBLE);
            avAdapter.setAttachmentsDouble(microblogInfoExt, avAttachments,isPrivilege,detailMode);
        }

    }

    private void bindImageGrid(@NonNull Activity activity,
                               @NonNull final MicroblogInfoExt microblogInfoExt, boolean isPrivilege, boolean displayAV) {
        // A fresh list is built on each bind. When displayAV is true, AV items go first, in the
        // same order openPreview uses.
        ArrayList<AttachInfo> attachInfoList = new ArrayList<AttachInfo>();

        if (displayAV) {
            attachInfoList.addAll(avAttachments);
        }
        attachInfoList.addAll(imageAttachments);
        // When displayAV is true the size check counts AV items too, so one image plus one video
        // never takes the GIF path.
        if (detailMode && attachInfoList.size() == 1) {
            // 详情页中只有一张 GIF 图片时单独展示
            final AttachInfo attachInfo = attachInfoList.get(0);
            if (attachInfo.type == 0
                    && ImageUtils.isGifFormat(attachInfo.imageExt, attachInfo.getUri())) {
                // Inflate the GIF layout
                View gifLayout = LayoutInflater.from(context).inflate(R.layout.weibo_view_detail_gif, null);
                gifView = (GifImageView) gifLayout.findViewById(R.id.ivGif);
                preShowView = (ImageView) gifLayout.findViewById(R.id.ivPreShow);

                margin = WeiboUtils.getContentWidth(context, R.dimen.weibo_margin_large);

                // Fix image size
                int[] result = ImageSizeHelper.getImageSize(attachInfo, margin, isPrivilege, detailMode);
                // The GIF layout is added to imageContainer at the computed width result[0] and
                // height result[1].
                imageContainer.addView(gifLayout, new ViewGroup.LayoutParams(result[0], result[1]));

                // The original is downloaded rather than the thumbnail, because the GIF view reads
                // the file from the image loader's disk cache.
                final String uri = attachInfo.getImageOriginal();

                // Download GIF for display
                ImageLoader.getInstance().loadImage(uri, WeiboEnvironment.getImageOptions(), new SimpleImageLoadingListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // Runs once the original is loaded. The grid and the thumbnail are hidden,
                        // and the GIF view takes their place, with a tap opening the pager for
                        // this one attachment.
                        imageGridView.setVisibility(View.GONE);
                        preShowView.setVisibility(View.GONE);
                        gifView.setVisibility(View.VISIBLE);
                        gifView.setOnClickListener(new View.OnClickListener() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void onClick(View v) {
                                openPreview(attachInfo);
                            }
                        });

                        // The GIF is read from the disk cache file for uri rather than from
                        // loadedImage, which as a Bitmap holds only a single frame.
                        String destPath = ImageLoader.getInstance().getDiscCacheFileAbsPath(WeiboEnvironment.getImageOptions(), uri);
                        try {
                            gifView.setGifImage(destPath);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Load pre-show
                ImageLoader.getInstance().displayImage(attachInfo.getImageThumbUrl(),
                        preShowView, WeiboEnvironment.getImageOptions());
                // Returning here skips both adapters, so no grid is bound for a single detail GIF.
                return;
            }
        }

        // avAdapter only gets the microblog here. Its attachment list is set only by bindAvGrid.
        imageAdapter.setAttachments(microblogInfoExt, attachInfoList,isPrivilege,detailMode);
        avAdapter.setMicroblogInfo(microblogInfoExt);
    }

    /**
     * Replaces a fake image uri with the real one from the microblog cipher
     */
    private void resolveFakeUri(AttachInfo attach) {
        // 0: image
        if (attach.type == 0) {
            // start counts the AV attachments that come before images in the index that getIndex
            // returns. Example: with the privilege layout hidden and both audio and video present,
            // start is 2, so an image with index 3 takes element 1 of the comma-separated cipher
            // image list. With the privilege layout visible, start stays 0.
            int start = 0;
            if (privilegeLayout.getVisibility() == View.GONE) {
                // 非特权布局时，图片索引需跳过音频和视频附件
                if (!StringUtils.isEmpty(microblog.getAudioId())) {
                    start += 1;
                }
                if (!StringUtils.isEmpty(microblog.getVideoId())) {
                    start += 1;
                }
            }
            // Only images that isFakeImage reports are replaced, and only when a cipher is
            // available. Otherwise the uri is left as it is.
            if (AttachInfo.isFakeImage(microblog, attach.getUri())) {
                MicroBlogCipher cache = AttachInfo.getMicroBlogCipher(microblog);
                if (cache != null) {
                    attach.setUri(cache.getImageList().split(",")
                            [attach.getIndex() - start]);
                }
            }
        }
    }

    private void bindPrivilegeLayout(@NonNull MicroblogInfoExt microblogInfoExt,
            boolean isPrivilege,
            LayoutBean layoutBean) {
        // Only the image attachments go to the privilege layout. AV items are shown by the AV grid
        // bound just before this call.
        privilegeLayout.setVisibility(View.VISIBLE);
        privilegeLayout.setData(layoutBean, microblogInfoExt, imageAttachments, null, attachListener,isPrivilege);
        avAdapter.setMicroblogInfo(microblogInfoExt);
    }

    private void openPreview(AttachInfo clickAttach) {
        int defaultPosition = 0;
        ArrayList previewList = new ArrayList();
        String viewTag = null;
        // The image adapter's view config decides local and deletable handling for every URL built
        // below, video entries included.
        AttachDisplayOptions viewConfig = imageAdapter.createViewConfig();

        boolean hasSong = false;

        // AV entries come first, then images, so i counts positions in this combined list, not in
        // previewList.
        ArrayList<AttachInfo> mediaInfos = new ArrayList<AttachInfo>();
        mediaInfos.addAll(avAttachments);
        mediaInfos.addAll(imageAttachments);

        // type 0: image, 2: video; type 1 is not previewed
        for (int i = 0, len = mediaInfos.size(); i < len; ++i) {
            AttachInfo attach = mediaInfos.get(i);

            // When the tapped attachment is deblocked, every list entry is resolved before the uri
            // comparison below.
            if (clickAttach.isDeblocked()) {
                resolveFakeUri(attach);
            }

            int type = attach.type;
            // Videos become VideoInfo entries with a playable url, a thumbnail and a large
            // thumbnail. Images become PicInfo entries with preview and original urls.
            if (type == 2) {
                Log.e(TAG, attach.getUri());
                VideoInfo video = VideoInfo.newBuilder()
                        .videoUrl(WeiboUtils.getAttachmentUri(attach, viewConfig.isLocal, viewConfig.deletable))
                        .thumb(AttachUrlResolver.getAttachVideoImageUrl(attach, viewConfig))
                        .bigthumb(AttachUrlResolver.getAttachVideoOriginalUrl(attach, viewConfig))
                        .size(attach.size).build();
                previewList.add(video);
            } else if (type == 0) {
                PicInfo pic = PicInfo
                        .newBuilder()
                        .previewUrl(AttachUrlResolver.getAttachImageUrl(attach, viewConfig))
                        .url(AttachUrlResolver.getAttachOriginalUrl(attach, viewConfig))
                        .size(attach.size).build();
                previewList.add(pic);
            } else if (type == 1) {
                hasSong = true;
                // Audio is left out of previewList and skips the match check below, so tapping
                // audio never sets defaultPosition.
                continue;
            }
            // The match is by uri, so the last entry with the tapped uri wins. viewTag is later
            // passed to findViewWithTag on the window to supply the pager's starting ImageView.
            if (attach.getUri().equals(clickAttach.getUri())) {
                if (type == 2) {
                    viewTag = AttachUrlResolver.getAttachVideoImageUrl(attach, viewConfig);
                    defaultPosition = i;
                    EventAspect.statisticsEvent(this.context,
                                                "social_weibo_view_video",null);
                } else if (type == 0) {
                    viewTag = AttachUrlResolver.getAttachImageUrl(attach, viewConfig);
                    defaultPosition = i;
                    EventAspect.statisticsEvent(this.context,
                                                "social_weibo_view_original_picture",null);
                } else {
                    defaultPosition = i;
                }
            }
        }

        // Turns the combined-list index into a previewList index by subtracting one when any audio
        // entry was seen. Example: with audio, video, then two images, tapping the second image
        // gives i = 3 and defaultPosition 2, its position in previewList. Only one is subtracted,
        // however many audio entries there are.
        if (hasSong) {
            defaultPosition--;
        }

        Activity activity = null;
        try {
            activity = StyleUtils.contextThemeWrapperToActivity(context);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // 如果当前的context非Activity不展示大图
            return;
        }

        View decorView = activity.getWindow().getDecorView();

        // The cast throws ClassCastException when the Activity is not a FragmentActivity.
        PhotoViewPagerManager.startView((FragmentActivity) activity, previewList, new PhotoViewOptions.Builder()
                .imageView((ImageView) decorView.findViewWithTag(viewTag))
                .callback(new Callback() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public ImageView getPreviewView(String url) {
                        ImageView v = null;
                        try {
                            v = (ImageView) imageGridView.findViewWithTag(url);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return v;
                    }
                })
                .onPictureLongClick(WeiboEnvironment.createLongClickListener(context))
                .defaultPosition(defaultPosition)
                .build());
    }




    /**
     * 点击附件
     */
    private AttachActionListener attachListener= new AttachActionListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public boolean onAttachClick(View v, AttachInfo attachInfo) {
            // For image and video types, and only while privilege is false and a microblog is
            // bound, it resolves the uri, opens the pager and returns true. Other types return
            // false in that state. When privilege is true or microblog is null, it returns true
            // without opening anything.
            boolean result = true;
            if (!privilege && microblog != null) {
                if (attachInfo.type != 0
                        && attachInfo.type != 2) {
                    result = false;
                } else {
                    resolveFakeUri(attachInfo);
                    openPreview(attachInfo);
                }
            }
            return result;
        }

        @Override
        public void onAttachDelete(AttachInfo attachInfo) {

        }
    };

    /**
     * activity stays null when context does not wrap an Activity. The error is logged, and binding
     * still continues.
     */
    public void setData(MicroblogInfoExt microblogDetail){
        this.microblog = microblogDetail;
        Activity activity = null;
        try {
            activity = StyleUtils.contextThemeWrapperToActivity(context);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (activity == null) {
            WeiboLog.error(TAG, "updateContentViewStub but context is not an Activity ");
        }

        // 先将视图全部隐藏
        avGridView.setVisibility(View.GONE);
        imageGridView.setVisibility(View.GONE);
        privilegeLayout.setVisibility(View.GONE);
        avDivider.setVisibility(View.GONE);
        bindLayout(activity, microblog);
    }

    /**
     * Merges both lists, AV first, and treats a null list as empty. The combined list goes to both
     * adapters and to the privilege layout, so all three refresh their secret state from the same
     * list.
     */
    public void setAttachments(List<AttachInfo> oldAVAttachments, List<AttachInfo> oldAttachments){
        List<AttachInfo> updateAttachments = new ArrayList();
        if (oldAVAttachments != null) {
            updateAttachments.addAll(oldAVAttachments);
        }

        if (oldAttachments != null) {
            updateAttachments.addAll(oldAttachments);
        }

        avAdapter.updateSecretState(updateAttachments);
        imageAdapter.updateSecretState(updateAttachments);
        privilegeLayout.setPictureLockData(updateAttachments);
    }

}
