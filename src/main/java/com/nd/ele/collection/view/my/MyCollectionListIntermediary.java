/*
 * Supplies rows for the header/footer RecyclerView adapter from an in-memory list of
 * CollectionInfo. Every position uses one view type and one item layout. populateViewHolder looks
 * up the item and fills the avatar, title, time, rich-text detail and cover. It also wires a tap
 * that opens the item's link. The fragment changes the list through addData and clearData and then
 * notifies the adapter itself.
 */
package com.nd.ele.collection.view.my;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.nd.ele.collection.R;
import com.nd.ele.collection.data.CollectionInfo;
import com.nd.ele.collection.util.TimeUtil;
import com.nd.ele.android.exp.common.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.commons.util.Ln;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.velsavan.android.rt.RichTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏列表页面适配器中介者
 */
@SuppressWarnings("all")
public class MyCollectionListIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<MyCollectionListIntermediary.SimpleViewHolder> {
    private Context mContext;
    /**
     * Starts empty and non-null. addData and clearData change this same list in place.
     */
    private List<CollectionInfo> mData = new ArrayList<>();

    public MyCollectionListIntermediary(Context context) {
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one layout, so every position reports type 0.
        return 0;
    }

    @Override
    public SimpleViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new SimpleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ele_collect_list_item_my, parent, false));
    }

    @Override
    public void populateViewHolder(SimpleViewHolder viewHolder, int position) {
        CollectionInfo item = getItem(position);
        if (item != null) {
            populateView(viewHolder, item);
        }
    }


    @Override
    public CollectionInfo getItem(int position) {
        // The list is indexed directly, so position must lie in 0..getItemCount()-1; a null list
        // yields null here and 0 from getItemCount.
        return getData() == null ? null : getData().get(position);
    }

    @Override
    public int getItemCount() {
        return getData() == null ? 0 : getData().size();
    }

    class SimpleViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvAvatar;
        TextView mTvTitle;
        TextView mTvTime;
        ImageView mIvCover;
        RichTextView mRtvDetail;
        TextView mTvOrigin;
        View mViewItemClick;

        SimpleViewHolder(View itemView) {
            super(itemView);
            mIvAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mIvCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            mRtvDetail = (RichTextView) itemView.findViewById(R.id.rtv_detail);
            mTvOrigin = (TextView) itemView.findViewById(R.id.tv_origin);
            mViewItemClick = itemView.findViewById(R.id.view_item_click);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    void addData(List<CollectionInfo> list) {
        // The argument must be non-null, because addAll is called on it with no check.
        mData.addAll(list);
    }

    void clearData() {
        mData.clear();
    }

    List<CollectionInfo> getData() {
        return mData;
    }

    void setData(List<CollectionInfo> data) {
        // Unlike addData, this replaces the list reference instead of copying into it.
        this.mData = data;
    }

    private void populateView(final SimpleViewHolder viewHolder, final CollectionInfo collectionInfo) {
        if (collectionInfo == null) {
            return;
        }

        String icon = null;
        // The icon stays null when the item has no display user, and the placeholder avatar is set
        // on the same request.
        final CollectionInfo.DisplayUser user = collectionInfo.getDisplayUser();
        if (user != null) {
            icon = user.getIcon();
        }
        Glide.with(mContext).load(icon).asBitmap().centerCrop().placeholder(R.drawable.ele_collect_avater_default).into(new BitmapImageViewTarget(viewHolder.mIvAvatar) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            protected void setResource(Bitmap resource) {
                // The loaded bitmap is wrapped in a circular drawable, so avatars show as circles
                // instead of the plain center-cropped square.
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                viewHolder.mIvAvatar.setImageDrawable(circularBitmapDrawable);
            }
        });
        viewHolder.mTvTitle.setText(collectionInfo.getTitle());
        // The formatter receives both the item's update time and the current time, so the shown
        // text depends on when the row is bound.
        viewHolder.mTvTime.setText(TimeUtil.formatCollectTime(mContext, collectionInfo.getUpdateTime(), System.currentTimeMillis()));

        CollectionInfo.Content content = collectionInfo.getContent();
        String text = content == null ? null : content.getText();
        // The detail view is set to GONE for null or empty text; it is set on every bind because
        // recycled holders may still show an earlier row's detail.
        if (!TextUtils.isEmpty(text)) {
            viewHolder.mRtvDetail.setVisibility(View.VISIBLE);
            viewHolder.mRtvDetail.setHtmlFromString(text);
        } else {
            viewHolder.mRtvDetail.setVisibility(View.GONE);
        }
        String imageUrl = content == null ? null : content.getImage();
        // A size parameter is appended only when none is present; for example "...?id=7" becomes
        // "...?id=7&size=480", while a URL already holding "&size=" is left unchanged.
        if (imageUrl != null && !imageUrl.contains("&size=")) {
            imageUrl = imageUrl + "&size=480";
        }
        Ln.d("coverUrl: "+imageUrl);
        Glide.with(mContext).load(imageUrl).placeholder(R.drawable.ele_collect_cover_default).into(viewHolder.mIvCover);

        // The listener is replaced on each bind, so a recycled holder always opens the item it
        // currently shows.
        viewHolder.mViewItemClick.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                CollectionInfo.Content content = collectionInfo.getContent();
                // Taps do nothing when the item has no content or an empty link.
                if (content != null && !TextUtils.isEmpty(content.getLink())) {
                    AppFactory.instance().goPage(mContext, content.getLink());
                }
            }
        });
    }
}
