package com.evneren.lib.share;

import java.util.HashMap;
import java.util.Map;

/**
 * 分享平台的标准类
 */
@SuppressWarnings("unused")
public abstract class SharePlatform {
    /**
     * Has no constructor, so an instance starts with success false, all codes 0 and message null.
     */
    public static final class ShareError {
        /**
         * 错误描述
         */
        String message;
        /**
         * 额外错误码
         */
        int extra;
        /**
         * 主要错误码
         */
        int errorCode;
        /**
         * 子错误码
         */
        int subCode;
        /**
         * 是否执行成功
         */
        boolean success;
    }

    /**
     * 执行分享
     *
     * @param content  分享内容
     * @param listener 分享结果的回调
     */
    public abstract void share(ShareContent content, ShareListener listener);

    /**
     * 平台名称
     *
     * @return 返回平台的名称
     */
    public abstract String getName();

    /**
     * 异常记录
     */
    ShareError lastError;
    /**
     * 参数字典,使用者可以自定义附加的参数
     */
    private final Map<String, String> params = new HashMap<>();

    /**
     * 获取参数
     *
     * @param key 参数大小写一致
     * @return 参数的值
     */
    public final String getParam(String key) {
        // Returns null for a key that was never set, or that was set to null.
        return params.get(key);
    }

    /**
     * 设置参数
     *
     * @param key   参数大小写一致
     * @param value 参数的值限制[String]类型
     */
    public final void setParam(String key, String value) {
        // A later value replaces the earlier one for the same key.
        params.put(key, value);
    }

    /**
     * 批量添加参数
     *
     * @param params 字典组合,参数大小写一致
     */
    public final void putParams(Map<String, String> params) {
        // Incoming entries overwrite existing keys. A null map throws NullPointerException.
        this.params.putAll(params);
    }

    /**
     * 分享内容的抽象类
     */
    public abstract static class ShareContent {
        public String name;
        public int kind;

        /**
         * kind always starts at 0, and callers change it through the public field.
         */
        public ShareContent(String name) {
            this.name = name;
            this.kind = 0;
        }

        public abstract String getName();
    }

    /**
     * 标准的回调接口
     */
    public interface ShareListener {
        /**
         * 分享成功
         *
         * @param name 返回分享平台的标识
         */
        void onSuccess(String name);

        /**
         * 分享取消或者失败
         *
         * @param name      平台标识
         * @param errorCode 错误类型
         * @param error     异常堆栈
         */
        void onError(String name, final int errorCode, Throwable error);

        /**
         * 回调/事件
         *
         * @param name   平台标识
         * @param result 具体依赖每个平台而定
         */
        void onResult(String name, HashMap<String, String> result);
    }

    /**
     * 设置回调
     *
     * @param listener 方法的回调
     */
    public abstract void setListener(ShareListener listener);

    /**
     * Couples a platform name with the platform instance that handles it.
     */
    public interface ShareProvider {
        /**
         * 获取平台名称
         *
         * @return 返回平台的名称
         */
        String getName();

        SharePlatform getPlatform();
    }
}
