/*
 * Immutable page position for paged loading. reset() gives page 1 with reset set, and increase()
 * gives the next page with reset cleared; for example, page 3 becomes page 4.
 */
package com.evneren.gugu.data.model.category;

public class PageCounter {
    public final boolean reset;
    public final int page;

    public PageCounter(boolean reset, int page) {
        this.reset = reset;
        this.page = page;
    }

    public PageCounter(boolean reset) {
        this(reset, 1);
    }

    /**
     * Ignores the current page, so it returns the same result for any instance.
     */
    public PageCounter reset() {
        return new PageCounter(true, 1);
    }

    public PageCounter increase() {
        return new PageCounter(false, page + 1);
    }
}
