/*
 * Loads pages of a resource package's resources. Each call requests 50 items for the given pid and
 * page, reads the "res_list" field as List<Resource>, and runs the result through the shared
 * response transformer.
 */
package com.evneren.gugu.data.repository;

import com.evneren.lib.data.response.ResponseTransformer;

import com.google.gson.reflect.TypeToken;
import com.evneren.gugu.data.model.menu.Resource;
import com.evneren.gugu.data.remote.api.ResourcePackageApi;
import com.evneren.lib.data.response.ApiService;

import io.reactivex.Observable;

import java.util.List;

public final class ResourceListRepository extends ApiService<ResourcePackageApi> {
    /**
     * The constructor is package-private, so only code in this package can create the repository.
     */
    ResourceListRepository(ResourcePackageApi api) {
        super(api);
    }

    public final Observable<List<Resource>> getResourceList(String pid, int page) {
        return api.getResourcePackageResList(pid, page, 50)
                .compose(ApiService.extractField("res_list", new TypeToken<List<Resource>>(){}))
                .compose(new ResponseTransformer());
    }
}
