/*
 * Saves a picture from a URL to the export location after checking the URL and the network.
 * saveImage reports an empty or non-http URL to the crash reporter and stops, shows a toast when
 * offline, asks for confirmation on a non-Wi-Fi network and otherwise goes straight to exportFile.
 * exportFile skips the download when ExportedFiles already has the URL; downloadFile writes to
 * ExportedFiles.getExportPath and reports through the optional callback. The Context is held
 * through a SoftReference, and once it has been cleared the dialog or the download is skipped with
 * no callback.
 */
package com.evneren.gugu.modules.picexport;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.evneren.gugu.common.api.core.handler.TypedCallback;
import com.evneren.gugu.common.api.core.download.DownloadListener;
import com.evneren.gugu.common.api.core.download.DownloadResult;
import com.evneren.gugu.common.api.core.download.FileDownloader;
import com.evneren.gugu.common.utils.NetworkUtils;
import com.evneren.gugu.data.R;
import com.evneren.gugu.modules.conference.upload.model.ExportedFiles;
import com.evneren.gugu.ui.dialog.MessageDialog;
import com.evneren.lib.base.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.lang.ref.SoftReference;

public final class PicExporter {
    private final SoftReference<Context> contextRef;
    /**
     * Optional; each call site checks it for null, and it is only ever passed null on success or
     * on error.
     */
    TypedCallback<Object> callback;

    public PicExporter(Context context, TypedCallback<Object> callback) {
        this.contextRef = new SoftReference<>(context);
        this.callback = callback;
    }

    public final void saveImage(String uid, final String picUrl) {
        // Invalid URLs are only reported as caught exceptions, with no toast and no callback.
        if (TextUtils.isEmpty(picUrl)) {
            CrashReport.postCatchedException(new IllegalArgumentException("The given picture download url is none."));
        } else if (!picUrl.startsWith("http")) {
            CrashReport.postCatchedException(new IllegalArgumentException("The given picture download url[" + picUrl + "] is Illegal."));
        } else if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.show("无网络连接");
        } else if (!NetworkUtils.isWifi()) {
            Context context = this.contextRef.get();
            // The negative button runs the download and then dismisses the dialog; the positive
            // button only dismisses it.
            if (context != null) {
                // On a mobile network, ask before downloading
                new MessageDialog.Builder(context)
                        .setMessage("当前为移动网络，确定要下载？")
                        .setNegativeButton("确定", (dialog, which) -> confirmDownload(uid, picUrl, dialog, which))
                        .setPositiveButton("取消", (dialog, which) -> dismissDialog(dialog, which))
                        .create()
                        .show();
            }
        } else {
            exportFile(picUrl);
        }
    }

    private void confirmDownload(String uid, String picUrl, DialogInterface dialog, int which) {
        exportFile(picUrl);
        dialog.dismiss();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void exportFile(String picUrl) {
        new ExportedFiles();
        // Already exported: nothing is downloaded, but the callback still gets onSuccess, just as
        // after a finished download.
        if (ExportedFiles.isExported(picUrl)) {
            ToastUtils.showResId(R.string.exported);
            if (this.callback != null) {
                this.callback.onSuccess(null);
                return;
            }
            return;
        }
        downloadFile(picUrl);
    }

    private void downloadFile(String picUrl) {
        Context context = this.contextRef.get();
        if (context != null) {
            // The anonymous listener captures this context strongly, so it stays reachable until
            // the download completes or fails.
            File pictureFile = new File(ExportedFiles.getExportPath(picUrl));
            ToastUtils.show("开始下载...");
            FileDownloader.download(picUrl, pictureFile.getAbsolutePath(), new DownloadListener() {
                @Override
                public final void onComplete(DownloadResult result) {
                    ToastUtils.showResId(R.string.exported);
                    // Let the media scanner pick up the saved picture
                    context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(result.targetFile)));
                    if (PicExporter.this.callback != null) {
                        PicExporter.this.callback.onSuccess(null);
                    }
                }

                @Override
                public final void onFailed() {
                    // Failure is reported through onError with a null argument, after the toast.
                    ToastUtils.showResId(R.string.export_failed);
                    if (PicExporter.this.callback != null) {
                        PicExporter.this.callback.onError(null);
                    }
                }
            });
        }
    }
}
