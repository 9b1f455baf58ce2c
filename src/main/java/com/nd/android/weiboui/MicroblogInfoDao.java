/*
 * Caches microblogs in the tb_weibo_info table, keyed by current user, scope and request source
 * (the scope's branch). Writers stamp the current uid and request source on each bean before
 * inserting it. refreshCacheData replaces a scope's rows by deleting them through deleteByScope
 * and inserting the new page. Readers split on mid: queryCachedList and queryScopedList select
 * rows whose mid is 0, while queryByScope selects rows with mid above 0 and sorts them highest mid
 * first. Errors from the database calls are logged and swallowed rather than thrown.
 */
package com.nd.android.weiboui;

import android.text.SpannableString;
import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.smartcan.commons.util.language.ReflectHelper;
import com.nd.smartcan.frame.dao.OrmDao;
import com.nd.smartcan.frame.orm.OrmDatabaseHelper;
import com.nd.smartcan.frame.orm.OrmHandler;
import com.nd.weibo.WeiboEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 微博信息Dao类
 * 
 */
public class MicroblogInfoDao extends OrmDao<MicroblogInfoExt, String> {

	public MicroblogInfoDao() {
		super();
	}

	/**
	 * Inserts the same bean once per source and rewrites its request source each time, so
	 * afterwards the bean holds the last value. A null or empty array inserts nothing.
	 */
	private void insertForRequestFrom(MicroblogInfoExt info, int... requestFroms) {
		if (requestFroms == null || requestFroms.length == 0) {
			return;
		}

		for (int requestFrom : requestFroms) {
			info.setRequestFrom(requestFrom);
			insert(info);
		}
	}

	private void sortByMidDesc(List<MicroblogInfoExt> dataList) {
		if (dataList == null || dataList.size() == 0) {
			return;
		}

		// Compares instead of subtracting, so large mid values cannot overflow; e.g. mids 3, 9, 5
		// sort to 9, 5, 3.
		Collections.sort(dataList, new Comparator<MicroblogInfoExt>() {
			public int compare(MicroblogInfoExt lhs, MicroblogInfoExt rhs) {
				if (lhs.getMid() > rhs.getMid())
					return -1;
				else if (lhs.getMid() < rhs.getMid()) {
					return 1;
				} else {
					return 0;
				}
			}

		});
	}

	/**
	 * 删除缓存数据
	 * 
	 * @param timestamp
	 *            缓存更新的时间
	 */
	public void deleteByTimestamp(long timestamp) {
		StringBuilder builder = new StringBuilder();
		// Removes only rows with mid 0 at the given timestamp, across all users and scopes.
		builder.append("delete from ").append("tb_weibo_info").append(" where long_timestamp = ")
				.append(timestamp).append(" and mid = ").append(0);

		try {
			executeRaw(builder.toString());
		} catch (Exception e) {
			e.printStackTrace();
			WeiboLog.error("MicroBlogInfoDao", "deleteCache err:" + e.getMessage());
		}

	}

	/**
	 * 删除缓存数据
	 * 
	 * @param uid
	 *            当前用户
	 * @param scope
	 *            圈子
	 */
	public void deleteByScope(long uid, MicroblogScope scope) {
		StringBuilder builder = new StringBuilder();
		builder.append("delete from ").append("tb_weibo_info").append(" where weibo_cur_uid = ?")
				.append(" and scope_id = ?").append(" and scope_type = ?").append(" and weibo_request_from = ?");

		// scope must not be null, since it is read before the try. With an empty extend the clause
		// is left out, so rows with any extend value in that scope are deleted.
		boolean hasExtend = !TextUtils.isEmpty(scope.scopeExtend);
		if (hasExtend) {
			builder.append(" and scope_extend = ?");
		}

		try {
			if (hasExtend) {
				// Arguments bind in clause order: uid, scope id, scope type, branch as the request
				// source, then extend.
				executeRaw(builder.toString(), Long.toString(uid), scope.scopeId, scope.scopeType,
						Integer.toString(scope.branch), scope.scopeExtend);
			} else {
				executeRaw(builder.toString(), Long.toString(uid), scope.scopeId, scope.scopeType,
						Integer.toString(scope.branch));
			}
		} catch (Exception e) {
			e.printStackTrace();
			WeiboLog.error("MicroBlogInfoDao", "deleteCache err:" + e.getMessage());
		}

	}

	/**
	 * 删除指定数据
	 * 
	 * @param timestamp
	 * @param scope
	 */
	public void deleteScopeTimestamp(long timestamp, MicroblogScope scope) {
		if (scope == null) {
			return;
		}
		StringBuilder builder = new StringBuilder();
		// Unlike deleteByScope, this does not filter by user or request source, so matching rows
		// of every user are removed.
		builder.append("delete from ").append("tb_weibo_info").append(" where long_timestamp = ?")
				.append(" and mid = ?").append(" and scope_id = ?").append(" and scope_type = ?");

		boolean hasExtend = !TextUtils.isEmpty(scope.scopeExtend);
		if (hasExtend) {
			builder.append(" and scope_extend = ?");
		}

		try {
			if (hasExtend) {
				executeRaw(builder.toString(), Long.toString(timestamp), Integer.toString(0), scope.scopeId,
						scope.scopeType, scope.scopeExtend);
			} else {
				executeRaw(builder.toString(), Long.toString(timestamp), Integer.toString(0), scope.scopeId,
						scope.scopeType);
			}
		} catch (Exception e) {
			e.printStackTrace();
			WeiboLog.error("MicroBlogInfoDao", "deleteCache err:" + e.getMessage());
		}
	}

	/**
	 * 插入数据
	 * 
	 * @param info
	 *            微博信息Bean
	 */
	public void insertMicroblog(MicroblogInfoExt info) {
		try {
			if (info == null) {
				return;
			}
			// Stamps the current user so that queries filtering on weibo_cur_uid find the row.
			info.setCurUid(WeiboEnvironment.getCurrentUid());

			insert(info);
		} catch (Exception e) {
			e.printStackTrace();
			WeiboLog.error("MicroBlogInfoDao", "insertFailedMicroblog err:" + e.getMessage());
		}
	}

	/**
	 * 按圈子类型为每个请求来源插入一条新微博
	 * 
	 * @param info
	 *            微博信息Bean
	 * @param scope
	 *            数据类型
	 */
	public void insertNewMicroblog(MicroblogInfoExt info, MicroblogScope scope) {
		try {
			if (info == null || scope == null) {
				return;
			}

			info.setCurUid(WeiboEnvironment.getCurrentUid());

			int[] requestFroms = null;
			// Public scopes are stored under sources 1, 2 and 3, and circle scopes under 0 and 3.
			// Any other scope leaves the array null, and nothing is inserted.
			if (scope.isPublicScope()) {
				requestFroms = new int[] { 1, 2, 3 };
			} else if (scope.isCircleScope()) {
				requestFroms = new int[] { 0, 3 };
			}

			insertForRequestFrom(info, requestFroms);

		} catch (Exception e) {
			e.printStackTrace();
			WeiboLog.error("MicroBlogInfoDao", "insertNewMicroblog err:" + e.getMessage());
		}
	}

	/**
	 * 删除指定数据
	 * 
	 * @param id
	 *            主键ID
	 */

	public void deleteById(String id) {
		StringBuilder builder = new StringBuilder();
		builder.append("delete from ").append("tb_weibo_info").append(" where id = ?");
		try {
			executeRaw(builder.toString(), id);
		} catch (Exception e) {
			e.printStackTrace();
			WeiboLog.error("MicroBlogInfoDao", "deleteCache err:" + e.getMessage());
		}
	}

	public void refreshCacheData(List<MicroblogInfoExt> list, long uid, MicroblogScope scope) {
		if (list == null) {
			return;
		}

		try {
			deleteByScope(uid, scope);

			// Keeps at most 20 items, except branches 16 and 2, which keep the whole list; e.g. 35
			// items give 20 rows for branch 1 but 35 for branch 2.
			int max = 20;
			int count = Math.min(max, list.size());

			if (scope.branch == 16 || scope.branch == 2) {
				count = list.size();
			}

			for (int i = 0; i < count; i++) {

				MicroblogInfoExt item = list.get(i);
				if (scope.branch == 16) {
					item.setScopeId(scope.scopeId);
				}

				// The content spans are read from the item before insert and applied again after
				// it, so the bean in memory keeps them whatever insert does.
				SpannableString[] spannable = WeiboNavigator.extractContentSpans(item);

				try {
					item.setCurUid(uid);
					item.setRequestFrom(scope.branch);
					insert(item);
				} catch (Exception e) {
					// A failed insert skips only that item, so the remaining items are still
					// cached.
					e.printStackTrace();
				}
				WeiboNavigator.applyContentSpans(spannable, item);

			}
		} catch (Exception e) {
			e.printStackTrace();
			WeiboLog.error("MicroBlogInfoDao", "refreshCacheData err:" + e.getMessage());
		}
	}

	public List<MicroblogInfoExt> queryCachedList(long uid, long timestamp) {
		List<MicroblogInfoExt> dataList = null;

		try {
			HashMap<String, Object> fieldValues = new HashMap<String, Object>();
			// Matches the user both as cache owner and as author, with a fixed mid of 0 and the
			// given timestamp.
			fieldValues.put("weibo_cur_uid", uid);
			fieldValues.put("uid", uid);
			fieldValues.put("mid", 0);
			fieldValues.put("long_timestamp", timestamp);

			fieldValues.put("weibo_vorg_id", String.valueOf(WeiboEnvironment.getRangeEnd()));
			fieldValues.put("org_id", String.valueOf(WeiboEnvironment.getRangeStart()));

			dataList = query(fieldValues);
			if (dataList == null) {
				dataList = null;
			} else {
				// Reverses the query's row order. A null result or an error returns null.
				Collections.reverse(dataList);
			}

		} catch (Exception e) {
			e.printStackTrace();
			WeiboLog.error("MicroBlogInfoDao", "queryBlogList err:" + e.getMessage());
		}

		return dataList;
	}

	public List<MicroblogInfoExt> queryScopedList(long uid, long scopeUid, MicroblogScope scope) {
		List<MicroblogInfoExt> dataList = null;
		try {
			HashMap<String, Object> fieldValues = new HashMap<String, Object>();
			fieldValues.put("weibo_cur_uid", uid);
			fieldValues.put("scope_id", scope.scopeId);
			fieldValues.put("scope_type", scope.scopeType);
			// The extend and author filters are added only when set, so an empty extend or a
			// scopeUid of 0 widens the match.
			if (!TextUtils.isEmpty(scope.scopeExtend)) {
				fieldValues.put("scope_extend", scope.scopeExtend);
			}
			if (scopeUid != 0) {
				fieldValues.put("uid", scopeUid);
			}

			fieldValues.put("mid", 0);

			fieldValues.put("weibo_vorg_id", String.valueOf(WeiboEnvironment.getRangeEnd()));
			fieldValues.put("org_id", String.valueOf(WeiboEnvironment.getRangeStart()));

			dataList = query(fieldValues);
			if (dataList == null) {
				dataList = null;
			} else {
				Collections.reverse(dataList);
			}

		} catch (Exception e) {
			e.printStackTrace();
			WeiboLog.error("MicroBlogInfoDao", "queryBlogList err:" + e.getMessage());
		}

		return dataList;
	}

	public List<MicroblogInfoExt> queryByScope(long uid, long scopeUid, MicroblogScope scope) {
		List<MicroblogInfoExt> dataList = null;
		try {
			// Resolves the entity class from this DAO's generic superclass, so it can be
			// registered with the ORM helper and queried directly.
			Class<MicroblogInfoExt> ormClass = ReflectHelper.getSuperClassGenericType(getClass(), 0);
			OrmDatabaseHelper mOrmDatabaseHelper = OrmHandler.getOrmDatabaseHelper();
			if (mOrmDatabaseHelper != null) {
				Dao<MicroblogInfoExt, ?> mDao = mOrmDatabaseHelper.registerOrmClass(ormClass);

				QueryBuilder<MicroblogInfoExt, ?> builder = mDao.queryBuilder();

				Where<?, ?> where = builder.where();
				where.gt("mid", 0).eq("weibo_cur_uid", uid)
						.eq("scope_id", scope.scopeId).eq("scope_type", scope.scopeType)
						.eq("weibo_request_from", scope.branch);

				// and(count) joins the last count clauses: 5 for mid, current uid, scope id, scope
				// type and request-from, and one more each for scope extend and uid.
				int count = 5;
				if (!TextUtils.isEmpty(scope.scopeExtend)) {
					where.eq("scope_extend", scope.scopeExtend);
					count++;
				}

				if (scopeUid != 0) {
					where.eq("uid", scopeUid);
					count++;
				}

				where.and(count);

				dataList = builder.query();
			}
			// Without a helper, dataList stays null and null is returned, since sorting skips
			// null. An error instead returns an empty list.
			sortByMidDesc(dataList);

		} catch (Exception e) {
			e.printStackTrace();
			dataList = new ArrayList<MicroblogInfoExt>(1);
			WeiboLog.error("MicroBlogInfoDao", "queryBlogList err:" + e.getMessage());
		}

		return dataList;
	}
}
