/*
 * Checks rules the microblog pages rely on, each test working alone. MicroblogScopeDao keeps a
 * scope list per uid. A server miss becomes a DaoException that DaoErrorMessages turns into text
 * and a code. A secret post is readable only with the key derived from its id and creation time.
 * WeiboUtils renders relative times and view counts from resources. Only the error test touches
 * StandInServer and the global MicroblogConfigManager, and it restores the manager's config in
 * finally.
 */
package com.nd.android.weiboui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.nd.android.weibo.IMicroblogConfigInterface;
import com.nd.android.weibo.MicroblogConfigManager;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.utils.common.Md5Utils;
import com.nd.smartcan.frame.exception.DaoException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import server.StandInServer;

/** Rules the microblog pages rest on: the circles cached per user, error messages, secret posts, a row's time and views. */
@RunWith(RobolectricTestRunner.class)
public class MicroblogRulesTest {

    /**
     * id and scopeId are set to the same value, and scopeType is "1", which queryScope is later
     * given along with the id "a".
     */
    private static MicroblogScope scope(String id, String name) {
        MicroblogScope scope = new MicroblogScope();
        scope.id = id;
        scope.scopeId = id;
        scope.scopeType = "1";
        scope.scopeName = name;
        return scope;
    }

    private static List<String> names(List<MicroblogScope> scopes) {
        List<String> names = new ArrayList<>();
        for (MicroblogScope s : scopes) {
            names.add(s.scopeName);
        }
        return names;
    }

    @Test
    public void aUsersCachedCirclesAreReplacedByTheNextListAndKeptApartFromOtherUsers() {
        MicroblogScopeDao dao = new MicroblogScopeDao();
        // Each refresh replaces a uid's whole list. After the third call uid 5 holds only "Class
        // 2" and "Club" is gone, while uid 6's entry with the same id "a" is untouched.
        dao.refreshScopeList(5, new ArrayList<>(Arrays.asList(scope("a", "Class"), scope("b", "Club"))));
        dao.refreshScopeList(6, new ArrayList<>(Arrays.asList(scope("a", "Other's class"))));
        dao.refreshScopeList(5, new ArrayList<>(Arrays.asList(scope("a", "Class 2"))));

        assertEquals(Arrays.asList("Class 2"), names(dao.queryScopeList(5)));
        assertEquals(Arrays.asList("Other's class"), names(dao.queryScopeList(6)));
        assertEquals("Class 2", dao.queryScope(5, "1", "a").scopeName);
    }

    @Test
    public void aMicroblogTheServerLacksShowsTheUnknownErrorWithTheServersCode() throws Exception {
        StandInServer.start().clear();
        IMicroblogConfigInterface componentsConfig = org.robolectric.util.ReflectionHelpers.getField(MicroblogConfigManager.INSTANCE, "mMicroblogConfig");
        MicroblogConfigManager.INSTANCE.setMicroblogConfig(new IMicroblogConfigInterface() {
            @Override
            public long getCurrentUid() {
                return 5;
            }

            @Override
            public String getMicroblogUrl() {
                return "https://microblog.platform.example/v0.1/";
            }
        });
        try {
            // The cleared server has no microblog "404", so the call must throw a DaoException
            // rather than return.
            MicroblogServiceFactory.INSTANCE.getMicroblogService().getMicroblogDetail("404", -1, -1);
            fail("a missing microblog was answered");
        } catch (DaoException e) {
            // The message falls back to the unknown-error text followed by the server's code. The
            // code form swaps "/" for "_", as in "SERVER/NOT_FOUND" and "SERVER_NOT_FOUND".
            assertEquals("Unknown error : SERVER/NOT_FOUND",
                    DaoErrorMessages.getDaoErrorMessage(RuntimeEnvironment.getApplication(), e));
            assertEquals("SERVER_NOT_FOUND", DaoErrorMessages.getDaoErrorCode(e));
        } finally {
            MicroblogConfigManager.INSTANCE.setMicroblogConfig(componentsConfig); // the manager outlives the test
        }
    }

    @Test
    public void aSecretMicroblogIsReadWithTheKeyOfItsIdAndTime() throws Exception {
        MicroblogInfo secret = new MicroblogInfo();
        secret.setId("42");
        secret.setCreatedAt(new Date(1700000000000L));
        // The key is the MD5 of the id followed by the creation time in milliseconds, so "42" and
        // the time join into a single string. DESKeySpec then uses the first 8 bytes of that key's
        // bytes.
        String key = Md5Utils.getStringMd5("42" + 1700000000000L);
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.ENCRYPT_MODE,
                SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes())));
        // The DES ciphertext is stored Base64-encoded, which is the form decryptContent reads.
        secret.setMicroBlogCipher(Base64.getEncoder().encodeToString(cipher.doFinal("only for you".getBytes())));

        assertEquals("only for you", MicroblogCipher.decryptContent(secret));
        // A time one millisecond later yields a different key, and decryptContent returns ""
        // instead of throwing.
        secret.setCreatedAt(new Date(1700000000001L));
        assertEquals("", MicroblogCipher.decryptContent(secret));
    }

    @Test
    public void aMicroblogsTimeAndViewsAreToldInWordsFromTheirResourcePatterns() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // A time 61 minutes back must be told as a day with a clock time, never as minutes or
        // hours ago.
        String time = WeiboUtils.formatRelativeTime(context, System.currentTimeMillis() - 61 * 60 * 1000L);
        assertTrue(time, time.matches("(Today|Yesterday) \\d\\d:\\d\\d|\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d")); // the last only on New Year's night
        android.widget.TextView views = new android.widget.TextView(context);
        // Each pair is a count and its expected text: 999 stays plain, 1500 gets a thousands
        // separator, 25000 becomes "2.5 × 10k", and 30000 becomes "3 × 10k" without ".0".
        for (Object[] c : new Object[][]{{999, "999 views"}, {1500, "1,500 views"}, {25000, "2.5 × 10k views"}, {30000, "3 × 10k views"}}) {
            WeiboUtils.setGlanceCount(context, views, (Integer) c[0]);
            assertEquals(c[1], views.getText().toString());
        }
    }
}
