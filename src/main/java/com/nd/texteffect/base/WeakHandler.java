/*
 * A Handler that passes messages to a MessageHandler through a weak reference, so queued messages
 * do not keep that receiver reachable. Messages are dropped once the receiver has been garbage
 * collected or remove() has been called.
 */
package com.nd.texteffect.base;

import android.os.Handler;
import android.os.Message;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler{

	private WeakReference<MessageHandler> mWr;
	
	/**
	 * Uses the no-argument Handler constructor, which binds to the Looper of the thread that
	 * creates this object.
	 */
	public WeakHandler(MessageHandler messageHandler){
		mWr = new WeakReference<MessageHandler>(messageHandler);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void handleMessage(Message msg) {
		// mWr is cleared by remove(); messages may still arrive afterwards
		if(mWr != null){
			MessageHandler messageHandler = mWr.get();
			if(messageHandler != null){
				messageHandler.handlerMessager(msg);
			}
		}
	}
	
	/**
	 * Clears the reference and sets it to null, so later messages are ignored. It does not take
	 * messages that are already queued off the queue.
	 */
	public void remove() {
		if (mWr != null) {
			mWr.clear();
		}
		mWr = null;
	}
}
