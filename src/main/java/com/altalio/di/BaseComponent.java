/*
 * Builds and holds the objects every feature shares, all from one application context: the session
 * store, the navigation service, REST clients and a profile repository made on first use. The
 * constructor is private, so create is the only way in; it fills the context, session store and
 * navigation, while the repository waits for its first request. Each call to getRetrofit or
 * getSignedRetrofit builds a new client for the https host given by the application's getIp. The
 * signed client reads the token from the shared session store on every request, so a token saved
 * or removed later applies to clients already built.
 */
package com.altalio.di;

import android.content.Context;

import com.altalio.features.auth.data.AuthDbDataSource;
import com.altalio.features.profile.data.ProfileNetworkDataSource;
import com.altalio.features.profile.data.ProfileRepository;
import com.altalio.features.profile.data.ProfileRepositoryImpl;
import com.altalio.services.NavigationService;
import com.altalio.utils.ContextUtill;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * What every feature shares: the context, the REST clients, the stored session and navigation.
 */
public class BaseComponent {
    private Context context;
    private AuthDbDataSource authDbDataSource;
    private NavigationService navigationService;
    private ProfileRepository profileRepository;

    private BaseComponent() {

    }

    public static BaseComponent create(Context context) {
        BaseComponent baseComponent = new BaseComponent();
        baseComponent.context = context;
        // This is the single session store that the signed client and the profile repository read,
        // so all of them see the same token.
        baseComponent.authDbDataSource = new AuthDbDataSource(context);
        baseComponent.navigationService = new NavigationService();
        return baseComponent;
    }

    public Context getContext() {
        return context;
    }

    public Retrofit getRetrofit() {
        // A plain client that never adds an Authorization header.
        return createRetrofit(new OkHttpClient());
    }

    /**
     * Sends the stored token, which already carries its "Token " prefix, with every request.
     */
    public Retrofit getSignedRetrofit() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    // Read per request, not when the client is built; with no token stored, the
                    // request goes out unchanged.
                    String token = authDbDataSource.getToken();
                    return chain.proceed(token == null ? chain.request()
                            : chain.request().newBuilder().header("Authorization", token).build());
                })
                .build();
        return createRetrofit(client);
    }

    private Retrofit createRetrofit(OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl("https://" + ContextUtill.GetContextApplication().getIp())
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public AuthDbDataSource getAuthDbDataSource() {
        return authDbDataSource;
    }

    public NavigationService getNavigationService() {
        return navigationService;
    }

    /**
     * One repository for every screen, so that each change it makes reaches every screen that
     * shows the user.
     */
    public ProfileRepository getProfileRepository() {
        // The first call builds the repository over a signed client; later calls return that same
        // instance.
        if (profileRepository == null)
            profileRepository = new ProfileRepositoryImpl(authDbDataSource, new ProfileNetworkDataSource(getSignedRetrofit()));
        return profileRepository;
    }
}
