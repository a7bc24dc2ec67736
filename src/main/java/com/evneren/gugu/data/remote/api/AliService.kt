/*
 * Holds two Retrofit upload calls: one sends a JSON string to the app server and returns its raw
 * JSON reply, and the other posts a body to some other host.
 */
package com.evneren.gugu.data.remote.api

import com.google.gson.JsonElement
import com.evneren.gugu.data.model.ali.AliResponseWrapper
import com.evneren.lib.data.response.ResponseWrapper
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface AliService {

    @GET("?m=Api&c=App&a=ali_signature")
    fun getAliSignature(@Query("json") json: String): Observable<ResponseWrapper<JsonElement>>

    @POST
    fun uploadToAli(@Url url: String, @HeaderMap headers: Map<String, String>, @Body body: RequestBody): Observable<AliResponseWrapper>

}
