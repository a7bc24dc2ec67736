/*
 * Holds one emoji item's type, name and count. The nested SMALL and BIG constants are the values
 * that groups use to pick their page size.
 */
package com.evneren.gugu.modules.im.ease.model;

@SuppressWarnings("WeakerAccess")
public final class EaseItem {
    private int type;
    private String name;
    private int count;

    public EaseItem() {
    }

    public EaseItem(int type, String name, int count) {
        this.type = type;
        this.name = name;
        this.count = count;
    }

    public static final class EaseItemKind {
        /**
         * These values are matched against EaseGroup.type.
         */
        public static final int SMALL = 1;
        public static final int BIG = 2;

        private static final int[] ALL_VALUES = new int[]{SMALL, BIG};

        protected EaseItemKind() {
        }
    }
}
