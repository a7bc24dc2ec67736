/*
 * A Gson TypeToken subclass that captures List<ResourcePackageInfo> for deserializing a package
 * list into that generic type; it keeps a MenuRepository reference.
 */
package com.evneren.gugu.data.repository;

import com.google.gson.reflect.TypeToken;
import com.evneren.gugu.data.model.menu.ResourcePackageInfo;

import java.util.List;

public final class ResourcePackageListToken extends TypeToken<List<ResourcePackageInfo>> {
    final MenuRepository repository;

    public ResourcePackageListToken(MenuRepository repository) {
        this.repository = repository;
    }
}
