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

import com.altalio.TestSupport;
import com.altalio.databinding.ActivityFilterBinding;
import com.altalio.databinding.FragmentMapBinding;
import com.altalio.viewModels.FilterViewModel;
import com.altalio.viewModels.MapViewModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

import stubs.server.Backend;

@RunWith(RobolectricTestRunner.class)
public class FilterActivityTest {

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
        backend.setProfile(ann, true, "1990-01-01");
        backend.setProfile(carl, true, "2010-01-01");
        backend.setProfile(eve, false, "1990-01-01");
        int coffee = backend.addMeeting(ann, "Coffee", "", 3, 55.76, 37.62);
        int tennis = backend.addMeeting(ann, "Tennis", "", 1, 55.76, 37.62);
        int young = backend.addMeeting(carl, "Coffee", "", 3, 55.76, 37.62);
        int female = backend.addMeeting(eve, "Coffee", "", 3, 55.76, 37.62);
        TestSupport.logIn(backend, "Bob");
        MainActivity main = MapFragmentTest.launch(at(55.75, 37.61));
        FragmentMapBinding map = MapFragmentTest.map(main);
        MapViewModel vm = map.getMapVM();
        await(() -> !vm.isLoading());
        assertTrue(onMap(vm, young) && onMap(vm, female) && onMap(vm, tennis));

        map.toolbar.getMenu().performIdentifierAction(map.toolbar.getMenu().getItem(0).getItemId(), 0);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MainActivity.REQUEST_FILTER, request.requestCode);
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, request.intent).setup().get();
        ActivityFilterBinding binding = DataBindingUtil.getBinding(((ViewGroup) filter.findViewById(android.R.id.content)).getChildAt(0));
        FilterViewModel filterVM = binding.getFilterVM();
        await(() -> filterVM.items.size() == 4 && !filterVM.isProgress());

        filterVM.selectedCallback.onResponse(2);
        assertEquals("Coffee", filterVM.getCurrentType().getName());
        shadowOf(binding.seek).getOnSeekBarChangeListener().onProgressChanged(binding.seek, 30, true);
        idle();
        assertEquals("30", binding.textView2.getText().toString());
        filterVM.setGender(1);
        ((ViewGroup) binding.seekBar.getParent()).getChildAt(4).performClick();
        assertTrue(filter.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());

        awaitReload(vm, () -> shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(filter).getResultIntent()));
        assertTrue(onMap(vm, coffee));
        assertFalse(onMap(vm, tennis));
        assertFalse(onMap(vm, young));
        assertFalse(onMap(vm, female));
    }

    @Test
    public void answerSendsAgesOnlyWithATypeAndGenderUnlessAny() throws Exception {
        TestSupport.logIn(backend, "Bob");
        FilterViewModel typed = new FilterViewModel(), untyped = new FilterViewModel();
        await(() -> typed.items.size() == 4 && untyped.items.size() == 4);
        assertTrue(typed.getAnswerMap().isEmpty());

        typed.selectedCallback.onResponse(1);
        assertEquals(Collections.singletonMap("category", "2"), typed.getAnswerMap());

        untyped.ageFrom.set(30);
        untyped.setGender(0);
        assertEquals(Collections.singletonMap("gender", "0"), untyped.getAnswerMap());
    }
}
