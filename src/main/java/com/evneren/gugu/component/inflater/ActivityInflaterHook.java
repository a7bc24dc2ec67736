/*
 * Puts a custom LayoutInflater factory on the Application's inflater and on each Activity's
 * inflater as that Activity is created, found through the registered lifecycle callbacks. Every
 * installed factory hands each view-creation request to dispatchCreateView, which asks the
 * factories held by InflaterRegistry in list order and takes the first non-null view. A null
 * result lets LayoutInflater build the view the normal way. factoryMap caches one factory per
 * Context with weak keys, and the entry is removed when the Activity is destroyed. Failures while
 * installing are only logged, so inflation then goes on without the hook.
 */
package com.evneren.gugu.component.inflater;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.view.LayoutInflaterCompat;
import androidx.core.view.LayoutInflaterFactory;

import com.evneren.lib.base.AppLog;
import com.evneren.lib.base.CollectionUtils;

import java.util.List;
import java.util.WeakHashMap;

import org.joor.Reflect;

final class ActivityInflaterHook implements Application.ActivityLifecycleCallbacks {
    /**
     * Created lazily by the first createFactory call, which the constructor makes. It is therefore
     * non-null before any lifecycle callback can read it.
     */
    private WeakHashMap<Context, LayoutInflaterFactory> factoryMap;

    // Install Hook
    ActivityInflaterHook(Application application) {
        application.registerActivityLifecycleCallbacks(this);
        installFactory(application);
    }

    // 为LayoutInflater安装Factory
    private void installFactory(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // 将 mFactorySet 设置为false
        try {
            // LayoutInflater refuses a second factory once this flag is set. Clearing it through
            // reflection lets setFactory go ahead on an inflater that already has one. A
            // reflection failure is logged, and the setFactory call below may then throw and be
            // logged too.
            Reflect.on(layoutInflater).set("mFactorySet", false);
        } catch (Exception e) {
            AppLog.error(e);
        }
        // 设置自定义LayoutInflaterFactory
        LayoutInflaterFactory layoutInflaterFactory = createFactory(context);
        try {
            LayoutInflaterCompat.setFactory(layoutInflater, layoutInflaterFactory);
        } catch (Exception e) {
            AppLog.error(e);
        }
    }

    /**
     * Reuses the cached factory for this context or creates a new one. Every factory only forwards
     * to the static dispatchCreateView, so two factories behave the same.
     */
    private LayoutInflaterFactory createFactory(Context context) {
        if (factoryMap == null) {
            factoryMap = new WeakHashMap<>();
        }
        LayoutInflaterFactory layoutInflaterFactory = factoryMap.get(context);
        if (layoutInflaterFactory == null) {
            layoutInflaterFactory = (parent, name, context1, attrs) -> dispatchCreateView(parent, name, context1, attrs);
        }
        factoryMap.put(context, layoutInflaterFactory);
        return layoutInflaterFactory;
    }

    private static View dispatchCreateView(View parent, String name, Context context, AttributeSet attrs) {
        List<LayoutInflaterFactory> factories = InflaterRegistry.getFactories();
        // Before InflaterRegistry exists, getFactories returns null. That case and an empty list
        // both fall back to default inflation.
        if (CollectionUtils.isEmpty(factories)) {
            return null;
        }
        for (LayoutInflaterFactory factory : factories) {
            View view = factory.onCreateView(parent, name, context, attrs);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    @Override public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Installing here means views this Activity inflates afterwards go through the registry.
        installFactory(activity);
    }

    @Override public final void onActivityDestroyed(Activity activity) {
        factoryMap.remove(activity);
    }

    @Override public final void onActivityStarted(Activity activity) {

    }

    @Override public final void onActivityResumed(Activity activity) {

    }

    @Override public final void onActivityPaused(Activity activity) {

    }

    @Override public final void onActivityStopped(Activity activity) {

    }

    @Override public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }
}
