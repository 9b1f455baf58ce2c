/*
 * List adapter that draws each string as a button and marks as selected those equal to the
 * selected string, which starts as the first item. A click on a button passes its row position to
 * the OnItemSelectListener.
 */
package com.nd.social.component.news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.news.R;


public class MenuTextAdapter extends BaseAdapter implements android.view.View.OnClickListener {

	private String items[];
	private LayoutInflater inflater;
	private OnItemSelectListener menuAdapter;
	private String selected;
	
	public interface OnItemSelectListener {
		void onItemSelected(int position);
	}

	public MenuTextAdapter(Context context, String... items) {
		super();
		this.items = items;
		if (this.items != null && this.items.length > 0) {
			selected = this.items[0];
		}
		initInflater(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private void initInflater(Context context) {
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Returns null for a null array or any index outside 0 to length-1.
	 */
	public String getText(int position) {
		return items != null && position >= 0 && position < items.length ? items[position] : null;
	}

	public void setMenuAdapter(OnItemSelectListener menuAdapter) {
		this.menuAdapter = menuAdapter;
	}

	/**
	 * Only rows bound after this call see the change, since notifyDataSetChanged is not called
	 * here.
	 */
	public void setSelected(String selected) {
		this.selected = selected;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.length;
	}

	@Override
	public Object getItem(int position) {
		return getText(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MenuTextViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new MenuTextViewHolder();
			convertView = inflater.inflate(R.layout.news_tab_menu_text_adapter_item, null);
			viewHolder.button = (Button) convertView.findViewById(R.id.item_text);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MenuTextViewHolder) convertView.getTag();
		}
		String item = items[position];
		// Empty strings are never selected, and every duplicate of the selected text is marked.
		if (TextUtils.isEmpty(item) || !item.equals(selected)) {
			viewHolder.button.setSelected(false);
		} else {
			viewHolder.button.setSelected(true);
		}
		// The holder is also set as the button's tag, so onClick can read the row position from
		// the clicked button.
		viewHolder.position = position;
		viewHolder.button.setText(item);
		viewHolder.button.setTag(viewHolder);
		viewHolder.button.setOnClickListener(this);
		return convertView;
	}
	
	private static class MenuTextViewHolder {
		Button button;
		int position;

		private MenuTextViewHolder() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

	@Override
	public void onClick(View v) {
		MenuTextViewHolder tag = (MenuTextViewHolder) v.getTag();
		// Clicks are dropped while no listener is set.
		if (this.menuAdapter != null && tag != null) {
			menuAdapter.onItemSelected(tag.position);
		}
	}

}
