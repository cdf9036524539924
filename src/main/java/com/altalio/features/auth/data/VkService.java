/*
 * VK sign-in adapter behind SocialNetworkService. getLogin starts the SDK login and returns a
 * subject. onActivityResult stores the access token and emits true, or ends the subject with the
 * SDK's error message. getUserInfo then builds a NewUser from that token and, on subscription,
 * fetches the first name and a photo through a users request before emitting it.
 */
package com.altalio.features.auth.data;

import android.app.Activity;
import android.content.Intent;

import com.crashlytics.android.Crashlytics;
import com.altalio.entities.NewUser;
import com.altalio.utils.ContextUtill;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKApi;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.subjects.PublishSubject;

public class VkService implements SocialNetworkService {
    private Activity activity;
    /**
     * Scopes requested at login.
     */
    private static final String sMyScope[] = new String[]{"nohttps", "email"};

    private VKAccessToken vkAccessToken;
    private PublishSubject<Boolean> loginSubject = PublishSubject.create();


    public VkService(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Observable<Boolean> getLogin() {
        // A failed login ends its subject, so the next attempt gets a new one.
        if (loginSubject.hasThrowable())
            loginSubject = PublishSubject.create();
        // Login starts only when ContextUtill reports a top context; otherwise the subject is
        // returned but nothing starts a login that would make it emit.
        if (ContextUtill.GetTopContext() != null) {
            VKSdk.login(activity, sMyScope);
        }

        return loginSubject;
    }

    @Override
    public Observable<NewUser> getUserInfo() {
        NewUser user = new NewUser();
        // The stored token is read before subscription, so a successful onActivityResult must come
        // first; userId is parsed as a long.
        user.setExternalId(Long.valueOf(vkAccessToken.userId));
        user.setSocialSlug("vk");
        user.setToken(vkAccessToken.accessToken);
        user.setFirstName("  ");
        // The email is copied only when the SDK returned one.
        if (vkAccessToken.email != null)
            user.setMail(vkAccessToken.email);

        return Observable.create(new Observable.OnSubscribe<NewUser>() {
            @Override
            public void call(final Subscriber<? super NewUser> subscriber) {
                VKApi.users().get(VKParameters.from("fields", "photo_400_orig")).executeWithListener(new VKRequest.VKRequestListener() {
                    @Override
                    public void onComplete(VKResponse response) {
                        try {
                            // Only the first element of the response array is read.
                            JSONObject r = response.json.getJSONArray("response").getJSONObject(0);
                            user.setFirstName(r.getString("first_name"));
                            // A missing photo is only printed, so the user is still emitted with
                            // the first name alone.
                            try {
                                user.setImgDefault(r.getString("photo_400_orig"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            subscriber.onNext(user);
                        } catch (JSONException e) {
                            // A malformed response is sent to Crashlytics.
                            Crashlytics.logException(e);
                        }
                    }

                    @Override
                    public void onProgress(VKRequest.VKProgressType progressType, long bytesLoaded, long bytesTotal) {
                        super.onProgress(progressType, bytesLoaded, bytesTotal);
                    }

                    @Override
                    public void onError(VKError error) {
                        // A request error ends the stream with the SDK's HTTP error.
                        subscriber.onError(error.httpError);
                    }

                    @Override
                    public void attemptFailed(VKRequest request, int attemptNumber, int totalAttempts) {
                        subscriber.onError(new NullPointerException("attemptFailed"));
                    }
                });
            }
        });
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // The SDK decides whether this result belongs to its login; this method returns true for
        // every request.
        VKSdk.onActivityResult(requestCode, resultCode, data, new VKCallback<VKAccessToken>() {
            @Override
            public void onResult(VKAccessToken res) {
                vkAccessToken = res;
                // With no subscriber the emission is skipped, but the token is kept so that
                // getUserInfo still works.
                if (loginSubject.hasObservers())
                    loginSubject.onNext(true);
            }

            @Override
            public void onError(VKError error) {
                if (loginSubject.hasObservers())
                    loginSubject.onError(new Throwable(error.errorMessage));
            }
        });
        return true;
    }
}
