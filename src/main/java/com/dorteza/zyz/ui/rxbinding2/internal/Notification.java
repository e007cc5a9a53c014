/*
 * Enum with a single constant, INSTANCE, so every use refers to one shared value.
 */
package com.dorteza.zyz.ui.rxbinding2.internal;

/**
 * 通知
 *
 */
public enum Notification {
  INSTANCE
}
