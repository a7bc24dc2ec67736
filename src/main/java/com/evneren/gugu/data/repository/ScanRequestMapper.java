package com.evneren.gugu.data.repository;

import com.evneren.gugu.data.component.qiniu.model.UploadConfig;
import com.evneren.gugu.data.remote.api.AliService;
import com.evneren.lib.data.response.ResponseTransformer;

import java.util.Map;

import io.a.d.e;
import okhttp3.ab;

public final class ScanRequestMapper implements e {
    final AliModerationRepository repository;
    final UploadConfig config;
   final  ab body;

    public ScanRequestMapper(AliModerationRepository receiver, UploadConfig uploadConfig, ab abVar) {
        this.repository = receiver;
        this.config = uploadConfig;
        this.body = abVar;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        Map<String, String> headerMap = (Map<String, String>) obj;
        Object data = ((AliService) repository.api).uploadToAli(config != null ? config.filterUrl : "https://green.cn-shenzhen.aliyuncs.com/green/image/scan", headerMap, body).a(new ScanResponseTransformer(this)).a(new ResponseTransformer());
        return data;
    }
}
