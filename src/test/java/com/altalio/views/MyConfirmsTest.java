/*
 * Tests the requests screen, where a meeting owner approves or rejects requests to join, against a
 * stub backend shared by the class. openConfirms builds MainActivity once per test, switches to
 * the screen through the drawer and waits for its model to finish loading. row and rowChild then
 * reach into the list by child position, and status asks the backend, as a given user, how that
 * user's request stands. The tests approve and reject from the list, reopen it to see what
 * remains, and check both empty states.
 */
package com.altalio.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altalio.R;
import com.altalio.TestSupport;
import com.altalio.databinding.FragmentMyConfirmsBinding;
import com.altalio.databinding.ItemConfirmBinding;
import com.altalio.features.profile.ui.ProfileActivity;
import com.google.gson.JsonElement;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.Backend;

@RunWith(RobolectricTestRunner.class)
public class MyConfirmsTest {

    private static Backend backend;
    /**
     * JUnit creates a new instance for each test, so this starts null in each test, and later
     * openConfirms calls in the same test reuse the activity.
     */
    private MainActivity main;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestSupport.startBackend();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        backend.shutdown();
    }

    /**
     * Selecting the item again and waiting for progress to end gives a list loaded after earlier
     * changes, which the reopening step depends on.
     */
    private ViewGroup openConfirms() throws InterruptedException {
        if (main == null)
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_confirms, 0);
        TestSupport.idle();
        ViewGroup root = (ViewGroup) main.getSupportFragmentManager().findFragmentById(R.id.app_bar_main).getView();
        FragmentMyConfirmsBinding binding = DataBindingUtil.getBinding(root);
        TestSupport.await(() -> !binding.getConfirmsVM().isProgress());
        return root;
    }

    /**
     * The list is child 3 of the fragment's root. A position picks an attached child view, which
     * matches the adapter position only while every row is laid out, as with the few rows here.
     */
    private static ItemConfirmBinding row(ViewGroup confirms, int position) {
        return DataBindingUtil.getBinding(((RecyclerView) confirms.getChildAt(3)).getChildAt(position));
    }

    /**
     * Within the row's inner group, index 1 is the requester's name and index 2 the approve
     * control.
     */
    private static View rowChild(ItemConfirmBinding row, int index) {
        return ((ViewGroup) ((ViewGroup) row.getRoot()).getChildAt(0)).getChildAt(index);
    }

    /**
     * Lists meetings near 55.75, 37.61 as the given user and returns that user's status string for
     * the meeting, or null if the meeting isn't listed.
     */
    private static String status(String token, int meeting) {
        for (JsonElement found : backend.get(token, "meetings/?lat=55.75&lng=37.61").getAsJsonArray())
            if (found.getAsJsonObject().get("id").getAsInt() == meeting)
                return found.getAsJsonObject().get("status").getAsString();
        return null;
    }

    @Test
    public void approvesOneRequestAndRejectsTheOther() throws Exception {
        // The owner is the logged-in user, and three others ask to join in the order the rows are
        // expected.
        String owner = TestSupport.logIn(backend, "Ann");
        int meeting = backend.addMeeting(owner, "Tennis", "Doubles", 1, 55.75, 37.61);
        String bob = backend.addUser("Bob");
        String cat = backend.addUser("Cat");
        backend.requestJoin(bob, meeting);
        backend.requestJoin(cat, meeting);
        backend.requestJoin(backend.addUser("Dee"), meeting);

        ViewGroup confirms = openConfirms();
        RecyclerView list = (RecyclerView) confirms.getChildAt(3);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(3, list.getChildCount());
        ItemConfirmBinding bobRow = row(confirms, 0);
        assertEquals("Bob", ((TextView) rowChild(bobRow, 1)).getText().toString());
        assertEquals("Cat", ((TextView) rowChild(row(confirms, 1), 1)).getText().toString());
        assertEquals("Tennis", bobRow.getItem().getMeetingName());
        assertEquals("Doubles", bobRow.getItem().getMeetingDescription());

        bobRow.ava.performClick();
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(backend.get(bob, "user-detail/").getAsJsonObject().get("href").getAsString(),
                profile.getStringExtra("href"));

        // Approving removes the row and leaves the other requests awaiting.
        rowChild(bobRow, 2).performClick();
        TestSupport.await(() -> list.getChildCount() == 2);
        assertEquals("approved", status(bob, meeting));
        assertEquals("awaiting", status(cat, meeting));

        // After the approval the second requester is row 0, and button5 rejects that request.
        row(confirms, 0).button5.performClick();
        TestSupport.await(() -> list.getChildCount() == 1);
        assertEquals("dissaproved", status(cat, meeting));

        // Reopening lists only the request still awaiting, so requests already decided don't come
        // back.
        ViewGroup reopened = openConfirms();
        assertEquals(1, ((RecyclerView) reopened.getChildAt(3)).getChildCount());
        assertEquals("Dee", ((TextView) rowChild(row(reopened, 0), 1)).getText().toString());
    }

    @Test
    public void emptyStateOffersCreateMeetingOnlyWithoutMeetings() throws Exception {
        // A user with no meetings sees the create-meeting panel, child 1, and not the no-requests
        // text, child 2.
        String owner = TestSupport.logIn(backend, "Dan");
        ViewGroup confirms = openConfirms();
        View createMeeting = confirms.getChildAt(1);
        View noConfirms = confirms.getChildAt(2);
        assertEquals(View.VISIBLE, createMeeting.getVisibility());
        assertEquals(View.GONE, noConfirms.getVisibility());
        ((ViewGroup) createMeeting).getChildAt(0).performClick();
        assertEquals(AddMeetingActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Once the owner has a meeting with no requests, the text replaces the panel; await covers
        // the reload.
        backend.addMeeting(owner, "Coffee", "Morning", 3, 55.75, 37.61);
        confirms = openConfirms();
        View text = confirms.getChildAt(2);
        TestSupport.await(() -> text.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, confirms.getChildAt(1).getVisibility());
    }
}
