/*
 * Used by getHistoryPackages, it returns the list it gets; packages whose isVrResource() is true
 * are dropped only while removeVrResources is true, and the constructor sets it to false.
 */
package com.evneren.gugu.data.repository;

import com.evneren.gugu.data.model.menu.ResourcePackageInfo;

import io.reactivex.functions.Function;

import java.util.List;

final class ResourcePackageVrFilter implements Function {
    final MenuRepository repository;
    // VR resource removal is switched off
    final boolean removeVrResources;

    ResourcePackageVrFilter(MenuRepository repository) {
        this.repository = repository;
        this.removeVrResources = false;
    }

    @Override
    public final Object apply(Object o) throws Exception {
        List<ResourcePackageInfo> packageList = (List<ResourcePackageInfo>) o;
        if (removeVrResources) {
            // Going from the end keeps the indices of unvisited entries stable while removing.
            for (int i = packageList.size() - 1; i >= 0; i--) {
                if (packageList.get(i).isVrResource()) {
                    packageList.remove(i);
                }
            }
        }

        return packageList;
    }
}
