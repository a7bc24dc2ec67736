package com.evneren.gugu.modules.short_video.editor.clip.select.scene.item

import com.evneren.gugu.app.base.mvvm.PageStatus
import com.evneren.gugu.data.model.menu.ResourceInfoAtom
import io.a.l

interface SceneItemContract {
    interface Listener {
        fun onConfirm()
        fun onCancel()
    }
    /**
     * Page status and the atom list are exposed separately, each wrapped in l.
     */
    interface DataSource {
        fun getResult(): l<PageStatus>
        fun getAtoms(): l<List<ResourceInfoAtom>>
    }
}
