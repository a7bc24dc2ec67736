/*
 * A horizontal RecyclerView lists the video edit menu items through a single item binder and
 * passes each tap to `onItemClickListener`. The adapter is built lazily, but the init block reads
 * it, so it exists once construction ends. The item whose text is "替换" plays an SVGA animation;
 * its static icon is hidden while the animation runs and shown again when it finishes. Every other
 * item shows its static icon straight away.
 */
package com.evneren.gugu.modules.short_video.editor.main.menu

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evneren.gugu.common.utils.svga.SvgaPlayHelper
import com.evneren.gugu.shortvideo.R
import com.evneren.lib.recyclerview.ItemBinder
import com.evneren.lib.recyclerview.MultipleTypeRecyclerAdapter
import com.evneren.lib.recyclerview.OnItemClickListener
import com.evneren.lib.recyclerview.ViewHolderHelper
import com.opensource.svgaplayer.SVGAImageView

/**
 * 一级编辑器菜单子视图
 */
class FirstHierarchyMenuView(context: Context) : RecyclerView(context, null, 0) {

    /**
     * Gets the tapped menu item; while it is null, taps do nothing.
     */
    var onItemClickListener: OnMenuItemClickListener? = null

    /**
     * The click callback reads `onItemClickListener` at click time, so a listener set after
     * construction still receives taps.
     */
    private val adapterLazy = lazy {
        MultipleTypeRecyclerAdapter.create(context).register(MenuItemAdapter().apply {
            itemClickListener = object : OnItemClickListener<VideoEditMenuItem> {
                override fun onItemClick(item: VideoEditMenuItem, position: Int) {
                    val menuItem = item
                    onItemClickListener?.onMenuItemSelected(menuItem)
                }
            }
        })
    }

    /**
     * Read in init, which forces `adapterLazy` to build the adapter during construction.
     */
    val menuAdapter by adapterLazy

    var selectedIndex = 0

    init {
        // Items run left to right in one row, with no reversed order.
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        adapter = menuAdapter
    }

    inner class MenuItemAdapter : ItemBinder<VideoEditMenuItem>() {

        /**
         * Views are recycled, so each branch sets the visibility of both the icon and the SVGA
         * view. Without this, a holder reused from the "替换" item could keep its animation view
         * showing.
         */
        override fun convert(helper: ViewHolderHelper, menuItem: VideoEditMenuItem, position: Int) {
            helper.setText(R.id.tv_menu_item_name, menuItem.text)
            // Matches on the display text, not on the enum constant, so changing
            // ReplaceVideoClip's text turns the animation off.
            if (menuItem.text == "替换") {
                SvgaPlayHelper.play(helper.itemView.findViewById(R.id.siv_menu_item_svga),
                    "short_video_editor_video_clip_replace.svga",
                    1,
                    object : SvgaPlayHelper.PlayListener {
                        // While the animation plays, only the SVGA view is visible.
                        override fun onStart() {
                            helper.itemView.findViewById<ImageView>(R.id.iv_menu_item_icon).visibility =
                                View.GONE
                            helper.itemView.findViewById<SVGAImageView>(R.id.siv_menu_item_svga).visibility =
                                View.VISIBLE
                        }

                        // Once the animation ends, it is hidden and the static icon is set and
                        // shown in its place.
                        override fun onFinish() {
                            helper.itemView.findViewById<SVGAImageView>(R.id.siv_menu_item_svga).visibility =
                                View.GONE
                            helper.itemView.findViewById<ImageView>(R.id.iv_menu_item_icon).visibility =
                                View.VISIBLE
                            helper.setImageResource(R.id.iv_menu_item_icon, menuItem.icon)
                        }
                    }
                )
            } else {
                helper.setImageResource(R.id.iv_menu_item_icon, menuItem.icon)
                helper.itemView.findViewById<SVGAImageView>(R.id.siv_menu_item_svga).visibility =
                    View.GONE
                helper.itemView.findViewById<ImageView>(R.id.iv_menu_item_icon).visibility =
                    View.VISIBLE
            }

        }

        /**
         * Every item shares one layout, so the adapter has a single view type.
         */
        override fun getViewType(item: VideoEditMenuItem?): Int {
            return R.layout.short_video_editor_item_video_editor_menu
        }
    }

    /**
     * Implemented by the owner of the menu to react to a chosen item.
     */
    interface OnMenuItemClickListener {
        fun onMenuItemSelected(menuItem: VideoEditMenuItem)
    }

    companion object {
    }

}
