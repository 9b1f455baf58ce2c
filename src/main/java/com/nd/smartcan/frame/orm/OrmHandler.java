/*
 * Keeps one process-wide default OrmDatabaseHelper plus one helper per database directory key, all
 * created lazily from a saved application Context and guarded by the OrmHandler class lock.
 * initialize stores the application context and builds a helper through
 * OrmDatabaseHelper.getHelper. The getters re-run initialize when a helper is absent, so a Context
 * must already have been given through initialize or setAppContext. registerOrmClass forwards a
 * class to the chosen helper. The releaseResource methods call releaseHelper and drop the cached
 * references, so a later lookup builds a fresh helper.
 */
package com.nd.smartcan.frame.orm;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * ORM框架数据库辅助类
 * 
 */
public final class OrmHandler {
	/**
	 * Default-database helper, null until initialized and again after releaseResource(); volatile
	 * so the unlocked check in initialize sees a value published inside the lock.
	 */
	private static volatile OrmDatabaseHelper sDefaultOrmDatabaseHelper = null;
	/**
	 * Helpers for named databases, keyed by the exact databaseDir string passed in without
	 * trimming, so "a" and " a" become separate entries.
	 */
	private static Map<String, OrmDatabaseHelper> sOrmDatabaseHelperMap = new HashMap<String, OrmDatabaseHelper>();
	/**
	 * Application context reused by lazy creation; releaseResource() clears it, after which lazy
	 * creation needs a new initialize or setAppContext call.
	 */
	private static Context mAppContext;

	/**
	 * 禁止默认构造函数
	 */
	private OrmHandler() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 获取默认的OrmDatabaseHelper对象<br>
	 * <b>注意:要保证OrmHandler框架已经完成初始化</b>
	 * 
	 * @return OrmDatabaseHelper 默认的OrmDatabaseHelper对象
	 */
	public static OrmDatabaseHelper getOrmDatabaseHelper() {
		// If nothing was initialized and no context is stored, the nested initialize call throws
		// IllegalArgumentException rather than this method returning null.
		synchronized (OrmHandler.class) {
			if (sDefaultOrmDatabaseHelper == null) {
				OrmHandler.initialize(mAppContext);
			}
			return sDefaultOrmDatabaseHelper;
		}
	}
	
	/**
	 * 根据数据库名称获取对应的OrmDatabaseHelper
	 * 
	 * @param databaseDir 数据库名称
	 * @return OrmDatabaseHelper database对应的OrmDatabaseHelper
	 */
	public static OrmDatabaseHelper getOrmDatabaseHelper(String databaseDir) {
		synchronized (OrmHandler.class) {
			OrmDatabaseHelper ormDatabaseHelper = null;
			if (sOrmDatabaseHelperMap != null){
				ormDatabaseHelper = sOrmDatabaseHelperMap.get(databaseDir);
				if (ormDatabaseHelper == null){
					// Creates and caches the helper on first use of this key; a null databaseDir
					// goes through the default branch of initialize, so the map lookup afterwards
					// still yields null.
					OrmHandler.initialize(mAppContext,databaseDir);
					ormDatabaseHelper = sOrmDatabaseHelperMap.get(databaseDir);
				}
			}
			return ormDatabaseHelper;
		}
	}

	/**
	 * 使用默认数据库初始化OrmDatabaseHelper
	 * 
	 * @param context
	 *            Android程序运行上下文,要求传递进来的是程序的上下文
	 */
	public static void initialize(Context context) {
		OrmHandler.initialize(context, null);
	}

	/**
	 * 初始化OrmDatabaseHelper
	 * 
	 * @param context
	 *            Android程序运行上下文,要求传递进来的是程序的上下文
	 * @param databaseDir
	 *            数据库文件名
	 */
	public static void initialize(Context context, String databaseDir) {
		// A null, empty or whitespace-only name such as "  " selects the default database, which
		// returns here without locking once it exists; named databases always reach the locked
		// block, which itself avoids recreating a cached helper.
		if (databaseDir != null && databaseDir.trim().length() != 0) {
			// 不判断,多次初始化无妨
		} else{	
			if (sDefaultOrmDatabaseHelper != null){//默认数据库已经初始化
				return;
			}
		}
		
		synchronized (OrmHandler.class) {
			if (context == null) {
				throw new IllegalArgumentException("框架初始化OrmHandler发现参数context是null");
			}

			// 保存程序的上下文到静态变量
			mAppContext = context.getApplicationContext();

			// 创建OrmDatabaseHelper
			if (databaseDir != null && databaseDir.trim().length() != 0) {// 非默认数据库
				OrmDatabaseHelper ormDatabaseHelper = sOrmDatabaseHelperMap.get(databaseDir);
				if (ormDatabaseHelper == null){
					ormDatabaseHelper = OrmDatabaseHelper.getHelper(mAppContext,
						databaseDir);
					sOrmDatabaseHelperMap.put(databaseDir, ormDatabaseHelper);
				}
				
			} else {// 默认数据库
				// Rechecked under the lock because another thread may have created it after the
				// unlocked check above.
				if (sDefaultOrmDatabaseHelper == null){
					sDefaultOrmDatabaseHelper = OrmDatabaseHelper.getHelper(
							mAppContext, null);
				}
			}
		}
	}
	
	/**
	 * 注册一个自己定义的Class(属于默认数据库)<br>
	 * <b>注意:要保证OrmHandler框架已经完成初始化</b>
	 * 
	 * @param clazz
	 *            需要进行注册的Class
	 */
	public static void registerOrmClass(final Class<?> clazz) {
		synchronized (OrmHandler.class) {
			if (sDefaultOrmDatabaseHelper == null){
				throw new IllegalArgumentException("框架初始化OrmHandler还没有完成");
			}
			sDefaultOrmDatabaseHelper.registerOrmClass(clazz);
		}
	}
	
	/**
	 * 注册一个自己定义的Class<br>
	 * <b>注意:要保证OrmHandler框架已经完成初始化</b>
	 * 
	 * @param clazz
	 *            需要进行注册的Class
	 * @param databaseDir
	 *            数据库文件名           
	 */
	public static void registerOrmClass(final Class<?> clazz,final String databaseDir) {
		synchronized (OrmHandler.class) {
			// Java class locks are reentrant, so this nested lookup, which may itself initialize
			// the helper, runs inside the same lock.
			OrmDatabaseHelper ormDatabaseHelper = getOrmDatabaseHelper(databaseDir);
			if (ormDatabaseHelper == null){
				throw new IllegalArgumentException("没有找到数据库路径是" + databaseDir + " 请确认依据成功初始化");
			}
			ormDatabaseHelper.registerOrmClass(clazz);
		}
	}

	/**
	 * 释放默认的OrmDatabaseHelper资源
	 */
	public static void releaseResource() {
		synchronized (OrmHandler.class) {
			if (sDefaultOrmDatabaseHelper != null) {
				sDefaultOrmDatabaseHelper.releaseHelper();
			}
			
			// Cleared even when it was already null; named helpers in the map are left untouched
			// here.
			sDefaultOrmDatabaseHelper = null;
			mAppContext = null;
		}
	}
	
	/**
	 * 释放指定数据库的OrmDatabaseHelper资源
	 * 
	 * @param databaseDir
	 *            数据库文件名  
	 */
	public static void releaseResource(String databaseDir) {
		synchronized (OrmHandler.class) {
			OrmDatabaseHelper ormDatabaseHelper = getOrmDatabaseHelper(databaseDir);
			if (ormDatabaseHelper != null) {
			    ormDatabaseHelper.releaseHelper();
			    // Removing the key means the next lookup for this name creates a new helper
			    // through initialize.
			    sOrmDatabaseHelperMap.remove(databaseDir);
			}
		}
	}
	
	/**
	 * 释放所有非默认数据库的OrmDatabaseHelper资源
	 */
	public static void releaseResourceAll() {
		synchronized (OrmHandler.class) {
			if(sOrmDatabaseHelperMap != null){
				// 复制键集合,遍历时可以从map中移除
				Set<String> set = new HashSet<String>(sOrmDatabaseHelperMap.keySet());
				if (set != null && sOrmDatabaseHelperMap.size() > 0){
					for (String s : set){
						// remove returns the helper that was mapped, so each one is released once
						// and the map ends empty; the default helper is not affected.
						OrmDatabaseHelper ormDatabaseHelper = sOrmDatabaseHelperMap.remove(s);
						if (ormDatabaseHelper != null) {
							ormDatabaseHelper.releaseHelper();
						}
					}
				}
			}
		}
	}

	/**
	 * 赋值Context
	 * 
	 * @param context
	 *            Android程序运行上下文,要求传递进来的是程序的上下文
	 */
	public static void setAppContext(Context context) {
		if (context == null) {
			throw new IllegalArgumentException(
					"setAppContext 框架初始化OrmHandler发现参数context是null");
		}

		// Only stores the context; no helper is created until a getter or initialize needs one.
		mAppContext = context.getApplicationContext();
	}
}
