/*
 * Shows a conversation's pictures and videos in a four-column grid and opens a swipeable photo
 * viewer at the tapped cell. start() puts the conversation id and a starting position into the
 * intent. onCreate reads them, builds the views, then creates the presenter with that id and asks
 * it for the picture list. Results come back through onGetListSuccess or onGetListError. The
 * returned Info list is shared by the grid adapter and the viewer. The viewer finds a thumbnail
 * through getPreviewView, which matches each visible cell's image tag, set in getView to the
 * preview URL.
 */
package com.nd.module_im.im.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.android.sdp.common.photoviewpager.Callback;
import com.nd.android.sdp.common.photoviewpager.PhotoViewOptions;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.VideoInfo;
import com.nd.android.sdp.photoviewpager.longclick.PluginPictureLongClickListener;
import com.nd.android.sdp.photoviewpager.longclick.pojo.QRDetectClickItem;
import com.nd.android.sdp.photoviewpager.longclick.pojo.SaveClickItem;
import com.nd.android.sdp.photoviewpager.longclick.pojo.SystemShareClickItem;
import com.nd.android.sdp.photoviewpager.longclick.pojo.ViewInBrowseClickItem;
import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.presenter.IChatImageListPresenter;
import com.nd.module_im.im.presenter.impl.ChatImageListPresenter;
import com.nd.module_im.im.util.ChatImageDownloader;
import com.nd.module_im.im.widget.ChatImageLoader;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class ChatImageListActivity extends BaseIMCompatActivity implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, Callback, IChatImageListPresenter.IView {
    private GridView gridView;
    private int position;
    private String conversationId;
    private ChatImageDownloader downloader;
    /**
     * Uses a placeholder while loading or when the URI is empty and an error image on failure,
     * decodes to RGB_565 (two bytes per pixel instead of four), honours EXIF orientation and
     * scales exactly to the cell size.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.general_picture_normal).showImageForEmptyUri(R.drawable.general_picture_normal).showImageOnFail(R.drawable.general_picture_error).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY).build();
    private ImageAdapter adapter;
    /**
     * Replaced as a whole by each successful load and handed unchanged to the viewer, so a grid
     * position is also a valid viewer index.
     */
    private ArrayList<Info> infoList;
    private IChatImageListPresenter presenter;

    public ChatImageListActivity() {
        // Never runs; only keeps a reference to the Hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Position falls back to 0 when the extra is missing; infoList starts empty, so a tap before
     * the first load opens the viewer with no items.
     */
    private void initData() {
        this.downloader = new ChatImageDownloader(this);
        this.conversationId = this.getIntent().getStringExtra("key_conversationId");
        this.position = this.getIntent().getIntExtra("key_position", 0);
        this.infoList = new ArrayList();
    }

    /**
     * The extra keys written here must match the ones initData reads back.
     */
    public static void start(Context context, String conversationId, int position) {
        Intent intent = new Intent(context, ChatImageListActivity.class);
        intent.putExtra("key_conversationId", conversationId);
        intent.putExtra("key_position", position);
        context.startActivity(intent);
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.im_chat_image_list_title);
        }

        this.gridView = (GridView)this.findViewById(R.id.chat_imagelist_gridview);
    }

    private void bindListeners() {
        this.gridView.setOnItemClickListener(this);
    }

    /**
     * Viewer callback: only cells currently attached to the grid are searched, each assumed to be
     * a RelativeLayout whose first child is the thumbnail tagged with its preview URL in getView.
     * Returns null when the item is scrolled off screen or when any step throws (null tag, null
     * previewUrl, unexpected view type); the exception is only printed.
     */
    public ImageView getPreviewView(String previewUrl) {
        try {
            if(this.gridView.getChildCount() > 0) {
                for(int e = 0; e < this.gridView.getChildCount(); ++e) {
                    RelativeLayout rl = (RelativeLayout)this.gridView.getChildAt(e);
                    ImageView img = (ImageView)rl.getChildAt(0);
                    if(previewUrl.equals(img.getTag().toString())) {
                        return img;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * initData must run before the presenter is created because the presenter needs
     * conversationId, and initViews before bindListeners because gridView is only found there; the
     * observer is set up before the list is requested.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setBackgroundDrawable(null);
        this.setContentView(R.layout.im_chat_activity_image_list);
        this.initData();
        this.initViews();
        this.bindListeners();
        this.presenter = new ChatImageListPresenter(this, this.conversationId);
        this.presenter.initObserver();
        this.presenter.getPictureList();
    }

    /**
     * Stops the presenter and frees the downloader that was passed to every viewer opened from
     * this screen.
     */
    protected void onDestroy() {
        super.onDestroy();
        this.presenter.quit();
        this.downloader.release();
    }

    public void onGetListError(Throwable throwable) {
        ToastUtils.display(this, R.string.im_chat_failed);
    }

    /**
     * The first result creates the adapter and scrolls to the position from the intent; later
     * results reuse the adapter and only refresh it, so the user's scroll is kept.
     */
    public void onGetListSuccess(ArrayList<Info> newList) {
        this.infoList = newList;
        if(this.adapter == null) {
            this.adapter = new ImageAdapter();
            this.adapter.setInfos(newList);
            this.gridView.setAdapter(this.adapter);
            this.gridView.smoothScrollToPosition(this.position);
        } else {
            this.adapter.setInfos(newList);
            this.adapter.notifyDataSetChanged();
        }

    }

    /**
     * The position parameter hides the field; the grid index is used directly as the viewer's
     * start index, and the tapped thumbnail is the view the viewer opens from. Long-pressing a
     * picture offers four actions: view in browser, save, system share and QR detection.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ImageView imageView = (ImageView)view.findViewById(R.id.iv_img);
        PluginPictureLongClickListener longClickListener = (new PluginPictureLongClickListener.Builder()).addLongClickItem(new ViewInBrowseClickItem()).addLongClickItem(new SaveClickItem()).addLongClickItem(new SystemShareClickItem()).addLongClickItem(new QRDetectClickItem()).build();
        PhotoViewOptions options = (new PhotoViewOptions.Builder()).callback(this).imageView(imageView).defaultPosition(position).addOnPageChangeListener(this).onPictureLongClick(longClickListener).extraDownloader(this.downloader).build();
        PhotoViewPagerManager.startView(this, this.infoList, options);
    }

    /**
     * Up arrow closes the screen; other items go to the default handling.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if(android.R.id.home == item.getItemId()) {
            this.finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The page callbacks are registered with every viewer in onItemClick but take no action.
     */
    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
    }

    /**
     * Caches a cell's thumbnail and its two badges so recycled cells skip findViewById.
     */
    private static final class ViewHolder {
        ImageView image;
        ImageView videoIcon;
        ImageView gifIcon;

        private ViewHolder() {
            // Never runs; only keeps a reference to the Hack class
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Grid adapter over the same Info list the activity hands to the viewer; each cell is a square
     * of itemSize pixels.
     */
    final class ImageAdapter extends BaseAdapter {
        private List<Info> infos;
        private final int itemSize;

        public ImageAdapter() {
            DisplayMetrics dm = new DisplayMetrics();
            ChatImageListActivity.this.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Splits the screen width minus the list padding into four equal columns, e.g. 1080 px
            // wide with 40 px padding gives (1080 - 40) / 4 = 260 px; integer division drops any
            // remainder.
            this.itemSize = (dm.widthPixels - ChatImageListActivity.this.getResources().getDimensionPixelSize(R.dimen.im_chat_chatlist_padding_all)) / 4;
            // Never runs; only keeps a reference to the Hack class
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Info getInfo(int position) {
            // Null only when no list has been set; an index outside the list throws.
            return this.infos == null?null:this.infos.get(position);
        }

        public void setInfos(List<Info> infos) {
            this.infos = infos;
        }

        public int getCount() {
            return this.infos == null?0:this.infos.size();
        }

        public Object getItem(int position) {
            return this.getInfo(position);
        }

        public long getItemId(int position) {
            return (long)position;
        }

        /**
         * Inflates and tags a new cell only when there is nothing to recycle; otherwise the cached
         * holder is reused.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            if(convertView == null) {
                vh = new ViewHolder();
                convertView = LayoutInflater.from(ChatImageListActivity.this).inflate(R.layout.im_chat_item_image_list, parent, false);
                vh.videoIcon = (ImageView)convertView.findViewById(R.id.iv_video_icon);
                vh.image = (ImageView)convertView.findViewById(R.id.iv_img);
                vh.gifIcon = (ImageView)convertView.findViewById(R.id.iv_gif_icon);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder)convertView.getTag();
            }

            // The square size is applied on every bind, since the inflated layout does not know
            // the computed column width.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)vh.image.getLayoutParams();
            lp.width = this.itemSize;
            lp.height = this.itemSize;
            vh.image.setLayoutParams(lp);
            Info info = this.getInfo(position);
            if(info != null) {
                String previewUrl = info.getPreviewUrl();
                // The gif badge shows only when the URL ends with one of the two tested suffixes;
                // null, empty or any other URL hides it, so a recycled cell never keeps a previous
                // item's badge.
                if(!TextUtils.isEmpty(previewUrl) && (previewUrl.endsWith("&ext=jpg") || previewUrl.endsWith("gif"))) {
                    vh.gifIcon.setVisibility(View.VISIBLE);
                } else {
                    vh.gifIcon.setVisibility(View.GONE);
                }

                // Video items get the play badge; every other Info type hides it for the same
                // recycling reason.
                if(info instanceof VideoInfo) {
                    vh.videoIcon.setVisibility(View.VISIBLE);
                } else {
                    vh.videoIcon.setVisibility(View.GONE);
                }

                // The image is reloaded only when the cell's tag differs from this item's URL, so
                // rebinding the same item does not restart loading; the tag is also what
                // getPreviewView matches on.
                Object object = vh.image.getTag();
                if(object == null || !object.equals(info.getPreviewUrl())) {
                    ChatImageLoader.getInstance().displayImage(info.getPreviewUrl(), vh.image, ChatImageListActivity.this.displayOptions);
                    vh.image.setTag(info.getPreviewUrl());
                }
            }

            return convertView;
        }
    }
}
