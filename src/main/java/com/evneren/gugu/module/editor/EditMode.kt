package com.evneren.gugu.module.editor

/**
 * Editor modes with integer codes: UNKNOWN is -1, and Create, Edit and Recover are 0, 1 and 2.
 */
enum class EditMode(val mode: Int) {
    UNKNOWN(-1),
    Create(0),
    Edit(1),
    Recover(2),
    ;

    companion object
}
