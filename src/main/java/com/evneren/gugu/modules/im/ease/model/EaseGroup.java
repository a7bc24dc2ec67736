/*
 * A group of emoji items; type selects small or big paging.
 */
package com.evneren.gugu.modules.im.ease.model;

import java.util.List;

@SuppressWarnings("WeakerAccess")
public final class EaseGroup {
    public int type;
    public List<EaseItem> items;
}
