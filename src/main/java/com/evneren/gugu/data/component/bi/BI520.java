/*
 * Defines a flat table of event keys as string constants, each a comma-separated record whose
 * fields run in order: a leading 1, an action word (show, click, share, like or slide), a page or
 * section name, an element name, a number, and in some entries a second, longer number. The class
 * has no state and no methods, so callers only read these values and pass them on; nothing here
 * builds, parses or checks them. Comment headers group the constants, and each name is the
 * upper-cased action, page and element parts, with the trailing number added only when the record
 * has a sixth field.
 */
package com.evneren.gugu.data.component.bi;

/**
 * Every field is a static final String set from a literal, so each is a compile-time constant that
 * Java copies into the classes that use it; after changing a value, those callers must be
 * recompiled or they keep the old text.
 */
public class BI520 {
    /*商城*/
    public static final String SHOW_NEW_HOMEPAG_REC_LITTLE_BANNER_SHOW = "1,show,new_homepag_rec,little_banner_show,101";/*新商城主页小banner*/
    /**
     * Same element style as the banner key above but under the couture section, with 3503 in the
     * fifth field, the number that every clothing-store entry further down also uses.
     */
    public static final String SHOW_COUTURE_COUTURE_LITTLE_BANNER_SHOW = "1,show,couture,couture_little_banner_show,3503";/*形象装扮小banner*/
    /**
     * Field order, traced on this value: split at its commas it gives five parts, "1", "click",
     * "couture", "emoji_hairstyle" and "3503", so the action is the second part, the section the
     * third and the element the fourth.
     */
    public static final String CLICK_COUTURE_EMOJI_HAIRSTYLE = "1,click,couture,emoji_hairstyle,3503";/*表情和发型切换*/
    public static final String CLICK_COUTURE_CLICK_SPECIFICMATERIAL = "1,click,couture,click_specificmaterial,3503";/*点击具体素材音乐按钮进入素材大详情页*/
    /**
     * First record with six fields: the extra 1001002002 after 101 is why the constant name ends
     * in _1001002002, a naming rule that every later six-field entry follows too.
     */
    public static final String CLICK_NEW_HOMEPAG_REC_ICON_1001002002 = "1,click,new_homepag_rec,icon,101,1001002002";/*新商城主页icon*/
    /**
     * Most keys from here to the comic-share group carry 499 in the fifth field across character,
     * text, material, picture, scenes and choose-character sections, so that number alone does not
     * tell these pages apart; the third field does.
     */
    public static final String CLICK_CHARACTER_CLICK_BIGTYPE = "1,click,character,click_bigtype,499";/*人物大类*/
    /**
     * Character, material and picture each get a click_smalltype_in_buydetail key and a
     * click_to_buy key with matching element names, so a key is only unique by section and element
     * together, never by element alone.
     */
    public static final String CLICK_CHARACTER_CLICK_SMALLTYPE_IN_BUYDETAIL = "1,click,character,click_smalltype_in_buydetail,499";/*人物素材小详情页使用*/
    public static final String CLICK_CHARACTER_CLICK_TO_BUY = "1,click,character,click_to_buy,499";/*人物素材直接去购买*/
    public static final String CLICK_TEXT_CLICK_SMALLTYPE_TO_USE = "1,click,text,click_smalltype_to_use,499";/*文字小类型使用*/
    public static final String CLICK_MATERIAL_CLICK_SMALLTYPE_IN_BUYDETAIL = "1,click,material,click_smalltype_in_buydetail,499";/*素材小详情页使用*/
    public static final String CLICK_MATERIAL_CLICK_TO_BUY = "1,click,material,click_to_buy,499";/*素材直接去购买*/
    /**
     * Picture is the only section here with both a big-type key and a key for opening one specific
     * item, alongside the small-detail and buy pair that it shares with character and material.
     */
    public static final String CLICK_PICTURE_CLICK_PICTUREBIGTYPE = "1,click,picture,click_picturebigtype,499";/*图片大类*/
    public static final String CLICK_PICTURE_CLICK_SMALLTYPE_IN_BUYDETAIL = "1,click,picture,click_smalltype_in_buydetail,499";/*图片小详情页使用*/
    public static final String CLICK_PICTURE_CLICK_SPECIFICPICTURE = "1,click,picture,click_specificpicture,499";/*点击具体图片进入图片小详情页*/
    public static final String CLICK_PICTURE_CLICK_TO_BUY = "1,click,picture,click_to_buy,499";/*图片直接去购买*/
    /**
     * The scenes and choose-character sections add a _bigdetail suffix to the section field rather
     * than to the element, unlike the small-detail keys above, which put the detail level in the
     * element.
     */
    public static final String CLICK_SCENES_BIGDETAIL_CLICK_CONFIRM_ELEMENT = "1,click,scenes_bigdetail,click_confirm_element,499";/*场景素材详情页点击确认使用*/
    /**
     * The value keeps a capital letter in its element part; constant names are fully upper-cased,
     * so the name does not show the case of the value, and only the string itself should be copied
     * when matching it.
     */
    public static final String CLICK_CHOOSECHARACTER_BIGDETAIL_CLICK_SMALLTYPE = "1,click,choosecharacter_bigdetail,click_Smalltype,499";/*选择角色素材详情页使用*/
    public static final String CLICK_CHOOSECHARACTER_CLICK_SHOP = "1,click,choosecharacter,click_shop,499";/*选择角色页面点击商城*/
    /**
     * Both my-work keys carry 506 in the fifth field, the only use of that number in the class,
     * and they differ in the element field only.
     */
    public static final String CLICK_MYWORK_DIASPECSHARE = "1,click,mywork,diaspecshare,506";/*我的作品大图区域详情*/
    public static final String CLICK_MYWORK_DIASPECDESHARE = "1,click,mywork,diaspecdeshare,506";/*我的作品名称区域,*/
    /**
     * The five comic_share keys share every field but the fourth, which names the share target, so
     * adding another target means one more record with only that field changed.
     */
    public static final String SHARE_COMIC_SHARE_WEIBO = "1,share,comic_share,weibo,499";/*微博*/
    public static final String SHARE_COMIC_SHARE_WECHAT = "1,share,comic_share,wechat,499";/*微信*/
    public static final String SHARE_COMIC_SHARE_MOMENTS = "1,share,comic_share,moments,499";/*朋友圈*/
    public static final String SHARE_COMIC_SHARE_QQ = "1,share,comic_share,qq,499";/*qq*/
    /**
     * Like the capital in the choose-character key, the target here keeps its upper-case first
     * letter in the value, which the upper-case constant name hides.
     */
    public static final String SHARE_COMIC_SHARE_QZONE = "1,share,comic_share,Qzone,499";/*qq空间*/
    /**
     * Unlike the five per-target keys above, this record uses section comic_in_share, a single
     * share_type element and 301 in the fifth field, so the share target is not part of the key.
     */
    public static final String SHARE_COMIC_IN_SHARE_SHARE_TYPE = "1,share,comic_in_share,share_type,301";/*微信，朋友圈，qq空间，微博*/
    /**
     * The novel_comic pair here and the novel_comicone pair below are built alike, a share element
     * then a click_share_buttom element, and differ only in section name and in the fifth field,
     * 301 here against 401 there.
     */
    public static final String SHARE_NOVEL_COMIC_SHARE = "1,share,novel_comic,share,301";
    public static final String SHARE_NOVEL_COMIC_CLICK_SHARE_BUTTOM = "1,share,novel_comic,click_share_buttom,301";

    public static final String SHARE_NOVEL_COMICONE_SHARE = "1,share,novel_comicone,share,401";
    /**
     * The element names a button click while the action field stays share, so grouping these
     * records by their second field puts this one with the shares, not with the clicks.
     */
    public static final String SHARE_NOVEL_COMICONE_CLICK_SHARE_BUTTOM = "1,share,novel_comicone,click_share_buttom,401";
    /*创作*/
    public static final String SHOW_VIDEODETAIL_VIDEODETAIL_SHOW_1001005001001001 = "1,show,videodetail,videodetail_show,113,1001005001001001";/*作品详情-上报静态数据*/

    /*关注*/
    public static final String LIKE_SQUARE_DISCOVER_REC_LIKE_1002001001 = "1,like,square_discover_rec,like,201,1002001001";/*发现喜欢*/
    /**
     * Sits under the follow header with 1902 in the fifth field, a number no other record in the
     * class uses.
     */
    public static final String SHOW_TOPICDETAIL_NEW_POSTSHOW = "1,show,topicdetail_new,postshow,1902";/*帖子详情*/

    /*关注*/
    public static final String SHOW_SQUARE_REC_SQUARE_REC_BANNER = "1,show,square_rec,square_rec_banner,201";/*关注大banner*/
    /**
     * Same section and sixth field as the discover like key above, with the action changed from
     * like to show and the element set to page, so the two records differ only in their second and
     * fourth fields.
     */
    public static final String SHOW_SQUARE_DISCOVER_REC_PAGE_1002001001 = "1,show,square_discover_rec,page,201,1002001001";/*发现频道主页*/

    //短视频
    public static final String CLICK_SHORT_VIDEO_RELEASE_PAGE_RELEASE_SHORT_VIDEO = "1,click,short_video_release_page,release_short_video,112";/*发布短视频*/

    //服装店
    public static final String CLICK_CLOTHING_STORE_SEARCH_SEARCH_KEYWORDS_1003006 = "1,click,clothing_store_search,search_keywords,3503,1003006";/*输入框关键词搜索*/
    /**
     * Every clothing-store key carries 3503 and then 1003006, and each name ends in _1003006 to
     * match; the records are told apart by action, section and element.
     */
    public static final String SHOW_CLOTHING_STORE_SEARCH_SEARCH_RESULT_PAGE_1003006 = "1,show,clothing_store_search,search_result_page,3503,1003006";/*搜索结果页*/
    public static final String CLICK_CLOTHING_STORE_TAB_CLOTHESCLICK_1003006 = "1,click,clothing_store_tab,clothesclick,3503,1003006";/*衣服点击*/
    /**
     * Buy and use are covered by one element, so this key alone cannot tell which of the two
     * happened.
     */
    public static final String CLICK_CLOTHING_STORE_TAB_BUYCLICK_1003006 = "1,click,clothing_store_tab,buyclick,3503,1003006";/*购买或者使用*/
    public static final String CLICK_CLOTING_STORE_POP_POPCLICK_1003006 = "1,click,cloting_store_pop,popclick,3503,1003006";/*弹窗点击*/
    /**
     * The element reads popclick though the action is show; the action field and the section name
     * are what separate this record from the pop-up click key above.
     */
    public static final String SHOW_CLOTHING_STORE_TAB_POP_POPCLICK_1003006 = "1,show,clothing_store_tab_pop,popclick,3503,1003006";/*弹窗显示*/
    public static final String SHOW_CLOTING_STORE_TAB_MATERIAL_MATERIALSHOW_1003006 = "1,show,cloting_store_tab_material,materialshow,3503,1003006";/*素材详情显示*/
    /**
     * Grouped with the clothing-store keys because it carries 1003006, but its section field is
     * couture, matching the couture banner and switch keys near the top.
     */
    public static final String CLICK_COUTURE_GO_TO_DRESS_UP_1003006 = "1,click,couture,go_to_dress_up,3503,1003006";/*去装扮*/
    public static final String CLICK_CLOTHING_STORE_DETAIL_CLICK_TO_SEE_SMALLTYPE_1003006 = "1,click,clothing_store_detail,click_to_see_smalltype,3503,1003006";/*去看看*/
    public static final String CLICK_CLOTHING_STORE_TAB_CLOTHING_STORE_TAB_SHARE_1003006 = "1,click,clothing_store_tab,clothing_store_tab_share,3503,1003006";/*服装分享按钮*/
    /**
     * Both share keys use the click action; this one differs from the one above only by the _show
     * suffix on its element, and its name repeats section and element in full, which gives the
     * doubled CLOTHING_STORE_TAB part.
     */
    public static final String CLICK_CLOTHING_STORE_TAB_CLOTHING_STORE_TAB_SHARE_SHOW_1003006 = "1,click,clothing_store_tab,clothing_store_tab_share_show,3503,1003006";/*服装分享*/

    /*视频编辑*/
    public static final String CLICK_VIDEO_PROCESSOR_VIDEO_PROCESSOR_ADD_MATERIAL_BOTTOM_ICON = "1,click,video_processor,video_processor_add_material_bottom_icon,115";/*添加素材的各个图标*/
    public static final String CLICK_VIDEO_PROCESSOR_ADD_MATERIAL_VIDEO_PROCESSOR_SELECT_MATERIAL_RETURN = "1,click,video_processor_add_material,video_processor_select_material_return,115";/*点击上一次选择的素材*/
    /**
     * Save-and-quit and plain save are separate elements in the same section, so each save path
     * gets its own key.
     */
    public static final String CLICK_VIDEO_PROCESSOR_ADD_MATERIAL_VIDEO_PROCESSOR_SELECT_MATERIAL_QUIT = "1,click,video_processor_add_material,video_processor_select_material_quit,115";/*点击保存退出*/
    public static final String CLICK_VIDEO_PROCESSOR_ADD_MATERIAL_VIDEO_PROCESSOR_SAVE_MATERIAL = "1,click,video_processor_add_material,video_processor_save_material,115";/*点击保存，非保存退出*/
    public static final String CLICK_VIDEO_PROCESSOR_ADD_MATERIAL_VIDEO_PROCESSOR_MENU_TYPE_CLICK = "1,click,video_processor_add_material,video_processor_menu_type_click,115";/*点击上方标签*/
    public static final String CLICK_VIDEO_PROCESSOR_ADD_MATERIAL_VIDEO_PROCESSOR_MATERIAL_DELETE = "1,click,video_processor_add_material,video_processor_material_delete,115";/*添加素材页删除*/
    /**
     * Flip, rotate and zoom appear twice: these three use section video_processor_add_material,
     * while the later ones with matching element endings use video_processor, so only the section
     * field places a record on its screen.
     */
    public static final String CLICK_VIDEO_PROCESSOR_ADD_MATERIAL_VIDEO_PROCESSOR_MATERIAL_FLIP = "1,click,video_processor_add_material,video_processor_material_flip,115";/*添加素材页翻转*/
    public static final String CLICK_VIDEO_PROCESSOR_ADD_MATERIAL_VIDEO_PROCESSOR_MATERIAL_ROTATE = "1,click,video_processor_add_material,video_processor_material_rotate,115";/*添加素材页旋转*/
    public static final String CLICK_VIDEO_PROCESSOR_ADD_MATERIAL_VIDEO_PROCESSOR_MATERIAL_ZOOM = "1,click,video_processor_add_material,video_processor_material_zoom,115";/*添加素材页缩放*/
    /**
     * Local-music keys come in click and show pairs, such as musiclist_uselocalbutton_click here
     * and musiclist_uselocalbutton_show further down; the element repeats the _click or _show
     * ending on top of the action field.
     */
    public static final String CLICK_VIDEO_PROCESSOR_MUSIC_LIST_MUSICLIST_USELOCALBUTTON_CLICK = "1,click,video_processor_music_list,musiclist_uselocalbutton_click,115";/*点击本地音乐中的使用按钮*/
    public static final String CLICK_VIDEO_PROCESSOR_MUSIC_LIST_MUSICLIST_ADDLOCALTAB_CLICK = "1,click,video_processor_music_list,musiclist_addlocaltab_click,115";/*点击本地音乐标签*/
    public static final String CLICK_VIDEO_PROCESSOR_MUSIC_LIST_MUSICLIST_GETLOCALBUTTON_CLICK = "1,click,video_processor_music_list,musiclist_getlocalbutton_click,115";/*点击本地音乐标签页的获取按钮*/
    /**
     * Each local-music pop-up, get and rename, has an allow key and a cancel key that differ only
     * in that word of the element.
     */
    public static final String CLICK_VIDEO_PROCESSOR_MUSIC_LIST_MUSICLIST_GETLOCALPOPUP_ALLOW_CLICK = "1,click,video_processor_music_list,musiclist_getlocalpopup_allow_click,115";/*点击本地音乐标签页获取确认按钮*/
    public static final String CLICK_VIDEO_PROCESSOR_MUSIC_LIST_MUSICLIST_GETLOCALPOPUP_CANCEL_CLICK = "1,click,video_processor_music_list,musiclist_getlocalpopup_cancel_click,115";/*点击本地音乐标签页获取取消按钮*/
    public static final String CLICK_VIDEO_PROCESSOR_MUSIC_LIST_MUSICLIST_RENAMEPOPUP_ALLOW_CLICK = "1,click,video_processor_music_list,musiclist_renamepopup_allow_click,115";/*点击本地音乐标签页重命名确认按钮*/
    public static final String CLICK_VIDEO_PROCESSOR_MUSIC_LIST_MUSICLIST_RENAMEPOPUP_CANCEL_CLICK = "1,click,video_processor_music_list,musiclist_renamepopup_cancel_click,115";/*点击本地音乐标签页重命名取消按钮*/
    public static final String CLICK_VIDEO_PROCESSOR_ADD_MATERIAL_VIDEO_PROCESSOR_SUBTITLE_BAR = "1,click,video_processor_add_material,video_processor_subtitle_bar,115";/*字幕特征点击*/
    /**
     * One of only three slide records in the class; the other two are the material length and
     * position drags near the end.
     */
    public static final String SLIDE_VIDEO_PROCESSOR_ADD_MATERIAL_VIDEO_PROCESSOR_MENU_TAB_TRANSVERSE_SLIDE = "1,slide,video_processor_add_material,video_processor_menu_tab_transverse_slide,115";/*视频编辑各个切换页面各个标签横向滚动*/
    public static final String CLICK_VIDEO_PROCESSOR_ADD_MATERIAL_VIDEO_PROCESSOR_LIST_REFRESH = "1,click,video_processor_add_material,video_processor_list_refresh,115";/*视频编辑各个列表刷新按钮*/
    /**
     * The four tabtype elements, bnpc, qnpc, source and sourcediy, each appear once as click and
     * once as show with all other fields equal, so a click and a show of the same area differ in
     * the second field only.
     */
    public static final String CLICK_VIDEO_PROCESSOR_ADD_MATERIAL_VIDEO_PROCESSOR_MATERIAL_TABTYPE_BNPC = "1,click,video_processor_add_material,video_processor_material_tabtype_bnpc,115";/*故事创作界面礼物或服装正方形区域*/
    public static final String CLICK_VIDEO_PROCESSOR_ADD_MATERIAL_VIDEO_PROCESSOR_MATERIAL_TABTYPE_QNPC = "1,click,video_processor_add_material,video_processor_material_tabtype_qnpc,115";/*故事创作界面礼物或服装长方形区域*/
    public static final String CLICK_VIDEO_PROCESSOR_ADD_MATERIAL_VIDEO_PROCESSOR_MATERIAL_TABTYPE_SOURCE = "1,click,video_processor_add_material,video_processor_material_tabtype_source,115";/*故事创作界面道具或场景区域*/
    public static final String CLICK_VIDEO_PROCESSOR_ADD_MATERIAL_VIDEO_PROCESSOR_MATERIAL_TABTYPE_SOURCEDIY = "1,click,video_processor_add_material,video_processor_material_tabtype_sourcediy,115";/*故事创作界面个性化场景道具区域*/
    public static final String SHOW_VIDEO_PROCESSOR_ADD_MATERIAL_VIDEO_PROCESSOR_MATERIAL_TABTYPE_BNPC = "1,show,video_processor_add_material,video_processor_material_tabtype_bnpc,115";/*故事创作界面礼物或服装正方形区域*/
    public static final String SHOW_VIDEO_PROCESSOR_ADD_MATERIAL_VIDEO_PROCESSOR_MATERIAL_TABTYPE_QNPC = "1,show,video_processor_add_material,video_processor_material_tabtype_qnpc,115";/*故事创作界面礼物或服装长方形区域*/
    public static final String SHOW_VIDEO_PROCESSOR_ADD_MATERIAL_VIDEO_PROCESSOR_MATERIAL_TABTYPE_SOURCE = "1,show,video_processor_add_material,video_processor_material_tabtype_source,115";/*故事创作界面道具或场景区域*/
    public static final String SHOW_VIDEO_PROCESSOR_ADD_MATERIAL_VIDEO_PROCESSOR_MATERIAL_TABTYPE_SOURCEDIY = "1,show,video_processor_add_material,video_processor_material_tabtype_sourcediy,115";/*故事创作界面个性化场景道具区域*/
    public static final String SHOW_VIDEO_PROCESSOR_MUSIC_LIST_MUSICLIST_USELOCALBUTTON_SHOW = "1,show,video_processor_music_list,musiclist_uselocalbutton_show,115";/*本地音乐标签页的使用按钮展示*/
    public static final String SHOW_VIDEO_PROCESSOR_MUSIC_LIST_MUSICLIST_ADDLOCALTAB_SHOW = "1,show,video_processor_music_list,musiclist_addlocaltab_show,115";/*本地音乐标签展示*/
    public static final String SHOW_VIDEO_PROCESSOR_MUSIC_LIST_MUSICLIST_GETLOCALBUTTON_SHOW = "1,show,video_processor_music_list,musiclist_getlocalbutton_show,115";/*本地音乐标签中的获取按钮*/
    /**
     * The rename pop-up has a show key for its confirm button, and its allow and cancel clicks sit
     * in the click block above.
     */
    public static final String SHOW_VIDEO_PROCESSOR_MUSIC_LIST_MUSICLIST_RENAMEPOPUP_SHOW = "1,show,video_processor_music_list,musiclist_renamepopup_show,115";/*重命名确认按钮展示*/
    public static final String SHOW_VIDEO_PROCESSOR_MUSIC_LIST_MUSICLIST_GETLOCALPOPUP_SHOW = "1,show,video_processor_music_list,musiclist_getlocalpopup_show,115";/*本地音乐获取弹窗展示*/
    public static final String SHOW_VIDEO_PROCESSOR_ADD_MATERIAL_VIDEO_PROCESSOR_MENU_SHOW = "1,show,video_processor_add_material,video_processor_menu_show,115";/*菜单展示*/
    /**
     * The additem section holds both short elements such as additem_show and longer ones that
     * repeat video_processor_additem as a prefix; all share one section field.
     */
    public static final String SHOW_VIDEO_PROCESSOR_ADDITEM_ADDITEM_SHOW = "1,show,video_processor_additem,additem_show,115";/*字幕展示*/
    public static final String SHOW_VIDEO_PROCESSOR_ADDITEM_ADDITEM_COLORTAB_SHOW = "1,show,video_processor_additem,additem_colortab_show,115";/*字幕颜色展示*/
    public static final String SHOW_VIDEO_PROCESSOR_ADDITEM_ADDITEM_SCENCETAB_SHOW = "1,show,video_processor_additem,additem_scencetab_show,115";/*字幕旁白展示*/
    /**
     * A single element covers the add, edit, save and close buttons, so the key alone does not say
     * which one was pressed; its show counterpart is further down.
     */
    public static final String CLICK_VIDEO_PROCESSOR_ADDITEM_ADDITEM_BUTTON_CLICK = "1,click,video_processor_additem,additem_button_click,115";/*字幕添加编辑保存关闭按钮*/
    public static final String CLICK_VIDEO_PROCESSOR_ADDITEM_ADDITEM_COLORTAB_CLICK = "1,click,video_processor_additem,additem_colortab_click,115";/*点击颜色tab*/
    public static final String CLICK_VIDEO_PROCESSOR_ADDITEM_ADDITEM_SCENCETAB_CLICK = "1,click,video_processor_additem,additem_scencetab_click,115";/*字幕旁白tab点击*/
    /**
     * The scencecard and colorcard elements each have a show key and a click key with otherwise
     * equal fields.
     */
    public static final String SHOW_VIDEO_PROCESSOR_ADDITEM_VIDEO_PROCESSOR_ADDITEM_SCENCECARD_SHOW = "1,show,video_processor_additem,video_processor_additem_scencecard_show,115";/*选中旁白时展示*/
    public static final String CLICK_VIDEO_PROCESSOR_ADDITEM_VIDEO_PROCESSOR_ADDITEM_SCENCECARD_CLICK = "1,click,video_processor_additem,video_processor_additem_scencecard_click,115";/*旁白点击*/
    public static final String SHOW_VIDEO_PROCESSOR_ADDITEM_VIDEO_PROCESSOR_ADDITEM_COLORCARD_SHOW = "1,show,video_processor_additem,video_processor_additem_colorcard_show,115";/*不选中旁白时展示*/
    public static final String CLICK_VIDEO_PROCESSOR_ADDITEM_VIDEO_PROCESSOR_ADDITEM_COLORCARD_CLICK = "1,click,video_processor_additem,video_processor_additem_colorcard_click,115";/*字幕颜色点击*/
    /**
     * AI keys add a sixth field: create, star and the entrance use 1003009001003, manage uses
     * 1003009001004, use uses 1003009001005, and the additem AI keys use 1003009001001, each
     * constant name ending in the same digits.
     */
    public static final String CLICK_VIDEO_PROCESSOR_ADD_MATERIAL_VIDEO_PROCESSOR_SELECT_MATERIAL_TABAI_CREATE_NPC_1003009001003 = "1,click,video_processor_add_material,video_processor_select_material_tabai_create_npc,115,1003009001003";/*视频编辑页-创作-NPC角色*/
    public static final String CLICK_VIDEO_PROCESSOR_ADD_MATERIAL_VIDEO_PROCESSOR_SELECT_MATERIAL_TABAI_STAR_NPC_1003009001003 = "1,click,video_processor_add_material,video_processor_select_material_tabai_star_npc,115,1003009001003";/*视频编辑页-收藏-NPC角色*/
    /**
     * The entrance show and click keys share every field but the action, as do the additem AI tab,
     * card and create pairs below.
     */
    public static final String SHOW_VIDEO_PROCESSOR_ADD_MATERIAL_VIDEO_PROCESSOR_MATERIAL_TABAI_ENTRANCE_1003009001003 = "1,show,video_processor_add_material,video_processor_material_tabai_entrance,115,1003009001003";/*视频编辑页-AI创作入口*/
    public static final String CLICK_VIDEO_PROCESSOR_ADD_MATERIAL_VIDEO_PROCESSOR_MATERIAL_TABAI_ENTRANCE_1003009001003 = "1,click,video_processor_add_material,video_processor_material_tabai_entrance,115,1003009001003";/*视频编辑页-AI创作入口*/
    public static final String CLICK_VIDEO_PROCESSOR_ADD_MATERIAL_VIDEO_PROCESSOR_SELECT_MATERIAL_TABAI_MANAGE_NPC_1003009001004 = "1,click,video_processor_add_material,video_processor_select_material_tabai_manage_npc,115,1003009001004";/*视频编辑页-AI管理-NPC角色*/
    public static final String CLICK_VIDEO_PROCESSOR_ADD_MATERIAL_VIDEO_PROCESSOR_SELECT_MATERIAL_TABAI_UES_NPC_1003009001005 = "1,click,video_processor_add_material,video_processor_select_material_tabai_ues_npc,115,1003009001005";/*视频编辑页-AI使用-NPC角色*/
    /**
     * The source keys mirror the npc keys above element for element, with npc swapped for source
     * and the same sixth field for each action.
     */
    public static final String CLICK_VIDEO_PROCESSOR_ADD_MATERIAL_VIDEO_PROCESSOR_SELECT_MATERIAL_TABAI_CREATE_SOURCE_1003009001003 = "1,click,video_processor_add_material,video_processor_select_material_tabai_create_source,115,1003009001003";/*视频编辑页-创作-道具*/
    public static final String CLICK_VIDEO_PROCESSOR_ADD_MATERIAL_VIDEO_PROCESSOR_SELECT_MATERIAL_TABAI_STAR_SOURCE_1003009001003 = "1,click,video_processor_add_material,video_processor_select_material_tabai_star_source,115,1003009001003";/*视频编辑页-收藏-道具*/
    public static final String CLICK_VIDEO_PROCESSOR_ADD_MATERIAL_VIDEO_PROCESSOR_SELECT_MATERIAL_TABAI_MANAGE_SOURCE_1003009001004 = "1,click,video_processor_add_material,video_processor_select_material_tabai_manage_source,115,1003009001004";/*视频编辑页-AI管理-道具*/
    public static final String CLICK_VIDEO_PROCESSOR_ADD_MATERIAL_VIDEO_PROCESSOR_SELECT_MATERIAL_TABAI_UES_SOURCE_1003009001005 = "1,click,video_processor_add_material,video_processor_select_material_tabai_ues_source,115,1003009001005";/*视频编辑页-AI使用-道具*/
    public static final String CLICK_VIDEO_PROCESSOR_ADDITEM_ADDITEM_AITAB_CLICK_1003009001001 = "1,click,video_processor_additem,additem_aitab_click,115,1003009001001";/*视频编辑页-AI标签点击*/
    public static final String SHOW_VIDEO_PROCESSOR_ADDITEM_ADDITEM_AITAB_SHOW_1003009001001 = "1,show,video_processor_additem,additem_aitab_show,115,1003009001001";/*视频编辑页-AI标签展示*/
    public static final String SHOW_VIDEO_PROCESSOR_ADDITEM_VIDEO_PROCESSOR_ADDITEM_AICARD_SHOW_1003009001001 = "1,show,video_processor_additem,video_processor_additem_aicard_show,115,1003009001001";/*视频编辑页-AI卡片展示*/
    public static final String CLICK_VIDEO_PROCESSOR_ADDITEM_VIDEO_PROCESSOR_ADDITEM_AICARD_CLICK_1003009001001 = "1,click,video_processor_additem,video_processor_additem_aicard_click,115,1003009001001";/*视频编辑页-AI卡片点击*/
    public static final String SHOW_VIDEO_PROCESSOR_ADDITEM_VIDEO_PROCESSOR_ADDITEM_AICREATE_SHOW_1003009001001 = "1,show,video_processor_additem,video_processor_additem_aicreate_show,115,1003009001001";/*视频编辑页-高级创作创作展示*/
    public static final String CLICK_VIDEO_PROCESSOR_ADDITEM_VIDEO_PROCESSOR_ADDITEM_AICREATE_CLICK_1003009001001 = "1,click,video_processor_additem,video_processor_additem_aicreate_click,115,1003009001001";/*视频编辑页-高级创作创作点击*/
    /**
     * Approach and process each have a show key and a click key; save and quit have a click key
     * only.
     */
    public static final String SHOW_VIDEO_PROCESSOR_ADD_DYNAMIC_EFFECT_APPROACH_DYNAMIC_EFFECT = "1,show,video_processor_add_dynamic_effect,approach_dynamic_effect,115";/*进动效编辑界面*/
    public static final String SHOW_VIDEO_PROCESSOR_ADD_DYNAMIC_EFFECT_PROCESS_DYNAMIC_EFFECT = "1,show,video_processor_add_dynamic_effect,process_dynamic_effect,115";/*动效编辑界面*/
    public static final String CLICK_VIDEO_PROCESSOR_ADD_DYNAMIC_EFFECT_APPROACH_DYNAMIC_EFFECT = "1,click,video_processor_add_dynamic_effect,approach_dynamic_effect,115";/*点击进动效编辑界面*/
    public static final String CLICK_VIDEO_PROCESSOR_ADD_DYNAMIC_EFFECT_SAVE_DYNAMIC_EFFECT = "1,click,video_processor_add_dynamic_effect,save_dynamic_effect,115";/*点击保存动效编辑界面的保存*/
    public static final String CLICK_VIDEO_PROCESSOR_ADD_DYNAMIC_EFFECT_PROCESS_DYNAMIC_EFFECT = "1,click,video_processor_add_dynamic_effect,process_dynamic_effect,115";/*点击动效编辑界面*/
    public static final String CLICK_VIDEO_PROCESSOR_ADD_DYNAMIC_EFFECT_QUIT_DYNAMIC_EFFECT = "1,click,video_processor_add_dynamic_effect,quit_dynamic_effect,115";/*点击进动效编辑界面的取消*/
    /**
     * Here show_ is part of the element name, not the action; the action field is still click, so
     * these two count as click records.
     */
    public static final String CLICK_VIDEO_PROCESSOR_ADD_DYNAMIC_EFFECT_SHOW_APPROACH_DYNAMIC_EFFECT = "1,click,video_processor_add_dynamic_effect,show_approach_dynamic_effect,115";/*点击进动效提示*/
    public static final String CLICK_VIDEO_PROCESSOR_ADD_DYNAMIC_EFFECT_SHOW_PROCESS_DYNAMIC_EFFECT = "1,click,video_processor_add_dynamic_effect,show_process_dynamic_effect,115";/*点击动效提示*/
    /**
     * Show counterpart of the additem button click key further up, with the same single element
     * for all its buttons.
     */
    public static final String SHOW_VIDEO_PROCESSOR_ADDITEM_ADDITEM_BUTTON_SHOW = "1,show,video_processor_additem,additem_button_show,115";/*字幕添加编辑保存*/
    public static final String CLICK_VIDEO_PROCESSOR_VIDEO_PROCESSOR_DELETE_MATERIAL_BOTTOM = "1,click,video_processor,video_processor_delete_material_bottom,115";/*删除已添加的素材Bottom及Floor*/
    /**
     * The two material drag keys use the slide action in the plain video_processor section, with
     * length and position as separate elements.
     */
    public static final String SLIDE_VIDEO_PROCESSOR_VIDEO_PROCESSOR_CHANGE_MATERIAL_LENGTH = "1,slide,video_processor,video_processor_change_material_length,115";/*转换素材前后+改变素材长度*/
    public static final String SLIDE_VIDEO_PROCESSOR_VIDEO_PROCESSOR_MOVE_MATERIAL_POSITION = "1,slide,video_processor,video_processor_move_material_position,115";/*转换已添加素材位置Bottom及Floor*/
    /**
     * From here the modifiers read final static instead of static final; Java treats the two
     * orders the same, so these are still compile-time constants.
     */
    public final static String CLICK_VIDEO_PROCESSOR_VIDEO_PROCESSOR_ADD_MATERIAL_DYNAMIC_EFFECT = "1,click,video_processor,video_processor_add_material_dynamic_effect,115";/*进动效编辑入口*/
    /**
     * The goods and role sections each hold bigtype_use, bigdetail_use and bigdetail_buy with the
     * same element names; only the section's _goods or _role ending separates them.
     */
    public final static String CLICK_VIDEO_PROCESSOR_ADD_MATERIAL_GOODS_VIDEO_PROCESSOR_MATERIAL_BIGTYPE_USE = "1,click,video_processor_add_material_goods,video_processor_material_bigtype_use,115";/*大类使用_礼物服装*/
    public final static String CLICK_VIDEO_PROCESSOR_ADD_MATERIAL_GOODS_VIDEO_PROCESSOR_MATERIAL_BIGDETAIL_USE = "1,click,video_processor_add_material_goods,video_processor_material_bigdetail_use,115";/*大详情使用_礼物服装*/
    public final static String CLICK_VIDEO_PROCESSOR_ADD_MATERIAL_GOODS_VIDEO_PROCESSOR_MATERIAL_BIGDETAIL_BUY = "1,click,video_processor_add_material_goods,video_processor_material_bigdetail_buy,115";/*大详情购买_礼物服装*/
    /**
     * Role counterpart of the goods keys above, with only the section suffix changed.
     */
    public final static String CLICK_VIDEO_PROCESSOR_ADD_MATERIAL_ROLE_VIDEO_PROCESSOR_MATERIAL_BIGTYPE_USE = "1,click,video_processor_add_material_role,video_processor_material_bigtype_use,115";/*大类使用_角色*/
    public final static String CLICK_VIDEO_PROCESSOR_ADD_MATERIAL_ROLE_VIDEO_PROCESSOR_MATERIAL_BIGDETAIL_USE = "1,click,video_processor_add_material_role,video_processor_material_bigdetail_use,115";/*大详情使用_角色*/
    public final static String CLICK_VIDEO_PROCESSOR_ADD_MATERIAL_ROLE_VIDEO_PROCESSOR_MATERIAL_BIGDETAIL_BUY = "1,click,video_processor_add_material_role,video_processor_material_bigdetail_buy,115";/*大详情购买_角色*/
    /**
     * The plain video_processor section holds the material toolbar keys, bottom icon, copy,
     * delete, flip, move down, move up, rotate and zoom, one click record each with no sixth
     * field.
     */
    public final static String CLICK_VIDEO_PROCESSOR_VIDEO_PROCESSOR_MATERIAL_BOTTOM_ICON = "1,click,video_processor,video_processor_material_bottom_icon,115";/*底部各个icon*/
    public final static String CLICK_VIDEO_PROCESSOR_VIDEO_PROCESSOR_MATERIAL_COPY = "1,click,video_processor,video_processor_material_copy,115";/*复制*/
    public final static String CLICK_VIDEO_PROCESSOR_VIDEO_PROCESSOR_MATERIAL_DELETE = "1,click,video_processor,video_processor_material_delete,115";/*删除*/
    public final static String CLICK_VIDEO_PROCESSOR_VIDEO_PROCESSOR_MATERIAL_FLIP = "1,click,video_processor,video_processor_material_flip,115";/*翻转*/
    /**
     * Move down and move up are separate records rather than one element with a direction value,
     * so each direction is its own key.
     */
    public final static String CLICK_VIDEO_PROCESSOR_VIDEO_PROCESSOR_MATERIAL_MOVEDOWN = "1,click,video_processor,video_processor_material_movedown,115";/*下移*/
    public final static String CLICK_VIDEO_PROCESSOR_VIDEO_PROCESSOR_MATERIAL_MOVEUP = "1,click,video_processor,video_processor_material_moveup,115";/*上移*/
    public final static String CLICK_VIDEO_PROCESSOR_VIDEO_PROCESSOR_MATERIAL_ROTATE = "1,click,video_processor,video_processor_material_rotate,115";/*旋转*/
    /**
     * Last field of the class; zoom ends the toolbar group just as it ends the add-material group
     * earlier, the two told apart only by section.
     */
    public final static String CLICK_VIDEO_PROCESSOR_VIDEO_PROCESSOR_MATERIAL_ZOOM = "1,click,video_processor,video_processor_material_zoom,115";/*缩放*/
}
