/*
 * Holds the process-wide host addresses and the environment level for this component. On first
 * access, the lazy singleton replaces its built-in defaults with properties from the app's config
 * bean for the component. URLParam reads the user and guard hosts on every call to getGlobalParam,
 * so the setters change the targets of later requests.
 */
package com.nd.pbl.pblcomponent.sdk.dao.base;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

/**
 * PBL 组件环境变量
 */
public final class PblEnv {
	/**
	 * Property names looked up in the service config bean registered under COMPONENT_NAME.
	 */
	protected interface KEY
	{
		String COMPONENT_NAME	= "com.nd.pbl.pblcomponent";

		String ENV_INT 			= "envInt";
		String USER_HOST 		= "userHost";
		String GUARD_HOST 		= "guardHost";
		String H5_HOST 			= "h5Host";
		String TASK_HOST 		= "taskHost";
		String SIGN_HOST 		= "signHost";
	}

	/**
	 * 环境标识，用户网络策略的分级
	 */
	private int envInt = 5;
	private String userHost = "http://user.pbl.example";
	private String guardHost = "http://guard.pbl.example";
	private String h5Host = "http://h5.pbl.example";
	private String taskHost = "http://task.pbl.example";

	private String signHost = "https://sign.pbl.example";

	//------------------------------------------------------------------------
	// 懒单例对象
	//------------------------------------------------------------------------
	private static volatile PblEnv sInstance = null;

	/**
	 * 获取单实例
	 * @return 实例
	 */
	public static PblEnv getInstance()
	{
		// Double-checked locking on a volatile field. init runs before the instance is assigned,
		// so no thread can see an instance that still has only its defaults.
		if (sInstance == null) {
			synchronized (PblEnv.class) {
				if (sInstance == null) {
					PblEnv env = new PblEnv();
					env.init();
					sInstance = env;
				}
			}
		}

		return sInstance;
	}

	private PblEnv() {
	}

	private void init() {
		IConfigManager cfgManager = AppFactory.instance().getConfigManager();
		// Without a config manager or bean, every field keeps its default.
		if (cfgManager == null) {
			return;
		}

		IConfigBean bean = cfgManager.getServiceBean(KEY.COMPONENT_NAME);
		if (bean == null) {
			return;
		}

		// Each property falls back to the field's current value when the bean does not define it.
		setUserHost(bean.getProperty(KEY.USER_HOST, userHost));
		setGuardHost(bean.getProperty(KEY.GUARD_HOST, guardHost));
		setEnvInt(bean.getPropertyInt(KEY.ENV_INT, envInt));
		setH5Host(bean.getProperty(KEY.H5_HOST, h5Host));
		setTaskHost(bean.getProperty(KEY.TASK_HOST, taskHost));
		setSignHost(bean.getProperty(KEY.SIGN_HOST, signHost));
	}

	public int getEnvInt() {
		return envInt;
	}

	public String getGuardHost() {
		return guardHost;
	}

	public String getH5Host() {
		return h5Host;
	}

	public String getSignHost() {
		return signHost;
	}

	public String getTaskHost() {
		return taskHost;
	}

	public String getUserHost() {
		return userHost;
	}

	/**
	 * The setters change the shared singleton without locking.
	 */
	public void setEnvInt(int envInt) {
		this.envInt = envInt;
	}

	public void setGuardHost(String guardHost) {
		this.guardHost = guardHost;
	}

	public void setH5Host(String h5Host) {
		this.h5Host = h5Host;
	}

	public void setSignHost(String signHost) {
		this.signHost = signHost;
	}

	public void setTaskHost(String taskHost) {
		this.taskHost = taskHost;
	}

	public void setUserHost(String userHost) {
		this.userHost = userHost;
	}
}
