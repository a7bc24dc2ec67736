/*
 * Defines a flat table of string constants that name analytics events, with no methods and no
 * state beyond these literals. Each value splits on commas into five fields: every value starts
 * with "1", and the second field is one of show, click, slide, leave, refresh, share or like. The
 * constants are not grouped or ordered by the last field, so related codes can sit far apart. They
 * are static final String literals, which makes them compile-time constants: the Java compiler
 * copies them into the code that uses them, so a changed value only takes effect in callers that
 * are recompiled.
 */
package com.evneren.gugu.data.component.bi;

/**
 * BI event codes, each written as "1,action,page,element,area".
 */
public class BI493 {
    /**
     * Pairs such as this show and click differ only in the action field. Page, element and the
     * trailing 201 match, so a reader that groups by everything after the action puts both events
     * on the same banner.
     */
    public static final String SHOW_SQUARE_REC_SQUARE_REC_BANNER = "1,show,square_rec,square_rec_banner,201";
    public static final String CLICK_SQUARE_REC_SQUARE_REC_BANNER = "1,click,square_rec,square_rec_banner,201";
    /**
     * The material-market banner pair uses 3501, not the 201 of the square_rec pair above. Click
     * is listed before show here, but listing order has no effect because each constant is
     * independent.
     */
    public static final String CLICK_SQUARE_MATERIALMARKET_SQUARE_MATERIALMARKET_BANNER = "1,click,square_materialmarket,square_materialmarket_banner,3501";
    public static final String SHOW_SQUARE_MATERIALMARKET_SQUARE_MATERIALMARKET_BANNER = "1,show,square_materialmarket,square_materialmarket_banner,3501";
    /**
     * The square_topic page's own banner carries 1902, so the last field differs between pages
     * that share the "square" prefix.
     */
    public static final String CLICK_SQUARE_TOPIC_SQUARE_TOPIC_BANNER = "1,click,square_topic,square_topic_banner,1902";
    public static final String SHOW_SQUARE_TOPIC_SQUARE_TOPIC_BANNER = "1,show,square_topic,square_topic_banner,1902";
    /**
     * This pair sits on page square_topic but names the square_rec_banner element and ends in 201,
     * like the square_rec pair above. It does not use square_topic's 1902, so the page field alone
     * does not fix the last field.
     */
    public static final String SHOW_SQUARE_TOPIC_SQUARE_REC_BANNER = "1,show,square_topic,square_rec_banner,201";
    public static final String CLICK_SQUARE_TOPIC_SQUARE_REC_BANNER = "1,click,square_topic,square_rec_banner,201";
    /**
     * The element field here is the single token "banner_pv", not a separate pv element. Splitting
     * on commas gives page "news" and element "banner_pv", with last field 5001.
     */
    public static final String CLICK_NEWS_BANNER_PV = "1,click,news,banner_pv,5001";
    /**
     * This run of registration events and the reg_follow, set_name and work_type runs below all
     * end in 511, so they share a last field while using four distinct page values. The
     * registration pv event uses the click action, unlike the set_name and work_type pv events,
     * which use show.
     */
    public static final String CLICK_REGISTRATION_PV = "1,click,registration,pv,511";
    public static final String CLICK_REGISTRATION_INPUT_PHONE = "1,click,registration,input_phone,511";
    public static final String CLICK_REGISTRATION_INPUT_VERIFICATION_CODE = "1,click,registration,input_verification_code,511";
    public static final String CLICK_REGISTRATION_GET_VERIFICATION_CODE = "1,click,registration,get_verification_code,511";
    public static final String CLICK_REGISTRATION_OTHER = "1,click,registration,other,511";
    public static final String CLICK_REGISTRATION_SET_PASSWORD = "1,click,registration,set_password,511";
    public static final String CLICK_REGISTRATION_REG_CONFIRM = "1,click,registration,reg_confirm,511";
    /**
     * Selecting and cancelling a followed writter or channel are separate element values
     * (selected_* and cancel_*), so a toggle is two distinct events. The spellings are part of the
     * value, and editing them changes what any string comparison against these constants would
     * match.
     */
    public static final String CLICK_REG_FOLLOW_SELECTED_WRITTER = "1,click,reg_follow,selected_writter,511";
    public static final String CLICK_REG_FOLLOW_SELECTED_CHANNEL = "1,click,reg_follow,selected_channel,511";
    public static final String CLICK_REG_FOLLOW_CANCEL_WRITTER = "1,click,reg_follow,cancel_writter,511";
    public static final String CLICK_REG_FOLLOW_CANCEL_CHANNEL = "1,click,reg_follow,cancel_channel,511";
    public static final String CLICK_REG_FOLLOW_GO_CHUMAN = "1,click,reg_follow,go_chuman,511";
    /**
     * The set_name and work_type pages each have a show event for pv plus click events for their
     * controls. Only work_type has a skip element.
     */
    public static final String SHOW_SET_NAME_PV = "1,show,set_name,pv,511";
    public static final String CLICK_SET_NAME_NEXT = "1,click,set_name,next,511";
    public static final String CLICK_SET_NAME_CHOOSE = "1,click,set_name,choose,511";
    public static final String SHOW_WORK_TYPE_PV = "1,show,work_type,pv,511";
    public static final String CLICK_WORK_TYPE_NEXT = "1,click,work_type,next,511";
    public static final String CLICK_WORK_TYPE_CHOOSE = "1,click,work_type,choose,511";
    public static final String CLICK_WORK_TYPE_SKIP = "1,click,work_type,skip,511";
    /**
     * The home_rec banner pair uses 101, which the home and feed_rec constants that follow also
     * use.
     */
    public static final String SHOW_HOME_REC_HOME_REC_BANNER = "1,show,home_rec,home_rec_banner,101";
    public static final String CLICK_HOME_REC_HOME_REC_BANNER = "1,click,home_rec,home_rec_banner,101";
    /**
     * Here feed_rec is the element on page "home", while the next constants use feed_rec as the
     * page. Code that reads these values has to pick a field by its comma position, not by
     * searching for the token.
     */
    public static final String CLICK_HOME_FEED_REC = "1,click,home,feed_rec,101";
    public static final String CLICK_HOME_TAB_ORDER = "1,click,home,tab_order,101";
    public static final String CLICK_HOME_TAB_LIVE = "1,click,home,tab_live,101";
    /**
     * The page field "feed_rec_activity" is a separate value from "feed_rec". A prefix match on
     * "feed_rec" would catch both pages.
     */
    public static final String CLICK_FEED_REC_ACTIVITY_ACTIVITY_DETAIL = "1,click,feed_rec_activity,activity_detail,101";
    public static final String CLICK_FEED_REC_SHORT_COMIC_REC_MORE = "1,click,feed_rec,short_comic_rec_more,101";
    public static final String CLICK_FEED_REC_SHORT_COMIC_REC = "1,click,feed_rec,short_comic_rec,101";
    public static final String CLICK_SQUARE_DISCOVER_SOCIETYCREAT_TOPIC_FEEDBACK = "1,click,square_discover_societycreat,topic_feedback,201";
    public static final String CLICK_SQUARE_DISCOVER_SOCIETYCREAT_MODIFY_THEME = "1,click,square_discover_societycreat,modify_theme,201";
    public static final String CLICK_SQUARE_DISCOVER_SOCIETYCREAT_CREAT_SOCIETY = "1,click,square_discover_societycreat,creat_society,201";
    public static final String CLICK_SQUARE_DISCOVER_SOCIETYCREAT_FIRST_LEVEL_THEME = "1,click,square_discover_societycreat,first_level_theme,201";
    public static final String CLICK_SQUARE_DISCOVER_SOCIETYCREAT_SECOND_LEVEL_THEME = "1,click,square_discover_societycreat,second_level_theme,201";
    /**
     * Each square_discover_society element is a distinct string, so a new element for this page
     * needs only a new constant with a new fourth field. The page and 201 stay as they are.
     */
    public static final String CLICK_SQUARE_DISCOVER_SOCIETY_ENTERING_GROUP_CHAT = "1,click,square_discover_society,entering_group_chat,201";
    public static final String CLICK_SQUARE_DISCOVER_SOCIETY_ENTER_THE_LIVE_ROOM = "1,click,square_discover_society,enter_the_live_room,201";
    public static final String CLICK_SQUARE_DISCOVER_SOCIETY_POST_TRENDS = "1,click,square_discover_society,post_trends,201";
    public static final String CLICK_SQUARE_DISCOVER_SOCIETY_SELECT_TOPIC = "1,click,square_discover_society,select_topic,201";
    public static final String CLICK_SQUARE_DISCOVER_SOCIETY_SELECT_RECOMMENDED_COMMUNITY = "1,click,square_discover_society,select_recommended_community,201";
    public static final String CLICK_SQUARE_DISCOVER_SOCIETY_JOIN_THE_REFERRAL_COMMUNITY = "1,click,square_discover_society,join_the_referral_community,201";
    public static final String CLICK_SQUARE_DISCOVER_SOCIETY_INVITATION_RECOMMENDED_USER = "1,click,square_discover_society,invitation_recommended_user,201";
    public static final String CLICK_SQUARE_DISCOVER_SOCIETY_SELECT_RECOMMENDED_USER = "1,click,square_discover_society,select_recommended_user,201";
    public static final String CLICK_SQUARE_DISCOVER_SOCIETY_JOIN_COMMUNITY = "1,click,square_discover_society,join_community,201";
    /**
     * The page is "square_discover_topic" and the element is "banner". The constant name alone
     * cannot show where page ends and element begins, because both fields contain underscores, so
     * splitting must use the commas in the value.
     */
    public static final String CLICK_SQUARE_DISCOVER_TOPIC_BANNER = "1,click,square_discover_topic,banner,201";
    public static final String CLICK_SQUARE_DISCOVER_SOCIETY_WORKS_DYNAMIC = "1,click,square_discover_society,works_dynamic,201";
    public static final String CLICK_SQUARE_DISCOVER_SOCIETY_SEARCH = "1,click,square_discover_society,search,201";
    public static final String CLICK_SQUARE_DISCOVER_SOCIETY_ALL_TOPIC = "1,click,square_discover_society,all_topic,201";
    /**
     * The click_on_first/second_level_theme elements on the society page differ from the
     * first_level_theme and second_level_theme elements on the societycreat page. They are four
     * distinct event values, not two.
     */
    public static final String CLICK_SQUARE_DISCOVER_SOCIETY_CLICK_ON_THE_FIRST_LEVEL_THEME = "1,click,square_discover_society,click_on_the_first_level_theme,201";
    public static final String CLICK_SQUARE_DISCOVER_SOCIETY_CLICK_ON_THE_SECOND_LEVEL_THEME = "1,click,square_discover_society,click_on_the_second_level_theme,201";
    public static final String CLICK_SQUARE_DISCOVER_SOCIETY_CLICK_ON_ALL_TOPIC = "1,click,square_discover_society,click_on_all_topic,201";
    /**
     * Same element "creat_society" as the societycreat constant above, but on page
     * "square_discover_society". The two values differ only in the page field, so neither can
     * stand in for the other.
     */
    public static final String CLICK_SQUARE_DISCOVER_SOCIETY_CREAT_SOCIETY = "1,click,square_discover_society,creat_society,201";
    /**
     * Page "square_discover_rec" with element "banner", like the topic banner above. The two
     * differ only in the page's last segment.
     */
    public static final String CLICK_SQUARE_DISCOVER_REC_BANNER = "1,click,square_discover_rec,banner,201";
    /**
     * One of the slide events. The guide_cover and adjust_cover constants that follow end in 401,
     * and so do the single_piece and novel_comicone constants further down.
     */
    public static final String SLIDE_GUIDE_COVER_TRY_IMMEDIATLY = "1,slide,guide_cover,try_immediatly,401";
    public static final String CLICK_GUIDE_COVER_TRY_FUNCTION = "1,click,guide_cover,try_function,401";
    /**
     * For backward_previous and load_again, adjust_cover defines both a show and a click constant,
     * so showing a control and tapping it are separate events.
     */
    public static final String SHOW_ADJUST_COVER_BACKGROUND = "1,show,adjust_cover,background,401";
    public static final String CLICK_ADJUST_COVER_BACKWARD_PREVIOUS = "1,click,adjust_cover,backward_previous,401";
    public static final String SHOW_ADJUST_COVER_BACKWARD_PREVIOUS = "1,show,adjust_cover,backward_previous,401";
    public static final String SHOW_ADJUST_COVER_LOAD_AGAIN = "1,show,adjust_cover,load_again,401";
    public static final String CLICK_ADJUST_COVER_LOAD_AGAIN = "1,click,adjust_cover,load_again,401";
    /**
     * All tips_* elements on adjust_cover use the show action, and none has a click constant. Each
     * tip state (remain, loading, done, fail, next, previous, thelast, payment) is its own element
     * value.
     */
    public static final String SHOW_ADJUST_COVER_TIPS_REMAIN = "1,show,adjust_cover,tips_remain,401";
    public static final String SHOW_ADJUST_COVER_TIPS_LOADING = "1,show,adjust_cover,tips_loading,401";
    public static final String SHOW_ADJUST_COVER_TIPS_DONE = "1,show,adjust_cover,tips_done,401";
    public static final String SHOW_ADJUST_COVER_TIPS_FAIL = "1,show,adjust_cover,tips_fail,401";
    public static final String SHOW_ADJUST_COVER_TIPS_NEXT = "1,show,adjust_cover,tips_next,401";
    public static final String SHOW_ADJUST_COVER_TIPS_PREVIOUS = "1,show,adjust_cover,tips_previous,401";
    public static final String SHOW_ADJUST_COVER_TIPS_THELAST = "1,show,adjust_cover,tips_thelast,401";
    public static final String SHOW_ADJUST_COVER_TIPS_PAYMENT = "1,show,adjust_cover,tips_payment,401";
    /**
     * The novel_comicone reading events use show for read_over, read_begin and read_time, all with
     * 401.
     */
    public static final String SHOW_NOVEL_COMICONE_READ_OVER = "1,show,novel_comicone,read_over,401";
    public static final String SHOW_NOVEL_COMICONE_READ_BEGIN = "1,show,novel_comicone,read_begin,401";
    public static final String SHOW_NOVEL_COMICONE_READ_TIME = "1,show,novel_comicone,read_time,401";
    /**
     * The constant name ends in PROGRESS, but the value's element is "progress_time". Code
     * matching on the string sees progress_time, not progress.
     */
    public static final String LEAVE_NOVEL_COMICONE_PROGRESS = "1,leave,novel_comicone,progress_time,401";
    /**
     * The single_piece page has a show event for user_guide and a slide event for need_adjust.
     */
    public static final String SHOW_SINGLE_PIECE_USER_GUIDE = "1,show,single_piece,user_guide,401";
    public static final String SLIDE_SINGLE_PIECE_NEED_ADJUST = "1,slide,single_piece,need_adjust,401";
    /**
     * The editor save click ends in 499, a value shared with the stencil_editor_save and
     * first_*_reward_popup constants further down.
     */
    public static final String CLICK_EDITOR_CLICK_SAVE = "1,click,editor,click_save,499";
    /**
     * The novel_dramaone events mirror novel_comicone's read_begin, read_over and read_time show
     * events and progress_time leave event. They use 2201 instead of 401, and here too the LEAVE
     * constant's name drops "_time" while the value keeps it.
     */
    public static final String SHOW_NOVEL_DRAMAONE_READ_BEGIN = "1,show,novel_dramaone,read_begin,2201";
    public static final String SHOW_NOVEL_DRAMAONE_READ_OVER = "1,show,novel_dramaone,read_over,2201";
    public static final String LEAVE_NOVEL_DRAMAONE_PROGRESS = "1,leave,novel_dramaone,progress_time,2201";
    /**
     * These two single_piece events sit among the 2201 dramaone lines but end in 401 like the
     * other single_piece events, so position in the file says nothing about the last field.
     */
    public static final String SLIDE_SINGLE_PIECE_ADJUST_PROGRESS = "1,slide,single_piece,adjust_progress,401";
    public static final String SHOW_SINGLE_PIECE_ADJUST_PROGRESS = "1,show,single_piece,adjust_progress,401";
    public static final String SHOW_NOVEL_DRAMAONE_READ_TIME = "1,show,novel_dramaone,read_time,2201";
    /**
     * The drama_single_share and drama_editor constants end in 2299. share_type is the only
     * element under the share action.
     */
    public static final String CLICK_DRAMA_SINGLE_SHARE_FINISH = "1,click,drama_single_share,finish,2299";
    public static final String SHARE_DRAMA_SINGLE_SHARE_SHARE_TYPE = "1,share,drama_single_share,share_type,2299";
    public static final String CLICK_DRAMA_EDITOR_SAVE = "1,click,drama_editor,save,2299";
    public static final String CLICK_DRAMA_SINGLE_SHARE_SUBMIT = "1,click,drama_single_share,submit,2299";
    /**
     * The dialogue_list page uses 1301 for its pv show and its detail and subscribe clicks.
     */
    public static final String SHOW_DIALOGUE_LIST_PV = "1,show,dialogue_list,pv,1301";
    public static final String CLICK_DIALOGUE_LIST_DETAIL = "1,click,dialogue_list,detail,1301";
    public static final String CLICK_DIALOGUE_LIST_SUBSCRIBE = "1,click,dialogue_list,subscribe,1301";
    /**
     * The element repeats the page name with a suffix, for example new_model_page_show on page
     * new_model_page, which is why these constant names carry the page twice. All of them end in
     * 3505.
     */
    public static final String SHOW_NEW_MODEL_PAGE_NEW_MODEL_PAGE_SHOW = "1,show,new_model_page,new_model_page_show,3505";
    public static final String CLICK_NEW_MODEL_PAGE_NEW_MODEL_PAGE_CLICK_POPUPUSE = "1,click,new_model_page,new_model_page_click_popupuse,3505";
    public static final String CLICK_NEW_MODEL_PAGE_NEW_MODEL_PAGE_CLICK_POPUPVIEW = "1,click,new_model_page,new_model_page_click_popupview,3505";
    public static final String CLICK_NEW_MODEL_PAGE_NEW_MODEL_PAGE_CLICK_MODEL = "1,click,new_model_page,new_model_page_click_model,3505";
    public static final String CLICK_NEW_MODEL_PAGE_NEW_MODEL_PAGE_CLICK_POPUPCLOSE = "1,click,new_model_page,new_model_page_click_popupclose,3505";
    /**
     * The refresh event is on page "new_model_page_editor", not "new_model_page", though it keeps
     * 3505 and the element new_model_page_refresh.
     */
    public static final String REFRESH_NEW_MODEL_PAGE_EDITOR_NEW_MODEL_PAGE_REFRESH = "1,refresh,new_model_page_editor,new_model_page_refresh,3505";
    /**
     * Every pencial_page element starts with "pencial_page_", and every value in this run ends in
     * 3500. The my_*, my_*_charge and create_*_button families are each split into comic, dialogue
     * and drama variants, and the my_* family also splits comic and dialogue into single and
     * serialization.
     */
    public static final String CLICK_PENCIAL_PAGE_PENCIAL_PAGE_MY_SINGLE_COMIC = "1,click,pencial_page,pencial_page_my_single_comic,3500";
    public static final String CLICK_PENCIAL_PAGE_PENCIAL_PAGE_MY_SERIALIZATION_COMIC = "1,click,pencial_page,pencial_page_my_serialization_comic,3500";
    public static final String CLICK_PENCIAL_PAGE_PENCIAL_PAGE_MY_SINGLE_DIALOGUE = "1,click,pencial_page,pencial_page_my_single_dialogue,3500";
    public static final String CLICK_PENCIAL_PAGE_PENCIAL_PAGE_MY_SERIALIZATION_DIALOGUE = "1,click,pencial_page,pencial_page_my_serialization_dialogue,3500";
    public static final String CLICK_PENCIAL_PAGE_PENCIAL_PAGE_MY_DRAMA = "1,click,pencial_page,pencial_page_my_drama,3500";
    public static final String CLICK_PENCIAL_PAGE_PENCIAL_PAGE_MY_COMIC_CHARGE = "1,click,pencial_page,pencial_page_my_comic_charge,3500";
    public static final String CLICK_PENCIAL_PAGE_PENCIAL_PAGE_MY_DIALOGUE_CHARGE = "1,click,pencial_page,pencial_page_my_dialogue_charge,3500";
    public static final String CLICK_PENCIAL_PAGE_PENCIAL_PAGE_MY_DRAMA_CHARGE = "1,click,pencial_page,pencial_page_my_drama_charge,3500";
    public static final String CLICK_PENCIAL_PAGE_PENCIAL_PAGE_CREATE_SERIALIZATION_COMIC_BUTTON = "1,click,pencial_page,pencial_page_create_serialization_comic_button,3500";
    public static final String CLICK_PENCIAL_PAGE_PENCIAL_PAGE_CREATE_SINGLE_COMIC_BUTTON = "1,click,pencial_page,pencial_page_create_single_comic_button,3500";
    public static final String CLICK_PENCIAL_PAGE_PENCIAL_PAGE_CREATE_DRAMA_BUTTON = "1,click,pencial_page,pencial_page_create_drama_button,3500";
    public static final String CLICK_PENCIAL_PAGE_PENCIAL_PAGE_CREATE_DIALOGUE_BUTTON = "1,click,pencial_page,pencial_page_create_dialogue_button,3500";
    /**
     * The three *_tab elements are separate values per content type. A new tab needs a new
     * constant, because no field carries the tab as a parameter.
     */
    public static final String CLICK_PENCIAL_PAGE_PENCIAL_PAGE_COMIC_TAB = "1,click,pencial_page,pencial_page_comic_tab,3500";
    public static final String CLICK_PENCIAL_PAGE_PENCIAL_PAGE_DIALOGUE_TAB = "1,click,pencial_page,pencial_page_dialogue_tab,3500";
    public static final String CLICK_PENCIAL_PAGE_PENCIAL_PAGE_DRAMA_TAB = "1,click,pencial_page,pencial_page_drama_tab,3500";
    public static final String CLICK_PENCIAL_PAGE_PENCIAL_PAGE_MAKE_COVER_BUTTON = "1,click,pencial_page,pencial_page_make_cover_button,3500";
    public static final String CLICK_PENCIAL_PAGE_PENCIAL_PAGE_MATERIAL_STORE_BUTTON = "1,click,pencial_page,pencial_page_material_store_button,3500";
    public static final String CLICK_PENCIAL_PAGE_PENCIAL_PAGE_CREATE_ROLE = "1,click,pencial_page,pencial_page_create_role,3500";
    public static final String CLICK_PENCIAL_PAGE_PENCIAL_PAGE_SCENE_SHOW_CARD = "1,click,pencial_page,pencial_page_scene_show_card,3500";
    public static final String CLICK_PENCIAL_PAGE_PENCIAL_PAGE_CLOTHES_BUTTON = "1,click,pencial_page,pencial_page_clothes_button,3500";
    /**
     * The forward-buying card has three elements: the card, its predetermine button, and that
     * button's popup. Each longer element extends the previous one, so a prefix match on the
     * shorter element also catches the longer ones.
     */
    public static final String CLICK_PENCIAL_PAGE_PENCIAL_PAGE_MAKE_FORWARD_BUYING_CARD = "1,click,pencial_page,pencial_page_make_forward_buying_card,3500";
    public static final String CLICK_PENCIAL_PAGE_PENCIAL_PAGE_MAKE_FORWARD_BUYING_CARD_PREDETERMINE_BUTTON = "1,click,pencial_page,pencial_page_make_forward_buying_card_predetermine_button,3500";
    public static final String CLICK_PENCIAL_PAGE_PENCIAL_PAGE_MAKE_FORWARD_BUYING_CARD_PREDETERMINE_BUTTON_POPUP = "1,click,pencial_page,pencial_page_make_forward_buying_card_predetermine_button_popup,3500";
    public static final String CLICK_PENCIAL_PAGE_PENCIAL_PAGE_MY_ROLE_CARD = "1,click,pencial_page,pencial_page_my_role_card,3500";
    public static final String CLICK_PENCIAL_PAGE_PENCIAL_PAGE_CLOTHES_SHOW_CARD_MORE = "1,click,pencial_page,pencial_page_clothes_show_card_more,3500";
    public static final String CLICK_PENCIAL_PAGE_PENCIAL_PAGE_MY_ROLE_CARD_CHARGE = "1,click,pencial_page,pencial_page_my_role_card_charge,3500";
    /**
     * Page "pencilpage" is spelled differently from "pencial_page" above, though both end in 3500.
     * String comparison treats them as different pages.
     */
    public static final String CLICK_PENCILPAGE_PENCILPAGE_BANNER = "1,click,pencilpage,pencilpage_banner,3500";
    public static final String SHOW_PENCILPAGE_PENCILPAGE_BANNER = "1,show,pencilpage,pencilpage_banner,3500";
    /**
     * The dress_up events end in 505. The element values keep their spellings as written
     * (set_backgroud, set_buble), and comparisons must match them exactly.
     */
    public static final String CLICK_DRESS_UP_SET_SPECIAL_EFFECT = "1,click,dress_up,set_special_effect,505";
    public static final String CLICK_DRESS_UP_SET_BACKGROUD = "1,click,dress_up,set_backgroud,505";
    public static final String CLICK_DRESS_UP_SET_BUBLE = "1,click,dress_up,set_buble,505";
    public static final String CLICK_DRESS_UP_SET_HEADFRAME_AT_DRESS_UP = "1,click,dress_up,set_headframe_at_dress_up,505";
    public static final String CLICK_DRESS_UP_CANCEL_PICTURE_FRAME = "1,click,dress_up,cancel_picture_frame,505";
    /**
     * The role_charge_page events use 3504, and each element repeats the page name the same way
     * the new_model_page constants do.
     */
    public static final String CLICK_ROLE_CHARGE_PAGE_ROLE_CHARGE_PAGE_LONGPRESS_MY_ROLE_CARD = "1,click,role_charge_page,role_charge_page_longpress_my_role_card,3504";
    public static final String CLICK_ROLE_CHARGE_PAGE_ROLE_CHARGE_PAGE_FINISH_ORDER_CHANGE = "1,click,role_charge_page,role_charge_page_finish_order_change,3504";
    public static final String CLICK_ROLE_CHARGE_PAGE_ROLE_CHARGE_PAGE_CLICK_CREATE_ROLE = "1,click,role_charge_page,role_charge_page_click_create_role,3504";
    public static final String CLICK_ROLE_CHARGE_PAGE_ROLE_CHARGE_PAGE_CLICK_MY_ROLE_CARD = "1,click,role_charge_page,role_charge_page_click_my_role_card,3504";
    /**
     * The first-time reward popups use different last fields: 499 here and for the first_practice
     * popup, 501 for the personal_space popup, 3502 for the pencial_page popup. The receive_award
     * elements cannot be told apart by the last field alone.
     */
    public static final String CLICK_FIRST_SINGLE_COMIC_REWARD_POPUP_FIRST_SINGLE_COMIC_REWARD_POPUP_CLICK_RECEIVE_AWARD = "1,click,first_single_comic_reward_popup,first_single_comic_reward_popup_click_receive_award,499";
    public static final String CLICK_PERSONAL_SPACE_FIRST_ROLE_REWARD_POPUP_PERSONAL_SPACE_FIRST_ROLE_REWARD_POPUP_CLICK_RECEIVE_AWARD = "1,click,personal_space_first_role_reward_popup,personal_space_first_role_reward_popup_click_receive_award,501";
    public static final String CLICK_PENCIAL_PAGE_FIRST_ROLE_REWARD_POPUP_PENCIAL_PAGE_FIRST_ROLE_REWARD_POPUP_CLICK_CONTINUE_DRAW = "1,click,pencial_page_first_role_reward_popup,pencial_page_first_role_reward_popup_click_continue_draw,3502";
    public static final String CLICK_PENCIAL_PAGE_FIRST_ROLE_REWARD_POPUP_PENCIAL_PAGE_FIRST_ROLE_REWARD_POPUP_CLICK_RECEIVE_AWARD = "1,click,pencial_page_first_role_reward_popup,pencial_page_first_role_reward_popup_click_receive_award,3502";
    /**
     * The first_practice popup defines close_popup, continue_draw and receive_award as three
     * elements under one page. All end in 499.
     */
    public static final String CLICK_FIRST_PRACTICE_COMIC_REWARD_POPUP_FIRST_PRACTICE_COMIC_REWARD_POPUP_CLICK_CLOSE_POPUP = "1,click,first_practice_comic_reward_popup,first_practice_comic_reward_popup_click_close_popup,499";
    public static final String CLICK_FIRST_PRACTICE_COMIC_REWARD_POPUP_FIRST_PRACTICE_COMIC_REWARD_POPUP_CLICK_CONTINUE_DRAW = "1,click,first_practice_comic_reward_popup,first_practice_comic_reward_popup_click_continue_draw,499";
    public static final String CLICK_FIRST_PRACTICE_COMIC_REWARD_POPUP_FIRST_PRACTICE_COMIC_REWARD_POPUP_CLICK_RECEIVE_AWARD = "1,click,first_practice_comic_reward_popup,first_practice_comic_reward_popup_click_receive_award,499";
    /**
     * On page stencil_editor_save, release and save-draft are separate click elements, each ending
     * in 499.
     */
    public static final String CLICK_STENCIL_EDITOR_SAVE_CLICK_RELEASE = "1,click,stencil_editor_save,click_release,499";
    public static final String CLICK_STENCIL_EDITOR_SAVE_CLICK_SAVEDRAFT = "1,click,stencil_editor_save,click_savedraft,499";
    /**
     * The social_figures_page, community_front_page, community_works_page and club_management_page
     * constants all end in 205, so the page field is what separates them.
     */
    public static final String SLIDE_SOCIAL_FIGURES_PAGE_SLIDE_THUMBNAIL = "1,slide,social_figures_page,slide_thumbnail,205";
    public static final String CLICK_SOCIAL_FIGURES_PAGE_CLICK_HUMAN_DESIGN_CARD = "1,click,social_figures_page,click_human_design_card,205";
    public static final String SLIDE_SOCIAL_FIGURES_PAGE_SLIDE_HUMAN_DESIGN_CARD = "1,slide,social_figures_page,slide_human_design_card,205";
    /**
     * select_background ends in 501, the same value as the figure_square reading events further
     * down.
     */
    public static final String CLICK_SELECT_BACKGROUND_CHANGE_BACKGROUND_FINISH = "1,click,select_background,change_background_finish,501";
    /**
     * The community front page's list scroll uses the slide action, and its other controls use
     * click.
     */
    public static final String SLIDE_COMMUNITY_FRONT_PAGE_SLIDE_POST_LIST = "1,slide,community_front_page,slide_post_list,205";
    public static final String CLICK_COMMUNITY_FRONT_PAGE_ADMINISTRATION = "1,click,community_front_page,administration,205";
    public static final String CLICK_COMMUNITY_FRONT_PAGE_APPLICATION_FOR_ACCESSION = "1,click,community_front_page,application_for_accession,205";
    public static final String CLICK_COMMUNITY_FRONT_PAGE_GROUP_CHAT = "1,click,community_front_page,group_chat,205";
    public static final String CLICK_COMMUNITY_FRONT_PAGE_ENTRY_PLANNING = "1,click,community_front_page,entry_planning,205";
    public static final String CLICK_COMMUNITY_FRONT_PAGE_ALL_WORKS = "1,click,community_front_page,all_works,205";
    /**
     * all_characters, all_characters_cards and characters_cards are three separate elements. The
     * first is a prefix of the second, so exact matching keeps them apart.
     */
    public static final String CLICK_COMMUNITY_FRONT_PAGE_ALL_CHARACTERS = "1,click,community_front_page,all_characters,205";
    public static final String CLICK_COMMUNITY_FRONT_PAGE_ALL_CHARACTERS_CARDS = "1,click,community_front_page,all_characters_cards,205";
    public static final String CLICK_COMMUNITY_FRONT_PAGE_CHARACTERS_CARDS = "1,click,community_front_page,characters_cards,205";
    public static final String CLICK_COMMUNITY_FRONT_PAGE_SIGN_OUT = "1,click,community_front_page,sign_out,205";
    public static final String CLICK_COMMUNITY_FRONT_PAGE_RECRUIT = "1,click,community_front_page,recruit,205";
    public static final String CLICK_COMMUNITY_FRONT_PAGE_LIVE_BROADCAST_ENTRY = "1,click,community_front_page,live_broadcast_entry,205";
    public static final String CLICK_COMMUNITY_FRONT_PAGE_RANKING_LIST = "1,click,community_front_page,ranking_list,205";
    public static final String CLICK_COMMUNITY_FRONT_PAGE_CREATE_PROJECTS = "1,click,community_front_page,create_projects,205";
    public static final String CLICK_COMMUNITY_FRONT_PAGE_DO_TASKS = "1,click,community_front_page,do_tasks,205";
    public static final String CLICK_COMMUNITY_FRONT_PAGE_FOLLOW = "1,click,community_front_page,follow,205";
    public static final String CLICK_COMMUNITY_FRONT_PAGE_SIGN_IN = "1,click,community_front_page,sign_in,205";
    public static final String CLICK_COMMUNITY_FRONT_PAGE_POSTING = "1,click,community_front_page,posting,205";
    public static final String CLICK_COMMUNITY_FRONT_PAGE_NEWS = "1,click,community_front_page,news,205";
    /**
     * honorary_works and newest_works have click constants on both community_front_page and
     * community_works_page, with the same element and last field. Only the page field separates
     * each pair.
     */
    public static final String CLICK_COMMUNITY_WORKS_PAGE_CLICK_HONORARY_WORKS = "1,click,community_works_page,click_honorary_works,205";
    public static final String CLICK_COMMUNITY_FRONT_PAGE_CLICK_HONORARY_WORKS = "1,click,community_front_page,click_honorary_works,205";
    public static final String CLICK_COMMUNITY_FRONT_PAGE_CLICK_NEWEST_WORKS = "1,click,community_front_page,click_newest_works,205";
    public static final String CLICK_COMMUNITY_WORKS_PAGE_CLICK_NEWEST_WORKS = "1,click,community_works_page,click_newest_works,205";
    /**
     * The works page also has *_tab elements for its two tabs. These are distinct from the
     * click_honorary_works and click_newest_works element values above.
     */
    public static final String CLICK_COMMUNITY_WORKS_PAGE_CLICK_HONORARY_WORKS_TAB = "1,click,community_works_page,click_honorary_works_tab,205";
    public static final String CLICK_COMMUNITY_WORKS_PAGE_CLICK_NEWEST_WORKS_TAB = "1,click,community_works_page,click_newest_works_tab,205";
    /**
     * Each club_management_page action is its own element string, so this page's events can only
     * be told apart by the element field, since all end in 205.
     */
    public static final String CLICK_CLUB_MANAGEMENT_PAGE_UPGRADING_SOCIETIES = "1,click,club_management_page,upgrading_societies,205";
    public static final String CLICK_CLUB_MANAGEMENT_PAGE_CLICK_ON_SPECIFIC_MEMBERS = "1,click,club_management_page,click_on_specific_members,205";
    public static final String CLICK_CLUB_MANAGEMENT_PAGE_SET_UP_A_POST = "1,click,club_management_page,set_up_a_post,205";
    public static final String CLICK_CLUB_MANAGEMENT_PAGE_ALLOCATION_OF_POSTS = "1,click,club_management_page,allocation_of_posts,205";
    public static final String CLICK_CLUB_MANAGEMENT_PAGE_CHANGE_OF_ASSOCIATION_NAME = "1,click,club_management_page,change_of_association_name,205";
    public static final String CLICK_CLUB_MANAGEMENT_PAGE_MODIFY_THE_PROFILE_OF_THE_CLUB = "1,click,club_management_page,modify_the_profile_of_the_club,205";
    public static final String CLICK_CLUB_MANAGEMENT_PAGE_MODIFYING_HEAD = "1,click,club_management_page,modifying_head,205";
    public static final String CLICK_CLUB_MANAGEMENT_PAGE_CHANGE_COMMUNITY_NICKNAME = "1,click,club_management_page,change_community_nickname,205";
    public static final String CLICK_CLUB_MANAGEMENT_PAGE_MODIFY_COMMUNITY_STYLE = "1,click,club_management_page,modify_community_style,205";
    public static final String CLICK_CLUB_MANAGEMENT_PAGE_ENTER_MEMBER_LIST = "1,click,club_management_page,enter_member_list,205";
    public static final String CLICK_CLUB_MANAGEMENT_PAGE_REMOVE_COMICS = "1,click,club_management_page,remove_comics,205";
    public static final String CLICK_CLUB_MANAGEMENT_PAGE_CLICK_PERSONAL_HOMEPAGE = "1,click,club_management_page,click_personal_homepage,205";
    public static final String CLICK_CLUB_MANAGEMENT_PAGE_WITHDRAW_FROM_SOCIETY = "1,click,club_management_page,withdraw_from_society,205";
    public static final String CLICK_CLUB_MANAGEMENT_PAGE_MODIFY_JOINING_METHOD = "1,click,club_management_page,modify_joining_method,205";
    /**
     * couture uses 3503. buildmanpage uses 3502 for both its click and slide tabtype events, the
     * same as the pencial_page first-role popup.
     */
    public static final String CLICK_COUTURE_CLICK_MEMBER_TAB = "1,click,couture,click_member_tab,3503";
    public static final String CLICK_BUILDMANPAGE_CLICK_TABTYPE = "1,click,buildmanpage,click_tabtype,3502";
    public static final String SLIDE_BUILDMANPAGE_SLIDE_TABTYPE = "1,slide,buildmanpage,slide_tabtype,3502";
    /**
     * register_topic uses 103, while the registration and log_in pages use 511 and 510.
     */
    public static final String SHOW_REGISTER_TOPIC_PV = "1,show,register_topic,pv,103";
    public static final String CLICK_REGISTER_TOPIC_CANCEL = "1,click,register_topic,cancel,103";
    public static final String CLICK_REGISTER_TOPIC_SELECTED = "1,click,register_topic,selected,103";
    /**
     * The log_in events mirror registration's other, confirm and input_phone clicks and its pv
     * show, but use 510. They also have input_password, while registration has set_password.
     */
    public static final String CLICK_LOG_IN_OTHER = "1,click,log_in,other,510";
    public static final String CLICK_LOG_IN_LOG_IN_CONFIRM = "1,click,log_in,log_in_confirm,510";
    public static final String CLICK_LOG_IN_INPUT_PHONE = "1,click,log_in,input_phone,510";
    public static final String CLICK_LOG_IN_INPUT_PASSWORD = "1,click,log_in,input_password,510";
    public static final String SHOW_LOG_IN_PV = "1,show,log_in,pv,510";
    /**
     * The search-result show events use 202 for page search_result_square and 104 for
     * search_result_home. Each page has the same three elements: novelcomic_show, noveldrama_show
     * and noveldialogue_show.
     */
    public static final String SHOW_SEARCH_RESULT_SQUARE_NOVELCOMIC_SHOW = "1,show,search_result_square,novelcomic_show,202";
    public static final String SHOW_SEARCH_RESULT_HOME_NOVELDRAMA_SHOW = "1,show,search_result_home,noveldrama_show,104";
    public static final String SHOW_SEARCH_RESULT_HOME_NOVELDIALOGUE_SHOW = "1,show,search_result_home,noveldialogue_show,104";
    public static final String SHOW_SEARCH_RESULT_SQUARE_NOVELDIALOGUE_SHOW = "1,show,search_result_square,noveldialogue_show,202";
    public static final String SHOW_SEARCH_RESULT_SQUARE_NOVELDRAMA_SHOW = "1,show,search_result_square,noveldrama_show,202";
    public static final String SHOW_SEARCH_RESULT_HOME_NOVELCOMIC_SHOW = "1,show,search_result_home,novelcomic_show,104";
    /**
     * short_comic_rec has a pv and a read_time show event, both 105. Different pages use different
     * codes for read_time-style elements.
     */
    public static final String SHOW_SHORT_COMIC_REC_PV = "1,show,short_comic_rec,pv,105";
    public static final String SHOW_SHORT_COMIC_REC_READ_TIME = "1,show,short_comic_rec,read_time,105";
    /**
     * figure_square and figure_square_second share the element read_who and 501, and differ only
     * in the page field.
     */
    public static final String SHOW_FIGURE_SQUARE_READ_WHO = "1,show,figure_square,read_who,501";
    public static final String SHOW_FIGURE_SQUARE_SECOND_READ_WHO = "1,show,figure_square_second,read_who,501";
    /**
     * The post_add page ends in 1999, as do post_publication and the postadd_random and
     * postadd_answer pages below. show is the only non-click action on post_add.
     */
    public static final String CLICK_POST_ADD_SELECT = "1,click,post_add,select,1999";
    public static final String CLICK_POST_ADD_ALBUM_PHOTO = "1,click,post_add,album_photo,1999";
    public static final String CLICK_POST_ADD_ALBUM_VIDEO = "1,click,post_add,album_video,1999";
    public static final String CLICK_POST_ADD_POST_TOPICLIST = "1,click,post_add,post_topiclist,1999";
    public static final String CLICK_POST_ADD_POST_WORKLIST = "1,click,post_add,post_worklist,1999";
    public static final String CLICK_POST_ADD_PK = "1,click,post_add,pk,1999";
    public static final String SHOW_POST_ADD_SHOW = "1,show,post_add,show,1999";
    /**
     * The only like-action constant. Post detail events, including the oncemore clicks below, end
     * in 1901.
     */
    public static final String LIKE_POSTDETAIL_LIKEPOST = "1,like,postdetail,likepost,1901";
    public static final String CLICK_POST_PUBLICATION_SHARE_CARD_TO_SQUARE = "1,click,post_publication,share_card_to_square,1999";
    public static final String CLICK_POSTDETAIL_RANDOM_ONCEMORE = "1,click,postdetail_random,oncemore,1901";
    public static final String CLICK_POSTDETAIL_ANSWER_ONCEMORE = "1,click,postdetail_answer,oncemore,1901";
    /**
     * This is a square_discover_society search-result event ending in 201, although it sits among
     * the post constants. It belongs with the square_discover_society pages above.
     */
    public static final String CLICK_SQUARE_DISCOVER_SOCIETY_SEARCH_RESULT_SELECT_ASSOCIATIONS = "1,click,square_discover_society_search_result,select_associations,201";
    /**
     * Pages "postadd_random" and "postadd_answer" have no underscore after "post", so they are
     * separate strings from "post_add". The two pages share the elements pic, optiongroup and
     * text, and only the page field separates them.
     */
    public static final String CLICK_POSTADD_RANDOM_PIC = "1,click,postadd_random,pic,1999";
    public static final String CLICK_POSTADD_RANDOM_OPTIONGROUP = "1,click,postadd_random,optiongroup,1999";
    public static final String CLICK_POSTADD_RANDOM_TEXT = "1,click,postadd_random,text,1999";
    public static final String CLICK_POSTADD_ANSWER_PIC = "1,click,postadd_answer,pic,1999";
    public static final String CLICK_POSTADD_ANSWER_OPTIONGROUP = "1,click,postadd_answer,optiongroup,1999";
    public static final String CLICK_POSTADD_ANSWER_TEXT = "1,click,postadd_answer,text,1999";
}
