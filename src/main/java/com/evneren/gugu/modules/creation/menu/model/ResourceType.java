/*
 * Lists resource and action kinds as plain constants with no fields or methods. Related kinds
 * share a prefix such as SCENE_, CHARACTER_, MOVIE_ or COVER_, and the MOVIE_ and COVER_ groups
 * sit together at the end.
 */
package com.evneren.gugu.modules.creation.menu.model;

public enum ResourceType {
    SCENE,
    SCENE_PHOTO,
    SCENE_ERASER,
    COLOR,
    MATERIAL,
    CHARACTER,
    LABEL,

    BLOCK,

    DIRECTION,
    CHARACTER_ACTION,

    // 角色装扮
    CHARACTER_PART,

    CHARACTER_CLOTHING_SUIT,
    //Q版
    Q_CHARACTER_PART,
    FG,
    FILTER,
    FLASH,
    MUSIC,
    USE_STOP_MUSIC,
    SOUND,

    // 音乐播放
    MUSIC_PLAY,

    // 音效播放
    SOUND_PLAY,

    // 前往云店
    GOTO_CLOUD_SHOP,

    // 前往角色库
    GOTO_CHARACTER_GALLERY,

    /**
     * The MOVIE_ constants run through MOVIE_CHAT_SYS, and the COVER_ group follows.
     */
    MOVIE_ACTION,
    MOVIE_ACTION_IMAGE,
    MOVIE_ACTION_CUSTOM,
    MOVIE_ACTION_DISMISS,
    MOVIE_DIALOGUE_CHARACTER,
    MOVIE_DIALOGUE_NARRATOR,
    MOVIE_CHARACTER,
    MOVIE_CHARACTER_DISMISS,
    MOVIE_CHARACTER_INSERT,
    MOVIE_MUSIC,
    MOVIE_MUSIC_DISMISS,
    MOVIE_SOUND,
    MOVIE_BACKGROUND,
    MOVIE_BACKGROUND_COLOR,
    MOVIE_BACKGROUND_IMAGE,
    MOVIE_BACKGROUND_CUSTOM,
    MOVIE_PIC_EFFECT,
    MOVIE_PIC_RES,
    MOVIE_PIC_DISMISS,
    MOVIE_CHAT_USER,
    MOVIE_CHAT_SYS,
    COVER_BG,
    COVER_BG_TAKE_PHOTO,
    COVER_CHARACTER_APPEND,
    COVER_CHARACTER_REPLACE,
    COVER_MATERIAL,
    COVER_LABEL_TEXT,
    COVER_LABEL_STYLE,
    COVER_FILTER
}
