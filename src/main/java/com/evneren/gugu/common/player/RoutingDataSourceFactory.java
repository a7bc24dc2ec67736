/*
 * Builds a new RoutingDataSource on each createDataSource call, passing the stored user agent and
 * null listener and cache-control values.
 */
package com.evneren.gugu.common.player;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

/**
 * Factory for {@link RoutingDataSource} instances.
 */
public final class RoutingDataSourceFactory implements DataSource.Factory {
	private final String userAgent;
	private final TransferListener transferListener;
	private final okhttp3.CacheControl httpClient;

	public RoutingDataSourceFactory(String userAgent) {
		this.userAgent = userAgent;
		this.transferListener = null;
		this.httpClient = null;
	}

	@Override
	public DataSource createDataSource() {
		// RoutingDataSource checks the user agent with Assertions.checkNotEmpty, so a null or
		// empty agent fails here rather than in this constructor.
		return new RoutingDataSource(userAgent, transferListener, httpClient);
	}
}
