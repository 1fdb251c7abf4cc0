/*
 * Shows one subcategory's article list under a toolbar with an up arrow. onCreate reads the id and
 * title from the intent, looks the subcategory up in the category manager, adds the list fragment
 * on a first start only, and then sets up the action bar. That last step needs both the toolbar
 * bound by ButterKnife and the looked-up subcategory, so it comes after them. The options menu
 * offers settings, and the up arrow finishes the activity.
 */
package com.braletec.espreso.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braletec.espreso.Espreso;
import com.braletec.espreso.R;
import com.braletec.espreso.data.managers.category.CategoryManager;
import com.braletec.espreso.data.models.Subcategory;
import com.braletec.espreso.fragments.SubcategoryListFragment;

/**
 * Hosts a SubcategoryListFragment for one subcategory, chosen by the id passed in the intent
 * extras below.
 */
public class SubcategoryActivity extends BaseActivity {

    /**
     * Keys the starting intent must use; the id is read as a long and the title as a string.
     */
    public static final String SUBCATEGORY_ID_EXTRA    = "subcategory_id";
    public static final String SUBCATEGORY_TITLE_EXTRA = "subcategory_title";

    @BindView(R.id.toolbar)
    Toolbar            toolbar;

    public CategoryManager categoryManager;

    public long subcategoryId = SubcategoryListFragment.UNKNOWN;
    public String subcategoryTitle;
    public Subcategory subcategory;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subcategory);
        ButterKnife.bind(this);

        categoryManager = Espreso.getApp().getCategoryManager();

        // Without the extra the id stays SubcategoryListFragment.UNKNOWN and is passed on to the
        // lookup and the fragment as that.
        subcategoryId = getIntent().getLongExtra(SUBCATEGORY_ID_EXTRA, SubcategoryListFragment.UNKNOWN);
        subcategoryTitle = getIntent().getStringExtra(SUBCATEGORY_TITLE_EXTRA);

        // May give null, which setupActionBar checks before using the colour.
        subcategory = categoryManager.getSubcategoryById(subcategoryId);

        // On recreation the fragment manager restores the earlier fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.main_content, SubcategoryListFragment.newInstance(subcategoryTitle, subcategoryId)).commit();
        }
        setupActionBar();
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
            // Up simply finishes, returning to whatever screen started this one rather than to a
            // fixed parent.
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
        // getSupportActionBar returns the toolbar's bar only after setSupportActionBar above;
        // called earlier it would give null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The colour is the subcategory's (its category's, see SetupManager.setConfig).
        if (subcategory != null && subcategory.color != null) {
            setCustomActionBarTitle(subcategoryTitle, subcategory.color);
        }
    }
}
