/*
 * Declares the Retrofit calls that RequestManager uses. Each call takes its url through @Url, so a
 * relative path resolves against the base url and a full url is used as it is. Each returns the
 * raw ResponseBody, and the caller does the parsing. postForm encodes a map as form fields, and
 * upload adds text parts to the file parts. download is streamed, so its body is read as it
 * arrives.
 */
package com.dalrofen.www.app.http;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {

    @POST
    Call<ResponseBody> postBody(@HeaderMap Map<String, String> headers, @Url String url, @Body RequestBody body);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> postForm(@HeaderMap Map<String, String> headers, @Url String url, @FieldMap Map<String, String> fieldMap);

    @GET
    Call<ResponseBody> get(@HeaderMap Map<String, String> headers, @Url String url);

    @Streaming
    @GET
    Call<ResponseBody> download(@Url String url);

    @Multipart
    @POST
    Call<ResponseBody> upload(@HeaderMap Map<String, String> headers, @Url String url, @Part List<MultipartBody.Part> parts, @PartMap Map<String, RequestBody> fileMap);

}
