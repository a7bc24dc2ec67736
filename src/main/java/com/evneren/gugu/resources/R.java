package com.evneren.gugu.resources;

public final class R {

    public static final class drawable {
        public static int ease_dot_emojicon_selected;
        public static int ease_dot_emojicon_unselected;
    }

    public static final class id {
        public static int pager_view;
        public static int indicator_view;
        public static int tab_bar;
        public static int scroll_view;
        public static int tab_container;
    }

    public static final class layout {
        public static int ease_widget_emojicon;
        public static int ease_widget_emojicon_tab_bar;
    }

    public static final class styleable {
        public static int[] EaseEmojiconMenu;
        public static int EaseEmojiconMenu_emojiconColumns;
        public static int EaseEmojiconMenu_bigEmojiconRows;
    }
}
