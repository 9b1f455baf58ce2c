/*
 * Routes audio playback between the loudspeaker and the earpiece using the proximity sensor, the
 * wired-headset plug broadcast and the home key. openPlayMode stores the callback and the
 * application context, registers the two broadcast receivers, fetches the audio and sensor
 * services and the proximity sensor once, registers one sensor listener and, without a wired
 * headset, puts the audio manager into a call mode. Each sensor reading then chooses the speaker
 * (setModeNormal) or the earpiece (setInCallBySdk), and both report the choice through the
 * callback. closeMode undoes this: with isCloseMedia it restores normal mode and unregisters the
 * receivers, and in every case it removes the sensor listener and forces the speaker back on.
 */
package com.nd.android.common.widget.player.com.nd.android.common.widget.player.strategy;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.android.common.widget.player.AudioRecordPlayer;
import com.nd.android.common.widget.player.R;
import com.nd.sdp.imapp.fix.Hack;

/** 
 * 类的作用：播放模式策略
 */

@SuppressWarnings("deprecation")
public class DefaultPlayModeStrategy  implements IPlayModeStrategy {

	/**
	 * Last plug state from the headset broadcast, 1 for plugged and 0 for unplugged;
	 * isSpeakerphoneOn reports true while it is 1.
	 */
	private int headSetState = 0;
	private AudioManager mAudioManager;
	private Context mContext;
	private PlayModeSwitchCallBack mCallBack;
	private HeadsetReceiver mHeadsetReceiver;
	private HomeKeyEventReceiver mHomeKeyEventReceiver;
    private SensorEventListener mEventListener;

    /**
     * Latest raw proximity reading, overwritten on each sensor event.
     */
    private float mProximiny;

    /**
     * Fixed maximum ranges that the listener compares against on the matching Build.MODEL values,
     * instead of the sensor's own reported maximum.
     */
    public static final float HM_MAX_RANGE = 5;

    public static final String HM_NOTE_3 = "Redmi Note 3";
    public static final String MI_4C = "Mi-4c";
    public static final String HW_KIW_AL = "KIW-AL10";
    public static final String MZ_351 = "M351";
    public static final float HW_KIW_MAX_RANGE = 9;
    public static final float MZ_MAX_RANGE = 7;

    public static final String VIVO_X710L = "vivo X710L";
    public static final float VIVO_MAX_RANGE = 1;

    private Sensor mSensor;
    private SensorManager mSensorManager;

    public DefaultPlayModeStrategy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    class HeadsetReceiver extends BroadcastReceiver {
		HeadsetReceiver() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			switch (intent.getAction()) {
			case Intent.ACTION_HEADSET_PLUG: {
				// A missing state extra reads as 0 and is handled as an unplug, which switches to
				// the speaker with a toast; values other than 0 and 1 change nothing.
				headSetState = intent.getIntExtra("state", 0);
				if (headSetState == 1) {
					// 插入耳机
					mAudioManager.setSpeakerphoneOn(false);
				}else if(headSetState == 0){
					// 拔出耳机
					setModeNormal(false);
				}
				break;
			}

			default:
				break;
			}
		}

	}

	// 监听Home键的广播
	class HomeKeyEventReceiver extends BroadcastReceiver {
		String SYSTEM_REASON = "reason"; // 用于解析意图的reason键
		String SYSTEM_HOME_KEY = "homekey";// 短按home键
		String SYSTEM_HOME_KEY_LONG = "recentapps";// 长按home键

		HomeKeyEventReceiver() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The short-press and long-press reasons both stop and release the shared player; any
			// other reason, or a missing one, is ignored.
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra(SYSTEM_REASON);
				if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
					// 短按home键，停止播放和销毁资源
					AudioRecordPlayer.INSTANCE.stopAndRelease();
				} else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {
					// 长按home键,停止播放和销毁资源
					AudioRecordPlayer.INSTANCE.stopAndRelease();
				}
			}
		}
	}

	/**
	 * Reuses one receiver instance across calls; any exception from registration is swallowed, so
	 * headset changes then go unobserved.
	 */
	private void registerHeadsetReceiver() {
		try {
			if (mHeadsetReceiver == null) {
				mHeadsetReceiver = new HeadsetReceiver();
			}
			IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
			// ACTION_HEADSET_PLUG is a sticky broadcast, so registering also delivers the current
			// plug state to the receiver.
			mContext.registerReceiver(mHeadsetReceiver, filter);
		} catch (Exception e) {

		}
	}

	private void registerHomeKeyEventReceiver() {
		try {
			if (mHomeKeyEventReceiver == null) {
				mHomeKeyEventReceiver = new HomeKeyEventReceiver();
			}
			IntentFilter filter = new IntentFilter(
					Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
			mContext.registerReceiver(mHomeKeyEventReceiver, filter);
		} catch (Exception e) {

		}
	}

	/**
	 * Switches to the earpiece. It sets a call mode, and only when the speaker was on does it show
	 * the in-call toast, turn the speaker off and report true through the callback. The volume
	 * call writes back the music stream's current level with no flags, so the level itself stays
	 * the same.
	 */
	@SuppressLint("ObsoleteSdkInt")
	private void setInCallBySdk() {
		if (null != mAudioManager) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
			}else {
				mAudioManager.setMode(AudioManager.MODE_IN_CALL);
			}
			
			if (mAudioManager.isSpeakerphoneOn()) {
				// 切换到听筒模式
				Toast.makeText(mContext, R.string.audioplayer_using_incall_mode, Toast.LENGTH_SHORT).show();
				
				mAudioManager.setSpeakerphoneOn(false);
				
				if(null != mCallBack){
					// 回调降低提示
					mCallBack.change(true);
				}
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						 mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC),
						0);
			}
		}
	}

	/**
	 * Switches to the speaker. With isCloseMode false it acts only when the speaker is off, and
	 * then shows the speaker toast. With true it always turns the speaker on and reports false,
	 * with no toast, as used on close.
	 */
	private void setModeNormal(boolean isCloseMode) {
		if (null != mAudioManager) {
			if (!mAudioManager.isSpeakerphoneOn() || isCloseMode) {

				mAudioManager.setSpeakerphoneOn(true);

				if (null != mCallBack) {
					mCallBack.change(false);
				}

				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC),
						0);

				if(!isCloseMode){
					Toast.makeText(mContext, R.string.audioplayer_using_speaker_mode,
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * Unregisters the single listener from every sensor; does nothing until openPlayMode has
	 * fetched the sensor manager.
	 */
	private void unRegistListener() {
		if (null != mSensorManager) {
			mSensorManager.unregisterListener(mEventListener);
		}
	}
	
	/**
	 * Exceptions, such as the one thrown for a receiver that is not registered, are swallowed, so
	 * repeated calls do not throw.
	 */
	private void unRegisterHeadsetReceiver() {
		try {
			if (null != mHeadsetReceiver) {
				mContext.unregisterReceiver(mHeadsetReceiver);
			}
		} catch (Exception e) {

		}
	}

	private void unRegisterHomeKeyEventReceiver() {
		try {
			if (null != mHomeKeyEventReceiver) {
				mContext.unregisterReceiver(mHomeKeyEventReceiver);
			}
		} catch (Exception e) {

		}
	}
	
	/**
	 * Mode and receivers are reset only when media is closed; replyMode runs regardless, so the
	 * sensor listener is always removed and the speaker restored.
	 */
	@Override
	public void closeMode(boolean isCloseMedia) {
		if(isCloseMedia){
			if(null != mAudioManager){
				if(AudioManager.MODE_NORMAL!=mAudioManager.getMode()){
					mAudioManager.setMode(AudioManager.MODE_NORMAL);
                }
			}
			
			// 注销耳机监听
			unRegisterHeadsetReceiver();
			// 注销Home键监听
			unRegisterHomeKeyEventReceiver();
		}
		
		replyMode();
	}

	/**
	 * Reports true while a headset is plugged or before openPlayMode has fetched the audio
	 * manager; otherwise it defers to the audio manager.
	 */
	@Override
	public boolean isSpeakerphoneOn() {
		if(headSetState == 1){
			return true;
		}
		
		if(null == mAudioManager){
			return true;
		}
		
		return mAudioManager.isSpeakerphoneOn();
	}

    @SuppressLint("ObsoleteSdkInt")
	@Override
	public void openPlayMode(Context context,PlayModeSwitchCallBack callBack) {
		mCallBack = callBack;
		// The application context is stored here; it must be set before the register calls below,
		// which use it.
		mContext = context.getApplicationContext();
		// 注册耳机监听
		registerHeadsetReceiver();
		// 注册Home键监听
		registerHomeKeyEventReceiver();
		
		if(null == mAudioManager){
			mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		}
		
		if(null == mSensorManager){
			mSensorManager = (SensorManager) context.getSystemService( Context.SENSOR_SERVICE);
		}
		
		// Services, sensor and listener are created once and reused on later openPlayMode calls.
		if(null == mSensor){
			mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
		}
		
		if(null == mEventListener){
			mEventListener = new SensorEventListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onSensorChanged(SensorEvent event) {
                    // With a wired headset plugged, readings are ignored and normal mode is set,
                    // leaving the routing to the headset.
                    if (mAudioManager.isWiredHeadsetOn()) { // 有线耳机
                        mAudioManager.setMode(AudioManager.MODE_NORMAL);
                    } else { // 没有插入有线耳机
                        mProximiny = event.values[0]; // 获取距离数据
                        // The reading is truncated to int and compared with the truncated maximum
                        // range, and equality means nothing is near. For example, with a maximum
                        // of 5.0, a reading of 5.0 gives 5 == 5 and the speaker is used, while 0.0
                        // gives 0 != 5 and the earpiece is used.
                        boolean bPhoneNear = Float.valueOf(mProximiny)
                                .intValue() == (int) mSensor.getMaximumRange();
                        // 小米手机 最大距离为5
                        if (Build.MODEL.equals(HM_NOTE_3)
                                || Build.MODEL.equals(MI_4C)) {
                            // On the listed models the fixed constant replaces the sensor's
                            // reported maximum; each model string matches at most one of these
                            // checks.
                            bPhoneNear = Float.valueOf(mProximiny).intValue() == (int) HM_MAX_RANGE;
                        }

                        // 华为 kiw-al10 手机最大距离为9
                        if (Build.MODEL.equals(HW_KIW_AL)) {
                            bPhoneNear = Float.valueOf(mProximiny).intValue() == (int) HW_KIW_MAX_RANGE;
                        }

                        // 魅族 M351 手机最大距离为7
                        if (Build.MODEL.equals(MZ_351)) {
                            bPhoneNear = Float.valueOf(mProximiny).intValue() == (int) MZ_MAX_RANGE;
                        }

                        if (Build.MODEL.equals(VIVO_X710L)) {
                            bPhoneNear = Float.valueOf(mProximiny).intValue() == (int) VIVO_MAX_RANGE;
                        }

                        if (bPhoneNear) {
                            setModeNormal(false);
                        } else {
                            setInCallBySdk();
                        }
                    }
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {
                }
            };
		}
		
		// 注册距离感应监听
		mSensorManager.registerListener(mEventListener, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
		
		// Without a wired headset the call mode is set at once, before any sensor event arrives.
		if (!mAudioManager.isWiredHeadsetOn()) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
			} else {
				mAudioManager.setMode(AudioManager.MODE_IN_CALL);
			}
		}
	}
	
	/**
	 * Removes the sensor listener before forcing the speaker on, so a later reading cannot switch
	 * back to the earpiece.
	 */
	protected void replyMode(){
		unRegistListener();

		setModeNormal(true);
	}
}
