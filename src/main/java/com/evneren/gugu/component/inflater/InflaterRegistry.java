/*
 * Keeps the single global list of LayoutInflater factories that ActivityInflaterHook consults for
 * every inflated view. register() creates the instance once, which also installs the hook, and
 * then appends a FixViewLayoutInflaterFactory. Each further call to register() appends another
 * instance to the same list.
 */
package com.evneren.gugu.component.inflater;

import android.app.Application;

import androidx.core.view.LayoutInflaterFactory;

import com.evneren.gugu.component.inflater.impl.FixViewLayoutInflaterFactory;

import java.util.ArrayList;
import java.util.List;

public class InflaterRegistry {
    private static InflaterRegistry instance;
    private final List<LayoutInflaterFactory> factories;

    /**
     * 视图扩展全局注册(全局唯一)
     */
    public static void register(Application application) {
        InflaterRegistry registry = getInstance(application);
        FixViewLayoutInflaterFactory fixViewInflaterFactory = new FixViewLayoutInflaterFactory();
        registry.factories.add(fixViewInflaterFactory);
    }

    /**
     * Double-checked lazy creation under the class lock. The Application is used only the first
     * time.
     */
    private static InflaterRegistry getInstance(Application application) {
        if (instance == null) {
            synchronized (InflaterRegistry.class) {
                if (instance == null) {
                    instance = new InflaterRegistry(application);
                }
            }
        }
        return instance;
    }

    /**
     * The hook is installed before instance is assigned. During construction getFactories() still
     * returns null, so any views inflated meanwhile use default inflation.
     */
    private InflaterRegistry(Application application) {
        // 拦截到Activity的onCreate，然后给Activity的LayoutInflater对象设置拦截器
        new ActivityInflaterHook(application);
        factories = new ArrayList<>();
    }

    /**
     * Returns the live list rather than a copy, or null if register() has not run yet.
     */
    static List<LayoutInflaterFactory> getFactories() {
        if (instance == null) {
            synchronized (InflaterRegistry.class) {
                if (instance == null) {
                    return null;
                }
            }
        }
        return instance.factories;
    }

}
