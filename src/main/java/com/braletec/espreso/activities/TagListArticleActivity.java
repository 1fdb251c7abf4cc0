/*
 * Shows an article list for a tag, for the newest articles or for the most read, under a toolbar
 * with an up arrow. The fragment receives the intent's extras bundle unchanged and is added on a
 * first start only. action is read from the same bundle solely to pick the analytics screen name
 * on each resume.
 */
package com.braletec.espreso.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braletec.espreso.R;
import com.braletec.espreso.fragments.TagArticleListFragment;

/**
 * Hosts a TagArticleListFragment. The extras go to the fragment as they are: "action" (tag, newest
 * or mostread) and, for a tag, "tagId".
 */
public class TagListArticleActivity extends BaseActivity {

    public static final String ACTION_EXTRA = "action";
    public static final String TAG_ID_EXTRA = "tagId";

    @BindView(R.id.toolbar)
    Toolbar            toolbar;

    public String action;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_list_article);
        ButterKnife.bind(this);

        Bundle extras = getIntent().getExtras();
        // A missing action counts as tag.
        action = extras.getString(ACTION_EXTRA, "tag");

        // On recreation the fragment manager restores the earlier fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.main_content, TagArticleListFragment.newInstance(extras)).commit();
        }
        setupActionBar();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen records another view; any action other
        // than newest or mostread, including an unknown one, is tracked as a tag screen.
        if ("newest".equals(action)) {
            trackScreenView(getString(R.string.analytics_newest));
        } else if ("mostread".equals(action)) {
            trackScreenView(getString(R.string.analytics_most_read));
        } else {
            trackScreenView(getString(R.string.analytics_tag));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_common, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // Up finishes the activity; settings opens through the inherited
            // startSettingsActivity.
            finish();
            return true;
        } else if (itemId == R.id.action_settings) {
            startSettingsActivity();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setupActionBar() {
        super.setupActionBar();
        setSupportActionBar(toolbar);
        // Must follow setSupportActionBar, otherwise getSupportActionBar gives null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
