/*
 * A process-wide registry that maps lower-cased page names to ICompPage handlers and routes page
 * requests to them. The single instance is built lazily, and its constructor registers the
 * built-in pages, so the table is filled before getInstance first hands the instance out. getPage,
 * goPage and goPageForResult each lower-case the URI's page name and look it up, so names match
 * regardless of case. An unknown name yields null from getPage and a short "not supported" toast
 * from the two navigation methods. The table is a plain HashMap, written by the constructor and by
 * any later addCompPage call.
 */
package com.nd.module_im.appFactoryComponent.comppage;

import android.content.Context;
import android.widget.Toast;

import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_Chat;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChatActivitySkinSetting;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChatList;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChoseContact;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChoseContact2;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChoseContacts;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChoseContacts2;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChoseGroups;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_CloudContact;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_CnfFile;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_Contact;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_DismissGroup;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_EnterRecommendGroup;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_FontSizeSetting;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_FriendGroup;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_FriendList;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupDetail;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupNotice;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupShare;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_MultiForwardMsg;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_MultiOnline;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_NewMsgNotifySetting;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_OrgTree;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_PadChatList;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_SelChatFile;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_SelLocalFile;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_SelNodes;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_SelOrg;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_Setting;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面管理器
 */
public final class CompPageFactory {
    /** 页面列表 */
    private Map<String, ICompPage> mCompPages = new HashMap<>();

    /** 实例 */
    private static volatile CompPageFactory sInstance = null;

    /**
     * 获取实例
     *
     * @return 实例句柄
     */
    public static CompPageFactory getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two racing threads from both constructing it. The volatile field keeps
        // other threads from seeing a partly built factory.
        if (sInstance == null) {
            synchronized(CompPageFactory.class) {
                if (sInstance == null) {
                    sInstance = new CompPageFactory();
                }
            }
        }

        return sInstance;
    }

    /**
     * 构造函数
     */
    private CompPageFactory() {
        // Registration runs inside the constructor, so no caller can get an instance whose page
        // table is still empty.
        initCompPage();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 初始化组件页面
     */
    private void initCompPage() {
        // 单聊页面
        addCompPage(new CompPage_Chat());
        // 聊天窗口列表页面（会话列表）
        addCompPage(new CompPage_ChatList());
        // 云通讯录页面
        addCompPage(new CompPage_CloudContact());
        // 联系人页面
        addCompPage(new CompPage_Contact());
        // 群页面
        addCompPage(new CompPage_GroupDetail());
        // 讨论组页面
        addCompPage(new CompPage_GroupShare());
        // 设置页面
        addCompPage(new CompPage_Setting());
        // 多端页面
        addCompPage(new CompPage_MultiOnline());
        // 会议页面
        addCompPage(new CompPage_CnfFile());
        // 好友分组页面
        addCompPage(new CompPage_FriendGroup());
        // 好友页面
        addCompPage(new CompPage_FriendList());
        // 平板会话列表
        addCompPage(new CompPage_PadChatList());
        // 从通讯录中选择联系人
        addCompPage(new CompPage_ChoseContact());
        //字体大小
        addCompPage(new CompPage_FontSizeSetting());
        //解散群
        addCompPage(new CompPage_DismissGroup());
        // 选择聊天界面的文件
        addCompPage(new CompPage_SelChatFile());
        // 选择本地文件
        addCompPage(new CompPage_SelLocalFile());
        //从通讯录选择联系人
        addCompPage(new CompPage_ChoseContacts());
        // 选择部门页面
        addCompPage(new CompPage_SelOrg());
        // 选择人员跟操作
        addCompPage(new CompPage_ChoseContact2());
        // 群组选择页面
        addCompPage(new CompPage_ChoseGroups());
        // 多条合并转发消息
        addCompPage(new CompPage_MultiForwardMsg());
        // 群公告页面
        addCompPage(new CompPage_GroupNotice());
        //分享卡片选人页面
        addCompPage(new CompPage_ChoseContacts2());
        // 选择组织架构树节点
        addCompPage(new CompPage_SelNodes());
        // 组织架构树
        addCompPage(new CompPage_OrgTree());
        /*推荐群*/
        addCompPage(new CompPage_EnterRecommendGroup());
        /*新消息提示主页面*/
        addCompPage(new CompPage_NewMsgNotifySetting());
        /*设置聊天背景*/
        addCompPage(new CompPage_ChatActivitySkinSetting());
    }

    /**
     * 添加页面到列表
     *
     * @param page 页面
     */
    public void addCompPage(ICompPage page) {
        // A null page is ignored silently rather than failing.
        if (page == null) {
            return;
        }

        // Keys are stored lower-cased, so "Chat" and "chat" collide. The first page registered
        // under a name wins and a later one with the same name is dropped, not swapped in, so this
        // method cannot replace the pages added in the constructor. getPageName is called twice
        // here and must give the same value both times.
        if (!mCompPages.containsKey(page.getPageName().toLowerCase())) {
            mCompPages.put(page.getPageName().toLowerCase(), page);
        }
    }

    /**
     * 获取页面
     *
     * @param context 上下文
     * @param uri 页面URI
     * @return 页面的包装对象
     * @see PageWrapper
     */
    public PageWrapper getPage(Context context, PageUri uri) {
        // The lookup mirrors the lower-casing in addCompPage; for example, a URI named "Chat_List"
        // finds the page registered as "chat_list". The result is null when no page matches, and
        // also when the page keeps CompPage_Base's getPage, which returns null.
        ICompPage page = mCompPages.get(uri.getPageName().toLowerCase());
        return page != null ? page.getPage(context, uri) : null;
    }

    /**
     * 跳转到指定页面
     *
     * @param context 上下文
     * @param uri 页面URI
     */
    public void goPage(Context context, PageUri uri) {
        // A miss is not reported to the caller: the user sees a toast, and a warning carrying the
        // full page URL is logged.
        ICompPage page = mCompPages.get(uri.getPageName().toLowerCase());
        if (page != null) {
            page.goPage(context, uri);
        } else {
            Toast.makeText(context, R.string.im_chat_fun_not_support_check_version, Toast.LENGTH_SHORT).show();
            //stabilityLog
            Logger.w("CompPageFactory", "goPage is not valid uri:" + uri.getPageUrl());
        }
    }

    /**
     * Same lookup as goPage, but the listener is handed to the page and also supplies the activity
     * context for the toast on a miss. Unlike goPage, a miss here is not logged.
     */
    public void goPageForResult(PageUri uri, ICallBackListener context){
        ICompPage page = mCompPages.get(uri.getPageName().toLowerCase());
        if (page != null) {
            page.goPageForResult(uri, context);
        } else {
            Toast.makeText(context.getActivityContext(), R.string.im_chat_fun_not_support_check_version, Toast.LENGTH_SHORT).show();
        }
    }
}
