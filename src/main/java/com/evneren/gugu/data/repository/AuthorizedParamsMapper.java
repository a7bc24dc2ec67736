/*
 * Replaces each incoming map with a request that signs the constructor's headerMap: the map is
 * serialized to JSON and sent for a signature. The reply's signature field is read as a String and
 * passed through ResponseTransformer. AuthorizationInjector then stores it in the incoming map.
 */
package com.evneren.gugu.data.repository;

import com.evneren.lib.json.JsonUtils;
import com.evneren.lib.data.response.ResponseTransformer;

import java.util.Map;

import io.reactivex.functions.Function;

public final class AuthorizedParamsMapper implements Function {
    final Map headerMap;
    final AliModerationRepository repository;

    public AuthorizedParamsMapper(AliModerationRepository receiver, Map map) {
        this.repository = receiver;
        this.headerMap = map;
    }

    // Signs the serialized parameters and puts the signature into the received map
    @Override
    public final Object apply(Object obj) throws Exception {
        Map response = (Map) obj;
        // The map serialized here is the constructor's, while the one that receives Authorization
        // is the incoming one.
        return this.repository.api.getAliSignature(JsonUtils.toJson(this.headerMap)).compose(AliModerationRepository.extractField("signature", new StringTypeToken(this.repository))).compose(new ResponseTransformer()).map(new AuthorizationInjector(this, response));
    }
}
