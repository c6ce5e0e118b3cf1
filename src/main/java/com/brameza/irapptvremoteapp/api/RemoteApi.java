/*
 * Declares the remote service's endpoints as Retrofit calls, resolved against the base URL set in
 * ApiClient. The POST methods send their arguments as form fields, and each one includes piece and
 * lock. The GET methods send query parameters instead, and fetchIptvCategories sends none. Each
 * method returns a Call that sends nothing until it is executed or enqueued, and Gson maps the
 * call's body onto the named response model.
 */
package com.brameza.irapptvremoteapp.api;

import com.brameza.irapptvremoteapp.aaKhichdi.model.CategoryListResponse;
import com.brameza.irapptvremoteapp.aaKhichdi.model.RemoteDataResponse;
import com.brameza.irapptvremoteapp.aaKhichdi.model.RemoteIssuseModel;
import com.brameza.irapptvremoteapp.aaKhichdi.model.RemoteListResponse;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.newmodels.getcategory.IPTVCategoryModel;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.newmodels.getcategorydata.ChannelData;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RemoteApi {
    /**
     * FormUrlEncoded makes Retrofit encode the Field arguments as a form body, and Retrofit
     * rejects such a method if it has no Field parameter.
     */
    @FormUrlEncoded
    @POST("getCategories")
    Call<CategoryListResponse> fetchCategories(@Field("piece") String piece,
                                               @Field("lock") String lock,
                                               @Field("language") String language);

    @FormUrlEncoded
    @POST("getRemote")
    Call<RemoteDataResponse> fetchRemote(@Field("piece") String piece,
                                         @Field("lock") String lock, @Field("category_id") int category_id);

    @FormUrlEncoded
    @POST("remote_issues")
    Call<RemoteIssuseModel> sendRemoteIssue(@Field("piece") String piece,
                                            @Field("lock") String lock,
                                            @Field("remote_data") String remote_data,
                                            @Field("description") String description,
                                            @Field("mobile") String mobileNo,
                                            @Field("email") String email);
    @GET("getIptvCategory")
    Call<IPTVCategoryModel> fetchIptvCategories();

    /**
     * Unlike the POST calls, this one sends lock in the query string, so it appears in the request
     * URL.
     */
    @GET("getIptvSubCategory")
    Call<ChannelData> fetchIptvSubCategories(@Query("category_id") int category_id,
                                             @Query("lock") String lock,
                                             @Query("type") String type);

    /**
     * Int arguments such as remote_id, position and remove_all travel as decimal text in the form
     * body. This call, fetchFavourites and removeFavourite all share the RemoteListResponse model.
     */
    @FormUrlEncoded
    @POST("favourite")
    Call<RemoteListResponse> addFavourite(@Field("piece") String piece,
                                          @Field("lock") String lock,
                                          @Field("remote_id") int remote_id,
                                          @Field("device_id") String device_id,
                                          @Field("position") int position,
                                          @Field("remove_all") int remove_all,
                                          @Field("remote_data") String remote_data,
                                          @Field("remote_name") String remote_name

    );

    @FormUrlEncoded
    @POST("favouriteList")
    Call<RemoteListResponse> fetchFavourites(@Field("piece") String piece,
                                             @Field("lock") String lock, @Field("device_id") String device_id
    );

    /**
     * The id is a String here, while addFavourite sends remote_id as an int; in a form body both
     * end up as text.
     */
    @FormUrlEncoded
    @POST("removeFavourite")
    Call<RemoteListResponse> removeFavourite(@Field("piece") String piece,
                                             @Field("lock") String lock, @Field("id") String id);


}
