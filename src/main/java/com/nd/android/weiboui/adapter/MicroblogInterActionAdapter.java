/*
 * Lists interaction entries, each tied to a microblog, using the activity and ViewConfig of
 * MicroblogListAdapter but keeping its own list. Row views come from MicroblogViewFactory: when
 * nothing is recycled, a PraiseItemView proxy is made and stored as the view's tag, and every bind
 * hands the entry to that proxy. The view type is the factory's microblog type, and eleven types
 * are declared. setInterActions, addInterActions and clear do not notify the list, while
 * removeByMicroblogId does.
 */
package com.nd.android.weiboui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.weiboui.WeiboLog;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.widget.weibo.MicroblogViewFactory;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MicroblogInterActionAdapter extends MicroblogListAdapter {

    private static final String TAG2 = MicroblogInterActionAdapter.class.getSimpleName();

	private List<MicroblogInterActionExt> interActions = new ArrayList<MicroblogInterActionExt>();

	public MicroblogInterActionAdapter(Activity activity,
			ViewConfig viewConfig) {

		super(activity, viewConfig);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}

	}

	/**
	 * Returns null instead of throwing for a null or empty list or an out-of-range position.
	 */
	public MicroblogInterActionExt getInterAction(int position) {

		return (interActions == null)||(interActions.size() == 0)||(position < 0) 
														   || (position >= interActions.size()) ? null : interActions.get(position);

	}
	
	/**
	 * Drops each entry whose microblog id equals the given id; removal goes through the iterator
	 * so the scan can continue. Entries without a microblog are kept.
	 */
	public void removeByMicroblogId(String id) {

        if (interActions != null)
        {
            Iterator<MicroblogInterActionExt> it = interActions.iterator();
            
            while (it.hasNext())
            {
                MicroblogInterActionExt interAction = it.next();
                MicroblogInfoExt msg = interAction.getMicroblogInfoExt();
                if ((msg != null) && (msg.getId().equals(id)))
                {
                    it.remove();
                }
            }
        }
        
        notifyDataSetChanged();
        
    }

	/**
	 * Keeps the given list itself rather than a copy, so the caller's later changes show here; a
	 * null list makes the count zero.
	 */
	public void setInterActions(List<MicroblogInterActionExt> interActions) {

		this.interActions = interActions;

	}

	public List<MicroblogInterActionExt> getInterActions() {

		return interActions;

	}

	/**
	 * A null list is ignored. When the held list is null, the given one is adopted as it is;
	 * otherwise its items are appended.
	 */
	public void addInterActions(List<MicroblogInterActionExt> interActions) {

		if (interActions != null) {

			if (this.interActions == null) {

				this.interActions = interActions;

			} else {

				this.interActions.addAll(interActions);

			}
		}
	}
	
	

	public void clear() {

		if (interActions != null) {

			interActions.clear();
		}
	}

	public MicroblogInterActionExt getLastInterAction() {

		return (interActions != null) && (interActions.size() != 0) ? interActions
				.get(interActions.size() - 1) : null;

	}

	@Override
	public int getCount() {

		return (interActions == null)? 0 : interActions.size();

	}

	@Override
	public Object getItem(int position) {

		return getInterAction(position);

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 11;
	}

	@Override
	public int getItemViewType(int position) {
		return MicroblogViewFactory.getMicroblogType(getInterAction(position)
				.getMicroblogInfoExt());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MicroblogInterActionExt interAction = getInterAction(position);
		MicroblogViewFactory.PraiseItemView proxy;
		// When the factory returns no proxy, or the proxy has no view, the failure is only logged,
		// and the convertView returned stays null.
		if (convertView == null) {
			proxy = MicroblogViewFactory.createPraiseView(activity,
					interAction, viewConfig);
			if (proxy != null) {
				convertView = proxy.getView();
				if (convertView != null) {
					convertView.setTag(proxy);
				} else {
                    WeiboLog.debug(TAG2, "proxy.getView() null =" + interAction); 
                }
			}else{
			    WeiboLog.debug(TAG2, "MicroblogViewFactory.getMsgCenterPraiseMicroblogView null =" + interAction);
			}

		} else {
			// Recycled views come from the same view type, so their tag is the proxy made for that
			// type.
			proxy = (MicroblogViewFactory.PraiseItemView) convertView.getTag();
		}

		if (proxy != null) {
			proxy.setMicroblogInterAction(interAction);
			
		} else {
		    WeiboLog.debug(TAG2, "getView null 赞信息为=" + interAction);  
			
		}

		return convertView;

	}


}
