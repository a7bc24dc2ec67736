/*
 * OkHttp interceptor that, in debuggable builds only, writes one log entry per call under the app
 * tag plus ".HTTP". The entry holds the request line, optional headers, the request body, the
 * response status with elapsed milliseconds, and the response body when its media type is text or
 * JSON. Bodies go through readBuffer, which replaces detected file types with a type and size
 * marker, URL-decodes text and, unless logBody is set, shortens long text. The entry is written in
 * finally, so a failed call is still logged with its exception appended before the exception is
 * rethrown.
 */
package com.evneren.lib.data.net;

import android.text.TextUtils;
import android.util.Pair;

import okio.Buffer;
import okio.BufferedSource;

import com.evneren.lib.base.AppLog;
import com.evneren.lib.base.codec.Hex;
import com.evneren.lib.device.AppContext;
import com.evneren.lib.filetype.FileType;
import com.evneren.lib.filetype.FileTypeDetector;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.joor.Reflect;

/**
 * 网络请求日志拦截器
 */
public class LoggingInterceptor implements Interceptor {
    /**
     * When true, request and response headers are included, one per line.
     */
    private boolean logHeaders;
    /**
     * When true, bodies are logged in full; when false, text longer than 2048 characters is cut.
     */
    private boolean logBody;

    /**
     * Matched against either half of the media type, e.g. text/html by its type and
     * application/json by its subtype.
     */
    private static final List<String> readableTypes = Arrays.asList("text", "json");

    public LoggingInterceptor() {
        logHeaders = false;
        logBody = true;
    }

    /**
     * Turns on both header logging and full-body logging.
     */
    public LoggingInterceptor(byte flags) {
        logHeaders = true;
        logBody = true;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Outside debuggable builds, the call passes straight through and nothing is built or
        // logged.
        if (!AppContext.isDebuggable()) {
            return chain.proceed(chain.request());
        }
        StringBuilder builder = new StringBuilder();
        try {
            Request request = chain.request();
            Connection connection = chain.connection();
            // When no connection is available from the chain, HTTP/1.1 is shown in the request
            // line.
            Protocol protocol = null != connection ? connection.protocol() : Protocol.HTTP_1_1;
            builder.append(request.method()).append(' ').append(request.url()).append(' ').append(protocol).append('\n');
            if (logHeaders) {
                Headers header = request.headers();
                if (header.size() > 0) {
                    builder.append("Request Headers: ");
                    builder.append(formatHeaders(header));
                }
            }
            RequestBody body = request.body();
            if (null != body) {
                builder.append("Request Body: ");
                // The body is formatted by writing it into a separate buffer before the call
                // proceeds.
                builder.append(formatBody(body));
            }

            long start = System.nanoTime();
            Response response = chain.proceed(request);
            // Elapsed time covers the rest of the chain, including the network and any later
            // interceptors; e.g. 150000000 ns logs as 150ms.
            long duration = System.nanoTime() - start;
            long durationTime = TimeUnit.NANOSECONDS.toMillis(duration);

            if (logHeaders) {
                Headers header = response.headers();
                if (header.size() > 0) {
                    builder.append("Response Headers: ");
                    builder.append(formatHeaders(header));
                    builder.append('\n');
                }
            }
            ResponseBody responseBody = response.body();
            builder.append(response.code()).append(' ')
                    .append(response.message()).append(" (")
                    .append(durationTime).append("ms").append(')').append('\n');
            // UTF-8 is used unless the response content type names a charset.
            Charset charset = Charset.forName("UTF-8");
            if (null != responseBody) {
                MediaType mediaType = responseBody.contentType();
                if (null != mediaType) {
                    charset = mediaType.charset(charset);
                }
                long resLen = responseBody.contentLength();
                // A length of 0 skips the body; -1, meaning unknown length, is still read.
                if (0 != resLen) {
                    boolean readable = null != mediaType &&
                            (readableTypes.contains(mediaType.type()) || readableTypes.contains(mediaType.subtype()));
                    if (readable) {
                        BufferedSource source = responseBody.source();
                        // Pulls the whole body into the source's buffer; reading a clone below
                        // leaves the original bytes for the caller to consume.
                        source.request(Long.MAX_VALUE); //缓存整个body
                        Buffer buffer = source.buffer();
                        String resBodyText = readBuffer(buffer.clone(), charset, logBody);
                        if (!TextUtils.isEmpty(resBodyText)) {
                            builder.append(resBodyText);
                        } else {
                            // Shown when the type is readable but readBuffer returns nothing, for
                            // example when the body has no bytes.
                            builder.append("[空]");
                        }
                    } else {
                        // Non-text bodies log only their media type, e.g. "[image/png]".
                        builder.append("[").append(null != mediaType ?
                                mediaType.type() + "/" + mediaType.subtype() : "Unknown ContentType").append("]");
                    }
                }
            }
            return response;
        } catch (Throwable e) {
            // The failure text ends the entry, and then the same exception is rethrown unchanged.
            builder.append(e);
            throw e;
        } finally {
            AppLog.infoWithTag(AppLog.getTag() + ".HTTP", builder.toString());
        }
    }

    /**
     * Puts each header on its own line, indented three spaces, as name=value; a name with several
     * values prints the list, e.g. Set-Cookie=[a=1, b=2].
     */
    private static String formatHeaders(Headers headers) throws IOException {
        StringBuilder builder = new StringBuilder();
        Map<String, List<String>> hmap = headers.toMultimap();
        for (Map.Entry<String, List<String>> entry : hmap.entrySet()) {
            builder.append('\n');
            builder.append("   ");
            builder.append(TextUtils.isEmpty(entry.getKey()) ? "" : entry.getKey())
                    .append('=');
            if (entry.getValue() == null || entry.getValue().size() != 1) {
                builder.append(entry.getValue());
            } else {
                builder.append(entry.getValue().get(0));

            }
        }
        builder.append('\n');
        return builder.toString();
    }

    /**
     * Multipart bodies log as name=value pairs joined by '&', with the trailing '&' replaced by a
     * newline; other bodies log their decoded text plus a newline.
     */
    private String formatBody(RequestBody body) throws IOException {
        StringBuffer buffer = new StringBuffer();
        if (body instanceof MultipartBody) {
            List<MultipartBody.Part> parts = ((MultipartBody) body).parts();
            Pair<String, String> pair;
            for (MultipartBody.Part part : parts) {
                pair = formatPart(part);
                buffer.append(TextUtils.isEmpty(pair.first) ? "" : pair.first)
                        .append('=');
                buffer.append(pair.second);
                buffer.append('&');
            }
            if (!TextUtils.isEmpty(buffer)) {
                buffer.deleteCharAt(buffer.length() - 1);
                buffer.append('\n');
            }

        } else {
            String bodyText = readBody(body, logBody);
            if (!TextUtils.isEmpty(bodyText)) {
                buffer.append(bodyText)
                        .append('\n');
            }
        }
        return buffer.toString();
    }

    private Pair<String, String> formatPart(MultipartBody.Part part) throws IOException {
        Reflect fieldReader;
        Headers header = null;
        RequestBody partBody = null;
        // Reads the part's fields named headers and body by reflection; a failed read leaves that
        // value null, so the part logs with a null name or body.
        if (AppContext.isDebuggable()) {
            fieldReader = Reflect.on(part);
            try {
                header = fieldReader.get("headers");
            } catch (Throwable ignored) {

            }
            try {
                partBody = fieldReader.get("body");
            } catch (Throwable ignored) {

            }
        }
        String name = null;
        if (null != header) {
            name = header.get("Content-Disposition");
            if (!TextUtils.isEmpty(name) && name.startsWith("form-data; name=\"")) {
                // Strips the 17-character prefix and the closing quote, e.g. form-data;
                // name="file"; filename="a.png" becomes file"; filename="a.png.
                name = name.substring(17, name.length() - 1);
                // A file part then becomes name[filename], e.g. file[a.png], by cutting out the
                // 13-character separator.
                int index = name.indexOf("\"; filename=\"");
                if (index >= 0) {
                    // 结尾的引号已在上面去掉
                    name = name.substring(0, index) + "["
                            + name.substring(index + 13) + "]";
                }
            }

        }
        // A part whose body could not be read gives a null value, which is appended as the text
        // "null".
        String bodyStr = readBody(partBody, logBody);
        return new Pair<>(name, bodyStr);
    }

    /**
     * Copies the whole body into a fresh buffer via writeTo and decodes it with the content type's
     * charset or UTF-8; a null body gives null.
     */
    private static String readBody(RequestBody body, boolean logBody) throws IOException {
        String result = null;
        if (null != body) {
            MediaType mediaType = body.contentType();
            Charset charset = Charset.forName("UTF-8");
            if (null != mediaType) {
                charset = mediaType.charset(charset);
            }
            Buffer bodyBuffer = new Buffer();
            body.writeTo(bodyBuffer);
            result = readBuffer(bodyBuffer, charset, logBody);
        }
        return result;
    }

    private static String readBuffer(Buffer buffer, Charset charset, boolean logBody) {
        // The size in kilobytes is taken before the read drains the buffer; it rounds down and
        // then adds one, e.g. 3000 bytes gives 3kb and 0 bytes gives 1kb.
        long size = buffer.size() / 1024 + 1;
        byte[] bytes = buffer.readByteArray();
        FileType fileType = FileType.Unknown;
        // Only bodies of at least 15 bytes are passed to FileTypeDetector as hex; a detected type
        // logs just its name and size.
        if (bytes != null && bytes.length >= 15) {
            byte[] head = new byte[15]; // 最长的文件头15字节
            System.arraycopy(bytes, 0, head, 0, head.length);
            String header = Hex.toHex(bytes);
            fileType = FileTypeDetector.detectByHeader(header);
        }
        String result;
        if (FileType.Unknown != fileType) {
            result = "[ " + fileType.name() + " " + size + "kb ]";
        } else {
            String bodyStr = new String(bytes, charset);
            try {
                // Decodes %XX and '+' escapes; if decoding throws, the raw text is kept.
                bodyStr = URLDecoder.decode(bodyStr, charset.name());
            } catch (Exception ignored) {
            }
            // For example, with logBody false, a 5000-character body keeps its first 2048
            // characters followed by the kilobyte size.
            if (logBody || bodyStr.length() <= 2048) {
                result = bodyStr;
            } else {
                result = bodyStr.substring(0, 2048) + " [ " + size + "kb ]";
            }
        }
        return result;
    }
}
