package com.evneren.gugu.common.player;

import android.net.Uri;
import android.text.TextUtils;

import com.google.android.exoplayer2.upstream.DataSchemeDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Assertions;
import com.google.common.base.Predicate;
import com.evneren.lib.device.AppContext;
import com.evneren.lib.base.AppLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A {@link DataSource} for reading data from a URI whose  scheme may vary.
 */
public final class RoutingDataSource implements DataSource {

	/**
	 * contentTypePredicate and requestProperties are always null here. They are passed on only to
	 * OkHttpDataSource.
	 */
	private final Predicate<String> contentTypePredicate;
	private final String userAgent;
	private final HttpDataSource.RequestProperties requestProperties;
	private final TransferListener transferListener;
	private final okhttp3.CacheControl httpClient;
	private final List<TransferListener> transferListeners = new ArrayList<>();

	/**
	 *
	 * @param userAgent The User-Agent string that should be used when requesting remote data.
	 * @param transferListener An optional listener.
	 * @param httpClient Passed on to the data source used for .m3u8 paths.
	 */
	public RoutingDataSource(String userAgent, TransferListener transferListener, okhttp3.CacheControl httpClient) {
		// checkNotEmpty throws on a null or empty user agent, so a bad value fails at construction
		// rather than at open().
		this.userAgent = Assertions.checkNotEmpty(userAgent);
		this.contentTypePredicate = null;
		this.transferListener = transferListener;
		this.httpClient = httpClient;
		this.requestProperties = null;
	}

	@Override
	public void addTransferListener(TransferListener dataSource) {
		// A listener is kept and handed to the current delegate and to every delegate created
		// later by open().
		transferListeners.add(dataSource);
		if (delegate != null) {
			delegate.addTransferListener(dataSource);
		}
	}

	@Override
	/**
	 * Selects a dataSource based on the scheme and path of the Uri. It then delegates open to this
	 * dataSource.
	 *
	 * @param dataSpec Defines the data to open.
	 * @return The number of bytes that can be read from the opened source.
	 * @throws IOException If an error occurs opening the source.
	 */
	public long open(DataSpec dataSpec) throws IOException {
		String scheme = dataSpec.uri.getScheme();
		String path = dataSpec.uri.getPath();
		if ("data".equals(scheme)) {
			delegate = new DataSchemeDataSource();
		} else if (!TextUtils.isEmpty(path) && path.endsWith(".m3u8")) {
			delegate = new OkHttpDataSource(userAgent, contentTypePredicate, httpClient, requestProperties, transferListener);
		} else {
			// DefaultDataSource routes the remaining schemes itself and uses the given
			// DefaultHttpDataSource for http(s).
			delegate = new DefaultDataSource(AppContext.getApplication(), new DefaultHttpDataSource(userAgent));
		}
		for (TransferListener listener : transferListeners) {
			delegate.addTransferListener(listener);
		}
		// Open the source and return.
		return delegate.open(dataSpec);
	}

	@Override
	public int read(byte[] buffer, int offset, int readLength) throws IOException {
		// Before open() or after close(), this returns 0 rather than throwing or signalling end of
		// input.
		if (null == delegate) {
			return 0;
		}
		return delegate.read(buffer, offset, readLength);
	}

	@Override
	public Uri getUri() {
		return delegate == null ? Uri.EMPTY : delegate.getUri();
	}

	@Override
	public Map<String, List<String>> getResponseHeaders() {
		return delegate == null ? Collections.<String, List<String>>emptyMap() : delegate.getResponseHeaders();
	}

	@Override
	public void close() throws IOException {
		// Close errors are logged, not rethrown. delegate is cleared in finally, so a second
		// close() does nothing.
		if (null != delegate) {
			try {
				delegate.close();
			} catch (Throwable e) {
				AppLog.error(e);
			} finally {
				delegate = null;
			}
		}
	}

	/**
	 * Set by open() and cleared by close(). A null value means no source is open.
	 */
	private DataSource delegate;
}
