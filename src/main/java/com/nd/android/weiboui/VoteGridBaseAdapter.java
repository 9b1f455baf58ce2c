/*
 * Base for grids of vote options. It owns the option list, the per-option results, the total vote
 * count and the current selection, and leaves only the item view to subclasses through
 * createItemView. setData must run before the grid is shown, because getView and getItem read
 * items directly; it resets the selection and rebuilds the result lookup. toggleSelection updates
 * selectedItems and the item's check flag, then notifyDataSetChanged triggers a rebind through
 * getView and createItemView.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nd.android.sdp.im.common.lib.pictureviewer.PhotoViewPagerActivity;
import com.nd.android.weibo.bean.vote.VoteItem;
import com.nd.android.weibo.bean.vote.VoteResult;
import com.nd.contentService.utils.ContentServiceCircleProcessor;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nd.weibo.WeiboEnvironment;
import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class VoteGridBaseAdapter extends BaseAdapter {

    /**
     * Shared with subclasses, which add preset-checked items to it while binding; getSelectedItems
     * returns this same list.
     */
    protected List<VoteItem> selectedItems = new ArrayList<>();
    protected List<VoteItem> items;
    protected Map<Long, VoteResult> resultMap = new HashMap<>();
    protected boolean hasResults;
    protected boolean multiSelect;
    protected int totalVotes;
    protected Context context;

    public VoteGridBaseAdapter(Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Keyed by getItId(). When two results share an id, the later one in the list replaces the
     * earlier one.
     */
    private void buildResultMap(List<VoteResult> result){
        if (resultMap == null){
            resultMap =  new HashMap<>();
        } else {
            resultMap.clear();
        }

        if (result != null && result.size() > 0) {
            for (int i = 0; i < result.size(); i++) {
                VoteResult voteResult = result.get(i);
                resultMap.put(voteResult.getItId(), voteResult);
            }
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    private void resetSelection(){
        if (selectedItems == null){
            selectedItems = new ArrayList<VoteItem>();
        } else {
            selectedItems.clear();
        }
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        VoteItem item = items.get(position);

        return createItemView(convertView, parent, item, item == null ? null : getResult(item.getItemId()));
    }

    protected abstract View createItemView(View convertView, ViewGroup parent, VoteItem item, VoteResult voteResult) ;

    protected VoteResult getResult(long itemId){
        // Returns null whenever setData received no results or the id has no entry.
        return hasResults && resultMap != null ? resultMap.get(itemId) : null;
    }

    protected String formatPercent(float percent){
        // The pattern "0.0" always shows one decimal: 33.3 stays "33.3" and 5 becomes "5.0".
        DecimalFormat format = new DecimalFormat("0.0");
        return format.format(percent);
    }

    /** 计算百分比，保留一位小数（向下取整） */
    protected float calculatePercent(int numerator){
        // Scales to tenths before flooring. One vote of 3 gives floor(1000 / 3) = 333, so 33.3;
        // two of 3 give 666, so 66.6. The shown percentages can therefore sum below 100. A
        // totalVotes of 0 or less yields 0.
        return totalVotes > 0 ? (((int) Math.floor((float) (numerator * 1000) / totalVotes)) /10.0f) : 0;
    }

    public List<VoteItem> getSelectedItems(){
        return selectedItems;
    }

    protected void loadImage(ImageView imageView, String dentryId, CsManager.CS_FILE_SIZE size){
        // Uses the global image options and request headers, with WeiboUtils.appendExtInfo applied
        // to the sized download URL.
        String url = WeiboUtils.appendExtInfo(CsManager.getDownCsUrlByRangeDen(dentryId, size));
        ImageLoader.getInstance().displayImage(url, imageView, WeiboEnvironment.getImageOptions(), null, WeiboEnvironment.getRequestHeaders());
    }

    protected void toggleSelection(VoteItem item) {
        boolean currentStatus = selectedItems.contains(item);
        // In single choice, the previous pick is unchecked and dropped first, then the tapped item
        // is added unless it was that pick, so tapping the chosen option clears the choice. In
        // multiple choice, only the tapped item is added or removed.
        if (!multiSelect) {
            if (selectedItems.size() > 0){
                selectedItems.get(0).setIsCheck(false);
            }

            selectedItems.clear();

            if (!currentStatus){
                selectedItems.add(item);
            }
        } else {
            if (!currentStatus){
                selectedItems.add(item);
            } else {
                selectedItems.remove(item);
            }
        }

        item.setIsCheck(!currentStatus);

        // In VoteGridAdapter this rebind runs updateItemState, which redraws every visible tile
        // from selectedItems.
        notifyDataSetChanged();
    }

    protected void openPhotoViewer(String dentryId) {
        ArrayList<String> uriList = new ArrayList<>();
        uriList.add(CsManager.getDownCsUrlByRangeDen(dentryId));
        PhotoViewPagerActivity.startPhotoViewer(context, uriList, 0);
    }

    public void setData(List<VoteItem> items, boolean multiSelect, List<VoteResult> voteResults, int totalVotes){
        this.items = items;
        this.multiSelect = multiSelect;
        this.totalVotes = totalVotes;

        hasResults = voteResults != null && voteResults.size() > 0;

        // Cleared on every setData call, so choices made on earlier data are lost unless the new
        // items carry isCheck.
        resetSelection();
        buildResultMap(voteResults);
    }

    private DisplayImageOptions displayOptions;
    protected void loadImageWithFallback(final ImageView imageView, final String dentryId, CsManager.CS_FILE_SIZE size) {
        try {
            final String url = CsManager.getDownCsUrlByRangeDen (dentryId, size );
            // Built once and reused for both the normal load and the fallback.
            if (displayOptions == null) {
                displayOptions = buildDisplayOptions();
            }
            final String fallbackUri = "drawable://" + R.drawable.contentservice_ic_circle_default;
            ImageLoader.getInstance().displayImage(url, imageView, displayOptions, new ImageLoadingListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onLoadingStarted(String uri, View view) {
                }

                @Override
                public void onLoadingProgress(long current, long total) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // 加载失败时显示默认图
                    if (url.equals(imageUri) && view != null && view instanceof ImageView) {
                        // Only a failure of the URL requested here triggers the fallback. The
                        // fallback request carries no listener, so it cannot chain further.
                        ImageLoader.getInstance().displayImage(fallbackUri, (ImageView)view, displayOptions);
                    }
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        }catch (Exception e){
            // Any exception from building the URL or starting the load is printed, and the view is
            // left as it was.
            e.printStackTrace();
        }
    }

    private DisplayImageOptions buildDisplayOptions() {
        if (displayOptions == null) {
            // Images are cached in memory and on disk, with the disk cache in the image cache
            // directory capped at 128 * 1024 * 1024 bytes. Each decoded bitmap is processed by
            // ContentServiceCircleProcessor.
            displayOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.contentservice_ic_circle_default)
                    .showImageForEmptyUri(R.drawable.contentservice_ic_circle_default)
                    .showImageOnFail(R.drawable.contentservice_ic_circle_default)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .discCache(new TotalSizeLimitedDiscCache(WeiboEnvironment.getImageCacheDir(), 128 * 1024 * 1024))
                    .preProcessor(new ContentServiceCircleProcessor())
                    .setNeedCheckExpired(true)
                    .build();
        }

        return  displayOptions;
    }
}
