/*
 * Holds one mutable default code, 102 unless changed after construction.
 */
package com.evneren.gugu.module.common.view.config;

/**
 缺省值集合
 */
public final class ViewDefaults {
    public int defaultCode = 102;

    public ViewDefaults() {
    }
}
