package com.altalio.views;

import static com.altalio.TestSupport.await;
import static com.altalio.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;

import com.altalio.BR;
import com.altalio.R;
import com.altalio.TestSupport;
import com.altalio.databinding.FragmentMapBinding;
import com.altalio.features.chat.ui.ChatActivity;
import com.altalio.features.profile.ui.ProfileActivity;
import com.altalio.viewModels.MapViewModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.concurrent.atomic.AtomicBoolean;

import stubs.server.Backend;

@RunWith(RobolectricTestRunner.class)
public class MapFragmentTest {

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
     * The device grants fine location and its GPS knows the fix, or (null) has none yet.
     */
    static MainActivity launch(Location lastKnown) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        gps().setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        gps().setLastKnownLocation(LocationManager.GPS_PROVIDER, lastKnown);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static ShadowLocationManager gps() {
        return shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
    }

    static Location at(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    static FragmentMapBinding map(MainActivity main) {
        return DataBindingUtil.getBinding(main.getSupportFragmentManager().findFragmentById(R.id.app_bar_main).getView());
    }

    /**
     * Whether the map holds the meeting: its marker click, as MapService delivers it, previews it.
     */
    static boolean onMap(MapViewModel vm, int meeting) {
        vm.closePreview();
        vm.onMarkerClick("meetings/" + meeting + "/");
        return vm.isPreviewed;
    }

    static void awaitReload(MapViewModel vm, Runnable action) throws InterruptedException {
        AtomicBoolean loaded = new AtomicBoolean();
        Observable.OnPropertyChangedCallback callback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (propertyId == BR.loading && !vm.isLoading())
                    loaded.set(true);
            }
        };
        vm.addOnPropertyChangedCallback(callback);
        action.run();
        await(loaded::get);
        vm.removeOnPropertyChangedCallback(callback);
    }

    @Test
    public void loadsTheMeetingsAroundTheLastKnownLocation() throws Exception {
        String ann = backend.addUser("Ann");
        int near = backend.addMeeting(ann, "Tennis", "Court 3", 1, 55.76, 37.62);
        int far = backend.addMeeting(ann, "Museum", "Hermitage", 4, 59.93, 30.31);
        TestSupport.logIn(backend, "Bob");

        FragmentMapBinding map = map(launch(at(55.75, 37.61)));
        await(() -> !map.getMapVM().isLoading());
        assertTrue(onMap(map.getMapVM(), near));
        assertFalse(onMap(map.getMapVM(), far));
    }

    @Test
    public void waitsForTheFirstFixWhenNoLocationIsKnown() throws Exception {
        int near = backend.addMeeting(backend.addUser("Ann"), "Tennis", "Court 3", 1, 55.76, 37.62);
        TestSupport.logIn(backend, "Bob");

        MapViewModel vm = map(launch(null)).getMapVM();
        idle();
        assertTrue(vm.isLoading());
        awaitReload(vm, () -> gps().simulateLocation(at(55.75, 37.61)));
        assertTrue(onMap(vm, near));
    }

    @Test
    public void searchKeepsTheMeetingsWithTheText() throws Exception {
        String ann = backend.addUser("Ann");
        int tennis = backend.addMeeting(ann, "Tennis", "Court 3", 1, 55.76, 37.62);
        int coffee = backend.addMeeting(ann, "Coffee", "Near the park", 3, 55.76, 37.62);
        TestSupport.logIn(backend, "Bob");
        FragmentMapBinding map = map(launch(at(55.75, 37.61)));
        await(() -> !map.getMapVM().isLoading());

        SearchView search = null;
        for (int i = 0; i < map.toolbar.getChildCount(); i++)
            if (map.toolbar.getChildAt(i) instanceof SearchView)
                search = (SearchView) map.toolbar.getChildAt(i);
        SearchView searchView = search;
        awaitReload(map.getMapVM(), () -> searchView.setQuery("park", false));
        assertTrue(onMap(map.getMapVM(), coffee));
        assertFalse(onMap(map.getMapVM(), tennis));
    }

    @Test
    public void markerPreviewConfirmAsksToJoinAndShowsAwaiting() throws Exception {
        int tennis = backend.addMeeting(backend.addUser("Ann"), "Tennis", "Court 3", 1, 55.76, 37.62);
        TestSupport.logIn(backend, "Bob");
        FragmentMapBinding map = map(launch(at(55.75, 37.61)));
        MapViewModel vm = map.getMapVM();
        await(() -> !vm.isLoading());

        vm.onMarkerClick("meetings/" + tennis + "/");
        idle();
        assertEquals(View.VISIBLE, map.preview.getRoot().getVisibility());
        assertEquals(View.GONE, map.fab.getVisibility());
        assertEquals("Ann", map.preview.textView6.getText().toString());
        assertEquals("Court 3", map.preview.textView3.getText().toString());
        assertEquals(View.VISIBLE, map.preview.button4.getVisibility());
        assertEquals(View.GONE, map.preview.button7.getVisibility());

        awaitReload(vm, map.preview.button4::performClick);
        idle();
        assertEquals(1, backend.confirmCount(tennis));
        assertTrue(vm.isAwaiting());
        assertEquals(View.GONE, map.preview.button4.getVisibility());
        assertEquals(View.VISIBLE, map.preview.button7.getVisibility());
    }

    @Test
    public void previewOfMineOffersNothingAndOfApprovedOpensChatAndOwnerAndSwipeCloses() throws Exception {
        String bob = TestSupport.logIn(backend, "Bob");
        int walk = backend.addMeeting(bob, "Walk", "Park", 2, 55.76, 37.62);
        int tennis = backend.addMeeting(backend.addUser("Ann"), "Tennis", "Court 3", 1, 55.76, 37.62);
        backend.approve(backend.requestJoin(bob, tennis));
        MainActivity main = launch(at(55.75, 37.61));
        FragmentMapBinding map = map(main);
        MapViewModel vm = map.getMapVM();
        await(() -> !vm.isLoading());

        vm.onMarkerClick("meetings/" + walk + "/");
        idle();
        assertTrue(vm.getMyPreview());
        assertEquals(View.GONE, map.preview.button4.getVisibility());
        assertEquals(View.GONE, map.preview.button8.getVisibility());

        vm.onMarkerClick("meetings/" + tennis + "/");
        idle();
        assertTrue(vm.isApproved());
        assertEquals(View.GONE, map.preview.button4.getVisibility());
        map.preview.button8.performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(tennis, chat.getIntExtra("id", 0));
        map.preview.imageView4.performClick();
        Intent owner = shadowOf(main).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), owner.getComponent().getClassName());
        assertEquals(backend.meeting(tennis).getAsJsonObject("user").get("href").getAsString(), owner.getStringExtra("href"));

        long t = SystemClock.uptimeMillis();
        map.preview.textView8.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        map.preview.textView8.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 200, 0));
        map.preview.textView8.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 400, 0));
        idle();
        assertEquals(View.GONE, map.preview.getRoot().getVisibility());
        assertEquals(View.VISIBLE, map.fab.getVisibility());
    }

    @Test
    public void fabOpensTheAddMeetingScreen() throws Exception {
        TestSupport.logIn(backend, "Bob");
        MainActivity main = launch(at(55.75, 37.61));
        map(main).fab.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AddMeetingActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(AddMeetingActivity.class, next).setup();
    }
}
