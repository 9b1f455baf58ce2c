/*
 * Answers application-level queries from AppFactory's configuration and from the platform. The
 * Context comes from the checked config, and directories come from ProtocolUtils or the Context.
 * Languages come from the asset locales, filtered by the generated config. UI work goes to one
 * Handler on the main looper.
 */
package com.nd.smartcan.appfactory.businessInterface.OperateImp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfApplication;
import com.nd.smartcan.appfactory.utils.ConfigUtils;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;

import java.io.File;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class ApfApplicationImp implements IApfApplication {

    /**
     * Created once per instance and bound to the main looper, so posts run on the UI thread
     * whichever thread built this object.
     */
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());

    @Override
    public Context getApplicationContext() {
        // Runs AppFactory's configuration check before the config is read; getDataDir and
        // getAppSupportedLanguagesMap go through this method as well.
        AppFactory.instance().checkConfiguration();
        return AppFactory.instance().getApfConfig().getContext();
    }

    @Override
    public String getDataDir(String dirName) {
        return ProtocolUtils.getDataDir(getApplicationContext(), dirName);
    }

    @Override
    public String getAppRootSdCardDir(Context context) {
        // getExternalFilesDir returns null when external storage is unavailable, and in that case
        // the internal files directory is used.
        File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }

    /**
     * 应用支持的语言: 资源有其译文、生成的配置有其目录(zh-CN 的目录为 zhCN)的语言, 值为它以自身写出的名称
     */
    @Override
    public Map<String, Object> getAppSupportedLanguagesMap() {
        Map<String, Object> languages = new TreeMap<String, Object>();
        for (String language : getApplicationContext().getAssets().getLocales()) {
            // Dropping the hyphen gives the generated directory name; a locale whose build.json
            // reads as null is left out, and the TreeMap keeps the language keys sorted.
            if (ConfigUtils.readGenerated(language.replace("-", "") + "/components/build.json") != null) {
                Locale locale = Locale.forLanguageTag(language);
                languages.put(language, locale.getDisplayName(locale));
            }
        }
        return languages;
    }

    @Override
    public String getAppLanguage() {
        String language = AppFactory.instance().getmAppLanguageType();
        // Falls back to the default language while none has been set.
        return language != null ? language : AppFactory.DEFAULT_APP_LANGUAGE;
    }

    @Override
    public Handler getUiHandler() {
        return mUiHandler;
    }
}
