/*
 * Abstract subclass of AbstractOverlay that adds no members of its own.
 */
package com.evneren.gugu.component.overlay.anchor;

public abstract class DefaultOverlay extends AbstractOverlay {
}
