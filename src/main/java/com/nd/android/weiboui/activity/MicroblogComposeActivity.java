package com.nd.android.weiboui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.DragEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerFragment;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.callback.OnViewCreatedListener;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.android.sdp.common.photoviewpager.pojo.VideoInfo;
import com.nd.android.sdp.im.common.emotion.library.IEmotionEventV2;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionAppcompatEditText;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionView;
import com.nd.android.social.audiorecorder.bean.AudioInfo;
import com.nd.android.social.audiorecorder.view.AudioRecordDialog;
import com.nd.android.weibo.bean.microblog.MicroBlogCipher;
import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.bean.vote.VoteInfo;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.ScopeTextBuilder;
import com.nd.android.weiboui.SecretImageSpan;
import com.nd.android.weiboui.UserLookup;
import com.nd.android.weiboui.CommentAtFilter;
import com.nd.android.weiboui.adapter.AttachGridAdapter;
import com.nd.android.weiboui.adapter.AttachListAdapter;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.GeoInfo;
import com.nd.android.weiboui.bean.MicroblogImage;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.bean.SecretUnlockInfo;
import com.nd.android.weiboui.bean.SharedLinkInfo;
import com.nd.android.weiboui.bean.multipicture.LayoutBean;
import com.nd.android.weiboui.ProgressAsyncTask;
import com.nd.android.weiboui.PageCategoryUtils;
import com.nd.android.weiboui.MusicPlayer;
import com.nd.android.weiboui.VoteManager;
import com.nd.android.weiboui.MicroblogRefreshBroadcasts;
import com.nd.android.weiboui.business.PrivilegePictureManger;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.android.weiboui.business.DraftStore;
import com.nd.android.weiboui.business.MicroblogDataHelper;
import com.nd.android.weiboui.WeiboNavigator;
import com.nd.android.weiboui.MicroblogInfoCache;
import com.nd.android.weiboui.WeiboLog;
import com.nd.android.weiboui.WeiboPrefs;
import com.nd.android.weiboui.WeiboUtils;
import com.nd.android.weiboui.DragTouchListener;
import com.nd.android.weiboui.DragShadow;
import com.nd.android.weiboui.DragItem;
import com.nd.android.weiboui.dialog.EditSecretView;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.android.weiboui.utils.common.ImageUtils;
import com.nd.android.weiboui.utils.common.JsonUtils2;
import com.nd.android.weiboui.utils.common.KeyboardUtils;
import com.nd.android.weiboui.utils.common.DeviceUtils;
import com.nd.android.weiboui.utils.common.StringUtils2;
import com.nd.android.weiboui.utils.common.ToastUtils2;
import com.nd.android.weiboui.utils.common.ToastUtils3;
import com.nd.android.weiboui.widget.WrapContentGridView;
import com.nd.android.weiboui.widget.photoView.LocalViewActionBar;
import com.nd.android.weiboui.widget.privilege.MultiPictureLayout;
import com.nd.android.weiboui.widget.vote.VoteWeiboView;
import com.nd.android.weiboui.widget.weibo.SpacingItemDecoration;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory;
import com.nd.android.weiboui.EventReporter;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.content.CsManager;
import com.nd.weibo.WeiboComponent;
import com.nd.weibo.WeiboEnvironment;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import utils.ContentUtils;
import utils.EventAspect;
import utils.UrlUtils;
import utils.wbAtUtils.WbAtView;

import widgets.RecyclerView.RecyclerViewExt;

public class MicroblogComposeActivity extends WeiboBaseActivity implements View.OnClickListener, AttachListAdapter.OnAttachActionListener, MicroblogDataHelper.StateChecker {

    public static String cbClickTag="cb_click";
    /**
     * Runs one send attempt: onPreExecute copies the editor text on the UI thread, doInBackground
     * validates it and returns a result code, and onPostExecute either submits the post (code 0)
     * or shows the matching error toast.
     */
    private class SendTask extends ProgressAsyncTask<Void, Void, Integer> {
        private String content;
        /**
         * Validation outcome: 0 means valid, 1 empty text with nothing else to send, 2 or 3 over
         * maxTextLength, 4 an original over 2000 and 5 a repost over 255 after @-mentions are
         * rewritten.
         */
        private int resultCode = 0;

        public SendTask(Context context, int message) {
            super(context, message);
        }

        /**
         * Puts the checked text back into the editor and reapplies the @-name spans, so the user
         * sees the rewritten @-mentions when a length check after rewriting fails.
         */
        private void setTextToHtml(String content) {
            contentEdit.setText(content);
            WbAtView.setSpanAtName(activity, contentEdit.getEditableText(), (int) contentEdit.getTextSize());
        }

        @Override
        protected Integer doInBackground(Void... params) {
            return validateContent(params);
        }

        /**
         * Empty or blank text is replaced by a default sentence when the post still carries a
         * shared link, attachments or a repost, leaving the code at 0 so it is still sent; only an
         * original with no attachments gets code 1. The length is measured before and after
         * ContentUtils.replaceAllInputAt, because the rewritten @-mentions can change the count.
         */
        protected Integer validateContent(Void... params) {
            float[] cnt = WeiboUtils.getWordCount(this.content, false);

            //判断输入文本是否为空以及输入文本长度是否超出
            if (TextUtils.isEmpty(this.content) || TextUtils.isEmpty(this.content.trim())) {
                if (getSourceType() == 1) {
                    this.content = getResources().getString(R.string.weibo_just_share_link);
                } else if (hasAttachments()) {
                    this.content = getResources().getString(R.string.weibo_share_not_input);
                } else if (getForwardFlag() == Integer.MIN_VALUE) {
                    this.content = getResources().getString(R.string.weibo_transmit_content);
                } else {
                    resultCode = 1;
                }
                return resultCode;
            } else if (cnt[0] > maxTextLength) {
                // The over-length code depends on the mode's limit: 2000 for originals gives 2,
                // any other limit (140 for reposts and shared links) gives 3.
                if (maxTextLength == 2000) {
                    resultCode = 2;
                } else {
                    resultCode = 3;
                }
                return resultCode;
            }

            this.content = ContentUtils.replaceAllInputAt(content);

            //长度验证
            cnt = WeiboUtils.getWordCount(this.content, false);

            //判断转发或原创内容长度是否超出
            if (getForwardFlag() == Integer.MIN_VALUE && cnt[0] > 255.0F) {
                resultCode = 5;
            } else if (getForwardFlag() == 0 && cnt[0] > 2000.0F) {
                resultCode = 4;
            }

            return resultCode;
        }

        /**
         * Builds the local entity and the PostParam, picks the scopes, broadcasts the new item,
         * clears the draft, starts posting and closes the screen. For a shared link, the full
         * original shared text is appended after the user's words, so "Nice" plus shared text
         * "Look at this" becomes "Nice Look at this".
         */
        protected void submitPost() {
            MicroblogInfoExt microblogInfoExt = new MicroblogInfoExt();
            String contentAll = this.content;
            if (sharedLink != null && !TextUtils.isEmpty(sharedLink.originSharedContent)) {
                if (!TextUtils.isEmpty(contentAll)) {
                    contentAll += " " + sharedLink.originSharedContent;
                } else {
                    contentAll = sharedLink.originSharedContent;
                }
            }
            contentAll = StringUtils2.cleanLineBreaks(contentAll);
            microblogInfoExt.setArticle(contentAll);
            microblogInfoExt.setOrgId(String.valueOf(WeiboEnvironment.getRangeStart()));
            microblogInfoExt.setmDisplayName(WeiboEnvironment.getCurrentUserId());
            microblogInfoExt.setContent(WeiboUtils.limitTweetLength(contentAll));
            microblogInfoExt.setUser(UserLookup.buildCurrentUser());
            microblogInfoExt.setUid(WeiboEnvironment.getCurrentUid());
            microblogInfoExt.setRootStatus(0);

            PostParam postParam = new PostParam();
            postParam.setIsNeedForwardBroadcast(isNeedForwardBroadcast);
            postParam.setContent(contentAll);
            postParam.setLocalCreateAt(System.currentTimeMillis());
            if (geoInfo != null) {
                postParam.setGeoInfo(geoInfo);
            }
            // ensureSquareScope returns the list that is sent and broadcast; it can come back
            // empty, which both branches below fill with a default scope.
            List<MicroblogScope> finalScopeList = MicroblogScopeHelper.ensureSquareScope(context, selectedScopes);

            //设置可见性
            postParam.setPublishType(composeManager.getVisibilityType());
            // User ids are collected from the chosen users; visibility type 4 sends them as a
            // forbid list and type 3 as a permit list, and other types send neither.
            ArrayList<Long> uids = new ArrayList<>();
            if (composeManager.getSelectedUsers().size() > 0) {
                for (User user : composeManager.getSelectedUsers()) {
                    uids.add(Long.valueOf(user.getUid()));
                }

            }
            if (composeManager.getVisibilityType() == 4) {
                postParam.setForbidtUids(uids);
            } else if (composeManager.getVisibilityType() == 3) {
                postParam.setPermitUids(uids);
            }

            if (composeManager.getLayout() != null && !TextUtils
                    .isEmpty(composeManager.getLayout().getId())) {
                postParam.setLayoutId(composeManager.getLayout().getId());
            }

            // Repost branch: with no chosen scope, the scope comes from the current square menu
            // scope or the current list when a school scope exists, otherwise from the reposted
            // post, and a public scope then gets branch 1.
            if (rootMicroblog != null) {
                if (finalScopeList.isEmpty()) {
                    MicroblogScope s;
                    //如果是转发的话，判断网络圈是不是“全部”，是的话把转发的微博可见性设置成自己当前所在列表某个标签的可见性
                    if (MicroblogScopeHelper.findSchoolScope(SquareMenuManager.INSTANCE.getSquareItemList()) != null) {
                        s = MicroblogScopeHelper.copyScope(SquareMenuManager.INSTANCE.mCurScope);
                        if (s == null) {
                            s = MicroblogScopeHelper.getCurrentListScope(MicroblogComposeActivity.this);
                        }
                    } else {
                        s = rootMicroblog.createMicroblogScope();
                        if (s.isPublicScope()) {
                            s.branch = 1;
                        }
                    }
                    finalScopeList.add(s);
                }
                postParam.setPostType(1);
                postParam.setMicroblogId(rootMicroblog.getId());
                postParam.setMicroblogUserId(rootMicroblog.getUid());
                //转发中计算时采用平面结构，因此扩展字段中的转发微博应该是原创微博
                microblogInfoExt.setRootStatus(1);

                MicroblogInfoExt newMicroblogInfoExt;
                //判断根微博是不是转发，如果是转发则取根微博扩展信息
                if (rootMicroblog.getRootStatus() == 0) {
                    newMicroblogInfoExt = rootMicroblog;
                } else {
                    newMicroblogInfoExt = rootMicroblog.getMicroblogRootExt();
                }

                microblogInfoExt.setMicroblogRootExt(newMicroblogInfoExt);
                microblogInfoExt.setPostParam(postParam);

                //如果是转发，且设置了本地转发广播，则立马插入列表
                if (isNeedForwardBroadcast) {
                    MicroblogRefreshBroadcasts.sendMicroblogScopeListChanged(context, microblogInfoExt, finalScopeList);
                }
            } else {
                // Original-post branch: falls back to the public scope when nothing was chosen,
                // then fills attachments or the share addition through fillPostParam.
                if (finalScopeList.isEmpty()) {
                    finalScopeList.add(MicroblogScopeHelper.createPublicScope(context));
                }
                postParam.setPostType(0);
                fillPostParam(postParam, microblogInfoExt, this.content);
                // When any secret is set, the text, addition, images, article, audio and video ids
                // are serialized into the cipher JSON, and the same JSON is parsed back to fill
                // the decrypted cipher the local list displays.
                if (!noSecret) {
                    //将发帖内容打包成json作密文
                    MicroBlogCipher mMicroblogCipher = new MicroBlogCipher(); //密文
                    mMicroblogCipher.setContent(contentAll);
                    mMicroblogCipher.setAddition(microblogInfoExt.getAddition());
                    mMicroblogCipher.setImageList(microblogInfoExt.getImage());
                    mMicroblogCipher.setArticle(microblogInfoExt.getArticle());
                    mMicroblogCipher.setAudioId(microblogInfoExt.getAudioId());
                    mMicroblogCipher.setVcrId(microblogInfoExt.getVideoId());
                    String c = serializeCipher(mMicroblogCipher);
                    microblogInfoExt.setMicroBlogCipher(c);

                    MicroBlogCipher entity = JsonUtils2.fromJson(c, new TypeReference<MicroBlogCipher>() {
                    });
                    microblogInfoExt.setDecriptedCipher(entity);
                    MicroblogVisibility visibility = new MicroblogVisibility();
                    setVisibilityType(visibility);
                    visibility.setCondition(String.valueOf(unlockInfo.getUnlockNum()));
                    visibility.setLocation(getSecretLocation());

                    // With a secret span in the text, its length excludes the image-holder
                    // characters the editor adds for the lock icon, matching the text onPreExecute
                    // kept. Example: secretLength 10 with a holder length of 3 stores 7.
                    if (!isPlainText) {
                        visibility.setLength(secretLength - secretView.getImageHolderLength());
                    } else {
                        visibility.setLength(secretLength);
                    }

                    microblogInfoExt.setVisibility(JsonUtils2.toJson(visibility));
                }

                microblogInfoExt.setPostParam(postParam);
                //如果只是发帖，则默认是发送到原创广播(如果设置了正在发表广播，则插入此广播)
                MicroblogRefreshBroadcasts.sendMicroblogScopeListChanged(context, microblogInfoExt, finalScopeList);
            }

            //设置发帖者的发帖信息
            MicroblogInfoCache.setDisplayName(postParam, WeiboEnvironment.getCurrentUserId());
            // The draft is cleared before posting, so a restored draft is not offered again after
            // a send.
            clearDraft();
            //发起发帖action，由这里处理具体的发帖请求并存储数据，然后通过广播通知停留在正在发表tab的广播更新
            WeiboNavigator.postTweetWithExt(context.getApplicationContext(), postParam, finalScopeList, microblogInfoExt);
            finish();
        }

        /**
         * Maps the validation code to a formatted toast; codes 4 and 5 also write the rewritten
         * text back into the editor. A code outside 1 to 5 leaves the text null and shows nothing.
         */
        protected void showValidationError(int resultCode) {
            String resultText = null;
            switch (resultCode) {
                case 1:
                    resultText = context.getString(R.string.weibo_content_not_null);
                    break;
                case 2:
                    resultText = String
                            .format(getResources().getString(R.string.weibo_content_max),
                                    2000);
                    break;
                case 3:
                    resultText = String
                            .format(getResources().getString(R.string.weibo_retweet_content_max),
                                    140);
                    break;
                case 4:
                    resultText = String
                            .format(getResources().getString(R.string.weibo_content_max),
                                    2000);
                    setTextToHtml(content);
                    break;
                case 5:
                    resultText = String
                            .format(getResources().getString(R.string.weibo_retweet_content_max),
                                    140);
                    setTextToHtml(content);
                    break;
            }

            if (!TextUtils.isEmpty(resultText)) {
                ToastUtils3.showToast(activity, resultText);
            }
        }

        /**
         * Lets ProgressAsyncTask run its own post-execute step first, then chooses between
         * submitting and reporting the error.
         */
        protected void handleResult(Integer result) {
            super.onPostExecute(result);

            if (result == 0) {
                submitPost();
            } else {
                showValidationError(result);
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            handleResult(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // With a secret span, the last image-holder characters of the span are cut out of the
            // text. Example: span start 4, secretLength 10, holder length 3 keeps characters 0 to
            // 10 and 14 onward, dropping 11 to 13.
            if (!isPlainText) {
                String temp = contentEdit.getEditableText().toString();
                content = temp.substring(0, getSecretSpanStart() + secretLength - secretView.getImageHolderLength()) +
                        temp.substring(getSecretSpanStart() + secretLength, temp.length());
            } else {
                content = contentEdit.getEditableText().toString();
            }
        }
    }

    /**
     * 图片存放路径
     */
    private ArrayList<String> imagePaths;
    /**
     * 晒链接信息，如果是为 {@code null} 则并非分享链接的微博
     */
    private SharedLinkInfo sharedLink;
    /**
     * 微博作用域
     */
    private MicroblogScope scope;
    /**
     * 微博文字最大长度
     */
    private int maxTextLength;
    /**
     * 语音数据
     */
    private AttachInfo audioInfo;
    /**
     * 发送微博任务
     */
    private SendTask sendTask;
    /**
     * 投票信息
     */
    private VoteInfo voteInfo;
    private VoteWeiboView voteView;

    /**
     * GEO坐标位置，无位置则为null
     */
    private GeoInfo geoInfo;
    /**
     * video附件
     */
    private AttachInfo mVideoInfo;
    /**
     * 多媒图片view pager
     */
    private PhotoViewPagerFragment photoViewPager;
    private DragTouchListener dragListener;
    /**
     * Last touch position inside the picture recycler, recorded on each intercepted touch and used
     * to place the drag shadow under the finger.
     */
    private final PointF touchPoint = new PointF();
    /**
     * Holds the visibility type, chosen users, multi-picture layout and circle display options,
     * and builds the circle label text.
     */
    private ScopeTextBuilder composeManager;
    private MaterialDialog secretDialog;
    private EditSecretView secretView;
    private View secretViewContainer;
    private TextView secretText;
    private boolean secretUnlocked;
    /**
     * Reward subtype from the secret chooser: 0 selects the e-money reward type and any other
     * value the flower reward type.
     */
    private int secretSubType;
    /**
     * Length in characters of the secret span text in the editor, including its image-holder
     * characters; 0 when there is no span.
     */
    private int secretLength;
    /**
     * Unlock settings from the secret chooser; while null, toggling a lock box opens the chooser
     * instead of just refreshing state.
     */
    private SecretUnlockInfo unlockInfo;
    private View secretLayout;
    private boolean hasSecret;
    private AudioRecordDialog audioDialog;

    private Activity activity;
    private ScrollView scrollView;
    private EmotionAppcompatEditText contentEdit;
    private WrapContentGridView gridView;
    private RecyclerViewExt pictureRecycler;
    private AttachListAdapter attachAdapter;
    private AttachGridAdapter gridAdapter;
    private MultiPictureLayout multiPictureLayout;
    private FrameLayout imageGridContainer;
    private LinearLayout imageGridChangeButton;
    private LinearLayout voteContainer;
    private ImageView shareImage;
    private TextView linkContent;
    private TextView wordLength;
    private TextView circleText;
    private TextView locationText;
    private RelativeLayout bottomExtLayout;
    private EmotionView emotionView;
    private WbAtView atView;
    private View photoButton;
    private LinearLayout moreLayout;

    /**
     * The post being reposted, or null for an original post; when set, the high bit of flags is
     * also set.
     */
    private MicroblogInfoExt rootMicroblog;
    private boolean isNeedForwardBroadcast;
    /**
     * Initial editor text from the intent, the saved state or the draft; it is written into the
     * editor only on a fresh start.
     */
    private String contentText;
    /**
     * Bit field: the high bit marks a repost, the low 31 bits give the source type, where 1 means
     * a shared link and 0 a normal post.
     */
    private int flags = 0;

    /**
     * True only when the editor text came from a saved draft, which lets clearDraft remove that
     * draft after sending or discarding.
     */
    private boolean isDraft = false;
    /**
     * Scopes the post goes to; filled by loadScopeFromIntent, replaced by the circle selector, and
     * saved in the instance state.
     */
    private ArrayList<MicroblogScope> selectedScopes = new ArrayList<>();
    /**
     * Images allowed by the picker; raised to the privilege limit when the privilege multi-picture
     * mode is enabled.
     */
    private int maxImageCount = 9;
    private boolean isPublicScope = false;

    /**
     * True while the editor holds no secret span; cleared by insertSecretSpan and set again when
     * the span is removed.
     */
    private boolean isPlainText = true;
    /**
     * True only when there is no secret span and every attachment is unlocked; recomputed by
     * refreshSecretState.
     */
    private boolean noSecret = true;
    /**
     * Secret type from the chooser: 0 is a reward unlock, 1 a follow unlock, and -1 means none has
     * been chosen.
     */
    private int secretTypeIndex = -1;

    /**
     * Used by the scroll view's tap handling: a tap outside the editor hides the soft keyboard and
     * all bottom panels.
     */
    private WeiboUtils.TapCallback keyboardListener = new WeiboUtils.TapCallback() {

        @Override
        public void onTapped() {
            KeyboardUtils.hideSoftInput(MicroblogComposeActivity.this, contentEdit);
            hideBottomPanels();
        }
    };
    /**
     * On the first touch of a gesture in the editor, closes the open bottom panel; returning false
     * lets the editor still place the cursor and show the keyboard.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (isSecretPanelVisible()) {
                    hideBottomPanels();
                }
            }
            return false;
        }
    };
    /**
     * Called when a lock box on an attachment changes: until unlock settings exist it opens the
     * secret chooser, afterwards it recomputes the secret state.
     */
    private AttachListAdapter.LockChangeListener secretChangeListener = new AttachListAdapter
            .LockChangeListener() {
        @Override
        public void onLockChanged() {
            if (!secretUnlocked) {
                showSecretChooser();
            } else {
                refreshSecretState();
            }
        }
    };
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            // The holder characters of the secret span do not count against the limit, so the
            // allowed length grows by the holder length while a span is present.
            int maxLength;
            if (!isPlainText) {
                maxLength = maxTextLength + secretView.getImageHolderLength();
            } else {
                maxLength = maxTextLength;
            }
            WeiboUtils.setRemainingWordCount(MicroblogComposeActivity.this, s.toString(), maxLength,
                    getResources().getColor(R.color.weibo_activity_edit_hint_text_color), Color.RED,
                    R.plurals.weibo_words_limit, wordLength);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // A change that starts at the secret span and replaces exactly the secret text's
            // length is treated as deleting the secret, so the screen returns to plain text before
            // the edit is applied.
            if (!isPlainText && start == getSecretSpanStart() &&
                    count == secretView.getSecretContent().length()) {
                isPlainText = true;
                secretLength = 0;
                refreshSecretState();
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

    };
    private AudioRecordDialog.IOnRecordDialogResultListener recordResultListener = new AudioRecordDialog
            .IOnRecordDialogResultListener() {
        @Override
        public void onRecordDialogResult(AudioInfo audioInfo) {
            // A null result means the recording was removed; otherwise it is wrapped as a type 1
            // attachment with its duration and size, and both grids are rebuilt.
            if (audioInfo == null) {
                MicroblogComposeActivity.this.audioInfo = null;
            } else {
                MicroblogComposeActivity.this.audioInfo = new AttachInfo(1,
                        audioInfo.getUri(), audioInfo.getDuration());
                MicroblogComposeActivity.this.audioInfo.size = audioInfo.getSize();

            }
            refreshImageGrid();
            refreshAttachments();
            bottomExtLayout.setVisibility(View.GONE);
            moreLayout.setVisibility(View.GONE);
            EventAspect.statisticsEvent(activity, "social_weibo_compose_action_insert_voice", null);
        }
    };
    private LocalViewActionBar.OnDeleteListener singleActionCallback = new LocalViewActionBar
            .OnDeleteListener() {
        // Deletes a page in the audio/video viewer. The viewer has no page for audio, which sits
        // first in the grid list, so the list index is the page position plus one when audio is
        // present; a removed video clears mVideoInfo.
        @Override
        public void onDelete(int position, LocalViewActionBar actionBar) {
            photoViewPager.deletePosition(position);
            List<AttachInfo> attachList = gridAdapter.getAttachList();
            AttachInfo attachInfo;
            if (audioInfo != null) {
                attachInfo = attachList.get(position + 1);
            } else {
                attachInfo = attachList.get(position);
            }
            if (attachInfo != null) {
                attachList.remove(attachInfo);
                if (attachInfo.type == 2) {
                    mVideoInfo = null;
                } else if (attachInfo.type == 0) {
                    imagePaths.remove(attachInfo.getUri());
                }
            }
            refreshImageGrid();
            refreshAttachments();
            actionBar.removePage(photoViewPager.getCurrentPosition());
        }
    };
    private LocalViewActionBar.OnDeleteListener gridActionCallback = new LocalViewActionBar
            .OnDeleteListener() {
        // Deletes a page in the image viewer; images lead the list adapter's items, so the page
        // position is used as the list index, and the image path is dropped before the list is
        // rebuilt.
        @Override
        public void onDelete(int position, LocalViewActionBar actionBar) {
            photoViewPager.deletePosition(position);
            List<AttachInfo> attachInfos = attachAdapter.getAttachInfos();
            AttachInfo attachInfo = attachInfos.get(position);
            if (attachInfo != null) {
                attachInfos.remove(attachInfo);
                if (attachInfo.type == 0) {
                    imagePaths.remove(attachInfo.getUri());
                }
            }
            refreshAttachments();
            actionBar.removePage(photoViewPager.getCurrentPosition());
        }
    };
    private AttachViewFactory.AttachActionListener attachListener = new AttachViewFactory
            .AttachActionListener() {
        @Override
        public void onAttachDelete(AttachInfo attachInfo) {
            // Drops the attachment by type (1 voice, 2 video, 0 image) and rebuilds both the
            // audio/video grid and the image list.
            switch (attachInfo.type) {
                case 1:
                    audioInfo = null;
                    break;
                case 2:
                    mVideoInfo = null;
                    break;
                case 0:
                    imagePaths.remove(attachInfo.getUri());
                    break;
            }
            refreshImageGrid();
            refreshAttachments();
        }

        @Override
        public boolean onAttachClick(View view, AttachInfo attachInfo) {
            boolean consumed = true;
            if (attachInfo == null || view == null) {
                consumed = false;
            } else {
                hideKeyboard();
                switch (attachInfo.type) {
                    case -1:
                        pickPhotos();
                        break;
                    case 0:
                        openPhotoViewer(attachInfo, 0, composeManager.getLayout() == null);
                        break;
                    case 1:
                        openAudioRecord();
                        break;
                    case 2:
                        openPhotoViewer(attachInfo, 2, true);
                        break;
                    default:
                        consumed = false;
                        break;
                }
            }
            return consumed;
        }
    };
    /**
     * Hides the vote card and forgets the vote; the view is kept so updateVoteView can reuse it
     * for a new vote.
     */
    private View.OnClickListener voteCloseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            voteView.setVisibility(View.GONE);
            voteInfo = null;
        }
    };
    private View.OnClickListener voteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openVoteEditor();
        }
    };

    /**
     * Request code 8 is handled in onActivityResult, which stores the new or edited vote and
     * refreshes its card.
     */
    private void openVoteEditor() {
        if (voteInfo == null) {
            VoteManager.getInstance().startCreateVote(this, 8);
            EventAspect.statisticsEvent(activity, "social_weibo_compose_action_insert_vote", null);
        } else {
            VoteManager.getInstance().editVote(this, voteInfo, 8);
        }
    }

    /**
     * The width is applied after show(), once the dialog's window is showing; updateStatus
     * refreshes the secret editor before the user sees it.
     */
    private void showSecretDialog() {
        secretDialog.show();
        secretView.updateStatus();
        WindowManager.LayoutParams lp = secretDialog.getWindow().getAttributes();
        lp.width = getResources().getDimensionPixelOffset(R.dimen.weibo_width_edit_secret_dialog);
        secretDialog.getWindow().setAttributes(lp);
    }

    /**
     * The current paths are passed in so the picker starts with them selected; its result comes
     * back with request code 2.
     */
    private void pickPhotos() {
        MicroblogPhotoPickerActivity.start(this, 2,
                new PickerConfig.Builder().setMaxCount(maxImageCount).setChooseImages(imagePaths).setShowCamera
                        (true).setVideo(false).setDoneTextRes(R.string.weibo_finish).build());
    }

    /**
     * The bottom extension area holds the emotion and more panels; when it is visible, back and
     * touches close it first.
     */
    private boolean isSecretPanelVisible() {
        return bottomExtLayout.getVisibility() == View.VISIBLE;
    }

    private void hideBottomPanels() {
        bottomExtLayout.setVisibility(View.GONE);
        emotionView.setVisibility(View.GONE);
        moreLayout.setVisibility(View.GONE);
    }

    /**
     * Back first closes an open panel. Otherwise it finishes at once when there is neither text
     * nor attachment, saves a draft when only plain text of an original post is present, and asks
     * for confirmation in every other case.
     */
    private void handleBack() {
        if (isSecretPanelVisible()) {
            hideBottomPanels();
        } else {
            KeyboardUtils.hideSoftInput(this, contentEdit);
            boolean contentIsEmpty = hasAttachments();
            boolean textIsEmpty = !TextUtils.isEmpty(contentEdit.getText());
            if (!contentIsEmpty && !textIsEmpty) {
                discardAndFinish();
            } else if (shouldSaveDraftAndFinish()) {
                saveDraft();
                finish();
            } else {
                showAbandonDialog();
            }
        }
    }

    /**
     * Only plain text is stored as a draft, so reposts, shared links, posts with attachments or a
     * vote, and text with a secret span need the abandon confirmation instead.
     */
    private boolean shouldSaveDraftAndFinish() {
        return !TextUtils.isEmpty(contentEdit.getText()) &&
                getForwardFlag() == 0 &&
                !isSharing() && !hasAttachments() && isPlainText;
    }

    private boolean hasAttachments() {
        return hasMediaAttachments() || voteInfo != null;
    }

    private boolean hasMediaAttachments() {
        return (imagePaths != null && !imagePaths.isEmpty()) || audioInfo != null || mVideoInfo != null;
    }

    private boolean isSharing() {
        return sharedLink != null;
    }

    private void showAbandonDialog() {
        MaterialDialog dialog = new MaterialDialog.Builder(this).content(R.string
                .weibo_compose_abandon_tips).negativeText(R.string.weibo_cancel)
                .positiveText(R.string.weibo_confirm).onPositive(new MaterialDialog
                        .SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                discardAndFinish();
            }
        }).build();
        dialog.show();
    }

    private void discardAndFinish() {
        clearDraft();
        finish();
    }

    /**
     * Only the editor text is stored; attachments, scopes and secret settings are not part of the
     * draft.
     */
    private void saveDraft() {
        //草稿，将文本信息存储起来
        if (contentEdit.getText() != null) {
            DraftStore.saveComposeDraftId(this, contentEdit.getText().toString());
        }
    }

    private void clearDraft() {
        if (isDraft) {
            DraftStore.clearComposeDraftId(this);
        }
    }

    /**
     * Builds the audio/video grid list with voice first and video second; the viewer delete
     * callback and openPhotoViewer rely on this order.
     */
    private ArrayList<AttachInfo> collectAttachments() {
        ArrayList<AttachInfo> list = new ArrayList<>(maxImageCount);
        if (audioInfo != null) {
            list.add(audioInfo);
        }
        if (mVideoInfo != null) {
            list.add(mVideoInfo);
        }
        return list;
    }

    /**
     * Runs when a launched screen is cancelled. If no unlock settings have been chosen yet, the
     * secret text and all lock boxes are reset, with listeners detached meanwhile so the
     * unchecking cannot reach secretChangeListener and reopen the chooser.
     */
    private void resetSecretViews() {
        if (unlockInfo == null) {
            detachSecretListeners();
            secretView.restoreContent();
            for (int i = 0; i < pictureRecycler.getChildCount(); i++) {
                CheckBox box = (CheckBox) pictureRecycler.getChildAt(i).findViewById(R.id.iv_secret);
                if (box != null) {
                    box.setChecked(false);
                }
            }
            for (int i = 0; i < gridView.getChildCount(); i++) {
                CheckBox box = (CheckBox) gridView.getChildAt(i).findViewById(R.id.iv_secret);
                if (box != null) {
                    box.setChecked(false);
                }
            }
            for (int i = 0; i < multiPictureLayout.getChildCount(); i++) {
                CheckBox box = (CheckBox) multiPictureLayout.getChildAt(i).findViewById(R.id
                        .iv_secret);
                if (box != null) {
                    box.setChecked(false);
                }
            }
            attachSecretListeners();
        }
    }

    private void detachSecretListeners() {
        if (gridAdapter != null) {
            gridAdapter.setChangeListener(null);
        }
        if (multiPictureLayout != null) {
            multiPictureLayout.setOnSecretLockChangedListener(null);
        }
        if (attachAdapter != null) {
            attachAdapter.setLockChangeListener(null);
        }
    }

    private void attachSecretListeners() {
        if (gridAdapter != null) {
            gridAdapter.setChangeListener(secretChangeListener);
        }
        if (multiPictureLayout != null) {
            multiPictureLayout.setOnSecretLockChangedListener(secretChangeListener);
        }
        if (attachAdapter != null) {
            attachAdapter.setLockChangeListener(secretChangeListener);
        }
    }

    /**
     * Creates the vote card once and adds it to the container, then updates it with later votes;
     * with no vote it leaves the card as it is.
     */
    private void updateVoteView() {
        if (voteInfo != null) {
            if (voteView == null) {
                voteView = VoteManager.getInstance().createVoteView(this, voteInfo);
                voteView.setCloseBtnListener(voteCloseListener);
                voteView.setTopViewOnclickListener(voteClickListener);
                voteContainer.addView(voteView);
            } else {
                voteView.setData(voteInfo);
            }
            voteView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the audio/video grid, creating its adapter on first use with two columns and stretch
     * mode 2, the GridView column-width stretch; later calls replace its list and redraw.
     */
    private void refreshImageGrid() {
        gridView.setVisibility(View.VISIBLE);
        if (gridAdapter == null) {
            gridAdapter = new AttachGridAdapter(this, gridView, true, attachListener, true);
            gridAdapter.setChangeListener(secretChangeListener);
            gridAdapter.setAttachList(collectAttachments());
            gridView.setNumColumns(2);
            gridView.setStretchMode(2);
            gridView.setAdapter(gridAdapter);
        } else {
            gridAdapter.setAttachList(collectAttachments());
            gridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 判断当前图片列表类型，若超过指定图片数量则，以网格模式显示，否则以列表模式显示。
     * 列表模式下，最后一个为点击响应图标；网格模式则无此图片。
     */
    private void refreshAttachments() {
        // More than nine images switch from the draggable three-column list to the multi-picture
        // layout, which has no add tile; the secret state is recomputed afterwards in both cases.
        if (imagePaths.size() > 9) {
            pictureRecycler.removeAllViews();
            pictureRecycler.setVisibility(View.GONE);
            multiPictureLayout.setData(composeManager.getLayout(),
                    buildAttachList(false), null, attachListener, true);
            imageGridContainer.setVisibility(View.VISIBLE);
        } else {
            multiPictureLayout.removeAllViews();
            imageGridContainer.setVisibility(View.GONE);
            pictureRecycler.setVisibility(View.VISIBLE);
            if (attachAdapter == null) {
                attachAdapter = new AttachListAdapter(this, true, attachListener,
                        secretChangeListener, this);
                attachAdapter.setAttachInfos(buildAttachList(true));
                pictureRecycler.setLayoutManager(new GridLayoutManager(this, 3));
                pictureRecycler.setAdapter(attachAdapter);
                pictureRecycler.addItemDecoration(new SpacingItemDecoration(
                        3, getResources()
                        .getDimensionPixelOffset(R.dimen.weibo_margin_xsmall), false));
                // Drag support is attached once with the adapter; onAttachClick starts the drag
                // and onAttachListChanged receives the new order.
                dragListener = new DragTouchListener(pictureRecycler, attachAdapter);
                pictureRecycler.setOnDragListener(dragListener);
            } else {
                attachAdapter.setAttachInfos(buildAttachList(true));
                attachAdapter.notifyDataSetChanged();

            }
        }
        refreshSecretState();
    }

    private String serializeCipher(MicroBlogCipher mMicroblogCipher) {
        return JsonUtils2.toJson(mMicroblogCipher);
    }

    /**
     * Makes fresh image items from imagePaths, copying the secret cover and unlock flags from
     * items with the same path in the list adapter and, when shown, the multi-picture layout,
     * whose values are applied last. The add tile is added only when there is at least one image
     * and the list is not yet full: 3 images out of 9 give 4 items, 9 images give 9.
     */
    private ArrayList<AttachInfo> buildAttachList(boolean needAddBtn) {
        ArrayList<AttachInfo> list = new ArrayList<>(maxImageCount);
        if (imagePaths != null) {
            for (String imagePath : imagePaths) {
                list.add(new AttachInfo(0, imagePath));
            }
        }
        if (attachAdapter != null) {
            for (int i = 0; i < list.size(); i++) {
                AttachInfo temp = list.get(i);
                for (AttachInfo info : attachAdapter.getAttachInfos()) {
                    if (temp.getUri().equals(info.getUri())) {
                        temp.setNeedSecretCover(info.isNeedSecretCover());
                        temp.setUnlock(info.isUnlock());
                    }
                }
            }
        }

        if (imageGridContainer.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < list.size(); i++) {
                AttachInfo temp = list.get(i);
                for (AttachInfo imageinfo : multiPictureLayout.getAttachinfos()) {
                    if (temp.getUri().equals(imageinfo.getUri())) {
                        temp.setNeedSecretCover(imageinfo.isNeedSecretCover());
                        temp.setUnlock(imageinfo.isUnlock());
                    }
                }
            }

        }
        if (needAddBtn) {
            if (imagePaths != null && imagePaths.size() != 0 && list.size() !=
                    maxImageCount) {
                list.add(new AttachInfo(-1));
            }
        }
        return list;
    }

    /**
     * With no scope in the intent: hidden circles use a named virtual org scope, a repost uses the
     * current square or list scope or the reposted post's own scope, and a new post uses the
     * default circle scope, the public scope, or the first circle. A public scope then takes its
     * cached name for key "0" or the default public title.
     */
    private void loadScopeFromIntent(Intent intent) {
        composeManager.setHideCircles(WeiboEnvironment.hasRange());
        this.scope = (MicroblogScope) intent.getSerializableExtra("microblogScope");
        if (scope != null && scope.isPublicScope()) {
            isPublicScope = true;
        }
        if (scope == null) {
            if (composeManager.isHideCircles()) {
                scope = MicroblogScopeHelper.createNamedVirtualOrgScope(this);
            } else if (rootMicroblog != null) {
                //判断当前进入的圈子是不是导航下拉的前一项，如果是，则把转发的默认可见性设为那个分组
                if (MicroblogScopeHelper.findSchoolScope(SquareMenuManager.INSTANCE.getSquareItemList()) != null) {
                    scope = MicroblogScopeHelper.copyScope(SquareMenuManager.INSTANCE.mCurScope);
                    // A copied menu scope with branch 17 is not kept; the scope of the current
                    // list is used instead.
                    if (scope == null || scope.branch == 17) {
                        scope = MicroblogScopeHelper.getCurrentListScope(MicroblogComposeActivity.this);
                    }
                }
                //否则，是非正常流程，默认把转发的分组置为所关注的微博的分组
                else {
                    scope = rootMicroblog.createMicroblogScope();
                    if (scope.isPublicScope()) {
                        rootMicroblog.setScopeName(MicroblogScopeHelper.getPublicTitle(this));
                        scope.branch = 1;
                    }
                    //设置分组名称
                    scope.scopeName = rootMicroblog.getScopeName();
                }
            } else {
                if (!TextUtils.isEmpty(WeiboComponent.PROPERTY_CIRCLE_LIST_URL)
                        && SquareMenuManager.INSTANCE.shouldShowCircleListSelector()) {
                    if (SquareMenuManager.INSTANCE.getDefaultCircleListScope() != null) {
                        scope = SquareMenuManager.INSTANCE.getDefaultCircleListScope();
                    } else if (SquareMenuManager.INSTANCE.shouldAddPublicWeiboHeader()) {
                        scope = MicroblogScopeHelper.createPublicScope(this);
                        scope.scopeName = MicroblogScopeHelper.getPublicTitle(this);
                    } else if (SquareMenuManager.INSTANCE.getCircleItemList().size() > 0) {
                        scope = SquareMenuManager.INSTANCE.getCircleItemList().get(0);
                    } else {
                        scope = MicroblogScopeHelper.createPublicScope(this);
                        scope.scopeName = MicroblogScopeHelper.getPublicTitle(this);
                    }
                } else {
                    scope = MicroblogScopeHelper.createPublicScope(this);
                    scope.scopeName = MicroblogScopeHelper.getPublicTitle(this);
                }
            }
        }

        if(scope.isPublicScope()){
            String scopeName = MicroblogScopeHelper.getCachedScopeName("0");
            if(scopeName == null){
                scope.scopeName =  MicroblogScopeHelper.getPublicTitle(this);
            } else {
                scope.scopeName = scopeName;
            }
        }
        selectedScopes.add(this.scope);
    }


    /**
     * Reward secrets map to the e-money or flower type by subtype; every other secret type maps to
     * the follow type.
     */
    private void setVisibilityType(MicroblogVisibility mVisibility) {
        if (secretTypeIndex == 0) {
            if (secretSubType == 0) {
                mVisibility.setType("reward_emoney");
            } else {
                mVisibility.setType("reward_flower");
            }
        } else {
            mVisibility.setType("follow");
        }
    }

    /**
     * Builds viewer pages from the image list (type 0) or the audio/video list, skipping items
     * that are neither image nor video, and starts at the tapped item. In the audio/video list the
     * voice item takes index 0, so with voice present a video at list index 1 opens page 0.
     */
    private void openPhotoViewer(AttachInfo attachInfo, int type, boolean usedForLocal) {
        List<AttachInfo> attachList;
        if (type == 0) {
            if (imagePaths.size() > 9) {
                attachList = buildAttachList(false);
            } else {
                attachList = attachAdapter.getAttachInfos();
            }
        } else {
            attachList = gridAdapter.getAttachList();
        }
        int index = 0;
        ArrayList prevList = new ArrayList<>();
        int len = attachList.size();
        String activeUri = null;
        for (int i = 0; i < len; i++) {
            AttachInfo temp = attachList.get(i);
            if(temp.type == 2){
                VideoInfo info =VideoInfo.newBuilder().
                        videoUrl("file://" + temp.getUri()).
                        thumb("file://" + temp.videoThumbUri).
                        bigthumb("file://" + temp.videoThumbUri).
                        size(temp.size).build();

                prevList.add(info);
            }else if (temp.type == 0) {
                PicInfo picInfo = PicInfo.newBuilder()
                        .previewUrl("file://" + temp.getUri())
                        .origUrl("file://" + temp.getUri())
                        .url("file://" + temp.getUri()).size(temp.size).build();
                prevList.add(picInfo);
            } else {
                continue;
            }
            // The tapped item is matched by path; its thumbnail URI tag is used to find the
            // on-screen view the viewer animates from.
            if (temp.getUri().equals(attachInfo.getUri())) {
                if (temp.type == 2) {
                    activeUri = "file://" + temp.videoThumbUri;
                    index = i;
                } else if (temp.type == 0) {
                    activeUri = "file://" + temp.getUri();
                    index = i;
                } else {
                    index = i;
                }
            }
        }
        if (audioInfo != null && type == 2) {
            index -= 1;
        }
        final View decorView = getWindow().getDecorView();
        photoViewPager = PhotoViewPagerManager.startView(this, (ImageView) decorView
                .findViewWithTag(activeUri), prevList, index, new com.nd.android.sdp.common.photoviewpager.Callback() {
            @Override
            public ImageView getPreviewView(String uri) {
                ImageView imageView = null;
                try {
                    imageView = (ImageView) decorView.findViewWithTag(uri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return imageView;
            }
        });

        // Image pages get the callback that edits the image list, video pages the one that edits
        // the audio/video list.
        final LocalViewActionBar actionBar = new LocalViewActionBar(this, usedForLocal);
        actionBar.setTotal(prevList.size());
        if (type == 0) {
            actionBar.setCallback(gridActionCallback);
        } else {
            actionBar.setCallback(singleActionCallback);
        }
        photoViewPager.setOnViewCreatedListener(new OnViewCreatedListener() {
            @Override
            public void onViewCreated(View view) {
                // The action bar is added only when the viewer's root is a RelativeLayout, because
                // it is pinned to the bottom with a RelativeLayout rule.
                if (view == null || !(view instanceof RelativeLayout)) {
                    return;
                }
                RelativeLayout layout = (RelativeLayout) view;
                photoViewPager.addOnPageChangeListener(actionBar.getOnPageChangeListener());
                layout.addView(actionBar, new ViewGroup.LayoutParams(FrameLayout.LayoutParams
                        .MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                ((RelativeLayout.LayoutParams) actionBar.getLayoutParams()).addRule(RelativeLayout
                        .ALIGN_PARENT_BOTTOM);
            }
        });

        photoViewPager.setOnPictureLongClickListenerV2(WeiboEnvironment.createLongClickListener(this));
    }

    /**
     * A shared link is sent only as a "share" JSON addition built from the text; otherwise images,
     * voice, vote and video are set. Image order and secret flags come from the multi-picture
     * layout when shown, else from the list adapter with add tiles removed.
     */
    private void fillPostParam(PostParam postParam, MicroblogInfoExt microblogInfoExt, String
            content) {
        if (sharedLink != null) {
            JSONObject o = sharedLink.toJSONObject(content);
            if (o != null) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("share", o);
                    postParam.setAdditionJson(object.toString());
                    microblogInfoExt.setAddition(object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (imagePaths != null && !imagePaths.isEmpty()) {
                ArrayList<MicroblogImage> mMicroblogImages = new ArrayList<>();
                for (String path : imagePaths) {
                    MicroblogImage mi = new MicroblogImage();
                    mi.setImageOriginal(path);
                    mMicroblogImages.add(mi);
                }
                microblogInfoExt.setMicroblogImages(mMicroblogImages);

                ArrayList<AttachInfo> layoutattachInfos = new ArrayList<>();
                if (imageGridContainer.getVisibility() == View.VISIBLE) {
                    layoutattachInfos = multiPictureLayout.getAttachinfos();
                } else if (attachAdapter != null) {
                    layoutattachInfos = new ArrayList<>(attachAdapter.getAttachInfos());
                }

                List<AttachInfo> list = new ArrayList<>();
                list.addAll(layoutattachInfos);
                // Iterates over a copy so add tiles can be removed from the original list without
                // disturbing the loop.
                for (AttachInfo attachInfo : list) {
                    if (attachInfo.type == -1) {
                        layoutattachInfos.remove(attachInfo);
                    }
                }

                postParam.setLocalImgPathList(layoutattachInfos);
            }
            syncSecretCover();
            postParam.setAudioInfo(audioInfo);
            postParam.setVoteInfo(this.voteInfo);
            postParam.setVideoInfo(mVideoInfo);
        }
    }

    /**
     * True for an empty list; returns false as soon as one item is still locked.
     */
    private boolean allAttachmentsUnlocked(List<AttachInfo> attachInfos) {
        boolean unlocked = true;
        for (AttachInfo attachInfo : attachInfos) {
            if (!attachInfo.isUnlock()) {
                unlocked = false;
                break;
            }
        }
        return unlocked;
    }

    /**
     * The selector result is applied only for the parts it can change: a non-empty circle list
     * replaces selectedScopes, and friend visibility sets the type and chosen users before the
     * label is rebuilt.
     */
    private void applyScopeResult(Intent data) {
        if (composeManager.shouldShowCircles()) {
            ArrayList<MicroblogScope> list = (ArrayList<MicroblogScope>) data
                    .getSerializableExtra("selected_scopes");
            if (list != null && list.size() > 0) {
                selectedScopes.clear();
                selectedScopes.addAll(list);
            }
        }

        new ArrayList<User>();

        if (composeManager.isFriendPublishEnabled()) {
            int selectType = data.getIntExtra("param_permission", -1);
            composeManager.setVisibilityType(selectType);
            ArrayList<User> selectedUsers = (ArrayList<User>) data
                    .getSerializableExtra("param_permission_data");
            composeManager.setSelectedUsers(selectedUsers);
        }

        String scopeStr = composeManager.buildScopeText(selectedScopes);
        circleText.setText(Html.fromHtml(scopeStr));
    }

    /**
     * Sets the title, text limit and visible controls by mode: originals get 2000 characters with
     * attachments and vote restored, shared links 140 with a link preview and no photo button,
     * reposts 140 without photos.
     */
    private void initContent(Bundle savedInstanceState) {
        if (imagePaths == null) {
            imagePaths = new ArrayList<>(maxImageCount);
        }
        int titleRes;
        switch (getForwardFlag()) {
            case 0:
                titleRes = R.string.weibo_post_new_tweet;
                switch (getSourceType()) {
                    case 1:
                        maxTextLength = 140;
                        ((ViewStub) findViewById(R.id.vsLink)).inflate();
                        shareImage = (ImageView) findViewById(R.id.ivShareImage);
                        linkContent = (TextView) findViewById(R.id.tvLinkContent);
                        // adjust view
                        photoButton.setVisibility(View.GONE);
                        gridView.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(sharedLink.imageDentryId)) {
                            ImageLoader.getInstance().displayImage(
                                    CsManager.getDownCsUrlByRangeDen(sharedLink.imageDentryId,
                                            CsManager.CS_FILE_SIZE.SIZE_80), shareImage,
                                    WeiboEnvironment.getPlainImageOptions());
                        }
                        linkContent.setText(sharedLink.sharedContent);
                        break;
                    default:
                        maxTextLength = 2000;
                        findViewById(R.id.ibMore).setVisibility(View.VISIBLE);
                        if (hasMediaAttachments()) {
                            refreshImageGrid();
                            refreshAttachments();
                        }
                        updateVoteView();
                        break;
                }
                break;
            default:
                titleRes = R.string.weibo_repost_new_tweet;
                maxTextLength = 140;
                photoButton.setVisibility(View.GONE);
                break;
        }

        getSupportActionBar().setTitle(titleRes);
        // Text is seeded only on a fresh start; after recreation the editor's own saved state
        // keeps its text. Originals put the cursor at the end and reposts at the start.
        if (savedInstanceState == null) {
            wordLength.setText(String.valueOf(maxTextLength));
            if (!TextUtils.isEmpty(contentText)) {
                contentText = ContentUtils.processLongTweet(contentText, maxTextLength);
                WeiboUtils.setRemainingWordCount(activity, contentText, maxTextLength, Color
                        .BLACK, Color.RED, R.plurals.weibo_words_limit, wordLength);
                contentEdit.setText(WeiboUtils.decodeEmotion(contentText, (int) contentEdit
                        .getTextSize()));
                WbAtView.setSpanAtName(this, contentEdit.getEditableText(),
                        (int) contentEdit.getTextSize());

                contentEdit.requestFocus();
                final int position;
                if (getForwardFlag() == 0) {
                    position = contentEdit.getEditableText().length();
                } else {
                    position = 0;
                }
                contentEdit.setSelection(position);
            }
        }


        if (!composeManager.shouldShowCircles() && !composeManager.isFriendPublishEnabled()) {
            circleText.setVisibility(View.GONE);
        } else {
            circleText.setVisibility(View.VISIBLE);
            circleText.setText(Html.fromHtml(composeManager.buildScopeText(selectedScopes)));
        }

        if (PrivilegePictureManger.isPrivilegeMultiPicEnable()) {
            maxImageCount = PrivilegePictureManger.MAX_PRIVILEGE_PIC_NUM;
        }
    }

    /**
     * Replaces the image list with the picked paths, skipping GIF files above 5242880 bytes (5
     * MiB) with a toast; an empty result hides the picture list.
     */
    private void setImagePaths(ArrayList<String> img) {
        imagePaths.clear();
        if (img != null && !img.isEmpty()) {
            for (String imgPath : img) {
                File file = new File(imgPath);
                if (ImageUtils.isGifPath(imgPath) && file.length() > 5242880L) {
                    ToastUtils3.showToastRes(this, R.string.weibo_gif_file_exceed_limit);
                    continue;
                }
                imagePaths.add(imgPath);
            }
        }
        if (!imagePaths.isEmpty()) {
            refreshAttachments();
        } else {
            pictureRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the mode, text and attachments from the launch intent. Returns false only for a system
     * share whose stream is not an image, which makes onCreate finish the screen.
     */
    private boolean parseIntent() {
        Intent intent = getIntent();
        composeManager.setFriendsOnly(intent.getBooleanExtra("COMPOSE_FORCE_CLOSE_SELECT_CIRCLE", false));
        rootMicroblog = (MicroblogInfoExt) intent.getSerializableExtra("topicinfo");
        sharedLink = (SharedLinkInfo) intent.getSerializableExtra("share_link_info");
        if (rootMicroblog != null) {
            // Sets the high bit so getForwardFlag reports a repost; the repost text comes from the
            // "content" extra.
            flags |= 0x80000000;
            isNeedForwardBroadcast = intent.getBooleanExtra("isNeedForwardBroadcast", false);
            contentText = intent.getStringExtra("content");
        } else {
            flags |= 0;
            //publish share link.
            if (sharedLink != null) {
                flags |= 1;
                contentText = intent.getStringExtra("content");
            } else {
                String action = intent.getAction();
                //publish share data
                if (Intent.ACTION_SEND.equals(action)) {
                    //publish plain text.
                    contentText = intent.getStringExtra(Intent.EXTRA_TEXT);
                    if (TextUtils.isEmpty(contentText) && intent.hasExtra("content")) {
                        contentText = intent.getStringExtra("content");
                    }
                    // A system share containing a web address is turned into a shared-link post;
                    // only when it is not does an attached image stream get added.
                    extractShareLink();
                    if (sharedLink == null) {
                        Uri imgUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                        if (imgUri != null) {
                            String path = ImageUtils.getImagePathFromUri(this, imgUri);
                            if (ImageUtils.isImagePath(path)) {
                                if (imagePaths == null) {
                                    imagePaths = new ArrayList<>();
                                }
                                imagePaths.add(path);
                            } else {
                                ToastUtils2.showToastRes(R.string
                                        .weibo_share_not_support);
                                return false;
                            }
                        }
                    }
                }
                //publish normal.
                else {
                    contentText = intent.getStringExtra("content");
                }
                // Runs for every non-repost, non-link start, but restores a saved draft only when
                // no text, link, attachment or vote was passed in.
                loadDraft();
            }
        }
        loadScopeFromIntent(intent);
        return true;
    }

    private boolean isEmptyDraft() {
        return TextUtils.isEmpty(contentText) && getForwardFlag() == 0
                && !isSharing() && !hasAttachments();
    }

    /**
     * The first web address found becomes both link targets and sets source type 1. The address is
     * removed from the text, a "（分享自…）" part is moved to shareFrom, and what remains, or a default
     * string if empty, becomes sharedContent. contentText is emptied while the full original text
     * stays in originSharedContent for submitPost.
     */
    private void extractShareLink() {
        if (!TextUtils.isEmpty(contentText)) {
            Matcher matcher = UrlUtils.WEB_URL.matcher(contentText);
            if (matcher.find()) {
                flags |= 1;
                sharedLink = new SharedLinkInfo();
                sharedLink.originSharedContent = contentText;
                String url = matcher.group();
                sharedLink.webUrl = url;
                sharedLink.componentUrl = url;
                String content = contentText.replace(url, "");
                contentText = "";
                matcher = Pattern.compile("（分享自.*）").matcher(content);
                if (matcher.find()) {
                    String info = matcher.group();
                    if (!TextUtils.isEmpty(content)) {
                        content = content.replace(info, "");
                    }
                    sharedLink.shareFrom = info;
                }
                if (TextUtils.isEmpty(content)) {
                    content = getString(R.string.weibo_default_share_link);
                }
                sharedLink.sharedContent = content;
            }
        }
    }

    private void loadDraft() {
        if (isEmptyDraft()) {
            String draft = DraftStore.getComposeDraftId(this);
            if (!TextUtils.isEmpty(draft)) {
                contentText = draft;
                isDraft = true;
            }
        }
    }

    private void initViews() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        secretLayout = findViewById(R.id.ll_secret);
        // The secret entry is hidden unless the component property enables hidden content.
        if (!WeiboComponent.PROPERTY_WEIBO_HIDE_VISIBLE_ENABLE) {
            secretLayout.setVisibility(View.GONE);
        }
        secretViewContainer = findViewById(R.id.view_secret);
        secretText = (TextView) findViewById(R.id.tv_secret);
        //弹窗形成的解锁控制面板
        secretView = new EditSecretView(this);
        secretView.setOnButtonStatusListener(new EditSecretView.SecretStatusListener() {
            @Override
            public void onInput() {
                enablePositiveButton();
            }

            @Override
            public void onNoInput() {
                disablePositiveButton();
            }
        });


        // autoDismiss is off so the dialog stays open on an over-limit toast. Confirm without
        // unlock settings opens the chooser and closes the dialog, whose result then inserts the
        // span; with settings it inserts the span at once. Cancel restores the previous secret
        // text.
        secretDialog = new MaterialDialog.Builder(this).customView(secretView, false)
                .positiveText(R.string.weibo_confirm).negativeText(R.string.weibo_cancel)
                .itemsGravity(GravityEnum.CENTER).autoDismiss(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (secretView.isOverLimit()) {
                            ToastUtils2.showToastRes(R.string.weibo_secret_word_out_of_range);
                        } else if (!secretUnlocked) {
                            showSecretChooser();
                            dismissSecretDialog();
                        } else {
                            secretView.setContent(secretView.getSecretContent());
                            insertSecretSpan();
                            refreshSecretState();
                            dismissSecretDialog();
                        }
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        secretView.restoreContent();
                        dismissSecretDialog();
                    }
                }).build();

        // The confirm button starts disabled and is enabled only once the secret editor reports
        // input.
        disablePositiveButton();

        scrollView = (ScrollView) findViewById(R.id.svContent);
        contentEdit = (EmotionAppcompatEditText) findViewById(R.id.content);
        // Returning true for every drag event makes the editor consume attachment drags itself.
        contentEdit.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                return true;
            }
        });
        gridView = (WrapContentGridView) findViewById(R.id.av_grid_view);
        pictureRecycler = (RecyclerViewExt) findViewById(R.id.picture_rv);
        pictureRecycler.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Records the touch point without intercepting, so the recycler keeps handling the
                // gesture normally.
                touchPoint.set(e.getX(), e.getY());
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
        voteContainer = (LinearLayout) findViewById(R.id.ll_vote_container);
        wordLength = (TextView) findViewById(R.id.word_length);
        circleText = (TextView) findViewById(R.id.tv_circle_in_compose);
        locationText = (TextView) findViewById(R.id.tv_location_in_compose);
        if (PageCategoryUtils.isComponentAvailable("com.nd.social.lbs")) {
            locationText.setVisibility(View.VISIBLE);
        }
        // The location label takes at most half the screen minus a small margin; a 1080 px screen
        // with a 16 px margin gives 524 px.
        int maxLocationWidth = DeviceUtils.getScreenWidth(this) / 2 -
                getResources().getDimensionPixelOffset(R.dimen.weibo_margin_small);
        locationText.setMaxWidth(maxLocationWidth);
        photoButton = findViewById(R.id.ibPhoto);
        emotionView = (EmotionView) findViewById(R.id.emotionView);
        emotionView.init(6, new IEmotionEventV2() {
            @Override
            public void onEmotionSend(String emotionId, int emotionType, int emotionBehaviorType,
                                      long emotionBehaviorId) {
                WeiboLog.info("MicroblogCompose", "s的值为:" + emotionId);
            }
        }, contentEdit);
        atView = new WbAtView(this, contentEdit);
        bottomExtLayout = (RelativeLayout) findViewById(R.id.rlBottomExt);
        moreLayout = (LinearLayout) findViewById(R.id.llMore);
        multiPictureLayout = (MultiPictureLayout) findViewById(R.id.img_grid_layout);
        if (WeiboComponent.PROPERTY_WEIBO_HIDE_VISIBLE_ENABLE) {
            multiPictureLayout.showAllSecret();
        }
        multiPictureLayout.setOnSecretLockChangedListener(secretChangeListener);
        imageGridContainer = (FrameLayout) findViewById(R.id.img_grid_layout_container);
        imageGridChangeButton =
                (LinearLayout) findViewById(R.id.img_grid_layout_bt_changed);
        imageGridChangeButton.setOnClickListener(this);


    }

    private void enablePositiveButton() {
        secretDialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
        secretDialog.getActionButton(DialogAction.POSITIVE).setTextColor(getResources()
                .getColor(com.afollestad.materialdialogs.R.color.md_material_blue_600));
    }

    private void disablePositiveButton() {
        secretDialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
        secretDialog.getActionButton(DialogAction.POSITIVE).setTextColor(getResources()
                .getColor(R.color.color5));
    }

    private void showSecretChooser() {
        Intent intent = new Intent(this, MicroblogSecretChooseActivity.class);
        intent.putExtra("secret_type", secretTypeIndex);
        intent.putExtra("secret_type_sub", secretSubType);
        intent.putExtra("secret_unlock_num", unlockInfo);
        startActivityForResult(intent, 11);
    }

    /**
     * A placeholder-only secret removes the existing span text and returns to plain text.
     * Otherwise an old span is replaced in place at its start, or, when none exists, a separating
     * space and the new span are inserted at the cursor; secretLength is updated from the new
     * secret text either way.
     */
    private void insertSecretSpan() {
        int startIndex;
        if (secretView.isPlaceholderOnly()) {
            if (!isPlainText) {
                contentEdit.getEditableText().delete(getSecretSpanStart(), getSecretSpanStart() +
                        secretLength);
                isPlainText = true;
                secretLength = 0;
            }
        } else {
            startIndex = getSecretSpanStart();
            boolean needAdjust;
            if (!isPlainText) {
                needAdjust = false;
                contentEdit.getEditableText().delete(startIndex, getSecretSpanStart() +
                        secretLength);
            } else {
                needAdjust = true;
            }
            secretLength = secretView.getSecretContent().length();
            SpannableString span = new SpannableString(secretView.getSecretContent());
            span.setSpan(new SecretImageSpan(this, SecretImageSpan.createImageHolderBitmap(this)), 0,
                    secretView.getSecretContent().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            isPlainText = false;

            if (needAdjust) {
                contentEdit.getEditableText().insert(contentEdit.getSelectionStart(), " ");
                contentEdit.getEditableText().insert(contentEdit.getSelectionStart(), span);
            } else {
                contentEdit.getEditableText().insert(startIndex, span);
            }
        }
    }

    private void refreshSecretState() {
        boolean allUnlocked;
        allUnlocked = imageGridContainer.getVisibility() == View.VISIBLE &&
                !allAttachmentsUnlocked(multiPictureLayout.getAttachinfos()) ? false : true;
        allUnlocked = attachAdapter != null && !allAttachmentsUnlocked(attachAdapter
                .getAttachInfos()) ? false : allUnlocked;
        allUnlocked = gridAdapter != null && !allAttachmentsUnlocked(gridAdapter.getAttachList()) ?
                false : allUnlocked;
        if (isPlainText && allUnlocked) {
            noSecret = true;
        } else {
            noSecret = false;
        }
        updateSecretHint();
    }

    /**
     * Updates the hint under the editor with the reward amount or follow text, and invalidates the
     * menu so the preview item follows hasSecret.
     */
    private void updateSecretHint() {
        if (noSecret) {
            hasSecret = false;
            secretViewContainer.setVisibility(View.GONE);
        } else {
            hasSecret = true;
            secretViewContainer.setVisibility(View.VISIBLE);
            if (secretTypeIndex == 0) {
                if (secretSubType == 0) {
                    secretText.setText(getString(R.string
                            .weibo_format_secret_reward_emoney_hide_content, unlockInfo
                            .getUnlockNum()));
                } else {
                    secretText.setText(getString(R.string
                            .weibo_format_secret_reward_flower_hide_content, unlockInfo
                            .getUnlockNum()));
                }
            } else if (secretTypeIndex == 1) {
                secretText.setText(R.string.weibo_secret_follow_hide_content);
            }
        }
        supportInvalidateOptionsMenu();
    }

    private void dismissSecretDialog() {
        secretDialog.dismiss();
    }

    /**
     * Builds the entity shown by the preview screen from the current editor text with the full
     * span length; unlike submitPost it sets no scopes, visibility users or broadcast.
     */
    private MicroblogInfoExt buildMicroblogExt() {
        MicroblogInfoExt microblogInfoExt = new MicroblogInfoExt();
        String contentAll = contentEdit.getEditableText().toString();
        if (sharedLink != null && !TextUtils.isEmpty(sharedLink.originSharedContent)) {
            if (!TextUtils.isEmpty(contentAll)) {
                contentAll += " " + sharedLink.originSharedContent;
            } else {
                contentAll = sharedLink.originSharedContent;
            }
        }
        contentAll = StringUtils2.cleanLineBreaks(contentAll);
        microblogInfoExt.setArticle(contentAll);
        microblogInfoExt.setOrgId(String.valueOf(WeiboEnvironment.getRangeStart()));
        microblogInfoExt.setContent(WeiboUtils.limitTweetLength(contentAll));
        microblogInfoExt.setUser(UserLookup.buildCurrentUser());
        microblogInfoExt.setUid(WeiboEnvironment.getCurrentUid());
        microblogInfoExt.setRootStatus(0);

        if (!noSecret) {
            //将发帖内容打包成json作密文
            MicroBlogCipher mMicroblogCipher = new MicroBlogCipher(); //密文
            mMicroblogCipher.setContent(contentAll);
            mMicroblogCipher.setArticle(microblogInfoExt.getArticle());
            String c = serializeCipher(mMicroblogCipher);
            microblogInfoExt.setMicroBlogCipher(c);

            MicroBlogCipher entity = JsonUtils2.fromJson(c, new
                    TypeReference<MicroBlogCipher>() {
                    });
            microblogInfoExt.setDecriptedCipher(entity);
            MicroblogVisibility visibility = new MicroblogVisibility();
            setVisibilityType(visibility);
            visibility.setCondition(String.valueOf(unlockInfo.getUnlockNum()));
            visibility.setLocation(getSecretLocation());
            visibility.setLength(secretLength);
            microblogInfoExt.setVisibility(JsonUtils2.toJson(visibility));

        }

        PostParam postParam = new PostParam();
        fillPostParam(postParam, microblogInfoExt, contentEdit.getEditableText().toString());

        if (composeManager.getLayout() != null && !TextUtils
                .isEmpty(composeManager.getLayout().getId())) {
            postParam.setLayoutId(composeManager.getLayout().getId());
        }
        microblogInfoExt.setPostParam(postParam);

        return microblogInfoExt;
    }

    /**
     * Returns the start of the first secret span, or 0 when the editor has none.
     */
    private int getSecretSpanStart() {
        SecretImageSpan[] spans = contentEdit.getEditableText().getSpans(0, contentEdit.length(),
                SecretImageSpan.class);
        if (spans.length < 1) {
            return 0;
        }
        return contentEdit.getEditableText().getSpanStart(spans[0]);
    }

    /**
     * 计算密文占位在正文（去除换行后）中的起始位置
     */
    private int getSecretLocation() {
        // Example: text "ab\ncd" with the span at index 5 gives the cleaned prefix "abcd", so the
        // location is 4 when cleanLineBreaks removes the line break.
        String text = contentEdit.getText().toString();
        int start = getSecretSpanStart();
        String substring = text.substring(0, start);
        String cleanLineBreaks = StringUtils2.cleanLineBreaks(substring);
        return cleanLineBreaks.length();
    }

    /**
     * Copies the secret cover flag from the grid rows back onto the voice and video attachments
     * that are sent.
     */
    private void syncSecretCover() {
        if (gridAdapter != null) {
            List<AttachInfo> attachInfos = gridAdapter.getAttachList();
            for (AttachInfo attachInfo : attachInfos) {
                if (attachInfo.type == 1) {
                    audioInfo.setNeedSecretCover(attachInfo.isNeedSecretCover());
                } else if (attachInfo.type == 2) {
                    mVideoInfo.setNeedSecretCover(attachInfo.isNeedSecretCover());
                }
            }
        }
    }

    /**
     * Guests are sent to login; otherwise a new task starts only when none is running, which
     * blocks double sends. The send events are reported in either case.
     */
    private void sendMicroblog() {
        KeyboardUtils.hideSoftInput(activity, contentEdit);
        if (WeiboEnvironment.isGuestUser()) {
            WeiboNavigator.openLogin((Context) MicroblogComposeActivity.this);
        } else {
            if (sendTask == null || sendTask.getStatus() != AsyncTask.Status.RUNNING) {
                sendTask = new SendTask(activity, R.string.weibo_wait);
                ProgressAsyncTask.executeTask(sendTask, new Void[0]);
            }
        }
        EventReporter.reportEvent(MicroblogComposeActivity.this, getForwardFlag() == 0 ? "microblog_send_microblog" : "microblog_forward_microblog");
        EventAspect.statisticsEvent(MicroblogComposeActivity.this, "social_weibo_action_send_microblog", null);
    }

    /**
     * The at, face, topic, more, video, voice, vote and secret controls all route into onClick by
     * view id.
     */
    private void bindClickListeners() {
        scrollView.setOnTouchListener(new WeiboUtils.TouchClickListener(this, contentEdit,
                emotionView, keyboardListener));
        contentEdit.setOnClickListener(this);
        contentEdit.setOnTouchListener(touchListener);
        contentEdit.addTextChangedListener(textWatcher);
        contentEdit.setFilters(new InputFilter[]{new CommentAtFilter(this,
                contentEdit.getTextSize())});
        circleText.setOnClickListener(this);
        locationText.setOnClickListener(this);
        photoButton.setOnClickListener(this);
        findViewById(R.id.ibAt).setOnClickListener(this);
        findViewById(R.id.ibFace).setOnClickListener(this);
        findViewById(R.id.ibTopic).setOnClickListener(this);
        findViewById(R.id.ibMore).setOnClickListener(this);
        findViewById(R.id.llVideo).setOnClickListener(this);
        findViewById(R.id.ibtn_video).setOnClickListener(this);
        findViewById(R.id.llVoice).setOnClickListener(this);
        findViewById(R.id.ibtn_voice).setOnClickListener(this);

        findViewById(R.id.llVote).setOnClickListener(this);
        findViewById(R.id.ibtn_vote).setOnClickListener(this);

        secretLayout.setOnClickListener(this);
        findViewById(R.id.ibtn_secret).setOnClickListener(this);
        secretViewContainer.setOnClickListener(this);
    }

    private void hideKeyboard() {
        KeyboardUtils.hideSoftInput(this, contentEdit);
    }

    /**
     * The recorder dialog is created once; an existing recording is passed in so it can be
     * replayed or replaced.
     */
    private void openAudioRecord() {
        if (audioDialog == null) {
            audioDialog = new AudioRecordDialog(this);
            audioDialog.setOnRecordDialogResultListener(recordResultListener);
        }
        if (audioInfo == null) {
            audioDialog.show(null);
        } else {
            AudioInfo ai = new AudioInfo(audioInfo.getUri(), audioInfo.duration);
            ai.setSize(audioInfo.size);
            audioDialog.show(ai);
        }
    }

    /**
     * An existing video opens in the viewer instead of recording again; a new recording returns
     * with request code 10.
     */
    private void openVideoRecord() {
        if (mVideoInfo != null) {
            openPhotoViewer(mVideoInfo, 2, true);
        } else {
            WeiboNavigator.recordVideo(this, mVideoInfo, 10);
            EventAspect.statisticsEvent(this, "social_weibo_compose_action_insert_video", null);
        }
    }

    /**
     * Reads back what onSaveInstanceState wrote; optional audio, video, vote and layout entries
     * come back null when they were not saved.
     */
    protected void restoreState(Bundle savedInstanceState) {
        composeManager.setFriendsOnly(savedInstanceState.getBoolean("force_close_select_circle", false));
        flags = savedInstanceState.getInt("flag");
        rootMicroblog = (MicroblogInfoExt) savedInstanceState.getSerializable("root_microblog");
        isNeedForwardBroadcast = savedInstanceState.getBoolean("is_need_local_forward_broadcast");
        contentText = savedInstanceState.getString("extra_content");
        sharedLink = (SharedLinkInfo) savedInstanceState.getSerializable("share_link");
        imagePaths = savedInstanceState.getStringArrayList("image_path_list");
        isDraft = savedInstanceState.getBoolean("is_draft_resume");
        composeManager.setHideCircles(savedInstanceState.getBoolean("is_in_virtual_org"));
        scope = (MicroblogScope) savedInstanceState.getSerializable("default_scope");
        selectedScopes = (ArrayList<MicroblogScope>) savedInstanceState.getSerializable
                ("selected_scope_list");
        savedInstanceState.getString("temp_file_path");
        audioInfo = (AttachInfo) savedInstanceState.getSerializable("audio");
        mVideoInfo = (AttachInfo) savedInstanceState.getSerializable("video");
        voteInfo = (VoteInfo) savedInstanceState.getSerializable("vote");
        LayoutBean layoutBean = (LayoutBean) savedInstanceState.getSerializable("layout_bean");
        composeManager.setLayout(layoutBean);
    }

    /*---◆--------------◆----------------◇----------------◆------------------◆---- *
     * Call back methods
     * */

    @Override
    public void onAttachClick(View view, AttachInfo attachInfo, int position) {
        // Starts dragging the tapped image; the shadow's touch point is the recorded touch minus
        // the view's position, so a touch at (150, 80) on a view at (120, 40) grabs the shadow at
        // (30, 40).
        DragItem item = new DragItem(attachInfo, position);
        DragShadow shadow = new DragShadow(view, new Point((int) (touchPoint.x - view.getX()),
                (int) (touchPoint.y - view.getY())));
        shadow.onProvideShadowMetrics(new Point(), new Point());
        view.startDrag(null, shadow, item, 0);
    }

    @Override
    public void onAttachListChanged(ArrayList<AttachInfo> newList) {
        // After a drag reorder, the image paths are rebuilt from the new order, skipping the add
        // tile and any other non-image items.
        ArrayList<String> paths = new ArrayList<>();
        for (AttachInfo info : newList) {
            if (info.type == 0) {
                paths.add(info.getUri());
            }
        }
        imagePaths = paths;
    }

    /**
     * Fixed answers to MicroblogDataHelper's state checks: permission is granted, and enabled and
     * visible are both reported false.
     */
    @Override
    public boolean hasPermission() {
        return true;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean isVisible() {
        return false;
    }

    /*---◆--------------◆----------------◇----------------◆------------------◆---- *
     * Activity Methods
     * */

    protected final int getForwardFlag() {
        // Keeps only the high bit: Integer.MIN_VALUE for a repost, 0 otherwise.
        return flags & 0x80000000;
    }

    protected final int getSourceType() {
        // Masks off the repost bit, leaving 1 for a shared link and 0 for a normal post.
        return flags & 0x7fffffff;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any cancelled result, whatever the request, only resets the secret views if needed and
        // stops.
        if (resultCode == RESULT_CANCELED) {
            resetSecretViews();
            return;
        } else if (requestCode == 2) {
            PhotoPickerResult result =
                    data.getParcelableExtra("SELECTED_PHOTOS_V2");
            LayoutBean layoutBean =
                    (LayoutBean) data.getSerializableExtra("param_multi_pic_layout_bean");
            composeManager.setLayout(layoutBean);
            ArrayList<String> paths = result.getPathList();
            setImagePaths(paths);

            // When at most nine images use the draggable list, a drag hint toast is shown once,
            // guarded by a per-user preference that is then set.
            if (paths.size() <= 9 && !WeiboPrefs.putUserBoolean(this,"microblog_compostActivity_first_time_drag",true,false)) {
                WeiboPrefs.setUserBoolean(this,"microblog_compostActivity_first_time_drag",true,true);
                ToastUtils3.showToast(this,getResources().getString(R.string.weibo_picture_first_time_toDrag_hint));
            }
        } else if (requestCode == 3) {
            if (data != null) {
                WeiboUtils.insertAtUserFromIntent(this, data, contentEdit);
            }
        } else if (requestCode == 5) {
            if (data != null) {
                String topic = data.getStringExtra("content");
                contentEdit.getText().insert(contentEdit.getSelectionStart(), topic);
            }
        } else if (requestCode == 6) {
            if (data != null) {
                applyScopeResult(data);
            }
        } else if (requestCode == 8) {
            if (data != null) {
                this.voteInfo = (VoteInfo) data.getSerializableExtra("vote_info");
                updateVoteView();
            }
        } else if (requestCode == 9) {
            // A null result turns the location off; otherwise the selected place replaces the
            // stored one and its title is shown.
            if (data == null) {
                geoInfo = null;
                locationText.setText(R.string.weibo_compose_not_show_location);
            } else {
                if (geoInfo == null) {
                    geoInfo = new GeoInfo();
                }
                geoInfo.title = data.getStringExtra("title");
                geoInfo.address = data.getStringExtra("address");
                geoInfo.cityCode = data.getStringExtra("city_code");
                geoInfo.latitude = data.getDoubleExtra("latitude", 0);
                geoInfo.longitude = data.getDoubleExtra("longitude", 0);
                locationText.setText(geoInfo.title);
            }
        } else if (requestCode == 10) {
            if (data == null) {
                return;
            }
            com.nd.android.social.mediaRecorder.bean.VideoInfo videoInfo =
                    (com.nd.android.social.mediaRecorder.bean.VideoInfo) data.getSerializableExtra("video_info");
            if (videoInfo != null) {
                AttachInfo info = new AttachInfo(2, videoInfo
                        .getVideoFilePath(), videoInfo.getVideoDuration());
                info.videoThumbUri = videoInfo.getVideoThumbImgPath();
                info.size = videoInfo.getVideoSize();
                info.width = videoInfo.getWidth();
                info.height = videoInfo.getHeight();
                mVideoInfo = info;
            } else {
                mVideoInfo = null;
            }
            refreshImageGrid();
            refreshAttachments();
        } else if (requestCode == 11) {
            if (data == null) {
                return;
            }
            // The chooser's settings mark the secret as unlocked, then the pending secret text is
            // applied, inserted as a span, and the state and hint are refreshed.
            secretUnlocked = true;
            secretTypeIndex = data.getIntExtra("secret_type", 0);
            secretSubType = data.getIntExtra("secret_type_sub",
                    0);
            unlockInfo = (SecretUnlockInfo) data.getSerializableExtra("secret_unlock_num");
            secretView.setContent(secretView.getSecretContent());
            insertSecretSpan();
            refreshSecretState();
            dismissSecretDialog();
        } else if (requestCode == 12) {
            // The preview screen returns OK when the user chose to send from it, so the post is
            // sent from here.
            if (resultCode == Activity.RESULT_OK) {
                sendMicroblog();
            }
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ibAt) {
            // Visibility type 1 forbids @-mentions, so the selector is not opened.
            if (composeManager.getVisibilityType() == 1) {
                ToastUtils3.showToast(this, getString(R.string.weibo_privacy_forbid_at));
            } else {
                hideKeyboard();
                WeiboNavigator.openAtSelector(this, 3);
                hideBottomPanels();
                EventAspect.statisticsEvent(MicroblogComposeActivity.this, "social_weibo_compose_action_insert_at", null);
            }
        } else if (id == R.id.content) {
            hideBottomPanels();
        } else if (id == R.id.ibFace) {
            hideKeyboard();
            // The face and more buttons toggle their panel and hide the other one, sharing the
            // bottom extension area.
            if (emotionView.getVisibility() == View.VISIBLE) {
                hideBottomPanels();
            } else {
                bottomExtLayout.setVisibility(View.VISIBLE);
                emotionView.setVisibility(View.VISIBLE);
                moreLayout.setVisibility(View.GONE);
            }
            EventAspect.statisticsEvent(MicroblogComposeActivity.this, "social_weibo_compose_action_insert_emoji", null);
        } else if (id == R.id.ibPhoto) {
            hideKeyboard();
            hideBottomPanels();
            pickPhotos();
            EventAspect.statisticsEvent(MicroblogComposeActivity.this, "social_weibo_compose_action_insert_picture", null);
        } else if (id == R.id.ibTopic) {
            hideKeyboard();
            hideBottomPanels();
            WeiboNavigator.openSelectTopic(this, 5);
            EventAspect.statisticsEvent(MicroblogComposeActivity.this, "social_weibo_compose_action_insert_topic", null);
        } else if (id == R.id.ibMore) {
            hideKeyboard();
            if (moreLayout.getVisibility() == View.VISIBLE) {
                hideBottomPanels();
            } else {
                bottomExtLayout.setVisibility(View.VISIBLE);
                moreLayout.setVisibility(View.VISIBLE);
                emotionView.setVisibility(View.GONE);
            }
        } else if (id == R.id.llVideo || id == R.id.ibtn_video) {
            openVideoRecord();
        } else if (id == R.id.llVoice || id == R.id.ibtn_voice) {
            openAudioRecord();
        } else if (id == R.id.llVote || id == R.id.ibtn_vote) {
            openVoteEditor();
        } else if (id == R.id.ll_secret || id == R.id.ibtn_secret) {
            showSecretDialog();
        } else if (id == R.id.tv_circle_in_compose) {
            hideKeyboard();
            hideBottomPanels();
            WeiboNavigator.openCircleSelect(this, composeManager.shouldShowCircles(),
                    selectedScopes,
                    composeManager.getVisibilityType(), composeManager.getSelectedUsers(),
                    isPublicScope, 6);
            EventAspect.statisticsEvent(this, "social_weibo_compose_select_circle", null);
        } else if (id == R.id.tv_location_in_compose) {
            WeiboNavigator.openLocationSearch(this, 9);
            EventAspect.statisticsEvent(activity, "social_weibo_compose_action_insert_lbs", null);
        } else if (id == R.id.img_grid_layout_bt_changed) {
            // Opens the layout editor for the current images and layout; its result reuses request
            // code 2, the same path as the photo picker.
            Intent intent = new Intent(this, MicroblogPicPrivilegePublishActivity.class);
            intent.putExtra("param_multi_pic_layout_bean",
                    composeManager.getLayout());
            intent.putExtra("SELECTED_PHOTOS_V2", imagePaths);
            intent.putExtra("MAX_COUNT",
                    maxImageCount);
            startActivityForResult(intent, 2);
        } else if (id == R.id.view_secret) {
            showSecretChooser();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activtiy_edit);
        // The scope builder must exist before parseIntent or restoreState, which both write to it;
        // views are bound before initContent fills them.
        composeManager = new ScopeTextBuilder(this);
        composeManager.setValue(this);
        activity = MicroblogComposeActivity.this;
        if (savedInstanceState == null) {
            if (!parseIntent()) {
                finish();
                return;
            }
        } else {
            restoreState(savedInstanceState);
        }
        initViews();
        bindClickListeners();
        initContent(savedInstanceState);
        EventAspect.statisticsEvent(MicroblogComposeActivity.this, "social_weibo_page_microblog_compose", null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The send item has id 1 and order 200, the preview item id 196608 and order 50, so
        // preview is placed before send and shown only while a secret exists.
        MenuItem item = menu.add(0, 1, 200, R.string.weibo_send);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        setMenuIconFromSkin(item, R.drawable.general_top_icon_confirm);

        item = menu.add(0, 196608, 50, R.string.weibo_preview);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        setMenuIconFromSkin(item, R.drawable.general_top_icon_read_android);
        item.setVisible(hasSecret);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        if (atView != null) {
            atView.onDestroy();
        }
        if (composeManager != null) {
            composeManager.reset();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = true;
        if (item.getItemId() == 1) {
            sendMicroblog();
        } else if (item.getItemId() == 196608) {
            Intent intent = new Intent(this, MicroPreviewActivity.class);
            intent.putExtra("topicinfo", buildMicroblogExt());
            if (imageGridContainer.getVisibility() == View.VISIBLE) {
                intent.putExtra("secret_attch_info_image", multiPictureLayout
                        .getAttachinfos());
            } else if (attachAdapter != null) {
                intent.putExtra("secret_attch_info_image", attachAdapter
                        .getAttachInfos());
            }
            if (gridAdapter != null) {
                intent.putExtra("secret_attch_info_av", gridAdapter
                        .getAttachList());
            }
            startActivityForResult(intent, 12);
        } else {
            consumed = super.onOptionsItemSelected(item);
        }
        return consumed;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isSecretPanelVisible()) {
            hideBottomPanels();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        int mode;
        // Keeps the soft keyboard hidden while the voice dialog is open, so it does not cover the
        // recorder.
        if (audioDialog != null && audioDialog.isShowing()) {
            mode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
        } else {
            mode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED;
        }
        getWindow().setSoftInputMode(mode);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("force_close_select_circle",
                composeManager.isFriendsOnly());
        outState.putInt("flag", flags);
        outState.putSerializable("root_microblog", rootMicroblog);
        outState.putBoolean("is_need_local_forward_broadcast",
                isNeedForwardBroadcast);
        outState.putString("extra_content", contentText);
        outState.putSerializable("share_link", sharedLink);
        outState.putStringArrayList("image_path_list", imagePaths);
        outState.putBoolean("is_draft_resume", isDraft);
        outState.putBoolean("is_in_virtual_org", composeManager.isHideCircles());
        outState.putSerializable("default_scope", scope);
        outState.putSerializable("selected_scope_list", selectedScopes);
        // Optional values are written only when set, so restoreState reads null for the missing
        // keys.
        if (composeManager.getLayout() != null) {
            outState.putSerializable("layout_bean", composeManager.getLayout());
        }
        if (audioInfo != null) {
            outState.putSerializable("audio", audioInfo);
        }
        if (voteInfo != null) {
            outState.putSerializable("vote", voteInfo);
        }
        if (mVideoInfo != null) {
            outState.putSerializable("video", mVideoInfo);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops any voice playback when the screen is no longer visible.
        if (MusicPlayer.getInstance().isPlaying()) {
            MusicPlayer.getInstance().stopPlayback();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        handleBack();
        return true;
    }

}
