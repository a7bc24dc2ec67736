/*
 * Holds one five-field descriptor, so trackPageEventV2 reports it with no scene_id.
 */
package com.evneren.gugu.data.component.bi

class BI4111 {
    companion object {
        const val SHOW_POST_ADD_ID_POP = "1,show,post_add,ID_pop,1999"   //展现
    }
}
