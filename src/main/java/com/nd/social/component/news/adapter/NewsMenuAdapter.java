/*
 * Menu adapter with two modes: in text mode each item is shown as a title, otherwise as a square
 * icon. Icons are loaded with Universal Image Loader from a URL that CsManager builds from the
 * item. The side of the square is computed once at construction from screen width, padding,
 * spacing and a column count stored in PropertySp. The display options are built on first use and
 * reused for every icon.
 */
package com.nd.social.component.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nd.social.news.R;
import com.nd.social.nnv.library.util.DisplayUtil;
import com.nd.social.nnv.library.util.PropertySp;
import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.util.HashMap;

public class NewsMenuAdapter extends BaseAdapter {

	private boolean textMode = true;
	private String items[];
	private Context context;
	private LayoutInflater inflater;
	private DisplayImageOptions displayOptions;
	private int itemSize;
	
	public NewsMenuAdapter(Context context, String[] items, boolean textMode) {
		super();
		this.items = items;
		this.textMode = textMode;
		setupContext(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Example: with the key "news_menu_colunm" missing (3 columns), a screen of 1080, padding 16
	 * and spacing 8 give (1080 - 32 - 16) / 3 = 344 px. A count of 0 or less is treated as 1. In
	 * text mode itemSize stays 0.
	 */
	private void computeItemSize() {
		if (!textMode) {
			int colunm = PropertySp.getInstance(context).getInt("news_menu_colunm", 3);
			int screenWidth = DisplayUtil.getScreenWidth(context);
			int lr_padding = context.getResources().getDimensionPixelSize(R.dimen.news_menu_grid_lr_padding);
			int spacing = context.getResources().getDimensionPixelSize(R.dimen.news_menu_grid_spacing);
			colunm = colunm <= 0 ? 1 : colunm;
			itemSize = (screenWidth - (lr_padding * 2) - ((colunm - 1) * spacing)) / colunm;
		}
	}

	private void setupContext(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		computeItemSize();
	}

	/**
	 * Built on first use and then cached in the field. Images are cached in memory and on disk,
	 * and the default drawable is shown while loading, on failure and for an empty URI. The disk
	 * cache is capped at 64 * 1024 * 1024 = 67,108,864 bytes.
	 */
	private DisplayImageOptions getDisplayOptions(Context context) {
		if (displayOptions == null) {
			displayOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.showImageOnLoading(R.drawable.news_menu_item_def_img)
			.showImageOnFail(R.drawable.news_menu_item_def_img)
			.showImageForEmptyUri(R.drawable.news_menu_item_def_img)
			.discCache( new TotalSizeLimitedDiscCache(StorageUtils.getIndividualCacheDirectory(context, "chat"), 64 * 1024 * 1024)) 
			.build();
		}
		return displayOptions;
	}

	/**
	 * Returns a new map on each call, holding one "range" entry, which is given to displayImage as
	 * loader extras.
	 */
	private static HashMap<String, String> buildLoaderExtras() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("range", "");
		return map;
	}
	
	/**
	 * Returns null only when there is no array; an index outside it throws.
	 */
	public String getItemText(int position) {
		return items == null ? null : items[position];
	}
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.length;
	}

	@Override
	public Object getItem(int position) {
		return getItemText(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.news_tab_more_layout_item, null);
			viewHolder.title = (TextView) convertView.findViewById(R.id.item_text);
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.news_item_icon);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		String item = items[position];
		if (textMode) {
			convertView.setBackgroundResource(R.drawable.news_tab_more_item_bg);
			viewHolder.title.setVisibility(View.VISIBLE);
			viewHolder.icon.setVisibility(View.GONE);
			viewHolder.title.setText(item);
		} else {
			convertView.setBackgroundResource(R.drawable.news_tab_more_layout_bg);
			viewHolder.title.setVisibility(View.GONE);
			viewHolder.icon.setVisibility(View.VISIBLE);
			
			// A new view reports 0 width before layout, so its first bind with a positive itemSize
			// always sets the size. Later binds skip this once the measured size matches. The cast
			// requires the icon to sit inside a LinearLayout.
			if (itemSize > 0 && (viewHolder.icon.getWidth() != itemSize || viewHolder.icon.getHeight() != itemSize)) {
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)viewHolder.icon.getLayoutParams();
				lp.width = itemSize;
				lp.height = itemSize;
				viewHolder.icon.setLayoutParams(lp);
			}
			String downCsUrlByRangeDen = CsManager.getDownCsUrlByRangeDen(item, (CsManager.CS_FILE_SIZE)null);
			ImageLoader.getInstance().displayImage(downCsUrlByRangeDen, viewHolder.icon, getDisplayOptions(context),
					null, buildLoaderExtras());
		}

		return convertView;
	}
	
	private static class ViewHolder {
		TextView title;
		ImageView icon;

		private ViewHolder() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

}
