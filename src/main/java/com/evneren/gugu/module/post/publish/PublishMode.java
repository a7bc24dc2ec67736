/*
 * Holds three integer mode constants, 1 to 3, in a class with no instance state.
 */
package com.evneren.gugu.module.post.publish;

public final class PublishMode {

    public static final int FIRST = 1;

    public static final int SECOND = 2;

    public static final int THIRD = 3;

    private static final int[] VALUES = new int[]{FIRST, SECOND, THIRD};

    protected PublishMode(){};
}
