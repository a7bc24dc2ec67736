/*
 * Provides an ExoPlayer HttpDataSource backed by a blocking OkHttp call made with the client held
 * in MediaSourceFactory.mediaHttpClientHolder. Callers must use the calls in order: open(), then
 * repeated read(), then close(). open() builds the request from layered headers, executes it,
 * checks the status and content type, and records the response stream together with the skip and
 * read counts that read() consumes. read() first discards any bytes the server sent before the
 * requested position, then serves data up to the known length. The transfer listener hears
 * transferInitializing, transferStarted, bytesTransferred for each chunk, and transferEnded on
 * close.
 */
package com.evneren.gugu.common.player

import android.net.Uri
import com.google.android.exoplayer2.upstream.BaseDataSource
import com.google.android.exoplayer2.upstream.DataSourceException
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.TransferListener
import com.google.common.base.Predicate
import com.evneren.lib.base.AppLog
import java.io.EOFException
import java.io.IOException
import java.io.InputStream
import java.io.InterruptedIOException
import java.util.concurrent.atomic.AtomicReference
import okhttp3.CacheControl
import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

/**
 * BaseDataSource(true) marks the source as a network source. A non-null listener is registered in
 * init.
 */
internal class OkHttpDataSource(
    private val userAgent: String,
    private val contentTypePredicate: Predicate<String>?,
    private val cacheControl: CacheControl?,
    private val defaultRequestProperties: HttpDataSource.RequestProperties?,
    listener: TransferListener?
) : HttpDataSource, BaseDataSource(true) {
    /**
     * Set through setRequestProperty(). These are applied with header() after the defaults, so
     * they replace any default header of the same name.
     */
    private val requestProperties: HttpDataSource.RequestProperties = HttpDataSource.RequestProperties()

    private var dataSpec: DataSpec?=null
    private var response: Response?=null
    private var responseByteStream: InputStream?=null
    private var opened: Boolean = false

    /**
     * Non-zero only when the server answered 200 to a request whose position is not 0, meaning it
     * sent the whole resource and the leading bytes must be discarded.
     */
    private var bytesToSkip: Long = 0L
    /**
     * Equals -1 when the length is unknown. In that case read() runs until the stream ends.
     */
    private var bytesToRead: Long = 0L

    private var bytesSkipped: Long = 0L
    private var bytesRead: Long = 0L

    init {
        listener?.let { addTransferListener(it) }
    }

    private constructor() : this("", null, null, null, null)

    /**
     * Returns null until open() has a response, and again after closeConnection() clears it.
     */
    override fun getUri(): Uri? {
        return if (this.response == null) {
            null
        } else {
            val dataSpec = this.dataSpec
            dataSpec?.uri
        }
    }

    /**
     * Returns -1 when there is no current response.
     */
    override fun getResponseCode(): Int {
        return this.response?.code() ?: -1
    }

    override fun getResponseHeaders(): MutableMap<String, MutableList<String>> {
        return this.response?.headers()?.toMultimap() ?: mutableMapOf()
    }

    /**
     * Returns bytesToRead, or -1 if the length is unknown.
     */
    override fun open(dataSpec: DataSpec): Long {
        this.dataSpec = dataSpec
        this.bytesRead = 0L
        this.bytesSkipped = 0L

        this.transferInitializing(dataSpec)
        val position = dataSpec.position
        val length = dataSpec.length
        val allowGzip = dataSpec.isFlagSet(1)
        // HttpUrl.parse returns null for anything other than a valid http or https URL, so the !!
        // throws for such URIs.
        val url = HttpUrl.parse(dataSpec.uri.toString())!!
        val builder = Request.Builder()
        val requestBuilder = builder.url(url)
        val cacheControl = this.cacheControl
        if (cacheControl != null) {
            requestBuilder.cacheControl(cacheControl)
        }

        if (this.defaultRequestProperties != null) {
            val defaultProperties = this.defaultRequestProperties.snapshot.entries.iterator()

            while (defaultProperties.hasNext()) {
                val entry = defaultProperties.next()
                requestBuilder.header(entry.key, entry.value)
            }
        }

        val properties = this.requestProperties.snapshot.entries.iterator()

        while (properties.hasNext()) {
            val entry = properties.next()
            requestBuilder.header(entry.key, entry.value)
        }

        // Position 100 with length 50 gives "bytes=100-149". Position 100 with length -1 gives
        // "bytes=100-". Position 0 with length -1 sends no Range header.
        if (!(position == 0L && length == -1L)) {
            var rangeHeader = "bytes=" + position + "-"
            if (length != -1L) {
                rangeHeader += (position + length - 1L).toString()
            }

            requestBuilder.addHeader("Range", rangeHeader)
        }

        // addHeader appends rather than replaces, so a header of the same name set earlier through
        // header() is sent as well.
        requestBuilder.addHeader("User-Agent", this.userAgent)
        if (!allowGzip) {
            // Set when flag bit 1 of the DataSpec is clear.
            requestBuilder.addHeader("Accept-Encoding", "identity")
        }

        // DataSpec headers are added last, again with addHeader.
        if (dataSpec.httpRequestHeaders != null) {
            val headers = dataSpec.httpRequestHeaders.entries.iterator()
            while (headers.hasNext()) {
                val entry = headers.next()
                requestBuilder.addHeader(entry.key, entry.value)
            }
        }

        val httpBody = dataSpec.httpBody
        if (httpBody != null) {
            // Any body turns the request into a POST with no media type.
            requestBuilder.method("POST", RequestBody.create(null, httpBody))
        }
        val request = requestBuilder.build()

        val clientHolder = MediaSourceFactory.mediaHttpClientHolder

        val call = clientHolder.value.newCall(request)
        AppLog.debugTagged("OkHttpDataSource","""
            open: req uri=${request.url()}
            req headers=${request.headers()}
        """.trimIndent())
        val response: Response
        try {
            // Blocks the calling thread. A failure to connect is reported with type 1, while
            // read() failures use type 2.
            response = call.execute()
            this.response = response
        } catch (e: IOException) {
            throw HttpDataSource.HttpDataSourceException("Unable to connect to ${dataSpec.uri}", e, dataSpec, 1)
        }

        val responseCode = response.code()
        // The body is closed before throwing. A 416 (range not satisfiable) also gets a
        // DataSourceException with reason 0 as its cause.
        if (!response.isSuccessful) {
            this.closeConnection()
            val exception = HttpDataSource.InvalidResponseCodeException(
                responseCode, "Response error", response.headers().toMultimap(), dataSpec
            )
            if (responseCode == 416) {
                exception.initCause(DataSourceException(0))
            }
            throw exception
        }

        this.responseByteStream = response.body()?.byteStream()
        // A missing content type is tested as "".
        val contentType = response.body()?.contentType()?.toString() ?: ""
        if (this.contentTypePredicate != null && !this.contentTypePredicate!!.apply(contentType)) {
            this.closeConnection()
            throw HttpDataSource.InvalidContentTypeException(contentType, dataSpec)
        }

        // With position 1000, a 200 response gives bytesToSkip = 1000, while a 206 response gives
        // 0.
        this.bytesToSkip = if (responseCode == 200 && dataSpec.position != 0L) dataSpec.position else 0L
        // An explicit DataSpec length wins. Otherwise, a Content-Length of 5000 with 1000 bytes to
        // skip gives 4000, and an unknown Content-Length gives -1.
        this.bytesToRead = if (dataSpec.length != -1L) {
            dataSpec.length
        } else {
            val contentLength = response.body()!!.contentLength()
            if (contentLength != -1L) contentLength - this.bytesToSkip else -1L
        }
        // Set only after every check passes, so close() after a failed open() reports no
        // transferEnded. The failure paths above close the connection themselves.
        this.opened = true
        this.transferStarted(dataSpec)
        return this.bytesToRead
    }

    override fun read(buffer: ByteArray, offset: Int, readLength: Int): Int {
        try {
            // Skip the bytes the server sent before the requested position
            if (this.bytesSkipped != this.bytesToSkip) {
                // The shared pool holds at most one 4096-byte buffer. getAndSet(null) takes it for
                // this call, or a new one is allocated if another caller holds it. The buffer is
                // returned only when skipping completes.
                var skipBuffer: ByteArray? = bufferPool.getAndSet(null)
                if (skipBuffer == null) {
                    skipBuffer = ByteArray(4096)
                }

                while (this.bytesSkipped != this.bytesToSkip) {
                    val skipLength =
                        Math.min(this.bytesToSkip - this.bytesSkipped, skipBuffer.size.toLong()).toInt()
                    val read = this.responseByteStream!!.read(skipBuffer, 0, skipLength)
                    // Checked after each chunk so that a skip over a long prefix can be
                    // interrupted.
                    if (Thread.interrupted()) throw InterruptedIOException()
                    if (read == -1) {
                        throw EOFException()
                    }
                    this.bytesSkipped += read.toLong()
                    // Discarded bytes are still reported as transferred.
                    this.bytesTransferred(read)
                }
                bufferPool.set(skipBuffer)
            }

            // A zero-length request returns 0 even when the data has ended.
            if (readLength == 0) {
                return 0
            } else {
                var bytesToRead = readLength
                if (this.bytesToRead != -1L) {
                    // With bytesToRead 4000, bytesRead 3900 and readLength 4096, the read is
                    // capped at 100. Once bytesRead reaches 4000, -1 is returned.
                    val bytesRemaining = this.bytesToRead - this.bytesRead
                    if (bytesRemaining == 0L) {
                        return -1
                    }

                    bytesToRead = Math.min(bytesToRead.toLong(), bytesRemaining).toInt()
                }

                // Returns 0 when the response had no body stream.
                val responseByteStream = this.responseByteStream ?: return 0
                val readResult = responseByteStream.read(buffer, offset, bytesToRead)
                if (readResult != -1) {
                    this.bytesRead += readResult.toLong()
                    this.bytesTransferred(readResult)
                    return readResult
                } else if (this.bytesToRead != -1L) {
                    throw EOFException()
                } else {
                    return -1
                }
            }
        } catch (e: IOException) {
            throw HttpDataSource.HttpDataSourceException(e, dataSpec!!, 2)
        }
    }

    /**
     * Stored properties take effect on the next open().
     */
    override fun setRequestProperty(name: String, value: String) {
        this.requestProperties[name] = value
    }

    override fun clearAllRequestProperties() {
        this.requestProperties.clear()
    }

    override fun clearRequestProperty(name: String) {
        this.requestProperties.remove(name)
    }

    /**
     * Repeated calls do nothing once the source is closed.
     */
    override fun close() {
        if (this.opened) {
            this.opened = false
            closeConnection()
            this.transferEnded()
        }
    }

    /**
     * Closing the body releases the connection. Clearing response makes getUri() return null and
     * getResponseCode() return -1.
     */
    private fun closeConnection() {
        if (this.response != null) {
            this.response!!.body()?.close()
            this.response = null
            this.responseByteStream = null
        }
    }

    companion object {
        /**
         * Shared by every instance, so concurrent skips contend for the single pooled buffer.
         */
        private val bufferPool = AtomicReference<ByteArray>()
    }
}
