/*
 * Backs one photo page: the binding reads its image link and whether the edit controls apply.
 * Delete and set-avatar send the photo's own URLs to the repository on an io thread. Success needs
 * no handling here, and a failure is logged and shown as the generic error message.
 */
package com.altalio.features.profile.viewmodel;

import android.databinding.Bindable;

import com.crashlytics.android.Crashlytics;
import com.altalio.R;
import com.altalio.entities.Photo;
import com.altalio.features.profile.data.ProfileRepository;
import com.altalio.utils.ContextUtill;
import com.altalio.utils.Dialogs;
import com.altalio.viewModels.BaseViewModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One page of the profile's photo pager. A photo of one's own can be deleted or made the avatar;
 * both refresh the user through the repository.
 */
public class PhotoItemViewModel extends BaseViewModel {

    private Photo photo;
    private boolean editable;
    private ProfileRepository profileRepository;

    public PhotoItemViewModel(Photo photo, boolean editable, ProfileRepository profileRepository) {
        this.photo = photo;
        // True only for the viewer's own profile, since ProfileViewModel passes its isMine flag.
        this.editable = editable;
        this.profileRepository = profileRepository;
    }

    @Bindable
    public String getLink() {
        return photo.getImage();
    }

    @Bindable
    public boolean isEditable() {
        return editable;
    }

    public void deletePhoto() {
        profileRepository.deletePhoto(photo.getDeleteUrl())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                }, this::onError);
    }

    public void setAvatar() {
        profileRepository.setAvatar(photo.getAvatarUrl())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                }, this::onError);
    }

    /**
     * Shared by both actions: the error goes to Crashlytics and the user sees one generic message.
     */
    private void onError(Throwable throwable) {
        Crashlytics.logException(throwable);
        Dialogs.showMessage(ContextUtill.getString(R.string.string_default_error));
    }
}
