/*
 * Shows a header menu as a drop-down PopupWindow that lists EleHeaderMenuItem rows in a ListView.
 * One of the two init methods must run first: it inflates the layout, stores the caller's list and
 * creates the adapter. The add and remove methods then edit that same list and refresh the
 * adapter. showPopupWindow toggles the popup under an anchor view.
 */
package com.nd.sdp.android.module.mutual.view.widget.PopWindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.module.mutual.R;
import com.nd.sdp.android.module.mutual.util.LayoutDirectionUtil;

import java.util.List;

public class EleHeaderMenuPopWindows extends PopupWindow {

	public MenuAdapter adapter;

	public ListView listView;

	private Context context;

	private View contentView;

	/**
	 * This is the list the caller passed to an init method, not a copy, so changes made by the
	 * caller or by this class are seen by both. It stays null until an init method runs.
	 */
	private List<EleHeaderMenuItem> dataList;

	public EleHeaderMenuPopWindows() {
		super();
	}

	public EleHeaderMenuPopWindows( Context context ) {
		super(context);
		this.context = context;
	}

	/**
	 * 添加项目
	 * @param item
	 */
	public void addItem( EleHeaderMenuItem item ) {
		// Needs an init method to have run first, or dataList and adapter are null.
		// EleHeaderMenuItem does not override equals, so indexOf matches the same instance only:
		// an item already present is skipped, but an equal-looking new instance is still added.
		if( dataList.indexOf(item) == -1 ) {
			dataList.add(item);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 指定位置添加项目
	 * @param index
	 * @param item
	 */
	public void addPositionItem( int index, EleHeaderMenuItem item ) {
		if( dataList.indexOf(item) == -1 ) {
			// The index must lie between 0 and the list size inclusive, or List.add throws
			// IndexOutOfBoundsException.
			dataList.add(index, item);
			adapter.notifyDataSetChanged();
		}
	}

	public List<EleHeaderMenuItem> getDataList() {
		return dataList;
	}

	/**
	 * 初始化ListView
	 */
	@SuppressWarnings( "deprecation" )
	public void initCompPop( List<EleHeaderMenuItem> listBtns, AdapterView.OnItemClickListener onItemClickListener,
							 int width ) {
		// context is set only by the Context constructor; after the no-argument constructor this
		// line throws NullPointerException.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.ele_mf_comp_header_menu_popwindow, null);

		listView = (ListView) contentView.findViewById(R.id.menu_list);

		this.dataList = listBtns;

		setContentView(contentView);

		setFocusable(true);
		setOutsideTouchable(true);

		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();
		// Color 0 is fully transparent, so only the inflated layout is visible.
		ColorDrawable dw = new ColorDrawable(0);

		this.setBackgroundDrawable(dw);

		adapter = new MenuAdapter();

		listView.setAdapter(adapter);

		listView.setOnItemClickListener(onItemClickListener);

		RelativeLayout relativeLayout = (RelativeLayout) contentView.findViewById(R.id.llmenu);
		// Padding values are raw pixels, not dp, so the gap changes with screen density.
		relativeLayout.setPadding(0, 2, 20, 0);

	}

	/**
	 * 初始化ListView
	 */
	@SuppressWarnings( "deprecation" )
	public void initPop( List<EleHeaderMenuItem> listBtns, AdapterView.OnItemClickListener onItemClickListener,
						 int width ) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.ele_mf_header_menu_popwindow, null);

		listView = (ListView) contentView.findViewById(R.id.menu_list);

		this.dataList = listBtns;

		setContentView(contentView);

		setFocusable(true);
		setOutsideTouchable(true);

		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();
		ColorDrawable dw = new ColorDrawable(0);

		this.setBackgroundDrawable(dw);

		adapter = new MenuAdapter();

		listView.setAdapter(adapter);

		listView.setOnItemClickListener(onItemClickListener);

		RelativeLayout relativeLayout = (RelativeLayout) contentView.findViewById(R.id.llmenu);
		relativeLayout.setPadding(0, 2, 20, 0);

	}

	public void notifyDataSetChanged() {
		if( adapter != null ) {
			adapter.notifyDataSetChanged();
		}
	}

	// 样式对应的bean
	class ViewHolder {
		private TextView textView;
		private ImageView imageView;
		private ImageView itemDot;

		public ViewHolder( View view ) {
			textView = (TextView) view.findViewById(R.id.textView);
			imageView = (ImageView) view.findViewById(R.id.image);
			itemDot = (ImageView) view.findViewById(R.id.ele_mf_item_dot);
		}
	}

	/**
	 * 移除项目
	 * @param item
	 */
	public void removeItem( EleHeaderMenuItem item ) {
		// Removes the first occurrence, matched by instance identity, and only refreshes the list
		// when something was removed.
		int i = dataList.indexOf(item);
		if( i != -1 ) {
			dataList.remove(i);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 显示pop，已显示时关闭
	 */
	public void showPopupWindow( View view ) {
		// Each call flips the state: a hidden popup is shown under the anchor, and a visible one
		// is dismissed.
		if( !isShowing() ) {
			if (LayoutDirectionUtil.isLayoutDirectionRtl(context)) {
				// The x offset is the difference between the popup's stored width and the anchor's
				// width. Its sign is flipped for right-to-left layouts so the popup lines up from
				// the other side of the anchor.
				showAsDropDown(view, getWidth() - view.getWidth(), 0);
			} else {
				showAsDropDown(view, view.getWidth() - getWidth(), 0);
			}
		} else {
			dismiss();
		}
	}

	/**
	 * ListView适配器
	 */
	class MenuAdapter extends BaseAdapter {
		/**
		 * Reads dataList on every call, so the adapter always reflects the shared list as it is
		 * now.
		 */
		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem( int position ) {
			return dataList.get(position);
		}

		@Override
		public long getItemId( int position ) {
			return position;
		}

		@Override
		public View getView( int position, View convertView, ViewGroup parent ) {

			EleHeaderMenuItem item = dataList.get(position);
			ViewHolder holder = null;

			// Inflates and tags a ViewHolder only for new rows. Recycled rows reuse their holder,
			// so every field below must be set on each call, including the dot's visibility.
			if( convertView == null ) {
				convertView = LayoutInflater.from(context).inflate(R.layout.ele_mf_header_menu_item, parent, false);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Loads the icon through the skin utility instead of directly from resources.
			holder.imageView.setImageDrawable(CommonSkinUtils.getDrawable(context, item.getImgResId()));
			holder.textView.setText(item.getItemName());

		    /* 展示item旁边的红点 */
			if( item.isShowDot() ) {
				holder.itemDot.setVisibility(View.VISIBLE);
			} else {
				holder.itemDot.setVisibility(View.GONE);
			}

			return convertView;
		}
	}
}
