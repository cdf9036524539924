/*
 * Follows a meeting from the chats list into ChatActivity, then DetailMeetingActivity and
 * ProfileActivity, checking the intent passed at each step and the detail screen's list of
 * members. Each screen is built by Robolectric from the intent the previous screen started, and
 * asynchronous loads are awaited with TestSupport.await before anything is asserted. The second
 * test opens the detail screen directly, for a meeting Carl has not joined, and expects the load
 * to fail with a message and no members.
 */
package com.altalio.views;

import static com.altalio.TestSupport.await;
import static com.altalio.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.altalio.R;
import com.altalio.TestSupport;
import com.altalio.databinding.ActivityDetailMeetingBinding;
import com.altalio.databinding.FragmentChatsBinding;
import com.altalio.databinding.ItemUserBinding;
import com.altalio.features.chat.ui.ChatActivity;
import com.altalio.features.profile.ui.ProfileActivity;
import com.altalio.utils.ContextUtill;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.Backend;

@RunWith(RobolectricTestRunner.class)
public class DetailMeetingActivityTest {

    /**
     * One server for the whole class, started before the first test and stopped after the last.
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

    @Test
    public void chatOpensTheMeetingWithBothUsersAndAUserOpensTheirProfile() throws Exception {
        String owner = TestSupport.logIn(backend, "Ann");
        int meeting = backend.addMeeting(owner, "Tennis", "Court 3", 1, 55.75, 37.61);
        // Approving Bob gives the meeting two members, owner and requester.
        backend.approve(backend.requestJoin(backend.addUser("Bob"), meeting));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> ContextUtill.GetContextApplication().getCurrentUser() != null);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_chats, 0);
        idle();
        FragmentChatsBinding chats = DataBindingUtil.getBinding(
                main.getSupportFragmentManager().findFragmentById(R.id.app_bar_main).getView());
        // Ann owns one meeting, so exactly one chat item is expected before it is clicked.
        await(() -> chats.getChatVM().items.size() == 1);
        chats.getChatVM().items.get(0).click();

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Tapping the toolbar opens the detail screen, and the meeting id travels as a string
        // extra named "slug".
        chat.findViewById(R.id.toolbar).performClick();
        Intent detailIntent = shadowOf(chat).getNextStartedActivity();
        assertEquals(String.valueOf(meeting), detailIntent.getStringExtra("slug"));

        DetailMeetingActivity detail = Robolectric.buildActivity(DetailMeetingActivity.class, detailIntent).setup().get();
        ActivityDetailMeetingBinding binding = DataBindingUtil.getBinding(((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0));
        // Two members are expected, and the progress flag must be off once they have loaded.
        await(() -> binding.getDetailVM().items.size() == 2);
        assertFalse(binding.getDetailVM().isProgress());
        // The member grid is the third child of the layout's root; its rows are awaited separately
        // because the RecyclerView lays them out after its data arrives.
        RecyclerView grid = (RecyclerView) ((ViewGroup) binding.getRoot()).getChildAt(2);
        await(() -> grid.getChildCount() == 2);
        ItemUserBinding bob = DataBindingUtil.getBinding(grid.getChildAt(1));
        // The owner is listed first, then Bob.
        assertEquals("Ann", ((ItemUserBinding) DataBindingUtil.getBinding(grid.getChildAt(0))).name.getText().toString());
        assertEquals("Bob", bob.name.getText().toString());

        // Clicking Bob's row must start ProfileActivity, which then has to show his name.
        bob.getRoot().performClick();
        Intent profileIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profileIntent.getComponent().getClassName());
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, profileIntent).setup().get();
        await(() -> TestSupport.shows(profile, "Bob"));
    }

    @Test
    public void aFailedLoadStopsTheProgressAndShowsTheMessage() throws Exception {
        TestSupport.logIn(backend, "Carl");
        int meeting = backend.addMeeting(backend.addUser("Dan"), "Walk", "Park", 2, 55.75, 37.61);

        // Only the "slug" extra is set, skipping the chats screen entirely.
        Intent intent = new Intent().putExtra("slug", String.valueOf(meeting));
        DetailMeetingActivity detail = Robolectric.buildActivity(DetailMeetingActivity.class, intent).setup().get();
        ActivityDetailMeetingBinding binding = DataBindingUtil.getBinding(((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0));
        await(() -> TestSupport.shows(detail, "Failed to load data"));
        assertFalse(binding.getDetailVM().isProgress());
        // On failure the root's second child is hidden and the member list stays empty.
        assertEquals(View.GONE, ((ViewGroup) binding.getRoot()).getChildAt(1).getVisibility());
        assertEquals(0, binding.getDetailVM().items.size());
    }
}
