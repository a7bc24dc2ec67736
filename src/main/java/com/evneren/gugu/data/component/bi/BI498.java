/*
 * Follows the same comma-separated constant scheme, grouping descriptors for IM emoji panels and
 * emoji management, post pages, the personal center, registration, video upload and a youth mode
 * flow. The strings before SHOW_YOUTHGUIDE_PV_1007001 hold five fields. From that constant on,
 * each string appends a sixth field, a seven-digit number that also ends the constant's name, so
 * splitting those strings on commas gives six parts rather than five. The two password dialogs
 * share 1007003, so that sixth field alone does not tell them apart; only their segments,
 * Youthpassword1 and Youthpassword2, do.
 */
package com.evneren.gugu.data.component.bi;

public class BI498 {
    /** 业务名，IM 页面, 键盘"表情"按键,点击事件*/
    public static final String CLICK_IM_EMOJITAB = "1,click,IM,emojitab,607";
    /** 业务名，IM 页面, 键盘"收藏"按键,点击事件*/
    public static final String CLICK_IM_CLICKFAVORITES = "1,click,IM,clickfavorites,607";
    /** 业务名，IM 页面, 键盘"chuchu"按键,点击事件*/
    public static final String CLICK_IM_CLICKCHUCHU = "1,click,IM,clickchuchu,607";
    /** 业务名，IM 页面, 键盘"表情"按键,点击事件*/
    public static final String CLICK_IM_CLICKEMOJI = "1,click,IM,clickemoji,607";
    /** 业务名，IM 页面, 键盘"添加"按键,点击事件*/
    public static final String CLICK_IM_CLICKADDEMOJI = "1,click,IM,clickaddemoji,607";
    /** 业务名，IM 表情管理界面点击删除*/
    public static final String CLICK_IM_EMOJIMANAGEMENT_DELETE = "1,click,IM_emojimanagement,delete,607";

    /** 业务名，IM 发消息界面 放大图片界面，点击添加表情*/
    public static final String CLICK_IM_PIC_ADDEMOJI = "1,click,IM,pic_addemoji,607";
    /** 业务名，IM 发消息界面 表情界面，点击添加表情*/
    public static final String CLICK_IM_EMOJI_ADDEMOJI = "1,click,IM,emoji_addemoji,607";

    /** 业务名，IM 删除表情面板显示PV*/
    public static final String SHOW_IM_EMOJIMANAGEMENT_DELETEPOP_POPSHOW = "1,show,IM_emojimanagement_deletepop,popshow,607";
    /** 业务名，IM 删除表情面板确定按钮*/
    public static final String CLICK_IM_EMOJIMANAGEMENT_DELETEPOP_SURE = "1,click,IM_emojimanagement_deletepop,sure,607";

    /** 业务名，IM 表情编辑界面点击编辑 */
    public static final String CLICK_IM_EMOJIMANAGEMENT_EDIT = "1,click,IM_emojimanagement,edit,607";
    /** 业务名，IM 表情编辑界面点击上传表情 */
    public static final String CLICK_IM_EMOJIMANAGEMENT_UPLOADEMOJI = "1,click,IM_emojimanagement,uploademoji,607";
    /** 业务名，IM 表情收藏点击上传表情 */
    public static final String CLICK_IM_EMOJICOLLECTION_UPLOADEMOJI = "1,click,IM_emojicollection,uploademoji,607";

    /** 业务名，post_largepic 页面，点击添加表情*/
    public static final String CLICK_POST_LARGEPIC_ADDEMOJI = "1,click,post_largepic,addemoji,6001";
    /** 业务名，postdetail 页面，点击添加表情*/
    public static final String CLICK_POSTDETAIL_ADDEMOJI = "1,click,postdetail,addemoji,1901";

    /** 选中登录其他账号按钮点击埋点*/
    public static final String CLICK_PERSONAL_CENTER_LOGIN_OTHER = "1,click,personal_center,login_other,500";

    /** 注册页面PV*/
    public static final String SHOW_REGISTRATION_PV = "1,show,registration,pv,511";

    /** 业务名,视频上传页面,上传,上传视频,功能id*/
    public static final String UPLOAD_VIDEO_UPLOAD_UPLOAD = "1,upload,Video_upload,upload,7001";

    /** 个人中心青少年模式入口点击*/
    public static final String CLICK_PERSONALCENTERYOUTH1_OPEN = "1,click,PersonalCenteryouth1,open,6001";
    /**
     * Same shape as the line above, but with the segment PersonalCenteryouth2 instead of
     * PersonalCenteryouth1. Both keep the 6001 id and five fields, with no sixth field.
     */
    public static final String CLICK_PERSONALCENTERYOUTH2_OPEN = "1,click,PersonalCenteryouth2,open,6001";

    /** 青少年模式*/
    /** 模式选择弹窗*/
    public static final String SHOW_YOUTHGUIDE_PV_1007001 = "1,show,Youthguide,pv,6001,1007001";
    /**
     * Shares the Youthguide segment and 1007001 suffix with the pv show string above. This open
     * click and the close click on the next line differ only in the action field.
     */
    public static final String CLICK_YOUTHGUIDE_OPEN_1007001 = "1,click,Youthguide,open,6001,1007001";
    /**
     * The close action for the same dialog, also carrying 1007001, so its six fields line up with
     * the open click.
     */
    public static final String CLICK_YOUTHGUIDE_CLOSE_1007001 = "1,click,Youthguide,close,6001,1007001";
    /** 开启青少年模式成功提示框*/
    public static final String SHOW_YOUTHSTART_PV_1007002 = "1,show,Youthstart,pv,6001,1007002";
    /**
     * Click on the Youthstart prompt. It reuses the 1007002 suffix of its show string, so both
     * events carry the same sixth field.
     */
    public static final String CLICK_YOUTHSTART_OPEN_1007002 = "1,click,Youthstart,open,6001,1007002";
    /** 请输入密码弹窗*/
    public static final String SHOW_YOUTHPASSWORD1_PV_1007003 = "1,show,Youthpassword1,pv,6001,1007003";
    /** 请再输一次密码弹窗*/
    public static final String SHOW_YOUTHPASSWORD2_PV_1007003 = "1,show,Youthpassword2,pv,6001,1007003";
    /** 青少年首页*/
    public static final String SHOW_YOUTHHOMEPAGE_PV_1007004 = "1,show,Youthhomepage,pv,6001,1007004";
    /**
     * The three Youthhomepage clicks share the 1007004 suffix and the 6001 id. They differ only in
     * the action field: close here, then inmh and inmj.
     */
    public static final String CLICK_YOUTHHOMEPAGE_CLOSE_1007004 = "1,click,Youthhomepage,close,6001,1007004";
    public static final String CLICK_YOUTHHOMEPAGE_INMH_1007004 = "1,click,Youthhomepage,inmh,6001,1007004";
    public static final String CLICK_YOUTHHOMEPAGE_INMJ_1007004 = "1,click,Youthhomepage,inmj,6001,1007004";
    /** 退出青少年模式确定弹窗*/
    public static final String SHOW_YOUTHCLOSE_PV_1007005 = "1,show,Youthclose,pv,6001,1007005";
    /**
     * Click counterpart of the Youthclose show string above, with the same 1007005 suffix.
     */
    public static final String CLICK_YOUTHCLOSE_CLOSE_1007005 = "1,click,Youthclose,close,6001,1007005";
    /** 验证青少年密码弹窗*/
    public static final String SHOW_YOUTHCLOSEPSW_PV_1007006 = "1,show,Youthclosepsw,pv,6001,1007006";
    /**
     * Forgotpsw is the only click action defined for the Youthclosepsw segment, and it keeps the
     * 1007006 suffix of that dialog's show string.
     */
    public static final String CLICK_YOUTHCLOSEPSW_FORGOTPSW_1007006 = "1,click,Youthclosepsw,forgotpsw,6001,1007006";
    /** 重置青少年密码*/
    public static final String SHOW_YOUTHFOGOTPSW_PV_1007007 = "1,show,Youthfogotpsw,pv,6001,1007007";
    /**
     * Confirm click, paired with the show string above through the shared Youthfogotpsw segment
     * and 1007007 suffix. Both strings spell the segment the same way, so changing one without the
     * other would break the pair.
     */
    public static final String CLICK_YOUTHFOGOTPSW_CONFIRM_1007007 = "1,click,Youthfogotpsw,confirm,6001,1007007";
    /** 解除青少年模式申诉*/
    public static final String SHOW_YOUTHAPPEAL_PV_1007008 = "1,show,YouthAppeal,pv,6001,1007008";

}
