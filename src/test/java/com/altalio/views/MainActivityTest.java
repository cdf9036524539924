/*
 * Launches MainActivity with nobody logged in and checks that the navigation header's bound view
 * model reports the user as not authorized.
 */
package com.altalio.views;

import static org.junit.Assert.assertFalse;

import android.databinding.DataBindingUtil;
import android.support.design.widget.NavigationView;

import com.altalio.R;
import com.altalio.databinding.NavHeaderMainBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherOpensAndBindsItsViewModel() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView navView = activity.findViewById(R.id.nav_view);
        // The header at index 0 must already carry a binding after setup, or getMainVM would fail.
        NavHeaderMainBinding header = DataBindingUtil.getBinding(navView.getHeaderView(0));
        assertFalse(header.getMainVM().isAuthorized());
    }
}
