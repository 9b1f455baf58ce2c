/*
 * A popup list, anchored to a view, for choosing a microblog scope. The constructor builds the
 * list, the adapter, an edit-group row and the PopupWindow, so setOnDismissListener and show can
 * be called right after construction. setScopes fills the adapter, shows or hides the edit-group
 * row depending on SquareMenuManager, and caps the height for long lists. Tapping a row dismisses
 * the popup, marks matching scopes as selected when the filter allows it, and reports the choice.
 * Tapping the edit-group row dismisses the popup and reports that click instead. setScopeListener
 * must be called before any tap, because both handlers call the listener directly.
 */
package com.nd.android.weiboui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.adapter.CycleListAdapter;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.android.weiboui.utils.common.ToastUtils3;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import utils.LanguageUtils;

public class ScopeSelectPopup implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener {
    private Context context;
    private CycleListAdapter adapter;
    private PopupWindow popupWindow;
    private ListView listView;
    private FrameLayout editGroup;
    private View anchor;
    /**
     * Pixel width read from weibo_cycle_window_width.
     */
    private int popupWidth;
    /**
     * Display height in pixels, used only to cap the popup at a third of the screen.
     */
    private int screenHeight;
    /**
     * Held by reference: clearScopes empties this list object, and markSelected sets flags on its
     * entries.
     */
    private List<MicroblogScope> scopes;

    public interface ScopeSelectListener {
        void onScopeSelected(MicroblogScope scope);

        void onEditGroupClick();
    }

    private ScopeSelectListener scopeListener;

    public void setScopeListener(ScopeSelectListener scopeListener) {
        this.scopeListener = scopeListener;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener){
        popupWindow.setOnDismissListener(listener);
    }

    private ScopeFilter scopeFilter;

    public interface ScopeFilter{
        boolean accept(MicroblogScope scope);
    }

    public void setScopeFilter(ScopeFilter filter){
        this.scopeFilter = filter;
    }

    public ScopeSelectPopup(View anchor) {
        this.anchor = anchor;
        context = this.anchor.getContext();

        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.weibo_popup_cycle_selection, null);
        listView = (ListView) contentView.findViewById(R.id.lvContent);
        listView.setOnItemClickListener(this);

        //创建适配器
        adapter = new CycleListAdapter(context, false);
        listView.setAdapter(adapter);

        //编辑群组
        editGroup = (FrameLayout) contentView.findViewById(R.id.edit_group);
        editGroup.setOnClickListener(this);

        //屏幕高度
        WindowManager window = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenHeight = window.getDefaultDisplay().getHeight();
        //设置宽度
        popupWidth = context.getResources().getDimensionPixelSize(R.dimen.weibo_cycle_window_width);
        popupWindow = ToastUtils3.createPopupWindow(contentView, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The touch interceptor lets onTouch dismiss the popup on touches outside it.
        popupWindow.setTouchInterceptor(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void clearScopes(){
        if (scopes != null) {
            scopes.clear();
        }
    }

    public void setScopes(List<MicroblogScope> scopes) {
        this.scopes = scopes;
        adapter.setCycles(this.scopes);
        adapter.notifyDataSetChanged();

        //是否显示群组编辑
        if (SquareMenuManager.INSTANCE.isNeedCustomGroupEditor()) {
            editGroup.setVisibility(View.VISIBLE);
        } else {
            editGroup.setVisibility(View.GONE);
        }

        //超过8个分组时限制高度
        if (this.scopes != null && this.scopes.size() > 8) {
            popupWindow.setHeight(screenHeight / 3);
        } else {
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void markSelected(List<MicroblogScope> scopes, MicroblogScope curScope) {
        if (scopes == null || scopes.isEmpty() || curScope == null) {
            return;
        }
        for (MicroblogScope scope : scopes) {
            // Every scope's flag is reset, so only scopes on the same branch as curScope end up
            // selected.
            scope.isSelected = scope.isSameBranch(curScope);
        }
    }

    public void show() {
        int[] location = new int[2];
        // The anchor's screen x is used as the horizontal offset, negated unless the language is
        // Arabic. The vertical offset of minus the anchor height moves the drop-down up from the
        // anchor's bottom to its top.
        anchor.getLocationOnScreen(location);

        //阿拉伯语下的显示位置
        if (LanguageUtils.isArabic()) {
            popupWindow.showAsDropDown(anchor, location[0], -anchor.getHeight());
        } else {
            popupWindow.showAsDropDown(anchor, -location[0], -anchor.getHeight());
        }
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
        scopeListener.onEditGroupClick();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows whose scopeType is "-1" are ignored and the popup stays open.
        if (adapter.getCycleAt(position) != null && adapter.getCycleAt(position).scopeType.equals("-1")) {
            return;
        }

        popupWindow.dismiss();

        MicroblogScope curScope = (MicroblogScope) parent.getAdapter().getItem(position);
        if (curScope != null){
            // A filter that rejects the scope leaves the selection flags unchanged, but the
            // listener still receives the scope.
            if (scopeFilter == null || scopeFilter.accept(curScope)) {
                markSelected(scopes, curScope);
            }
            scopeListener.onScopeSelected(curScope);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean isRet = false;
        // Only outside touches are consumed; every other event returns false and reaches the popup
        // normally.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            popupWindow.dismiss();
            isRet = true;
        }
        return isRet;
    }
}
