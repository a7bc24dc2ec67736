/*
 * Holds string constants, each a comma-separated key with a leading 1, an action (show, click or
 * slide), a page, an element and a numeric last field; the stickerstore keys add a sixth numeric
 * field. The class has no methods. Each value is fixed text, so editing any one field yields a
 * different key.
 */
package com.evneren.gugu.data.component.bi;


public class BI550{
    /**
     * Keys for the video_processor and video_processor_add_material pages share 115 as their last
     * field, with a single exception, the element_buy key below.
     */
    public static final String SHOW_VIDEO_PROCESSOR_ADD_MATERIAL_ELEMENT_LIST = "1,show,video_processor_add_material,element_list,115";
    public static final String CLICK_VIDEO_PROCESSOR_VIDEO_PROCESSOR_MATERIAL_ON_FRAME = "1,click,video_processor,video_processor_material_on_frame,115";
    public static final String CLICK_VIDEO_PROCESSOR_VIDEO_PROCESSOR_SUBTITLE_ON_FRAME = "1,click,video_processor,video_processor_subtitle_on_frame,115";
    public static final String CLICK_VIDEO_PROCESSOR_ADD_MATERIAL_ELEMENT_USE = "1,click,video_processor_add_material,element_use,115";
    public static final String CLICK_VIDEO_PROCESSOR_ADD_MATERIAL_ELEMENT_LIST_PROCESSOR_OUT = "1,click,video_processor_add_material,element_list_processor_out,115";
    public static final String CLICK_VIDEO_PROCESSOR_ADD_MATERIAL_LOOP = "1,click,video_processor_add_material,loop,115";
    public static final String CLICK_VIDEO_PROCESSOR_ADD_MATERIAL_UNLOOP = "1,click,video_processor_add_material,unloop,115";
    /**
     * Ends in 116 rather than the 115 of its neighbours; the number is part of the key text, so
     * the two values are not interchangeable.
     */
    public static final String CLICK_VIDEO_PROCESSOR_ADD_MATERIAL_ELEMENT_BUY = "1,click,video_processor_add_material,element_buy,116";
    public static final String CLICK_VIDEO_PROCESSOR_ADD_MATERIAL_VIDEO_PROCESSOR_SAVE_MATERIAL = "1,click,video_processor_add_material,video_processor_save_material,115";
    public static final String CLICK_VIDEO_PROCESSOR_ADD_MATERIAL_VIDEO_PROCESSOR_MATERIAL_FINGERS_ZOOM = "1,click,video_processor_add_material,video_processor_material_fingers_zoom,115";
    /**
     * This is the only key in the class whose action field is slide.
     */
    public static final String SLIDE_VIDEO_PROCESSOR_VIDEO_PROCESSOR_CHANGE_SUBTITLE_LENGTH = "1,slide,video_processor,video_processor_change_subtitle_length,115";

    /**
     * The page field is spelled pencial_page in these keys and in the constant names; keep the
     * spelling as it stands, since it is part of the key.
     */
    public static final String SHOW_PENCIAL_PAGE_PENCIAL_PAGE_CLOTHES_SHOW_CARD = "1,show,pencial_page,pencial_page_clothes_show_card,3500";
    public static final String CLICK_PENCIAL_PAGE_STICKERSTORE_ICON_CLICK = "1,click,pencial_page,stickerstore_icon_click,3500";
    public static final String CLICK_PENCIAL_PAGE_PENCIAL_PAGE_CLOTHES_SHOW_CARD = "1,click,pencial_page,pencial_page_clothes_show_card,3500";
    /**
     * Uses the couture page with 3503 as its last field, matching the couture keys in BICharge2.
     */
    public static final String CLICK_COUTURE_SHARING_CHANNELS = "1,click,couture,sharing_channels,3503";

    /**
     * All keys from here down carry 3512 in the fifth field and 1003010 in the sixth. The constant
     * names end with 1003010, so a reader can tell six-field keys from five-field ones by name
     * alone.
     */
    public static final String SHOW_STICKERSTORE_DETAILPAGE_BUY_BLUEDIAMOND_CONFIRM_SHOW_1003010 = "1,show,stickerstore,detailpage_buy_bluediamond_confirm_show,3512,1003010";
    public static final String CLICK_STICKERSTORE_DETAILPAGE_BUY_BLUEDIAMOND_CONFIRM_CLICK_1003010 = "1,click,stickerstore,detailpage_buy_bluediamond_confirm_click,3512,1003010";
    public static final String CLICK_STICKERSTORE_DETAILPAGE_BUY_BLUEDIAMOND_1003010 = "1,click,stickerstore,detailpage_buy_bluediamond,3512,1003010";
    public static final String SHOW_STICKERSTORE_DETAILPAGE_SHOW_1003010 = "1,show,stickerstore,detailpage_show,3512,1003010";
    public static final String SHOW_STICKERSTORE_DETAILPAGE_ELEMENT_SHOW_1003010 = "1,show,stickerstore,detailpage_element_show,3512,1003010";
    public static final String CLICK_STICKERSTORE_DETAILPAGE_BUY_GOLDCOIN_1003010 = "1,click,stickerstore,detailpage_buy_goldcoin,3512,1003010";
    public static final String CLICK_STICKERSTORE_DETAILPAGE_SMALLTYPE_CLICK_1003010 = "1,click,stickerstore,detailpage_smalltype_click,3512,1003010";
    public static final String CLICK_STICKERSTORE_DETAILPAGE_USE_1003010 = "1,click,stickerstore,detailpage_use,3512,1003010";
    public static final String SHOW_STICKERSTORE_FEED_SHOW_1003010 = "1,show,stickerstore,feed_show,3512,1003010";
    public static final String CLICK_STICKERSTORE_DETAILPAGE_BIGTYPE_CLICK_1003010 = "1,click,stickerstore,detailpage_bigtype_click,3512,1003010";
    public static final String CLICK_STICKERSTORE_FEED_CLICK_1003010 = "1,click,stickerstore,feed_click,3512,1003010";
}
