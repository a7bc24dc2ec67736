/*
 * Uploads a small file through ImageUploadManager.uploadForced to the ApiServer. It checks that
 * the last progress value reports 1.0 under the requested key, and that the server stores the same
 * bytes under that key. The upload's answers are delivered on the main thread, so the test keeps
 * running the main looper until the observer terminates.
 */
package com.evneren.gugu.data.component.qiniu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evneren.gugu.data.ApiStandIn;
import com.evneren.gugu.data.component.qiniu.model.UploadConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import apistub.ApiServer;
import io.reactivex.observers.TestObserver;

@RunWith(RobolectricTestRunner.class)
public class QiniuUploadTest {

    @Test
    public void uploadedImageIsStoredUnderItsKey() throws Exception {
        ApiServer server = ApiStandIn.start();
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "upload.gif");
        byte[] bytes = "GIF89a a small picture".getBytes("UTF-8");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // The file holds only these UTF-8 bytes, which are compared byte for byte with what
            // the server stores at the end.
            out.write(bytes);
        }

        TestObserver<ImageUploadInfo> observer = ImageUploadManager
                .uploadForced("app/users/pic/upload.gif", image, UploadConfig.fromDefault(), false).test();
        // the Qiniu SDK answers on the main thread
        for (int i = 0; i < 200 && !observer.isTerminated(); i++) {
            // Each of at most 200 rounds runs pending main-thread work and then waits up to 50 ms,
            // so the loop gives up after about 10 seconds. It stops early once the observer
            // completes or fails.
            shadowOf(Looper.getMainLooper()).idle();
            observer.await(50, TimeUnit.MILLISECONDS);
        }

        observer.assertNoErrors().assertComplete();
        // Progress is read from the last emitted value, the one expected to report a percent of
        // 1.0.
        ImageUploadInfo info = observer.values().get(observer.valueCount() - 1);
        assertEquals(1.0, info.percent, 0);
        assertEquals("app/users/pic/upload.gif", info.qiniuPath);
        // server.state.files is keyed by path, so the returned qiniuPath must match the key the
        // bytes were stored under.
        assertArrayEquals(bytes, server.state.files.get(info.qiniuPath));
    }
}
