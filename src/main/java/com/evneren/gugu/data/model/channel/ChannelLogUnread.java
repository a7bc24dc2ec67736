/*
 * Carries two unread counts, one for income and one for expense, through getters and setters; both
 * default to 0 when unset.
 */
package com.evneren.gugu.data.model.channel;

public class ChannelLogUnread {
    private int income_unread;
    private int expend_unread;

    public int getIncome_unread() {
        return income_unread;
    }

    public void setIncome_unread(int income_unread) {
        this.income_unread = income_unread;
    }

    public int getExpend_unread() {
        return expend_unread;
    }

    public void setExpend_unread(int expend_unread) {
        this.expend_unread = expend_unread;
    }

}
