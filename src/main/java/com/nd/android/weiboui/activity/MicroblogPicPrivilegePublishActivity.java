/*
 * Lets the user pick a multi-picture layout template for already chosen photos, reorder them by
 * dragging, replace one by tapping it, preview them, and then return the photos with the chosen
 * template. onCreate must run in a fixed order: the intent is read first, then the templates for
 * that photo count are loaded, then the views are bound, then the template icons are added (which
 * may pick a default), and only then is the grid filled. selectedPaths is the shared, ordered list
 * of photos. Swaps, single-photo replacements, the preview and the done result all read or change
 * it, and the grid's attachInfos are rebuilt from it. Done sends the list and the chosen template
 * either through the picker activity held by PrivilegePictureManger or through this activity's own
 * result.
 */
package com.nd.android.weiboui.activity;

import android.content.ClipData;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.android.sdp.common.photoviewpager.Callback;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerFragment;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.callback.OnViewCreatedListener;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.WeiboUtils;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.multipicture.LayoutBean;
import com.nd.android.weiboui.business.PrivilegePictureManger;
import com.nd.android.weiboui.widget.DebouncedClickListener;
import com.nd.android.weiboui.widget.photoView.LocalViewActionBar;
import com.nd.android.weiboui.widget.privilege.IconLayout;
import com.nd.android.weiboui.widget.privilege.MultiPictureLayout;
import com.nd.android.weiboui.widget.privilege.PictureDragHandler;
import com.nd.android.weiboui.widget.weibo.attachView.AttachPrivilegeImageView;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory;
import com.nd.weibo.WeiboEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import utils.EventAspect;

/**
 * 多图发布选图页面和预览页面的中间页
 */
public class MicroblogPicPrivilegePublishActivity extends WeiboBaseActivity implements IconLayout.OnIconClickListener, PictureDragHandler.SwapListener {

    private MultiPictureLayout multiPictureLayout;
    private LinearLayout iconContainer;
    private TextView previewText;
    private Button doneButton;
    private ScrollView scrollView;

    private PhotoViewPagerFragment photoViewPagerFragment;

    /**
     * Read from the MAX_COUNT extra, defaulting to 9, and used only in the done button label.
     */
    private int maxCount;
    /**
     * Templates offered for the current photo count; stays null when there are no photos or the
     * layout config is not loaded, and then no icons are shown.
     */
    private List<LayoutBean> layoutBeans;
    /**
     * One AttachInfo per path, each with id 0, always rebuilt from selectedPaths so the grid
     * follows its current order.
     */
    private ArrayList<AttachInfo> attachInfos = new ArrayList<>();
    /**
     * Ordered photo paths; never null after loadIntentData, and the order here is what done
     * returns.
     */
    private ArrayList<String> selectedPaths;
    private LayoutBean choosedLayoutBean = null; // 选中布局的数据模型
    /**
     * Grid cell last tapped for replacement, kept until the single-photo picker result (request
     * code 2) arrives.
     */
    private AttachPrivilegeImageView currentAttachView = null;

    private DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        protected void onDebouncedClick(View v) {
            int id=v.getId();
            if (id == R.id.tv_preview) {
                openPreview();
            } else if (id == R.id.picker_done) {
                // The result carries selectedPaths as it stands, so swaps and replacements made on
                // this page are included.
                PhotoPickerResult photoPickerResult = new PhotoPickerResult(MicroblogPicPrivilegePublishActivity.this.selectedPaths, false);
                Intent intent = new Intent();
                intent.putExtra("SELECTED_PHOTOS_V2", photoPickerResult); // 照片列表
                intent.putExtra("param_multi_pic_layout_bean", MicroblogPicPrivilegePublishActivity.this.choosedLayoutBean); // 选中布局类型
                // When a picker activity reference is held, that picker finishes with this intent
                // so the data goes past it to its caller; otherwise this activity sets its own
                // result. Either way this page then closes.
                if (PrivilegePictureManger.INSTANCE.getPhotoPickerActivityReference()!= null) {
                    PrivilegePictureManger.INSTANCE.getPhotoPickerActivityReference().finishWithResult(intent);
                } else {
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        }
    };

    private AttachViewFactory.AttachActionListener attachListener = new AttachViewFactory.AttachActionListener () {
        @Override
        public boolean onAttachClick(View view, final AttachInfo attachInfo) {

            // Grid cells are cast to AttachPrivilegeImageView; the cell is remembered so
            // onActivityResult can update it in place.
            currentAttachView = (AttachPrivilegeImageView) view;
            ArrayList<String> chooseImages = new ArrayList<>();
            chooseImages.add(attachInfo.getUri());
            // Every other selected photo is marked unselectable so a replacement cannot duplicate
            // one already in the grid. For example, with paths [a, b, c], tapping b gives
            // chooseImages [b] and cannotSelectImages [a, c].
            ArrayList<String> cannotSelectImages = new ArrayList<>(selectedPaths);
            cannotSelectImages.removeAll(chooseImages);
            PickerConfig config = new PickerConfig.Builder()
                    .setMaxCount(1)
                    .setChooseImages(chooseImages)
                    .setCannotSelectImages(cannotSelectImages)
                    .setShowCamera(true)
                    .setVideo(false)
                    .setDoneTextRes(R.string.weibo_finish)
                    .build();
            // Request code 2 is the one onActivityResult checks before it applies the replacement.
            PhotoPickerActivity.startWithConfig(MicroblogPicPrivilegePublishActivity.this, 2, config);

            return true;
        }

        @Override
        public void onAttachDelete(AttachInfo info) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded before loadLayoutBeans, which skips template lookup while multiPicLayoutes is
        // still null.
        PrivilegePictureManger.readPrivilegeLayoutPicJson();
        setContentView(R.layout.weibo_activity_pic_privelege_publish);

        loadIntentData();
        loadLayoutBeans();
        initViews();

        addIconLayouts();

        // choosedLayoutBean may have just been set to the first template by addIconLayouts when
        // the intent carried none.
        multiPictureLayout.setData(choosedLayoutBean, attachInfos, new LongClickDragListener(), attachListener,true);

        // statistic
        EventAspect.statisticsEvent(this, "social_weibo_compose_view_multilayout", null);
        EventAspect.statisticsEvent(this, "social_weibo_page_microblog_pic_privilege_publish", null);
    }

    private void loadIntentData() {
        if (getIntent() != null) {
            attachInfos.clear();
            maxCount = getIntent().getIntExtra("MAX_COUNT",9);
            choosedLayoutBean = (LayoutBean) getIntent().getSerializableExtra("param_multi_pic_layout_bean");
            // A missing photo list becomes an empty one so later size() calls and loops work.
            selectedPaths = (ArrayList<String>) getIntent().getSerializableExtra("SELECTED_PHOTOS_V2");
            if(selectedPaths == null) {
                selectedPaths = new ArrayList<>();
            }

            for(String path : selectedPaths) {
                AttachInfo attachInfo = new AttachInfo(0, path);
                attachInfos.add(attachInfo);
            }
        }
    }

    private void loadLayoutBeans() {

        // With zero photos nothing is looked up, layoutBeans stays null and addIconLayouts adds no
        // icons.
        if (selectedPaths != null && selectedPaths.size() > 0 && PrivilegePictureManger.multiPicLayoutes != null) {
            int count = selectedPaths.size();
            layoutBeans = PrivilegePictureManger.INSTANCE.getLayoutBeanConfigByCount(count);
        }
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.weibo_pic_privilege_activity_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        scrollView = ((ScrollView) findViewById(R.id.scroll_view));
        scrollView.setSmoothScrollingEnabled(true);

        multiPictureLayout = ((MultiPictureLayout) findViewById(R.id.img_grid_layout));
        // The drag handler reports finished swaps back through onSwap on this activity.
        multiPictureLayout.setOnDragListener(new PictureDragHandler(multiPictureLayout, scrollView, this));

        iconContainer = ((LinearLayout) findViewById(R.id.template_icon_container));
        previewText = (TextView) findViewById(R.id.tv_preview);
        previewText.setOnClickListener(clickListener);
        doneButton = (Button) findViewById(R.id.picker_done);
        // The label is filled with the photo count and the maximum, e.g. 4 of 9; it is set only
        // here, because this page replaces photos but never changes how many there are.
        doneButton.setText(getResources().getString(R.string.weibo_picker_done_with_count, selectedPaths.size(), maxCount));
        doneButton.setOnClickListener(clickListener);
    }

    private void addIconLayouts() {
        int totalWidth = WeiboUtils.getContentWidth(this, R.dimen.weibo_margin_xxlarge);
        // Each icon gets a fifth of the content width, so five templates fit across.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(totalWidth/5, ViewGroup.LayoutParams.MATCH_PARENT);
        if (layoutBeans != null && layoutBeans.size() != 0) {
            for(int i = 0;i < layoutBeans.size(); i++) {
                IconLayout iconLayout = new IconLayout(this, layoutBeans.get(i), this);
                // With no template from the intent, the first one is selected by default;
                // otherwise the icon whose id matches is selected. If no id matches, no icon is
                // highlighted but choosedLayoutBean is kept.
                if (choosedLayoutBean == null) {
                    if (i == 0) {
                        choosedLayoutBean = layoutBeans.get(i);
                        iconLayout.setChoosed(true);
                    }
                } else {
                    if (layoutBeans.get(i).getId().equals(choosedLayoutBean.getId())) {
                        iconLayout.setChoosed(true);
                    }
                }
                // Called after the chosen state is set so the icon shows the matching image.
                iconLayout.setImageFromDrawbleId();
                iconLayout.setLayoutParams(params);
                iconContainer.addView(iconLayout);
            }
        }
    }

    /**
     * 打开预览页面
     */
    private void openPreview() {
        ArrayList<PicInfo> previewPics = new ArrayList<>();
        int size = selectedPaths.size();

        for (int i = 0; i < size; i++) {
            String path = selectedPaths.get(i);
            PicInfo picInfo = PicInfo.newBuilder()
                    .previewUrl("file://" + path)
                    .origUrl("file://" + path)
                    .url("file://" + path)
                    .build();
            previewPics.add(picInfo);
        }

        // The opening animation starts from the grid view tagged with the first photo's file URI,
        // and paging starts at index 0; if no view carries that tag, null is passed.
        String mUri = "file://" + selectedPaths.get(0);
        final View decorView = this.getWindow().getDecorView();
        ImageView introAnimView = ( ImageView ) decorView.findViewWithTag(mUri);
        this.photoViewPagerFragment = PhotoViewPagerManager.startView(
                this,
                introAnimView,
                previewPics,
                0,
                new Callback() {
                    @Override
                    public ImageView getPreviewView(String uri) {
                        ImageView firstPictureView = null;
                        try {
                            // Finds the grid view tagged with the given URI for the pager; any
                            // exception is printed and null is returned.
                            firstPictureView = ( ImageView ) decorView.findViewWithTag(uri);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return firstPictureView;
                    }
                });
        // The bottom bar is told the total page count and follows paging through the listener
        // added once the pager view exists.
        final LocalViewActionBar bar = new LocalViewActionBar(this, false);
        bar.setTotal(previewPics.size());
        photoViewPagerFragment.setOnViewCreatedListener(new OnViewCreatedListener() {
            @Override
            public void onViewCreated(View view) {
                // The bar is added only when the pager's root is a RelativeLayout, because the
                // bottom-alignment rule needs RelativeLayout params.
                if (view != null && view instanceof RelativeLayout) {
                    RelativeLayout content = ( RelativeLayout ) view;
                    photoViewPagerFragment.addOnPageChangeListener(bar.getOnPageChangeListener());
                    content.addView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    ((RelativeLayout.LayoutParams)bar.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }
            }
        });

        this.photoViewPagerFragment.setOnPictureLongClickListenerV2(WeiboEnvironment.createLongClickListener(this));
    }

    @Override
    public void onSwap(@NonNull View viewA, @NonNull View viewB) {
        // Finds both cells' paths by value and swaps their positions in selectedPaths; e.g. [a, b,
        // c] with a and c swapped becomes [c, b, a]. The loop does not break, so a repeated path
        // resolves to its last index, and if either path is absent nothing changes.
        if (selectedPaths == null) {
            return;
        }
        if (selectedPaths.size() == 0) {
            return;
        }
        AttachInfo attachInfoA = ((AttachPrivilegeImageView)viewA).getAttachInfo();
        AttachInfo attachInfoB = ((AttachPrivilegeImageView)viewB).getAttachInfo();
        String uriA = attachInfoA.getUri();
        String uriB = attachInfoB.getUri();
        int indexA = -1;
        int indexB = -1;
        for (int i = 0; i < selectedPaths.size(); i++) {
            if (selectedPaths.get(i).equals(uriA)) {
                indexA = i;
            }
            if (selectedPaths.get(i).equals(uriB)) {
                indexB = i;
            }
        }

        if (indexA != -1 && indexB != -1) {
            Collections.swap(selectedPaths,indexA,indexB);
        }
    }

    @Override
    public void onLayoutClick(LayoutBean layoutBean) {
        // Only the icon whose id equals the clicked template's id is highlighted; all others are
        // cleared and each redraws its image.
        for(int i = 0; i < iconContainer.getChildCount();i++) {
            IconLayout iconLayout = (IconLayout) iconContainer.getChildAt(i);
            if (iconLayout.getLayoutBean().getId().equals(layoutBean.getId())) {
                iconLayout.setChoosed(true);
            } else {
                iconLayout.setChoosed(false);
            }
            iconLayout.setImageFromDrawbleId();
        }
        choosedLayoutBean = layoutBean;

        // The grid is rebuilt from selectedPaths so the current order and any replacements carry
        // over to the new template.
        attachInfos.clear();
        for (String path : selectedPaths) {
            AttachInfo attachInfo = new AttachInfo(0, path);
            attachInfos.add(attachInfo);
        }
        multiPictureLayout.setData(choosedLayoutBean, attachInfos, new LongClickDragListener(), attachListener, true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back and up both close with a canceled result and no data.
        setResult(RESULT_CANCELED, null);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-canceled single-photo result for the remembered cell is applied, using the
        // first returned path; picking the same photo again changes nothing.
        if (requestCode == 2 && resultCode != RESULT_CANCELED) {//单张
            PhotoPickerResult photoPickerResult = (PhotoPickerResult) data.getParcelableExtra("SELECTED_PHOTOS_V2");
            List<String> photoList = photoPickerResult.getPathList();
            if (photoList != null && photoList.size() > 0 && currentAttachView != null) {
                String newUri = photoList.get(0);
                String oldUri = currentAttachView.getAttachInfo().getUri();
                if (!oldUri.equals(newUri)) {
                    int index = -1;
                    // Replaces the first occurrence of the old path, keeping its position; the
                    // cell's image is updated even if the path was not found.
                    for (int i = 0; i < selectedPaths.size(); i++) {
                        if (oldUri.equals(selectedPaths.get(i))) {
                            index = i;
                            break;
                        }
                    }

                    if (index != -1) {
                        selectedPaths.set(index, newUri);
                    }
                    currentAttachView.setLocalUri(newUri);
                    return;
                }
            }
        }
    }

    private class LongClickDragListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            // The dragged view goes along as local state with an empty clip, and the original is
            // hidden so only its shadow shows while dragging.
            view.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(view), view, 0);
            view.setVisibility(View.INVISIBLE);
            return true;
        }
    }
}
