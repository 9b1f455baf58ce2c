/*
 * Keeps playback on the loudspeaker in normal audio mode. openPlayMode stores the callback and
 * context, fetches the audio manager once and, unless a wired headset is plugged, calls
 * setModeNormal, which closeMode also calls whatever its argument.
 */
package com.nd.android.common.widget.player.com.nd.android.common.widget.player.strategy;

import android.content.Context;
import android.media.AudioManager;
import android.widget.Toast;

import com.nd.android.common.widget.player.R;
import com.nd.sdp.imapp.fix.Hack;

/** 
 * 类的作用：播放模式策略
 */

public class NormalPlayModeStrategy  implements IPlayModeStrategy {
	private AudioManager mAudioManager;
	private Context mContext;
	private PlayModeSwitchCallBack mCallBack;

	public NormalPlayModeStrategy() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Acts only when the mode is not already normal, so the callback and speaker toast fire once
	 * per change. A speaker that still reads off afterwards is turned on again, with the
	 * voice-call stream at its maximum.
	 */
	private void setModeNormal() {

		if (null != mAudioManager) {
			if (mAudioManager.getMode() != AudioManager.MODE_NORMAL) {
				
				if(null != mCallBack){
					mCallBack.change(false);
				}
				
				mAudioManager.setSpeakerphoneOn(true);
				mAudioManager.setMode(AudioManager.MODE_NORMAL);

				Toast.makeText(mContext, R.string.audioplayer_using_speaker_mode,
						Toast.LENGTH_SHORT).show();
				
				if(!mAudioManager.isSpeakerphoneOn()){
					mAudioManager.setSpeakerphoneOn(true);
					mAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
							mAudioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL),
							0);
				}
			}
		}
	}

	@Override
	public void closeMode(boolean isCloseMedia) {
			setModeNormal();
	}

	@Override
	public boolean isSpeakerphoneOn() {
		// Returns true before openPlayMode has fetched the audio manager.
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
			setModeNormal();
		}
	}
}
