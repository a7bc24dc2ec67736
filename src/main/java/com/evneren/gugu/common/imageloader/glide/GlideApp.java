/*
 * Static facade over Glide that passes cache-directory lookups, initialisation, teardown and
 * request creation to the Glide singleton. Each with overload hands its argument straight to
 * Glide.with and casts the returned request manager to GlideRequests.
 */
package com.evneren.gugu.common.imageloader.glide;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

/**
 * The entry point for interacting with Glide for Applications.
 *
 * @see com.bumptech.glide.Glide
 */
public final class GlideApp {
    /**
     * Private constructor, because the class holds only static methods.
     */
    private GlideApp() {}

    public static File getPhotoCacheDir(Context context) {
        return Glide.getPhotoCacheDir(context);
    }

    public static File getPhotoCacheDir(Context context, String cacheName) {
        return Glide.getPhotoCacheDir(context, cacheName);
    }

    /**
     * Returns the process-wide Glide instance and creates it on first use.
     */
    public static Glide get(Context context) {
        return Glide.get(context);
    }

    @Deprecated
    public static void init(Glide glide) {
        Glide.init(glide);
    }

    /**
     * Initialises Glide from the given builder; call it before the first get or with.
     */
    public static void init(Context context, GlideBuilder builder) {
        Glide.init(context, builder);
    }

    /**
     * Releases the singleton, so a later get builds a new one.
     */
    public static void tearDown() {
        Glide.tearDown();
    }

    public static GlideRequests with(Context context) {
        // The cast throws ClassCastException unless Glide was set up to return GlideRequests as
        // its request manager.
        return (GlideRequests) Glide.with(context);
    }

    public static GlideRequests with(Activity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    public static GlideRequests with(FragmentActivity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    public static GlideRequests with(Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    @SuppressWarnings("deprecation")
    @Deprecated
    public static GlideRequests with(android.app.Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    public static GlideRequests with(View view) {
        return (GlideRequests) Glide.with(view);
    }
}
