/*
 * Test screen with one button per collection action: opening two collection screens, adding a
 * link, text, image or video collection, and deleting the most recently added one. Each add button
 * builds a filled-in collection object inside an IAddCollection and hands it to addCollection.
 * addCollection runs the EleCollectionUitl call on the IO scheduler and reports the outcome on the
 * main thread through showMessage. A successful add stores the returned id in mCollectionId, and
 * the delete button sends that id, so deleting works only after an add has succeeded in the same
 * fragment instance.
 */
package com.nd.ele.collection.view.sample;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.nd.ele.collection.R;
import com.nd.ele.collection.data.ImageCollection;
import com.nd.ele.collection.data.LinkCollection;
import com.nd.ele.collection.data.ResultEntry;
import com.nd.ele.collection.data.TextCollection;
import com.nd.ele.collection.data.VideoCollection;
import com.nd.ele.collection.util.EleCollectionUitl;
import com.nd.ele.collection.view.base.BaseFragment;
import com.nd.ele.collection.view.base.SchedulerFactory;
import com.nd.ele.collection.view.my.MyCollectionListActivity;
import com.nd.module_collections.sdk.bean.Capture;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;

public class SampleTestFragment extends BaseFragment {
    /**
     * Prefix joined with TRAIN_ID to form the source id of the sample link collection.
     */
    public final static String E_TRAIN_COLLECT = "eLearning-e-train-";
    public static final String TRAIN_ID = "6fff5245-70db-4732-a9ec-78879b78a3e7";

    /**
     * Id returned by the latest successful add, written in the main-thread subscriber. It stays 0
     * until then, and the delete button treats 0 as invalid. It is read again on the IO thread
     * when a delete request runs.
     */
    public long mCollectionId;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        // Listeners are bound only after the base class's afterCreate has run, because
        // bindListeners looks up the buttons with findView.
        bindListeners();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_collect_sample_fragment_test;
    }

    /**
     * Runs addCollection.getCollectionObse off the main thread and shows the result as a message.
     * A null argument does nothing.
     */
    private void addCollection(final IAddCollection addCollection) {
        if (addCollection == null) {
            return;
        }

        // defer postpones the call to getCollectionObse until subscription, so the synchronous
        // request runs on the IO scheduler. A bare Observable.just would evaluate it at once on
        // the clicking thread.
        Observable.defer(new Func0<Observable<ResultEntry>>() {
            @Override
            public Observable<ResultEntry> call() {
                return Observable.just(addCollection.getCollectionObse());
            }
        }).subscribeOn(SchedulerFactory.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResultEntry>() {
                    @Override
                    public void call(ResultEntry result) {
                        // On success the new id replaces any earlier one, so delete always targets
                        // the latest add. On failure the entry's own message is shown.
                        if (result.isSuccess()) {
                            mCollectionId = result.getCollectionId();
                            showMessage("收藏成功");
                        } else {
                            showMessage(result.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Exceptions from the request end up here, and their message text is
                        // shown.
                        showMessage(throwable.getMessage());
                    }
                });
    }

    @SuppressWarnings("convertToLambdaCanBeIgnored")
    private void bindListeners() {
        // Each findView result is cast to Button, so these layout ids must refer to Button views.
        Button btnCollectionList = (Button) findView(R.id.btn_ele_collection_list);
        btnCollectionList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyCollectionListActivity.launch(getContext());
            }
        });

        Button btnSocialCollection = (Button) findView(R.id.btn_social_collection_list);
        btnSocialCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the collection screen through EleCollectionUitl, passing the host activity
                // rather than a plain context.
                EleCollectionUitl.goCollectionsActivity(getActivity());
            }
        });

        Button btnLinkCollection = (Button) findView(R.id.btn_add_link_collection);
        btnLinkCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCollection(new IAddCollection() {
                    @Override
                    public ResultEntry getCollectionObse() {
                        LinkCollection link = new LinkCollection();
                        // Appending the current time in milliseconds gives each added link a
                        // different title.
                        link.setTitle("跳转 " + System.currentTimeMillis());
                        link.setIcon("http://pic2.cxtuku.com/00/14/60/b2517dacae51.jpg");
                        link.setText("跳转收藏主页 <img src=\"http://${cs_host}/v0.1/download?path=/qa_content_demo_cs/train/1326/webconfirm.png\" /> 测试跳转收藏主页测试跳转收藏主页测试跳转收藏主页测试跳转收藏主页测试跳转收藏主页测试跳转收藏主页测试跳转收藏主页测试跳转收藏主页测试跳转收藏主页测试");
                        link.setLink("cmp://com.nd.social.collection/collection_main_page?tag=%s");
                        link.setLinkWeb("http://webfront.test.example/onetest/train/ee2aceea-4ad8-45b3-bdfe-1e2d818a6331");
                        link.setImgUrl("dentryid://c83ee0f8-5bc3-4943-9f24-a98b57efc125");
                        // The source id is the prefix followed directly by the train id; the
                        // prefix's trailing hyphen is the only separator.
                        link.setSourceId(E_TRAIN_COLLECT + TRAIN_ID);

                        return EleCollectionUitl.addLinkCollection(getContext(), link);
                    }
                });
            }
        });

        Button btnDeleteCollection = (Button) findView(R.id.btn_delete_collection);
        btnDeleteCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mCollectionId is 0 until an add succeeds, so this check stops a delete request
                // from being sent without an id.
                if (mCollectionId <= 0) {
                    showMessage("collection id invalid!");
                    return;
                }

                Observable.defer(new Func0<Observable<ResultEntry>>() {
                    @Override
                    public Observable<ResultEntry> call() {
                        // mCollectionId is read when the deferred call runs on the IO thread, not
                        // at the moment the button was tapped.
                        return Observable.just(EleCollectionUitl.deleteCollection(getContext(), mCollectionId));
                    }
                }).subscribeOn(SchedulerFactory.getIoScheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<ResultEntry>() {
                            @Override
                            public void call(ResultEntry entry) {
                                // The stored id is kept after a successful delete, so tapping
                                // again sends the same id and shows whatever the call returns.
                                if (entry.isSuccess()) {
                                    showMessage("取消收藏成功");
                                } else {
                                    showMessage(entry.getMessage());
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                showMessage(e.getMessage());
                            }
                        });
            }
        });

        Button btnTextCollection = (Button) findView(R.id.btn_add_text_collection);
        btnTextCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCollection(new IAddCollection() {
                    @Override
                    public ResultEntry getCollectionObse() {
                        // Only title, icon and text are set for the text sample.
                        TextCollection link = new TextCollection();
                        link.setTitle("文本");
                        link.setIcon("http://pic2.cxtuku.com/00/14/60/b2517dacae51.jpg");
                        link.setText("文本测试");

                        return EleCollectionUitl.addTextCollection(getContext(), link);
                    }
                });
            }
        });

        Button btnImageCollection = (Button) findView(R.id.btn_add_image_collection);
        btnImageCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCollection(new IAddCollection() {
                    @Override
                    public ResultEntry getCollectionObse() {
                        // The image sample sets a file name, a mime value and a dentryid image
                        // path in addition to the title and icon.
                        ImageCollection link = new ImageCollection();
                        link.setTitle("图片");
                        link.setIcon("http://pic2.cxtuku.com/00/14/60/b2517dacae51.jpg");
                        link.setFileName("sf");
                        link.setMime("jpg");
                        link.setImagePath("dentryid://c83ee0f8-5bc3-4943-9f24-a98b57efc125");

                        return EleCollectionUitl.addImageCollection(getContext(), link);
                    }
                });
            }
        });

        Button btnVideoCollection = (Button) findView(R.id.btn_add_video_collection);
        btnVideoCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCollection(new IAddCollection() {
                    @Override
                    public ResultEntry getCollectionObse() {
                        VideoCollection link = new VideoCollection();
                        link.setTitle("视频");
                        link.setIcon("http://pic2.cxtuku.com/00/14/60/b2517dacae51.jpg");
                        link.setMime("mp4");
                        // 1024 * 1024 gives 1,048,576 for the file size, and 60 * 1000 gives
                        // 60,000 for the duration.
                        link.setFileSize(1024 * 1024);
                        link.setDura(60 * 1000);
                        link.setVideoPath("dentryid://7fa222fd-9808-48a0-9859-77a4cd8bd5ce");

                        // The SDK Capture object has its public fields assigned directly and is
                        // attached to the video before the add call.
                        Capture capture = new Capture();
                        capture.image = "cdea51e4-607b-4df5-a4d2-736ff7c19094";
                        capture.mime = "mp4";
                        capture.width = 240;
                        capture.height = 240;
                        capture.size = 1024 * 1024;
                        capture.alt = "alt";
                        capture.md5 = "bcb31b38e4c016918181e3823de23d34";
                        link.setCapture(capture);
                        return EleCollectionUitl.addVideoCollection(getContext(), link);
                    }
                });
            }
        });

    }

}
