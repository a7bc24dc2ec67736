/*
 * Shared type for single tasks and batches, so callbacks and errors can carry either.
 */
package com.evneren.gugu.common.utils.upload;

public interface Uploadable {
}
