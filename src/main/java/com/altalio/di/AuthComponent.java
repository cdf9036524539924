/*
 * Builds the login screen's dependencies on demand from a shared BaseComponent. create keeps the
 * base component and reads its context once. Each getLoginViewModel call then wires a fresh
 * repository, analytics, resource manager and the base's navigation service into a new
 * LoginViewModel. Nothing is cached here, so two calls give two independent view models and
 * repositories.
 */
package com.altalio.di;

import android.content.Context;

import com.altalio.features.auth.data.AuthNetworkDataSource;
import com.altalio.features.auth.data.AuthRepository;
import com.altalio.features.auth.data.AuthRepositoryImpl;
import com.altalio.features.auth.viewmodel.LoginViewModel;
import com.altalio.features.core.AnalyticsImpl;
import com.altalio.features.core.ResourceManagerImpl;

public class AuthComponent {
    private BaseComponent baseComponent;
    private Context context;

    private AuthComponent(){

    }

    /**
     * The constructor is private, so this factory is the only way to build one; the context it
     * stores is reused by every view model built later.
     */
    public static AuthComponent create (BaseComponent baseComponent){
        AuthComponent authComponent = new AuthComponent();
        authComponent.baseComponent = baseComponent;
        authComponent.context = baseComponent.getContext();
        return authComponent;
    }

    private AuthRepository getAuthRepository(){
        // The plain Retrofit from the base component is used here, not the signed one that
        // ChatComponent uses.
        AuthNetworkDataSource authNetworkDataSource = new AuthNetworkDataSource(baseComponent.getRetrofit());
        AuthRepository authRepository = new AuthRepositoryImpl(authNetworkDataSource,baseComponent.getAuthDbDataSource());
        return authRepository;
    }

    public LoginViewModel getLoginViewModel(){
        LoginViewModel loginViewModel = new LoginViewModel(new AnalyticsImpl(context), getAuthRepository(),
                new ResourceManagerImpl(context), baseComponent.getNavigationService());
        return loginViewModel;
    }

}
