/*
 * Holds two int permission flags from the server and offers boolean views of them.
 */
package com.evneren.gugu.data.model.club;

import java.io.Serializable;

/**
 * 是否接受申请或者免审核的权限
 */
public class ComicClubPermission implements Serializable {

    private int allow_apply;
    private int no_audit;

    /**
     * Only exactly 1 counts as enabled. Values such as 0 or 2 give false, and isEnableNoReview
     * applies the same rule to no_audit.
     */
    public boolean isEnableJoinClub() {
        return allow_apply == 1;
    }

    public boolean isEnableNoReview() {
        return no_audit == 1;
    }

    public int getAllow_apply() {
        return allow_apply;
    }

    public void setAllow_apply(int allow_apply) {
        this.allow_apply = allow_apply;
    }

    public int getNo_audit() {
        return no_audit;
    }

    public void setNo_audit(int no_audit) {
        this.no_audit = no_audit;
    }
}
