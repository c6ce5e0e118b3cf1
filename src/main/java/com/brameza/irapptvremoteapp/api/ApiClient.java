/*
 * Builds the Retrofit client that RemoteApi calls go through, with its base URL read from
 * NDKHelper when the class loads. The constructor always builds a fresh client and overwrites the
 * static retrofit field shared by all instances. buildRetrofit returns that shared instance and
 * builds one itself only when none exists yet.
 */
package com.brameza.irapptvremoteapp.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.NDKHelper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static final String BASE_URL = NDKHelper.getBaseUrlRemote();

    public static final String baseUrl = BASE_URL;

    private static Retrofit retrofit = null;
    RemoteApi api;

    public ApiClient() {

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // BODY level logs full request and response bodies, including the form fields that
        // RemoteApi sends.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder client = new OkHttpClient().newBuilder();
        client.addInterceptor(httpLoggingInterceptor);
        /*****************Set time out here */
        client.connectTimeout(5, TimeUnit.MINUTES);
        client.readTimeout(5, TimeUnit.MINUTES);
        client.writeTimeout(5, TimeUnit.MINUTES);
        // Lenient parsing lets Gson accept loosely formed JSON in responses.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        OkHttpClient okHttpClient = client.build();
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(baseUrl);
        builder.addConverterFactory(GsonConverterFactory.create(gson));

        builder.client(okHttpClient);

        retrofit = builder.build();
        this.api = retrofit.create(RemoteApi.class);

    }

    public Retrofit buildRetrofit() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder client = new OkHttpClient().newBuilder();
        client.addInterceptor(httpLoggingInterceptor);
        /*****************Set time out here */
        client.connectTimeout(5, TimeUnit.MINUTES);
        client.readTimeout(5, TimeUnit.MINUTES);
        client.writeTimeout(5, TimeUnit.MINUTES);
        OkHttpClient okHttpClient = client.build();


        // Once any ApiClient has been constructed, this branch is skipped and the lenient-Gson
        // instance from the constructor is returned. The OkHttp client built above is therefore
        // used only on this first-build path, and that path uses a default, non-lenient Gson.
        if (retrofit == null) {

            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(baseUrl);
            builder.client(okHttpClient);
            builder.addConverterFactory(GsonConverterFactory.create());
            retrofit = builder.build();
        }

        return retrofit;


    }

}
