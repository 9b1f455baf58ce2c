/*
 * Static helpers that turn particle style strings into Android values and load dentry-backed
 * images with Glide. getColor and getFontSize map a short style value to a color or dimen resource
 * by building a resource name from it, and getRoundBg builds a filled rounded-rectangle
 * background. The image loaders share two Glide request builders that differ only in their
 * placeholder and error drawables. Avatars go into an ImageView with a round or rounded-corner
 * crop, and icons go either into an ImageView or, through TvTarget, onto the start side of a
 * TextView.
 */
package com.nd.sdp.userinfoview.single.internal.view.types;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.TextViewCompat;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.nd.ent.EntLog;
import com.nd.ent.EntUiUtil;
import com.nd.sdp.userinfoview.sdk.UIVException;
import com.nd.sdp.userinfoview.single.R;
import com.nd.sdp.userinfoview.single.di.UserInfoViewDagger;
import com.nd.sdp.userinfoview.single.internal.image.DentryImage;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Particle 工具库
 */
final class ParticleUtil {
    /**
     * Format patterns for resource names: a style value such as "3" becomes color3 or fontsize3,
     * which is then looked up by name in the application package.
     */
    private static final String COLOR = "color%s";
    private static final String FONTSIZE_S = "fontsize%s";
    private static final String TAG = "ParticleUtil";

    private ParticleUtil() {
    }

    /**
     * 创建头像的 request
     */
    private static DrawableRequestBuilder<DentryImage> avatarBuild(Context context) {
        // Avatar requests show the placeholder drawable both while loading and on error, then
        // crossfade to the loaded image; callers add the load source and the crop transformation.
        return Glide.with(context)
                .from(DentryImage.class)
                .fitCenter()
                .crossFade()
                .error(R.drawable.uivcs_placeholder)
                .placeholder(R.drawable.uivcs_placeholder);
    }

    /**
     * 解析 color 字符串, 以 # 开头的按颜色值解析, 否则查找对应的 color 资源
     */
    static int getColor(Context context, String color) {
        // Null or empty input yields fully transparent instead of failing.
        if (TextUtils.isEmpty(color)) {
            return Color.parseColor("#00000000");
        }
        // A leading # marks a literal color such as #FF336699, parsed by Color.parseColor; a
        // malformed literal is logged and rethrown as a UIVException carrying a localized message.
        if (color.charAt(0) == '#') {
            try {
                return Color.parseColor(color);
            } catch (Exception e) {
                UserInfoViewDagger.instance.getUserInfoViewCmp().iLog().w(TAG, EntLog.getMessage(e), e);
                throw new UIVException(context.getString(R.string.uivs_error_invalid_color));
            }
        }
        // Any other value is a resource suffix: "2" resolves the color resource named color2,
        // looked up at runtime in the application's package.
        Resources resources = context.getResources();
        @ColorRes int colorResId = resources.getIdentifier(String.format(COLOR, color), "color", context.getApplicationContext().getPackageName());
        return ResourcesCompat.getColor(resources, colorResId, null);
    }

    /**
     * 解析 fontsize 字符串, 查找对应的 dimen 资源
     */
    static float getFontSize(Context context, String fontSize) {
        // An empty size falls back to the resource fontsize4, so every particle without a size
        // gets the same default.
        if (TextUtils.isEmpty(fontSize)) {
            fontSize = "4";
        }
        Resources resources = context.getResources();
        int fontSizeId = resources.getIdentifier(String.format(FONTSIZE_S, fontSize), "dimen", context.getApplicationContext().getPackageName());
        // getDimension returns the dimen converted to pixels for the current display metrics.
        return resources.getDimension(fontSizeId);
    }

    /**
     * 创建圆角背景图
     *
     * @param cornerRadius 圆角弧度
     * @param color        填充颜色
     * @return 背景图
     */
    @NonNull
    static ShapeDrawable getRoundBg(float cornerRadius, int color) {
        ShapeDrawable drawable = new ShapeDrawable();
        // RoundRectShape takes an x and a y radius for each corner, so eight equal values round
        // all four corners alike; the null inset and inner radii give a solid fill rather than a
        // ring.
        float[] radii = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                cornerRadius, cornerRadius, cornerRadius, cornerRadius};
        drawable.setShape(new RoundRectShape(radii, null, null));
        drawable.getPaint().setColor(color);
        return drawable;
    }

    /**
     * 创建image的 request
     */
    private static DrawableRequestBuilder<DentryImage> iconBuild(Context context) {
        // Same setup as avatarBuild, but uivcs_error_100 serves as both the placeholder and the
        // error image.
        return Glide.with(context)
                .from(DentryImage.class)
                .fitCenter()
                .crossFade()
                .error(R.drawable.uivcs_error_100)
                .placeholder(R.drawable.uivcs_error_100);
    }


    /**
     * 加载用户的 Avatar
     */
    static void loadAvatar(long dentryId, ImageView image, String shape) {
        Context context = image.getContext();
        DrawableRequestBuilder<DentryImage> builder = avatarBuild(context).load(new DentryImage(dentryId));
        // Only the exact string fillet picks rounded corners, with a 5 dp radius converted to
        // pixels and no margin; any other shape, including null, crops to a circle.
        if ("fillet".equals(shape)) {
            int radius = EntUiUtil.dip2px(context, 5);
            builder = builder.bitmapTransform(new RoundedCornersTransformation(context, radius, 0));
        } else {
            builder = builder.bitmapTransform(new CropCircleTransformation(context));
        }
        builder.into(new GlideDrawableImageViewTarget(image));
    }

    /**
     * 加载Image
     */
    static void loadIcon(String dentryId, ImageView image) {
        Context context = image.getContext();
        GlideDrawableImageViewTarget target = new GlideDrawableImageViewTarget(image);
        iconBuild(context).load(new DentryImage(dentryId)).into(target);
    }

    /**
     * 加载 Image 到 TextView 的起始位置
     */
    static void loadIcon(String dentryId, TextView textView, int iconSize) {
        Context context = textView.getContext();
        // Requests the image at iconSize by iconSize pixels and shows it as the start compound
        // drawable of the text view.
        TvTarget target = new TvTarget(iconSize, textView);
        iconBuild(context).load(new DentryImage(dentryId)).into(target);
    }

    /**
     * Glide target that shows each loading stage (placeholder, error image, final image) as the
     * start compound drawable of a TextView. Each callback first sets the drawable's bounds to an
     * iconSize square, because setCompoundDrawablesRelative uses whatever bounds the drawable
     * already has. The relative variant puts the icon on the right in right-to-left layouts.
     */
    private final static class TvTarget<Z extends GlideDrawable> extends SimpleTarget<Z> {
        private final TextView mTextView;
        private final int      mIconSize;

        private TvTarget(int iconSize, TextView textView) {
            // Passing iconSize as both width and height makes Glide size the image to that square
            // rather than to the view.
            super(iconSize, iconSize);
            this.mTextView = textView;
            this.mIconSize = iconSize;
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            errorDrawable.setBounds(0, 0, mIconSize, mIconSize);
            TextViewCompat.setCompoundDrawablesRelative(mTextView, errorDrawable, null, null, null);
        }

        @Override
        public void onLoadStarted(Drawable placeholder) {
            placeholder.setBounds(0, 0, mIconSize, mIconSize);
            TextViewCompat.setCompoundDrawablesRelative(mTextView, placeholder, null, null, null);
        }

        @Override
        public void onResourceReady(Z resource, GlideAnimation<? super Z> glideAnimation) {
            resource.setBounds(0, 0, mIconSize, mIconSize);
            TextViewCompat.setCompoundDrawablesRelative(mTextView, resource, null, null, null);
        }
    }
}
