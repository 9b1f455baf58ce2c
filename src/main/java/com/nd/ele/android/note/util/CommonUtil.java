/*
 * Shared helpers for the note screens: HTML number colouring, list-size counting, blank-note
 * checks, navigation to list and detail pages, login gating, toasts, date reformatting,
 * duplicate-safe dialog display and app-factory event dispatch. Blank checks route through
 * replaceBlank, and note-detail navigation goes through needLogin, which may open the login page
 * as a side effect. The helpers keep no state.
 */
package com.nd.ele.android.note.util;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nd.ele.android.note.R;
import com.nd.ele.android.note.model.NoteBookVo;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.pages.detail.NoteDetailActivity;
import com.nd.ele.android.note.pages.myAndAll.my.jumpToBookList.BookListActivity;
import com.nd.ele.android.note.pages.myAndAll.my.jumpToNoteList.NoteListActivity;
import com.nd.hy.android.commons.util.Ln;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtil {
    public CommonUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Wraps the number in a font tag coloured with R.color.color14. The colour is formatted as hex
     * and its first two digits, the alpha byte, are dropped. For example, opaque 0xFF336699
     * becomes "FF336699" and then "336699". With no context, the plain number is returned.
     */
    public static String getBlueNumber(Context context, int num) {
        if (context == null) {
            return String.valueOf(num);
        } else {
            String format = String.format("%X", context.getResources().getColor(R.color.color14));
            format = format.substring(2);
            return String.format("<font color=\"#%s\">" + num + "</font>", format);
        }
    }


    public static View getNoMoreView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.include_ele_note_list_tail_no_more_text, parent, false);
    }

    /**
     * Counts items, treating a null result or a null item list as 0.
     */
    public static int getPageResultLength(PageResult pageResult) {
        int length = 0;
        if (pageResult != null && pageResult.getItems() != null) {
            length = pageResult.getItems().size();
        }
        return length;
    }

    /**
     * 判断笔记是否为空
     *
     * @param content 笔记内容
     *
     * @return 是否为空
     */
    public static boolean isBlankNote(String content) {
        // Whitespace is stripped first, so content made only of spaces, tabs or newlines counts as
        // blank, as does null.
        CharSequence noteContent = replaceBlank(content);
        return TextUtils.isEmpty(noteContent);
    }

    /**
     * Opens the book list when the notebook has child books, otherwise its note list; a null
     * context or null notebook does nothing.
     */
    public static void jumpToListActivity(Context context, NoteBookVo info, String subject, String classId) {
        if (context != null && info != null) {
            if (info.getHasChild()) {
                BookListActivity.launch(context, info, subject, classId);
            } else {
                NoteListActivity.launch(context, info, subject, classId);
            }
        }
    }

    /**
     * 跳转到详情页
     */

    public static void jumpToNoteDetail(Context context, NoteVo info, String resId, String coverId, String jumpCategory, String jumpNoteId, boolean hasNoteTitle) {

        // needLogin both checks and, when the user is not logged in, opens the login page, so the
        // detail page opens only for a logged-in user.
        if (context != null && !needLogin(context)) {
            NoteDetailActivity.launch(context, info, resId, coverId, jumpCategory, jumpNoteId, hasNoteTitle);
        }
    }

    public static void makeToast(Context context, String text) {
        if (context != null && !TextUtils.isEmpty(text)) {
            // Uses the application context so the toast does not hold on to the calling activity.
            // Null context or empty text shows nothing.
            Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 判断是否登录，若没有登录则跳转登录页面
     */
    public static boolean needLogin(Context context) {
        // Falls back to the application context so the login page can still be opened when the
        // caller passes null.
        if (context == null) {
            context = AppContextUtils.getContext();
        }
        boolean isNeedLogin;
        // Login is treated as needed if the user is a guest, is not logged in, has no current user
        // or user record, or has a uid of 0 or less. The checks run left to right, so each
        // getUser() call follows the null checks before it.
        if (UCManager.getInstance().isGuest() || !UCManagerUtil.isUserLogin() ||
                UCManager.getInstance().getCurrentUser() == null ||
                UCManager.getInstance().getCurrentUser().getUser() == null ||
                UCManager.getInstance().getCurrentUser().getUser().getUid()<=0) {
            if (context != null) {
                AppFactory.instance().goPage(context, "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false");
            }
            isNeedLogin = true;
        } else {
            isNeedLogin = false;
        }

        return isNeedLogin;
    }

    /**
     * Parses timestamps with milliseconds and a numeric zone offset such as +0800, and keeps only
     * the year-month-day part in the device's default time zone. Any parse failure is logged, and
     * the input comes back unchanged.
     */
    public static String parseDate(String date) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            Date d = sdf.parse(date);
            sdf = new SimpleDateFormat("yyyy-MM-dd");
            return sdf.format(d);
        } catch (Exception e) {
            Ln.e(e.getMessage());
            return date;
        }
    }

    /**
     * Same parsing as parseDate but keeps hours and minutes in the output.
     */
    public static String parseDate2(String date) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            Date d = sdf.parse(date);
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return sdf.format(d);
        } catch (Exception e) {
            Ln.e(e.getMessage());
            return date;
        }
    }

    /**
     * 过滤有空白字符的笔记为空
     *
     * @param input 被过滤文字
     *
     * @return 过滤后的文字
     */
    public static String replaceBlank(String input) {
        String rep = "";
        if (input != null) {
            // The \s* branch also matches empty strings, which replaceAll turns into nothing, so
            // the effect is to remove every whitespace character: " a b\n" becomes "ab".
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(input);
            rep = m.replaceAll("");
        }

        return rep;
    }

    public static <T extends DialogFragment> void safeShowDialogFragment(FragmentManager fragmentManager, IDialogBuilder<T>
            dialogBuilder, String tag) {
        // Reuses a fragment already registered under the tag so repeated calls do not stack
        // duplicate dialogs.
        T show = (T) fragmentManager.findFragmentByTag(tag);
        if (show == null) {
            show = dialogBuilder.build();
        } else {
            if (show.isVisible()) // 如果已经可见，则不重复展示
            {
                return;
            }

        }
        // A fragment that is added but not visible is dismissed and replaced by a freshly built
        // one before being added again.
        if (show.isAdded()) {
            show.dismiss();
            show = dialogBuilder.build();
        }

        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(show, tag);
        // Allows the commit even after the host's state is saved, accepting that the dialog may be
        // lost on restore instead of throwing.
        ft.commitAllowingStateLoss();
    }

    public static void toastNetError(Context context) {
        if (context != null) {
            CommonUtil.makeToast(context, context.getResources().getString(R.string.ele_note_network_error));
        }
    }

    /**
     * Hands the container view and both data strings to app-factory listeners of eventName;
     * page_param is always sent as null.
     */
    public static void triggerBizViewEvent(Context context, String eventName, View container, String bizData, String extraData){
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("view_group", container);
        mapScriptable.put("biz_data", bizData);
        mapScriptable.put("other_data", extraData);
        mapScriptable.put("page_param", null);
        AppFactory.instance().triggerEvent(context, eventName, mapScriptable);
    }

    /**
     * Does nothing when eventName is empty, so callers may pass an unset event name.
     */
    public static void triggerNoteEditResultEvent(Context context, String eventName,  String contentData, String id, String extraData){
        if(!TextUtils.isEmpty(eventName)){
            MapScriptable mapScriptable = new MapScriptable();
            mapScriptable.put("content", contentData);
            mapScriptable.put("id", id);
            mapScriptable.put("other_data", extraData);
            AppFactory.instance().triggerEvent(context, eventName, mapScriptable);
        }
    }



    /**
     * Lets safeShowDialogFragment build a new dialog only when it needs one.
     */
    public interface IDialogBuilder<T extends DialogFragment> {
        T build();
    }
}
