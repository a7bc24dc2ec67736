// Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk), not served by Maven Central (11.x is another API).
package com.sina.weibo.sdk.api;

public class TextObject {
    public String title;
    public String text;
    public String actionUrl;
}
