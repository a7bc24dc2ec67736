/*
 * Tracks one publish job: owner, a status from these constants, current of total progress, and a
 * reason string.
 */
package com.evneren.gugu.data.model.post;

public class PublishProgress {
    public static final int STATUS_NONE = 0;
    public static final int STATUS_PUBLISHING = 1;
    public static final int STATUS_SUCCESS = 2;
    public static final int STATUS_FAILED = -1;

    public String ownerId;
    public int ownerType;
    public int status;
    public int total;
    public int current;
    public String reason;
}
