/*
 * Supplies display nicknames to the account library by installing a proxy on User. For the
 * signed-in user and for other users it keeps a language code and a per-uid nickname in one
 * private SharedPreferences file. It asks NewSettingCmd to refresh them when the device language
 * differs from the stored code. The cached nickname is returned only when the code read before
 * that request already matched. Otherwise the name comes from UcCmd, and if that throws, from
 * whatever was cached, which may be an empty string.
 */
package com.nd.pbl.pblcomponent.base.component;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.pbl.pblcomponent.base.uc.UcCmd;
import com.nd.pbl.pblcomponent.command.NewSettingCmd;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.core.UserNicknameProxy;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.HashMap;

public class NicknameComponent extends EventReceiver {

    @Override
    public void registerEvent(String eventName) {
    }

    @Override
    public MapScriptable receiveEvent(Context context, String eventName, MapScriptable params) {
        return null;
    }

    /**
     * @desc 获取昵称
     */
    public void initUserNicknameProxy() {
        User.setUserNicknameProxy(new UserNicknameProxy() {
            @Override
            public String getNickName(User user) {
                // Preferences and locale are read again on every lookup, so a language switch
                // applies to the next name request without installing the proxy again.
                SharedPreferences preferences = AppContextUtils.getContext().getSharedPreferences("pbl_nickname_storage_file", Context.MODE_PRIVATE);
                String localeCode = AppContextUtils.getContext().getResources().getConfiguration().locale.getLanguage();
                // Matching the signed-in uid selects between one shared personal language key and
                // per-uid keys for everyone else.
                return user.getUid() == URLParam.getUserId() ? getPersonalNickname(user, preferences, localeCode) : getOthersNickname(user, preferences, localeCode);
            }
        });
    }

    private String getOthersNickname(final User user, final SharedPreferences preferences, final String localeCode) {
        String nickname;
        final long uid = user.getUid();
        // A uid with nothing stored reads "", which differs from any non-empty locale code and so
        // triggers a fetch on first lookup.
        String othersLanguageCode = preferences.getString("othersLanguageCode" + uid, "");
        if (!localeCode.equals(othersLanguageCode)) {
            NewSettingCmd.getUserNickname(new StarCallBack<HashMap>() {
                @Override
                public void onSuccess(HashMap dataMap) {
                    SharedPreferences.Editor editor = preferences.edit();
                    if (dataMap != null) {
                        // The response must carry a "result" map holding "userName"; the language
                        // code and nickname are written in one edit so later lookups see them as a
                        // matching pair.
                        String nickname = (String) ((HashMap) dataMap.get("result")).get("userName");
                        editor.putString("othersLanguageCode" + uid, localeCode);
                        editor.putString("nickname" + uid, nickname);
                        editor.apply();
                    }
                }
            }, uid);
        }
        nickname = preferences.getString("nickname" + uid, "");
        // Example: stored code "zh", device "en": a fetch is issued, but othersLanguageCode still
        // holds "zh" here, so UC supplies the name and the fetched one is used only from a later
        // lookup.
        return othersLanguageCode.equals(localeCode) && !"".equals(nickname) ?
                nickname : getUcNickname(user, nickname);
    }


    private String getPersonalNickname(final User user, final SharedPreferences preferences, final String localeCode) {
        String nickname;
        final SharedPreferences.Editor editor = preferences.edit();
        // One language marker covers personal entries, while the nickname itself is stored per
        // uid: a uid with no nickname stored yet is fetched too.
        String personalLanguageCode = preferences.getString("personalLanguageCode", "");
        final long uid = user.getUid();
        if (!localeCode.equals(personalLanguageCode) || "".equals(preferences.getString("personalNickname" + uid, ""))) {
            NewSettingCmd.getUserNickname(new StarCallBack<HashMap>() {
                @Override
                public void onSuccess(HashMap dataMap) {
                    if (dataMap != null) {
                        String nickname = (String) ((HashMap) dataMap.get("result")).get("userName");
                        editor.putString("personalLanguageCode", localeCode);
                        editor.putString("personalNickname" + uid, nickname);
                        editor.apply();
                    }
                }
            }, user.getUid());
        }
        nickname = preferences.getString("personalNickname" + uid, "");
        // personalLanguageCode was read before the request, so after a language change this lookup
        // still goes to UC; when only the nickname was missing and the callback has already stored
        // one, the re-read above can return it.
        return !"".equals(nickname) && personalLanguageCode.equals(localeCode)
                ? nickname : getUcNickname(user, nickname);
    }


    private String getUcNickname(final User user, String nickname) {
        try {
            // nickname enters holding the cached value and is replaced only when UcCmd returns, so
            // a DaoException or AccountException leaves the cached value, possibly "", as the
            // result.
            nickname = UcCmd.getUcNickname(user);
        } catch (DaoException e) {
            e.printStackTrace();
        } catch (AccountException e) {
            e.printStackTrace();
        }
        return nickname;
    }
}
