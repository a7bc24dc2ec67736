/*
 * Activity that inherits all its WeChat entry handling and adds nothing.
 */
package com.evneren.gugu.app.wxapi;

import com.evneren.lib.share.wechat.WeChatEntryActivity;

public class WXEntryActivity extends WeChatEntryActivity {
}
