/*
 * A list row that shows one storage entry's icon and label and asks for external-storage write
 * permission on each click before passing the click to that entry. After inflation it finds its
 * child views and becomes its own click listener. setData binds an IFMMemory to the row, and a
 * refused permission shows a toast.
 */
package com.nd.android.sdp.module_file_explorer.view;

import android.Manifest;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.sdp.module_file_explorer.R;
import com.nd.android.sdp.module_file_explorer.memory.IFMMemory;
import com.nd.android.sdp.module_file_explorer.utils.ToastUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

public class FMMemoryItemView extends LinearLayout implements View.OnClickListener {
    private TextView  mFMNameText;
    private ImageView mFMImageView;
    private RelativeLayout mFmLayout;
    /**
     * Bound by setData and null until then; a granted click with no bound entry does nothing.
     */
    private IFMMemory mIFMMemory;

    public FMMemoryItemView(Context context) {
        super(context);
    }

    public FMMemoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FMMemoryItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Finds the children by id, so it only works once inflation has attached them; the context
     * parameter is not read.
     */
    private void init(Context context) {
        mFMNameText = (TextView) findViewById(R.id.FMName);
        mFMImageView = (ImageView) findViewById(R.id.FMLogo);
        mFmLayout = (RelativeLayout) findViewById(R.id.FMLayout);
        this.setOnClickListener(this);
    }

    @Override
    public void onClick(final View view) {
        // The request runs on every click, and the callback receives true when the permission is
        // granted.
        RxPermissions.getInstance(getContext())
                                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean granted) {
                                        if (granted) {
                                            if(mIFMMemory != null){
                                                // The entry gets the clicked view's context, which
                                                // is this view's own context because only this view
                                                // registers the listener.
                                                mIFMMemory.onClick(view.getContext());
                                            }
                                        } else {
                                            ToastUtils.display(getContext(),R.string.file_explorer_no_permission);
                                        }
                                    }
                                });

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children exist only from this point, which is why the lookup runs here and not in
        // the constructors; setData and setBackgroud depend on these fields, so the row must come
        // from an inflated layout.
        init(getContext());
    }

    public void setBackgroud(int resId) {
        // The background goes on the inner layout, not on this view.
        mFmLayout.setBackgroundResource(resId);
    }

    public void setData(IFMMemory iFMMemory) {
        // iFMMemory must not be null: the icon and label are read at once, while the click
        // callback reads the stored reference later.
        mFMImageView.setImageResource(iFMMemory.getIcon());
        mFMNameText.setText(iFMMemory.getLabel(getContext()));
        mIFMMemory = iFMMemory;
    }
}
