/*
 * Starts the OAID identifier SDK as one startup task. initialize() hands the SDK onIdsAvailable as
 * its callback and reports four known return codes to Bugly as caught exceptions. Anything thrown
 * during start-up is logged, cached as a BI event and reported as an AppInitException, so startup
 * continues. When the SDK says ids are supported, the callback passes the OAID to
 * UserSettings.hasOaid, reads it back through getOaid and sends it with three other device ids to
 * BiReporter.
 */
package com.evneren.gugu.app.init;

import android.app.Application;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.evneren.gugu.app.startup.AppInitException;
import com.evneren.gugu.app.startup.InitTask;
import com.evneren.gugu.data.component.bi.BiManagerUtils;
import com.evneren.gugu.data.preference.UserSettings;
import com.evneren.lib.device.DeviceInfo;
import com.evneren.lib.exception.InvalidStateException;
import com.evneren.lib.base.AppLog;
import com.evneren.lib.event.BiReporter;
import com.tencent.bugly.crashreport.CrashReport;

public class OaidInitializer implements InitTask {

    @Override
    public final void initialize(Application application) {
        try {
            // The ids come through onIdsAvailable rather than the return value. Only the four
            // codes listed below are reported; any other code passes silently.
            int result = MdidSdkHelper.InitSdk(application, true, OaidInitializer::onIdsAvailable);
            //1008611	不支持的厂商
            //1008612	不支持的设备
            //1008613	加载配置文件失败
            //1008615	反射调用失败
            if (result == 1008611) {
                CrashReport.postCatchedException(new InvalidStateException("不支持的厂商"));
            } else if (result == 1008612) {
                CrashReport.postCatchedException(new InvalidStateException("不支持的设备"));
            } else if (result == 1008613) {
                CrashReport.postCatchedException(new InvalidStateException("加载配置文件失败"));
            } else if (result == 1008615) {
                CrashReport.postCatchedException(new InvalidStateException("SDK 反射调用失败"));
            }
        } catch (Throwable e) {
            AppLog.error(e);
            // The payload joins the class name and the exception message, e.g. "OaidInitializer_"
            // followed by the message.
            BiManagerUtils.cacheBiEvent("1,show,application,error,1", OaidInitializer.class.getSimpleName() + "_" + e.getMessage());
            CrashReport.postCatchedException(new AppInitException(e));
        }
    }

    private static void onIdsAvailable(boolean supported, IdSupplier idSupplier) {
        // When unsupported, setDeviceIds is not called at all.
        if (supported) {
            UserSettings.hasOaid(
                    idSupplier.getOAID()
            );

            // A null or empty OAID is sent as an empty string, never as null.
            BiReporter.setDeviceIds(UserSettings.getDeviceId(),
                    DeviceInfo.getAppLocalDeviceId(),
                    DeviceInfo.getExternalDeviceId(),
                    TextUtils.isEmpty(UserSettings.getOaid()) ? "" : UserSettings.getOaid());
        }
    }
}
