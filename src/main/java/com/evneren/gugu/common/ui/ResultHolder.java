/*
 * Empty generic interface with type parameter T and no methods.
 */
package com.evneren.gugu.common.ui;

public interface ResultHolder<T> {
}
