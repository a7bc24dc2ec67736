/*
 * A Gson TypeToken subclass that captures List<ResourceInfoAtom>, so listScenePackage can
 * deserialize its "list" field into that generic type.
 */
package com.evneren.gugu.data.repository;

import com.google.gson.reflect.TypeToken;
import com.evneren.gugu.data.model.menu.ResourceInfoAtom;

import java.util.List;

public final class ResourceInfoAtomListToken extends TypeToken<List<ResourceInfoAtom>> {
    final MenuRepository repository;

    public ResourceInfoAtomListToken(MenuRepository repository) {
        this.repository = repository;
    }
}
