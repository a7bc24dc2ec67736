// Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk), not served by Maven Central (11.x is another API).
package com.sina.weibo.sdk.api;

import android.net.Uri;

import java.util.ArrayList;

public class MultiImageObject {
    public ArrayList<Uri> imageList;
}
