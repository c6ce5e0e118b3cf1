/*
 * Each call builds a new OkHttp client and Retrofit instance, so callers should keep the returned
 * API rather than build one per request. Both entry points go through create and differ only in
 * the timeout.
 */
package com.example.appcenter.api

import android.content.Context
import com.example.appcenter.ui.AppUtils
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Builds the app-center API on the base URL of AppUtils.getBaseUrl: the screen gets the normal
 * timeouts, the inline widgets short ones.
 */
class RetrofitClient {

    /**
     * Allows 30 seconds each for connecting and reading.
     */
    fun createApiInterface(context: Context): AppCenterApi = create(context, 30)

    /**
     * Allows 5 seconds, so a slow server fails these calls quickly.
     */
    fun createShortTimeoutApiInterface(context: Context): AppCenterApi = create(context, 5)

    private fun create(context: Context, timeoutSeconds: Long): AppCenterApi {
        val client = OkHttpClient.Builder()
            .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
            .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
            .build()
        // Gson turns bodies into ModelAppCenter, and the coroutine adapter supplies the Deferred
        // that getAppInfo returns. Retrofit rejects a base URL without a trailing slash.
        return Retrofit.Builder()
            .baseUrl(AppUtils.getBaseUrl(context))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .build()
            .create(AppCenterApi::class.java)
    }
}
