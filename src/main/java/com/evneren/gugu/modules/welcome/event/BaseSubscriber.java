/*
 * Base event type holding a per-instance concurrent map keyed by class, emptied on construction.
 */
package com.evneren.gugu.modules.welcome.event;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class BaseSubscriber {
    private ConcurrentMap<Class, Boolean> cache = new ConcurrentHashMap<>();

    public BaseSubscriber() {
        cache.clear();
    }
}
