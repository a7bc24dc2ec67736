/*
 * Returns its ResourcePackageInfo list as is. Packages whose isVrResource() is true are dropped
 * only when removeVrResources holds, and the constructor fixes it to false.
 */
package com.evneren.gugu.data.repository;

import com.evneren.gugu.data.model.menu.ResourcePackageInfo;

import io.reactivex.functions.Function;

import java.util.List;

public final class PackageListVrFilterAlt implements Function {
    final MenuRepository repository;
    // VR resource removal is switched off
    final boolean removeVrResources;

    public PackageListVrFilterAlt(MenuRepository repository) {
        this.repository = repository;
        this.removeVrResources = false;
    }

    @Override
    public final Object apply(Object o) throws Exception {
        List<ResourcePackageInfo> packageList = (List<ResourcePackageInfo>) o;
        if (removeVrResources) {
            // Iterating from the last index down means each removal only moves entries already
            // checked.
            for (int i = packageList.size() - 1; i >= 0; i--) {
                if (packageList.get(i).isVrResource()) {
                    packageList.remove(i);
                }
            }
        }

        return packageList;
    }
}
