package com.evneren.gugu.common.utils;

/**
 * 对话框工具类
 */
public final class DialogUtils {
}
