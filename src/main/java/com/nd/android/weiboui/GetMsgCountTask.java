/*
 * Updates message counts for a list of page category items in the background. For each item whose
 * addition JSON holds a valid msg_url, replaceMacros fills ${name} placeholders by triggering each
 * name as a synchronous app event. The URL is then fetched into a MicroblogItemMsgExt, and the
 * item's count and tip flag are set from it. Each updated item is published and handed to the
 * callback on the UI thread. A JSON or resource failure for one item is printed and the loop moves
 * on.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.nd.android.pagesdk.bean.PageCategoryItem;
import com.nd.android.weiboui.bean.MicroblogItemMsgExt;
import com.nd.commonResource.activity.WebViewActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datalayer.network.ClientResource;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**获取新消息数量异步任务
 */
public class GetMsgCountTask extends AsyncTask
{
	public interface MsgCountCallback
	{
		void onItemUpdated(PageCategoryItem item);
	}

	private Context context;
	private List<PageCategoryItem> items;
	private MsgCountCallback callback;

	public GetMsgCountTask(Context context, MsgCountCallback callback, List<PageCategoryItem> items)
	{
		super();
		this.context = context;
		this.items = items;
		this.callback = callback;

        if(Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }

	/**
	 * Copies the text between macros and replaces each macro with the first event result's
	 * max_data. For example, "a=${cnt}&b=1" becomes "a=7&b=1" when event cnt returns 7, and
	 * "a=&b=1" when it returns nothing.
	 */
	private String replaceMacros(String msgUrl)
	{
		StringBuilder sb = new StringBuilder();
		// Reluctant and whitespace-free, so each placeholder ends at its first closing brace.
		Pattern patten = Pattern.compile("\\$\\{\\S+?\\}");
		Matcher matcher = patten.matcher(msgUrl);
		int lastPos = 0;
		while (matcher.find())
		{
			int start = matcher.start();
			int end = matcher.end();
			if (lastPos != start)
			{
				sb.append(msgUrl.substring(lastPos, start));
			}
			// Strips the leading "${" and the trailing "}" to get the event name.
			String eventName = matcher.group().substring(2,
					matcher.group().length() - 1);
			MapScriptable[] params = AppFactory.instance().triggerEventSync(this.context, eventName, null);
			Object value = null;
			if (params != null && params.length != 0)
			{
				try
				{
					value = params[0].get("max_data");
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

			}
			if (value != null)
			{
				sb.append(value);
			}
			WeiboLog.debug("GetMsgTask", "参数宏：" + matcher.group() + "   ,事件名：" + eventName
					+ "  , 值：" + value);
			// Moves past the macro, so the next copy starts after its closing brace.
			lastPos = end ;
		}
		// Appends any text after the last macro; a URL with no macros is copied whole.
		if(lastPos != msgUrl.length())
		{
			sb.append(msgUrl.substring(lastPos, msgUrl.length()));
		}

		WeiboLog.debug("GetMsgTask", "msg_url:" + msgUrl + "  ; after replace："+sb.toString());

		return sb.toString();
	}

	/**
	 * Items are changed in place before they are published; an item whose fetch returns null is
	 * skipped without a callback.
	 */
	private void fetchMsgCounts()
	{
		for(PageCategoryItem item : items)
		{
			String addition = item.getAddition();
			if(!TextUtils.isEmpty(addition))
			{
				try
				{
					JSONObject jsonObj = new JSONObject(addition);
					String msg_url = jsonObj.optString("msg_url");
					if(WebViewActivity.isValidUrl(msg_url))
					{
						msg_url = replaceMacros(msg_url);
						ClientResource cr = new ClientResource(msg_url);
						MicroblogItemMsgExt msgExt = cr.get(MicroblogItemMsgExt.class);
						if(msgExt!=null)
						{
							msgExt.setCategoryItemId(item.getItemId());
							item.setMsgCount(msgExt.getMsgCount());
							item.setShowTip(msgExt.getHasTip());
							publishProgress(new PageCategoryItem[]{item});
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (ResourceException e) {
					e.printStackTrace();
				}
			}
		}
	}

    protected Void loadInBackground(Void... params)
    {
		fetchMsgCounts();
    	return null;
    }

    /**
     * A null callback or an empty progress array is ignored.
     */
    protected void handleProgress(PageCategoryItem... progress)
    {
    	super.onProgressUpdate(progress);
    	if(progress != null && progress.length != 0 && callback != null)
    	{
    		this.callback.onItemUpdated(progress[0]);
    	}
    }
    @Override
 	protected Object doInBackground(Object[] params) {
 		return loadInBackground((Void[])params);
 	}
 	@Override
 	protected void onProgressUpdate(Object[] values) {
 		handleProgress((PageCategoryItem[])values);
 	}
}
