package com.evneren.gugu.data.component.qiniu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evneren.gugu.data.ApiStandIn;
import com.evneren.gugu.data.component.qiniu.model.UploadToken;
import com.evneren.gugu.data.remote.api.QiniuApi;
import com.evneren.lib.data.DataConfig;
import com.evneren.lib.data.response.ApiService;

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
    public void uploadedFileIsStoredUnderItsKey() throws Exception {
        ApiServer server = ApiStandIn.start();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "upload.bin");
        byte[] bytes = "a small file to upload".getBytes("UTF-8");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        UploadToken token = DataConfig.store.get(QiniuApi.class).getGrantToken("upload")
                .compose(ApiService.<UploadToken>extractData()).blockingFirst();

        TestObserver<UploadInfo> observer = QiniuUploadUtils.upload("app/users/pic/upload.bin", file, token.token).test();
        // the SDK answers on the main thread
        for (int i = 0; i < 200 && !observer.isTerminated(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            observer.await(50, TimeUnit.MILLISECONDS);
        }

        observer.assertNoErrors().assertComplete();
        UploadInfo last = observer.values().get(observer.valueCount() - 1);
        assertEquals(1.0, last.percent, 0);
        assertEquals("app/users/pic/upload.bin", last.qiniuPath);
        assertArrayEquals(bytes, server.state.files.get(last.qiniuPath));
    }
}
