/*
 * Retrofit interface for the profile endpoints. Every call returns an rx Single that emits one
 * response or an error, and relative paths resolve against the Retrofit base URL.
 * ProfileNetworkDataSource creates the implementation and unwraps the RestResponse envelopes of
 * the unread counts.
 */
package com.altalio.features.profile.data;

import com.altalio.entities.EditableUser;
import com.altalio.entities.PhotoAnswer;
import com.altalio.entities.RestResponse;
import com.altalio.entities.UnreadConfirms;
import com.altalio.entities.UnreadMessages;
import com.altalio.entities.User;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Url;

import rx.Single;

public interface ProfileApi {

    @GET("user-detail/")
    Single<User> getUser();

    /**
     * The EditableUser is serialized as the request body by whatever converter the Retrofit
     * instance uses.
     */
    @PUT("user-detail/")
    Single<Object> setUserData(@Body EditableUser user);

    /**
     * address fills the last path segment, and the photo travels as the raw request body.
     */
    @PUT("upload-photo/{address}")
    Single<PhotoAnswer> putPhoto(@Body RequestBody body, @Path("address") String address);

    /**
     * Both unread endpoints answer with a RestResponse envelope whose data holds the count object.
     */
    @GET("unread-confirms/")
    Single<RestResponse<UnreadConfirms>> getUnreadConfirms();

    @GET("total-unread/")
    Single<RestResponse<UnreadMessages>> getUnreadMessages();

    /**
     * Sent form-encoded, with the token in the field client_key.
     */
    @FormUrlEncoded
    @PUT("set-client-key/")
    Single<Object> sendToken(@Field("client_key") String token);

    @DELETE
    Single<Object> deletePhoto(@Url String photoUrl);

    @PUT
    Single<Object> setAvatar(@Url String photoUrl);
}
