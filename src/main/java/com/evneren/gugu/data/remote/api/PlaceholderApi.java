/*
 * An empty Retrofit interface that declares no endpoints, so it offers nothing to call.
 */
package com.evneren.gugu.data.remote.api;

public interface PlaceholderApi {
}
