/*
 * Lists the selectable app languages and tracks one selected entry. setLanguages appends languages
 * and preselects the one matching the app's current language type, getView draws a check mark on
 * the selected row, and a row click changes the selection, logs a statistics event and redraws.
 * Selection is compared by object identity, so the selected item must be one of the listed
 * objects.
 */
package com.elnerel.nd.social.settingui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.setting.ui.bean.LanguageItem;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.EventAspect;

public class LanguageAdapter extends BaseListAdapter<LanguageItem> implements
		View.OnClickListener {
	private LanguageItem selectedItem;;
	/**
	 * Field initializers run after the BaseListAdapter constructor has set context, so context is
	 * available here.
	 */
	private String suffix = context.getString(R.string.setting_arabo_lrm);
	
	public LanguageAdapter(Context context) {
		super(context);
	}

	public LanguageItem getSelectedItem() {
		return selectedItem;
	}

	public void setLanguages(List<LanguageItem> languages) {
		if (languages == null)
			return;

		if (items == null)
			items = new ArrayList<LanguageItem>();

		items.addAll(languages);

		String type = AppFactory.instance().getAppLanguageType();
		// Only the newly added languages are scanned; the first match wins, an empty app type
		// matches the item typed "default", and with no match the earlier selection is kept.
		for (LanguageItem item : languages) {
			if (TextUtils.isEmpty(type)) {
				if ("default".equals(item.getType())) {
					selectedItem = item;
					break;
				}
			} else {
				if (type.equals(item.getType())) {
					selectedItem = item;
					break;
				}
			}

		}

		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View convertViewTG = null;
		
		try {
			LanguageViewHolder holder = null;
			if (convertView != null) {
				convertViewTG = convertView;
				holder = (LanguageViewHolder) convertViewTG.getTag();
			} else {
				convertViewTG = inflater.inflate(
						R.layout.setting_language_item_view, null);
	
				AbsListView.LayoutParams lparams = new AbsListView.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				lparams.height =  context.getResources().getDimensionPixelOffset(R.dimen.setting_language_item_height);

				convertViewTG.setLayoutParams(lparams);
				holder = new LanguageViewHolder();
				holder.title = (TextView) convertViewTG
						.findViewById(R.id.tv_title);
				holder.checkIcon = (ImageView) convertViewTG
						.findViewById(R.id.img_check);
	
				convertViewTG.setTag(holder);
			}
	
			// The row view is reused for other positions, so its position is refreshed on every
			// bind for onClick to read.
			holder.position = position;
			LanguageItem item = (LanguageItem) getItem(position);
			holder.title.setText(item.getDescription() + suffix);
	
			// Reset first because a recycled row may still show the icon from its previous item.
			holder.checkIcon.setVisibility(View.INVISIBLE);
	
			if (selectedItem == item) {
				holder.checkIcon.setVisibility(View.VISIBLE);
			}
			convertViewTG.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertViewTG;
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() != null) {
			LanguageViewHolder viewHolder = (LanguageViewHolder) v.getTag();
			// Only the in-memory choice changes here; callers read it through getSelectedItem, and
			// the redraw moves the check mark.
			selectedItem = (LanguageItem) getItem(viewHolder.position);
			//选择默认语言
			if("default".equals(selectedItem.getType()))
				{EventAspect.statisticsEvent(context, "social_setting_languageSelectDefined", null);
				}else//选择某一种语言
				{Map<String,String> map=new HashMap<String,String>();
				 map.put("languageName",selectedItem.getDescription());
				EventAspect.statisticsEvent(context, "social_setting_languageSelectOthers", map);
				}
			notifyDataSetChanged();
		}
	}

	private class LanguageViewHolder {
		ImageView checkIcon;
		TextView title;
		int position;
	}
}
