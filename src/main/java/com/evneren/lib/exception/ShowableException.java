package com.evneren.lib.exception;

/**
 * 可以被弹框或界面等展示出来的异常
 */
public interface ShowableException {
}
