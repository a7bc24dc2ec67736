package com.evneren.gugu.common.utils.event;

/**
 * Posted on the EventBus when a web page asks the community lists to refresh.
 */
public final class CommunityRefreshEvent {
}
