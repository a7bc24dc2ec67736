/*
 * Holds a public mutable list of ApplicationListener instances; nothing here iterates over it.
 */
package com.evneren.gugu.lifecycle

class ListenerHolder {
    val listeners = arrayListOf<ApplicationListener>()


}
