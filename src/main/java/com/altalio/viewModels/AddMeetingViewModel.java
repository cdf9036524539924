/*
 * Tracks where the map camera rests when placing a new meeting. Camera movement hides the confirm
 * button, and each stop records the centre and shows the button again, so it only appears over a
 * settled position. click passes that position on to the details screen.
 */
package com.altalio.viewModels;

import android.databinding.Bindable;

import com.crashlytics.android.Crashlytics;
import com.altalio.BR;
import com.altalio.entities.Coordinates;
import com.altalio.services.LocationService;
import com.altalio.services.MapService;

/**
 * Picking the place of a new meeting: the map centre under the pin. The button shows only while
 * the camera rests on a place.
 */
public class AddMeetingViewModel extends BaseViewModel {

    private LocationService locationService;
    private Coordinates position;

    /**
     * Starts false, so click is unreachable until the camera has rested once and set position.
     */
    @Bindable
    public boolean isButtonOnTop;

    public AddMeetingViewModel(LocationService locationService) {
        this.locationService = locationService;
    }

    /**
     * The camera comes to the user once the location is known.
     */
    public void setMapService(MapService mapService) {
        mapService.setOnCameraMoveListener(() -> setButtonOnTop(false));
        mapService.setOnCameraIdleListener(() -> setPosition(mapService.getCurrentCameraPosition()));
        // Location errors are only logged; the camera then stays where it was.
        locationService.knownLocation()
                .subscribe(location -> mapService.moveCamera(location.first, location.second, MapService.TOWN_ZOOM), Crashlytics::logException);
    }

    public void setPosition(Coordinates position) {
        this.position = position;
        setButtonOnTop(true);
    }

    private void setButtonOnTop(boolean buttonOnTop) {
        isButtonOnTop = buttonOnTop;
        notifyPropertyChanged(BR.isButtonOnTop);
    }

    /**
     * Goes on to the meeting details and closes this screen, so saving them returns to the map.
     */
    public void click() {
        navigationService.goSetMeeting(position.getLat(), position.getLng());
        navigationService.back();
    }

    @Override
    public void toolbarNavIconClick() {
        // Leaves without creating anything.
        navigationService.back();
    }
}
