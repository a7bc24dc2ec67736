/*
 * Holds the editing state of one answer option in a post form. It has the option and its
 * explanation, and each can be given as an image file or as text, with a state field for each
 * saying which one is in use. Alongside these are a title and content string, two UI flags and two
 * illegal-type codes. Every field is private and is reached only through plain getters and
 * setters, with no check linking one field to another.
 */
package com.evneren.gugu.data.model.post;

import java.io.File;

/**
 * A new instance reports STATE_NONE for both option and explanation, and 0 for both illegal-type
 * codes.
 */
public class AnswerOptionData {

    /** 空 */
    public static final int STATE_NONE = -1;
    /** 图片 */
    public static final int STATE_IMAGE = 0;
    /** 文字 */
    public static final int STATE_TEXT = 1;

    /** 文档标题 */
    private String mTitle;
    /** 文档内容 */
    private String mContent;
    /** 选项图片 */
    private File mOptionImage;
    /** 选项文字 */
    private String mOptionText;
    /** 选项解释图片 */
    private File mAnswerImage;
    /** 选项解释文字 */
    private String mAnswerText;

    /** 选项状态 */
    private int mOptionState = STATE_NONE;
    /** 解释状态 */
    private int mAnswerState = STATE_NONE;

    /** 是否展示多余的item */
    private boolean mShowDelete;
    /** 是否删除照片UI item */
    private boolean mCancelAdd;

    /** 选项非法字符type */
    private int mOptionIllegalType = 0;
    /** 解释非法字符type */
    private int mAnswerIllegalType = 0;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public File getOptionImage() {
        return mOptionImage;
    }

    public void setOptionImage(File optionImage) {
        mOptionImage = optionImage;
    }

    public String getOptionText() {
        return mOptionText;
    }

    public void setOptionText(String optionText) {
        mOptionText = optionText;
    }

    public File getAnswerImage() {
        return mAnswerImage;
    }

    public void setAnswerImage(File answerImage) {
        mAnswerImage = answerImage;
    }

    public String getAnswerText() {
        return mAnswerText;
    }

    public void setAnswerText(String answerText) {
        mAnswerText = answerText;
    }

    public int getOptionState() {
        return mOptionState;
    }

    /**
     * Any int is accepted here, with no check against STATE_NONE, STATE_IMAGE or STATE_TEXT.
     * Changing the state does not clear mOptionImage or mOptionText, so both can stay filled while
     * the state selects one.
     */
    public void setOptionState(int optionState) {
        mOptionState = optionState;
    }

    public int getAnswerState() {
        return mAnswerState;
    }

    /**
     * The same holds for the explanation: setting the state leaves mAnswerImage and mAnswerText as
     * they were.
     */
    public void setAnswerState(int answerState) {
        mAnswerState = answerState;
    }

    public boolean isShowDelete() {
        return mShowDelete;
    }

    public void setShowDelete(boolean showDelete) {
        mShowDelete = showDelete;
    }

    public boolean isCancelAdd() {
        return mCancelAdd;
    }

    public void setCancelAdd(boolean cancelAdd) {
        mCancelAdd = cancelAdd;
    }

    /**
     * This returns 0 until a setter changes it, and the class gives no meaning to any other value.
     */
    public int getOptionIllegalType() {
        return mOptionIllegalType;
    }

    public void setOptionIllegalType(int optionIllegalType) {
        mOptionIllegalType = optionIllegalType;
    }

    public int getAnswerIllegalType() {
        return mAnswerIllegalType;
    }

    public void setAnswerIllegalType(int answerIllegalType) {
        mAnswerIllegalType = answerIllegalType;
    }
}
