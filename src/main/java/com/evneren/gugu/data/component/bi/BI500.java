/*
 * Declares a set of public string constants, each a comma-separated record of five or six fields:
 * a leading 1, an action word (show, click, call, slide or long_press), two lowercase key fields,
 * a numeric code, and in some records a second numeric code. The class has no methods and no
 * instance state, so callers read the fields directly and nothing has to be set up or called
 * first. Each constant name is built from its value by dropping the leading 1 and the five-field
 * code, upper-casing the rest and joining it with underscores; the sixth field, when present,
 * becomes the name's suffix. Because every value is a compile-time constant, Java copies the
 * literal into each class that reads it, so a changed value takes effect only in callers that are
 * recompiled. Records are grouped in runs that share the fifth field, such as 3500, 3506, 115 and
 * 3503.
 */
package com.evneren.gugu.data.component.bi;

/**
 * Only static final String fields are declared, so the class is used purely as a namespace; the
 * implicit public constructor would build an object with nothing in it.
 */
public class BI500 {
	/**
	 * Worked split: breaking this value on commas gives six parts, 1, show, pencilpage,
	 * show_video, 3500 and 1003, and the name SHOW_PENCILPAGE_SHOW_VIDEO_1003 is parts two, three,
	 * four and six upper-cased and joined. No field anywhere in this class contains a comma, so a
	 * comma split of any value here yields exactly five or six parts.
	 */
	public static final String SHOW_PENCILPAGE_SHOW_VIDEO_1003 = "1,show,pencilpage,show_video,3500,1003";
	/**
	 * This click record and the three after it share page key pencilpage and sixth field 1003 with
	 * the show record above; they differ only in the element key, so that field alone tells them
	 * apart.
	 */
	public static final String CLICK_PENCILPAGE_CLICK_VIDEO_1003 = "1,click,pencilpage,click_video,3500,1003";
	public static final String CLICK_PENCILPAGE_CLICK_MYVIDEO_1003 = "1,click,pencilpage,click_myvideo,3500,1003";
	public static final String CLICK_PENCILPAGE_CLICK_VIDEOMANAGE_1003 = "1,click,pencilpage,click_videomanage,3500,1003";
	public static final String CLICK_PENCILPAGE_CLICK_BUILDVIDEO_1003 = "1,click,pencilpage,click_buildvideo,3500,1003";
	/**
	 * From here the pencilpage records carry five fields, so a comma split gives no part at index
	 * 5; code reading the sixth field has to check the part count first.
	 */
	public static final String SHOW_PENCILPAGE_PENCILPAGE_SHOW = "1,show,pencilpage,pencilpage_show,3500";
	/**
	 * The clothes and material records differ only in the last word of the element key,
	 * click_one_click_purchase_clothes versus click_one_click_purchase_material.
	 */
	public static final String CLICK_PENCILPAGE_CLICK_ONE_CLICK_PURCHASE_CLOTHES = "1,click,pencilpage,click_one_click_purchase_clothes,3500";
	public static final String CLICK_PENCILPAGE_CLICK_ONE_CLICK_PURCHASE_MATERIAL = "1,click,pencilpage,click_one_click_purchase_material,3500";
	/**
	 * This is the only record whose action word is call; code that branches on the action word has
	 * to cover it as well as show, click, slide and long_press.
	 */
	public static final String CALL_EASY_EDITOR_TABAI_CREATE_STYLE_TRANSFER = "1,call,easy_editor_tabai_create,style_transfer,3506";
	public static final String CLICK_EASY_EDITOR_TABAI_CREATE_LOADING_CLOSE = "1,click,easy_editor_tabai_create,loading_close,3506";
	/**
	 * Element key style_transfer_original also appears further down under page key
	 * headportrait_transfer with code 502, so both the page field and the code are needed to
	 * separate the two records.
	 */
	public static final String CLICK_EASY_EDITOR_TABAI_CREATE_STYLE_TRANSFER_ORIGINAL = "1,click,easy_editor_tabai_create,style_transfer_original,3506";
	public static final String CLICK_EASY_EDITOR_TABAI_CREATE_NEXT_STEP = "1,click,easy_editor_tabai_create,next_step,3506";
	public static final String CLICK_EASY_EDITOR_TABAI_CREATE_STYLE_TRANSFER_SELECT = "1,click,easy_editor_tabai_create,style_transfer_select,3506";
	public static final String SHOW_EASY_EDITOR_TABAI_CREATE_STYLE_TRANSFER_SHOW = "1,show,easy_editor_tabai_create,style_transfer_show,3506";
	public static final String CLICK_EASY_EDITOR_TABAI_TRANSFER_PICTURE_USE = "1,click,easy_editor_tabai,transfer_picture_use,3506";
	/**
	 * These six records pair a show and a click on tabai_entrance for three sixth-field values
	 * ending in 001, 002 and 003; apart from that field and the action word they are identical, so
	 * dropping the sixth field would merge three distinct pairs into one.
	 */
	public static final String SHOW_EASY_EDITOR_TABAI_TABAI_ENTRANCE_SHOW_1003009001001 = "1,show,easy_editor_tabai,tabai_entrance_show,3506,1003009001001";
	public static final String CLICK_EASY_EDITOR_TABAI_TABAI_ENTRANCE_CLICK_1003009001001 = "1,click,easy_editor_tabai,tabai_entrance_click,3506,1003009001001";
	public static final String SHOW_EASY_EDITOR_TABAI_TABAI_ENTRANCE_SHOW_1003009001002 = "1,show,easy_editor_tabai,tabai_entrance_show,3506,1003009001002";
	public static final String CLICK_EASY_EDITOR_TABAI_TABAI_ENTRANCE_CLICK_1003009001002 = "1,click,easy_editor_tabai,tabai_entrance_click,3506,1003009001002";
	public static final String SHOW_EASY_EDITOR_TABAI_TABAI_ENTRANCE_SHOW_1003009001003 = "1,show,easy_editor_tabai,tabai_entrance_show,3506,1003009001003";
	public static final String CLICK_EASY_EDITOR_TABAI_TABAI_ENTRANCE_CLICK_1003009001003 = "1,click,easy_editor_tabai,tabai_entrance_click,3506,1003009001003";
	/**
	 * The token easy_editor_tabai_create, used above as a page key, appears here as an element key
	 * under page easy_editor_tabai, so the same token can sit in either key position and only its
	 * place in the record says which.
	 */
	public static final String CLICK_EASY_EDITOR_TABAI_EASY_EDITOR_TABAI_CREATE = "1,click,easy_editor_tabai,easy_editor_tabai_create,3506";
	public static final String CLICK_EASY_EDITOR_TABAI_EASY_EDITOR_TABAI_MANAGE = "1,click,easy_editor_tabai,easy_editor_tabai_manage,3506";
	/**
	 * Element key delete_cion is written as shown in both the value and the constant name; any
	 * comparison against the raw value must use this exact text.
	 */
	public static final String CLICK_EASY_EDITOR_TABAI_MANAGE_DELETE_CION = "1,click,easy_editor_tabai_manage,delete_cion,3506";
	public static final String CLICK_EASY_EDITOR_TABAI_MANAGE_MANAGE_ICON = "1,click,easy_editor_tabai_manage,manage_icon,3506";
	/**
	 * The only record with code 502; it sits inside the 3506 run, so the order of fields in this
	 * class does not follow the code and a search by code has to scan the whole class.
	 */
	public static final String CLICK_HEADPORTRAIT_TRANSFER_STYLE_TRANSFER_ORIGINAL = "1,click,headportrait_transfer,style_transfer_original,502";
	/**
	 * easy_editor_out is an element key here and becomes a page key in the easy_editor_out records
	 * further down, so a filter on one key position alone will not find both.
	 */
	public static final String CLICK_EASY_EDITOR_EASY_EDITOR_OUT = "1,click,easy_editor,easy_editor_out,3506";
	/**
	 * Sixth field 1003008 is shared by this save record, the pv record and the pencial_page and
	 * easy_editor_out records that follow; those sit under two codes, 3506 and 3500, so the sixth
	 * field cuts across the fifth-field grouping.
	 */
	public static final String CLICK_EASY_EDITOR_EASY_EDITOR_SAVE_1003008 = "1,click,easy_editor,easy_editor_save,3506,1003008";
	public static final String SHOW_EASY_EDITOR_PV_1003008 = "1,show,easy_editor,pv,3506,1003008";
	/**
	 * Page key pencial_page is a separate string from pencilpage used earlier under the same code
	 * 3500, so a match on one page key does not pick up records carrying the other.
	 */
	public static final String CLICK_PENCIAL_PAGE_PENCIAL_PAGE_CREATE_NEW_COMIC_BUTTON_1003008 = "1,click,pencial_page,pencial_page_create_new_comic_button,3500,1003008";
	public static final String SHOW_PENCIAL_PAGE_PENCIAL_PAGE_CREATE_NEW_COMIC_BUTTON_SHOW_1003008 = "1,show,pencial_page,pencial_page_create_new_comic_button_show,3500,1003008";
	public static final String CLICK_PENCIAL_PAGE_PENCIAL_PAGE_CREATE_NEW_COMIC_FLOATING_WINDOW_1003008 = "1,click,pencial_page,pencial_page_create_new_comic_floating_window,3500,1003008";
	public static final String CLICK_PENCIAL_PAGE_PENCIAL_PAGE_CREATE_NEW_COMIC_FLOATING_WINDOW_CLOSE_1003008 = "1,click,pencial_page,pencial_page_create_new_comic_floating_window_close,3500,1003008";
	public static final String SHOW_PENCIAL_PAGE_PENCIAL_PAGE_CREATE_NEW_COMIC_WINDOW_SHOW_1003008 = "1,show,pencial_page,pencial_page_create_new_comic_window_show,3500,1003008";
	/**
	 * The close_check_yes and close_check_no records differ only in their final word, and both
	 * extend the element key of the close record above, so a prefix match on the close key would
	 * also catch these two.
	 */
	public static final String CLICK_PENCIAL_PAGE_PENCIAL_PAGE_CREATE_NEW_COMIC_FLOATING_WINDOW_CLOSE_CHECK_YES_1003008 = "1,click,pencial_page,pencial_page_create_new_comic_floating_window_close_check_yes,3500,1003008";
	public static final String CLICK_PENCIAL_PAGE_PENCIAL_PAGE_CREATE_NEW_COMIC_FLOATING_WINDOW_CLOSE_CHECK_NO_1003008 = "1,click,pencial_page,pencial_page_create_new_comic_floating_window_close_check_no,3500,1003008";
	public static final String CLICK_EASY_EDITOR_OUT_EASY_EDITOR_SAVE_1003008 = "1,click,easy_editor_out,easy_editor_save,3506,1003008";
	public static final String CLICK_EASY_EDITOR_SAVE_PUBLISH_1003008 = "1,click,easy_editor_save,publish,3506,1003008";
	public static final String CLICK_EASY_EDITOR_OUT_RECONFIRM_CLOSE_1003008 = "1,click,easy_editor_out,reconfirm_close,3506,1003008";
	/**
	 * Three page keys, easy_editor_character, easy_editor_character_bigtype and
	 * easy_editor_character_bigdetail, share element keys such as click_samlltype and
	 * click_return, so each such pair of records is told apart only by its page field.
	 */
	public static final String CLICK_EASY_EDITOR_CHARACTER_BIGDETAIL_CLICK_RECHARGE = "1,click,easy_editor_character_bigdetail,click_recharge,3506";
	public static final String CLICK_EASY_EDITOR_CHARACTER_BIGDETAIL_CLICK_BIGTYPE_CONFIRM_BUY = "1,click,easy_editor_character_bigdetail,click_bigtype_confirm_buy,3506";
	public static final String CLICK_EASY_EDITOR_CHARACTER_BIGDETAIL_CLICK_SAMLLTYPE = "1,click,easy_editor_character_bigdetail,click_samlltype,3506";
	public static final String CLICK_EASY_EDITOR_CHARACTER_BIGDETAIL_CLICK_BIGTYPE_BUY = "1,click,easy_editor_character_bigdetail,click_bigtype_buy,3506";
	public static final String CLICK_EASY_EDITOR_CHARACTER_BIGDETAIL_CLICK_RETURN = "1,click,easy_editor_character_bigdetail,click_return,3506";
	public static final String CLICK_EASY_EDITOR_CHARACTER_BIGTYPE_CLICK_SAMLLTYPE = "1,click,easy_editor_character_bigtype,click_samlltype,3506";
	public static final String CLICK_EASY_EDITOR_CHARACTER_BIGTYPE_CLICK_CLOCK = "1,click,easy_editor_character_bigtype,click_clock,3506";
	public static final String CLICK_EASY_EDITOR_CHARACTER_BIGTYPE_CLICK_RETURN = "1,click,easy_editor_character_bigtype,click_return,3506";
	public static final String CLICK_EASY_EDITOR_CHARACTER_CLICK_BIGTYPE = "1,click,easy_editor_character,click_bigtype,3506";
	public static final String CLICK_EASY_EDITOR_CHARACTER_CLICK_CREATEROLE = "1,click,easy_editor_character,click_createrole,3506";
	public static final String CLICK_EASY_EDITOR_CHARACTER_CLICK_TABTYPE = "1,click,easy_editor_character,click_tabtype,3506";
	/**
	 * Start of the run with code 115, the longest in the class; it covers page key video_processor
	 * and the video_processor_add_frame and three video_processor_music list pages.
	 */
	public static final String SHOW_VIDEO_PROCESSOR_PV = "1,show,video_processor,pv,115";
	public static final String CLICK_VIDEO_PROCESSOR_VIDEO_PROCESSOR_SAVE = "1,click,video_processor,video_processor_save,115";
	public static final String CLICK_VIDEO_PROCESSOR_VIDEO_PROCESSOR_OUT = "1,click,video_processor,video_processor_out,115";
	public static final String CLICK_VIDEO_PROCESSOR_VIDEO_PROCESSOR_COPY_FRAME = "1,click,video_processor,video_processor_copy_frame,115";
	public static final String CLICK_VIDEO_PROCESSOR_VIDEO_PROCESSOR_DELETE_FRAME = "1,click,video_processor,video_processor_delete_frame,115";
	public static final String CLICK_VIDEO_PROCESSOR_VIDEO_PROCESSOR_EDIT_FRAME = "1,click,video_processor,video_processor_edit_frame,115";
	/**
	 * Page key video_processor_add_frame begins with video_processor, so matching page keys by
	 * prefix instead of equality would lump these records in with the main video_processor ones.
	 */
	public static final String CLICK_VIDEO_PROCESSOR_ADD_FRAME_EASY_COMIC_USE = "1,click,video_processor_add_frame,easy_comic_use,115";
	public static final String CLICK_VIDEO_PROCESSOR_ADD_FRAME_EASY_COMIC_PREVIEW_USE = "1,click,video_processor_add_frame,easy_comic_preview_use,115";
	public static final String CLICK_VIDEO_PROCESSOR_ADD_FRAME_EASY_COMIC_PREVIEW = "1,click,video_processor_add_frame,easy_comic_preview,115";
	public static final String CLICK_VIDEO_PROCESSOR_ADD_FRAME_EASY_EDITOR = "1,click,video_processor_add_frame,easy_editor,115";
	public static final String SHOW_VIDEO_PROCESSOR_ADD_FRAME_EASY_COMIC_PREVIEW_DETAIL = "1,show,video_processor_add_frame,easy_comic_preview_detail,115";
	public static final String SHOW_VIDEO_PROCESSOR_ADD_FRAME_LIST_SHOW = "1,show,video_processor_add_frame,list_show,115";
	/**
	 * The confirm-delete and undelete frame records come after the add_frame page records instead
	 * of beside the delete record; each field is independent, so their position in the class
	 * carries no meaning.
	 */
	public static final String CLICK_VIDEO_PROCESSOR_VIDEO_PROCESSOR_CONFIRM_DELETE_FRAME = "1,click,video_processor,video_processor_confirm_delete_frame,115";
	public static final String CLICK_VIDEO_PROCESSOR_VIDEO_PROCESSOR_UNDELETE_FRAME = "1,click,video_processor,video_processor_undelete_frame,115";
	public static final String CLICK_VIDEO_PROCESSOR_VIDEO_PROCESSOR_PLAY = "1,click,video_processor,video_processor_play,115";
	public static final String CLICK_VIDEO_PROCESSOR_VIDEO_PROCESSOR_RECOVERY = "1,click,video_processor,video_processor_recovery,115";
	public static final String CLICK_VIDEO_PROCESSOR_VIDEO_PROCESSOR_REVOKE = "1,click,video_processor,video_processor_revoke,115";
	public static final String CLICK_VIDEO_PROCESSOR_VIDEO_PROCESSOR_STOP = "1,click,video_processor,video_processor_stop,115";
	public static final String CLICK_VIDEO_PROCESSOR_VIDEO_PROCESSOR_FRAME_BOTTOM_ICON = "1,click,video_processor,video_processor_frame_bottom_icon,115";
	public static final String SLIDE_VIDEO_PROCESSOR_VIDEO_PROCESSOR_CHANGE_FRAME_LENGTH = "1,slide,video_processor,video_processor_change_frame_length,115";
	/**
	 * long_press is the only action word with an underscore in it, so this name cannot be split
	 * back into fields on underscores; only the commas in the value mark where each field ends,
	 * and the same holds for the many keys such as video_processor_change_frame_order that contain
	 * underscores.
	 */
	public static final String LONG_PRESS_VIDEO_PROCESSOR_VIDEO_PROCESSOR_CHANGE_FRAME_ORDER = "1,long_press,video_processor,video_processor_change_frame_order,115";
	public static final String SLIDE_VIDEO_PROCESSOR_VIDEO_PROCESSOR_MOVE_FRAME_POSITION = "1,slide,video_processor,video_processor_move_frame_position,115";
	public static final String SLIDE_VIDEO_PROCESSOR_VIDEO_PROCESSOR_FRAME_PROGRESS = "1,slide,video_processor,video_processor_frame_progress,115";
	public static final String CLICK_VIDEO_PROCESSOR_VIDEO_PROCESSOR_SUBTITLE_BAR = "1,click,video_processor,video_processor_subtitle_bar,115";
	public static final String CLICK_VIDEO_PROCESSOR_VIDEO_PROCESSOR_SUBTITLE_ON_FRAME = "1,click,video_processor,video_processor_subtitle_on_frame,115";
	public static final String SLIDE_VIDEO_PROCESSOR_VIDEO_PROCESSOR_LEFT_SUBTITLE_BAR = "1,slide,video_processor,video_processor_left_subtitle_bar,115";
	public static final String SLIDE_VIDEO_PROCESSOR_VIDEO_PROCESSOR_MIDDLE_SUBTITLE_BAR = "1,slide,video_processor,video_processor_middle_subtitle_bar,115";
	public static final String CLICK_VIDEO_PROCESSOR_VIDEO_PROCESSOR_RESIZE_SUBTITLE = "1,click,video_processor,video_processor_resize_subtitle,115";
	/**
	 * This keyboard pair has identical page and element keys and differs only in the action word,
	 * show versus click; the signature and typeface pairs below follow the same pattern.
	 */
	public static final String SHOW_VIDEO_PROCESSOR_VIDEO_PROCESSOR_KEYBOARD = "1,show,video_processor,video_processor_keyboard,115";
	public static final String CLICK_VIDEO_PROCESSOR_VIDEO_PROCESSOR_KEYBOARD = "1,click,video_processor,video_processor_keyboard,115";
	public static final String CLICK_VIDEO_PROCESSOR_VIDEO_PROCESSOR_SAVE_SUBTITLE = "1,click,video_processor,video_processor_save_subtitle,115";
	public static final String CLICK_VIDEO_PROCESSOR_VIDEO_PROCESSOR_DELETE_SUBTITLE = "1,click,video_processor,video_processor_delete_subtitle,115";
	public static final String CLICK_VIDEO_PROCESSOR_VIDEO_PROCESSOR_SUBTITLE_BOTTOM_ICON = "1,click,video_processor,video_processor_subtitle_bottom_icon,115";
	public static final String CLICK_VIDEO_PROCESSOR_VIDEO_PROCESSOR_EDIT_SUBTITLE = "1,click,video_processor,video_processor_edit_subtitle,115";
	public static final String SHOW_VIDEO_PROCESSOR_VIDEO_PROCESSOR_SIGNATURE = "1,show,video_processor,video_processor_signature,115";
	public static final String CLICK_VIDEO_PROCESSOR_VIDEO_PROCESSOR_SIGNATURE = "1,click,video_processor,video_processor_signature,115";
	public static final String CLICK_VIDEO_PROCESSOR_VIDEO_PROCESSOR_SIGNATURE_SELECT_SIGNATURE = "1,click,video_processor,video_processor_signature_select_signature,115";
	public static final String SHOW_VIDEO_PROCESSOR_VIDEO_PROCESSOR_TYPEFACE = "1,show,video_processor,video_processor_typeface,115";
	public static final String CLICK_VIDEO_PROCESSOR_VIDEO_PROCESSOR_TYPEFACE = "1,click,video_processor,video_processor_typeface,115";
	public static final String CLICK_VIDEO_PROCESSOR_VIDEO_PROCESSOR_TYPEFACE_WRITING = "1,click,video_processor,video_processor_typeface_writing,115";
	public static final String CLICK_VIDEO_PROCESSOR_VIDEO_PROCESSOR_TYPEFACE_WRITING_SELECT_COLOUR = "1,click,video_processor,video_processor_typeface_writing_select_colour,115";
	/**
	 * The typeface writing and stroke controls mix click records for opening or picking a colour
	 * with slide records for colour, transparency, width and size, so the action word is part of
	 * what identifies each control record.
	 */
	public static final String SLIDE_VIDEO_PROCESSOR_VIDEO_PROCESSOR_TYPEFACE_WRITING_COLOUR = "1,slide,video_processor,video_processor_typeface_writing_colour,115";
	public static final String SLIDE_VIDEO_PROCESSOR_VIDEO_PROCESSOR_TYPEFACE_WRITING_SELECT_TRANSPARENCY = "1,slide,video_processor,video_processor_typeface_writing_select_transparency,115";
	public static final String CLICK_VIDEO_PROCESSOR_VIDEO_PROCESSOR_TYPEFACE_STROKE = "1,click,video_processor,video_processor_typeface_stroke,115";
	public static final String CLICK_VIDEO_PROCESSOR_VIDEO_PROCESSOR_TYPEFACE_STROKE_SELECT_COLOUR = "1,click,video_processor,video_processor_typeface_stroke_select_colour,115";
	public static final String SLIDE_VIDEO_PROCESSOR_VIDEO_PROCESSOR_TYPEFACE_STROKE_TRANSPARENCY = "1,slide,video_processor,video_processor_typeface_stroke_transparency,115";
	public static final String SLIDE_VIDEO_PROCESSOR_VIDEO_PROCESSOR_TYPEFACE_STROKE_WIDTH = "1,slide,video_processor,video_processor_typeface_stroke_width,115";
	public static final String CLICK_VIDEO_PROCESSOR_VIDEO_PROCESSOR_TYPEFACE_ADJUST_TYPEFACE_SPACING = "1,click,video_processor,video_processor_typeface_adjust_typeface_spacing,115";
	public static final String SLIDE_VIDEO_PROCESSOR_VIDEO_PROCESSOR_TYPEFACE_ADJUST_TYPEFACE_SIZE = "1,slide,video_processor,video_processor_typeface_adjust_typeface_size,115";
	public static final String CLICK_VIDEO_PROCESSOR_VIDEO_PROCESSOR_TYPEFACE_ADJUST_TYPEFACE_SCRIPT = "1,click,video_processor,video_processor_typeface_adjust_typeface_script,115";
	public static final String CLICK_VIDEO_PROCESSOR_VIDEO_PROCESSOR_TEXT_STICKER = "1,click,video_processor,video_processor_text_sticker,115";
	/**
	 * The whole_select variant differs from the record above only by the word whole inserted in
	 * its element key.
	 */
	public static final String SLIDE_VIDEO_PROCESSOR_VIDEO_PROCESSOR_SELECT_MUSIC_STARTING_POINT = "1,slide,video_processor,video_processor_select_music_starting_point,115";
	public static final String SLIDE_VIDEO_PROCESSOR_VIDEO_PROCESSOR_WHOLE_SELECT_MUSIC_STARTING_POINT = "1,slide,video_processor,video_processor_whole_select_music_starting_point,115";
	/**
	 * Three music list pages, video_processor_music_list,
	 * video_processor_music_classification_list and video_processor_music_search_list, each get a
	 * pv show record and share element keys such as music_select, select_music_starting_point,
	 * select_the_music and download, so the page field decides which list a record belongs to.
	 */
	public static final String SHOW_VIDEO_PROCESSOR_MUSIC_LIST_PV = "1,show,video_processor_music_list,pv,115";
	public static final String CLICK_VIDEO_PROCESSOR_MUSIC_LIST_MUSIC_SELECT = "1,click,video_processor_music_list,music_select,115";
	public static final String CLICK_VIDEO_PROCESSOR_MUSIC_LIST_CLASSIFICATION = "1,click,video_processor_music_list,classification,115";
	public static final String CLICK_VIDEO_PROCESSOR_MUSIC_LIST_SEARCH = "1,click,video_processor_music_list,search,115";
	public static final String SHOW_VIDEO_PROCESSOR_MUSIC_CLASSIFICATION_LIST_PV = "1,show,video_processor_music_classification_list,pv,115";
	public static final String CLICK_VIDEO_PROCESSOR_MUSIC_CLASSIFICATION_LIST_MUSIC_SELECT = "1,click,video_processor_music_classification_list,music_select,115";
	public static final String SLIDE_VIDEO_PROCESSOR_MUSIC_CLASSIFICATION_LIST_SELECT_MUSIC_STARTING_POINT = "1,slide,video_processor_music_classification_list,select_music_starting_point,115";
	public static final String SHOW_VIDEO_PROCESSOR_MUSIC_SEARCH_LIST_PV = "1,show,video_processor_music_search_list,pv,115";
	public static final String CLICK_VIDEO_PROCESSOR_MUSIC_SEARCH_LIST_MUSIC_SELECT = "1,click,video_processor_music_search_list,music_select,115";
	public static final String SLIDE_VIDEO_PROCESSOR_MUSIC_SEARCH_LIST_SELECT_MUSIC_STARTING_POINT = "1,slide,video_processor_music_search_list,select_music_starting_point,115";
	/**
	 * cancel appears only under the search list page, while search is an element key under both
	 * the main music list and the search list.
	 */
	public static final String CLICK_VIDEO_PROCESSOR_MUSIC_SEARCH_LIST_CANCEL = "1,click,video_processor_music_search_list,cancel,115";
	public static final String SLIDE_VIDEO_PROCESSOR_MUSIC_LIST_SELECT_MUSIC_STARTING_POINT = "1,slide,video_processor_music_list,select_music_starting_point,115";
	public static final String CLICK_VIDEO_PROCESSOR_MUSIC_SEARCH_LIST_SEARCH = "1,click,video_processor_music_search_list,search,115";
	/**
	 * switch_classification appears only under video_processor_music_list; the other two list
	 * pages have no matching record.
	 */
	public static final String SLIDE_VIDEO_PROCESSOR_MUSIC_LIST_SWITCH_CLASSIFICATION = "1,slide,video_processor_music_list,switch_classification,115";
	public static final String CLICK_VIDEO_PROCESSOR_MUSIC_LIST_DOWNLOAD = "1,click,video_processor_music_list,download,115";
	public static final String CLICK_VIDEO_PROCESSOR_MUSIC_SEARCH_LIST_SELECT_THE_MUSIC = "1,click,video_processor_music_search_list,select_the_music,115";
	public static final String CLICK_VIDEO_PROCESSOR_MUSIC_CLASSIFICATION_LIST_SELECT_THE_MUSIC = "1,click,video_processor_music_classification_list,select_the_music,115";
	public static final String CLICK_VIDEO_PROCESSOR_MUSIC_LIST_SELECT_THE_MUSIC = "1,click,video_processor_music_list,select_the_music,115";
	public static final String CLICK_VIDEO_PROCESSOR_MUSIC_CLASSIFICATION_LIST_DOWNLOAD = "1,click,video_processor_music_classification_list,download,115";
	public static final String CLICK_VIDEO_PROCESSOR_MUSIC_SEARCH_LIST_DOWNLOAD = "1,click,video_processor_music_search_list,download,115";
	/**
	 * These apply_to_all, cover and transition element keys drop the video_processor_ prefix that
	 * most records in this page use, and the prefix resumes with the music length record below;
	 * each name follows whichever form its value uses.
	 */
	public static final String CLICK_VIDEO_PROCESSOR_APPLY_TO_ALL = "1,click,video_processor,apply_to_all,115";
	public static final String CLICK_VIDEO_PROCESSOR_BUILD_COVER = "1,click,video_processor,build_cover,115";
	public static final String CLICK_VIDEO_PROCESSOR_SELECT_TRANSITION = "1,click,video_processor,select_transition,115";
	public static final String CLICK_VIDEO_PROCESSOR_SELECT_TRANSITION_CLASSIFICATION = "1,click,video_processor,select_transition_classification,115";
	public static final String CLICK_VIDEO_PROCESSOR_SET_TRANSITION = "1,click,video_processor,set_transition,115";
	public static final String CLICK_VIDEO_PROCESSOR_SUBMIT_TRANSITION = "1,click,video_processor,submit_transition,115";
	/**
	 * The music length, delete, position, volume and starting-point records come after the
	 * transition records instead of near the music list pages, so the 115 run is not ordered by
	 * page.
	 */
	public static final String SLIDE_VIDEO_PROCESSOR_VIDEO_PROCESSOR_CHANGE_MUSIC_LENGTH = "1,slide,video_processor,video_processor_change_music_length,115";
	public static final String CLICK_VIDEO_PROCESSOR_VIDEO_PROCESSOR_CONFIRM_MUSIC_DELETE = "1,click,video_processor,video_processor_confirm_music_delete,115";
	public static final String CLICK_VIDEO_PROCESSOR_VIDEO_PROCESSOR_UNDELETE_MUSIC = "1,click,video_processor,video_processor_undelete_music,115";
	public static final String SLIDE_VIDEO_PROCESSOR_VIDEO_PROCESSOR_MOVE_MUSIC_POSITION = "1,slide,video_processor,video_processor_move_music_position,115";
	public static final String CLICK_VIDEO_PROCESSOR_VIDEO_PROCESSOR_SELECT_FRAME = "1,click,video_processor,video_processor_select_frame,115";
	public static final String CLICK_VIDEO_PROCESSOR_VIDEO_PROCESSOR_MUSIC_BOTTOM_ICON = "1,click,video_processor,video_processor_music_bottom_icon,115";
	public static final String CLICK_VIDEO_PROCESSOR_VIDEO_PROCESSOR_MUSIC_DELETE = "1,click,video_processor,video_processor_music_delete,115";
	public static final String CLICK_VIDEO_PROCESSOR_VIDEO_PROCESSOR_MUSIC_ICON = "1,click,video_processor,video_processor_music_icon,115";
	public static final String CLICK_VIDEO_PROCESSOR_VIDEO_PROCESSOR_MUSIC_STARTING_POINT = "1,click,video_processor,video_processor_music_starting_point,115";
	/**
	 * The trim and save starting-point keys use star_point while the click record above uses
	 * starting_point; these are distinct strings and have to be matched exactly as written.
	 */
	public static final String SLIDE_VIDEO_PROCESSOR_VIDEO_PROCESSOR_TRIM_MUSIC_STAR_POINT = "1,slide,video_processor,video_processor_trim_music_star_point,115";
	public static final String CLICK_VIDEO_PROCESSOR_VIDEO_PROCESSOR_MUSIC_VOLUME = "1,click,video_processor,video_processor_music_volume,115";
	public static final String SLIDE_VIDEO_PROCESSOR_VIDEO_PROCESSOR_TRIM_MUSIC_VOLUME = "1,slide,video_processor,video_processor_trim_music_volume,115";
	public static final String CLICK_VIDEO_PROCESSOR_VIDEO_PROCESSOR_SAVE_MUSIC_VOLUME = "1,click,video_processor,video_processor_save_music_volume,115";
	public static final String CLICK_VIDEO_PROCESSOR_VIDEO_PROCESSOR_SAVE_MUSIC_STAR_POINT = "1,click,video_processor,video_processor_save_music_star_point,115";
	/**
	 * add_frame_empty and add_frame close the 115 run; the element key video_processor_add_frame
	 * here is the same text as the page key of the add_frame records above, another token used in
	 * both positions.
	 */
	public static final String CLICK_VIDEO_PROCESSOR_VIDEO_PROCESSOR_ADD_FRAME_EMPTY = "1,click,video_processor,video_processor_add_frame_empty,115";
	public static final String CLICK_VIDEO_PROCESSOR_VIDEO_PROCESSOR_ADD_FRAME = "1,click,video_processor,video_processor_add_frame,115";
	/**
	 * Start of the 3503 run, covering page keys clothing_store_tab, couture, clothing_store and
	 * cloting_store_pop; the clothing store records carry sixth field 1003006 and the couture
	 * records carry none.
	 */
	public static final String CLICK_CLOTHING_STORE_TAB_CLOTHESCLICK_1003006 = "1,click,clothing_store_tab,clothesclick,3503,1003006";
	public static final String CLICK_CLOTHING_STORE_TAB_BUYCLICK_1003006 = "1,click,clothing_store_tab,buyclick,3503,1003006";
	/**
	 * Every couture element key starts with couture_, repeating the page key, so the constant
	 * names carry COUTURE twice.
	 */
	public static final String CLICK_COUTURE_COUTURE_CLICK_ONE_CLICK_PURCHASE_FLOAT = "1,click,couture,couture_click_one_click_purchase_float,3503";
	public static final String CLICK_COUTURE_COUTURE_CLICK_ONE_CLICK_PURCHASE_FLOAT_WINDOW_BUY = "1,click,couture,couture_click_one_click_purchase_float_window_buy,3503";
	public static final String SHOW_COUTURE_COUTURE_CLICK_ONE_CLICK_PURCHASE_FLOAT_WINDOW = "1,show,couture,couture_click_one_click_purchase_float_window,3503";
	public static final String CLICK_COUTURE_COUTURE_ONE_CLICK_PURCHASE_PAGE_PAYNOW = "1,click,couture,couture_one_click_purchase_page_paynow,3503";
	public static final String SHOW_CLOTHING_STORE_CLOTHINGSTORESHOW_1003006 = "1,show,clothing_store,clothingstoreshow,3503,1003006";
	/**
	 * A prefix match on clothing_store would not include this record, whose page key begins
	 * cloting_store.
	 */
	public static final String CLICK_CLOTING_STORE_POP_POPCLICK_1003006 = "1,click,cloting_store_pop,popclick,3503,1003006";
	/**
	 * The four video_cover_build_page records are the only ones with code 116; all four element
	 * keys repeat the page key as their prefix.
	 */
	public static final String SHOW_VIDEO_COVER_BUILD_PAGE_VIDEO_COVER_BUILD_PAGE_SHOW = "1,show,video_cover_build_page,video_cover_build_page_show,116";
	public static final String CLICK_VIDEO_COVER_BUILD_PAGE_VIDEO_COVER_BUILD_PAGE_SLIDE_CHOOSE = "1,click,video_cover_build_page,video_cover_build_page_slide_choose,116";
	public static final String CLICK_VIDEO_COVER_BUILD_PAGE_VIDEO_COVER_BUILD_PAGE_CHECK = "1,click,video_cover_build_page,video_cover_build_page_check,116";
	public static final String CLICK_VIDEO_COVER_BUILD_PAGE_VIDEO_COVER_BUILD_PAGE_CANCEL = "1,click,video_cover_build_page,video_cover_build_page_cancel,116";
	/**
	 * Share records come in pairs, one for the share click and one with _channel appended for the
	 * channel choice, under chapters_list_comic with code 301 and reading_comic with code 401.
	 */
	public static final String CLICK_CHAPTERS_LIST_COMIC_CHAPTERS_LIST_COMIC_CLICK_SHARE = "1,click,chapters_list_comic,chapters_list_comic_click_share,301";
	public static final String CLICK_CHAPTERS_LIST_COMIC_CHAPTERS_LIST_COMIC_CLICK_SHARE_CHANNEL = "1,click,chapters_list_comic,chapters_list_comic_click_share_channel,301";
	public static final String CLICK_READING_COMIC_READING_COMIC_CLICK_SHARE = "1,click,reading_comic,reading_comic_click_share,401";
	public static final String CLICK_READING_COMIC_READING_COMIC_CLICK_SHARE_CHANNEL = "1,click,reading_comic,reading_comic_click_share_channel,401";
	/**
	 * The three comment_like records, all with code 603, differ only in their element key.
	 */
	public static final String CLICK_COMMENT_LIKE_COMMENT_NOTIC_CLICK = "1,click,comment_like,comment_notic_click,603";
	public static final String CLICK_COMMENT_LIKE_COMMENT_REPLY_NOTIC_CLICK = "1,click,comment_like,comment_reply_notic_click,603";
	public static final String CLICK_COMMENT_LIKE_LIKE_NOTIC_CLICK = "1,click,comment_like,like_notic_click,603";
	/**
	 * The only record with code 104.
	 */
	public static final String CLICK_SEARCH_RESULT_HOME_CLICK_SEARCH = "1,click,search_result_home,click_search,104";
	/**
	 * The short_video_release_page records use code 112 and the short_video_feed record uses 111;
	 * within this group only the feed record has a sixth field.
	 */
	public static final String CLICK_SHORT_VIDEO_RELEASE_PAGE_SHORT_VIDEO_RELEASE_PAGE_CLICK_BUILDVIDEO = "1,click,short_video_release_page,short_video_release_page_click_buildvideo,112";
	public static final String CLICK_SHORT_VIDEO_RELEASE_PAGE_SHORT_VIDEO_RELEASE_PAGE_SAVE_TO_NATIVE = "1,click,short_video_release_page,short_video_release_page_save_to_native,112";
	public static final String CLICK_SHORT_VIDEO_FEED_BUILD_SHORT_VIDEO_1001005003 = "1,click,short_video_feed,build_short_video,111,1001005003";
	/**
	 * Element key release_short_video uses a different style from
	 * short_video_release_page_click_buildvideo under the same page, so only whole-key matches
	 * separate the records of this page.
	 */
	public static final String CLICK_SHORT_VIDEO_RELEASE_PAGE_RELEASE_SHORT_VIDEO = "1,click,short_video_release_page,release_short_video,112";}
