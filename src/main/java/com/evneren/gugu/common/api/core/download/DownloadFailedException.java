package com.evneren.gugu.common.api.core.download;

import java.io.IOException;

/**
 * 下载失败异常
 */
public final class DownloadFailedException extends IOException {
}
