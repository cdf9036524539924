/*
 * Base for the screen view models. Each instance builds its own APIService and NavigationService,
 * which subclasses reach through the protected fields. It also exposes a bindable progress flag
 * and opens the drawer when the toolbar navigation icon is tapped.
 */
package com.altalio.viewModels;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.altalio.BR;
import com.altalio.services.APIService;
import com.altalio.services.IDataService;
import com.altalio.services.INavigationService;
import com.altalio.services.NavigationService;

public abstract class BaseViewModel extends BaseObservable {

    protected IDataService dataService;
    protected INavigationService navigationService;


    @Bindable
    public boolean isProgress() {
        return progress;
    }

    /**
     * Raising BR.progress makes bound views redraw their loading state whenever a subclass toggles
     * it.
     */
    public void setProgress(boolean progress) {
        this.progress = progress;
        notifyPropertyChanged(BR.progress);
    }

    private boolean progress;

    public BaseViewModel() {
        dataService=new APIService();
        navigationService=new NavigationService();
    }

    public void toolbarNavIconClick(){
        navigationService.openDrawer();
    }
}
