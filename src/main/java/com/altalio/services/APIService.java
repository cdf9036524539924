/*
 * Builds one Retrofit client for the server at the application's address and maps each
 * IDataService call straight onto a matching endpoint. An OkHttp interceptor reads the session
 * token on every request, so logging in or out takes effect without rebuilding the client.
 * Responses are parsed by a single Gson with a fixed date format, which getGson also hands out.
 */
package com.altalio.services;

import com.altalio.entities.Chat;
import com.altalio.entities.Confirm;
import com.altalio.entities.Meeting;
import com.altalio.entities.MeetingType;
import com.altalio.entities.Message;
import com.altalio.entities.RestResponse;
import com.altalio.entities.User;
import com.altalio.utils.ContextUtill;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * IDataService over the REST server, signed with the session token.
 */
public class APIService implements IDataService {

    /**
     * Reads and writes dates as seconds-precision local time followed by a numeric zone offset
     * such as +0300.
     */
    private final Gson gson = new GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            .create();
    private final Api api;

    public APIService() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    // Read per request rather than captured when the client is built. With no
                    // token the request goes out unchanged; otherwise the raw token becomes the
                    // Authorization header.
                    String token = ContextUtill.GetContextApplication().getToken();
                    return chain.proceed(token == null ? chain.request()
                            : chain.request().newBuilder().header("Authorization", token).build());
                })
                .build();
        // The base URL is https plus whatever address the application holds, read once here;
        // relative paths such as chats/ resolve against it.
        api = new Retrofit.Builder()
                .baseUrl("https://" + ContextUtill.GetContextApplication().getIp())
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(Api.class);
    }

    @Override
    public Observable<User> getUser(String href) {
        // Passed through @Url, so an absolute href replaces the base URL and a relative one
        // resolves against it.
        return api.getUser(href);
    }

    @Override
    public Observable<List<Chat>> getChatList() {
        return api.getChatList();
    }

    @Override
    public Observable<List<Message>> getMessages(String id) {
        return api.getMessages(id);
    }

    @Override
    public Observable<Object> deleteChat(Integer id) {
        return api.deleteChat(id);
    }

    @Override
    public Observable<Object> muteChat(String id, Map<String, String> body) {
        return api.muteChat(id, body);
    }

    @Override
    public Observable<List<User>> getUsers(String slug) {
        return api.getUsers(slug);
    }

    @Override
    public Observable<RestResponse<List<MeetingType>>> getTypes() {
        return api.getTypes();
    }

    @Override
    public Observable<List<Confirm>> getConfirms() {
        return api.getConfirms();
    }

    @Override
    public Observable<Confirm> sendConfirm(Meeting meeting) {
        // Only the meeting's id is sent, as the form field meeting.
        return api.sendConfirm(meeting.getId());
    }

    @Override
    public Observable<Object> sendApprove(String id, String approved) {
        // Approve and reject hit the same PUT confirms/{id}/ and differ only in the form field
        // they send.
        return api.sendApprove(id, approved);
    }

    @Override
    public Observable<Object> sendReject(String id, String rejected) {
        return api.sendReject(id, rejected);
    }

    @Override
    public Observable<List<Meeting>> getLocalMeetingList(Map<String, String> parameters) {
        // Each map entry becomes one query parameter.
        return api.getMeetings(parameters);
    }

    @Override
    public Observable<Meeting> createMeeting(Meeting meeting) {
        return api.createMeeting(meeting);
    }

    @Override
    public Observable<Object> editMeeting(Meeting meeting, Integer id) {
        return api.editMeeting(meeting, id);
    }

    @Override
    public Gson getGson() {
        return gson;
    }

    /**
     * Retrofit's description of the endpoints; each Observable makes its request on subscription
     * and emits the parsed body once.
     */
    private interface Api {

        @GET
        Observable<User> getUser(@Url String href);

        @GET("chats/")
        Observable<List<Chat>> getChatList();

        @GET("chats/{id}/messages/")
        Observable<List<Message>> getMessages(@Path("id") String id);

        @DELETE("chats/{id}/")
        Observable<Object> deleteChat(@Path("id") Integer id);

        @PUT("chats/{id}/mute/")
        Observable<Object> muteChat(@Path("id") String id, @Body Map<String, String> body);

        @GET("chats/{id}/users/")
        Observable<List<User>> getUsers(@Path("id") String id);

        @GET("meeting-types/")
        Observable<RestResponse<List<MeetingType>>> getTypes();

        @GET("confirms/")
        Observable<List<Confirm>> getConfirms();

        @FormUrlEncoded
        @POST("confirms/")
        Observable<Confirm> sendConfirm(@Field("meeting") Integer meetingId);

        @FormUrlEncoded
        @PUT("confirms/{id}/")
        Observable<Object> sendApprove(@Path("id") String id, @Field("is_approved") String approved);

        @FormUrlEncoded
        @PUT("confirms/{id}/")
        Observable<Object> sendReject(@Path("id") String id, @Field("is_rejected") String rejected);

        @GET("meetings/")
        Observable<List<Meeting>> getMeetings(@QueryMap Map<String, String> parameters);

        @POST("meetings/")
        Observable<Meeting> createMeeting(@Body Meeting meeting);

        /**
         * The meeting goes as the JSON body and its id goes into the URL.
         */
        @PUT("meetings/{id}/")
        Observable<Object> editMeeting(@Body Meeting meeting, @Path("id") Integer id);
    }
}
