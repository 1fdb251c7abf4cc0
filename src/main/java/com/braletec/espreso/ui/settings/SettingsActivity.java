/*
 * Screen holding the settings fragment under a toolbar titled with the settings string. The
 * fragment is added only on a first start, because the fragment manager restores it on recreation.
 * Each resume records an analytics screen view.
 */
package com.braletec.espreso.ui.settings;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braletec.espreso.R;
import com.braletec.espreso.activities.BaseActivity;

/**
 * Hosts the SettingsFragment.
 */
public class SettingsActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar            toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.main_content, SettingsFragment.newInstance()).commit();
        }
        setupActionBar();
    }

    @Override
    public void onResume() {
        super.onResume();
        trackScreenView(getString(R.string.analytics_settings));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            // Up finishes, going back to the screen that opened settings.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setupActionBar() {
        super.setupActionBar();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Set after setSupportActionBar, since before it getSupportActionBar would give null.
        getSupportActionBar().setTitle(R.string.action_settings);
    }

    /**
     * Opens the custom page with this slug.
     */
    public void startPage(String slug) {
        // Hands the slug to the navigator inherited from BaseActivity.
        navigator.startPage(slug);
    }
}
