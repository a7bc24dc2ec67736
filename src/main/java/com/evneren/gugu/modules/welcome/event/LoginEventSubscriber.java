/*
 * Event whose construction removes any sticky RegisterEventSubscriber from the default EventBus.
 */
package com.evneren.gugu.modules.welcome.event;

public class LoginEventSubscriber extends BaseSubscriber {

    public LoginEventSubscriber() {
        org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(RegisterEventSubscriber.class);
    }
}
