/*
 * Adapts ProfileApi for the repositories in this package: it creates the API from a Retrofit
 * instance, turns a local file URI into an upload body, and strips the RestResponse envelope from
 * the unread counts. The calls are package-private, so only code in this package reaches the
 * network through it.
 */
package com.altalio.features.profile.data;

import com.altalio.entities.EditableUser;
import com.altalio.entities.PhotoAnswer;
import com.altalio.entities.RestResponse;
import com.altalio.entities.UnreadConfirms;
import com.altalio.entities.UnreadMessages;
import com.altalio.entities.User;

import java.io.File;
import java.net.URI;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Retrofit;

import rx.Single;

public class ProfileNetworkDataSource {

    private ProfileApi profileApi;

    public ProfileNetworkDataSource(Retrofit retrofit){
        // With a null Retrofit the constructor still succeeds, but profileApi stays null and any
        // later call throws NullPointerException.
        if(retrofit != null){
            profileApi = retrofit.create(ProfileApi.class);
        }
    }

    Single<User> getUser(){
        return profileApi.getUser();
    }

    Single<Object> setUserData(EditableUser editableUser){
        return profileApi.setUserData(editableUser);
    }

    Single<PhotoAnswer> putPhoto(URI uri, String address){
        // new File(URI) accepts only an absolute, hierarchical file: URI and throws
        // IllegalArgumentException otherwise; OkHttp reads the file when the request body is
        // written.
        File file = new File(uri);
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("image/*"), file);
        return profileApi.putPhoto(requestFile, address);
    }

    Single<UnreadConfirms> getUnreadConfirms(){
        // Callers receive the data object alone, without its envelope.
        return profileApi.getUnreadConfirms().map(RestResponse::getData);
    }

    Single<UnreadMessages> getUnreadMessages(){
        return profileApi.getUnreadMessages().map(RestResponse::getData);
    }

    Single<Object> sendKey(String key){
        return profileApi.sendToken(key);
    }

    Single<Object> deletePhoto(String url){
        return profileApi.deletePhoto(url);
    }

    Single<Object> setAvatar(String url){
        return profileApi.setAvatar(url);
    }
}
