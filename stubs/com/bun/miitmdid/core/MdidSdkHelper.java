// Stand-in for the MSA OAID SDK (com.bun.miitmdid, not available). The device id service of the
// phone makers is a device feature this machine does not have: the SDK reports the device as
// unsupported (1008612), as the real one does on such devices, and calls no listener.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static int InitSdk(Context context, boolean isSDKLogOn, IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
