/*
 * Routes playback to the earpiece while the mode is open and back to the speaker on close, with no
 * sensor or receivers. openPlayMode stores the callback and the given context, fetches the audio
 * manager once and, unless a wired headset is plugged, calls setInCallBySdk. closeMode always
 * calls setModeNormal, whatever its argument.
 */
package com.nd.android.common.widget.player.com.nd.android.common.widget.player.strategy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.widget.Toast;

import com.nd.android.common.widget.player.R;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** 
 * 类的作用：播放模式策略
 */

public class InCallPlayModeStrategy  implements IPlayModeStrategy {
	private AudioManager mAudioManager;
	private Context mContext;
	private PlayModeSwitchCallBack mCallBack;

	public InCallPlayModeStrategy() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Turns the speaker off and raises the voice-call stream to its maximum only if the speaker
	 * was on, then always reports true through the callback. The call mode and toast are applied
	 * only when the mode differs, so repeated opens stay silent.
	 */
	@SuppressLint("ObsoleteSdkInt")
	private void setInCallBySdk() {

		if (null != mAudioManager) {
			if (mAudioManager.isSpeakerphoneOn()) {
				// 切换到听筒模式
				mAudioManager.setSpeakerphoneOn(false);
				mAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
						mAudioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL),
						0);
			}
			if(null != mCallBack){
				// 回调降低提示
				mCallBack.change(true);
			}
			
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				if (mAudioManager.getMode() != AudioManager.MODE_IN_COMMUNICATION) {
					mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);

					Toast.makeText(mContext, R.string.audioplayer_using_incall_mode,
							Toast.LENGTH_SHORT).show();
				}

				// Invokes the hidden static AudioSystem.setForceUse through reflection with the
				// arguments shown; any reflection failure is printed, and playback continues in
				// the mode already set.
				try {
					Class<?> audiosystem = Class.forName("android.media.AudioSystem");
					if (null != audiosystem) {
						Method m = audiosystem.getMethod("setForceUse", int.class,int.class);
						m.invoke(null,1,1);
					}
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				}
			} else {
				if (mAudioManager.getMode() != AudioManager.MODE_IN_CALL) {
					mAudioManager.setMode(AudioManager.MODE_IN_CALL);

					Toast.makeText(mContext, R.string.audioplayer_using_incall_mode,
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * Reports false, turns the speaker on and restores normal mode. If the speaker still reads off
	 * after the mode change, it is turned on again and the voice-call stream is set to its
	 * maximum.
	 */
	private void setModeNormal() {

		if (null != mAudioManager) {
			if(null != mCallBack){
				mCallBack.change(false);
			}
			
			mAudioManager.setSpeakerphoneOn(true);
			mAudioManager.setMode(AudioManager.MODE_NORMAL);
			if(!mAudioManager.isSpeakerphoneOn()){
				mAudioManager.setSpeakerphoneOn(true);
				mAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
						mAudioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL),
						0);
			}
		}
	}

	@Override
	public void closeMode(boolean isCloseMedia) {
		setModeNormal();
	}

	/**
	 * Returns true before openPlayMode has fetched the audio manager.
	 */
	@Override
	public boolean isSpeakerphoneOn() {
		if(null == mAudioManager){
			return true;
		}
		
		return mAudioManager.isSpeakerphoneOn();
	}

	@Override
	public void openPlayMode(Context context,PlayModeSwitchCallBack callBack) {
		mCallBack= callBack;
		mContext = context;
		
		if(null == mAudioManager){
			mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		}
		
		if (!mAudioManager.isWiredHeadsetOn()) {
			setInCallBySdk();
		}
	}
}
