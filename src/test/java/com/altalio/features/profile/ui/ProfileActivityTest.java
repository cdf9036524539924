/*
 * Drives the profile screens through the UI against one class-wide backend, with a newly logged-in
 * user in each test. It covers opening one's own profile from the drawer header, editing and
 * saving, a failing save, uploading photos through a faked gallery pick, and downscaling a large
 * picture. The main field holds the drawer screen's controller, and openOwnProfile, header and
 * headerShows share it. Server state is read back with the bare token; screen state is read
 * through bindings and visible text.
 */
package com.altalio.features.profile.ui;

import static com.altalio.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.altalio.ContextApplication;
import com.altalio.R;
import com.altalio.TestSupport;
import com.altalio.databinding.ActivityProfileBinding;
import com.altalio.databinding.ActivityProfileEditBinding;
import com.altalio.databinding.ItemPhotoRecyclerBinding;
import com.altalio.databinding.NavHeaderMainBinding;
import com.altalio.features.auth.data.AuthDbDataSource;
import com.altalio.utils.ContextUtill;
import com.altalio.views.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import stubs.server.Backend;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    private static Backend backend;
    /**
     * Set by openOwnProfile; header and headerShows need it to be set first.
     */
    private ActivityController<MainActivity> main;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestSupport.startBackend();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        backend.shutdown();
    }

    private static <T extends android.databinding.ViewDataBinding> T binding(Activity activity) {
        // The generic return lets each caller take the binding type it expects. A wrong type fails
        // with a ClassCastException at the assignment.
        return DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    /**
     * Opens one's own profile from the drawer header's avatar.
     */
    private ActivityController<ProfileActivity> openOwnProfile() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // The header is bound to the current user only after that user loads.
        await(() -> ContextUtill.GetContextApplication().getCurrentUser() != null);
        // Tapping the header avatar starts the profile screen, and the profile activity is built
        // from that intent.
        header().imageView.performClick();
        return Robolectric.buildActivity(ProfileActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup();
    }

    private NavHeaderMainBinding header() {
        return DataBindingUtil.getBinding(((NavigationView) main.get().findViewById(R.id.nav_view)).getHeaderView(0));
    }

    private boolean headerShows(String name) {
        // The name label is the second child of the avatar's parent.
        return name.equals(((TextView) ((ViewGroup) header().imageView.getParent()).getChildAt(1)).getText().toString());
    }

    @Test
    public void ownProfileShowsTheServersUserAndAnEditIsSavedAndShown() throws Exception {
        String token = TestSupport.logIn(backend, "Ann");
        ActivityController<ProfileActivity> controller = openOwnProfile();
        ProfileActivity profile = controller.get();
        await(() -> TestSupport.shows(profile, "Ann"));
        ActivityProfileBinding binding = binding(profile);
        // The profile is marked as the user's own.
        assertTrue(binding.getProfileVM().isMine);

        // In one's own profile, this image view starts the edit screen.
        binding.content.getRoot().findViewById(R.id.imageView).performClick();
        Intent editIntent = shadowOf(profile).getNextStartedActivity();
        // The profile is paused and stopped, as if the edit screen covered it, and restarted
        // later.
        controller.pause().stop();
        ProfileEditActivity edit = Robolectric.buildActivity(ProfileEditActivity.class, editIntent).setup().get();
        ActivityProfileEditBinding editBinding = binding(edit);
        // The about field is the second child of the name field's parent.
        editBinding.extendedEditText.setText("Anna");
        ((EditText) ((ViewGroup) editBinding.extendedEditText.getParent()).getChildAt(1)).setText("Tennis and books");
        // radioButton1 sets the gender that the server later reports as true. button6 opens the
        // birth date picker.
        editBinding.radioButton1.performClick();
        editBinding.button6.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months count from 0, so month 3 is April: the button shows 01.04.1990 and the server
        // stores 1990-04-01.
        picker.updateDate(1990, 3, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertEquals("01.04.1990", editBinding.button6.getText().toString());

        // The edit screen finishes once the server accepts the changes.
        editBinding.getEditVM().sendChanges();
        await(edit::isFinishing);
        JsonObject user = user(token);
        assertEquals("Anna", user.get("first_name").getAsString());
        assertEquals("Tennis and books", user.get("about").getAsString());
        assertEquals("1990-04-01", user.get("birthday").getAsString());
        assertTrue(user.get("gender").getAsBoolean());

        // Restarting the profile must reload it from the server and show the edits; the drawer
        // header must follow.
        controller.restart().resume();
        await(() -> TestSupport.shows(profile, "Anna") && TestSupport.shows(profile, "Tennis and books"));
        await(() -> headerShows("Anna"));

        ((NavigationView) main.get().findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        // After logout, a new user's token is stored and needCreateRequest is set. Resuming the
        // main screen then reloads the current user, and the header must show Zoe.
        TestSupport.logIn(backend, "Zoe");
        ContextApplication.needCreateRequest = true;
        main.pause().resume();
        await(() -> headerShows("Zoe"));
    }

    @Test
    public void aFailedSaveStopsTheProgressAndKeepsTheEditOpen() throws Exception {
        TestSupport.logIn(backend, "Cy");
        ProfileActivity profile = openOwnProfile().get();
        await(() -> TestSupport.shows(profile, "Cy"));
        profile.findViewById(R.id.imageView).performClick();
        ProfileEditActivity edit = Robolectric.buildActivity(ProfileEditActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        // Replaces the stored token so the save request fails, as the checks below expect.
        new AuthDbDataSource(edit).saveToken("Token expired");
        ActivityProfileEditBinding editBinding = binding(edit);

        editBinding.getEditVM().sendChanges();
        await(() -> TestSupport.shows(edit, edit.getString(R.string.string_default_error)));
        // After the failure the error text is shown, the progress flag is cleared and the screen
        // stays open.
        assertFalse(editBinding.getEditVM().isProgress());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void galleryPhotosAreUploadedAndShownAndOneIsMadeTheAvatarAndDeleted() throws Exception {
        String token = TestSupport.logIn(backend, "Bea");
        ProfileActivity profile = openOwnProfile().get();
        ActivityProfileBinding binding = binding(profile);
        await(() -> TestSupport.shows(profile, "Bea"));

        // Two 8 by 8 pictures are picked one at a time, and each upload is awaited before the next
        // pick.
        for (int i = 1; i <= 2; i++)
            pickFromGallery(profile, binding, 8, 8, i);
        ViewPager pager = (ViewPager) binding.toolbarLayout.getChildAt(0);
        // Both the adapter count and the laid-out pages must reach 2 before the pages can be
        // searched.
        await(() -> pager.getAdapter().getCount() == 2 && pager.getChildCount() == 2);
        JsonArray photos = user(token).getAsJsonArray("photos");
        assertEquals(2, photos.size());
        // The server's second photo is found among the pages by its link.
        String second = photos.get(1).getAsJsonObject().get("image").getAsString();
        ItemPhotoRecyclerBinding page = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            ItemPhotoRecyclerBinding candidate = DataBindingUtil.getBinding(pager.getChildAt(i));
            if (second.equals(candidate.getItem().getLink()))
                page = candidate;
        }

        page.makeAvatarButton.performClick();
        // The server's small avatar and the header's avatar must both change to that photo.
        await(() -> second.equals(user(token).getAsJsonObject("avatar").get("small").getAsString()));
        await(() -> second.equals(header().getMainVM().getAva()));

        page.deleteButton.performClick();
        // Deleting leaves one page and one photo on the server.
        await(() -> pager.getAdapter().getCount() == 1);
        assertEquals(1, user(token).getAsJsonArray("photos").size());
    }

    @Test
    public void aLargePortraitPhotoIsDownscaledInItsOwnProportion() throws Exception {
        TestSupport.logIn(backend, "Cleo");
        ProfileActivity profile = openOwnProfile().get();
        // A 1500 by 2000 picture.
        pickFromGallery(profile, binding(profile), 1500, 2000, 1);
        // Decodes the last .jpg that listFiles returns from the cache directory.
        File[] saved = profile.getCacheDir().listFiles((dir, name) -> name.endsWith(".jpg"));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Reads only the image size, not its pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved[saved.length - 1].getPath(), bounds);
        // Both sides are scaled by the same factor: 1500 × 0.972 = 1458 and 2000 × 0.972 = 1944,
        // so the 3:4 proportion is kept.
        assertEquals(1458, bounds.outWidth);
        assertEquals(1944, bounds.outHeight);
    }

    /**
     * Picks a JPEG of the given size as the gallery hands it back, and waits for the uploaded photo.
     */
    private static void pickFromGallery(ProfileActivity profile, ActivityProfileBinding binding, int width, int height, int count) throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Encodes a blank bitmap of the given size as JPEG at quality 90, to serve as the picked
        // content.
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        binding.getProfileVM().addPhotoGallery();
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Each count gives a distinct content URI, so every pick registers its own stream.
        Uri picked = Uri.parse("content://media/external/images/media/" + count);
        // When the app opens this URI, Robolectric's content resolver returns these bytes.
        shadowOf(profile.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg.toByteArray()));
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // count is the number of photos expected after this pick, so it also serves as the wait
        // target.
        await(() -> binding.getProfileVM().photos.size() == count);
    }

    private static JsonObject user(String token) {
        return backend.get(token, "user-detail/").getAsJsonObject();
    }
}
