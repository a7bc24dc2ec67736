/*
 * Argument-free unit of work, run through execute().
 */
package com.evneren.gugu.common.ui;

public interface Task {
    void execute();
}
