/*
 * Search provider that runs network microblog searches for a shared search widget. It binds each
 * hit into a row with a thumbnail, highlighted content, a nickname and a relative time.
 * getSearchObservable stores the keyword in a field and fetches a page of results from
 * MicroblogManager's service. bindItem later reads that same field to filter and highlight
 * content, so rows bound after a new search use the newer keyword. Nicknames load in the
 * background for each row and are written only if the row still waits for the same uid.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.bean.microblog.MicroblogsSearchResultItems;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.ucx.BusinessNickNameHelper;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.ContentUtils;
import utils.SearchUtil;

public class WeiboSearchProvider implements ISearchProvider {
    private static final String TAG = WeiboSearchProvider.class.getSimpleName();
    /**
     * Set on each getSearchObservable call. It is read by the subscriber, by SearchUtil filtering
     * in bindItem, and by highlightKeyword.
     */
    private String keyword;

    /**
     * Returns the width left for text in a row. bindItem passes true when the thumbnail is gone,
     * which removes only the side padding; otherwise the image width plus three paddings are taken
     * off. Example: screen 1080, padding 20 and image 120 give 1040 when true and 900 when false.
     */
    private int getResultWidth(Context context, boolean isIamgeVisible) {
        int resultWidth;
        if (isIamgeVisible) {
            resultWidth = ScreenUtils.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen
                    .weibo_search_result_padding) * 2;
        } else {
            resultWidth = ScreenUtils.getScreenWidth(context) - (context.getResources().getDimensionPixelSize(R.dimen
                    .weibo_search_result_image_width_height) + context.getResources().getDimensionPixelSize(R.dimen
                    .weibo_search_result_padding) * 2  + context.getResources().getDimensionPixelSize(R.dimen
                    .weibo_search_result_padding));
        }
        return resultWidth;
    }

    private void highlightKeyword(Context context,TextView contentView, SpannableString sp) {
        // Hidden first, so empty content leaves no blank line in a reused row.
        contentView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(sp)) {
            contentView.setVisibility(View.VISIBLE);

            // Searching again from beg + 1 finds overlapping matches: the keyword "aa" in "aaa" is
            // coloured at offsets 0 and 1.
            int beg = sp.toString().indexOf(keyword);
            String s = sp.toString();
            while (beg != -1) {
                sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color
                        .weibo_search_result_high_text)), beg, beg + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                beg = s.indexOf(keyword, beg + 1);
            }
            // 显示高亮后的内容
            contentView.setText(sp);
        }
    }

    private String getContentText(MicroblogInfo mbi, boolean removeAt) {
        if (mbi == null) {
            return null;
        }
        // Uses article for truncated posts and content otherwise.
        String article = mbi.isTruncated() ? mbi.getArticle() : mbi.getContent();
        if (removeAt) {
            // Applied only when removeAt is set; bindItem passes false.
            article = ContentUtils.getOnlyAtContent(article);
        }
        return article;
    }

    private void loadThumbnail(MicroblogInfo item, ImageView iconView) {
        if (item == null) {
            return;
        }
        iconView.setVisibility(View.VISIBLE);
        boolean hasImage = false;
        boolean hasVideo = false;
        if (!TextUtils.isEmpty(item.getImage())) {
            hasImage = true;
        }
        if (!TextUtils.isEmpty(item.getVideoId())) {
            hasVideo = true;
        }

        // Video takes precedence: its image id is read from the addition JSON at
        // video.image.imageid. Otherwise the first entry of the comma-separated image list is
        // used. A JSON failure is logged and leaves imageGuid null.
        if (!hasImage && !hasVideo) {
            iconView.setVisibility(View.GONE);
        } else {
            String imageGuid = null;
            if (hasVideo) {
                String addition = item.getAddition();
                try {
                    imageGuid = new JSONObject(addition).getJSONObject("video").getJSONObject("image").getString
                            ("imageid");
                } catch (JSONException e) {
                    e.printStackTrace();
                    WeiboLog.debug(TAG, "id:" + item.getId() + "  addition :" + item.getAddition());
                }
            } else if (hasImage) {
                imageGuid = item.getImage().split(",")[0];
            }
            WeiboUtils.displayCsImage(imageGuid, CsManager.CS_FILE_SIZE.SIZE_80, iconView);
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public int getItemViewType(Object entity) {
        MicroblogsSearchResultItems item = (MicroblogsSearchResultItems) entity;
        // Always 0, so every row uses the single layout inflated in onCreateViewHolder.
        return itemViewType(item);
    }

    public int itemViewType(MicroblogsSearchResultItems item) {
        return 0;
    }

    @Override
    public SearchMode getSearchMode() {
        return SearchMode.NET;
    }

    @Override
    public View getSearchNoneView(ViewGroup parent, String keyword) {
        return null;
    }

    @Override
    public Observable<List<MicroblogsSearchResultItems>> getSearchObservable(final ISearchCondition condition) {
        // Stored before subscription; when the subscriber runs it reads the field, not this
        // parameter.
        this.keyword = condition.getKeyword();
        return Observable.create(new Observable.OnSubscribe<List<MicroblogsSearchResultItems>>() {
            @Override
            public void call(Subscriber<? super List<MicroblogsSearchResultItems>> subscriber) {
                try {
                    // Blocking service call using the condition's count and offset. No subscribeOn
                    // is set here, so it runs on whatever scheduler the caller subscribes on.
                    List<MicroblogsSearchResultItems> result = MicroblogManager.INSTANCE.getMicroBlogService()
                            .searchMicroblogs(keyword, true, condition.getCount(), condition.getOffset(), false).getItems();
                    subscriber.onNext(result);
                } catch (DaoException e) {
                    subscriber.onError(e);
                    e.printStackTrace();
                }
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public String getSearchSourceCode() {
        return "social_weibo";
    }

    @Override
    public int getSectionFooterStringResId() {
        return R.string.weibo_search_provider_net_footer;
    }

    @Override
    public int getSectionHeaderStringResId() {
        return R.string.weibo_search_provider_net_header;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object mItem) {
        MicroblogsSearchResultItems item = (MicroblogsSearchResultItems) mItem;
        bindItem(holder, item);
    }

    public void bindItem(RecyclerView.ViewHolder holder, MicroblogsSearchResultItems item) {
        // Rows without a post are skipped.
        if (  item == null || item.getMicroblogInfo() == null) {
            return;
        }
        Context context = AppFactory.instance().getApplicationContext();
        MicroblogInfo microblogInfo = item.getMicroblogInfo();
        SearchResultViewHolder vh = ((SearchResultViewHolder) holder);
        vh.setMicroblogId(microblogInfo.getId());
        vh.setCategory(microblogInfo.getCategory());
        // 缩略图
        loadThumbnail(microblogInfo, vh.icon);
        //  内容
        int resultWidth = getResultWidth(context, vh.icon.getVisibility() == View.GONE);
        String replaceStr = getContentText(microblogInfo, false);
        // Passes twice the text width and the keyword to SearchUtil.getFilterRichText before
        // smileys are resolved into spans.
        replaceStr = SearchUtil.getFilterRichText(vh.content, resultWidth * 2, replaceStr, keyword);
        SpannableString sp = ContentUtils.resolveSmiley(context, replaceStr);
        // 昵称
        int padding = context.getResources().getDimensionPixelSize(R.dimen.weibo_search_result_padding);
        String time = WeiboUtils.formatRelativeTime(context, microblogInfo.getCreatedAt().getTime());
        float timeWidth = vh.time.getPaint().measureText(time);
        // The name gets the width the time text leaves. With a width of 1040, a time of 100px and
        // padding 20, the name may use 920px.
        int nameWidth = (int) (resultWidth - timeWidth - padding);
        vh.name.setMaxWidth(nameWidth);
        highlightKeyword(context, vh.content, sp);
        // Shows the uid as a placeholder until loadNickName's lookup returns.
        vh.name.setText(String.valueOf(microblogInfo.getUid()));
        loadNickName(vh.name, microblogInfo.getUid());
        // 时间
        vh.time.setText(WeiboUtils.formatRelativeTime(context, microblogInfo.getCreatedAt().getTime()));
    }

    public void loadNickName(@NonNull final TextView view, @NonNull final long uid) {
        // Tags the view with the uid it is waiting for. A later bind for another uid replaces the
        // tag, so onNext drops the stale result.
        view.setTag(R.id.tv_search_name, uid);
        Observable.create(new Observable.OnSubscribe<User>() {
            @Override
            public void call(Subscriber<? super User> subscriber) {
                // loadUser runs on the io scheduler and may block on a database read or a network
                // fetch; the result is delivered on the main thread.
                subscriber.onNext(UserLookup.loadUser(uid, false));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<User>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(User user) {
                        // Long.valueOf boxes the uid so that equals can compare it with the Long
                        // stored as the tag.
                        if (Long.valueOf(uid).equals(view.getTag(R.id.tv_search_name))) {
                            applyNickName(user);
                        }
                    }

                    public void applyNickName(User user) {
                        SpannableString spannableString;
                        String busNickName = BusinessNickNameHelper.getBusinessNickName("" + uid);
                        String nickName = UserLookup.getDisplayName(user) + busNickName;
                        // Without a business nickname the plain display name is shown. Otherwise
                        // the display name and business nickname are joined and rendered by
                        // BusinessNickNameHelper with a left margin and a height of 80% of the
                        // text size; a 40px text size gives 32.
                        if (TextUtils.isEmpty(busNickName)) {
                            view.setText(UserLookup.getDisplayName(user));
                        } else {
                            int leftSpan = AppFactory.instance().getApplicationContext().getResources()
                                    .getDimensionPixelSize(R.dimen.weibo_vip_margin);
                            int height = Math.round(view.getTextSize() * 0.8f);
                            spannableString = BusinessNickNameHelper.getBusinessNickNameSpannableString
                                    (AppFactory.instance().getApplicationContext(), nickName, leftSpan, height);
                            view.setText(spannableString);
                        }
                    }
                });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.weibo_list_item_search_result, parent,
                false);

        return new SearchResultViewHolder(view);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    /**
     * Holds the row views plus the post id and category used by the click handler; bindItem
     * refreshes both through the setters on each bind.
     */
    private class SearchResultViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout container;
        private ImageView icon;
        private TextView content;
        private TextView name;
        private TextView time;
        private String microblogId;
        private String category;
        private Context context;

        public SearchResultViewHolder(View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            container = (RelativeLayout) itemView.findViewById(R.id.ll_search_item);
            icon = (ImageView) itemView.findViewById(R.id.iv_search_icon);
            content = (TextView) itemView.findViewById(R.id.tv_search_content);
            name = (TextView) itemView.findViewById(R.id.tv_search_name);
            time = (TextView) itemView.findViewById(R.id.tv_search_time);

            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored while no id is set.
                    if (!TextUtils.isEmpty(microblogId)){
                        WeiboNavigator.openMicroblogDetailById(context, microblogId, category);
                    }
                }
            });
        }

        public void setMicroblogId(String id) {
            microblogId = id;
        }

        public void setCategory(String category) {
            this.category = category;
        }
    }
}
