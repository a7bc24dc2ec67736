/*
 * Defines event-descriptor strings for the home feed and its popup, search results, store and
 * square pages, the template figure space, and the video processor with its add-effect and
 * text-to-speech sub-pages. Each value is comma-separated: a leading 1, an action word (show,
 * click, like or slide), a section name, an element name and a numeric field. Only the constants
 * whose names end in digits have a sixth numeric field. Every member is a plain compile-time
 * string with no behaviour.
 */
package com.evneren.gugu.data.component.bi;

public class BI530 {
    /**
     * The feed_rec type pair differs in action and element, type_show versus type; the couture
     * popup has one show and two clicks, for close and tosee, all with 101.
     */
    public static final String SHOW_FEED_REC_TYPE_SHOW = "1,show,feed_rec,type_show,101";
    public static final String CLICK_FEED_REC_TYPE = "1,click,feed_rec,type,101";
    public static final String SHOW_FEED_REC_COUTURE_POPUP_SHOW = "1,show,feed_rec,couture_popup_show,101";
    public static final String CLICK_FEED_REC_COUTURE_POPUP_CLICK_CLOSE = "1,click,feed_rec,couture_popup_click_close,101";
    public static final String CLICK_FEED_REC_COUTURE_POPUP_CLICK_TOSEE = "1,click,feed_rec,couture_popup_click_tosee,101";
    /**
     * The search_result entries use 202: search is a click, and hot_word_show and search_show are
     * two show events on that page, told apart by element name.
     */
    public static final String CLICK_SEARCH_RESULT_SEARCH = "1,click,search_result,search,202"; // 点击搜索按钮
    public static final String SHOW_SEARCH_RESULT_HOT_WORD_SHOW = "1,show,search_result,hot_word_show,202"; // 搜索结果热词展示
    public static final String SHOW_SEARCH_RESULT_SEARCH_SHOW = "1,show,search_result,search_show,202"; // 搜索结果展示
    /**
     * The first entry here with a sixth field; the name repeats that field, 1003006, as its
     * suffix.
     */
    public static final String CLICK_CLOTHING_STORE_TAB_CLOTHESCLICK_1003006 = "1,click,clothing_store_tab,clothesclick,3503,1003006";
    /**
     * This show and the click below share section, element icon and both numbers, 101 and
     * 1001002002, so only the action word distinguishes them.
     */
    public static final String SHOW_NEW_HOMEPAG_REC_ICON_1001002002 = "1,show,new_homepag_rec,icon,101,1001002002";
    public static final String CLICK_NEW_HOMEPAG_REC_ICON_1001002002 = "1,click,new_homepag_rec,icon,101,1001002002";
    /**
     * The page show and the like share 201,1002001001; like is its own action word here.
     */
    public static final String SHOW_SQUARE_DISCOVER_REC_PAGE_1002001001 = "1,show,square_discover_rec,page,201,1002001001";
    public static final String LIKE_SQUARE_DISCOVER_REC_LIKE_1002001001 = "1,like,square_discover_rec,like,201,1002001001";
    /**
     * The next three have unrelated sections: realname authentication with 205, the couture banner
     * with 3503 like the clothing store above, and the home place switch with 100.
     */
    public static final String CLICK_SQUARE_SOCIETY_REALNAME_AUTHENTICATION_TO_AUTHENTICATION = "1,click,square_society_realname_authentication,to_authentication,205";
    public static final String CLICK_COUTURE_COUTURE_LITTLE_BANNER_CLICK = "1,click,couture,couture_little_banner_click,3503";
    public static final String CLICK_HOME_CHANGE_PLACE = "1,click,home,change_place,100"; // 切换地点按钮

    // 创造页面模板埋点
    public static final String SHOW_FIGURE_SPACE_TEMPLATE_HOME_SHOW = "1,show,figure_space,template_home_show,501"; // 模板首页展示
    /**
     * Every figure_space entry, from the template home show above to complete_photo, uses 501;
     * template_home_show and template_show are separate show events.
     */
    public static final String CLICK_FIGURE_SPACE_TEMPLATE_SELECT = "1,click,figure_space,template_select,501"; // 点击模板列表
    public static final String SHOW_FIGURE_SPACE_TEMPLATE_SHOW = "1,show,figure_space,template_show,501"; // 模板页展示
    /**
     * Despite the element name tab_select, the action here is show, not click.
     */
    public static final String SHOW_FIGURE_SPACE_TAB_SELECT = "1,show,figure_space,tab_select,501"; // 顶tab切换
    public static final String CLICK_FIGURE_SPACE_KEEP_PHOTO = "1,click,figure_space,keep_photo,501"; // 保存图片
    public static final String CLICK_FIGURE_SPACE_COMPLETE_PHOTO = "1,click,figure_space,complete_photo,501"; // 完成

    // 视频处理页
    public static final String SHOW_VIDEO_PROCESSOR_PV = "1,show,video_processor,pv,115";
    /**
     * video_processor uses 115, as does every add-effect and text-to-speech entry below; each icon
     * has a show and a click that differ in the action word and the _show or _click ending of the
     * element name.
     */
    public static final String SHOW_VIDEO_PROCESSOR_VIDEO_PROCESSOR_ADDEFFECT_ICON_SHOW = "1,show,video_processor,video_processor_addeffect_icon_show,115";
    public static final String CLICK_VIDEO_PROCESSOR_VIDEO_PROCESSOR_ADDEFFECT_ICON_CLICK = "1,click,video_processor,video_processor_addeffect_icon_click,115";
    public static final String SHOW_VIDEO_PROCESSOR_VIDEO_PROCESSOR_COPYEFFECT_ICON_SHOW = "1,show,video_processor,video_processor_copyeffect_icon_show,115";
    public static final String CLICK_VIDEO_PROCESSOR_VIDEO_PROCESSOR_COPYEFFECT_ICON_CLICK = "1,click,video_processor,video_processor_copyeffect_icon_click,115";
    public static final String SHOW_VIDEO_PROCESSOR_VIDEO_PROCESSOR_DELETEEFFECT_ICON_SHOW = "1,show,video_processor,video_processor_deleteeffect_icon_show,115";
    public static final String CLICK_VIDEO_PROCESSOR_VIDEO_PROCESSOR_DELETEEFFECT_ICON_CLICK = "1,click,video_processor,video_processor_deleteeffect_icon_click,115";
    /**
     * The effect bar has one click and two slides, told apart by moveposition and adjustlength;
     * the speech bar below repeats this pattern without the video_processor_ prefix.
     */
    public static final String CLICK_VIDEO_PROCESSOR_VIDEO_PROCESSOR_EFFECTBAR_CLICK = "1,click,video_processor,video_processor_effectbar_click,115";
    public static final String SLIDE_VIDEO_PROCESSOR_VIDEO_PROCESSOR_EFFECTBAR_MOVEPOSITION_SLIDE = "1,slide,video_processor,video_processor_effectbar_moveposition_slide,115";
    public static final String SLIDE_VIDEO_PROCESSOR_VIDEO_PROCESSOR_EFFECTBAR_ADJUSTLENGTH_SLIDE = "1,slide,video_processor,video_processor_effectbar_adjustlength_slide,115";
    public static final String CLICK_VIDEO_PROCESSOR_SPEECHBAR_CLICK = "1,click,video_processor,speechbar_click,115";
    /**
     * The speech icon has separate show/click pairs for music and for subtitle rather than one
     * shared pair.
     */
    public static final String SHOW_VIDEO_PROCESSOR_SPEECH_ICON_IN_MUSIC_SHOW = "1,show,video_processor,speech_icon_in_music_show,115";
    public static final String CLICK_VIDEO_PROCESSOR_SPEECH_ICON_IN_MUSIC_CLICK = "1,click,video_processor,speech_icon_in_music_click,115";
    public static final String SHOW_VIDEO_PROCESSOR_SPEECH_ICON_IN_SUBTITLE_SHOW = "1,show,video_processor,speech_icon_in_subtitle_show,115";
    public static final String CLICK_VIDEO_PROCESSOR_SPEECH_ICON_IN_SUBTITLE_CLICK = "1,click,video_processor,speech_icon_in_subtitle_click,115";
    public static final String SLIDE_VIDEO_PROCESSOR_SPEECHBAR_MOVEPOSITION_SLIDE = "1,slide,video_processor,speechbar_moveposition_slide,115";
    public static final String SLIDE_VIDEO_PROCESSOR_SPEECHBAR_ADJUSTLENGTH_SLIDE = "1,slide,video_processor,speechbar_adjustlength_slide,115";
    /**
     * The bottom effect icon has a click entry only, with no matching show in this class.
     */
    public static final String CLICK_VIDEO_PROCESSOR_VIDEO_PROCESSOR_EFFECT_BOTTOM_ICON_CLICK = "1,click,video_processor,video_processor_effect_bottom_icon_click,115";

    // 视频处理页-添加特效页
    public static final String SHOW_VIDEO_PROCESSOR_ADDEFFECT_VIDEO_PROCESSOR_ADDEFFECT_EFFECT_SHOW = "1,show,video_processor_addeffect,video_processor_addeffect_effect_show,115";
    /**
     * The add-effect page has show/click pairs for effect and category tab, and separate cancel
     * and confirm clicks.
     */
    public static final String CLICK_VIDEO_PROCESSOR_ADDEFFECT_VIDEO_PROCESSOR_ADDEFFECT_EFFECT_CLICK = "1,click,video_processor_addeffect,video_processor_addeffect_effect_click,115";
    public static final String SHOW_VIDEO_PROCESSOR_ADDEFFECT_VIDEO_PROCESSOR_ADDEFFECT_CATEGORYTAB_SHOW = "1,show,video_processor_addeffect,video_processor_addeffect_categorytab_show,115";
    public static final String CLICK_VIDEO_PROCESSOR_ADDEFFECT_VIDEO_PROCESSOR_ADDEFFECT_CATEGORYTAB_CLICK = "1,click,video_processor_addeffect,video_processor_addeffect_categorytab_click,115";
    public static final String CLICK_VIDEO_PROCESSOR_ADDEFFECT_VIDEO_PROCESSOR_ADDEFFECT_CANCEL_CLICK = "1,click,video_processor_addeffect,video_processor_addeffect_cancel_click,115";
    public static final String CLICK_VIDEO_PROCESSOR_ADDEFFECT_VIDEO_PROCESSOR_ADDEFFECT_CONFIRM_CLICK = "1,click,video_processor_addeffect,video_processor_addeffect_confirm_click,115";

    // 视频处理页-加配音页
    public static final String SLIDE_VIDEO_PROCESSOR_TEXT_TO_SPEECH_SPEED_BAR_SLIDE = "1,slide,video_processor_text_to_speech,speed_bar_slide,115";
    /**
     * On the text-to-speech page the speed bar above is a slide; speech and category tab have
     * show/click pairs, and the category tab also has a slide.
     */
    public static final String SHOW_VIDEO_PROCESSOR_TEXT_TO_SPEECH_SPEECH_SHOW = "1,show,video_processor_text_to_speech,speech_show,115";
    public static final String CLICK_VIDEO_PROCESSOR_TEXT_TO_SPEECH_SPEECH_CLICK = "1,click,video_processor_text_to_speech,speech_click,115";
    public static final String SHOW_VIDEO_PROCESSOR_TEXT_TO_SPEECH_SPEECH_CATEGORYTAB_SHOW = "1,show,video_processor_text_to_speech,speech_categorytab_show,115";
    public static final String SLIDE_VIDEO_PROCESSOR_TEXT_TO_SPEECH_SPEECH_CATEGORYTAB_SLIDE = "1,slide,video_processor_text_to_speech,speech_categorytab_slide,115";
    public static final String CLICK_VIDEO_PROCESSOR_TEXT_TO_SPEECH_SPEECH_CATEGORYTAB_CLICK = "1,click,video_processor_text_to_speech,speech_categorytab_click,115";
    public static final String CLICK_VIDEO_PROCESSOR_TEXT_TO_SPEECH_PLAY_ICON_CLICK = "1,click,video_processor_text_to_speech,play_icon_click,115";
    /**
     * Cancel and confirm for adding a speech are two separate clicks, named like the add-effect
     * page's pair but with addspeech as the prefix.
     */
    public static final String CLICK_VIDEO_PROCESSOR_TEXT_TO_SPEECH_ADDSPEECH_CANCEL_CLICK = "1,click,video_processor_text_to_speech,addspeech_cancel_click,115";
    public static final String CLICK_VIDEO_PROCESSOR_TEXT_TO_SPEECH_ADDSPEECH_CONFIRM_CLICK = "1,click,video_processor_text_to_speech,addspeech_confirm_click,115";
    // 添加字幕按钮
    public static final String CLICK_VIDEO_PROCESSOR_TEXT_TO_SPEECH_ADD_SUBTITLE = "1,click,video_processor_text_to_speech,add_subtitle,115";
}
