package com.evneren.gugu.modules.short_video.editor.buy

import com.evneren.gugu.data.model.menu.ResourcePackageInfo

/**
 * Told of the steps of buying a sticker package from its detail sheet: the buy click, the
 * confirmation, and the result (success false when it was not paid).
 */
interface StickerBuyListener {
    fun onClickBuy(packageInfo: ResourcePackageInfo)

    fun onClickBuyConfirm()

    fun onClickBuyResult(packageInfo: ResourcePackageInfo, success: Boolean)
}
