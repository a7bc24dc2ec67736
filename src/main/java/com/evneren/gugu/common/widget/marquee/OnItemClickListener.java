/*
 * Listener type stored by the marquee for item clicks; it declares no methods.
 */
package com.evneren.gugu.common.widget.marquee;

public interface OnItemClickListener<E> {
}
