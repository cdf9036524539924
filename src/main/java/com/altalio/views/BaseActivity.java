package com.altalio.views;

import android.support.v7.app.AppCompatActivity;

import com.altalio.utils.ContextUtill;

/**
 * Every screen: the one on top is the context that navigation and dialogs use.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onResume() {
        super.onResume();
        ContextUtill.SetTopContext(this);
    }
}
