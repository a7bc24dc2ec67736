/*
 * Empty event object posted on the default EventBus when a lack dialog's pay action closes
 * screens.
 */
package com.evneren.gugu.modules.user.event;

public final class AutoExchangeChangedEvent {
}
