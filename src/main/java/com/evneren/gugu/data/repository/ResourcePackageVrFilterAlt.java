/*
 * Used by getResourcePackages, it returns the list it receives; removal of packages whose
 * isVrResource() is true is guarded by removeVrResources, which the constructor sets to false.
 */
package com.evneren.gugu.data.repository;

import com.evneren.gugu.data.model.menu.ResourcePackageInfo;

import io.reactivex.functions.Function;

import java.util.List;

final class ResourcePackageVrFilterAlt implements Function {
    final MenuRepository repository;
    // VR resource removal is switched off
    final boolean removeVrResources;

    ResourcePackageVrFilterAlt(MenuRepository repository) {
        this.repository = repository;
        this.removeVrResources = false;
    }

    @Override
    public final Object apply(Object o) throws Exception {
        List<ResourcePackageInfo> packageList = (List<ResourcePackageInfo>) o;
        if (removeVrResources) {
            // The backward loop lets remove(i) run without skipping the entry that slides into
            // place.
            for (int i = packageList.size() - 1; i >= 0; i--) {
                if (packageList.get(i).isVrResource()) {
                    packageList.remove(i);
                }
            }
        }

        return packageList;
    }
}
