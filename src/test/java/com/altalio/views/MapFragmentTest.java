/*
 * Tests the map screen: which meetings it loads around the device's location, search filtering,
 * the marker preview and its actions, clustering as the camera zooms, and a meeting created from
 * the floating button appearing on return. The location comes from Robolectric's LocationManager
 * shadow, set before the activity is built, and the meetings come from a stub backend that the
 * whole class shares. Most checks go through the fragment's MapViewModel. Where the map itself
 * matters, FakeMap builds a GoogleMap over in-memory proxies and hands it to the callbacks the
 * MapView holds. It then records the camera, markers and listeners so a test can read them and
 * fire camera-idle events.
 */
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
import android.graphics.Point;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.altalio.BR;
import com.altalio.R;
import com.altalio.TestSupport;
import com.altalio.databinding.FragmentMapBinding;
import com.altalio.features.chat.ui.ChatActivity;
import com.altalio.features.profile.ui.ProfileActivity;
import com.altalio.viewModels.MapViewModel;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zze;
import com.google.android.gms.internal.maps.zzt;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.internal.zzn;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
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
        // Returns the built activity, for tests that don't need the controller to drive the
        // lifecycle later.
        return start(lastKnown).get();
    }

    /**
     * Permission, provider and last fix are all set before setup runs the activity through
     * creation and resume, so the screen finds them on its first location request.
     */
    static ActivityController<MainActivity> start(Location lastKnown) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        gps().setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Passing null leaves no last fix, which the no-fix test relies on.
        gps().setLastKnownLocation(LocationManager.GPS_PROVIDER, lastKnown);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    static ShadowLocationManager gps() {
        return shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
    }

    static Location at(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // The fix is stamped with the current time.
        location.setTime(System.currentTimeMillis());
        return location;
    }

    static FragmentMapBinding map(MainActivity main) {
        // Returns the binding of whatever fragment fills app_bar_main; the map is the screen
        // MainActivity opens on, and any other fragment there would fail the cast to
        // FragmentMapBinding.
        return DataBindingUtil.getBinding(main.getSupportFragmentManager().findFragmentById(R.id.app_bar_main).getView());
    }

    /**
     * Whether the map holds the meeting: its marker click, as MapService delivers it, previews it.
     */
    static boolean onMap(MapViewModel vm, int meeting) {
        // Closing first resets isPreviewed, so the result comes from this click alone and not from
        // an earlier preview.
        vm.closePreview();
        // The tag takes the form "meetings/<id>/", so meeting 7 would be "meetings/7/".
        vm.onMarkerClick("meetings/" + meeting + "/");
        return vm.isPreviewed;
    }

    static void awaitReload(MapViewModel vm, Runnable action) throws InterruptedException {
        // The callback is registered before the action runs, so a reload that ends during the
        // action is still seen. It reacts only to a change of the loading property that leaves
        // isLoading false, that is, to the end of a load.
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
        // Removing the callback keeps later loads in the same test from reaching this flag.
        vm.removeOnPropertyChangedCallback(callback);
    }

    @Test
    public void loadsTheMeetingsAroundTheLastKnownLocation() throws Exception {
        String ann = backend.addUser("Ann");
        // The near meeting lies 0.01 degree from the fix at 55.75, 37.61 and the far one several
        // degrees away, so only the first should be in the loaded set.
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

        // With no last fix the model stays loading even after idle; the simulated fix is what
        // starts the load, and awaitReload waits for it to finish.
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
        // The SearchView is found by type among the toolbar's children. It is copied into
        // searchView because search is reassigned in the loop and so can't be captured by the
        // lambda.
        for (int i = 0; i < map.toolbar.getChildCount(); i++)
            if (map.toolbar.getChildAt(i) instanceof SearchView)
                search = (SearchView) map.toolbar.getChildAt(i);
        SearchView searchView = search;
        // setQuery without submit still triggers a reload. "park" matches only the coffee
        // meeting's description, "Near the park", so the tennis meeting drops out.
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

        // The marker click goes straight to the model instead of through the map, and idle lets
        // the bindings update.
        vm.onMarkerClick("meetings/" + tennis + "/");
        idle();
        // An open preview hides the floating button. It shows the owner's name in textView6 and
        // the description in textView3, and it offers the join button button4 while button7 stays
        // hidden.
        assertEquals(View.VISIBLE, map.preview.getRoot().getVisibility());
        assertEquals(View.GONE, map.fab.getVisibility());
        assertEquals("Ann", map.preview.textView6.getText().toString());
        assertEquals("Court 3", map.preview.textView3.getText().toString());
        assertEquals(View.VISIBLE, map.preview.button4.getVisibility());
        assertEquals(View.GONE, map.preview.button7.getVisibility());

        // The join click triggers a reload. Afterwards the backend holds one request for the
        // meeting and the model reports awaiting, which swaps button4 for button7.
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

        // For the user's own meeting the model sets myPreview, and neither the join button nor the
        // chat button button8 is offered.
        vm.onMarkerClick("meetings/" + walk + "/");
        idle();
        assertTrue(vm.getMyPreview());
        assertEquals(View.GONE, map.preview.button4.getVisibility());
        assertEquals(View.GONE, map.preview.button8.getVisibility());

        // The request to this meeting was approved in the backend beforehand, so the preview
        // offers chat instead of join.
        vm.onMarkerClick("meetings/" + tennis + "/");
        idle();
        assertTrue(vm.isApproved());
        assertEquals(View.GONE, map.preview.button4.getVisibility());
        map.preview.button8.performClick();
        // The chat screen receives the meeting id as the int extra "id"; getIntExtra's default of
        // 0 would fail the comparison if the extra were missing.
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(tennis, chat.getIntExtra("id", 0));
        // The owner's avatar opens the profile screen with the owner's href, taken from the
        // meeting's JSON.
        map.preview.imageView4.performClick();
        Intent owner = shadowOf(main).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), owner.getComponent().getClassName());
        assertEquals(backend.meeting(tennis).getAsJsonObject("user").get("href").getAsString(), owner.getStringExtra("href"));

        // This is a downward swipe on textView8: down at y 10, a move to 200 and up at 400, 10 ms
        // apart and all sharing one down time. It closes the preview and brings back the floating
        // button.
        long t = SystemClock.uptimeMillis();
        map.preview.textView8.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        map.preview.textView8.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 200, 0));
        map.preview.textView8.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 400, 0));
        idle();
        assertEquals(View.GONE, map.preview.getRoot().getVisibility());
        assertEquals(View.VISIBLE, map.fab.getVisibility());
    }

    @Test
    public void theCameraComesToTheFixAndAZoomSplitsTheClusterIntoMeetings() throws Exception {
        String ann = backend.addUser("Ann");
        // Five meetings sit 0.001 degree of latitude apart, so at the starting zoom they merge
        // into one shown marker, and at zoom 18 they separate.
        for (int i = 0; i < 5; i++)
            backend.addMeeting(ann, "Walk " + i, "Park", 2, 41.9 + i * 0.001, 12.5);
        TestSupport.logIn(backend, "Bob");
        FragmentMapBinding map = map(launch(at(41.9, 12.5)));
        await(() -> !map.getMapVM().isLoading());

        // handTo runs only after loading, yet the camera already sits on the fix, because the
        // camera starts at 0,0 and only moveCamera changes it. So the screen moves the camera once
        // the fake map reaches its ready callbacks.
        FakeMap google = FakeMap.handTo(map.mapview);
        assertEquals(new LatLng(41.9, 12.5), google.camera.target);
        await(() -> google.shown().size() == 1);

        // Only the zoom changes here, and the camera-idle event is what makes the screen redraw
        // the markers. The first of the five stands exactly at the fix.
        google.camera = new CameraPosition(google.camera.target, 18, 0, 0);
        google.cameraIdle();
        await(() -> google.shown().size() == 5);
        assertTrue(google.shown().contains(new LatLng(41.9, 12.5)));
    }

    @Test
    public void aMeetingCreatedFromTheFabAtTheUsersPlaceShowsOnReturn() throws Exception {
        TestSupport.logIn(backend, "Bob");
        // start keeps the controller, so the map screen can be stopped while the creation screens
        // run and restarted afterwards, as the real lifecycle would do.
        ActivityController<MainActivity> controller = start(at(48.85, 2.35));
        MainActivity main = controller.get();
        FakeMap google = FakeMap.handTo(map(main).mapview);
        await(() -> !map(main).getMapVM().isLoading());
        // No meetings exist yet, so the map shows no markers.
        assertTrue(google.shown().isEmpty());

        map(main).fab.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AddMeetingActivity.class.getName(), next.getComponent().getClassName());
        controller.pause().stop();
        AddMeetingActivity add = Robolectric.buildActivity(AddMeetingActivity.class, next).setup().get();
        // The picker map opens at the user's fix. Its camera-idle event reports the camera at rest
        // there, which gives the screen a place before its set-place button, child 2 of the map's
        // parent, is clicked.
        FakeMap picker = FakeMap.handTo(add.findViewById(R.id.mapview));
        assertEquals(new LatLng(48.85, 2.35), picker.camera.target);
        picker.cameraIdle();
        idle();
        ((ViewGroup) add.findViewById(R.id.mapview).getParent()).getChildAt(2).performClick();

        SetMeetingActivity set = Robolectric.buildActivity(SetMeetingActivity.class, shadowOf(add).getNextStartedActivity()).setup().get();
        // The category spinner fills from the backend, so the test waits for its four entries
        // before saving.
        await(() -> ((Spinner) set.findViewById(R.id.category)).getCount() == 4);
        ((EditText) set.findViewById(R.id.title)).setText("Tennis");
        set.findViewById(R.id.save).performClick();
        await(set::isFinishing);

        // Restarting and resuming the map screen reloads it, and a marker appears at the place
        // where the meeting was created.
        controller.restart().resume();
        await(() -> google.shown().contains(new LatLng(48.85, 2.35)));
    }

    /**
     * A GoogleMap as Play services hands it to getMapAsync, over a delegate that keeps the
     * camera, the markers and the listeners in memory; the picture is not drawn.
     */
    static class FakeMap {
        /**
         * getCameraPosition returns this value; moveCamera replaces it, and a test may overwrite
         * it before calling cameraIdle.
         */
        CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
        /**
         * Entries are keyed by each marker's proxy in insertion order. The options object also
         * holds the marker's live state, since setPosition and setVisible write into it.
         */
        final Map<Object, MarkerOptions> markers = Collections.synchronizedMap(new LinkedHashMap<>());
        /**
         * Keeps the latest listener per setter name; for example, the camera-idle listener is
         * stored under "setOnCameraIdleListener".
         */
        final Map<String, Object> listeners = new HashMap<>();

        static FakeMap handTo(MapView view) throws Exception {
            // Both factories get delegates that return their call's arguments wrapped, so a camera
            // update or bitmap descriptor is just its argument array, which moveCamera below
            // unwraps.
            CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class, (p, m, a) -> ObjectWrapper.wrap(a)));
            BitmapDescriptorFactory.zza(proxy(zze.class, (p, m, a) -> ObjectWrapper.wrap(a)));
            FakeMap fake = new FakeMap();
            // Every call on this GoogleMap reaches the fake's map method through the delegate
            // proxy.
            GoogleMap map = new GoogleMap(proxy(IGoogleMapDelegate.class, fake::map));
            // Every List field found one level inside the MapView is taken as holding
            // OnMapReadyCallbacks, and each entry receives the fake map. Private fields are opened
            // by reflection first.
            for (Field helper : MapView.class.getDeclaredFields())
                for (Field callbacks : helper.getType().getDeclaredFields())
                    if (callbacks.getType() == List.class) {
                        helper.setAccessible(true);
                        callbacks.setAccessible(true);
                        for (Object callback : (List<?>) callbacks.get(helper.get(view)))
                            ((OnMapReadyCallback) callback).onMapReady(map);
                    }
            // idle runs whatever work the ready callbacks posted, so the fake is returned with
            // that work done.
            idle();
            return fake;
        }

        /** The camera comes to rest, as after a gesture. */
        void cameraIdle() throws Exception {
            ((zzn) listeners.get("setOnCameraIdleListener")).onCameraIdle();
        }

        /** Where the shown markers stand. */
        List<LatLng> shown() {
            // Only visible markers count, so a marker hidden by setVisible(false) drops out while
            // it stays in the map.
            List<LatLng> shown = new ArrayList<>();
            // Iterating a synchronizedMap needs its lock held, so a concurrent addMarker, remove
            // or clear can't change it mid-loop.
            synchronized (markers) {
                for (MarkerOptions options : markers.values())
                    if (options.isVisible())
                        shown.add(options.getPosition());
            }
            return shown;
        }

        /**
         * Answers calls on the GoogleMap delegate. Any method not handled here returns null, which
         * proxy turns into zero or false for primitive results.
         */
        private Object map(Object proxy, Method method, Object[] args) {
            switch (method.getName()) {
                case "getCameraPosition":
                    return camera;
                case "moveCamera": // the update of CameraUpdateFactory.newLatLngZoom
                    Object[] update = ObjectWrapper.unwrap((IObjectWrapper) args[0]);
                    // Bearing and tilt are reset to 0; the first two wrapped arguments are taken
                    // as the target and the zoom.
                    camera = new CameraPosition((LatLng) update[0], (Float) update[1], 0, 0);
                    return null;
                case "addMarker":
                    MarkerOptions options = (MarkerOptions) args[0];
                    // Each marker gets its own proxy bound to its options, and that proxy is both
                    // the returned marker and its key in markers.
                    Object marker = proxy(zzt.class, (p, m, a) -> marker(p, m, a, options));
                    markers.put(marker, options);
                    return marker;
                case "clear":
                    markers.clear();
                    return null;
                case "getProjection":
                    // The visible region spans latitudes -85 to 85 and longitudes -179 to 179, so
                    // every meeting counts as on screen wherever the camera is. Every screen
                    // location is the origin point, and other projection calls give 0,0.
                    LatLngBounds world = new LatLngBounds(new LatLng(-85, -179), new LatLng(85, 179));
                    return proxy(IProjectionDelegate.class, (p, m, a) -> m.getName().equals("getVisibleRegion")
                            ? new VisibleRegion(world.southwest, world.southwest, world.northeast, world.northeast, world)
                            : m.getName().equals("toScreenLocation") ? ObjectWrapper.wrap(new Point()) : new LatLng(0, 0));
                case "getUiSettings":
                    // Every UI-settings call is accepted and ignored.
                    return proxy(IUiSettingsDelegate.class, (p, m, a) -> null);
            }
            // Any setOn... call stores its argument and replaces an earlier one; a null argument
            // is stored as null.
            if (method.getName().startsWith("setOn"))
                listeners.put(method.getName(), args[0]);
            return null;
        }

        private Object marker(Object marker, Method method, Object[] args, MarkerOptions options) {
            switch (method.getName()) {
                case "getPosition":
                    return options.getPosition();
                case "setPosition":
                    options.position((LatLng) args[0]);
                    return null;
                case "isVisible":
                    return options.isVisible();
                case "setVisible":
                    options.visible((Boolean) args[0]);
                    return null;
                case "remove":
                    // Removing drops the entry by its proxy key, so shown() no longer lists it.
                    markers.remove(marker);
                    return null;
                case "getId":
                    // The id comes from the proxy's identity hash, so it stays the same for a
                    // marker's whole lifetime.
                    return "m" + System.identityHashCode(marker);
                case "zzj": // equalsRemote and hashCodeRemote
                    // With no arguments this returns the identity hash; with one, it compares
                    // identity.
                    return args == null ? System.identityHashCode(marker) : marker == args[0];
            }
            return null;
        }

        /** Object's own methods by identity; a primitive that the handler leaves null is its zero. */
        private static <T> T proxy(Class<T> type, InvocationHandler handler) {
            // A Java proxy throws NullPointerException when its handler returns null for a
            // primitive result. So a one-element array of that type supplies the default instead,
            // such as 0 for int or false for boolean. void is left out because no array of void
            // exists.
            return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> {
                // Answering equals and hashCode by identity keeps each proxy usable as a key in
                // markers.
                switch (m.getName()) {
                    case "equals":
                        return p == a[0];
                    case "hashCode":
                        return System.identityHashCode(p);
                    case "toString":
                        return type.getSimpleName();
                }
                Object result = handler.invoke(p, m, a);
                return result == null && m.getReturnType().isPrimitive() && m.getReturnType() != void.class
                        ? Array.get(Array.newInstance(m.getReturnType(), 1), 0) : result;
            }));
        }
    }
}
