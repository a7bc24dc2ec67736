/*
 * Extends Glide's RequestOptions so that every chaining call returns GlideOptions instead of the
 * base type, letting one chain mix standard options with the app's crop extensions. Each override
 * calls the base method and casts the result, which holds because the base returns this object or
 * a clone of it, and clone keeps the runtime class. Static factories start a chain from a new
 * instance, while a few fixed transforms are cached as shared auto-cloning instances. The crop
 * methods hand this object to GuguGlideExtension and cast what it returns, and the static cropOf
 * forms wrap them for a fresh instance.
 */
package com.evneren.gugu.common.imageloader.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideOptions extends RequestOptions implements Cloneable {

    /**
     * Shared instances for the fixed-option factories, each created on its first call and returned
     * afterwards. All are auto-cloning, so changing one yields a copy instead of altering the
     * shared object.
     */
    private static GlideOptions fitCenterOptions;
    private static GlideOptions centerInsideOptions;
    private static GlideOptions centerCropOptions;
    private static GlideOptions circleCropOptions;
    private static GlideOptions noTransformationOptions;
    private static GlideOptions noAnimationOptions;

    /**
     * Factories that take arguments build a new instance on every call, so the result belongs to
     * the caller and may be changed freely. The multiplier scales the target size, so 0.5 asks for
     * half of its width and height.
     */
    @CheckResult
    public static GlideOptions sizeMultiplierOf(@FloatRange(from = 0.0, to = 1.0) float value) {
        return new GlideOptions().sizeMultiplier(value);
    }

    @CheckResult
    public static GlideOptions diskCacheStrategyOf(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return new GlideOptions().diskCacheStrategy(diskCacheStrategy);
    }

    @CheckResult
    public static GlideOptions priorityOf(@NonNull Priority priority) {
        return new GlideOptions().priority(priority);
    }

    @CheckResult
    public static GlideOptions placeholderOf(@Nullable Drawable drawable) {
        return new GlideOptions().placeholder(drawable);
    }

    @CheckResult
    public static GlideOptions placeholderOf(@DrawableRes int id) {
        return new GlideOptions().placeholder(id);
    }

    @CheckResult
    public static GlideOptions errorOf(@Nullable Drawable drawable) {
        return new GlideOptions().error(drawable);
    }

    @CheckResult
    public static GlideOptions errorOf(@DrawableRes int id) {
        return new GlideOptions().error(id);
    }

    @CheckResult
    public static GlideOptions skipMemoryCacheOf(boolean skipMemoryCache) {
        return new GlideOptions().skipMemoryCache(skipMemoryCache);
    }

    /**
     * A fixed pixel size replaces the target's measured size; the single-argument form uses one
     * value for both sides, so overrideOf(100) equals overrideOf(100, 100).
     */
    @CheckResult
    public static GlideOptions overrideOf(int width, int height) {
        return new GlideOptions().override(width, height);
    }

    @CheckResult
    public static GlideOptions overrideOf(int size) {
        return new GlideOptions().override(size);
    }

    @CheckResult
    public static GlideOptions signatureOf(@NonNull Key signature) {
        return new GlideOptions().signature(signature);
    }

    /**
     * Returns the cached fit-center instance, building it on first use; because it auto-clones,
     * any further change on it returns a modified copy, so callers never alter what others share.
     */
    @CheckResult
    public static GlideOptions fitCenterTransform() {
        if (fitCenterOptions == null) {
            fitCenterOptions = new GlideOptions().fitCenter().autoClone();
        }
        return fitCenterOptions;
    }

    /**
     * Cached and auto-cloning in the same way as fitCenterTransform, with center inside.
     */
    @CheckResult
    public static GlideOptions centerInsideTransform() {
        if (centerInsideOptions == null) {
            centerInsideOptions = new GlideOptions().centerInside().autoClone();
        }
        return centerInsideOptions;
    }

    /**
     * Cached and auto-cloning in the same way, with center crop.
     */
    @CheckResult
    public static GlideOptions centerCropTransform() {
        if (centerCropOptions == null) {
            centerCropOptions = new GlideOptions().centerCrop().autoClone();
        }
        return centerCropOptions;
    }

    /**
     * Cached and auto-cloning in the same way, with Glide's circle crop.
     */
    @CheckResult
    public static GlideOptions circleCropTransform() {
        if (circleCropOptions == null) {
            circleCropOptions = new GlideOptions().circleCrop().autoClone();
        }
        return circleCropOptions;
    }

    @CheckResult
    public static GlideOptions bitmapTransform(@NonNull Transformation<Bitmap> transformation) {
        return new GlideOptions().transform(transformation);
    }

    /**
     * Shared instance that removes every transformation, cached in the same way.
     */
    @CheckResult
    public static GlideOptions noTransformation() {
        if (noTransformationOptions == null) {
            noTransformationOptions = new GlideOptions().dontTransform().autoClone();
        }
        return noTransformationOptions;
    }

    /**
     * Sets one Glide Option to the given value; setting the same option again replaces the earlier
     * value.
     */
    @CheckResult
    public static <T> GlideOptions option(@NonNull Option<T> option, @NonNull T value) {
        return new GlideOptions().set(option, value);
    }

    @CheckResult
    public static GlideOptions decodeTypeOf(@NonNull Class<?> clazz) {
        return new GlideOptions().decode(clazz);
    }

    @CheckResult
    public static GlideOptions formatOf(@NonNull DecodeFormat format) {
        return new GlideOptions().format(format);
    }

    /**
     * Frame time in microseconds, used when a still image is decoded from a video.
     */
    @CheckResult
    public static GlideOptions frameOf(@IntRange(from = 0) long value) {
        return new GlideOptions().frame(value);
    }

    @CheckResult
    public static GlideOptions downsampleOf(@NonNull DownsampleStrategy strategy) {
        return new GlideOptions().downsample(strategy);
    }

    @CheckResult
    public static GlideOptions timeoutOf(@IntRange(from = 0) int value) {
        return new GlideOptions().timeout(value);
    }

    /**
     * Quality from 0 to 100, used when bitmaps are compressed for the disk cache.
     */
    @CheckResult
    public static GlideOptions encodeQualityOf(@IntRange(from = 0, to = 100) int quality) {
        return new GlideOptions().encodeQuality(quality);
    }

    @CheckResult
    public static GlideOptions encodeFormatOf(@NonNull Bitmap.CompressFormat format) {
        return new GlideOptions().encodeFormat(format);
    }

    /**
     * Shared instance that turns off transition animations, cached in the same way.
     */
    @CheckResult
    public static GlideOptions noAnimation() {
        if (noAnimationOptions == null) {
            noAnimationOptions = new GlideOptions().dontAnimate().autoClone();
        }
        return noAnimationOptions;
    }

    /**
     * Every override from here to autoClone calls the base method and casts its result; the cast
     * holds because the base returns this object or, for an auto-cloning instance, a clone of it.
     */
    @NonNull
    @Override
    public final GlideOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0)float sizeMultiplier) {
        return (GlideOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @NonNull
    @Override
    public final GlideOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (GlideOptions) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @NonNull
    @Override
    public final GlideOptions useAnimationPool(boolean flag) {
        return (GlideOptions) super.useAnimationPool(flag);
    }

    /**
     * When true, the load fails instead of fetching if the resource is not already cached.
     */
    @NonNull
    @Override
    public final GlideOptions onlyRetrieveFromCache(boolean flag) {
        return (GlideOptions) super.onlyRetrieveFromCache(flag);
    }

    @NonNull
    @Override
    public final GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (GlideOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @NonNull
    @Override
    public final GlideOptions priority(@NonNull Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    @NonNull
    @Override
    public final GlideOptions placeholder(@Nullable Drawable drawable) {
        return (GlideOptions) super.placeholder(drawable);
    }

    @NonNull
    @Override
    public final GlideOptions placeholder(@DrawableRes int resourceId) {
        return (GlideOptions) super.placeholder(resourceId);
    }

    /**
     * The fallback is shown when the model is null, unlike error, which covers loads that fail.
     */
    @NonNull
    @Override
    public final GlideOptions fallback(@Nullable Drawable drawable) {
        return (GlideOptions) super.fallback(drawable);
    }

    @NonNull
    @Override
    public final GlideOptions fallback(@DrawableRes int resourceId) {
        return (GlideOptions) super.fallback(resourceId);
    }

    @NonNull
    @Override
    public final GlideOptions error(@Nullable Drawable drawable) {
        return (GlideOptions) super.error(drawable);
    }

    @NonNull
    @Override
    public final GlideOptions error(@DrawableRes int resourceId) {
        return (GlideOptions) super.error(resourceId);
    }

    @NonNull
    @Override
    public final GlideOptions theme(@Nullable Resources.Theme theme) {
        return (GlideOptions) super.theme(theme);
    }

    @NonNull
    @Override
    public final GlideOptions skipMemoryCache(boolean skipMemoryCache) {
        return (GlideOptions) super.skipMemoryCache(skipMemoryCache);
    }

    @NonNull
    @Override
    public final GlideOptions override(int width, int height) {
        return (GlideOptions) super.override(width, height);
    }

    @NonNull
    @Override
    public final GlideOptions override(int size) {
        return (GlideOptions) super.override(size);
    }

    @NonNull
    @Override
    public final GlideOptions signature(@NonNull Key signature) {
        return (GlideOptions) super.signature(signature);
    }

    /**
     * Object.clone keeps the runtime class, so the copy is a GlideOptions and the cast holds.
     */
    @NonNull
    @Override
    public final GlideOptions clone() {
        return (GlideOptions) super.clone();
    }

    @NonNull
    @Override
    public final <Y> GlideOptions set(@NonNull Option<Y> option, @NonNull Y value) {
        return (GlideOptions) super.set(option, value);
    }

    @NonNull
    @Override
    public final GlideOptions decode(@NonNull Class<?> resourceClass) {
        return (GlideOptions) super.decode(resourceClass);
    }

    @NonNull
    @Override
    public final GlideOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
        return (GlideOptions) super.encodeFormat(format);
    }

    @NonNull
    @Override
    public final GlideOptions encodeQuality(@IntRange(from = 0, to = 100)int quality) {
        return (GlideOptions) super.encodeQuality(quality);
    }

    @NonNull
    @Override
    public final GlideOptions frame(@IntRange(from = 0)long frameTimeMicros) {
        return (GlideOptions) super.frame(frameTimeMicros);
    }

    @NonNull
    @Override
    public final GlideOptions format(@NonNull DecodeFormat format) {
        return (GlideOptions) super.format(format);
    }

    /**
     * Keeps decoded bitmaps out of the hardware config, which matters when pixels must be read or
     * drawn into a software canvas.
     */
    @NonNull
    @Override
    public final GlideOptions disallowHardwareConfig() {
        return (GlideOptions) super.disallowHardwareConfig();
    }

    @NonNull
    @Override
    public final GlideOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideOptions) super.downsample(strategy);
    }

    @NonNull
    @Override
    public final GlideOptions timeout(@IntRange(from = 0)int timeout) {
        return (GlideOptions) super.timeout(timeout);
    }

    /**
     * Optional variants apply only to resource types that have a matching transformation; the
     * plain forms make the load fail for types that cannot be transformed.
     */
    @NonNull
    @Override
    public final GlideOptions optionalCenterCrop() {
        return (GlideOptions) super.optionalCenterCrop();
    }

    @NonNull
    @Override
    public final GlideOptions centerCrop() {
        return (GlideOptions) super.centerCrop();
    }

    @NonNull
    @Override
    public final GlideOptions optionalFitCenter() {
        return (GlideOptions) super.optionalFitCenter();
    }

    @NonNull
    @Override
    public final GlideOptions fitCenter() {
        return (GlideOptions) super.fitCenter();
    }

    @NonNull
    @Override
    public final GlideOptions optionalCenterInside() {
        return (GlideOptions) super.optionalCenterInside();
    }

    @NonNull
    @Override
    public final GlideOptions centerInside() {
        return (GlideOptions) super.centerInside();
    }

    @NonNull
    @Override
    public final GlideOptions optionalCircleCrop() {
        return (GlideOptions) super.optionalCircleCrop();
    }

    @NonNull
    @Override
    public final GlideOptions circleCrop() {
        return (GlideOptions) super.circleCrop();
    }

    @NonNull
    @Override
    public final GlideOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideOptions) super.transform(transformation);
    }

    /**
     * Several transformations are applied in array order as one combined transform.
     */
    @NonNull
    @Override
    @SafeVarargs
    public final GlideOptions transform(@NonNull Transformation<Bitmap>... transformations) {
        return (GlideOptions) super.transform(transformations);
    }

    /**
     * Overridden so that callers of the deprecated form also get a GlideOptions back.
     */
    @Deprecated
    @SafeVarargs
    @NonNull
    @Override
    public final GlideOptions transforms(@NonNull Transformation<Bitmap>... transformations) {
        return (GlideOptions) super.transforms(transformations);
    }

    @NonNull
    @Override
    public final GlideOptions optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideOptions) super.optionalTransform(transformation);
    }

    /**
     * Registers a transformation for one resource class only, as the loader does for WebpDrawable.
     */
    @NonNull
    @Override
    public final <Y> GlideOptions optionalTransform(@NonNull Class<Y> resourceClass,
                                              @NonNull Transformation<Y> transformation) {
        return (GlideOptions) super.optionalTransform(resourceClass, transformation);
    }

    @NonNull
    @Override
    public final <Y> GlideOptions transform(@NonNull Class<Y> resourceClass,
                                      @NonNull Transformation<Y> transformation) {
        return (GlideOptions) super.transform(resourceClass, transformation);
    }

    /**
     * Removes every transformation set so far, including the scale ones.
     */
    @NonNull
    @Override
    public final GlideOptions dontTransform() {
        return (GlideOptions) super.dontTransform();
    }

    @NonNull
    @Override
    public final GlideOptions dontAnimate() {
        return (GlideOptions) super.dontAnimate();
    }

    /**
     * Copies the options set on the other object into this one, so values set there replace those
     * set here.
     */
    @NonNull
    @Override
    public final GlideOptions apply(@NonNull BaseRequestOptions<?> options) {
        return (GlideOptions) super.apply(options);
    }

    @NonNull
    @Override
    public final GlideOptions lock() {
        // After locking, further changes throw unless auto-cloning is on.
        return (GlideOptions) super.lock();
    }

    @NonNull
    @Override
    public final GlideOptions autoClone() {
        // Locks this object and makes later changes return modified clones; the cached factories
        // depend on this.
        return (GlideOptions) super.autoClone();
    }

    // extends glide transformations
    @NonNull
    @CheckResult
    @SuppressWarnings("unused")
    public final GlideOptions crop (final float imgw, final float imgh){
        // The crop extensions hand this object to GuguGlideExtension and cast its result, so the
        // helper must return an object of this class, such as the one it was given.
        return (GlideOptions) GuguGlideExtension.crop(this, imgw, imgh);
    }

    @NonNull
    @CheckResult
    @SuppressWarnings("unused")
    public final GlideOptions crop (final float imgw, final float imgh, final float radius){
        // Same delegation with an extra radius argument.
        return (GlideOptions) GuguGlideExtension.crop(this, imgw, imgh, radius);
    }

    @NonNull
    @CheckResult
    @SuppressWarnings("unused")
    public final GlideOptions crop (final float imgw, final float imgh, final float radius, int aspectX, int aspectY){
        // Adds aspectX and aspectY to the radius form.
        return (GlideOptions) GuguGlideExtension.crop(this, imgw, imgh, radius, aspectX, aspectY);
    }

    @NonNull
    @CheckResult
    @SuppressWarnings("unused")
    public final GlideOptions crop (final float top, final float bottom, final float ctrlRadius, final float radius, final float aspectRatio, final int aspectX, final int aspectY){
        // Seven-argument form; every value passes to the helper unchanged.
        return (GlideOptions) GuguGlideExtension.crop(this, top, bottom, ctrlRadius, radius, aspectRatio, aspectX, aspectY);
    }

    @NonNull
    @CheckResult
    @SuppressWarnings("unused")
    public final GlideOptions cropByCharacterDrawableRule (final float top, final float bottom, final float outsideControlPointRadius, final int frameCount){
        // Character-drawable variant; frameCount and the other values pass to the helper
        // unchanged.
        return (GlideOptions) GuguGlideExtension.cropByCharacterDrawableRule(this, top, bottom, outsideControlPointRadius, frameCount);
    }

    /**
     * Static counterparts of the crop methods: each starts from a new GlideOptions and calls the
     * instance method with the same arguments.
     */
    @NonNull
    @CheckResult
    public static GlideOptions cropOf(final float imgw, final float imgh){
        return new GlideOptions().crop(imgw, imgh);
    }

    /**
     * Fresh-instance form of crop with a radius.
     */
    @NonNull
    @CheckResult
    public static GlideOptions cropOf(final float imgw, final float imgh, final float radius){
        return new GlideOptions().crop(imgw, imgh, radius);
    }

    /**
     * Fresh-instance form of crop with a radius and aspect values.
     */
    @NonNull
    @CheckResult
    public static GlideOptions cropOf(final float imgw, final float imgh, final float radius, int aspectX, int aspectY){
        return new GlideOptions().crop(imgw, imgh, radius, aspectX, aspectY);
    }

    /**
     * Fresh-instance form of the seven-argument crop.
     */
    @NonNull
    @CheckResult
    public static GlideOptions cropOf(final float top, final float bottom, final float ctrlRadius, final float radius, final float aspectRatio, final int aspectX, final int aspectY){
        return new GlideOptions().crop(top, bottom, ctrlRadius, radius, aspectRatio, aspectX, aspectY);
    }

    /**
     * Fresh-instance form of cropByCharacterDrawableRule.
     */
    @NonNull
    @CheckResult
    public static GlideOptions cropByCharacterDrawableRuleOf(final float top, final float bottom, final float outsideControlPointRadius, final int frameCount){
        return new GlideOptions().cropByCharacterDrawableRule(top, bottom, outsideControlPointRadius, frameCount);
    }
}
