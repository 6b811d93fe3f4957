/*
 * Declares the Retrofit calls of the video service. Every method is a POST whose address comes
 * from its @Url argument rather than an annotation, so the caller picks the endpoint on each call.
 * Most send form-encoded fields, while the two updateProfile overloads send multipart parts, one
 * with an image part and one without. Each returns a Call that does nothing until the caller
 * enqueues or executes it.
 */
package com.dalterix.ringtone.chalisa.bhajan.songnew.api;

import java.util.Map;

import app.model.api.BaseResponse;
import app.model.api.CommentsResponse;
import app.model.api.LikeResponse;
import app.model.api.UserProfile;
import app.model.api.UserResponse;
import app.model.api.VideoCommentsResponse;
import app.model.api.VideoListResponse;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * The video web API; each call's address is one of App's endpoint names.
 */
public interface APIInterface {
    @FormUrlEncoded
    @POST
    Call<VideoListResponse> getVideoList(@Url String url, @Field("userid") String userId, @Field("type") String type, @Field("ids") String ids, @Field("actappid") String appId);

    @FormUrlEncoded
    @POST
    Call<UserResponse> signinsocialUser(@Url String url, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST
    Call<BaseResponse> updateCount(@Url String url, @Field("userid") String userId, @Field("videoid") String videoId, @Field("type") String type, @Field("value") String value);

    @FormUrlEncoded
    @POST
    Call<VideoCommentsResponse> getMessage(@Url String url, @Field("videoid") String videoId);

    @FormUrlEncoded
    @POST
    Call<LikeResponse> addMessage(@Url String url, @Field("userid") String userId, @Field("videoid") String videoId, @Field("message") String message);

    @FormUrlEncoded
    @POST
    Call<UserProfile> getLikeVideoDetails(@Url String url, @Field("userid") String userId);

    /**
     * The overload for when no new picture is sent.
     */
    @Multipart
    @POST
    Call<UserResponse> updateProfile(@Url String url, @Part("profilename") RequestBody profileName, @Part("mobileno") RequestBody mobileNo);

    @Multipart
    @POST
    Call<UserResponse> updateProfile(@Url String url, @Part MultipartBody.Part image, @Part("profilename") RequestBody profileName, @Part("mobileno") RequestBody mobileNo);

    @FormUrlEncoded
    @POST
    Call<BaseResponse> addSupportMessage(@Url String url, @Field("userid") String userId, @Field("message") String message, @Field("type") String type);

    @FormUrlEncoded
    @POST
    Call<CommentsResponse> getSupportList(@Url String url, @Field("userid") String userId);
}
