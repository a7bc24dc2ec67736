/*
 * Event whose construction removes any sticky LoginEventSubscriber from the default EventBus.
 */
package com.evneren.gugu.modules.welcome.event;

public class RegisterEventSubscriber extends BaseSubscriber {

    public RegisterEventSubscriber() {
        org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(LoginEventSubscriber.class);
    }

}
