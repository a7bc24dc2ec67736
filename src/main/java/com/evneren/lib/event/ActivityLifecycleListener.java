/*
 * Lets an activity supply the page name used as the event id of its lifecycle reports.
 */
package com.evneren.lib.event;

public interface ActivityLifecycleListener {
    String getPageName();
}
