/*
 * Six lifecycle stages, listed in the order a component passes through them.
 */
package com.evneren.lib.app.lifecycle;

public enum LifecycleEvent {
    CREATE, START, RESUME, PAUSE, STOP, DESTROY
}
