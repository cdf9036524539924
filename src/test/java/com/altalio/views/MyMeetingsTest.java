/*
 * Tests the owner's own meetings list and the flows that start from it: creating a meeting through
 * the place picker and the details form, editing one in the prefilled form, and cancelling one.
 * Before each test a user logs in against the stub backend shared by the class. openMyMeetings
 * builds MainActivity once per test, keeps its controller and opens the list through the drawer.
 * When a row or button starts another screen, the test stops the main screen, follows the started
 * intent and completes the form. It then checks the backend through myOnlyMeeting and restarts the
 * main screen to see the list reload.
 */
package com.altalio.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.altalio.R;
import com.altalio.TestSupport;
import com.altalio.databinding.FragmentAddMeetingBinding;
import com.altalio.databinding.FragmentMyMeetingsBinding;
import com.altalio.databinding.ItemMyMeetingBinding;
import com.altalio.entities.Coordinates;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.server.Backend;

@RunWith(RobolectricTestRunner.class)
public class MyMeetingsTest {

    private static Backend backend;
    /**
     * Token of the user logged in before each test; backend calls made with it act as that user.
     */
    private String token;
    /**
     * Kept so a test can stop the main screen while a child screen is open and restart it on
     * return, as the real lifecycle would.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestSupport.startBackend();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        backend.shutdown();
    }

    @Before
    public void logIn() {
        token = TestSupport.logIn(backend, "Ann");
    }

    /**
     * The activity is built only on first use within a test. The method waits until the model
     * stops reporting progress, so the rows are in place when it returns.
     */
    private FragmentMyMeetingsBinding openMyMeetings() throws InterruptedException {
        if (main == null)
            main = (controller = Robolectric.buildActivity(MainActivity.class).setup()).get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_my_meetings, 0);
        TestSupport.idle();
        FragmentMyMeetingsBinding binding = DataBindingUtil.getBinding(
                main.getSupportFragmentManager().findFragmentById(R.id.app_bar_main).getView());
        TestSupport.await(() -> !binding.getMyMeetingsVM().isProgress());
        return binding;
    }

    /**
     * Child 1 of the fragment root holds the empty-state view at index 0 and the list at index 1.
     */
    private static RecyclerView findList(ViewGroup group) {
        return (RecyclerView) ((ViewGroup) group.getChildAt(1)).getChildAt(1);
    }

    private static ItemMyMeetingBinding row(FragmentMyMeetingsBinding binding, int position) {
        RecyclerView list = findList((ViewGroup) binding.getRoot());
        return DataBindingUtil.getBinding(list.getChildAt(position));
    }

    /**
     * Takes the next intent the given activity started, checks its target class and builds that
     * screen from the same intent, so the intent's extras reach it.
     */
    private <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Asks the backend for only this user's meetings; exactly one must come back, or the assertion
     * fails before any field is read.
     */
    private JsonObject myOnlyMeeting() {
        JsonArray mine = backend.get(token, "meetings/?only_my=1").getAsJsonArray();
        assertEquals(1, mine.size());
        return mine.get(0).getAsJsonObject();
    }

    @Test
    public void createsMeetingFromEmptyListThroughPlaceAndDetails() throws Exception {
        FragmentMyMeetingsBinding myMeetings = openMyMeetings();
        View empty = ((ViewGroup) ((ViewGroup) myMeetings.getRoot()).getChildAt(1)).getChildAt(0);
        assertEquals(View.VISIBLE, empty.getVisibility());
        ((ViewGroup) empty).getChildAt(1).performClick();
        controller.pause().stop();

        AddMeetingActivity add = follow(main, AddMeetingActivity.class);
        FragmentAddMeetingBinding addBinding = DataBindingUtil.getBinding(
                ((ViewGroup) add.findViewById(android.R.id.content)).getChildAt(0));
        // The set-place button stays hidden until the model has a position; setting one directly
        // takes the place of picking on the map.
        View setPlace = ((ViewGroup) addBinding.mapview.getParent()).getChildAt(2);
        assertEquals(View.GONE, setPlace.getVisibility());
        addBinding.getAddVM().setPosition(new Coordinates(55.75, 37.61));
        TestSupport.idle();
        assertEquals(View.VISIBLE, setPlace.getVisibility());
        setPlace.performClick();
        // Confirming the place finishes the picker and starts the details form.
        assertTrue(add.isFinishing());

        SetMeetingActivity set = follow(add, SetMeetingActivity.class);
        Spinner category = set.findViewById(R.id.category);
        // Categories arrive from the backend, and the spinner holds four once they have loaded.
        TestSupport.await(() -> category.getCount() == 4);
        ((EditText) set.findViewById(R.id.title)).setText("Tennis");
        ((EditText) set.findViewById(R.id.description)).setText("Doubles");
        // Position 2 shows "Coffee" and is saved as category 3, as the asserts below show.
        category.setSelection(2);
        TestSupport.idle();
        assertEquals("Coffee", ((TextView) category.getSelectedView()).getText().toString());
        set.findViewById(R.id.save).performClick();
        TestSupport.await(set::isFinishing);

        JsonObject meeting = myOnlyMeeting();
        assertEquals("Tennis", meeting.get("title").getAsString());
        assertEquals("Doubles", meeting.get("description").getAsString());
        assertEquals(3, meeting.get("category").getAsInt());
        assertEquals(55.75, meeting.getAsJsonObject("coordinates").get("lat").getAsDouble(), 1e-6);
        assertEquals(37.61, meeting.getAsJsonObject("coordinates").get("lng").getAsDouble(), 1e-6);
        // The saved meeting has a date even though the test never enters one.
        assertFalse(meeting.get("meeting_date").isJsonNull());

        // Restarting the main screen reloads the list, so the empty state hides and the new row
        // appears.
        controller.restart().resume();
        TestSupport.await(() -> !myMeetings.getMyMeetingsVM().isProgress());
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals("Tennis", row(myMeetings, 0).title.getText().toString());
        assertEquals("Doubles", row(myMeetings, 0).desc.getText().toString());
    }

    @Test
    public void editsMeetingInTheFilledForm() throws Exception {
        backend.addMeeting(token, "Walk", "In the park", 2, 55.75, 37.61);
        FragmentMyMeetingsBinding myMeetings = openMyMeetings();
        // Clicking a row opens the details form directly, skipping the place picker.
        row(myMeetings, 0).getRoot().performClick();
        controller.pause().stop();

        SetMeetingActivity set = follow(main, SetMeetingActivity.class);
        Spinner category = set.findViewById(R.id.category);
        TestSupport.await(() -> category.getCount() == 4);
        EditText title = set.findViewById(R.id.title);
        assertEquals("Walk", title.getText().toString());
        assertEquals("In the park", ((EditText) set.findViewById(R.id.description)).getText().toString());
        // The form loads the saved values, and category 2 selects "Walk".
        assertEquals("Walk", ((TextView) category.getSelectedView()).getText().toString());
        title.setText("Long walk");
        set.findViewById(R.id.save).performClick();
        TestSupport.await(set::isFinishing);

        JsonObject meeting = myOnlyMeeting();
        assertEquals("Long walk", meeting.get("title").getAsString());
        // Only the title changed, so the category stays 2.
        assertEquals(2, meeting.get("category").getAsInt());

        controller.restart().resume();
        TestSupport.await(() -> !myMeetings.getMyMeetingsVM().isProgress());
        assertEquals("Long walk", row(myMeetings, 0).title.getText().toString());
    }

    @Test
    public void cancelDropsRowAndDeactivatesMeeting() throws Exception {
        int id = backend.addMeeting(token, "Cinema", "Late show", 4, 55.75, 37.61);
        FragmentMyMeetingsBinding myMeetings = openMyMeetings();
        // Cancel removes the item from the model's list, and idle then lets the RecyclerView lay
        // out, which brings its child count to 0.
        row(myMeetings, 0).cancelButton.performClick();
        TestSupport.await(() -> myMeetings.getMyMeetingsVM().items.isEmpty());
        TestSupport.idle();

        assertEquals(0, findList((ViewGroup) myMeetings.getRoot()).getChildCount());
        // The backend still returns the meeting, now marked inactive, and the only_my listing
        // leaves it out.
        assertFalse(backend.meeting(id).get("is_active").getAsBoolean());
        assertEquals(0, backend.get(token, "meetings/?only_my=1").getAsJsonArray().size());
    }
}
