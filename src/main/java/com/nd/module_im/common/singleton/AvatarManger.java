/*
 * Shows avatars through Universal Image Loader under one rule. Only a person (EntityGroupType.P2P
 * or MessageEntity.PERSON) whose uri parses as a long gets a content-service URL at SIZE_80;
 * anything else gets a bundled default drawable. displayAvatar goes through display, which either
 * sets the drawable at once or hands the URL to the loader. getAvatarBitmapObservable loads the
 * same URL synchronously on the io scheduler and falls back to decoding the drawable. removeCache
 * drops the URL from the loader's memory and disk caches.
 */
package com.nd.module_im.common.singleton;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.module_im.R;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.concurrent.Callable;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * The avatars of the IM pages: a person's from the content service; a group, agent or public
 * number shows its default image.
 */
public enum AvatarManger {
    /**
     * The single enum constant is the singleton and holds no fields; the image caches live in the
     * shared ImageLoader.
     */
    instance;

    public void displayAvatar(EntityGroupType type, String uri, ImageView view, boolean circle) {
        // A non-P2P type passes a null uri, so the group default is set without any request. A P2P
        // avatar also passes the group default into the loader's display options.
        display(type == EntityGroupType.P2P ? uri : null, view, circle, R.drawable.im_chat_default_group_avatar);
    }

    public void displayAvatar(MessageEntity entity, String uri, ImageView view, boolean circle) {
        display(entity == MessageEntity.PERSON ? uri : null, view, circle, R.drawable.contentservice_ic_circle_default);
    }

    /** The avatar as a picture (a person's from the content service, else the default image). */
    public Observable<Bitmap> getAvatarBitmapObservable(EntityGroupType type, final Context context, String uri) {
        final String url = personUrl(type == EntityGroupType.P2P ? uri : null);
        // Unlike displayAvatar with an EntityGroupType, a person here falls back to the circle
        // default and anything else to the group default.
        final int defaultImage = type == EntityGroupType.P2P ? R.drawable.contentservice_ic_circle_default
                : R.drawable.im_chat_default_group_avatar;
        return Observable.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() {
                Bitmap bitmap = null;
                if (url != null) {
                    ImageLoader loader = ImageLoader.getInstance();
                    // ImageLoader is a process-wide singleton that must be initialised before
                    // loading. If no one has done so yet, it is initialised here with defaults
                    // from the application context.
                    if (!loader.isInited()) {
                        loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
                    }
                    bitmap = loader.loadImageSync(url);
                }
                // A null load and a non-person both end in decoding the default drawable for this
                // type.
                return bitmap != null ? bitmap : BitmapFactory.decodeResource(context.getResources(), defaultImage);
            }
        }).subscribeOn(Schedulers.io());
    }

    /** Forgets the shown image of that avatar, so that it is fetched again. */
    public void removeCache(EntityGroupType type, String uri) {
        String url = personUrl(type == EntityGroupType.P2P ? uri : null);
        // loader(null) never initialises the loader, so nothing is cleared until it has been
        // initialised by a display or bitmap call.
        if (url != null && loader(null).isInited()) {
            MemoryCacheUtils.removeFromCache(url, loader(null).getMemoryCache());
            loader(null).getDiskCache().remove(url);
        }
    }

    private void display(String personUri, ImageView view, boolean circle, int defaultImage) {
        String url = personUrl(personUri);
        if (url == null) {
            view.setImageResource(defaultImage);
            return;
        }
        loader(view).displayImage(url, view, ContentServiceAvatarManager.getDisplayOptions(circle, defaultImage));
    }

    private static String personUrl(String uri) {
        try {
            // A uri that is not a decimal long, for example "abc", gives null and so the default
            // image. The uri "12345" becomes the SIZE_80 display URL for id 12345.
            return uri == null ? null : ContentServiceAvatarManager.getDisplayUri(Long.parseLong(uri), CsManager.CS_FILE_SIZE.SIZE_80);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static ImageLoader loader(ImageView view) {
        ImageLoader loader = ImageLoader.getInstance();
        // On first use the loader is initialised with defaults from the view's application
        // context. With a null view, an uninitialised loader is returned as it is.
        if (!loader.isInited() && view != null) {
            loader.init(ImageLoaderConfiguration.createDefault(view.getContext().getApplicationContext()));
        }
        return loader;
    }
}
