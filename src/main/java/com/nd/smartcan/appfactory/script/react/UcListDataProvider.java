/*
 * List data provider that looks up one user through UCManager and returns the user's nick name and
 * organization node name as a cursor with at most one row. It holds a provider name and an
 * optional copy of a filter list; callers receive clones of that filter, and onDestroy clears it.
 * turnObjMapToString converts a map into a JSON object string.
 */
package com.nd.smartcan.appfactory.script.react;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.dataProvider.DataProviderUtils;
import com.nd.smartcan.appfactory.dataProvider.ListCursor;
import com.nd.smartcan.appfactory.dataProvider.ListDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.ICursor;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**创建一个使用在RN中的数据提供方**/
public class UcListDataProvider extends ListDataProviderBase {

	private String mName = null;
	/**
	 * A private copy, so later changes to the caller's list do not show here; it stays null when
	 * no list was given.
	 */
	private ArrayList<String> mFilterList = null;

	public UcListDataProvider(String name, List<String> filterList) {

		DataProviderUtils.checkParamValid(name, filterList);
		// 过滤列表支持空数据集
		this.mName = name;
		if (filterList != null) {
			this.mFilterList = new ArrayList<String>(filterList);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public String getProviderName() {
		return this.mName;
	}

	@Override
	public List<String> getProviderFilter() {
		if (this.mFilterList != null) {
			// Returns a clone so callers cannot change the stored filter.
			return (List<String>) this.mFilterList.clone();
		}
		return null;
	}

	@Override
	public void onDestroy() {
		if (this.mFilterList != null) {
			this.mFilterList.clear();
		}
		super.onDestroy();
	}

	@Override
	public ICursor query(Map<String, String> env, int sortMode,
			int sortOrder) {
		// The query must not run on the main loop, which is checked here first.
		DataProviderUtils.checkIsNotMianLoop();

		// uid must parse as a long; a missing or non-numeric value throws NumberFormatException,
		// which is not caught here. For force, any value other than "true" (ignoring case),
		// including null, means false.
		String uid = env.get("uid");
		String realm = env.get("realm");
		String force = env.get("force");

		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> hashMap = new HashMap<String, String>();

		try {
			User user = UCManager.getInstance().getUserById(Long.parseLong(uid), realm, Boolean.parseBoolean(force));
			// A null user or a DaoException leaves the list empty, so the cursor has no rows
			// instead of the query failing.
			if (user != null) {
				hashMap.put("nick_name", user.getNickName());
				Object nodeName = user.getOrgExInfo().get("node_name");
				// A missing "node_name" entry is stored as null rather than as the text "null".
				hashMap.put("node_name", nodeName != null ? nodeName.toString() : null);
				list.add(hashMap);
			}

		} catch (DaoException e) {
			Log.w("UcListDataProvider", " query() is error ,return result empty");
		}

		return new ListCursor(list);

	}

	@Override
	public ICursor query() {
		DataProviderUtils.checkIsNotMianLoop();
		return new ListCursor(null);
	}

	public static String turnObjMapToString(Map<String, Object> map) throws JSONException {
		// A null map gives "{}". A null value drops its key, because JSONObject.put removes the
		// mapping when given null.
		JSONObject jsonObject = new JSONObject();
		if (null != map) {
			Set<String> keySet = map.keySet();
			for (String key : keySet) {
				jsonObject.put(key, map.get(key));
			}
		}
		return jsonObject.toString();
	}

}
