/*
 * Callbacks through which the effect panel reports changed, saved, quit and reset effects.
 */
package com.evneren.gugu.modules.short_video.editor.sticker.dynamic

interface EffectCallback {

    fun onEffectChanged(info: EffectInfo, type: EffectType)

    fun onQuit()

    fun onEffectSaved(effectInfo: Pair<EffectInfo?, EffectInfo?>)

    fun onReset()
}
