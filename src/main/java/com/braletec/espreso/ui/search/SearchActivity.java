/*
 * Hosts the search screen by setting its layout and putting a new SearchFragment into the main
 * content container. That fragment hands its toolbar to setupActionBar, which makes it the support
 * action bar with an up arrow. Pressing up finishes the activity and hides the keyboard, and the
 * keyboard is hidden again on destroy.
 */
package com.braletec.espreso.ui.search;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.braletec.espreso.R;
import com.braletec.espreso.activities.BaseActivity;

public class SearchActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.main_content, SearchFragment.newInstance())
                .commit();
    }

    @Override
    public void onDestroy() {
        hideKeyboard(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                hideKeyboard(this);
                break;
        }
        // Home is still passed on to super, so the returned value always comes from the base
        // class.
        return super.onOptionsItemSelected(item);
    }

    public void setupActionBar(Toolbar toolbar) {
        super.setupActionBar();
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

}
