/*
 * Keeps the list of meetings near the user and the one shown in the preview. Every reload reads a
 * location, merges it with the filter settings and search text into query parameters, fetches on
 * an io thread and hands the result to the map as markers. Search text changes, filter results and
 * confirmations all trigger a reload, and a new load cancels the one in flight. Marker clicks look
 * the meeting up by href in the current list, and the preview's bound values all derive from
 * currentMeeting.
 */
package com.altalio.viewModels;

import android.databinding.Bindable;
import android.util.Pair;

import com.crashlytics.android.Crashlytics;
import com.altalio.BR;
import com.altalio.R;
import com.altalio.entities.Chat;
import com.altalio.entities.Meeting;
import com.altalio.services.LocationService;
import com.altalio.services.MapService;
import com.altalio.utils.ContextUtill;
import com.altalio.utils.Dialogs;
import com.altalio.utils.QueryObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The map screen and its meeting preview. Meetings around the user's location, narrowed by the
 * filter and the search text, go to the map as markers; a marker click previews its meeting.
 */
public class MapViewModel extends BaseViewModel implements MapService.MarkerClickListener {

    private LocationService locationService;
    private MapService mapService;
    private List<Meeting> meetings = new ArrayList<>();
    /**
     * Filter values from the filter screen; empty until applySettings, which then replaces them
     * whole.
     */
    private Map<String, String> settings = new HashMap<>();
    private String query;
    private boolean loading;
    private Meeting currentMeeting;
    private Subscription loadSubscription;

    public QueryObserver queryObserver = new QueryObserver();

    @Bindable
    public boolean isPreviewed;

    public MapViewModel(LocationService locationService) {
        this.locationService = locationService;
        // Each new search text is stored and triggers a reload on the main thread.
        queryObserver.stringObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(text -> {
                    query = text;
                    loadMeetings();
                }, Crashlytics::logException);
    }

    /**
     * The camera comes to the user once the location is known; the cluster manager takes the
     * camera's idle events, so a zoom re-clusters the markers.
     */
    public void setMapService(MapService mapService) {
        this.mapService = mapService;
        mapService.setOnMarkerClickListener(this);
        mapService.setOnCameraChangeListener(position -> {
        });
        // Passes a copy of whatever has loaded so far, so meetings fetched before the map was
        // ready still show.
        mapService.showMarkers(new ArrayList<>(meetings));
        locationService.knownLocation()
                .subscribe(location -> mapService.moveCamera(location.first, location.second, MapService.TOWN_ZOOM), Crashlytics::logException);
    }

    public void applySettings(Map<String, String> settings) {
        this.settings = settings;
        loadMeetings();
    }

    /**
     * Uses the last known location, or waits for the first fix when there is none yet. The map
     * screen loads on each resume, so meetings saved on other screens show on return.
     */
    public void loadMeetings() {
        // Cancelling first keeps a slow older response, such as one for the previous search text,
        // from overwriting a newer one.
        if (loadSubscription != null)
            loadSubscription.unsubscribe();
        setLoading(true);
        loadSubscription = locationService.knownLocation()
                .map(this::getParameters)
                .flatMap(parameters -> dataService.getLocalMeetingList(parameters).subscribeOn(Schedulers.io()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setMeetings, throwable -> {
                    Crashlytics.logException(throwable);
                    setLoading(false);
                    Dialogs.showMessage(ContextUtill.getString(R.string.string_default_error));
                });
    }

    private Map<String, String> getParameters(Pair<Double, Double> location) {
        // Copied so that lat, lng and search never leak into the stored settings. With settings
        // {category=2}, a fix at 10.5, 20.25 and query yoga, the request gets category=2,
        // lat=10.5, lng=20.25 and search=yoga; an empty query adds no search.
        Map<String, String> parameters = new HashMap<>(settings);
        parameters.put("lat", String.valueOf(location.first));
        parameters.put("lng", String.valueOf(location.second));
        if (query != null && !query.isEmpty())
            parameters.put("search", query);
        return parameters;
    }

    /**
     * The previewed meeting is replaced by its fresh copy, so its status follows the server.
     */
    private void setMeetings(List<Meeting> meetings) {
        this.meetings = meetings;
        setLoading(false);
        // mapService is null until setMapService runs, and markers then come from that call
        // instead.
        if (mapService != null)
            mapService.showMarkers(new ArrayList<>(meetings));
        if (currentMeeting != null) {
            // When the previewed meeting is no longer in the list, the preview keeps the old copy.
            Meeting fresh = findMeeting(currentMeeting.getHref());
            if (fresh != null)
                setCurrentMeeting(fresh);
        }
    }

    private Meeting findMeeting(String href) {
        for (Meeting meeting : meetings) {
            // Entries without an href never match, and a null argument matches nothing.
            if (meeting.getHref() != null && meeting.getHref().equals(href))
                return meeting;
        }
        return null;
    }

    @Override
    public void onMarkerClick(String href) {
        Meeting meeting = findMeeting(href);
        // An href not in the current list is ignored, so the preview stays as it was.
        if (meeting != null) {
            setCurrentMeeting(meeting);
            setPreviewed(true);
        }
    }

    /**
     * Sends the join request for the previewed meeting; the reload that follows shows it awaiting.
     */
    public void confirm() {
        // On success the whole list reloads rather than patching the one meeting.
        dataService.sendConfirm(currentMeeting)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(confirm -> loadMeetings(), throwable -> {
                    Crashlytics.logException(throwable);
                    Dialogs.showMessage(ContextUtill.getString(R.string.string_default_error));
                });
    }

    public void openChat() {
        Chat chat = currentMeeting.getChat();
        // Meetings without a chat do nothing.
        if (chat != null)
            navigationService.goChat(chat.getId(), chat.getChannelSlug(), chat.getTitle(), chat.getMute());
    }

    public void onAvaClick() {
        navigationService.goProfile(currentMeeting.getUser().getHref());
    }

    public void closePreview() {
        setPreviewed(false);
    }

    public void createMeeting() {
        navigationService.goCreateMeeting();
    }

    @Bindable
    public boolean isLoading() {
        return loading;
    }

    /**
     * Set when a load starts, and cleared on success and on error.
     */
    private void setLoading(boolean loading) {
        this.loading = loading;
        notifyPropertyChanged(BR.loading);
    }

    private void setPreviewed(boolean previewed) {
        isPreviewed = previewed;
        notifyPropertyChanged(BR.isPreviewed);
    }

    @Bindable
    public Meeting getCurrentMeeting() {
        return currentMeeting;
    }

    private void setCurrentMeeting(Meeting currentMeeting) {
        // The preview's avatar, ownership and status getters all read currentMeeting, so each is
        // notified along with it.
        this.currentMeeting = currentMeeting;
        notifyPropertyChanged(BR.currentMeeting);
        notifyPropertyChanged(BR.preAva);
        notifyPropertyChanged(BR.myPreview);
        notifyPropertyChanged(BR.approved);
        notifyPropertyChanged(BR.awaiting);
    }

    @Bindable
    public String getPreAva() {
        // Null unless the meeting, its user and the avatar are all present.
        return currentMeeting != null && currentMeeting.getUser() != null && currentMeeting.getUser().getAvatar() != null
                ? currentMeeting.getUser().getAvatar().getSmall() : null;
    }

    @Bindable
    public Boolean getMyPreview() {
        // False, not null, when nothing is previewed.
        return currentMeeting != null && currentMeeting.isMine();
    }

    @Bindable
    public boolean isApproved() {
        return currentMeeting != null && currentMeeting.isApproved();
    }

    @Bindable
    public boolean isAwaiting() {
        return currentMeeting != null && currentMeeting.isAwaiting();
    }
}
