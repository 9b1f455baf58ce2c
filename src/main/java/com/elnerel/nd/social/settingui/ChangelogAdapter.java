/*
 * Shows version history rows in a list: each row gives a version name, three spaces and its
 * creation date, with the description beneath. Rows only accumulate, since addVersions appends
 * each page to the in-memory list and redraws, and getView reads that list by position.
 */
package com.elnerel.nd.social.settingui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.smartcan.versionhistory.bean.VersionBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChangelogAdapter extends BaseAdapter {// listview的adapter

	private ArrayList<VersionBean> versions = new ArrayList<VersionBean>();
	private Context context = null;

	public ChangelogAdapter(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Builds a new formatter on each call and formats in the device's default time zone as
	 * year-month-day.
	 */
	private String formatDate(long dateTime) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		return df.format(new Date(dateTime));
	}

	public VersionBean getVersion(int location) {
		return versions.get(location);
	}

	/**
	 * 插入数据
	 * 
	 * @param list
	 */
	public void addVersions(List<VersionBean> list) {
		// A null list leaves the rows and the display untouched; otherwise the new versions go
		// after the existing ones.
		if (list != null) {
			versions.addAll(list);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return versions.size();
	}

	@Override
	public Object getItem(int location) {
		return getVersion(location);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChangelogViewHolder holder = null;
		// A recycled row carries its holder in the tag, so the two lookups by id happen only once
		// per inflated view.
		if (convertView == null) {
			holder = new ChangelogViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.setting_version_changelog_list_item, null);
			holder.versionCodeView = (TextView) convertView
					.findViewById(R.id.tvversion_code);
			holder.describeView = (TextView) convertView
					.findViewById(R.id.tvversion_text);
			convertView.setTag(holder);
		} else {
			holder = (ChangelogViewHolder) convertView.getTag();
		}
		StringBuffer headbuffer = new StringBuffer();
		headbuffer.append(versions.get(position).getVersionName()).append("   ")
				.append(formatDate(versions.get(position).getCreateTime()));
		holder.versionCodeView.setText(headbuffer.toString());
		holder.describeView.setText(versions.get(position).getDescribe());
		return convertView;
	}

	public final class ChangelogViewHolder {
		public TextView versionCodeView;
		public TextView describeView;
	}
}
