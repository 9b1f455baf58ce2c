/*
 * An ImageView for React Native that loads its picture with Glide from a source map with uri,
 * bgsrc, usecache and headers keys. setSource chooses between inline base64 data, a bundled
 * resource name when the uri has no scheme, a non-http scheme such as file or content, and an
 * http(s) request with custom headers. Only the http(s) path attaches a listener, and it reports
 * the view's size back to JavaScript through the UI manager's event dispatcher. bgsrc names a
 * bundled drawable used as placeholder; when it is not one, Glide loads it as a fallback or
 * thumbnail.
 */
package com.nd.hy.android.react.image;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.nd.hy.android.react.image.zoom.ImageEvent;
import com.nd.hy.android.react.image.zoom.ResourceDrawableIdHelper;
import com.nd.hy.android.react.image.zoom.StringUtil;
import com.nd.sdp.imapp.fix.Hack;

public class ImageViewWrapper extends ImageView {

    private boolean mInitialized = false;

    private EventDispatcher mEventDispatcher;

    private ResourceDrawableIdHelper mResourceDrawableIdHelper;

    public ImageViewWrapper(ThemedReactContext context) {
        super(context);
        // FIT_XY stretches the drawable to the view's bounds and ignores its aspect ratio.
        setScaleType(ScaleType.FIT_XY);
        // Fetched once at construction; the request listener sends its load events through it.
        mEventDispatcher = context.getNativeModule(UIManagerModule.class).getEventDispatcher();
        mResourceDrawableIdHelper = new ResourceDrawableIdHelper();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private RequestListener getRequestListener() {
        return new RequestListener<GlideUrl, GlideDrawable>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean onException(final Exception e, final com.bumptech.glide.load.model.GlideUrl model, final Target<GlideDrawable> target, final boolean isFirstResource) {
                // Returning false leaves failure handling to Glide, so no event is sent for a
                // failed load.
                return false;
            }

            @Override
            public boolean onResourceReady(final GlideDrawable resource, final com.bumptech.glide.load.model.GlideUrl model,
                                           final Target<GlideDrawable> target, final boolean isFromMemoryCache, final boolean isFirstResource) {
                // These are the view's laid-out dimensions, not the image's pixel size.
                int width = ImageViewWrapper.this.getWidth();
                int height = ImageViewWrapper.this.getHeight();
                WritableMap event = Arguments.createMap();
                event.putInt("height", height);
                event.putInt("width", width);
                ImageEvent imageEvent = new ImageEvent(getId(), SystemClock.uptimeMillis(), 2).setExtras(event);
                imageEvent.setViewImageTag(getId(), SystemClock.uptimeMillis());
                mEventDispatcher.dispatchEvent(imageEvent);
                // Returning false lets Glide still set the drawable on this view after the event
                // is sent.
                return false;
            }

        };
    }

    public void setSource(ReadableMap src) {
        // Without a context no Glide request can be built, so the call is ignored.
        if (getContext() == null) {
            return;
        }
        try {
            // Missing keys become null. usecache is read as a string, not a boolean.
            String bgsrc = src.hasKey("bgsrc") ? src.getString("bgsrc") : null;
            String uri = src.hasKey("uri") ? src.getString("uri") : null;
            String useCacheStr = src.hasKey("usecache") ? src.getString("usecache") : null;
            ReadableMap header = src.hasKey("headers") ? src.getMap("headers") : null;

            // 读取图片数据流
            if (uri != null && uri.startsWith("data:image/") && uri.contains(";base64,")) {
                // Any base64 image data prefix enters here, and the regex strips it. This returns
                // before bgsrc is used.
                Glide.with(getContext().getApplicationContext())
                        .load(Base64.decode(uri.replaceAll("data:image\\/.*;base64,", ""), Base64.DEFAULT))
                        .into(ImageViewWrapper.this);
                return;
            }

            // Stays 0 unless bgsrc or the uri resolves to a bundled drawable; the result is used
            // as the placeholder for the requests below.
            int defaultImageResId = 0;
            Drawable bgDrawable = null;
            if (StringUtil.isNotBlank(bgsrc)) {
                bgDrawable = mResourceDrawableIdHelper.getResourceDrawable(getContext().getApplicationContext(), bgsrc);
                defaultImageResId = mResourceDrawableIdHelper.getResourceresId(getContext().getApplicationContext(), bgsrc);
            }
            Uri rootUri = null;
            // true for a uri with a scheme other than http/https
            boolean isLocalUri = false;
            // A uri without a scheme, such as a bare resource name, leaves rootUri null. A parse
            // failure, including a null uri, which makes Uri.parse throw, is caught and has the
            // same effect.
            try {
                rootUri = Uri.parse(uri);
                if (rootUri.getScheme() == null) {
                    rootUri = null;
                } else if (!rootUri.getScheme().equals("http") && !rootUri.getScheme().equals("https")) {
                    isLocalUri = true;
                    try {
                        // setImageURI shows the local image at once, and Glide then loads the same
                        // uri below.
                        if (!mInitialized) {
                            setImageURI(rootUri);
                        }
                    } catch (Exception ex) {
                        // ignored, the uri is still loaded through Glide below
                    }
                }
            } catch (Exception ex) {
                // unparsable uri, handled as a resource name below
            }
            // Resource path: a drawable found for bgsrc takes priority; otherwise the uri itself
            // is looked up as a resource name.
            if (rootUri == null) {
                Uri resourceUri = mResourceDrawableIdHelper.getResourceDrawableUri(getContext().getApplicationContext(), uri);
                if (bgDrawable == null) {
                    bgDrawable = mResourceDrawableIdHelper.getResourceDrawable(getContext().getApplicationContext(), uri);
                    defaultImageResId = mResourceDrawableIdHelper.getResourceresId(getContext().getApplicationContext(), uri);
                }
                // If there is neither a drawable nor a non-blank resource uri, bgsrc is handed to
                // Glide as the source. Otherwise the resource uri is loaded with the resolved
                // placeholder.
                if (bgDrawable == null && (resourceUri == null || StringUtil.isBlank(resourceUri.toString()))) {
                    Glide.with(getContext().getApplicationContext())
                            .load(bgsrc)
                            .into(ImageViewWrapper.this);
                } else {
                    Glide.with(getContext().getApplicationContext())
                            .load(resourceUri)
                            .placeholder(defaultImageResId)
                            .into(ImageViewWrapper.this);
                }
            } else if (isLocalUri) {
                Glide.with(getContext().getApplicationContext())
                        .load(rootUri)
                        .placeholder(defaultImageResId)
                        .into(this);
            } else {
                RequestListener listener = getRequestListener();
                // Every entry of headers is copied into the request, with each value read as a
                // string.
                LazyHeaders.Builder builder = new LazyHeaders.Builder();
                Log.d("null headers", String.valueOf(header != null));
                if(header != null) {
                    final ReadableMapKeySetIterator it = header.keySetIterator();
                    Log.d("next headers", String.valueOf(it.hasNextKey()));
                    while(it.hasNextKey()) {
                        final String key = it.nextKey();
                        builder.addHeader(key, header.getString(key));
                    }
                }
                Log.d("thing",rootUri.toString());
                DrawableRequestBuilder request = Glide.with(getContext().getApplicationContext())
                        .load(new GlideUrl(rootUri.toString(), builder.build()))
                        .placeholder(defaultImageResId)
                        .listener(listener);
                // Disk caching of both source and transformed images is turned on only when
                // usecache equals "true". Any other value keeps Glide's default strategy.
                if(StringUtil.isNotBlank(useCacheStr) && useCacheStr.equals("true")){
                    request.diskCacheStrategy(DiskCacheStrategy.ALL);
                }
                // A bgsrc that is not a bundled drawable is loaded and centre-cropped as a
                // thumbnail, which shows until the full image arrives.
                if (bgsrc != null && bgDrawable == null) {
                    request.thumbnail(Glide.with(getContext().getApplicationContext())
                            .load(bgsrc)
                            .centerCrop());
                }
                request.into(ImageViewWrapper.this);
            }
        } catch (Exception ex) {
            // Any exception while building the request is only printed, so setSource never throws
            // to the caller.
            ex.printStackTrace();
        }
    }

}
