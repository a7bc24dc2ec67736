/*
 * Marks a Retrofit interface method for local caching; CacheInterceptor reads it through
 * reflection at call time, which is why it has RUNTIME retention.
 */
package com.evneren.gugu.data.component.cache;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.concurrent.TimeUnit;

/**
 * 标识方法提供网络数据缓存功能
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Cacheable {
    CachePolicy policy();

    /**
     * Read in unit(); for example, maxAge 5 with TimeUnit.MINUTES gives 300000 ms.
     */
    long maxAge();

    TimeUnit unit() default TimeUnit.MILLISECONDS;

    String key() default "";

    /**
     * 是否在key之前添加用户前缀信息， 默认是
     */
    boolean prefixWithUser() default true;
}
