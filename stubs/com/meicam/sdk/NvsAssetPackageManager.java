// Stand-in for the Meicam video engine SDK (com.meicam.sdk, not available): installs asset packages
// (filters, transitions, caption styles, stickers). A package's id is its file name up to the first
// dot and its version the number after it ("<uuid>.<version>.<ext>", version 1 when absent).
package com.meicam.sdk;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class NvsAssetPackageManager {
    public static final int ASSET_PACKAGE_MANAGER_ERROR_NO_ERROR = 0;
    public static final int ASSET_PACKAGE_MANAGER_ERROR_NAME = 1;
    public static final int ASSET_PACKAGE_MANAGER_ERROR_ALREADY_INSTALLED = 2;
    public static final int ASSET_PACKAGE_MANAGER_ERROR_IMPROPER_STATUS = 5;
    public static final int ASSET_PACKAGE_ASPECT_RATIO_ALL = 0x7fffffff;

    private final Map<String, Integer> installed = new HashMap<>();

    NvsAssetPackageManager() {
    }

    /**
     * Unlike the SDK, which opens and unpacks the package, this stub never reads the file: it only
     * checks that the file exists, ignores the license and the synchronous flag, and takes the id
     * and version from the file name.
     */
    public int installAssetPackage(String assetPackageFilePath, String licenseFilePath, int type, boolean synchronous, StringBuilder assetPackageId) {
        // "assets:/..." names a package bundled with the engine in the app's assets.
        if (assetPackageFilePath == null || !(assetPackageFilePath.startsWith("assets:/") || new File(assetPackageFilePath).isFile())) return ASSET_PACKAGE_MANAGER_ERROR_NAME;
        String id = packageId(assetPackageFilePath);
        if (assetPackageId != null) {
            assetPackageId.setLength(0);
            assetPackageId.append(id);
        }
        if (installed.containsKey(key(id, type))) return ASSET_PACKAGE_MANAGER_ERROR_ALREADY_INSTALLED;
        installed.put(key(id, type), getAssetPackageVersionFromAssetPackageFilePath(assetPackageFilePath));
        return ASSET_PACKAGE_MANAGER_ERROR_NO_ERROR;
    }

    public int upgradeAssetPackage(String assetPackageFilePath, String licenseFilePath, int type, boolean synchronous, StringBuilder assetPackageId) {
        if (assetPackageFilePath == null || !new File(assetPackageFilePath).isFile()) return ASSET_PACKAGE_MANAGER_ERROR_NAME;
        String id = packageId(assetPackageFilePath);
        if (!installed.containsKey(key(id, type))) return ASSET_PACKAGE_MANAGER_ERROR_IMPROPER_STATUS;
        if (assetPackageId != null) {
            assetPackageId.setLength(0);
            assetPackageId.append(id);
        }
        installed.put(key(id, type), getAssetPackageVersionFromAssetPackageFilePath(assetPackageFilePath));
        return ASSET_PACKAGE_MANAGER_ERROR_NO_ERROR;
    }

    public int getAssetPackageVersion(String assetPackageId, int type) {
        Integer version = installed.get(key(assetPackageId, type));
        return version == null ? 0 : version;
    }

    public int getAssetPackageVersionFromAssetPackageFilePath(String assetPackageFilePath) {
        String[] parts = new File(assetPackageFilePath).getName().split("\\.");
        if (parts.length >= 3) {
            try {
                return Integer.parseInt(parts[1]);
            } catch (NumberFormatException ignored) {
            }
        }
        return 1;
    }

    /**
     * Fixed value: any installed package reports every aspect ratio, whereas the SDK answers from
     * the package's own data.
     */
    public int getAssetPackageSupportedAspectRatio(String assetPackageId, int type) {
        return installed.containsKey(key(assetPackageId, type)) ? ASSET_PACKAGE_ASPECT_RATIO_ALL : 0;
    }

    private static String packageId(String path) {
        String name = new File(path).getName();
        int dot = name.indexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    private static String key(String id, int type) {
        return type + ":" + id;
    }
}
