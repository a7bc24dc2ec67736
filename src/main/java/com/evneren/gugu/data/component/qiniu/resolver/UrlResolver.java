/*
 * A single-method contract that maps a URL string to a resolved URL.
 */
package com.evneren.gugu.data.component.qiniu.resolver;

/**
 * 七牛链接地址解析器
 */
public interface UrlResolver {
    String resolveUrl(String url);
}
