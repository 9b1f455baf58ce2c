/*
 * Enum singleton that hands out one shared IConfigService and one shared ISLBSService, each
 * created on first request. Both getters use double-checked locking: an unlocked null check for
 * the fast path, then a second check inside a block synchronized on that service's own
 * AtomicBoolean. Two threads racing on the first call therefore still construct only one instance.
 */
package com.nd.social.sblssdk;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.sblssdk.service.IConfigService;
import com.nd.social.sblssdk.service.ISLBSService;
import com.nd.social.sblssdk.service.impl.ConfigService;
import com.nd.social.sblssdk.service.impl.SLBSService;

import java.util.concurrent.atomic.AtomicBoolean;

public enum SLBSServiceFactory {
	
	INSTANCE;
	
	private IConfigService mConfigService;
	
	/**
	 * Used only as a lock for creating mSLBSService; its boolean value is never read or changed.
	 */
	private final AtomicBoolean mSLBSFlag = new AtomicBoolean();
	
	/**
	 * volatile so a thread passing the unlocked check sees a fully built service.
	 */
	private volatile ISLBSService mSLBSService;
	
	/**
	 * Lock for creating mConfigService, separate from mSLBSFlag so the two creations never wait on
	 * each other.
	 */
	private final AtomicBoolean mConfigFlag= new AtomicBoolean();

	SLBSServiceFactory() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public IConfigService getConfigService(){
		if (null == mConfigService) {
            synchronized (mConfigFlag) {
            	if (null == mConfigService) {
            		mConfigService = new ConfigService();
            	}
            }
        }
		return mConfigService;
	}
	
	public ISLBSService getLBSService(){
		if (null == mSLBSService) {
            synchronized (mSLBSFlag) {
            	if (null == mSLBSService) {
            		mSLBSService = new SLBSService();
            	}
            }
        }
		return mSLBSService;
	}
}
