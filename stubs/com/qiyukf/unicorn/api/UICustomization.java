// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn, not available; its service host can't be had): chat UI settings.
package com.qiyukf.unicorn.api;

public class UICustomization {
    public String rightAvatar;
}
