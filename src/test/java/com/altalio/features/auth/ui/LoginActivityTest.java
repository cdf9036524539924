/*
 * Drives the login screen end to end under Robolectric. The drawer header opens the screen, a
 * provider button starts that provider's sign-in activity, and the test hands back the result that
 * activity would return. Each test gets its own backend, and RxJavaHooks makes the io scheduler
 * run in place. tearDown resets the hooks before shutting the backend down, so later tests get the
 * real schedulers back. Outcomes are checked through the stored token, the dialogs shown, the
 * backend's user and the screens started.
 */
package com.altalio.features.auth.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Binder;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.ViewGroup;

import com.altalio.R;
import com.altalio.TestSupport;
import com.altalio.databinding.ActivityLoginBinding;
import com.altalio.databinding.NavHeaderMainBinding;
import com.altalio.features.auth.data.AuthDbDataSource;
import com.altalio.features.auth.data.GoogleSignService;
import com.altalio.utils.ContextUtill;
import com.altalio.views.MainActivity;
import com.facebook.FacebookActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.Status;
import com.vk.sdk.VKServiceActivity;
import com.vk.sdk.api.VKError;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import stubs.server.Backend;

/**
 * Google Play services are taken as present for API clients (the maps' own check still fails, as
 * their code can't load here): the availability check passes and the sign-in service binds. The
 * io scheduler runs in place, so the view model listens for the sign-in result by the time the
 * test hands it in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LoginActivityTest.PlayServicesPresent.class)
public class LoginActivityTest {

    @Implements(GoogleApiAvailabilityLight.class)
    public static class PlayServicesPresent {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
            return ConnectionResult.SUCCESS;
        }
    }

    /**
     * Each test gets a new backend, because one test shuts its backend down partway through.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
        // Makes bindService to this component succeed with a plain Binder, so the sign-in service
        // connection completes.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.google.android.gms", "SignInService"), new Binder());
        // Until RxJavaHooks.reset, every io subscription runs on the calling thread.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
    }

    @After
    public void tearDown() throws Exception {
        RxJavaHooks.reset();
        backend.shutdown();
    }

    /** From the drawer header's login to the Google button; returns the login screen. */
    private LoginActivity pressGoogle() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView nav = main.findViewById(R.id.nav_view);
        click(nav.getHeaderView(0), main.getString(R.string.string_login));
        // The login screen is built from the intent that the drawer header started, so it opens
        // with the extras a user's tap would give it.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, started(LoginActivity.class)).setup().get();
        // The sign-in activity that this tap starts for a result stays queued until signInResult
        // takes it.
        click(activity.getWindow().getDecorView(), activity.getString(R.string.login_google));
        return activity;
    }

    /** The latest started intent for the screen, or null; the started intents are used up. */
    private static Intent started(Class<?> screen) {
        // Drains the application's started-activity queue until a match is found. Intents for
        // other screens met along the way are consumed and lost, so a later call cannot find them.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName()))
                return intent;
        return null;
    }

    private static void click(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Collects views whose text contains the string (case-insensitive). The first hit is used.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View view = found.get(0);
        // The text may sit in a child label, so the loop walks up to the nearest ancestor that has
        // a click listener, as a real tap would reach it.
        while (!view.hasOnClickListeners())
            view = (View) view.getParent();
        view.performClick();
    }

    /** Hands in the sign-in activity's result as Google's sign-in screen does. */
    private static void signInResult(Activity activity, int resultCode, Intent data) {
        // Takes the next activity started for a result and checks that it is the Google sign-in
        // request before delivering the result to it.
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GoogleSignService.OUR_REQUEST_CODE, signIn.requestCode);
        shadowOf(activity).receiveResult(signIn.intent, resultCode, data);
    }

    private static Intent account(String id, String name) throws Exception {
        // Builds the account from its JSON form. An expiry of Long.MAX_VALUE means it never counts
        // as expired. The display name becomes the created user's first name, as the first test
        // checks.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"" + id + "\",\"displayName\":\"" + name
                + "\",\"email\":\"ann@example.com\",\"expirationTime\":\"" + Long.MAX_VALUE
                + "\",\"grantedScopes\":[],\"obfuscatedIdentifier\":\"x\"}");
        // Puts the account and a success status into the result extras, as the sign-in screen
        // would.
        return new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
    }

    private static void assertDialog(int title, int message) {
        // Only the most recent dialog is checked; its title and message must equal the given
        // string resources.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(ContextUtill.getString(title), shadowOf(dialog).getTitle().toString());
        assertEquals(ContextUtill.getString(message), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void googleSignInCreatesTheUserStoresItsTokenAndReturnsToMainAuthorized() throws Exception {
        LoginActivity login = pressGoogle();
        signInResult(login, Activity.RESULT_OK, account("g-1077", "Ann"));
        // The network call runs in place, but the login screen finishes only after the looper
        // runs, so the test awaits it.
        TestSupport.await(login::isFinishing);

        String token = new AuthDbDataSource(login).getToken();
        assertTrue(token.startsWith("Token "));
        // The stored token without its prefix is the new user's backend token, and the server has
        // Ann as that user's first name.
        assertEquals("Ann", backend.get(token.substring("Token ".length()), "user-detail/").getAsJsonObject()
                .get("first_name").getAsString());
        // Builds the main screen from the intent the login screen started, as the app would return
        // to it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started(MainActivity.class)).setup().get();
        NavHeaderMainBinding header = DataBindingUtil.getBinding(((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0));
        // The header's view model loads the current user asynchronously. The test waits for the
        // name before checking the authorized flag.
        TestSupport.await(() -> "Ann".equals(header.getMainVM().getName()));
        assertTrue(header.getMainVM().isAuthorized());
    }

    @Test
    public void cancelledSignInAsksToLogIn() throws Exception {
        LoginActivity login = pressGoogle();
        // A cancelled result carries only a SIGN_IN_CANCELLED status and no account.
        signInResult(login, Activity.RESULT_CANCELED, new Intent().putExtra("googleSignInStatus", new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED)));
        TestSupport.idle();
        // A cancel ends with the need-auth dialog and no token stored.
        assertDialog(R.string.title_auth, R.string.string_need_auth);
        assertNull(new AuthDbDataSource(login).getToken());
    }

    @Test
    public void failedCreateUserShowsTheInternalError() throws Exception {
        LoginActivity login = pressGoogle();
        // Shutting the backend down before the result is handed in makes the create-user request
        // fail.
        backend.shutdown();
        signInResult(login, Activity.RESULT_OK, account("g-1078", "Bob"));
        TestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertDialog(R.string.title_error, R.string.string_internal_error);
        // The login layout's binding is reached through the content view's first child.
        ActivityLoginBinding binding = DataBindingUtil.getBinding(((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0));
        assertTrue(binding.getLoginVM().loaderViewModel.isError());
        assertNull(new AuthDbDataSource(login).getToken());
        // No main-screen intent was started, so the failed login leaves the user on the login
        // screen.
        assertNull(started(MainActivity.class));
    }

    @Test
    public void vkAndFacebookButtonsOpenTheirProvidersSignIn() {
        // Built directly, without the drawer, because only the intents it starts matter here.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.getWindow().getDecorView(), login.getString(R.string.login_vk));
        assertEquals(VKServiceActivity.class.getName(),
                shadowOf(login).getNextStartedActivityForResult().intent.getComponent().getClassName());
        click(login.getWindow().getDecorView(), login.getString(R.string.login_facebook));
        assertEquals(FacebookActivity.class.getName(),
                shadowOf(login).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void googleTappedTwiceLogsInOnce() throws Exception {
        LoginActivity login = pressGoogle();
        // A second Google tap comes before any result. The single result handed in must still lead
        // to exactly one main-screen start.
        click(login.getWindow().getDecorView(), login.getString(R.string.login_google));
        signInResult(login, Activity.RESULT_OK, account("g-1079", "Cy"));
        TestSupport.await(login::isFinishing);
        TestSupport.idle();
        // The first started call consumes the main-screen intent. The second finds none, which
        // shows it was started only once.
        assertEquals(MainActivity.class.getName(), started(MainActivity.class).getComponent().getClassName());
        assertNull(started(MainActivity.class));
    }

    @Test
    public void afterAFailedVkLoginTheNextTapStartsANewOne() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.getWindow().getDecorView(), login.getString(R.string.login_vk));
        // The VK screen hands back its error as an id registered with the SDK.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED,
                new Intent().putExtra("vk_extra_error_id", new VKError(VKError.VK_CANCELED).registerObject()));
        // Runs the posted handling of the VK error, which shows the error dialog.
        TestSupport.idle();
        assertDialog(R.string.title_error, R.string.string_internal_error);
        // Keeps the error dialog, so the test can show that the next tap raises no new one.
        AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();

        // A second tap must start the VK screen again rather than stay blocked by the failed
        // attempt.
        click(login.getWindow().getDecorView(), login.getString(R.string.login_vk));
        TestSupport.idle();
        assertEquals(VKServiceActivity.class.getName(),
                shadowOf(login).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // The same dialog object is still the latest, so no new error dialog appeared.
        assertSame(failed, ShadowAlertDialog.getLatestAlertDialog());
    }
}
