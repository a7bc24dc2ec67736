/*
 * Holds comma-separated event descriptors. trackPageEventV2 splits each one into tag, act, pos,
 * refer, event id and an optional scene id, in that order.
 */
package com.evneren.gugu.data.component.bi

object BI100 {
    const val SHOW_PERSON_INDEX_M_PERSON_INDEX_M_400010001 =
        "1,show,person_index_M,person_index_M,120,400010001"//展现

    const val CLICK_PERSON_INDEX_M_CARD_PERSON_INDEX_M_400010001001 =
        "1,click,person_index_M_card,person_index_M,120,400010001001"//点击

    //个人中心
    const val SHOW_PERSON_CENTRE_PERSON_CENTRE_300 =
        "1,show,person_centre,person_centre,119,300"//展现

    const val CLICK_PERSON_CENTRE_MY_VIDEO_PERSON_CENTRE_300 =
        "1,click,person_centre_my_video,person_centre,119,300"//点击MY_VIDEO

    /**
     * This entry refers to feed with event id 117, while the index pages use 120 and the centre
     * page uses 119.
     */
    const val CLICK_FEED_PERSON_FEED_10086 =
        "1,click,feed_person,feed,117,10086"//点击

    //详情
    const val CLICK_DETAIL_PERSON_DETAIL_10010 =
        "1,click,detail_person,detail,118,10010"//点击

    const val SHOW_PERSON_INDEX_G_PERSON_INDEX_G_400020001 =
        "1,show,person_index_G,person_index_G,120,400020001"//展现

    const val CLICK_PERSON_INDEX_G_CARD_PERSON_INDEX_G_400020001001 =
        "1,click,person_index_G_card,person_index_G,120,400020001001"//点击
}
