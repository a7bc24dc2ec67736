/*
 * Takes the header map that AuthorizationInjector filled with Authorization and uploads the stored
 * request body to the scan endpoint with those headers. The target is config.filterUrl when an
 * UploadConfig was given and a fixed default URL otherwise. The reply goes through
 * ScanResponseTransformer and then ResponseTransformer.
 */
package com.evneren.gugu.data.repository;

import com.evneren.gugu.data.component.qiniu.model.UploadConfig;
import com.evneren.lib.data.response.ResponseTransformer;

import java.util.Map;

import io.reactivex.functions.Function;
import okhttp3.RequestBody;

public final class ScanRequestMapper implements Function {
    final AliModerationRepository repository;
    final UploadConfig config;
   final  RequestBody body;

    public ScanRequestMapper(AliModerationRepository receiver, UploadConfig uploadConfig, RequestBody abVar) {
        this.repository = receiver;
        this.config = uploadConfig;
        this.body = abVar;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        Map<String, String> headerMap = (Map<String, String>) obj;
        return repository.api.uploadToAli(config != null ? config.filterUrl : "https://green.cn-shenzhen.aliyuncs.com/green/image/scan", headerMap, body).compose(new ScanResponseTransformer(this)).compose(new ResponseTransformer());
    }
}
