package com.evneren.gugu.common.utils.error;

/**
 * EventBus event posted once the user's nickname was changed.
 */
public final class NicknameUpdatedEvent {
}
