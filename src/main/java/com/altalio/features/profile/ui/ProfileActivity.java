/*
 * Shows a profile through a ProfileViewModel built from the href extra and the shared profile
 * repository, and refreshes it whenever the activity restarts. onActivityResult turns a gallery
 * pick or a camera shot into a JPEG in the cache directory, named after the current time in
 * milliseconds, then passes its file URI to addPhoto. A result goes on only with RESULT_OK, data
 * present and one of the view model's two request codes. A failed copy is logged to Crashlytics
 * and nothing is added.
 */
package com.altalio.features.profile.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.crashlytics.android.Crashlytics;
import com.altalio.R;
import com.altalio.databinding.ActivityProfileBinding;
import com.altalio.features.profile.viewmodel.ProfileViewModel;
import com.altalio.utils.ContextUtill;
import com.altalio.views.BaseActivity;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * A user's profile (intent extra "href"; none for one's own). For one's own, a photo picked from
 * the gallery or taken by the camera is copied to a file and handed to the view model.
 */
public class ProfileActivity extends BaseActivity {

    private ProfileViewModel profileViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityProfileBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_profile);
        // When the extra is absent, getStringExtra gives null, and that is passed on as is.
        profileViewModel = new ProfileViewModel(getIntent().getStringExtra("href"),
                ContextUtill.GetContextApplication().getObjectGraph().getBaseComponent().getProfileRepository());
        binding.setProfileVM(profileViewModel);
        binding.content.setProfileVM(profileViewModel);
        setBackToolbar(binding.toolbar);
    }

    /**
     * Back from the edit screen, the profile shows the saved changes.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        profileViewModel.refresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null
                || (requestCode != ProfileViewModel.REQUEST_GALLERY && requestCode != ProfileViewModel.REQUEST_CAMERA))
            return;
        // The millisecond time keeps the names of separate picks apart, for example 1000.jpg and
        // then 2500.jpg.
        File file = new File(getCacheDir(), System.currentTimeMillis() + ".jpg");
        // The sink closes when this block ends, so the file is complete before addPhoto gets its
        // URI.
        try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
            if (requestCode == ProfileViewModel.REQUEST_GALLERY) {
                try (Source source = Okio.source(getContentResolver().openInputStream(data.getData()))) {
                    sink.writeAll(source);
                }
            } else {
                // Without EXTRA_OUTPUT the camera returns a thumbnail bitmap.
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 100, sink.outputStream());
            }
        } catch (IOException e) {
            Crashlytics.logException(e);
            // Returning here means addPhoto is never called for a copy that failed.
            return;
        }
        profileViewModel.addPhoto(file.toURI());
    }
}
