/*
 * Supplies a SvgaPlayHelper.PlayListener whose onStart and onFinish do nothing, for callers that
 * must pass a listener but ignore both events.
 */
package com.evneren.gugu.modules.short_video.detail

import com.evneren.gugu.common.utils.svga.SvgaPlayHelper

class NoOpDialogCallback : SvgaPlayHelper.PlayListener {
    override fun onStart() {

    }

    override fun onFinish() {

    }

}
