/*
 * Backs the profile screen for either one's own user or another user. refresh subscribes to the
 * right user source, and setUser copies each emission into the bound name, about text and photo
 * pages, replacing the pages each time. The add-photo actions start a gallery or camera screen for
 * a result. addPhoto takes the picked file, shrinks it, uploads it and appends the returned photo.
 * Page changes from the pager toggle the name tint.
 */
package com.altalio.features.profile.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.databinding.Bindable;
import android.databinding.ObservableArrayList;
import android.provider.MediaStore;

import com.crashlytics.android.Crashlytics;
import com.altalio.BR;
import com.altalio.R;
import com.altalio.entities.MyObservableString;
import com.altalio.entities.Photo;
import com.altalio.entities.User;
import com.altalio.features.profile.data.ProfileRepository;
import com.altalio.utils.ContextUtill;
import com.altalio.utils.Dialogs;
import com.altalio.utils.ICallback;
import com.altalio.utils.PhotoProcessor;
import com.altalio.viewModels.BaseViewModel;

import java.io.File;
import java.net.URI;

import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A user's profile: one's own (href null) through the repository, which emits again after each
 * change, or another user's through the data service.
 */
public class ProfileViewModel extends BaseViewModel {

    /**
     * Request codes that the hosting activity must match in its result handling to tell gallery
     * picks from camera shots.
     */
    public static final int REQUEST_GALLERY = 1;
    public static final int REQUEST_CAMERA = 2;

    private String href;
    private ProfileRepository profileRepository;
    private Subscription subscription;
    private boolean showTint = true;

    public MyObservableString firstName = new MyObservableString();

    public MyObservableString about = new MyObservableString();

    @Bindable
    public ObservableArrayList<PhotoItemViewModel> photos = new ObservableArrayList<>();

    @Bindable
    public boolean isMine;

    /**
     * The name card shows over the first photo only.
     */
    public ICallback<Integer> changeItemCallback = position -> setShowTint(position == 0);

    public ProfileViewModel(String href, ProfileRepository profileRepository) {
        this.href = href;
        this.profileRepository = profileRepository;
        // A null href means the viewer's own profile, so pages are editable only then.
        isMine = href == null;
        refresh();
    }

    /**
     * Loads the user again, e.g. on returning from the edit screen.
     */
    public void refresh() {
        // Cancels the earlier load so two streams never fill photos at once.
        if (subscription != null)
            subscription.unsubscribe();
        Observable<User> user = isMine ? profileRepository.getUser() : dataService.getUser(href);
        subscription = user.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setUser, this::onError);
    }

    private void setUser(User user) {
        // Only one's own user is copied into the application, keeping it in step with edits.
        if (isMine)
            ContextUtill.GetContextApplication().setUser(user);
        firstName.set(user.getFirstName());
        about.set(user.getAbout());
        // Cleared before refilling, so a re-emission after a delete or avatar change replaces the
        // pages rather than appending to them; a user without photos leaves the pager empty.
        photos.clear();
        if (user.getPhotos() != null) {
            for (Photo photo : user.getPhotos())
                photos.add(new PhotoItemViewModel(photo, isMine, profileRepository));
        }
    }

    public void addPhotoGallery() {
        // The top context must be an Activity, since the result is delivered to it.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        ((Activity) ContextUtill.GetTopContext()).startActivityForResult(intent, REQUEST_GALLERY);
    }

    public void addPhotoCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ((Activity) ContextUtill.GetTopContext()).startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * fileUri is a file: URI of the picked image. It is downscaled in place, uploaded under its
     * file name, and the uploaded photo joins the pager.
     */
    public void addPhoto(URI fileUri) {
        // new File(URI) accepts only an absolute file: URI and throws here, before anything is
        // scheduled, for any other kind.
        File file = new File(fileUri);
        // The downscaling runs inside the callable, so it happens on the io thread along with the
        // upload rather than on the caller's thread.
        Single.fromCallable(() -> {
            PhotoProcessor.processPhoto(file.getPath());
            return fileUri;
        })
                .flatMap(uri -> profileRepository.putPhoto(uri, file.getName()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(answer -> photos.add(new PhotoItemViewModel(answer.getPhoto(), true, profileRepository)),
                        this::onError);
    }

    private void onError(Throwable throwable) {
        Crashlytics.logException(throwable);
        Dialogs.showMessage(ContextUtill.getString(R.string.string_default_error));
    }

    public void goEdit() {
        navigationService.goEditProfile();
    }

    @Bindable
    public boolean isShowTint() {
        return showTint;
    }

    private void setShowTint(boolean showTint) {
        this.showTint = showTint;
        notifyPropertyChanged(BR.showTint);
    }
}
