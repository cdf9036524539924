/*
 * Checks FilterActivity end to end with the map. Users with set profiles own meetings beside the
 * map's position; the filter is opened from the map toolbar with named type rows tapped, ages set
 * by calling the seek bars' listeners, and the result is delivered back to MainActivity, which
 * must reload the map. Helpers from MapFragmentTest launch the map at a location, wait for a
 * reload and report whether a meeting id is on the map. The last test drives FilterViewModel
 * directly to pin down which keys getAnswerMap sends.
 */
package com.altalio.views;

import static com.altalio.TestSupport.await;
import static com.altalio.TestSupport.idle;
import static com.altalio.views.MapFragmentTest.at;
import static com.altalio.views.MapFragmentTest.awaitReload;
import static com.altalio.views.MapFragmentTest.onMap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.view.ViewGroup;

import com.altalio.R;
import com.altalio.TestSupport;
import com.altalio.databinding.ActivityFilterBinding;
import com.altalio.databinding.ItemFilterBinding;
import com.altalio.databinding.FragmentMapBinding;
import com.altalio.services.NavigationService;
import com.altalio.viewModels.FilterViewModel;
import com.altalio.viewModels.MapViewModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.LocalDate;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import stubs.server.Backend;

@RunWith(RobolectricTestRunner.class)
public class FilterActivityTest {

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
    public void chosenTypeAgeAndGenderNarrowTheMapsMeetings() throws Exception {
        String ann = backend.addUser("Ann"), carl = backend.addUser("Carl"), eve = backend.addUser("Eve");
        // The flag and birth date set what the gender and age filters match: Eve differs from Ann
        // only in the flag, Carl only in the birth date.
        backend.setProfile(ann, true, "1990-01-01");
        backend.setProfile(carl, true, "2010-01-01");
        backend.setProfile(eve, false, "1990-01-01");
        // All meetings share one spot near the map's position, so only the filters decide what
        // shows; coffee uses type 3, tennis type 1.
        int coffee = backend.addMeeting(ann, "Coffee", "", 3, 55.76, 37.62);
        int tennis = backend.addMeeting(ann, "Tennis", "", 1, 55.76, 37.62);
        int young = backend.addMeeting(carl, "Coffee", "", 3, 55.76, 37.62);
        int female = backend.addMeeting(eve, "Coffee", "", 3, 55.76, 37.62);
        TestSupport.logIn(backend, "Bob");
        MainActivity main = MapFragmentTest.launch(at(55.75, 37.61));
        FragmentMapBinding map = MapFragmentTest.map(main);
        MapViewModel vm = map.getMapVM();
        await(() -> !vm.isLoading());
        // With no filter applied, meetings of every owner and type are shown.
        assertTrue(onMap(vm, young) && onMap(vm, female) && onMap(vm, tennis));

        FilterActivity filter = openFilter(main, map, "Coffee");
        ActivityFilterBinding binding = DataBindingUtil.getBinding(((ViewGroup) filter.findViewById(android.R.id.content)).getChildAt(0));
        // Calls the listener directly as a user change of 30; the label next to the bar must echo
        // it.
        shadowOf(binding.seek).getOnSeekBarChangeListener().onProgressChanged(binding.seek, 30, true);
        idle();
        assertEquals("30", binding.textView2.getText().toString());
        // With Coffee, a lower age of 30 and male chosen, only Ann's coffee remains: tennis is the
        // wrong type, Carl's is too young, Eve's fails the gender filter.
        filter.findViewById(R.id.male).performClick();
        apply(main, vm, filter);
        assertTrue(onMap(vm, coffee));
        assertFalse(onMap(vm, tennis));
        assertFalse(onMap(vm, young));
        assertFalse(onMap(vm, female));

        // Reopening with Sport replaces the earlier choice, so tennis returns and coffee goes.
        apply(main, vm, openFilter(main, map, "Sport"));
        assertTrue(onMap(vm, tennis));
        assertFalse(onMap(vm, coffee));
    }

    @Test
    public void onlyTheLastTappedTypeIsChosenAndTheUpperAgeAloneNarrows() throws Exception {
        String zoe = backend.addUser("Zoe"), ann = backend.addUser("Ann");
        // Zoe turns 19 relative to today, so an upper age of 20 keeps her meeting and drops Ann's.
        backend.setProfile(zoe, false, LocalDate.now().minusYears(19).toString());
        backend.setProfile(ann, false, "1990-01-01");
        int young = backend.addMeeting(zoe, "Coffee", "", 3, 55.76, 37.62);
        int older = backend.addMeeting(ann, "Coffee", "", 3, 55.76, 37.62);
        TestSupport.logIn(backend, "Bob");
        MainActivity main = MapFragmentTest.launch(at(55.75, 37.61));
        FragmentMapBinding map = MapFragmentTest.map(main);
        MapViewModel vm = map.getMapVM();
        await(() -> !vm.isLoading());

        // Sport is tapped and then Coffee; every row is then checked so only Coffee stays
        // selected.
        FilterActivity filter = openFilter(main, map, "Sport", "Coffee");
        ViewGroup types = filter.findViewById(R.id.types);
        for (int i = 0; i < types.getChildCount(); i++) {
            ItemFilterBinding row = DataBindingUtil.getBinding(types.getChildAt(i));
            assertEquals(row.getItem().getTitle(), "Coffee".equals(row.getItem().getTitle()), row.getItem().isStatus());
        }
        ActivityFilterBinding binding = DataBindingUtil.getBinding(((ViewGroup) filter.findViewById(android.R.id.content)).getChildAt(0));
        // Only the upper bar moves, so the sent map has age_from at 18, age_to 20 and category 3.
        shadowOf(binding.seekBar).getOnSeekBarChangeListener().onProgressChanged(binding.seekBar, 20, true);
        apply(main, vm, filter);
        Map<String, String> sent = new HashMap<>();
        sent.put("category", "3");
        sent.put("age_from", "18");
        sent.put("age_to", "20");
        // The result carries the answer map under NavigationService.SETTINGS, compared by map
        // equality.
        assertEquals(sent, shadowOf(filter).getResultIntent().getSerializableExtra(NavigationService.SETTINGS));
        assertTrue(onMap(vm, young));
        assertFalse(onMap(vm, older));
    }

    /**
     * Opens the filter from the map's toolbar and clicks the rows of the named types in turn.
     */
    private static FilterActivity openFilter(MainActivity main, FragmentMapBinding map, String... typesTapped) throws Exception {
        // The toolbar's first menu item opens the filter for a result whose request code must be
        // REQUEST_FILTER.
        map.toolbar.getMenu().performIdentifierAction(map.toolbar.getMenu().getItem(0).getItemId(), 0);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MainActivity.REQUEST_FILTER, request.requestCode);
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, request.intent).setup().get();
        ViewGroup types = filter.findViewById(R.id.types);
        // Rows are tapped only after all four types load; a name that matches no row taps nothing.
        await(() -> types.getChildCount() == 4);
        for (String type : typesTapped)
            for (int i = 0; i < types.getChildCount(); i++) {
                ItemFilterBinding row = DataBindingUtil.getBinding(types.getChildAt(i));
                if (type.equals(row.getItem().getTitle()))
                    row.getRoot().performClick();
            }
        return filter;
    }

    private static void apply(MainActivity main, MapViewModel vm, FilterActivity filter) throws Exception {
        // The apply button is the last child of the type list's parent.
        ViewGroup form = (ViewGroup) filter.findViewById(R.id.types).getParent();
        form.getChildAt(form.getChildCount() - 1).performClick();
        assertTrue(filter.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        // Hands the filter's result back to MainActivity inside awaitReload, so the test waits
        // until the map has reloaded.
        awaitReload(vm, () -> shadowOf(main).receiveResult(filter.getIntent(), Activity.RESULT_OK, shadowOf(filter).getResultIntent()));
    }

    @Test
    public void answerSendsAgesOnlyWithATypeAndGenderUnlessAny() throws Exception {
        TestSupport.logIn(backend, "Bob");
        // Two independent models, each loading its own four types before use.
        FilterViewModel typed = new FilterViewModel(), untyped = new FilterViewModel();
        await(() -> typed.items.size() == 4 && untyped.items.size() == 4);
        // With nothing chosen the answer map is empty.
        assertTrue(typed.getAnswerMap().isEmpty());

        // Choosing type code 2 sends only the category; no age keys appear even though ages keep
        // their defaults.
        typed.selectedCallback.onResponse(2);
        assertEquals(Collections.singletonMap("category", "2"), typed.getAnswerMap());

        // Without a type, the age set here is not sent, while gender 0 still goes out as "0".
        untyped.ageFrom.set(30);
        untyped.setGender(0);
        assertEquals(Collections.singletonMap("gender", "0"), untyped.getAnswerMap());
    }
}
