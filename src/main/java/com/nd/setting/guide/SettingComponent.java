/*
 * App-factory component for the settings module. It opens the settings and language pages, builds
 * the settings entry lists from its config, and keeps an update badge on the settings page. The
 * badge is driven by the static bit mask UPDATE_FLAG: setTabFlag ORs bits in and fires a
 * visible-badge event, clearTabFlag removes bits and hides the badge once none remain, and
 * queryBadget answers from the same mask. afterInit reads the log upload URL and cache settings,
 * registers event handlers by method name, starts a screen-off receiver and schedules periodic
 * cache clearing. onDestroy undoes the receiver and the schedule.
 */
package com.nd.setting.guide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.nd.contentService.ContentService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.setting.ui.activity.LanguageActivity;
import com.nd.setting.ui.activity.SettingsActivity;
import com.nd.setting.ui.bean.ConfigItem;
import com.nd.setting.ui.cachemanager.CacheManager;
import com.nd.setting.ui.cachemanager.CacheUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.IBadget;
import com.nd.smartcan.appfactory.component.IBadgetChangeListener;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.helper.DateUtil;
import com.nd.smartcan.commons.util.logger.Logger;
import com.elnerel.nd.social.settingui.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class SettingComponent extends ComponentBase implements IBadget
{
    public static final String HANDLER_BADGET_CHANGE_EVENT = "handler_badget_change_event";
    public static final String KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM = "key_handler_badget_change_event_param";
    public static final String KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM_PAGE_NAME = "key_handler_badget_change_event_param_page_name";
    private static final String EVENT_APP_LANGUAGE_CHANGED = "event_app_language_changed";
    public static final String EVENT_CACHE_INFO = "event_setting_cache_info";
    public static final String EVENT_SEND_NEW_TAB_COUNT = "event_send_new_tab_count";
    public static final String PAGE_SETTING = "appsetting";
    public static final String PAGE_CHANGE_LANGUAGE = "language";
    public static final String CHECK_UPDATE_VERSION = "cmp://com.nd.smartcan.appfactory.demo.main_component/check_have_new_version";
    public static final String CHECK_UPDATE_VERSION_BOOL_RESULT = "have_new_version";
    /**
     * The flags are distinct bits so both can be held at once; a new version (1) plus new tabs (2)
     * gives a mask of 3.
     */
    public static final int UPDATE_FLAG_NEWVERSION = 1;
    public static final int UPDATE_FLAG_NEWTAB = 1 << 1;
    /**
     * Static, so it is shared by every instance and survives only as long as the process.
     */
    private static int UPDATE_FLAG = 0;
    private static int newTabNum = 0;
	public static String BASE_UPLOADING_URL = "http://log-collection.example/";
    /**
     * Passed to the auto-clear service each time the screen turns off; filled from config in
     * afterInit with default 5.
     */
    private static long mMaxClearCacheTriggerValue = 0;
    /**
     * Measured in hours; converted to milliseconds where it is used.
     */
    private static long mClearCacheTimeInterval;
    /**
     * Returned by reference. initConfigItem clears and refills these lists in place, so holders of
     * a list see the rebuilt contents.
     */
    private static List<ConfigItem> mAppSettingConfigList = new ArrayList<ConfigItem>();
    private static List<ConfigItem> mMoreConfigList = new ArrayList<ConfigItem>();
    private static final String TAG = SettingComponent.class.getSimpleName();
    private ScreenReceiver mScreenReceiver;

    public SettingComponent()
    {
        if ( Boolean.FALSE )
        {
            System.out.println( Hack.class );
        }
    }

    /**
     * True only when every bit of tabFlag is set. With mask 1 and tabFlag 3, 1 & 3 = 1, which is
     * not 3, so the result is false. A tabFlag of 0 always yields true.
     */
    public static boolean checkTabFlag( int tabFlag )
    {
        return (UPDATE_FLAG & tabFlag) == tabFlag;
    }

    /**
     * The badge is hidden only when no bit is left. Clearing the new-version bit from mask 3
     * leaves 2, so the badge stays. The hide event fires whenever the mask ends at 0, even if it
     * was already 0.
     */
    public static void clearTabFlag( Context context, int tabFlag )
    {
        UPDATE_FLAG &= ~tabFlag;
        if ( UPDATE_FLAG == 0 )
        {
            finishUpdate( context );
        }
    }

    /**
     * Tells listeners to hide the settings-page badge; showUpdate sends the visible counterpart
     * with the same keys.
     */
    private static void finishUpdate( Context context )
    {
        MapScriptable param = new MapScriptable();
        BadgetStatus badgetStatus = new BadgetStatus();
        badgetStatus.setIsVisible( false );
        badgetStatus.setType( ProtocolConstant.TYPE_BADGET.HAVE_MSG );
        param.put( KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM, badgetStatus );
        param.put( KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM_PAGE_NAME, PAGE_SETTING );
        AppFactory.instance().triggerEvent( context, HANDLER_BADGET_CHANGE_EVENT, param );
    }

    public static List<ConfigItem> getAppSettingConfigList()
	{
		return mAppSettingConfigList;
	}

    /**
     * Converts hours to milliseconds in long arithmetic; the default of 6 hours gives 6*60*60*1000
     * = 21,600,000.
     */
    public static long getClearCacheTimeInterval()
    {
        return mClearCacheTimeInterval * 60 * 60 * 1000;
    }

    public static List<ConfigItem> getMoreConfigList()
	{
		return mMoreConfigList;
	}

    public static int getNewTabNum()
    {
        return newTabNum;
    }

    /**
     * Reads from the service bean keyed by this component's id, not from the component config
     * bean. Returns an empty string for an empty key, a missing manager or bean, or a missing
     * property.
     */
    private String getServerUrl( String key )
    {
        if ( TextUtils.isEmpty( key ) )
        {
            return "";
        }
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if ( configManager != null )
        {
            IConfigBean bean = configManager.getServiceBean( this.getId() );
            if ( bean != null )
            {
                return bean.getProperty( key, "" );
            }
        }
        return "";
    }

    public static long getmMaxClearCacheTriggerValue()
    {
        return mMaxClearCacheTriggerValue;
    }

    /**
     * Rebuilds the list from the config group named pageName, one entry per group item with its
     * name, url and event. If the component bean is null, the list keeps its old contents. The
     * type is set only when it is non-empty, so otherwise ConfigItem keeps whatever type it starts
     * with.
     */
    private void initConfigItem( String pageName, List<ConfigItem> list )
	{

		IConfigBean configBean = getComponentConfigBean();
		if (configBean != null)
		{
			list.clear();
			ConfigItem item;
			int count = configBean.getGroupItemCount( pageName );
			for (int i = 0; i < count; i++) {
				item = new ConfigItem();
				item.setName( configBean.getProperty( pageName, i, "name" ) );
				item.setUrl( configBean.getProperty( pageName, i, "url" ) );
				item.setEvent( configBean.getProperty( pageName, i, "event" ) );
				if(!TextUtils.isEmpty(configBean.getProperty( pageName, i, "type" ))) {
					item.setType( configBean.getProperty( pageName, i, "type" ) );
				}
				list.add( item );
			}
		}
	}

    /**
     * Registered on the application context, so the receiver lives beyond any single activity
     * until unregisterScreenListener runs.
     */
    private void registerScreenListener()
    {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction( Intent.ACTION_SCREEN_OFF );
        AppFactory.instance().getApplicationContext().registerReceiver( mScreenReceiver, intentFilter );
    }

    /**
     * Once any bit is set the mask is positive, so the visible-badge event is sent on every call,
     * even when the bit was already present.
     */
    public static void setTabFlag( Context context, int tabFlag )
    {
        UPDATE_FLAG |= tabFlag;
        if ( UPDATE_FLAG > 0 )
        {
            showUpdate( context );
        }
    }

    private static void showUpdate( Context context )
    {
        MapScriptable param = new MapScriptable();
        BadgetStatus badgetStatus = new BadgetStatus();
        badgetStatus.setIsVisible( true );
        badgetStatus.setMessage( "  " );
        badgetStatus.setType( ProtocolConstant.TYPE_BADGET.HAVE_MSG );
        param.put( KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM, badgetStatus );
        param.put( KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM_PAGE_NAME, PAGE_SETTING );
        AppFactory.instance().triggerEvent( context, HANDLER_BADGET_CHANGE_EVENT, param );
    }

    /**
     * Expects the receiver registered in afterInit, then drops the reference.
     */
    private void unregisterScreenListener()
    {
        AppFactory.instance().getApplicationContext().unregisterReceiver( mScreenReceiver );
        mScreenReceiver = null;
    }

    @Override
    public void afterInit() {
        getEnvironment();
		// Replaces the static default with the configured value, which may be empty. Only a
		// non-empty URL gets a trailing slash, so "x" becomes "x/" and an empty value stays empty.
		BASE_UPLOADING_URL = getServerUrl( "maflogcollection_url" );
		if ( !TextUtils.isEmpty( BASE_UPLOADING_URL ) )
		{
			if ( !BASE_UPLOADING_URL.endsWith( "/" ) )
			{
				BASE_UPLOADING_URL += "/";
			}
		}
        ContentService.instance.initDentry( AppFactory.instance().getUiHandler(), AppFactory.instance().getApplicationContext());
        // Handlers are bound by method name, so each string must match a public method of this
        // class taking (Context, MapScriptable). Renaming such a method breaks its dispatch.
        AppFactory.instance().registerEvent( getContext(), CHECK_UPDATE_VERSION, this.getId(), "checkNewVersion", true );
        AppFactory.instance().registerEvent( getContext(), EVENT_SEND_NEW_TAB_COUNT, this.getId(), "getNewTabCount", true );
		AppFactory.instance().registerEvent( getContext(), EVENT_CACHE_INFO, this.getId(), "getCacheInfo", true );
        AppFactory.instance().registerEvent( getContext(), EVENT_APP_LANGUAGE_CHANGED, this.getId(), "appLanguageChanged", true );
        // Must be created before registerScreenListener, which registers this instance.
        mScreenReceiver = new ScreenReceiver();
        mMaxClearCacheTriggerValue = getComponentConfigBean().getPropertyInt( "smartCleanCacheTriggerValue", 5 );
        mClearCacheTimeInterval = getComponentConfigBean().getPropertyInt( "smartCleanCacheTimeInterval", 6 );
        // A non-positive interval falls back to 6 hours, so the schedule below and
        // getClearCacheTimeInterval always get a positive period. The trigger value is not
        // range-checked.
        if ( mClearCacheTimeInterval <= 0 )
        {
            mClearCacheTimeInterval = 6;
        }
        registerScreenListener();
        // Starts with no delay and repeats at the interval in milliseconds, the same value
        // getClearCacheTimeInterval reports.
        SystemUtils.scheduleCacheClear( AppFactory.instance().getApplicationContext(), 0, mClearCacheTimeInterval * 60 * 60 * 1000 );
    }

    public MapScriptable appLanguageChanged( Context context, MapScriptable param )
    {
        initPropertyConfig();
        return null;
    }

    public MapScriptable checkNewVersion( Context context, MapScriptable param )
    {
        if (param != null) {
            // param must hold a Boolean under have_new_version, because the cast unboxes it
            // directly.
            boolean bVersion = (Boolean) param.get( CHECK_UPDATE_VERSION_BOOL_RESULT );
            Logger.i( "checkNewVersiontime",
                      DateUtil.getTime() );
            // On a new version, the new-version badge bit is set and settings screens are told
            // through the newversion broadcast.
            if ( bVersion )
            {
                setTabFlag( getContext(), UPDATE_FLAG_NEWVERSION );
                Intent intent = new Intent();
                intent.setAction( "com.nd.setting.ui.broadcast.newversion" );
                intent.putExtra( "newversion", true );
                getContext().sendBroadcast( intent );
            }
        }
        return null;
    }

	public MapScriptable getCacheInfo(Context context, MapScriptable paramMapScriptable) {
		CacheManager manager = CacheManager.getInstance();
		manager.getCacheSizeText(context);
		MapScriptable retMap = new MapScriptable();
		// The reply carries the CacheManager singleton's current size and paths under
		// settingCacheSize and pathsSet.
		retMap.put("settingCacheSize", manager.getCacheSize());
		retMap.put("pathsSet", manager.getCachePaths());
		return retMap;
	}

    public MapScriptable getNewTabCount( Context context, MapScriptable param )
    {
        if ( param != null )
        {
            // The count is stored even when it is zero, and a zero count does not clear an already
            // set new-tab bit. The bit is set only for a positive count with showTabConfig
            // enabled, which defaults to false.
            newTabNum = (Integer) param.get( "new_tab_num" );
            if ( newTabNum > 0 && getPropertyBool( "showTabConfig", false ) )
            {
                setTabFlag( getContext(), UPDATE_FLAG_NEWTAB );
                Intent intent = new Intent();
                intent.setAction( "com.nd.setting.ui.broadcast.newversion" );
                intent.putExtra( "newtabnum", 1 );
                getContext().sendBroadcast( intent );
            }
        }
        return null;
    }

    /**
     * Only appsetting yields a wrapper, with key_needbackbtn set to "0". Any other page name,
     * including language, returns null.
     */
    @Override
    public PageWrapper getPage( Context context, PageUri pageUri )
    {
        PageWrapper wrapper = null;
        if ( "appsetting".equals(pageUri.getPageName() ) )
        {
            wrapper = new PageWrapper( SettingsActivity.class.getName() );
            wrapper.setParam( "key_needbackbtn", "0" );
        }
        return wrapper;
    }

    @Override
    public void goPage( Context context, PageUri pageUri )
    {
        // A null uri or page name is ignored, and an unknown page name starts nothing.
        if ( pageUri == null || pageUri.getPageName() == null )
        {
            return;
        }
        String pageName = pageUri.getPageName();
        if ( PAGE_SETTING.equals( pageName ) )
        {
            context.startActivity( new Intent( context, SettingsActivity.class ) );
        } else if ( PAGE_CHANGE_LANGUAGE.equals( pageName ) )
        {
            context.startActivity( new Intent( context, LanguageActivity.class ) );
        }
    }

    @Override
    public void goPageForResult( PageUri pageUri, ICallBackListener listener )
    {

    }

    /**
     * Called from onInit and on the language-change event. It rebuilds both entry lists and
     * GuideConfig from the same component bean.
     */
    public void initPropertyConfig()
	{
		initConfigItem( "appsetting", mAppSettingConfigList );
		initConfigItem( "more", mMoreConfigList );
        GuideConfig.loadConfig( getComponentConfigBean() );
    }

    @Override
    public void logOutEvent( MapScriptable paramMapScriptable )
    {
        // The base handling runs before settings screens receive the logout broadcast;
        // loginInEvent follows the same order.
        super.logOutEvent( paramMapScriptable );
        getContext().sendBroadcast( new Intent( "setting_event_user_logout" ) );
    }

    @Override
    public void loginInEvent( MapScriptable paramMapScriptable )
    {
        super.loginInEvent( paramMapScriptable );
        getContext().sendBroadcast( new Intent( "setting_event_user_login" ) );
    }

    @Override
    public void onDestroy()
    {
        // Reverses the receiver registration and cache-clear schedule set up in afterInit.
        unregisterScreenListener();
        SystemUtils.cancelCacheClear( AppFactory.instance().getApplicationContext() );
    }

    @Override
    public void onInit()
    {
        initPropertyConfig();
    }

    @Override
    public BadgetStatus queryBadget( String pageName )
    {
        BadgetStatus status = null;
        // Returns null unless the settings page is asked for while any update bit is set. The
        // status built matches the one sent by showUpdate.
        if ( PAGE_SETTING.equals( pageName ) &&  UPDATE_FLAG > 0 )
        {
            status = new BadgetStatus();
            status.setIsVisible( true );
            status.setMessage( "  " );
            status.setType( ProtocolConstant.TYPE_BADGET.HAVE_MSG );
        }
        return status;
    }

    /**
     * Listeners are not stored here; badge changes reach them only through the events sent by
     * showUpdate and finishUpdate.
     */
    @Override
    public void registerBadgetChange( String pageName, IBadgetChangeListener listener )
    {

    }

    @Override
    public void unRegisterBadgetChange( String pageName, IBadgetChangeListener listener )
    {

    }

    /**
     * A non-static inner class that reads the static trigger value at receive time, so a new
     * config value applies on the next screen-off.
     */
    private class ScreenReceiver
        extends BroadcastReceiver
    {

        private String lastAction = null;

        private ScreenReceiver()
        {
            if ( Boolean.FALSE )
            {
                System.out.println( Hack.class );
            }
        }

        @Override
        public void onReceive( Context context, Intent intent )
        {
            lastAction = intent.getAction();
            if ( Intent.ACTION_SCREEN_OFF.equals( lastAction ) )
            {
                // Starts the auto-clear service on every screen-off, using the trigger value
                // loaded in afterInit.
                CacheUtils.startAutoClearService( context, mMaxClearCacheTriggerValue );
            }
        }
    }
}
