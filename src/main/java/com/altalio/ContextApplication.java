/*
 * On start, the application registers itself with ContextUtill, initializes the VK SDK, builds the
 * object graph and reads the saved token from AuthDbDataSource. After that it keeps the session in
 * memory, and other code reads and replaces it through the getters and setters. Setting a non-null
 * user also replaces href with that user's own href.
 */
package com.altalio;

import android.app.Application;

import com.altalio.di.ObjectGraph;
import com.altalio.entities.User;
import com.altalio.features.auth.data.AuthDbDataSource;
import com.altalio.utils.ContextUtill;
import com.vk.sdk.VKSdk;

/**
 * Holds the session (token, current user and its href) and the object graph.
 */
public class ContextApplication extends Application {

    /**
     * Set after a login, so the main screen sends its requests again.
     */
    public static boolean needCreateRequest = false;

    private ObjectGraph objectGraph;
    private String token;
    private String href;
    private User user;

    @Override
    public void onCreate() {
        super.onCreate();
        ContextUtill.SetContextApplication(this);
        VKSdk.initialize(this);
        objectGraph = ObjectGraph.create(this);
        // The stored token is read only once, here; after this point it changes only through
        // setToken.
        token = new AuthDbDataSource(this).getToken();
    }

    public ObjectGraph getObjectGraph() {
        return objectGraph;
    }

    /**
     * The server's "host:port/", from the server_address setting.
     */
    public String getIp() {
        return getString(R.string.server_address);
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public User getCurrentUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
        // A null user clears the user but leaves the previous href in place.
        if (user != null)
            href = user.getHref();
    }
}
