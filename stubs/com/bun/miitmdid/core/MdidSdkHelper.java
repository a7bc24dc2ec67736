// Stand-in for the MSA OAID SDK (com.bun.miitmdid, not available). The device id service of the
// phone makers is a device feature this machine does not have: the SDK reports the device as
// unsupported (1008612), as the real one does on such devices, and calls no listener. Only a test
// may give the device an OAID (deviceOaid): then the listener hears it, as on a supported device.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class MdidSdkHelper {
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static String deviceOaid;

    public static int InitSdk(Context context, boolean isSDKLogOn, IIdentifierListener listener) {
        String oaid = deviceOaid;
        if (oaid == null) return INIT_ERROR_DEVICE_NOSUPPORT;
        listener.OnSupport(true, new IdSupplier() {
            public boolean isSupported() { return true; }
            public String getOAID() { return oaid; }
        });
        return 0;
    }
}
