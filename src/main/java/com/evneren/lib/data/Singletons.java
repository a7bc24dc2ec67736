/*
 * Keeps one Repository per concrete class in a process-wide synchronized map. A Singleton subclass
 * learns its repository class from its own generic superclass argument. get() returns the stored
 * instance, or calls create() once under a shared lock to make it.
 */
package com.evneren.lib.data;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class Singletons {
    private static Map<Class, Repository> instances = Collections.synchronizedMap(new HashMap<Class, Repository>());

    /**
     * Repository的单例实例包装
     */
    public static abstract class Singleton<T extends Repository> {
        /**
         * Resolved once per wrapper; several wrappers naming the same class share one map entry.
         */
        private final Class<T> type;

        @SuppressWarnings("unchecked")
        protected Singleton() {
            // The subclass must extend Singleton with a concrete type argument, e.g. new
            // Singleton<FooRepo>(){...}; a raw subclass is not a ParameterizedType, and this cast
            // fails.
            ParameterizedType parameterizedType = (ParameterizedType) getClass().getGenericSuperclass();
            Type typeArgument = $Gson$Types.canonicalize(parameterizedType.getActualTypeArguments()[0]);
            type = (Class<T>) $Gson$Types.getRawType(typeArgument);
        }

        public static Repository get(Singleton instance) {
            return instance.getOrCreate();
        }

        @SuppressWarnings("unchecked")
        private T getOrCreate() {
            Repository repository = instances.get(type);
            if (repository == null) {
                // Double-checked: the lock is on Singleton.class for all types, and the second
                // lookup stops two threads from both calling create().
                synchronized (Singleton.class) {
                    repository = instances.get(type);
                    if (repository == null) {
                        repository = create();
                        instances.put(type, repository);
                    }
                }
            }
            return (T) repository;
        }

        protected abstract T create();
    }
}
