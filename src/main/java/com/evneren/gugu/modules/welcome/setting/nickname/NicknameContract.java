/*
 * Lists the calls NicknamePresenter makes on its screen: tip and clear-button states, suggestion
 * text, reading and writing the name, and showing or hiding the loading state.
 */
package com.evneren.gugu.modules.welcome.setting.nickname;

import com.evneren.lib.app.presenter.BaseView;

interface NicknameContract {

    interface View extends BaseView {

        // 0: 初始提示, 1: 昵称重复警告
        void showTitleState(int state);

        // 0: 显示清除按钮, 1: 隐藏清除按钮
        void showCounterState(int state);

        void showSuggestion(String suggestion);

        void setNickname(String name);

        String getNickname();

        void reload();

        void hideLoading2();

        void showIllegalNickname();
    }
}
