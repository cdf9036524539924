/*
 * Drives social-network login. Each go* method picks or reuses a SocialNetworkService bound to the
 * current top activity, and startLogin chains that provider's login result into its user info.
 * setUser sends the user to AuthRepository.createUser on an io thread, then on the main thread
 * stores the returned token with a "Token " prefix, logs the login and navigates to the main
 * screen. The loader starts before each attempt and finishes on refusal, error or completion.
 * Refusal and error dialogs go out through DialogPublisher, which the view reads via
 * dialogDataObservable.
 */
package com.altalio.features.auth.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.databinding.BaseObservable;
import android.support.v7.app.AppCompatActivity;

import com.crashlytics.android.Crashlytics;
import com.altalio.ContextApplication;
import com.altalio.R;
import com.altalio.entities.NewUser;
import com.altalio.features.auth.data.AuthRepository;
import com.altalio.features.auth.data.FBService;
import com.altalio.features.auth.data.GoogleSignService;
import com.altalio.features.auth.data.SocialNetworkService;
import com.altalio.features.auth.data.VkService;
import com.altalio.features.core.Analytics;
import com.altalio.features.core.ResourceManager;
import com.altalio.services.NavigationService;
import com.altalio.utils.ContextUtill;
import com.altalio.utils.dialogs.DialogData;
import com.altalio.utils.dialogs.DialogPublisher;
import com.altalio.viewModels.LoaderViewModel;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginViewModel extends BaseObservable {

    /**
     * Source of the dialogs that dialogDataObservable exposes; retry and the error path of setUser
     * publish into it.
     */
    private DialogPublisher dialogPublisher = new DialogPublisher();

    /**
     * Null until a go* method runs. It is replaced only when a different provider is chosen, so
     * onActivityResult reaches the provider whose flow is in progress.
     */
    private SocialNetworkService socialNetworkService;
    private AuthRepository authRepository;
    private ResourceManager resourceManager;
    public LoaderViewModel loaderViewModel;
    private NavigationService navigationService;
    private Analytics analytics;
    /**
     * The running login; a new one replaces it, so a provider tapped twice logs in once.
     */
    private Subscription loginSubscription;

    public LoginViewModel(Analytics analytics,
                          AuthRepository authRepository,
                          ResourceManager resourceManager,
                          NavigationService navigationService) {
        this.analytics = analytics;
        this.authRepository = authRepository;
        this.resourceManager = resourceManager;
        this.navigationService = navigationService;
        // The loader gets a no-op callback; only startLoading and finishLoading are used here.
        loaderViewModel = new LoaderViewModel(o -> {});
    }

    /**
     * Reuses an existing VkService on a repeat tap; otherwise builds one on the top context, which
     * must be an Activity or the cast throws.
     */
    public void goVk() {
        if (socialNetworkService instanceof VkService) {
            startLogin();
        } else {
            socialNetworkService = new VkService((Activity)ContextUtill.GetTopContext());
            startLogin();
        }
    }

    public void goFb() {
        if (socialNetworkService instanceof FBService) {
            startLogin();
        } else {
            socialNetworkService = new FBService((Activity)ContextUtill.GetTopContext());
            startLogin();
        }
    }

    /**
     * Same pattern as goVk, but here the top context must be an AppCompatActivity.
     */
    public void goGl() {
        if (socialNetworkService instanceof GoogleSignService) {
            startLogin();
        } else {
            socialNetworkService = new GoogleSignService((AppCompatActivity)ContextUtill.GetTopContext());
            startLogin();
        }
    }

    /**
     * A false login result ends the loader and shows the auth-needed dialog, then is filtered out,
     * so getUserInfo runs only after true. Example: getLogin emits false, retry runs and nothing
     * reaches setUser; it emits true, and getUserInfo's user goes on to createUser.
     */
    private void startLogin() {
        loaderViewModel.startLoading();
        setUser(socialNetworkService.getLogin()
                .doOnNext(aBoolean -> {
                   if (!aBoolean)
                       retry();
                })
                .filter(aBoolean -> aBoolean)
                .flatMap(aBoolean -> socialNetworkService.getUserInfo()));
    }

    public Observable<DialogData> dialogDataObservable() {
        return dialogPublisher.dialogDataObservable();
    }

    /**
     * Finishes the loader with true, the same flag as normal completion, and asks the user to
     * authenticate; startLogin calls it when the provider reports false.
     */
    public void retry() {
        loaderViewModel.finishLoading(true);
        dialogPublisher.showDialog(new DialogData()
                .withTitle(resourceManager.getString(R.string.title_auth))
                .withDesc(resourceManager.getString(R.string.string_need_auth)));
    }

    /**
     * Before any provider is chosen the result is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (socialNetworkService != null)
            socialNetworkService.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Takes any user stream, not only the one startLogin builds; unsubscribing the earlier
     * subscription drops a pending createUser result from a previous attempt.
     */
    public void setUser(Observable<NewUser> userNewUserObservable) {
        if (loginSubscription != null)
            loginSubscription.unsubscribe();
        loginSubscription = userNewUserObservable
                .flatMap(user -> authRepository.createUser(user)
                        .toObservable()
                        .subscribeOn(Schedulers.io()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> {
                    // The same "Token " + token string is stored in the application and passed to
                    // navigation; needCreateRequest is a static flag raised for other code to
                    // read.
                    ContextUtill.GetContextApplication().setToken("Token " + user.getToken());
                    ContextApplication.needCreateRequest = true;
                    analytics.logLogin(user.getHref());
                    navigationService.goMainFromLogin(user.getHref(), "Token " + user.getToken());
                },
                        throwable -> {
                    // Errors from the provider stream or from createUser all land here: loader
                    // stopped with false, the exception reported to Crashlytics and a generic
                    // error dialog shown.
                    loaderViewModel.finishLoading(false);
                    Crashlytics.logException(throwable);
                    dialogPublisher.showDialog(new DialogData()
                            .withTitle(resourceManager.getString(R.string.title_error))
                            .withDesc(resourceManager.getString(R.string.string_internal_error)));
                        }, () -> loaderViewModel.finishLoading(true));
    }

}
