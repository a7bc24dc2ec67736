/*
 * Another Gson TypeToken subclass that captures List<ResourcePackageInfo>, so a package list can
 * be read as that generic type; it holds a MenuRepository reference.
 */
package com.evneren.gugu.data.repository;

import com.google.gson.reflect.TypeToken;
import com.evneren.gugu.data.model.menu.ResourcePackageInfo;

import java.util.List;

public final class ResourcePackageListTokenAlt extends TypeToken<List<ResourcePackageInfo>> {
    final MenuRepository repository;

    public ResourcePackageListTokenAlt(MenuRepository repository) {
        this.repository = repository;
    }
}
