package com.nd.smartcan.appfactory.businessInterface.OperateImp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfApplication;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;

import java.io.File;
import java.util.Map;

public class ApfApplicationImp implements IApfApplication {

    private final Handler mUiHandler = new Handler(Looper.getMainLooper());

    @Override
    public Context getApplicationContext() {
        AppFactory.instance().checkConfiguration();
        return AppFactory.instance().getApfConfig().getContext();
    }

    @Override
    public String getDataDir(String dirName) {
        return ProtocolUtils.getDataDir(getApplicationContext(), dirName);
    }

    @Override
    public String getAppRootSdCardDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }

    /** 生成的配置中没有语言表 */
    @Override
    public Map<String, Object> getAppSupportedLanguagesMap() {
        return null;
    }

    @Override
    public String getAppLanguage() {
        String language = AppFactory.instance().getmAppLanguageType();
        return language != null ? language : AppFactory.DEFAULT_APP_LANGUAGE;
    }

    @Override
    public Handler getUiHandler() {
        return mUiHandler;
    }
}
