/*
 * View model for one confirmation request in a list. It copies user and meeting fields from a
 * Confirm into bindable properties. Approve and reject send the request on the io scheduler and
 * handle the result on the main thread. Only on completion do they show a success message, hide
 * the item and pass this instance to the delete callback, so the owner can drop it.
 */
package com.altalio.viewModels;

import android.databinding.Bindable;

import com.altalio.BR;
import com.altalio.R;
import com.altalio.entities.Confirm;
import com.altalio.utils.ContextUtill;
import com.altalio.utils.Dialogs;
import com.altalio.utils.ICallback;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ConfirmItemViewModel extends BaseViewModel {

    private String link;
    private String meetingName;
    private String meetingDescription;
    private String userName;
    private String id;
    private boolean isHidden;

    private ICallback<ConfirmItemViewModel> deleteCallback;

    /**
     * Position supplied by the owner; it is only stored here and handed back through getIdx.
     */
    private Integer idx;

    private String userHref;

    @Bindable
    public boolean isApproved;

    @Bindable
    public boolean isRejected;

    /**
     * Package-private, so only classes in this package build items. The confirm's user, avatar and
     * meeting are dereferenced without checks and must be present.
     */
    ConfirmItemViewModel(Confirm confirm, Integer idx, ICallback<ConfirmItemViewModel> callback){
        setLink(confirm.getUser().getAvatar().getSmall());
        isApproved=confirm.getIsApproved();
        isRejected=confirm.getIsRejected();
        // These notifications fire while the object is still being built, before any binding has
        // attached.
        notifyPropertyChanged(BR.isRejected);
        notifyPropertyChanged(BR.isApproved);
        notifyChange();

        setMeetingName(confirm.getMeeting().getTitle());
        setUserName(confirm.getUser().getFirstName());
        setMeetingDescription(confirm.getMeeting().getDescription());
        // The numeric id becomes text for the data service; for example 42 turns into "42".
        setId(String.valueOf(confirm.getId()));
        setDeleteCallback(callback);
        setIdx(idx);

        setUserHref(confirm.getUser().getHref());
    }

    /**
     * Response values are ignored. Only the completion branch hides the item, so on error the item
     * stays visible and can be tried again.
     */
    public void approve(){
        dataService.sendApprove(getId(),"True")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {

                }, throwable -> {
                    Dialogs.showMessage(ContextUtill.getString(R.string.string_default_error));
                }, () -> {
                    Dialogs.showMessage(ContextUtill.getString(R.string.success_confirm));
                    setHidden(true);
                    // deleteCallback is called without a null check, so it must have been set, as
                    // the constructor does.
                    deleteCallback.onResponse(this);
                });
    }

    /**
     * Uses the same flow as approve; it also passes "True" to the service and differs only in the
     * endpoint and the success text.
     */
    public void reject(){
        dataService.sendReject(getId(),"True")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {

                }, throwable -> {
                    Dialogs.showMessage(ContextUtill.getString(R.string.string_default_error));
                }, () -> {
                    Dialogs.showMessage(ContextUtill.getString(R.string.success_reject));
                    setHidden(true);
                    deleteCallback.onResponse(this);
                });
    }

    /**
     * Navigates using the href copied from the confirm's user in the constructor.
     */
    public void goProfile(){
        navigationService.goProfile(userHref);
    }

    @Bindable
    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
        notifyPropertyChanged(BR.link);
    }

    @Bindable
    public String getMeetingName() {
        return meetingName;
    }

    public void setMeetingName(String meetingName) {
        this.meetingName = meetingName;
        notifyPropertyChanged(BR.meetingName);
    }

    @Bindable
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
        notifyPropertyChanged(BR.userName);
    }

    @Bindable
    public String getMeetingDescription() {
        return meetingDescription;
    }

    public void setMeetingDescription(String meetingDescription) {
        this.meetingDescription = meetingDescription;
        notifyPropertyChanged(BR.meetingDescription);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Bindable
    public boolean getHidden() {
        return isHidden;
    }

    /**
     * Fires BR.hidden, the name derived from getHidden, so bound views collapse the item once
     * approve or reject completes.
     */
    public void setHidden(boolean hidden) {
        isHidden = hidden;
        notifyPropertyChanged(BR.hidden);
    }

    public ICallback<ConfirmItemViewModel> getDeleteCallback() {
        return deleteCallback;
    }

    public void setDeleteCallback(ICallback<ConfirmItemViewModel> deleteCallback) {
        this.deleteCallback = deleteCallback;
    }

    public Integer getIdx() {
        return idx;
    }

    public void setIdx(Integer idx) {
        this.idx = idx;
    }

    public String getUserHref() {
        return userHref;
    }

    public void setUserHref(String userHref) {
        this.userHref = userHref;
    }
}
