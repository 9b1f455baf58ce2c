/*
 * Reads and writes AgentUser rows through the default IM DbUtils, which each call fetches anew.
 * Every DbException is caught and printed, so to callers a failed read looks like a null result
 * and a failed write looks like nothing happened.
 */
package nd.sdp.android.im.core.agent;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.frame.sqlite.Selector;
import nd.sdp.android.im.core.orm.frame.sqlite.WhereBuilder;

/**
 * 
 * AgentUser对应的数据操作类
 * 
 */
public class AgentUserDbOperator {

	public AgentUserDbOperator() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 删除AgentUser表中Uri匹配的数据
	 * @param uri 匹配的Uri
	 */
	public static void delete(String uri) {
    	DbUtils common = IMDbUtils.createDefaultCommon();
    	try {
    		common.delete(AgentUser.class, WhereBuilder.b("uri", "=", uri));
		} catch (DbException e) {
			e.printStackTrace();
		}
    }
	
    /**
     * 清除所有AgentUser表的数据
     */
    public static void clearAgentUser(){
    	DbUtils common = IMDbUtils.createDefaultCommon();
		if (null == common) {
			return;
		}
    	try {
    		// Removes the table itself, not just its rows.
    		common.dropTable(AgentUser.class, AgentUser.TABLE_NAME);
		} catch (DbException e) {
			e.printStackTrace();
		}
    }
    
	/**
	 * 根据Uri从Db上查询AgentUser对象
	 * @param uri
	 * @return
	 */
	public static AgentUser getAgentUserFromDb(String uri) {

		// A null or empty uri returns null before any database work.
		if (TextUtils.isEmpty(uri)) {
			return null;
		}

		DbUtils common = IMDbUtils.createDefaultCommon();
		if (null == common) {
			return null;
		}
		try {
			// findFirst gives the first matching row or null; uri is the primary key, so at most
			// one row can match.
			return common.findFirst(
					Selector.from(AgentUser.class).where("uri", "=", uri), AgentUser.TABLE_NAME);
		} catch (DbException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 获取AgentUser表中所有的数据
	 * @return 查询到的AgentUser队列
	 */
	public static List<AgentUser> getAllAgentUser() {
		DbUtils common = IMDbUtils.createDefaultCommon();
		try {
			return common.findAll(AgentUser.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 保存Agent史料到DB
	 * 
	 * @param agentUser agent的信息
	 */
	public static void saveToDb(AgentUser agentUser) {
		DbUtils common = IMDbUtils.createDefaultCommon();
		try {
			// saveOrUpdate keys on uri, so saving an agent already stored replaces its row instead
			// of adding a second one.
			common.saveOrUpdate(agentUser, AgentUser.TABLE_NAME);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
