/*
 * Closes the whole hosting activity when the view is clicked, and does nothing if the fragment is
 * detached.
 */
package com.evneren.gugu.modules.short_video.editor.music.view

import android.view.View

class BackClickListener(private val fragment: AddMusicFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.activity?.finish()
    }
}
