package com.evneren.gugu.data.model.square;

/**
 * 广场小红点
 */

public class SquareRedDot {

    /**
     * 未读小红点数量
     */
    public String shop_unread;
}
