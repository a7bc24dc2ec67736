/*
 * Downloads an APK from the "KEY_URL" extra, shows its progress in an ongoing notification with a
 * stop button, then opens the package installer and stops itself. onCreate registers the
 * stop-button receiver. onStartCommand cancels any earlier download and builds one Rx chain:
 * flatMap starts the repository download, filter pushes progress to the notification,
 * doOnSubscribe creates that notification, and the subscriber opens the installer. The builder and
 * manager fields set in doOnSubscribe are read by showProgress. Completion, failure and the stop
 * button each call stopUpdateService, and onDestroy then disposes the download, cancels the
 * notification and unregisters the receiver.
 */
package com.evneren.gugu.module.upgrade;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.evneren.gugu.common.utils.FileUtils;
import com.evneren.gugu.data.R;
import com.evneren.gugu.data.model.download.DownloadProgress;
import com.evneren.gugu.data.repository.RepositoryFactory;
import com.evneren.lib.device.AppInfo;
import com.evneren.lib.base.codec.Base64Utils;
import com.evneren.lib.exception.ExceptionMessages;
import com.evneren.lib.base.AppLog;
import com.evneren.lib.base.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.io.File;

public class UpdateAppService extends Service {

    /**
     * Both are read when the notification is built in doOnSubscribe, so callers assign them before
     * starting the service.
     */
    public static int smallIconResId;
    public static int iconResId;

    private Disposable downloadDisposable;
    NotificationCompat.Builder notificationBuilder;

    /**
     * The same string is used in the IntentFilter and in the stop button's broadcast Intent, so
     * the two must stay equal.
     */
    private final String actionButtonClick = "com.evneren.gugu..notifications.intent.action.ButtonClick";
    private final String buttonIdExtra = "BUTTONID";

    private ButtonClickReceiver buttonReceiver;

    /**
     * One id is shared by notify, cancel and the receiver's extra check, so the single
     * notification is updated in place rather than duplicated.
     */
    private final int notificationId = 0x10001;
    NotificationManager notificationManager;

    public UpdateAppService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        buttonReceiver = new ButtonClickReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(actionButtonClick);
        // From API 33 up the receiver is registered with RECEIVER_NOT_EXPORTED, so only broadcasts
        // from this app, such as the stop button's PendingIntent, reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(buttonReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(buttonReceiver, intentFilter);
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String url = intent.getStringExtra("KEY_URL");
        // A missing or empty URL does nothing, and START_NOT_STICKY keeps the system from
        // recreating the service after it is killed.
        if (TextUtils.isEmpty(url)) {
            return START_NOT_STICKY;
        }
        // Only one download runs at a time: a new start request cancels the previous chain before
        // replacing it.
        if (downloadDisposable != null && !downloadDisposable.isDisposed()) {
            downloadDisposable.dispose();
        }
        downloadDisposable = Observable.just(url)
                .flatMap(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        String url = (String) o;
                        // The file name is the Base64Utils-encoded URL plus ".apk", so a given URL
                        // always maps to the same file in the download directory.
                        String txt = Base64Utils.encode(url.getBytes());
                        File input = com.evneren.gugu.data.preference.FileUtils.ensureParentDir(com.evneren.gugu.data.preference.FileUtils.getDownloadDir(), txt + ".apk");
                        return RepositoryFactory.getFriendRepository().downloadWithProgress(url, input);
                    }
                })
                .filter(new Predicate() {
                    @Override
                    public boolean test(Object o) throws Exception {
                        return updateProgress((DownloadProgress) o);
                    }

                    private boolean updateProgress(DownloadProgress progress) {
                        // percent is a fraction: for example 0.427 becomes 42 after the int cast
                        // truncates.
                        int p = (int) (progress.percent * 100D);
                        showProgress(p);
                        // Only an item whose percent equals exactly 1 passes the filter, so the
                        // subscriber sees just the finished download.
                        return progress.percent == 1;
                    }
                })
                .doOnSubscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Rx calls this on subscription, before any progress item arrives, so the
                        // builder and manager exist by the time showProgress runs.
                        Disposable disposable = (Disposable) o;
                        if (!disposable.isDisposed()) {
                            notificationBuilder = new NotificationCompat.Builder(UpdateAppService.this);
                            RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.view_notification_update);
                            remoteViews.setImageViewResource(R.id.imageViewIcon, iconResId);
                            remoteViews.setViewVisibility(R.id.buttonStop, View.VISIBLE);
                            //点击形为
                            PendingIntent Pintent = PendingIntent.getActivity(UpdateAppService.this, 1, new Intent(), 2 | PendingIntent.FLAG_IMMUTABLE);
                            //监听取消按钮点击事件
                            Intent buttonIntent = new Intent(actionButtonClick);
                            buttonIntent.putExtra(buttonIdExtra, notificationId);
                            PendingIntent intent_close = PendingIntent.getBroadcast(UpdateAppService.this, 1, buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                            //监听事件
                            remoteViews.setOnClickPendingIntent(R.id.buttonStop, intent_close);
                            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                            // Notification channels exist only from Android 8.0, and creating a
                            // channel id that already exists is allowed, so repeated starts are
                            // fine.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                                String channelId = "chuman_download_233";
                                NotificationChannel channel = new NotificationChannel(channelId, "chuman_downloader", NotificationManager.IMPORTANCE_LOW);
                                notificationManager.createNotificationChannel(channel);
                            }
                            notificationBuilder
                                    .setContent(remoteViews)
                                    .setContentIntent(Pintent)
                                    .setWhen(System.currentTimeMillis())
                                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                                    .setOngoing(true)// true，设置他为一个正在进行的通知。他们通常是用来表示一个后台任务,用户积极参与(如播放音乐)或以某种方式正在等待,因此占用设备(如一个文件下载,同步操作,主动网络连接)
                                    .setAutoCancel(false) //用户单击通知后不自动消失
                                    .setChannelId("chuman_download_233")// android 8.0 描述通道属性的onjbect
                                    .setSmallIcon(smallIconResId);
                            remoteViews.setProgressBar(R.id.progressBar, 100, 0, false);////设置进度条
                            remoteViews.setViewVisibility(R.id.progressBar, View.VISIBLE);////设置进度条
                            Notification notification = notificationBuilder.build();
                            // Assigning the flags replaces those set by the builder with
                            // FLAG_ONGOING_EVENT alone, which keeps the notification from being
                            // swiped away.
                            notification.flags = Notification.FLAG_ONGOING_EVENT;
                            notificationManager.notify(notificationId, notification);
                        }
                    }
                })
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        DownloadProgress downloadProgress = (DownloadProgress) o;
                        showProgress(100);
                        Context context = UpdateAppService.this;
                        //准备打开app
                        Uri uri = Uri.fromFile(downloadProgress.output);
                        File f = FileUtils.getFileFromUri(context, uri);
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        Uri appUri;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            appUri = FileProvider.getUriForFile(context, AppInfo.getPackageName() + ".provider", f);
                        } else {
                            appUri = FileUtils.getUriFromFile(f);
                        }
                        i.setDataAndType(appUri, "application/vnd.android.package-archive");
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Starting only when some activity resolves the intent avoids
                        // ActivityNotFoundException; the service stops either way.
                        if (i.resolveActivity(context.getPackageManager()) != null) {
                            context.startActivity(i);
                        }
                        // Stopping leads to onDestroy, which cancels the progress notification and
                        // unregisters the receiver.
                        stopUpdateService();
                        stopUpdateService();
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Throwable e = (Throwable) o;
                        // On failure the error text is shown as a toast and the service stops,
                        // which also removes the notification.
                        ToastUtils.show(ExceptionMessages.getErrorMessage(e));
                        stopUpdateService();
                    }
                });
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This cancels an unfinished download when the service is stopped early, for example by
        // the stop button.
        if (downloadDisposable != null && !downloadDisposable.isDisposed()) {
            downloadDisposable.dispose();
        }
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
        }
        if (buttonReceiver != null) {
            unregisterReceiver(buttonReceiver);
        }
    }

    /**
     * Builds a fresh Notification from the shared builder, sets its contentView progress bar, and
     * re-posts it under the same id, so 42 fills 42 of 100. Any exception, such as when the
     * builder is still null, is logged instead of thrown.
     */
    public final void showProgress(int progress) {
        try {
            Notification notification = notificationBuilder.build();
            notification.contentView.setProgressBar(R.id.progressBar, 100, progress, false);
            notificationManager.notify(notificationId, notification);
        } catch (Exception e) {
            AppLog.error(e);
        }
    }

    public final void stopUpdateService() {
        // stopService with an explicit intent ends the service regardless of how many start
        // requests it received, which triggers onDestroy.
        Intent localIntent = new Intent(this, UpdateAppService.class);
        stopService(localIntent);
    }

    public final class ButtonClickReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context paramContext, Intent paramIntent) {
            // A missing extra reads as 0, which never equals notificationId, so only the stop
            // button's intent stops the service.
            if (actionButtonClick.equals(paramIntent.getAction())) {
                if (paramIntent.getIntExtra(buttonIdExtra, 0) == notificationId) {
                    stopUpdateService();
                }
            }
        }
    }
}
