/*
 * Drives the main screen's navigation drawer under Robolectric against a stub backend that all
 * tests in the class share. Each test seeds backend data, builds MainActivity, then reads the
 * drawer's header and menu through the helpers below, using await wherever the screen fills in
 * after background work. The tests cover the signed-in header with its unread counts and logout,
 * the login offers when no token is stored, and switching fragments from the menu along with
 * opening the drawer from the toolbar.
 */
package com.altalio.views;

import static com.altalio.TestSupport.await;
import static com.altalio.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.altalio.R;
import com.altalio.TestSupport;
import com.altalio.features.auth.data.AuthDbDataSource;
import com.altalio.features.auth.ui.LoginActivity;
import com.altalio.features.chat.ui.ChatsFragment;
import com.altalio.utils.ContextUtill;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.Backend;

@RunWith(RobolectricTestRunner.class)
public class MainDrawerTest {

    /**
     * Started once before the first test and shut down after the last, so every test in the class
     * talks to the same instance.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestSupport.startBackend();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        backend.shutdown();
    }

    /**
     * The header's child 0 is the signed-in panel, with the user's name as its own child 1, and
     * child 1 is the login panel; the tests rely on this view order.
     */
    private static ViewGroup header(MainActivity activity) {
        return (ViewGroup) ((NavigationView) activity.findViewById(R.id.nav_view)).getHeaderView(0);
    }

    private static Menu drawer(MainActivity activity) {
        return ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
    }

    /**
     * A title carries its count after two spaces, for example "Chats  2"; after logout the bare
     * title comes back.
     */
    private static String title(MainActivity activity, int itemId) {
        return drawer(activity).findItem(itemId).getTitle().toString();
    }

    @Test
    public void signedInHeaderShowsTheUserAndTheServersUnreadCounts() throws Exception {
        // Expected counts: the approved member's two messages make Chats show 2, and only the
        // still-pending join request counts toward Requests, so the approved request does not
        // raise it above 1.
        String ann = TestSupport.logIn(backend, "Ann");
        String bob = backend.addUser("Bob");
        int meeting = backend.addMeeting(ann, "Tennis", "Court 3", 1, 55.75, 37.61);
        backend.approve(backend.requestJoin(bob, meeting));
        backend.requestJoin(backend.addUser("Carl"), meeting);
        backend.addMessage(bob, meeting, "hi");
        backend.addMessage(bob, meeting, "are you there?");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView name = (TextView) ((ViewGroup) header(activity).getChildAt(0)).getChildAt(1);
        // The user loads after setup returns, so the test waits for the name before it checks the
        // panels' visibility.
        await(() -> "Ann".equals(name.getText().toString()));
        assertEquals(View.VISIBLE, header(activity).getChildAt(0).getVisibility());
        assertEquals(View.GONE, header(activity).getChildAt(1).getVisibility());
        await(() -> title(activity, R.id.nav_chats).equals("Chats  2"));
        assertEquals("Requests  1", title(activity, R.id.nav_confirms));

        // Logout goes through the menu action, and idle lets its work finish before the stored
        // token is read back.
        drawer(activity).performIdentifierAction(R.id.nav_logout, 0);
        idle();
        assertNull(new AuthDbDataSource(activity).getToken());
        await(() -> header(activity).getChildAt(1).getVisibility() == View.VISIBLE);
        await(() -> title(activity, R.id.nav_chats).equals("Chats"));
        assertEquals("Requests", title(activity, R.id.nav_confirms));
    }

    @Test
    public void withoutATokenTheHeaderAndTheChatsItemOfferLogin() {
        // No login happens here, so the activity starts without a token.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        View login = header(activity).getChildAt(1);
        assertEquals(View.VISIBLE, login.getVisibility());
        login.performClick();
        // shadowOf records the started intent without running LoginActivity, so the test only
        // checks its target class.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        drawer(activity).performIdentifierAction(R.id.nav_chats, 0);
        idle();
        // The Chats item also redirects to login instead of switching screens, so MapFragment, the
        // screen MainActivity opens on, stays in the container.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.app_bar_main) instanceof MapFragment);
    }

    @Test
    public void drawerItemsOpenTheirFragmentsAndTheToolbarIconOpensTheDrawer() throws Exception {
        TestSupport.logIn(backend, "Ann");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without a current user the Chats item opens login rather than its fragment, as the
        // previous test shows, so the loop must wait for the user first.
        await(() -> ContextUtill.GetContextApplication().getCurrentUser() != null);
        int[] items = {R.id.nav_my_meetings, R.id.nav_confirms, R.id.nav_chats, R.id.nav_map};
        Class<?>[] fragments = {MyMeetingsFragment.class, MyConfirmsFragment.class, ChatsFragment.class, MapFragment.class};
        // Each menu action replaces the fragment in app_bar_main; the map comes last, so the loop
        // ends back on the first screen.
        for (int i = 0; i < items.length; i++) {
            drawer(activity).performIdentifierAction(items[i], 0);
            idle();
            assertEquals(fragments[i], activity.getSupportFragmentManager().findFragmentById(R.id.app_bar_main).getClass());
        }

        DrawerLayout drawerLayout = activity.findViewById(R.id.drawer_layout);
        android.support.v7.widget.Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The navigation toggle is the toolbar's ImageButton child; clicking every ImageButton
        // avoids depending on its index.
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton)
                toolbar.getChildAt(i).performClick();
        // Nothing draws here, so the test runs the drawer's slide as drawing would.
        await(() -> {
            drawerLayout.computeScroll();
            return drawerLayout.isDrawerOpen(GravityCompat.START);
        });
    }
}
