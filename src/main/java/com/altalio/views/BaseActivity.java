/*
 * Shared base for the app's activities; setBackToolbar installs a toolbar as the action bar, with
 * a white back arrow whose click finishes the activity.
 */
package com.altalio.views;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.altalio.R;
import com.altalio.utils.ContextUtill;

/**
 * Every screen: the one on top is the context that navigation and dialogs use.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume rather than on create, so a screen returned to becomes the top
        // context again.
        ContextUtill.SetTopContext(this);
    }

    protected void setBackToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener((v) -> finish());
    }
}
