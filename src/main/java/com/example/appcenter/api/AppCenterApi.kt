package com.example.appcenter.api

import com.example.appcenter.retrofit.model.ModelAppCenter
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The app-center server: GET <base url><package name> answers that package's app center.
 */
interface AppCenterApi {
    @GET("{package}")
    fun getAppInfo(@Path("package") packageName: String): Deferred<Response<ModelAppCenter>>
}
