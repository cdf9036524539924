/*
 * Login screen that binds the LoginViewModel from the app's object graph, registers itself as the
 * top context and shows the dialogs the view model emits until it is destroyed. Activity results
 * go straight to the view model, which handles them.
 */
package com.altalio.features.auth.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.altalio.R;
import com.altalio.databinding.ActivityLoginBinding;
import com.altalio.features.auth.viewmodel.LoginViewModel;
import com.altalio.utils.ContextUtill;
import com.altalio.utils.dialogs.DialogSubscriber;
import com.altalio.views.BaseActivity;

import rx.Subscription;

/**
 * Login screen: one button per social network, all handled by LoginViewModel.
 */
public class LoginActivity extends BaseActivity {

    private LoginViewModel loginViewModel;
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityLoginBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        // The view model casts the top context to the activity that runs the sign-in.
        ContextUtill.SetTopContext(this);
        loginViewModel = ContextUtill.GetContextApplication().getObjectGraph().getAuthComponent().getLoginViewModel();
        binding.setLoginVM(loginViewModel);
        // The subscription is kept so that onDestroy can end it; otherwise the stream would keep a
        // subscriber that shows dialogs on this destroyed activity.
        subscription = loginViewModel.dialogDataObservable().subscribe(DialogSubscriber.create(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after super, so the base handling runs first.
        loginViewModel.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        subscription.unsubscribe();
        super.onDestroy();
    }
}
