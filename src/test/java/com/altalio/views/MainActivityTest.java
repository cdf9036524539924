package com.altalio.views;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.altalio.databinding.NavHeaderMainBinding;
import com.altalio.features.profile.viewmodel.MainViewModel;

import android.databinding.DataBindingUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherOpensAndBindsItsViewModel() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavHeaderMainBinding header = DataBindingUtil.getBinding(activity.findViewById(com.altalio.R.id.nav_view) == null ? null
                : ((android.support.design.widget.NavigationView) activity.findViewById(com.altalio.R.id.nav_view)).getHeaderView(0));
        assertNotNull(header);
        MainViewModel mainVM = header.getMainVM();
        assertNotNull(mainVM);
        assertFalse(mainVM.isAuthorized());
    }
}
