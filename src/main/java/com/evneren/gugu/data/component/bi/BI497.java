/*
 * Holds event descriptors as constant comma-separated strings, each with five fields: a leading 1,
 * an event verb such as click, show, call, binding or relieve, a page or module segment, an action
 * name and a numeric id. The class has only constants and no methods.
 */
package com.evneren.gugu.data.component.bi;

public class BI497 {
    /** 业务名,事件,推送,绑定,功能id */
    public static final String BINDING_USER_PUSH_INFORS_PUSH_BINDING = "1,binding,user_push_infors,push_binding,510";

    /** 业务名,事件,推送,解绑,功能id */
    public static final String RELIEVE_USER_PUSH_INFORS_PUSH_RELIEVE = "1,relieve,user_push_infors,push_relieve,510";

    /** 业务名,事件,浏览照片,保存到本地,功能id */
    public static final String CLICK_IM_LARGEPIC_SAVELOCAL = "1,click,IM_largepic,savelocal,6001";
    /** 业务名,启用格式化图片页面,格式化,格式化图片,功能id*/
    public static final String CALL_PICTURE_UPLOAD_FORMAT = "1,call,picture_upload,format,7001";

    /**
     * Pairs with CLICK_IM_LARGEPIC_SAVELOCAL through the same IM_largepic segment and 6001 id.
     * Only the event field (show rather than click) and the action (pageshow rather than
     * savelocal) differ.
     */
    public static final String SHOW_IM_LARGEPIC_PAGESHOW = "1,show,IM_largepic,pageshow,6001";

    /** 业务名，IM页面中加号按钮,点击事件*/
    public static final String CLICK_IM_PLUSICON = "1,click,IM,plusicon,607";
    /** 业务名，IM页面中加号面板"更多",点击事件 */
    public static final String CLICK_IM_PLUSICON_MORE = "1,click,IM,plusicon_more,607";
    /** 业务名，IM页面中"表情"按钮,点击事件*/
    public static final String CLICK_IM_EMOJIICON = "1,click,IM,emojiicon,607";
    /** 业务名，IM页面中"复制文字"按钮,点击事件*/
    public static final String CLICK_IM_COPYTEXT = "1,click,IM,copytext,607";
    /** 业务名，IM页面中"粘贴文字"按钮,点击事件*/
    public static final String CLICK_IM_PASTETEXT = "1,click,IM,pastetext,607";
}
