// Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk), not served by Maven Central (11.x is another API).
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public MultiImageObject multiImageObject;
    public VideoSourceObject videoSourceObject;
}
