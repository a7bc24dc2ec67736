/*
 * Holds a flat catalogue of event descriptors as public static strings, each naming one tracked
 * user action. Every value packs five comma-separated fields: a leading 1, an action word (click,
 * show, share, pop, like or subscription), a page name, an element name and a numeric code. No
 * methods are declared, so callers read the fields directly through the class name. None of the
 * fields is final, so they are shared mutable state: a reassignment is seen by every later reader
 * in the process. In most entries the trailing code follows the page field, so a page's entries
 * share one number.
 */
package com.evneren.gugu.data.component.bi;

/**
 * Declares only static fields and no constructor, so the implicit public constructor yields an
 * instance with no state of its own. Keep new entries in the same five-field comma form, because
 * every existing value follows it.
 */
public class BI492Pre {
    /*用于获取当前版本的 BI492 代码*/

    public static String share_comic_in_share_share_type_301_1="1,share,comic_in_share,share_type,301";
    /**
     * Same layout as the comic entry above, for the dialogue single-share page. It carries 1401,
     * the code also used by the reading_dialogue entries.
     */
    public static String share_dialogue_single_share_share_type_1401_1="1,share,dialogue_single_share,share_type,1401";
    /**
     * Differs from the previous line only in its page field, dialogue_in_share versus
     * dialogue_single_share. The code stays 1401.
     */
    public static String share_dialogue_in_share_share_type_1401_1="1,share,dialogue_in_share,share_type,1401";
    /**
     * The drama share entry carries 2101, the code of the chapters_list_drama entries rather than
     * the 2201 used by reading_drama.
     */
    public static String share_drama_in_share_share_type_2101_1="1,share,drama_in_share,share_type,2101";

    /**
     * Page feed_follow with code 201. It shares page and code with the enter_topic_homepage entry
     * further down, so the element field alone tells the two apart.
     */
    public static String click_feed_follow_follow_topic="1,click,feed_follow,follow_topic,201";


    /**
     * The value splits as comic_in / share / 301, not comic_in_share / share_type. It is a
     * distinct string from the share_type entry above even though the field names look alike. The
     * field name's trailing _1 does not appear in the value.
     */
    public static String share_comic_in_share_301_1="1,share,comic_in,share,301";


    /**
     * Same comic_in-style split for dialogue: page dialogue_in, element share, code 1401.
     */
    public static String share_dialogue_in_share_1401_1="1,share,dialogue_in,share,1401";


    /**
     * Page dialogue_single, element share, code 1401. It parallels the dialogue_single_share entry
     * above but with a different page and element pair.
     */
    public static String share_dialogue_single_share_1401_1="1,share,dialogue_single,share,1401";


    /**
     * Page drama_in, element share, code 2101. That matches the drama_in_share entry's code, not
     * reading_drama's 2201.
     */
    public static String share_drama_in_share_2101_1="1,share,drama_in,share,2101";


    /*搜索漫画*/
    public static String show_search_result_square_novelcomic_show = "1,show,search_result_square,novelcomic_show,202";
    /**
     * The click counterpart of the show line above. The element is novelcomic without the _show
     * suffix.
     */
    public static String click_search_result_square_novelcomic = "1,click,search_result_square,novelcomic,202";


    /*搜索对话*/
    public static String show_search_result_square_noveldialogue_show = "1,show,search_result_square,noveldialogue_show,202";
    /**
     * Click counterpart for dialogue results on the square page, also code 202.
     */
    public static String click_search_result_square_noveldialogue = "1,click,search_result_square,noveldialogue,202";

    /**
     * Drama results on the square page follow the same show/click pairing with code 202.
     */
    public static String show_search_result_square_noveldrama_show = "1,show,search_result_square,noveldrama_show,202";
    /**
     * Element noveldrama, the click half of the pair above.
     */
    public static String click_search_result_square_noveldrama = "1,click,search_result_square,noveldrama,202";


    /*搜索漫画*/
    public static String show_search_result_homen_novelcomic_show = "1,show,search_result_home,novelcomic_show,104";
    public static String click_search_result_homen_novelcomic = "1,click,search_result_home,novelcomic,104";

    /**
     * Drama show/click pair on the home search page, code 104.
     */
    public static String show_search_result_homen_noveldrama_show = "1,show,search_result_home,noveldrama_show,104";
    public static String click_search_result_homen_noveldrama = "1,click,search_result_home,noveldrama,104";

    /*搜索对话*/
    public static String show_search_result_homen_noveldialogue_show = "1,show,search_result_home,noveldialogue_show,104";
    public static String click_search_result_homen_noveldialogue = "1,click,search_result_home,noveldialogue,104";


    /**
     * The coupon page entries use page my_coupon and code 3501. The not_used, used and failed
     * elements differ only in their last word before the code.
     */
    public static String click_my_coupon_not_used="1,click,my_coupon,not_used,3501";


    /**
     * Same page and code as the not_used entry. Only the element differs.
     */
    public static String click_my_coupon_used="1,click,my_coupon,used,3501";


    /**
     * Third entry in the coupon group, element failed, code 3501.
     */
    public static String click_my_coupon_failed="1,click,my_coupon,failed,3501";


    /**
     * Recorded on page myself with code 500, not on my_coupon. It belongs with the myself page's
     * numbering rather than the 3501 group around it.
     */
    public static String click_myself_my_coupon="1,click,myself,my_coupon,500";


    /**
     * Back on page my_coupon with 3501, element use_coupon.
     */
    public static String click_my_coupon_use_coupon="1,click,my_coupon,use_coupon,3501";

    /**
     * Uses the pop action word, unlike the click/show entries. Page postdetail carries 1901.
     */
    public static String pop_postdetail_overlarge="1,pop,postdetail,overlarge,1901";


    /**
     * Same page and code as the overlarge entry. Only the element, content, differs.
     */
    public static String pop_postdetail_content="1,pop,postdetail,content,1901";


    /**
     * Page bulid_figure_success with code 501. The edit_photo entries and the share entry further
     * down use the same code, so 501 alone does not pick out one page.
     */
    public static String click_bulid_figure_success_myself = "1,click,bulid_figure_success,myself,501";
    /**
     * Element save_figure_card on the same page and code as the line above.
     */
    public static String click_bulid_figure_success_save_figure_card = "1,click,bulid_figure_success,save_figure_card,501";
    /**
     * The chapters_list_comic entries all carry 301. close_window and close_window_too are two
     * distinct element strings, not one element sent twice.
     */
    public static String click_chapters_list_comic_close_window = "1,click,chapters_list_comic,close_window,301";
    public static String click_chapters_list_comic_close_window_too = "1,click,chapters_list_comic,close_window_too,301";
    public static String click_chapters_list_comic_share_after_subscribe = "1,click,chapters_list_comic,share_after_subscribe,301";
    public static String click_chapters_list_comic_to_billboard = "1,click,chapters_list_comic,to_billboard,301";
    public static String click_chapters_list_comic_to_reward = "1,click,chapters_list_comic,to_reward,301";
    /**
     * The chapters_list_dialogue group uses 1301. It has to_share and want_share_like entries that
     * the comic and drama chapter lists lack.
     */
    public static String click_chapters_list_dialogue_close_window = "1,click,chapters_list_dialogue,close_window,1301";
    public static String click_chapters_list_dialogue_close_window_too = "1,click,chapters_list_dialogue,close_window_too,1301";
    public static String click_chapters_list_dialogue_share_after_subscribe = "1,click,chapters_list_dialogue,share_after_subscribe,1301";
    public static String click_chapters_list_dialogue_to_billboard = "1,click,chapters_list_dialogue,to_billboard,1301";
    public static String click_chapters_list_dialogue_to_reward = "1,click,chapters_list_dialogue,to_reward,1301";
    /**
     * Present only for the dialogue chapter list. The comic and drama groups have no to_share
     * element.
     */
    public static String click_chapters_list_dialogue_to_share = "1,click,chapters_list_dialogue,to_share,1301";
    public static String click_chapters_list_dialogue_want_share_like = "1,click,chapters_list_dialogue,want_share_like,1301";
    /**
     * The chapters_list_drama group uses 2101, parallel to comic's 301 and dialogue's 1301.
     */
    public static String click_chapters_list_drama_close_window = "1,click,chapters_list_drama,close_window,2101";
    public static String click_chapters_list_drama_close_window_too = "1,click,chapters_list_drama,close_window_too,2101";
    public static String click_chapters_list_drama_share_after_subscribe = "1,click,chapters_list_drama,share_after_subscribe,2101";
    public static String click_chapters_list_drama_to_billboard = "1,click,chapters_list_drama,to_billboard,2101";
    public static String click_chapters_list_drama_to_reward = "1,click,chapters_list_drama,to_reward,2101";
    /**
     * The only entry with page comic_save and code 499. The field name's _499_1 suffix is not part
     * of the value.
     */
    public static String click_comic_save_publish_499_1 = "1,click,comic_save,publish,499";
    /**
     * The edit_photo entries carry 501, the same code as bulid_figure_success.
     */
    public static String click_edit_photo_adjust_size = "1,click,edit_photo,adjust_size,501";
    public static String click_edit_photo_change_direction = "1,click,edit_photo,change_direction,501";
    public static String click_edit_photo_down_layer = "1,click,edit_photo,down_layer,501";
    public static String click_edit_photo_selected_figure = "1,click,edit_photo,selected_figure,501";
    /**
     * The page field here is edit_photo_share_photo, not edit_photo, and the element is finish. A
     * parser splitting on commas gets a different page from the other edit_photo lines, despite
     * the shared 501.
     */
    public static String click_edit_photo_share_photo_finish = "1,click,edit_photo_share_photo,finish,501";
    public static String click_edit_photo_up_layer = "1,click,edit_photo,up_layer,501";
    /**
     * The feditor group carries 3511. Element names are single lowercase words with no
     * underscores, such as allphoto or decbigtype, unlike most other groups.
     */
    public static String click_feditor_allphoto = "1,click,feditor,allphoto,3511";
    public static String click_feditor_decbigtype = "1,click,feditor,decbigtype,3511";
    public static String click_feditor_decmaterial = "1,click,feditor,decmaterial,3511";
    public static String click_feditor_decreturn = "1,click,feditor,decreturn,3511";
    public static String click_feditor_dituclose = "1,click,feditor,dituclose,3511";
    public static String click_feditor_ditumaterial = "1,click,feditor,ditumaterial,3511";
    public static String click_feditor_ditureturn = "1,click,feditor,ditureturn,3511";
    public static String click_feditor_ditutype = "1,click,feditor,ditutype,3511";
    public static String click_feditor_filter = "1,click,feditor,filter,3511";
    public static String click_feditor_filterclose = "1,click,feditor,filterclose,3511";
    public static String click_feditor_lefttabtype = "1,click,feditor,lefttabtype,3511";
    public static String click_feditor_manclose = "1,click,feditor,manclose,3511";
    public static String click_feditor_namepopupeditor = "1,click,feditor,namepopupeditor,3511";
    public static String click_feditor_namepopupok = "1,click,feditor,namepopupok,3511";
    /**
     * The popup elements (popupbuy, popupcancel, popupclose, popupsavemobile, popupsavetemp) all
     * sit on page feditor with 3511. Only the element tells them apart.
     */
    public static String click_feditor_popupbuy = "1,click,feditor,popupbuy,3511";
    public static String click_feditor_popupcancel = "1,click,feditor,popupcancel,3511";
    public static String click_feditor_popupclose = "1,click,feditor,popupclose,3511";
    public static String click_feditor_popupsavemobile = "1,click,feditor,popupsavemobile,3511";
    public static String click_feditor_popupsavetemp = "1,click,feditor,popupsavetemp,3511";
    public static String click_feditor_return = "1,click,feditor,return,3511";
    public static String click_feditor_save = "1,click,feditor,save,3511";
    public static String click_feditor_specificman = "1,click,feditor,specificman,3511";
    public static String click_feditor_textclose = "1,click,feditor,textclose,3511";
    public static String click_feditor_textcolor = "1,click,feditor,textcolor,3511";
    public static String click_feditor_texteffect = "1,click,feditor,texteffect,3511";
    /**
     * The value holds textfinnish exactly. Any consumer matching on the string must use this
     * spelling.
     */
    public static String click_feditor_textfinnish = "1,click,feditor,textfinnish,3511";
    public static String click_feditor_textfont = "1,click,feditor,textfont,3511";
    public static String click_feditor_textsize = "1,click,feditor,textsize,3511";
    public static String click_feditor_undertabtype = "1,click,feditor,undertabtype,3511";
    public static String click_feditor_use = "1,click,feditor,use,3511";
    /**
     * Same page feed_follow and code 201 as the follow_topic entry near the top of the class.
     */
    public static String click_feed_follow_enter_topic_homepage = "1,click,feed_follow,enter_topic_homepage,201";
    /**
     * The fhome group carries 3510, one below feditor's 3511. Its show entries further down,
     * cover_no and cover_yes, use the same code.
     */
    public static String click_fhome_feditor = "1,click,fhome,feditor,3510";
    public static String click_fhome_mytab = "1,click,fhome,mytab,3510";
    public static String click_fhome_return = "1,click,fhome,return,3510";
    public static String click_fhome_store = "1,click,fhome,store,3510";
    public static String click_fhome_tabtype = "1,click,fhome,tabtype,3510";
    public static String click_fhome_toptabtype = "1,click,fhome,toptabtype,3510";
    /**
     * The mywork group carries 506. Its elements are packed lowercase words, with the dia and spec
     * prefixes kept as they stand.
     */
    public static String click_mywork_diaeditor = "1,click,mywork,diaeditor,506";
    public static String click_mywork_diaspecchap = "1,click,mywork,diaspecchap,506";
    public static String click_mywork_diaspecdecancel = "1,click,mywork,diaspecdecancel,506";
    public static String click_mywork_diaspecdedelete = "1,click,mywork,diaspecdedelete,506";
    public static String click_mywork_diaspecdedonghua = "1,click,mywork,diaspecdedonghua,506";
    public static String click_mywork_diaspecdedraft = "1,click,mywork,diaspecdedraft,506";
    public static String click_mywork_diaspecdeeditor = "1,click,mywork,diaspecdeeditor,506";
    public static String click_mywork_diaspecdemodify = "1,click,mywork,diaspecdemodify,506";
    public static String click_mywork_diaspecdeshare = "1,click,mywork,diaspecdeshare,506";
    public static String click_mywork_diaspecdetail = "1,click,mywork,diaspecdetail,506";
    public static String click_mywork_diaspecdraft = "1,click,mywork,diaspecdraft,506";
    public static String click_mywork_diaspeceditor = "1,click,mywork,diaspeceditor,506";
    public static String click_mywork_diaspecnew = "1,click,mywork,diaspecnew,506";
    public static String click_mywork_diaspecreturn = "1,click,mywork,diaspecreturn,506";
    public static String click_mywork_diaspecshare = "1,click,mywork,diaspecshare,506";
    public static String click_mywork_diaspecsingle = "1,click,mywork,diaspecsingle,506";
    public static String click_mywork_diaspecsort = "1,click,mywork,diaspecsort,506";
    public static String click_mywork_diaspecsub = "1,click,mywork,diaspecsub,506";
    public static String click_mywork_diaview = "1,click,mywork,diaview,506";
    public static String click_mywork_draft = "1,click,mywork,draft,506";
    public static String click_mywork_moredelete = "1,click,mywork,moredelete,506";
    public static String click_mywork_moredraft = "1,click,mywork,moredraft,506";
    public static String click_mywork_moreshare = "1,click,mywork,moreshare,506";
    public static String click_mywork_newcreate = "1,click,mywork,newcreate,506";
    public static String click_mywork_return = "1,click,mywork,return,506";
    public static String click_mywork_serialtab = "1,click,mywork,serialtab,506";
    public static String click_mywork_singledonghua = "1,click,mywork,singledonghua,506";
    public static String click_mywork_singleeditor = "1,click,mywork,singleeditor,506";
    public static String click_mywork_singletab = "1,click,mywork,singletab,506";
    public static String click_mywork_specintegral = "1,click,mywork,specintegral,506";
    public static String click_mywork_specserial = "1,click,mywork,specserial,506";
    public static String click_mywork_specsingle = "1,click,mywork,specsingle,506";
    public static String click_mywork_view = "1,click,mywork,view,506";
    /**
     * The myworkdraft entries reuse 506 from mywork. Only the page field separates the two groups.
     */
    public static String click_myworkdraft_draftreturn = "1,click,myworkdraft,draftreturn,506";
    public static String click_myworkdraft_draftserial = "1,click,myworkdraft,draftserial,506";
    public static String click_myworkdraft_draftsingle = "1,click,myworkdraft,draftsingle,506";
    public static String click_myworkdraft_draftspecdiadelete = "1,click,myworkdraft,draftspecdiadelete,506";
    public static String click_myworkdraft_draftspecdiaeditor = "1,click,myworkdraft,draftspecdiaeditor,506";
    public static String click_myworkdraft_draftspecdonghua = "1,click,myworkdraft,draftspecdonghua,506";
    public static String click_myworkdraft_draftspeceditor = "1,click,myworkdraft,draftspeceditor,506";
    /**
     * draftspecialdonghua and draftspecdonghua are separate element strings on the same page and
     * code.
     */
    public static String click_myworkdraft_draftspecialdonghua = "1,click,myworkdraft,draftspecialdonghua,506";
    public static String click_myworkdraft_draftspecialeditor = "1,click,myworkdraft,draftspecialeditor,506";
    public static String click_myworkdraft_draftspecialmoredelete = "1,click,myworkdraft,draftspecialmoredelete,506";
    public static String click_myworkdraft_draftspecialreturn = "1,click,myworkdraft,draftspecialreturn,506";
    public static String click_myworkdraft_draftspecialserial = "1,click,myworkdraft,draftspecialserial,506";
    public static String click_myworkdraft_draftspecialsingle = "1,click,myworkdraft,draftspecialsingle,506";
    public static String click_myworkdraft_draftspecmoredelete = "1,click,myworkdraft,draftspecmoredelete,506";
    public static String click_myworkdraft_draftspecsingle = "1,click,myworkdraft,draftspecsingle,506";
    /**
     * The reading_comic group carries 401, one hundred above chapters_list_comic's 301.
     */
    public static String click_reading_comic_choose_expression = "1,click,reading_comic,choose_expression,401";
    public static String click_reading_comic_choose_share_way = "1,click,reading_comic,choose_share_way,401";
    public static String click_reading_comic_close_screenshot = "1,click,reading_comic,close_screenshot,401";
    public static String click_reading_comic_close_window = "1,click,reading_comic,close_window,401";
    public static String click_reading_comic_final_to_share = "1,click,reading_comic,final_to_share,401";
    public static String click_reading_comic_finish_edit = "1,click,reading_comic,finish_edit,401";
    public static String click_reading_comic_quit_screenshot_share = "1,click,reading_comic,quit_screenshot_share,401";
    public static String click_reading_comic_quit_share = "1,click,reading_comic,quit_share,401";
    public static String click_reading_comic_save_and_share = "1,click,reading_comic,save_and_share,401";
    public static String click_reading_comic_save_the_screenshot = "1,click,reading_comic,save_the_screenshot,401";
    public static String click_reading_comic_share_after_subscribe = "1,click,reading_comic,share_after_subscribe,401";
    public static String click_reading_comic_to_edit_text = "1,click,reading_comic,to_edit_text,401";
    /**
     * The reading_dialogue group carries 1401, one hundred above chapters_list_dialogue's 1301.
     */
    public static String click_reading_dialogue_choose_expression = "1,click,reading_dialogue,choose_expression,1401";
    public static String click_reading_dialogue_choose_share_way = "1,click,reading_dialogue,choose_share_way,1401";
    public static String click_reading_dialogue_close_screenshot = "1,click,reading_dialogue,close_screenshot,1401";
    public static String click_reading_dialogue_close_window = "1,click,reading_dialogue,close_window,1401";
    public static String click_reading_dialogue_final_to_share = "1,click,reading_dialogue,final_to_share,1401";
    public static String click_reading_dialogue_finish_edit = "1,click,reading_dialogue,finish_edit,1401";
    public static String click_reading_dialogue_quit_screenshot_share = "1,click,reading_dialogue,quit_screenshot_share,1401";
    public static String click_reading_dialogue_quit_share = "1,click,reading_dialogue,quit_share,1401";
    public static String click_reading_dialogue_save_and_share = "1,click,reading_dialogue,save_and_share,1401";
    public static String click_reading_dialogue_save_the_screenshot = "1,click,reading_dialogue,save_the_screenshot,1401";
    public static String click_reading_dialogue_share_after_subscribe = "1,click,reading_dialogue,share_after_subscribe,1401";
    /**
     * share_basic appears only in the dialogue reading group. The comic and drama groups have no
     * such element.
     */
    public static String click_reading_dialogue_share_basic = "1,click,reading_dialogue,share_basic,1401";
    public static String click_reading_dialogue_to_edit_text = "1,click,reading_dialogue,to_edit_text,1401";
    /**
     * The reading_drama group carries 2201, one hundred above chapters_list_drama's 2101, keeping
     * the same offset as comic and dialogue.
     */
    public static String click_reading_drama_choose_expression = "1,click,reading_drama,choose_expression,2201";
    public static String click_reading_drama_choose_share_way = "1,click,reading_drama,choose_share_way,2201";
    public static String click_reading_drama_close_screenshot = "1,click,reading_drama,close_screenshot,2201";
    public static String click_reading_drama_close_window = "1,click,reading_drama,close_window,2201";
    public static String click_reading_drama_final_to_share = "1,click,reading_drama,final_to_share,2201";
    public static String click_reading_drama_finish_edit = "1,click,reading_drama,finish_edit,2201";
    public static String click_reading_drama_quit_screenshot_share = "1,click,reading_drama,quit_screenshot_share,2201";
    public static String click_reading_drama_quit_share = "1,click,reading_drama,quit_share,2201";
    public static String click_reading_drama_save_and_share = "1,click,reading_drama,save_and_share,2201";
    public static String click_reading_drama_save_the_screenshot = "1,click,reading_drama,save_the_screenshot,2201";
    public static String click_reading_drama_share_after_subscribe = "1,click,reading_drama,share_after_subscribe,2201";
    public static String click_reading_drama_to_edit_text = "1,click,reading_drama,to_edit_text,2201";
    /**
     * The reward page mixes two codes. The non-list elements take the reading page code:
     * cover_to_close, decide_to_reward and share_after_reward give 401. The _list elements and
     * cover_to_quit_share take the chapter list code, 301.
     */
    public static String click_reward_page_comic_cover_to_close = "1,click,reward_page_comic,cover_to_close,401";
    /**
     * Carries 301 although its element has no _list suffix. The code, not the name, shows it
     * groups with the list variants.
     */
    public static String click_reward_page_comic_cover_to_quit_share = "1,click,reward_page_comic,cover_to_quit_share,301";
    public static String click_reward_page_comic_decide_to_reward = "1,click,reward_page_comic,decide_to_reward,401";
    public static String click_reward_page_comic_decide_to_reward_list = "1,click,reward_page_comic,decide_to_reward_list,301";
    public static String click_reward_page_comic_share_after_reward = "1,click,reward_page_comic,share_after_reward,401";
    public static String click_reward_page_comic_share_after_reward_list = "1,click,reward_page_comic,share_after_reward_list,301";
    /**
     * Dialogue reward page entries follow the same split: 1401 for the non-list elements, 1301 for
     * cover_to_quit_share and the _list ones.
     */
    public static String click_reward_page_dialogue_cover_to_close = "1,click,reward_page_dialogue,cover_to_close,1401";
    public static String click_reward_page_dialogue_cover_to_quit_share = "1,click,reward_page_dialogue,cover_to_quit_share,1301";
    public static String click_reward_page_dialogue_decide_to_reward = "1,click,reward_page_dialogue,decide_to_reward,1401";
    public static String click_reward_page_dialogue_decide_to_reward_list = "1,click,reward_page_dialogue,decide_to_reward_list,1301";
    public static String click_reward_page_dialogue_share_after_reward = "1,click,reward_page_dialogue,share_after_reward,1401";
    public static String click_reward_page_dialogue_share_after_reward_list = "1,click,reward_page_dialogue,share_after_reward_list,1301";
    /**
     * Drama reward page entries split between 2201 and 2101 in the same pattern as comic and
     * dialogue.
     */
    public static String click_reward_page_drama_cover_to_close = "1,click,reward_page_drama,cover_to_close,2201";
    public static String click_reward_page_drama_cover_to_quit_share = "1,click,reward_page_drama,cover_to_quit_share,2101";
    public static String click_reward_page_drama_decide_to_reward = "1,click,reward_page_drama,decide_to_reward,2201";
    public static String click_reward_page_drama_decide_to_reward_list = "1,click,reward_page_drama,decide_to_reward_list,2101";
    public static String click_reward_page_drama_share_after_reward = "1,click,reward_page_drama,share_after_reward,2201";
    public static String click_reward_page_drama_share_after_reward_list = "1,click,reward_page_drama,share_after_reward_list,2101";
    /**
     * The only entry using the like action word. It sits on page chapters_list_dialogue with 1301.
     */
    public static String like_chapters_list_dialogue_like_the_dialogue = "1,like,chapters_list_dialogue,like_the_dialogue,1301";
    /**
     * A share action on page bulid_figure_success, code 501, with element share_type. That matches
     * the share_type element of the share entries at the top.
     */
    public static String share_bulid_figure_success_share_type = "1,share,bulid_figure_success,share_type,501";
    /**
     * The show entries for the chapter lists reuse each list's code: 301 for comic, 1301 for
     * dialogue, 2101 for drama.
     */
    public static String show_chapters_list_comic_billboard_honour = "1,show,chapters_list_comic,billboard_honour,301";
    public static String show_chapters_list_comic_honour_history = "1,show,chapters_list_comic,honour_history,301";
    public static String show_chapters_list_comic_share_windows_subscribe = "1,show,chapters_list_comic,share_windows_subscribe,301";
    public static String show_chapters_list_dialogue_billboard_honour = "1,show,chapters_list_dialogue,billboard_honour,1301";
    public static String show_chapters_list_dialogue_honour_history = "1,show,chapters_list_dialogue,honour_history,1301";
    /**
     * lead_to_share_like and share_windows_like exist only for the dialogue chapter list, matching
     * its extra click entries want_share_like and to_share.
     */
    public static String show_chapters_list_dialogue_lead_to_share_like = "1,show,chapters_list_dialogue,lead_to_share_like,1301";
    public static String show_chapters_list_dialogue_share_windows_like = "1,show,chapters_list_dialogue,share_windows_like,1301";
    public static String show_chapters_list_dialogue_share_windows_subscribe = "1,show,chapters_list_dialogue,share_windows_subscribe,1301";
    public static String show_chapters_list_drama_billboard_honour = "1,show,chapters_list_drama,billboard_honour,2101";
    public static String show_chapters_list_drama_honour_history = "1,show,chapters_list_drama,honour_history,2101";
    public static String show_chapters_list_drama_share_windows_subscribe = "1,show,chapters_list_drama,share_windows_subscribe,2101";
    /**
     * cover_no and cover_yes are two show entries on page fhome with 3510. Only the last word of
     * the element distinguishes them.
     */
    public static String show_fhome_cover_no = "1,show,fhome,cover_no,3510";
    public static String show_fhome_cover_yes = "1,show,fhome,cover_yes,3510";
    /**
     * The reading page show entries keep the reading codes: 401 comic, 1401 dialogue, 2201 drama.
     * Each kind has the same seven elements.
     */
    public static String show_reading_comic_final_share_windows = "1,show,reading_comic,final_share_windows,401";
    public static String show_reading_comic_icon_change = "1,show,reading_comic,icon_change,401";
    public static String show_reading_comic_screenshot = "1,show,reading_comic,screenshot,401";
    public static String show_reading_comic_share_windows_after_screenshot = "1,show,reading_comic,share_windows_after_screenshot,401";
    public static String show_reading_comic_share_windows_subscribe = "1,show,reading_comic,share_windows_subscribe,401";
    public static String show_reading_comic_show_the_character = "1,show,reading_comic,show_the_character,401";
    public static String show_reading_comic_to_reward = "1,show,reading_comic,to_reward,401";
    public static String show_reading_dialogue_final_share_windows = "1,show,reading_dialogue,final_share_windows,1401";
    public static String show_reading_dialogue_icon_change = "1,show,reading_dialogue,icon_change,1401";
    public static String show_reading_dialogue_screenshot = "1,show,reading_dialogue,screenshot,1401";
    public static String show_reading_dialogue_share_windows_after_screenshot = "1,show,reading_dialogue,share_windows_after_screenshot,1401";
    public static String show_reading_dialogue_share_windows_subscribe = "1,show,reading_dialogue,share_windows_subscribe,1401";
    public static String show_reading_dialogue_show_the_character = "1,show,reading_dialogue,show_the_character,1401";
    public static String show_reading_dialogue_to_reward = "1,show,reading_dialogue,to_reward,1401";
    public static String show_reading_drama_final_share_windows = "1,show,reading_drama,final_share_windows,2201";
    public static String show_reading_drama_icon_change = "1,show,reading_drama,icon_change,2201";
    public static String show_reading_drama_screenshot = "1,show,reading_drama,screenshot,2201";
    public static String show_reading_drama_share_windows_after_screenshot = "1,show,reading_drama,share_windows_after_screenshot,2201";
    public static String show_reading_drama_share_windows_subscribe = "1,show,reading_drama,share_windows_subscribe,2201";
    public static String show_reading_drama_show_the_character = "1,show,reading_drama,show_the_character,2201";
    public static String show_reading_drama_to_reward = "1,show,reading_drama,to_reward,2201";
    /**
     * The reward window show entries split like the reward clicks: the plain window elements carry
     * the reading code, 401 here, and the _list ones the chapter list code, 301.
     */
    public static String show_reward_page_comic_reward_windows = "1,show,reward_page_comic,reward_windows,401";
    public static String show_reward_page_comic_reward_windows_list = "1,show,reward_page_comic,reward_windows_list,301";
    public static String show_reward_page_comic_to_reward_windows = "1,show,reward_page_comic,to_reward_windows,401";
    public static String show_reward_page_comic_to_reward_windows_list = "1,show,reward_page_comic,to_reward_windows_list,301";
    /**
     * For dialogue the split gives 1401 for reward_windows and to_reward_windows, and 1301 for
     * their _list forms.
     */
    public static String show_reward_page_dialogue_reward_windows = "1,show,reward_page_dialogue,reward_windows,1401";
    public static String show_reward_page_dialogue_reward_windows_list = "1,show,reward_page_dialogue,reward_windows_list,1301";
    public static String show_reward_page_dialogue_to_reward_windows = "1,show,reward_page_dialogue,to_reward_windows,1401";
    public static String show_reward_page_dialogue_to_reward_windows_list = "1,show,reward_page_dialogue,to_reward_windows_list,1301";
    /**
     * For drama the split gives 2201 for the plain elements and 2101 for the _list forms.
     */
    public static String show_reward_page_drama_reward_windows = "1,show,reward_page_drama,reward_windows,2201";
    public static String show_reward_page_drama_reward_windows_list = "1,show,reward_page_drama,reward_windows_list,2101";
    public static String show_reward_page_drama_to_reward_windows = "1,show,reward_page_drama,to_reward_windows,2201";
    public static String show_reward_page_drama_to_reward_windows_list = "1,show,reward_page_drama,to_reward_windows_list,2101";
    /**
     * The subscription action word appears only in the last two entries. Both are for dialogue:
     * this one on the chapter list with 1301.
     */
    public static String subscription_chapters_list_dialogue_subscribe_to = "1,subscription,chapters_list_dialogue,subscribe_to,1301";
    /**
     * The reading page counterpart with 1401. The element is to_subscribe rather than
     * subscribe_to, so the two strings differ in both page and element.
     */
    public static String subscription_reading_dialogue_to_subscribe = "1,subscription,reading_dialogue,to_subscribe,1401";

}
