package com.evneren.gugu.module.movie.menu.model;

/** 角色部件动作类型 */
public enum CharacterPartType {
    MOTION,             // 动作
    EXPRESSION,         // 表情
}
