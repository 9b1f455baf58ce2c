/*
 * Turns one block of exam content into a vertical view, splitting it at video tokens of the form
 * "{video:...}" (ASCII or full-width braces) so that text pieces become rich-text views and each
 * token becomes a frame with a loading tip. Each frame's video resource is looked up in the local
 * store first and on the network only when the local result is null, then local and remote URL
 * lists are requested at the same time. A non-empty list fills the frame with an audio or video
 * player and sets the success flag on the shared MediaViewInfo, which stops a later remote result
 * from replacing it or showing a failure. Failures show a tappable retry tip, and create must run
 * onCreateView, which sets the inflater and container before any child is added.
 */
package com.nd.hy.android.ele.exam.media.view;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.util.net.NetStateManager;
import com.nd.hy.android.ele.exam.media.common.ContentType;
import com.nd.hy.android.ele.exam.media.manager.UrlInfoManager;
import com.nd.hy.android.ele.exam.media.model.MediaResource;
import com.nd.hy.android.ele.exam.media.model.MediaViewInfo;
import com.nd.hy.android.ele.exam.media.view.base.SplitUtil;
import com.nd.hy.android.ele.exam.media.view.richtext.MediaRichTextView;
import com.nd.hy.android.ele.exam.media.view.richtext.RichTextDisplayProxy;
import com.nd.hy.android.ele.platform.data.model.VideoFileUrl;
import com.nd.hy.android.ele.platform.data.model.VideoResource;
import com.nd.hy.android.ele.platform.data.store.VideoQueryStore;
import com.nd.hy.android.ele.platform.data.store.VideoQueryUrlStore;
import com.nd.hy.ele.exam.media.R;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class VideoContentView {

    /**
     * Matches an opening brace, optional spaces, "video", optional spaces, a colon, then at least
     * 36 characters taken lazily up to the first closing brace; "." here does not cross line
     * breaks.
     */
    private static final String VIDEO_ID_PATTERN = "((\\{|｛)\\s*video\\s*:.{36,}?(\\}|｝))";
    /**
     * String.matches tests the whole string, so the token is wrapped in "(?s:.*)" to find it
     * anywhere in the content, across line breaks.
     */
    private static final String VIDEO_ID_MATCH = "(?s:.*)" + VIDEO_ID_PATTERN + "(?s:.*)";

    /**
     * Holds the activity, the content, the rich-text display, the audio control bar plugin path
     * and the load listener passed on to the players.
     */
    private VideoViewConfig mVideoViewConfig;
    private FragmentActivity mFragmentActivity;

    /**
     * Set in onCreateView; null before it runs.
     */
    private LayoutInflater mLayoutInflater;
    private LinearLayout mLlContentContainer;

    /**
     * Never null, because the proxy substitutes a default display when the config has none.
     */
    private RichTextDisplayProxy mRichTextDisplayProxy;

    private VideoContentView(VideoViewConfig videoViewConfig) {
        mFragmentActivity = videoViewConfig.getFragmentActivity();
        mVideoViewConfig = videoViewConfig;
        mRichTextDisplayProxy = new RichTextDisplayProxy(mVideoViewConfig.getRichTextDisplay());
    }

    /**
     * Marks the URL request as succeeded before building the view, so a remote callback that
     * arrives afterwards sees the flag and does nothing. Clearing the frame first lets a later
     * local result replace an earlier player instead of stacking a second one.
     */
    private void addVideoView(MediaViewInfo mediaViewInfo, List<VideoFileUrl> urlList) {
        mediaViewInfo.setGetVideoUrlSuccess(true);
        VideoResource videoResource = mediaViewInfo.getVideoResource();

        MediaResource mediaResource = new MediaResource.Builder()
                .setUrlInfoList(UrlInfoManager.transformUrlInfo(urlList, videoResource.getVideoType()))
                .setFrontCoverUrl(videoResource.getFrontCoverUrl())
                .setMediaId(videoResource.getVideoId())
                .build();

        View view;

        // video type 1 is audio
        if (videoResource.getVideoType() == 1) {
            view = ExamQuizAudioView.create(mFragmentActivity,
                    mediaResource,
                    mVideoViewConfig.getAudioCtrBarPluginPath(),
                    mVideoViewConfig.getMediaViewLoadListener());
        } else {
            view = ExamQuizVideoView.create(mFragmentActivity, mediaResource, mVideoViewConfig.getMediaViewLoadListener());
        }

        if (view != null) {
            FrameLayout frameLayout = mediaViewInfo.getVideoFrameLayout();
            if (frameLayout != null) {
                frameLayout.removeAllViews();
                frameLayout.addView(view);
            }
        }
    }

    /**
     * Builds a config that holds only the activity and the content, leaving every other setting to
     * the builder's defaults.
     */
    public static View create(FragmentActivity fragmentActivity, String content) {
        VideoViewConfig videoViewConfig = new VideoViewConfig
                .Builder()
                .setFragmentActivity(fragmentActivity)
                .setContent(content)
                .build();
        return create(videoViewConfig);
    }

    /**
     * Each call makes a new instance, so separate content blocks share no state.
     */
    public static View create(VideoViewConfig videoContentViewProperties) {
        VideoContentView videoContentView = new VideoContentView(videoContentViewProperties);
        return videoContentView.onCreateView();
    }

    private MediaRichTextView getContentRichTextView() {
        // Inflated with no parent, so the container's addView supplies the layout params.
        return (MediaRichTextView) mLayoutInflater.inflate(R.layout.ele_exam_media_content_text, null);
    }

    /**
     * Reads cached URLs on the io scheduler and delivers them on the main thread. An empty or null
     * list and any error are ignored, leaving the loading tip for the remote request to settle.
     */
    private void getLocalVideoUrls(final MediaViewInfo mediaViewInfo) {
        VideoQueryUrlStore
                .get(mediaViewInfo.getVideoId())
                .query()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<VideoFileUrl>>() {
                    @Override
                    public void call(List<VideoFileUrl> urlList) {
                        if (urlList != null && !urlList.isEmpty()) {
                            addVideoView(mediaViewInfo, urlList);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * Handles three cases: a non-empty list with nothing applied yet builds the player, an empty
     * list with nothing applied shows the failure tip, and any result after a list was already
     * applied is ignored.
     */
    private void getRemoteVideoUrls(final MediaViewInfo mediaViewInfo) {
        VideoQueryUrlStore
                .get(mediaViewInfo.getVideoId())
                .network()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<VideoFileUrl>>() {
                    @Override
                    public void call(List<VideoFileUrl> urlList) {
                        if (urlList != null && !urlList.isEmpty() && !mediaViewInfo.isGetVideoUrlSuccess()) {
                            addVideoView(mediaViewInfo, urlList);
                        } else if ((urlList == null || urlList.isEmpty()) && !mediaViewInfo.isGetVideoUrlSuccess()) {
                            showLoadingFail(mediaViewInfo);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // An error after a local list has already built the player is dropped, so
                        // a working player is never covered by a failure tip.
                        if (!mediaViewInfo.isGetVideoUrlSuccess()) {
                            showLoadingFail(mediaViewInfo, throwable);
                        }
                    }
                });
    }

    /**
     * Loads the video resource and, when it is non-null, starts both URL requests. A null resource
     * from the network leaves the loading tip unchanged, and an error shows the retry tip.
     */
    private void getVideoInfo(final MediaViewInfo mediaViewInfo) {

        final VideoQueryStore videoQueryStore = VideoQueryStore.get(mediaViewInfo.getVideoId());

        videoQueryStore
                .query()
                .flatMap(new Func1<VideoResource, Observable<VideoResource>>() {
                    @Override
                    public Observable<VideoResource> call(VideoResource videoResource) {
                        // If the cache returns a resource, it is emitted as is; if it returns
                        // null, the network query replaces it.
                        return videoResource != null ? Observable.just(videoResource) : videoQueryStore.network();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<VideoResource>() {
                            @Override
                            public void call(VideoResource videoResource) {
                                if (videoResource != null) {
                                    mediaViewInfo.setVideoResource(videoResource);
                                    getLocalVideoUrls(mediaViewInfo);
                                    getRemoteVideoUrls(mediaViewInfo);
                                }
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                showLoadingFail(mediaViewInfo, e);
                            }
                        }
                );
    }


    /**
     * Content without any token becomes a single rich-text view of type NONE. Otherwise the loop
     * adds one child per piece in order, checking each piece against the token, so token pieces
     * and text pieces must both appear in the split result.
     */
    private void addContentViews(final VideoViewConfig videoContentViewProperties) {
        final String content = videoContentViewProperties.getContent();
        if (content.matches(VIDEO_ID_MATCH)) {
            final String[] pieces = SplitUtil.split(content, VIDEO_ID_PATTERN, true);
            for (int i = 0; i < pieces.length; i++) {
                String piece = pieces[i];
                if (piece != null && piece.matches(VIDEO_ID_MATCH)) {
                    // For example, "{video:abc}" splits on ":" and "}" into "{video" and "abc", so
                    // index 1 is the ID, and Java drops the trailing empty string. With spaces, as
                    // in "{ video : abc }", the result is " abc ", which is trimmed below.
                    String videoId = piece.trim().split(":|(\\}|｝)")[1];
                    Ln.d("videoId:%1$s", videoId);
                    // The frame is added straight away, so the media keeps its place in the
                    // content even though loading finishes later.
                    FrameLayout mediaView = (FrameLayout) mLayoutInflater.inflate(R.layout.ele_exam_media_content_video, null);
                    mLlContentContainer.addView(mediaView);
                    TextView loadingAndTip = (TextView) mediaView.findViewById(R.id.tv_media_loading);

                    final MediaViewInfo mediaViewInfo = new MediaViewInfo(videoId.trim(), mediaView, loadingAndTip);

                    // A token whose ID is only spaces still matches the pattern but ends up empty
                    // after trimming, so it shows a failure with no retry.
                    if (!TextUtils.isEmpty(videoId.trim())) {
                        getVideoInfo(mediaViewInfo);
                    } else {
                        showLoadingFail(mediaViewInfo);
                    }

                } else {
                    MediaRichTextView mediaRichTextView = getContentRichTextView();
                    mLlContentContainer.addView(mediaRichTextView);

                    // Tags split by the token are rebalanced: the first piece loses its opening
                    // tag and the last piece has it added back. For
                    // "<p>intro{video:...}outro</p>", the first piece "<p>intro" becomes "intro"
                    // and the last piece "outro</p>" becomes "<p>outro</p>".
                    if (i == 0) {
                        mRichTextDisplayProxy.setRichText(mFragmentActivity, mediaRichTextView, restoreBeforeContent(piece), ContentType.FIRST);
                    } else if (i == pieces.length - 1) {
                        mRichTextDisplayProxy.setRichText(mFragmentActivity, mediaRichTextView, restoreAfterContent(piece), ContentType.LAST);
                    } else {
                        mRichTextDisplayProxy.setRichText(mFragmentActivity, mediaRichTextView, piece, ContentType.MIDDLE);
                    }
                }
            }
        } else {
            MediaRichTextView mediaRichTextView = getContentRichTextView();
            mLlContentContainer.addView(mediaRichTextView);
            mRichTextDisplayProxy.setRichText(mFragmentActivity, mediaRichTextView, content, ContentType.NONE);
        }
    }

    private View onCreateView() {
        // The inflater must be set before addContentViews, which inflates every child.
        mLayoutInflater = LayoutInflater.from(mFragmentActivity);
        View contentContainerView = mLayoutInflater.inflate(R.layout.ele_exam_media_content_container, null);
        mLlContentContainer = (LinearLayout) contentContainerView.findViewById(R.id.ll_container);

        addContentViews(mVideoViewConfig);
        return contentContainerView;
    }

    /**
     * A text ending in "</p></span>" does not end in "</p>", so the two checks never overlap.
     */
    private String restoreAfterContent(String text) {
        if (text == null) {
            return null;
        }

        if (text.endsWith("</p>")) {
            return "<p>" + text;
        } else if (text.endsWith("</p></span>")) {
            return "<span><p>" + text;
        }

        return text;
    }

    /**
     * Strips the leading "<p>" or "<span><p>" whose closing tag lies in a later piece; any other
     * text comes back unchanged.
     */
    private String restoreBeforeContent(String text) {
        if (text == null) {
            return null;
        }

        if (text.startsWith("<p>")) {
            return text.substring("<p>".length(), text.length());
        } else if (text.startsWith("<span><p>")) {
            return text.substring("<span><p>".length(), text.length());
        }

        return text;
    }


    private void showLoadingFail(final MediaViewInfo mediaViewInfo) {
        showLoadingFail(mediaViewInfo, null);
    }

    /**
     * With no tip view there is nothing to show, so it returns at once. When the ID is non-empty,
     * tapping the tip retries the lookup. Offline, the tap shows a toast and calls this method
     * again, which registers a new listener. Online, the tip is disabled so further taps are
     * ignored until getVideoInfo settles it.
     */
    private void showLoadingFail(final MediaViewInfo mediaViewInfo, final Throwable throwable) {
        final TextView tvLoadingAndTip = mediaViewInfo.getLoadingAndTipTextView();
        if (tvLoadingAndTip == null) {
            return;
        }
        final String videoId = mediaViewInfo.getVideoId();
        tvLoadingAndTip.setText(R.string.ele_exam_media_loading_fail);

        if (!TextUtils.isEmpty(videoId)) {
            tvLoadingAndTip.setEnabled(true);
            tvLoadingAndTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvLoadingAndTip.setText(R.string.ele_exam_media_loading);
                    if (!NetStateManager.onNet2()) {
                        Toast.makeText(mFragmentActivity, mFragmentActivity.getString(R.string.ele_exam_media_network_error), Toast.LENGTH_SHORT).show();
                        showLoadingFail(mediaViewInfo, throwable);
                    } else {
                        tvLoadingAndTip.setEnabled(false);
                        getVideoInfo(mediaViewInfo);
                    }
                }
            });
        }

        if (throwable != null) {
            throwable.printStackTrace();
        }
    }
}
