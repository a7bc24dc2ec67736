/*
 * Wraps Glide's RequestBuilder so that every chained option call returns GlideRequest instead of
 * the base builder type, which lets the project's crop calls sit anywhere in a chain. Each
 * override calls the base method and casts the result back. The cast holds because the base
 * returns this builder or a copy of it, and both are GlideRequest at runtime. New requests start
 * in GlideRequests.as. The crop methods at the end hand this builder to GuguGlideExtension, which
 * attaches a CropTransformation and returns the builder for the same cast.
 */
package com.evneren.gugu.common.imageloader.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;

/**
 * TranscodeType is the resource class the request finally delivers, such as Drawable, Bitmap or
 * File. Every chained method keeps it fixed except getDownloadOnlyRequest, which builds a File
 * request.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    @Override
    public GlideRequest<TranscodeType> load(Bitmap bitmap) {
        // Unchecked cast back to the subclass. Without this override the call would return a plain
        // RequestBuilder, and callers could no longer chain crop after load.
        return (GlideRequest<TranscodeType>) super.load(bitmap);
    }

    @Override
    public GlideRequest<TranscodeType> load(Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.load(drawable);
    }

    @Override
    public GlideRequest<TranscodeType> load(Uri uri) {
        return (GlideRequest<TranscodeType>) super.load(uri);
    }

    @Override
    public GlideRequest<TranscodeType> load(File file) {
        return (GlideRequest<TranscodeType>) super.load(file);
    }

    @Override
    public GlideRequest<TranscodeType> load(Integer resourceId) {
        return (GlideRequest<TranscodeType>) super.load(resourceId);
    }

    @Override
    public GlideRequest<TranscodeType> load(Object model) {
        // Catch-all model overload. Java picks the more specific overloads here at compile time,
        // so only models of other static types land in this one.
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    @Override
    public GlideRequest<TranscodeType> load(String string) {
        return (GlideRequest<TranscodeType>) super.load(string);
    }

    @Deprecated
    @Override
    public GlideRequest<TranscodeType> load(URL url) {
        // Overridden only so that callers of the deprecated base overload keep the GlideRequest
        // chain.
        return (GlideRequest<TranscodeType>) super.load(url);
    }

    @Override
    public GlideRequest<TranscodeType> load(byte[] model) {
        // Unless disk caching or memory-cache skipping was set earlier in the chain, the base
        // turns both off for byte array models.
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    /**
     * Copy constructor that starts a request for a new transcode class from an existing builder
     * and carries over its model and options. getDownloadOnlyRequest uses it to turn this request
     * into a File request.
     */
    GlideRequest(Class<TranscodeType> transcodeClass, RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * Package-private. GlideRequests.as uses it to start each new request bound to that manager.
     */
    GlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    protected GlideRequest<File> getDownloadOnlyRequest() {
        // Called by the base download paths. It builds a GlideRequest<File> so those chains keep
        // the crop methods too, then applies the library's download-only options.
        return new GlideRequest<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }

    @Override
    public GlideRequest<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        // The base rejects multipliers below 0 or above 1. For example, 0.5 on a 400x300 target
        // loads at 200x150.
        return (GlideRequest<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (GlideRequest<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @Override
    public GlideRequest<TranscodeType> useAnimationPool(boolean flag) {
        return (GlideRequest<TranscodeType>) super.useAnimationPool(flag);
    }

    @Override
    public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        // When true, the request fails instead of fetching the source if neither cache holds the
        // resource.
        return (GlideRequest<TranscodeType>) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    @Override
    public GlideRequest<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequest<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @Override
    public GlideRequest<TranscodeType> priority(Priority priority) {
        return (GlideRequest<TranscodeType>) super.priority(priority);
    }

    @Override
    public GlideRequest<TranscodeType> placeholder(Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.placeholder(drawable);
    }

    @Override
    public GlideRequest<TranscodeType> placeholder(int resourceId) {
        return (GlideRequest<TranscodeType>) super.placeholder(resourceId);
    }

    @Override
    public GlideRequest<TranscodeType> fallback(Drawable drawable) {
        // The fallback shows when the model is null, the error image shows when the load fails,
        // and the placeholder shows while the load runs.
        return (GlideRequest<TranscodeType>) super.fallback(drawable);
    }

    @Override
    public GlideRequest<TranscodeType> fallback(int resourceId) {
        return (GlideRequest<TranscodeType>) super.fallback(resourceId);
    }

    @Override
    public GlideRequest<TranscodeType> error(Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.error(drawable);
    }

    @Override
    public GlideRequest<TranscodeType> error(int resourceId) {
        return (GlideRequest<TranscodeType>) super.error(resourceId);
    }

    @Override
    public GlideRequest<TranscodeType> theme(Resources.Theme theme) {
        return (GlideRequest<TranscodeType>) super.theme(theme);
    }

    @Override
    public GlideRequest<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
        return (GlideRequest<TranscodeType>) super.skipMemoryCache(skipMemoryCache);
    }

    @Override
    public GlideRequest<TranscodeType> override(int width, int height) {
        return (GlideRequest<TranscodeType>) super.override(width, height);
    }

    @Override
    public GlideRequest<TranscodeType> override(int size) {
        // Single-size form, the same as override(size, size).
        return (GlideRequest<TranscodeType>) super.override(size);
    }

    @Override
    public GlideRequest<TranscodeType> signature(Key signature) {
        return (GlideRequest<TranscodeType>) super.signature(signature);
    }

    @Override
    public <Y> GlideRequest<TranscodeType> set(Option<Y> option, Y value) {
        return (GlideRequest<TranscodeType>) super.set(option, value);
    }

    @Override
    public GlideRequest<TranscodeType> decode(Class<?> clazz) {
        return (GlideRequest<TranscodeType>) super.decode(clazz);
    }

    @Override
    public GlideRequest<TranscodeType> encodeFormat(Bitmap.CompressFormat format) {
        return (GlideRequest<TranscodeType>) super.encodeFormat(format);
    }

    @Override
    public GlideRequest<TranscodeType> encodeQuality(int quality) {
        // Quality must lie between 0 and 100, and the base checks the range.
        return (GlideRequest<TranscodeType>) super.encodeQuality(quality);
    }

    @Override
    public GlideRequest<TranscodeType> frame(long frameTimeMicros) {
        // Frame time is in microseconds. For example, 2000000 selects the frame near two seconds
        // into a video.
        return (GlideRequest<TranscodeType>) super.frame(frameTimeMicros);
    }

    @Override
    public GlideRequest<TranscodeType> format(DecodeFormat format) {
        return (GlideRequest<TranscodeType>) super.format(format);
    }

    @Override
    public GlideRequest<TranscodeType> disallowHardwareConfig() {
        return (GlideRequest<TranscodeType>) super.disallowHardwareConfig();
    }

    @Override
    public GlideRequest<TranscodeType> downsample(DownsampleStrategy strategy) {
        return (GlideRequest<TranscodeType>) super.downsample(strategy);
    }

    @Override
    public GlideRequest<TranscodeType> timeout(int timeout) {
        // Timeout is in milliseconds and applies to the network fetch.
        return (GlideRequest<TranscodeType>) super.timeout(timeout);
    }

    @Override
    public GlideRequest<TranscodeType> optionalCenterCrop() {
        // The optional forms skip resource types that have no registered transformation.
        // centerCrop and the other required forms fail the load for those types instead.
        return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
    }

    @Override
    public GlideRequest<TranscodeType> centerCrop() {
        return (GlideRequest<TranscodeType>) super.centerCrop();
    }

    @Override
    public GlideRequest<TranscodeType> optionalFitCenter() {
        return (GlideRequest<TranscodeType>) super.optionalFitCenter();
    }

    @Override
    public GlideRequest<TranscodeType> fitCenter() {
        return (GlideRequest<TranscodeType>) super.fitCenter();
    }

    @Override
    public GlideRequest<TranscodeType> optionalCenterInside() {
        return (GlideRequest<TranscodeType>) super.optionalCenterInside();
    }

    @Override
    public GlideRequest<TranscodeType> centerInside() {
        return (GlideRequest<TranscodeType>) super.centerInside();
    }

    @Override
    public GlideRequest<TranscodeType> optionalCircleCrop() {
        return (GlideRequest<TranscodeType>) super.optionalCircleCrop();
    }

    @Override
    public GlideRequest<TranscodeType> circleCrop() {
        return (GlideRequest<TranscodeType>) super.circleCrop();
    }

    @Override
    public GlideRequest<TranscodeType> transform(Transformation<Bitmap> transformation) {
        // Each transform or crop call replaces any earlier transformation. To apply several in
        // sequence, pass them all to the varargs form.
        return (GlideRequest<TranscodeType>) super.transform(transformation);
    }

    @Override
    public GlideRequest<TranscodeType> transform(Transformation<Bitmap>... transformations) {
        return (GlideRequest<TranscodeType>) super.transform(transformations);
    }

    @Deprecated
    @Override
    public GlideRequest<TranscodeType> transforms(Transformation<Bitmap>... transformations) {
        return (GlideRequest<TranscodeType>) super.transforms(transformations);
    }

    @Override
    public GlideRequest<TranscodeType> optionalTransform(Transformation<Bitmap> transformation) {
        return (GlideRequest<TranscodeType>) super.optionalTransform(transformation);
    }

    @Override
    public <Y> GlideRequest<TranscodeType> optionalTransform(Class<Y> clazz, Transformation<Y> transformation) {
        return (GlideRequest<TranscodeType>) super.optionalTransform(clazz, transformation);
    }

    @Override
    public <Y> GlideRequest<TranscodeType> transform(Class<Y> clazz, Transformation<Y> transformation) {
        return (GlideRequest<TranscodeType>) super.transform(clazz, transformation);
    }

    @Override
    public GlideRequest<TranscodeType> dontTransform() {
        // Clears any transformation set earlier in the chain, including a crop.
        return (GlideRequest<TranscodeType>) super.dontTransform();
    }

    @Override
    public GlideRequest<TranscodeType> dontAnimate() {
        return (GlideRequest<TranscodeType>) super.dontAnimate();
    }

    @Override
    public GlideRequest<TranscodeType> apply(BaseRequestOptions<?> requestOptions) {
        // Merges the given options over this builder's own, and values set in requestOptions win.
        return (GlideRequest<TranscodeType>) super.apply(requestOptions);
    }

    @Override
    public GlideRequest<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequest<TranscodeType>) super.transition(transitionOptions);
    }

    @Override
    public GlideRequest<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
        // listener replaces any listeners set so far, while addListener appends to them.
        return (GlideRequest<TranscodeType>) super.listener(requestListener);
    }

    @Override
    public GlideRequest<TranscodeType> addListener(RequestListener<TranscodeType> requestListener) {
        return (GlideRequest<TranscodeType>) super.addListener(requestListener);
    }

    @Override
    public GlideRequest<TranscodeType> error(RequestBuilder<TranscodeType> builder) {
        // The builder passed here is started only if this request fails.
        return (GlideRequest<TranscodeType>) super.error(builder);
    }

    @Override
    public GlideRequest<TranscodeType> thumbnail(RequestBuilder<TranscodeType> builder) {
        return (GlideRequest<TranscodeType>) super.thumbnail(builder);
    }

    @Override
    @SafeVarargs
    public final GlideRequest<TranscodeType> thumbnail(RequestBuilder<TranscodeType>... builders) {
        // Must be final because @SafeVarargs on an instance method requires it. Each builder loads
        // alongside the main request.
        return (GlideRequest<TranscodeType>) super.thumbnail(builders);
    }

    @Override
    public GlideRequest<TranscodeType> thumbnail(float sizeMultiplier) {
        // Loads a scaled copy of the same request alongside it. For example, 0.1 of a 1000-pixel
        // target gives 100 pixels.
        return (GlideRequest<TranscodeType>) super.thumbnail(sizeMultiplier);
    }

    @Override
    public GlideRequest<TranscodeType> clone() {
        // Returns a copy, so one configured builder can serve as a template for several requests.
        // The cast holds because the copy keeps this runtime class.
        return (GlideRequest<TranscodeType>) super.clone();
    }

    /**
     * 裁剪图片
     * */
    public GlideRequest<TranscodeType> crop(float width, float height) {
        // These crop methods are not overrides. They pass this builder as the options to
        // GuguGlideExtension, which adds a CropTransformation and returns this builder or its
        // copy, so the cast back holds.
        return (GlideRequest<TranscodeType>) GuguGlideExtension.crop(this, width, height);
    }

    /**
     * 裁剪图片
     * */
    public GlideRequest<TranscodeType> crop(float width, float height, float targetWidth) {
        // Adds targetWidth to the two sizes, and all three values go to CropTransformation
        // unchanged.
        return (GlideRequest<TranscodeType>) GuguGlideExtension.crop(this, width, height, targetWidth);
    }

    /**
     * 裁剪图片
     *
     * @param RealityType 表示真实图片的类型
     * */
    public GlideRequest<TranscodeType> crop(float width, float height, float targetWidth, int RealityType, int background) {
        // RealityType and background pass straight through to the five-argument CropTransformation
        // constructor.
        return (GlideRequest<TranscodeType>) GuguGlideExtension.crop(this, width, height, targetWidth, RealityType, background);
    }

    /**
     * 裁剪图片
     *
     * @param outerWidth  表示描边的宽度
     * @param outerHeight 表示描边的高度
     * @param realWidth   表示描边真实图片的宽度
     * @param realHeight  表示描边真实图片的高度
     * @param targetWidth 表示裁剪的目标宽度
     * @param RealityType 表示真实图片的类型
     * */
    public GlideRequest<TranscodeType> crop(float outerWidth, float outerHeight, float realWidth, float realHeight, float targetWidth, int RealityType, int background) {
        // Seven-argument form. The same constructor also serves cropByCharacterDrawableRule.
        return (GlideRequest<TranscodeType>) GuguGlideExtension.crop(this, outerWidth, outerHeight, realWidth, realHeight, targetWidth, RealityType, background);
    }

    /**
     * 裁剪图片
     * 携带描边过来的图片，按原图规则来裁剪
     *
     * @param subjectScale              描边比例
     * */
    public GlideRequest<TranscodeType> cropByCharacterDrawableRule(float subjectScale, float defineShowStandardBorderW, float targetWidth, int newBorderColor) {
        // GuguGlideExtension shows how these four values map onto the seven-argument crop
        // constructor.
        return (GlideRequest<TranscodeType>) GuguGlideExtension.cropByCharacterDrawableRule(this, subjectScale, defineShowStandardBorderW, targetWidth, newBorderColor);
    }
}
