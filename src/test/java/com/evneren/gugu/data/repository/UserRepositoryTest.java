/*
 * Checks the order repository's fetchUserStatus against the ApiServer. After a real install, the
 * status arrives and the stored phone-bind flag is overwritten with the server's 0. With a token
 * the server does not know, the server's error reaches the caller as an ApiException and the
 * real-name flag is reset to 0. Each test first sets its flag to 1, so the change to 0 is visible.
 */
package com.evneren.gugu.data.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evneren.gugu.data.ApiStandIn;
import com.evneren.gugu.data.model.config.UserStatus;
import com.evneren.gugu.data.model.user.InstallResult;
import com.evneren.gugu.data.preference.UserSettings;
import com.evneren.lib.data.response.ApiService;
import com.evneren.lib.exception.ApiException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UserRepositoryTest {

    @Test
    public void installedDeviceGetsItsUserStatus() {
        ApiStandIn.start();
        // The device id carries System.nanoTime(), so each install is new on a server that lives
        // for the whole test run.
        InstallResult install = RepositoryFactory.getWalletRepository().api
                .install("brand", "device-" + System.nanoTime(), 1, "model", "zh", "test")
                .compose(ApiService.<InstallResult>extractData()).blockingFirst();
        // requests are signed with the install token from now on
        UserSettings.hasUniqueId(install.getInstallToken());
        // Set to 1 first, so a later 0 shows that the server's answer was stored.
        UserSettings.getSettings().put("user_phone_bind", 1);

        // awaitDone caps the wait at 10 s, and assertNoErrors fails the test before the first
        // value is taken.
        UserStatus status = RepositoryFactory.getOrderRepository().fetchUserStatus()
                .test().awaitDone(10, TimeUnit.SECONDS).assertNoErrors().values().get(0);

        assertEquals(0, status.isMobileBound);
        assertEquals(0, UserSettings.getSettings().getInt("user_phone_bind", -1, "user_phone_bind"));
    }

    @Test
    public void serverErrorReachesTheCallerAsApiExceptionAndResetsTheStatus() {
        ApiStandIn.start();
        // The server has no install for this token, so it answers with an error.
        UserSettings.hasUniqueId("not-installed");
        UserSettings.getSettings().put("user_real_name_auth", 1);

        Throwable error = RepositoryFactory.getOrderRepository().fetchUserStatus()
                .test().awaitDone(10, TimeUnit.SECONDS).errors().get(0);

        assertTrue(String.valueOf(error), error instanceof ApiException);
        // The code and message are expected to be the ones carried by the server's error answer.
        assertEquals("error_888", ((ApiException) error).code);
        assertEquals("请先登录", error.getMessage());
        // The flag set to 1 reads 0 after the failed fetch.
        assertEquals(0, UserSettings.getSettings().getInt("user_real_name_auth", -1, "user_real_name_auth"));
    }
}
