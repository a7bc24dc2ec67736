/*
 * Returns its ResourcePackageInfo list as is. Packages whose isVrResource() is true are removed
 * only when removeVrResources is true, and the constructor sets it to false.
 */
package com.evneren.gugu.data.repository;

import com.evneren.gugu.data.model.menu.ResourcePackageInfo;

import io.reactivex.functions.Function;

import java.util.List;

public final class PackageListVrFilter implements Function {
    final MenuRepository repository;
    // VR resource removal is switched off
    final boolean removeVrResources;

    public PackageListVrFilter(MenuRepository repository) {
        this.repository = repository;
        this.removeVrResources = false;
    }

    @Override
    public final Object apply(Object o) throws Exception {
        List<ResourcePackageInfo> packageList = (List<ResourcePackageInfo>) o;
        if (removeVrResources) {
            // Walks backwards so that remove(i) never shifts an index still to be visited.
            for (int i = packageList.size() - 1; i >= 0; i--) {
                if (packageList.get(i).isVrResource()) {
                    packageList.remove(i);
                }
            }
        }

        return packageList;
    }
}
