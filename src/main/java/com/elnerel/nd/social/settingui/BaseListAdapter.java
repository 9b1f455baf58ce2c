/*
 * Shared base for list adapters that keep their rows in a nullable items list, which subclasses
 * fill; a null list reads as zero rows.
 */
package com.elnerel.nd.social.settingui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

	protected List<T> items;
	protected Context context;
	protected LayoutInflater inflater;

	public BaseListAdapter(Context mContext) {
		inflater = LayoutInflater.from(mContext);
		context = mContext;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Null for a missing or empty list or a negative position; a position must still stay
		// below getCount().
		return items != null && items.size() > 0 && position >= 0 ? items
				.get(position) : null;
	}

	@Override
	public long getItemId(int id) {
		return items != null ? id : 0;
	}

}
