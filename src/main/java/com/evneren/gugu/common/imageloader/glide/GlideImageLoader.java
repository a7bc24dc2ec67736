/*
 * Loads images through Glide on behalf of the app's ImageLoader abstraction. Each load turns an
 * ImageParams into a GlideRequests bound to the params' target (activity, fragment, context or
 * view). Apart from the progress variant, it also builds a RequestOptions in getRequestOptions,
 * which calls checkScaleType and checkPixelConfig to fill in scale and decode format. The request
 * then goes into a caller-supplied target, a GuGuGlideTarget wrapping the image view, or a
 * CustomTarget that reports progress. Asynchronous loads that start a request return a
 * GlideImageLoaderTarget pairing the request manager with that target, while the synchronous forms
 * block on Glide's future and return the decoded result.
 */
package com.evneren.gugu.common.imageloader.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.Transition;
import com.evneren.gugu.common.imageloader.ImageLoader;
import com.evneren.gugu.common.imageloader.ImageParams;
import com.evneren.gugu.common.imageloader.ImageProgressListener;
import com.evneren.gugu.common.imageloader.ImageType;
import com.evneren.gugu.common.imageloader.glide.okhttp.ProgressInterceptor;
import com.evneren.gugu.common.imageloader.glide.transform.CircleCropTransformation;
import com.evneren.gugu.common.imageloader.glide.transform.RoundCornerTransformation;
import com.evneren.gugu.rts.RtsManager;
import com.evneren.lib.base.AppLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class GlideImageLoader extends ImageLoader {
    private static final String TAG = "GlideImageLoader";

    /**
     * Resolves the request manager from the params' target; the Object overload below decides
     * which target types are accepted.
     */
    @Nullable
    private GlideRequests getGlideRequests(ImageParams params) {
        return getGlideRequests(params.getTarget());
    }

    /**
     * Picks the GlideApp.with overload for the runtime type of target. FragmentActivity is tested
     * before Activity, and Activity before Context, because each is a subtype of the next, so the
     * most specific overload is chosen. A target of any other type, including null, gives null.
     * Any exception thrown while binding is logged and also turned into null, so callers treat
     * both cases as "cannot load".
     */
    @Nullable
    private GlideRequests getGlideRequests(Object target) {
        try {
            if (target instanceof FragmentActivity) {
                return GlideApp.with(((FragmentActivity) target));
            }
            if (target instanceof Activity) {
                return GlideApp.with((Activity) target);
            }
            if (target instanceof Context) {
                return GlideApp.with((Context) target);
            }
            if (target instanceof Fragment) {
                return GlideApp.with((Fragment) target);
            }
            if (target instanceof android.app.Fragment) {
                return GlideApp.with((android.app.Fragment) target);
            }
            if (target instanceof View) {
                return GlideApp.with((View) target);
            }
            return null;
        } catch (Exception e) {
            AppLog.error(e);
            return null;
        }
    }

    /**
     * Convenience form: the image view is both the lifecycle target and the display target,
     * maxWidth and maxHeight become the override size, and the disk cache keeps both source data
     * and decoded resources (ALL).
     */
    @Override
    public GlideImageLoaderTarget loadImage(ImageView imageView, Object image, int maxWidth, int maxHeight) {
        ImageParams.Builder imageBuilder = new ImageParams.Builder(imageView);
        imageBuilder.load(image).targetView(imageView).width(maxWidth).height(maxHeight).cacheStrategy(DiskCacheStrategy.ALL);
        return loadImage(imageBuilder.build());
    }

    @Override
    public GlideImageLoaderTarget loadImage(ImageParams params) {
        // At least one display target is required; with none there is nothing to load into or
        // clear, so the call returns null.
        ImageView imageView = params.getImageView();
        Target drawableTarget = params.getDrawableTarget();
        Target bitmapTarget = params.getBitmapTarget();
        if (imageView == null && drawableTarget == null && bitmapTarget == null) {
            return null;
        }
        // A null URL is treated as a clear request. Glide clears the first target present, in the
        // order image view, drawable target, bitmap target, and the call returns null without
        // loading.
        final Object target = params.getUrl();
        if (target == null) {
            final GlideRequests glideRequests = getGlideRequests(params);
            if (glideRequests != null) {
                if (imageView != null) {
                    glideRequests.clear(imageView);
                } else if (drawableTarget != null){
                    glideRequests.clear(drawableTarget);
                } else {
                    glideRequests.clear(bitmapTarget);
                }
            }
            return null;
        }

        final ImageType imageType = params.getType();
        final RequestOptions requestOptions = getRequestOptions(params);
        GlideRequests glideRequests = getGlideRequests(params);
        if (glideRequests == null) {
            return null;
        }
        // The image type picks the Glide resource class. DRAWABLE and BITMAP use a caller-supplied
        // target and wrap the image view only when none was given. GIF and every other type always
        // wrap the image view, so any supplied targets are ignored for them.
        switch (imageType) {
            case DRAWABLE:
                if (drawableTarget == null) {
                    drawableTarget = new GuGuGlideTarget<>(imageView);
                }
                // Only a GuGuGlideTarget receives the params; a caller's own Target gets the load
                // without them.
                if (drawableTarget instanceof GuGuGlideTarget) {
                    ((GuGuGlideTarget) drawableTarget).setImageParams(params);
                }
                glideRequests.asDrawable()
                        .load(target)
                        .apply(requestOptions)
                        .into(drawableTarget);
                // The returned handle pairs the request manager with the exact target the load
                // went into.
                return new GlideImageLoaderTarget(glideRequests, drawableTarget);
            case BITMAP:
                if (bitmapTarget == null) {
                    bitmapTarget = new GuGuGlideTarget<>(imageView);
                }
                if (bitmapTarget instanceof GuGuGlideTarget) {
                    ((GuGuGlideTarget) bitmapTarget).setImageParams(params);
                }
                glideRequests.asBitmap()
                        .load(target)
                        .apply(requestOptions)
                        .into(bitmapTarget);
                return new GlideImageLoaderTarget(glideRequests, bitmapTarget);
            case GIF:
                GuGuGlideTarget gifTarget = new GuGuGlideTarget<>(imageView);
                gifTarget.setImageParams(params);
                glideRequests.asGif()
                        .load(target)
                        .apply(requestOptions)
                        .into(gifTarget);
                return new GlideImageLoaderTarget(glideRequests, gifTarget);
            default:
                GuGuGlideTarget defaultTarget = new GuGuGlideTarget<>(imageView);
                defaultTarget.setImageParams(params);
                glideRequests.load(target)
                        .apply(requestOptions)
                        .into(defaultTarget);
                return new GlideImageLoaderTarget(glideRequests, defaultTarget);
        }
    }

    @NonNull
    private RequestOptions getRequestOptions(ImageParams params) {
        boolean isGif = false;
        final Object glideUrl = params.getUrl();
        DiskCacheStrategy strategy = params.getCacheStrategy();

        if (glideUrl instanceof String) {
            String url = (String) glideUrl;
            if (!TextUtils.isEmpty(url)
                    && (url.toLowerCase().contains("webp"))) {
                isGif = true;
                strategy = DiskCacheStrategy.DATA;
            }
        } else if (glideUrl instanceof Uri) {
            Uri uri = (Uri) glideUrl;
            String path = uri.getPath();
            String query = uri.getQuery();
            if ((!TextUtils.isEmpty(path) && (path.toLowerCase().contains("webp")))
                    || (!TextUtils.isEmpty(query) && (query.toLowerCase().contains("webp")))
                    ) {
                isGif = true;
                strategy = DiskCacheStrategy.DATA;
            }
        }
        final RequestOptions requestOptions = new RequestOptions();
        requestOptions.diskCacheStrategy(strategy);
        // The RtsManager load-image strategy overrides the per-request flag: when it asks to skip
        // the image cache, every load bypasses the memory cache whatever params say.
        if (RtsManager.getLoadImageRTStrategy().getSkipImageCache()) {
            requestOptions.skipMemoryCache(true);
        } else {
            requestOptions.skipMemoryCache(params.isSkipMemoryCache());
        }
        int width = params.getOutWidth();
        int height = params.getOutHeight();
        // The size is overridden when either side is positive, and both values pass through
        // unchanged; for example 300 by 0 calls override(300, 0).
        if (width > 0 || height > 0) {
            requestOptions.override(width, height);
        }
        // checkScaleType both sets the scale transform on requestOptions and returns the matching
        // transformation object, which is reused below for the webp options and as the head of the
        // combined transform.
        final Transformation<Bitmap> bitmapTransformation =
                checkScaleType(params.getScaleType(), params.getImageView(), requestOptions);
        requestOptions.downsample(params.getDownsampleStrategy());
        checkPixelConfig(params, requestOptions);

        // Zero means "no resource" for both the placeholder and the error drawable.
        if (params.getPlaceHolderRes() != 0) {
            requestOptions.placeholder(params.getPlaceHolderRes());
        }
        if (params.getErrorRes() != 0) {
            requestOptions.error(params.getErrorRes());
        }

        // Crossfade and other animations are suppressed unless the params ask for a fade.
        if (!params.isUseFade()) {
            requestOptions.dontAnimate();
        }

        // The caller's transformation goes first, in place of the scale transform (a focus crop
        // scales itself), so the circle or corner shape below is applied to its result.
        final List<Transformation<Bitmap>> transformation = new ArrayList<>();
        if (params.getTransformation() != null) {
            transformation.add((Transformation<Bitmap>) params.getTransformation());
        }

        // For webp URLs the scale transform is also registered as optional, both for bitmaps and,
        // wrapped in WebpDrawableTransformation, for WebpDrawable results, so animated webp frames
        // are scaled the same way as still images.
        if (isGif) {
            requestOptions.optionalTransform(bitmapTransformation);
            requestOptions.optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(bitmapTransformation));
        }

        // Circle crop takes precedence; otherwise a corner radius or a border size above zero adds
        // a RoundCornerTransformation instead.
        if (params.isCircleCrop()) {
            transformation.add(new CircleCropTransformation(params.getBorderSize(), params.getBorderColor()));
        } else if (params.getCornerRadius() > 0 || params.getBorderSize() > 0) {
            transformation.add(new RoundCornerTransformation(
                    params.getCornerRadius(),
                    0,
                    params.getBorderSize(),
                    params.getBorderColor()
            ));
        }

        // Worked cases: circle crop with no caller transform gives [scale transform, CircleCrop];
        // caller transform T with corner radius 8 gives [T, RoundCorner]; T alone gives [T]. An
        // empty list leaves only the scale transform that checkScaleType set.
        if (transformation.size() > 0) {
            // Without a caller's transformation the scale transform goes first, so the shape
            // keeps the requested crop or scale.
            if (params.getTransformation() == null) {
                transformation.add(0, bitmapTransformation);
            }
            requestOptions.apply(RequestOptions.bitmapTransform(
                    new MultiTransformation<>(transformation)));
        }

        // A signature key becomes part of Glide's cache key, so changing it makes the same URL
        // load as a new image.
        if (params.getSignatureKey() != null) {
            requestOptions.signature(params.getSignatureKey());
        }
        return requestOptions;
    }

    /**
     * An explicit scale type in params wins; otherwise the image view's own type is used. Only
     * CENTER_CROP, CENTER_INSIDE and FIT_CENTER map to their Glide counterparts. Any other type,
     * or none at all, falls back to fit center, so FIT_XY, for example, loads as FIT_CENTER.
     */
    private Transformation<Bitmap> checkScaleType(ImageView.ScaleType scaleType,
                                     @Nullable ImageView imageView,
                                     RequestOptions requestOptions) {
        if (scaleType == null) {
            scaleType = (imageView == null) ? null : imageView.getScaleType();
        }
        if (scaleType != null) {
            switch (scaleType) {
                case CENTER_CROP:
                    requestOptions.centerCrop();
                    return new CenterCrop();
                case CENTER_INSIDE:
                    requestOptions.centerInside();
                    return new CenterInside();
                case FIT_CENTER:
                    requestOptions.fitCenter();
                    return new FitCenter();
            }
        }
        requestOptions.fitCenter();
        return new FitCenter();
    }

    /**
     * Every pixel config except ARGB_8888 prefers RGB_565, which uses two bytes per pixel instead
     * of four and has no alpha channel.
     */
    private void checkPixelConfig(ImageParams params, RequestOptions requestOptions) {
        switch (params.getPixelConfig()) {
            default:
                requestOptions.format(DecodeFormat.PREFER_RGB_565);
                break;
            case ARGB_8888:
                requestOptions.format(DecodeFormat.PREFER_ARGB_8888);
                break;
        }
    }

    /**
     * Progress form: it always uses DiskCacheStrategy.RESOURCE and takes only the size and custom
     * transformation from config. Placeholders, scale type and cache flags in config are not
     * applied.
     */
    @Override
    public GlideImageLoaderTarget loadImage(ImageParams config, final ImageProgressListener listener) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        if (config.getOutHeight() > 0 || config.getOutWidth() > 0) {
            requestOptions.override(config.getOutWidth(), config.getOutHeight());
        }
        Transformation<Bitmap> transformation = (Transformation<Bitmap>) config.getTransformation();
        if (transformation != null) {
            requestOptions.transform(transformation);
        }
        GlideRequests glideRequests = getGlideRequests(config);
        if (glideRequests == null) {
            return null;
        }
        // Progress is reported through ProgressInterceptor keyed by the URL string, so only String
        // URLs get progress callbacks. The listener is registered before the load starts so that
        // the earliest bytes are already tracked.
        if (config.getUrl() instanceof String) {
            ProgressInterceptor.addListener((String) config.getUrl(), listener);
        }
        CustomTarget<Bitmap> target = glideRequests.asBitmap()
                .load(config.getUrl())
                .apply(requestOptions)
                .into(
                        new CustomTarget<Bitmap>() {
                            @Override
                            public void onLoadStarted(Drawable placeholder) {
                                super.onLoadStarted(placeholder);
                                if (listener != null) {
                                    listener.onStart();

                                }
                            }

                            // On success and on failure, the interceptor entry is removed only
                            // when a listener was given, while onLoadCleared below removes it in
                            // every case.
                            @Override
                            public void onResourceReady(@NonNull Bitmap bitmap, Transition<? super Bitmap> glideAnimation) {
                                if (listener != null) {
                                    listener.onCompleted(bitmap);
                                    if (config.getUrl() instanceof String) {
                                        ProgressInterceptor.removeListener((String) config.getUrl());
                                    }
                                }
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                                if (config.getUrl() instanceof String) {
                                    ProgressInterceptor.removeListener((String) config.getUrl());
                                }
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                if (listener != null) {
                                    listener.onFailed();
                                    if (config.getUrl() instanceof String) {
                                        ProgressInterceptor.removeListener((String) config.getUrl());
                                    }
                                }
                            }
                        }
                );
        // Clearing this target through glideRequests fires onLoadCleared, which drops the progress
        // entry for the URL.
        return new GlideImageLoaderTarget(glideRequests, target);
    }

    @Override
    public void clear() {
    }

    /**
     * Only loads into an image view are cleared here; params without one leave any running request
     * untouched.
     */
    @Override
    public void clear(ImageParams params) {
        if (params.getImageView() != null) {
            GlideRequests glideRequests = getGlideRequests(params);
            if (glideRequests != null) {
                glideRequests.clear(params.getImageView());
            }
        } else {
            params.getUrl();
        }
    }

    /**
     * Runs the full option pipeline and blocks the calling thread on Glide's future until the
     * bitmap is ready. A null or empty string URL returns null at once, and a failed load surfaces
     * as ExecutionException from get().
     */
    @Override
    public Bitmap loadBitmapSync(ImageParams params) throws ExecutionException, InterruptedException {
        final Object url = params.getUrl();
        if (url == null
                || (url instanceof String && TextUtils.isEmpty((String) url))) {
            return null;
        }
        final RequestOptions requestOptions = getRequestOptions(params);
        GlideRequests glideRequests = getGlideRequests(params);
        if (glideRequests == null) {
            return null;
        }
        return glideRequests
                .asBitmap()
                .apply(requestOptions)
                .load(url)
                .submit()
                .get();
    }

    /**
     * Same as loadBitmapSync but decodes to Glide's default Drawable type. It has no empty-URL
     * check, so the URL goes to Glide as given.
     */
    @Override
    public Drawable loadDrawableSync(ImageParams params) throws ExecutionException, InterruptedException {
        final RequestOptions requestOptions = getRequestOptions(params);
        GlideRequests glideRequests = getGlideRequests(params);
        if (glideRequests == null) {
            return null;
        }
        return glideRequests
                .load(params.getUrl())
                .apply(requestOptions)
                .submit()
                .get();
    }
}
