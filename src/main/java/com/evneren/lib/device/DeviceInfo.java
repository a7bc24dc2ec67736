/*
 * Reports device traits and produces persistent device identifiers. Model, brand, SDK level and
 * the ABI list are captured from Build when the class loads. Each identifier getter caches its
 * value in a static field under a lock on the class and reads it back from AppSettings. When
 * nothing is stored, it derives a new value from telephony ids, the Android ID, random UUIDs or
 * generateDeviceId. Two getters also mirror their id into an encrypted file on external storage
 * through writeDeviceId and readDeviceId, and a value found in that file is copied back into
 * settings.
 */
package com.evneren.lib.device;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.evneren.lib.base.AppLog;
import com.evneren.lib.base.IoUtils;
import com.evneren.lib.base.codec.Base64Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.UUID;

@SuppressWarnings("unused")
public class DeviceInfo {
    private static final String model = Build.MODEL;
    private static final String brand = Build.BRAND;
    private static final int sdkVersion = Build.VERSION.SDK_INT;
    /**
     * Semicolon-joined ABI names, built once in the static block below.
     */
    private static final String abis;
    private static String uniqueId;

    static {
        StringBuilder sb = new StringBuilder();
        // On Lollipop and later the full list is used; for example, arm64-v8a and armeabi-v7a give
        // "arm64-v8a;armeabi-v7a". The loop variable shadows the model field without changing it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            for (String model : Build.SUPPORTED_ABIS) {
                if (sb.length() > 0)
                    sb.append(";");

                sb.append(model);
            }
        } else {
            // Older releases expose at most two ABIs. The separator is added only when the first
            // one was present, so a lone CPU_ABI2 has no leading semicolon.
            if (!TextUtils.isEmpty(Build.CPU_ABI)) {
                sb.append(Build.CPU_ABI);
            }

            if (!TextUtils.isEmpty(Build.CPU_ABI2)) {
                if (sb.length() > 0)
                    sb.append(";");
                sb.append(Build.CPU_ABI2);
            }
        }

        abis = sb.toString();
    }

    private DeviceInfo() {

    }

    /**
     * 每个手机型号
     *
     * @return model
     */
    public static String getModel() {
        return model;
    }

    /**
     * 手机品牌
     *
     * @return brand
     */
    public static String getBrand() {
        return brand;
    }

    /**
     * Android sdk version
     *
     * @return sdk version
     */
    public static int getSdkVersion() {
        return sdkVersion;
    }

    /**
     * android 5.0+全等于Build.SUPPORTED_ABIS
     * android 5.0-只取出(Build.CPU_ABI/Build.CPU_ABI2拼接或者单个Build.CPU_ABI/Build.CPU_ABI2)
     *
     * @return cpu abis
     */
    public static String getAbis() {
        return abis;
    }

    /**
     * 取得手机唯一标识码
     *
     * @return phone unique id
     */
    public static String getUniqueId() {

        // An empty cached value also counts as unset, so the lookup is retried. Inside the lock
        // the test repeats so that only one thread fills the field.
        if (TextUtils.isEmpty(uniqueId)) {
            synchronized (DeviceInfo.class) {
                if (TextUtils.isEmpty(uniqueId)) {
                    // Sources are tried in order: stored value, IMEI, Android ID, SIM serial, then
                    // a random UUID. The chain therefore ends with a non-empty value, which is
                    // saved for later runs.
                    String _uniqueId = AppSettings.getString("KEY_UNIQUE_ID");

                    if (TextUtils.isEmpty(_uniqueId))
                        _uniqueId = getImei();

                    if (TextUtils.isEmpty(_uniqueId))
                        _uniqueId = getAndroidId();

                    if (TextUtils.isEmpty(_uniqueId))
                        _uniqueId = getSimSerialNumber();

                    if (TextUtils.isEmpty(_uniqueId))
                        _uniqueId = UUID.randomUUID().toString();

                    if (!TextUtils.isEmpty(_uniqueId)) {
                        AppSettings.putString("KEY_UNIQUE_ID", _uniqueId);
                    }

                    uniqueId = _uniqueId;
                }
            }
        }

        return uniqueId;
    }

    /**
     * Android 设备上的 SIM 卡上存储的唯一号码
     *
     * @return the subscriber id
     */
    private static String getSubscriberId() {
        // Any failure, such as a missing phone permission or no telephony service, yields an empty
        // string instead of an exception.
        try {
            TelephonyManager tm = (TelephonyManager) AppContext.getApplication().getSystemService(Context.TELEPHONY_SERVICE);

            String ret = tm.getSubscriberId();
            if (!TextUtils.isEmpty(ret)) {
                return ret;
            }
        } catch (Exception e) {
        }

        return "";
    }


    /**
     * Android 设备上的TelephonyManager接口。你可以使用该类来获取有关电话服务的信息
     *
     * @return IMEI
     */
    private static String getImei() {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) AppContext.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = telephonyManager.getDeviceId();
            // Only a positive decimal id is accepted. An all-zero id parses to 0 and is rejected,
            // and one containing letters throws NumberFormatException, which is caught below; both
            // cases return empty.
            if (!TextUtils.isEmpty(deviceId) && Long.parseLong(deviceId) > 0L) {
                return deviceId;
            }
        } catch (Exception e) {
        }

        return "";
    }

    /**
     * 取SIM卡上的唯一标识
     *
     * @return the sim serial number
     */
    private static String getSimSerialNumber() {
        try {
            TelephonyManager tm = (TelephonyManager) AppContext.getApplication().getApplicationContext().getSystemService(android.content.Context.TELEPHONY_SERVICE);
            String ret = tm.getSimSerialNumber();
            if (!TextUtils.isEmpty(ret)) {
                return ret;
            }

        } catch (Exception e) {
        }

        return "";
    }

    /**
     * Android设备的名称和作为Android设备的用户配置。该值可以随时改变，一般不要求应用程序。
     *
     * @return android id
     */
    private static String getAndroidId() {
        try {
            String aid = Settings.Secure.getString(AppContext.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
            // One specific fixed value is treated the same as having no id.
            if (TextUtils.isEmpty(aid) || "9774d56d682e549c".equals(aid))
                return "";
            return aid;
        } catch (SecurityException e) {
        }
        return "";
    }

    private static String appDeviceId;

    @Deprecated
    public static String getAppDeviceId() {
        if (TextUtils.isEmpty(appDeviceId)) {
            synchronized (DeviceInfo.class) {
                if (TextUtils.isEmpty(appDeviceId)) {
                    // Without storage permission only the stored setting is used, and it may be
                    // empty. An empty result is not cached, so later calls try again.
                    if (AppContext.getApplication().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED){

                        File dir = null;
                        // dir stays null when storage is not mounted; writeDeviceId ignores a null
                        // file, so the settings path still works.
                        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                            File sdcard = Environment.getExternalStorageDirectory();
                            dir = new File(sdcard, ".ChuManDevice");
                        }

                        if (null != dir && dir.canRead()) {
                            appDeviceId = readDeviceId(dir);
                        }

                        // If nothing was read from the file, fall back to settings and copy that
                        // value into the file. A value read from the file instead wins and
                        // overwrites settings.
                        if (TextUtils.isEmpty(appDeviceId)) {
                            appDeviceId = AppSettings.getString("KEY_APP_DEVICE_ID");
                            writeDeviceId(dir, appDeviceId, "CHUMAN_");
                        } else {
                            AppSettings.putString("KEY_APP_DEVICE_ID", appDeviceId);
                        }

                        // Neither the file nor settings had an id, so a fresh UUID is saved to
                        // both.
                        if (TextUtils.isEmpty(appDeviceId)) {
                            appDeviceId = UUID.randomUUID().toString();
                            AppSettings.putString("KEY_APP_DEVICE_ID", appDeviceId);
                            writeDeviceId(dir, appDeviceId, "SYDELIA_");
                        }
                    }else{
                        AppLog.error("init AppDeviceId, but not WRITE_EXTERNAL_STORAGE permission");
                        if (TextUtils.isEmpty(appDeviceId))
                            appDeviceId = AppSettings.getString("KEY_APP_DEVICE_ID");
                    }

                }
            }
        }

        return appDeviceId;
    }


    private static String appLocalDeviceId;

    public static String getAppLocalDeviceId() {
        if (TextUtils.isEmpty(appLocalDeviceId)) {
            synchronized (DeviceInfo.class) {
                if (TextUtils.isEmpty(appLocalDeviceId)) {

                    // Settings come first. The external id is consulted only when none is stored,
                    // and a generated id is the last resort, which is also saved to settings.
                    appLocalDeviceId = AppSettings.getString("KEY_APP_LOCAL_DEVICE_ID");

                    if (TextUtils.isEmpty(appLocalDeviceId)) {
                        // 回退到外部存储中的 deviceId
                        appLocalDeviceId = getExternalDeviceId();
                        if (!TextUtils.isEmpty(appLocalDeviceId))
                            AppSettings.putString("KEY_APP_LOCAL_DEVICE_ID", appLocalDeviceId);
                    }

                    if (TextUtils.isEmpty(appLocalDeviceId)) {
                        appLocalDeviceId = generateDeviceId();
                        AppSettings.putString("KEY_APP_LOCAL_DEVICE_ID", appLocalDeviceId);
                    }
                }
            }
        }

        return appLocalDeviceId;
    }


    private static String externalDeviceId;

    public static String getExternalDeviceId() {
        if (TextUtils.isEmpty(externalDeviceId)) {
            synchronized (DeviceInfo.class) {
                if (TextUtils.isEmpty(externalDeviceId)) {
                    if (AppContext.getApplication().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED){
                        File dir = null;
                        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                            File sdcard = Environment.getExternalStorageDirectory();
                            // Same scheme as getAppDeviceId, but with its own folder and settings
                            // key.
                            dir = new File(sdcard, ".Sydelia/.SydeliaDevice");
                        }

                        if (null != dir && dir.canRead()) {
                            externalDeviceId = readDeviceId(dir);
                        }

                        if (TextUtils.isEmpty(externalDeviceId)) {
                            externalDeviceId = AppSettings.getString("KEY_SYDELIA_DEVICE_ID");
                            writeDeviceId(dir, externalDeviceId, "SYDELIA_");
                        } else {
                            AppSettings.putString("KEY_SYDELIA_DEVICE_ID", externalDeviceId);
                        }

                        // If both the file and this settings key are empty, borrow the local id
                        // from settings or else generate one, then store it under this key and in
                        // the file.
                        if (TextUtils.isEmpty(externalDeviceId)) {
                            externalDeviceId = AppSettings.getString("KEY_APP_LOCAL_DEVICE_ID");
                            if (TextUtils.isEmpty(externalDeviceId)) {
                                externalDeviceId = generateDeviceId();
                            }

                            AppSettings.putString("KEY_SYDELIA_DEVICE_ID", externalDeviceId);
                            writeDeviceId(dir, externalDeviceId, "SYDELIA_");
                        }
                    }else{
                        AppLog.error("init AppDeviceId, but not WRITE_EXTERNAL_STORAGE permission");
                        if (TextUtils.isEmpty(externalDeviceId))
                            externalDeviceId = AppSettings.getString("KEY_SYDELIA_DEVICE_ID");
                    }

                }
            }
        }
        return externalDeviceId;
    }

    /**
     * Each call gives a different id even on the same device, because random UUIDs and current
     * times feed both stages.
     */
    private static String generateDeviceId() {
        // 第一次加密
        String deviceSource = brand + ":" +
                model + ":" +
                sdkVersion + ":" +
                abis + ":" +
                getImei() + ":" +
                getSimSerialNumber() + ":" +
                getSubscriberId() + ":" +
                getAndroidId() + ":" +
                UUID.randomUUID().toString() + ":" +
                System.currentTimeMillis() + ":" +
                System.nanoTime();

        // Telephony lookups that fail add empty fields, so the source still has eleven
        // colon-joined parts before encoding.
        String deviceId = Base64Utils.encode(deviceSource.getBytes());

        AppLog.debug("new app deviceId first:\n" +
                "src:" + deviceSource + "\n" +
                "deviceId:" + deviceId);

        // 第二次加密
        String key = UUID.randomUUID().toString();
        String mask = deviceId + ":" + UUID.randomUUID().toString() + ":" + System.currentTimeMillis() + ":" + System.nanoTime();
        // The first-stage result is combined with a new random key through Base64Utils.mix; the
        // key is logged but not kept.
        deviceId = Base64Utils.mix(key, mask);

        AppLog.debug("new app deviceId second:\n" +
                "key:" + key + "\n" +
                "mask:" + mask + "\n" +
                "deviceId:" + deviceId);

        // Every generated id begins with V1_.
        deviceId = "V1_" + deviceId;

        return deviceId;
    }


    private static void writeDeviceId(File file, String deviceId, String prefix) {
        FileOutputStream writer = null;

        try {
            String writeData = null;
            // An empty id leaves writeData null, which turns the write below into a no-op.
            if (!TextUtils.isEmpty(deviceId)) {
                String src = prefix + deviceId;
                // The prefix is stored inside the encrypted text so readDeviceId can check and
                // strip it after decryption. The key is a fixed string shared with readDeviceId.
                writeData = Base64Utils.encrypt("DEVICE_ID_FILE_KEY", src);

                AppLog.debug("write:" + writeData);
            }

            if (null != file && !TextUtils.isEmpty(writeData)
                    && (file.getParentFile().exists() || file.getParentFile().mkdirs())) {
                writer = new FileOutputStream(file);
                OutputStreamWriter osw = new OutputStreamWriter(writer, Charset.forName("UTF-8"));
                // Closing osw flushes the text into the file and closes the underlying stream.
                osw.append(writeData).close();
            }
        } catch (Exception e) {
            // Errors are logged and never thrown, so callers carry on with their in-memory id.
            AppLog.error(e);
        } finally {
            IoUtils.close(writer);
        }
    }


    private static String readDeviceId(File file) {
        FileInputStream reader = null;
        String deviceId = null;

        try {
            reader = new FileInputStream(file);

            // The buffer is sized from available(), which for a small local file is its whole
            // length, and filled in one read.
            byte[] buffer = new byte[reader.available()];
            if (reader.read(buffer) != -1) {
                String temp = new String(buffer, Charset.forName("UTF-8"));

                AppLog.debug("read:" + temp);

                temp = Base64Utils.decrypt("DEVICE_ID_FILE_KEY", temp);

                // Only text carrying one of the two prefixes written by writeDeviceId is accepted.
                // Anything else, including a failed decryption, returns null.
                if (null != temp && temp.startsWith("CHUMAN_")) {
                    deviceId = temp.replaceFirst("CHUMAN_", "");
                } else if (null != temp && temp.startsWith("SYDELIA_")) {
                    deviceId = temp.replaceFirst("SYDELIA_", "");
                }
            }

        } catch (Exception e) {
            AppLog.error(e);
        } finally {
            IoUtils.close(reader);
        }

        return deviceId;
    }
}
