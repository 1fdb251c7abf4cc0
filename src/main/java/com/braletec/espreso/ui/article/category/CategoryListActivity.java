/*
 * Shows the article list for one category. It reads the category id and title from the launching
 * intent and looks the category up through the app's CategoryManager. If no category is found, it
 * finishes with an error. On a first creation it places a CategoryListFragment, carrying the
 * category, into main_content. Afterwards the toolbar becomes the action bar, with an up arrow and
 * a title tinted in the category color.
 */
package com.braletec.espreso.ui.article.category;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braletec.espreso.Espreso;
import com.braletec.espreso.R;
import com.braletec.espreso.activities.BaseActivity;
import com.braletec.espreso.data.managers.category.CategoryManager;
import com.braletec.espreso.data.models.Category;

public class CategoryListActivity extends BaseActivity {

    public static final String CATEGORY_ID_EXTRA             = "category_id";
    public static final String CATEGORY_TITLE_EXTRA          = "category_title";

    @BindView(R.id.toolbar)
    Toolbar            toolbar;

    public CategoryManager categoryManager;

    public long categoryId;
    public String categoryTitle;
    public Category category;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_list);
        ButterKnife.bind(this);

        categoryManager = Espreso.getApp().getCategoryManager();

        if (getIntent().getExtras() != null) {
            // The id falls back to -1 when the extra is absent. With no extras at all it stays 0,
            // and either value then goes through the null check below.
            categoryId = getIntent().getLongExtra(CATEGORY_ID_EXTRA, -1);
            categoryTitle = getIntent().getStringExtra(CATEGORY_TITLE_EXTRA);
        }

        category = categoryManager.getCategoryById(categoryId);
        // An unknown category has no list to show
        if (category == null) {
            finishWithError();
            return;
        }

        // After a recreation the fragment manager restores the existing fragment. Adding one again
        // would stack a second list over it.
        if (savedInstanceState == null) {
            Bundle fragmentBundle = new Bundle();
            // This key must match CategoryListFragment.CATEGORY_EXTRA, which is where the fragment
            // reads its category.
            fragmentBundle.putParcelable("category", category);

            getSupportFragmentManager().beginTransaction().replace(R.id.main_content, CategoryListFragment.newInstance(fragmentBundle)).commit();
        }
        // This runs only after the null check, because setupActionBar reads category.color.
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
        // The up arrow closes this screen rather than navigating to a fixed parent.
        if (itemId == android.R.id.home) {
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
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The title text comes from the intent extra; the color from the looked-up category,
        // which onCreate has found.
        setCustomActionBarTitle(categoryTitle, category.color);
    }
}
