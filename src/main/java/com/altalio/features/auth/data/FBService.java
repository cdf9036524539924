/*
 * Facebook sign-in adapter behind SocialNetworkService. getLogin initialises the SDK and creates
 * the CallbackManager, and on subscription it registers a login callback and starts a
 * read-permission login. The host activity must pass its results to onActivityResult, which relies
 * on the manager that getLogin made. After getLogin emits true, getUserInfo builds a NewUser from
 * the current access token and fills in the name, email and picture from an asynchronous Graph
 * request.
 */
package com.altalio.features.auth.data;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.altalio.entities.NewUser;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

public class FBService implements SocialNetworkService {
    private final String TAG = getClass().getSimpleName();
    private static final String PATH_ME = "";
    private Activity activity;
    private CallbackManager mCallbackManager;
    private AccessToken token;

    public FBService(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns whether the SDK handled this result; mCallbackManager exists only after getLogin
        // has run.
        return mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Observable<Boolean> getLogin() {
        // Initialisation and the new manager happen when getLogin is called, not when it is
        // subscribed to, so onActivityResult can forward to the manager as soon as the login
        // screen returns.
        FacebookSdk.sdkInitialize(activity.getApplicationContext());
        mCallbackManager = CallbackManager.Factory.create();
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // Each subscription registers a callback and starts a login. Success stores the
                // token and emits true, cancel emits false, and an SDK error ends the stream with
                // that exception. onCompleted is never sent.
                LoginManager.getInstance().registerCallback(mCallbackManager,
                        new FacebookCallback<LoginResult>() {
                            @Override
                            public void onSuccess(LoginResult loginResult) {
                                token = loginResult.getAccessToken();
                                subscriber.onNext(true);
                            }

                            @Override
                            public void onCancel() {
                                subscriber.onNext(false);

                            }

                            @Override
                            public void onError(FacebookException exception) {
                                subscriber.onError(exception);
                            }
                        });

                LoginManager manager = LoginManager.getInstance();
                // Requests the public profile and email; the result comes back through the
                // activity's onActivityResult.
                manager.logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));

            }
        });

    }

    @Override
    public Observable<NewUser> getUserInfo() {
        // The token is read when getUserInfo is called, not on subscription, so a login must
        // already have finished and left a current token.
        AccessToken token = AccessToken.getCurrentAccessToken();

        return Observable.create(new Observable.OnSubscribe<NewUser>() {
            @Override
            public void call(Subscriber<? super NewUser> subscriber) {
                NewUser user = new NewUser();
                user.setSocialSlug("fb");
                user.setToken(token.getToken());
                // The Facebook user id string is parsed as a long, so a non-numeric id throws
                // NumberFormatException.
                user.setExternalId(Long.parseLong(token.getUserId()));
                user.setFirstName("  ");
                GraphRequest request = GraphRequest.newGraphPathRequest(
                        token,
                        AccessToken.getCurrentAccessToken().getUserId(),
                        new GraphRequest.Callback() {
                            @Override
                            public void onCompleted(GraphResponse response) {
                                try {
                                    if (response.getError() == null) {
                                        // A missing name, email or picture.data raises
                                        // JSONException and ends the stream with that error, while
                                        // a missing url only gives an empty string through
                                        // optString.
                                        JSONObject object = new JSONObject(response.getRawResponse().toString());
                                        JSONObject data = object.getJSONObject("picture").getJSONObject("data");
                                        String name = object.getString("name");
                                        String imgUrl = data.optString("url");
                                        String email = object.getString("email");

                                        user.setFirstName(name);
                                        user.setImgDefault(imgUrl);
                                        user.setMail(email);
                                        subscriber.onNext(user);
                                    } else {

                                        // Every Graph error becomes one Throwable with the message
                                        // err_login.
                                        subscriber.onError(new Throwable("err_login"));
                                    }

                                } catch (JSONException e) {
                                    subscriber.onError(e);
                                }
                            }
                        });

                Bundle parameters = new Bundle();
                // Asks for exactly the fields that onCompleted reads: id, name, email and a large
                // picture.
                parameters.putString("fields", "id,name,email,picture.type(large)");

                request.setParameters(parameters);
                // The request is asynchronous, so the subscriber hears back later from the
                // callback; the user is emitted at most once and onCompleted is never sent.
                request.executeAsync();
            }
        });


    }

}
