/*
 * An interface with no members, so implementing it requires no methods.
 */
package com.evneren.gugu.data.local;

public interface LocalDataStore {
}
