/*
 * Starts the subcategory screen for subcategory 42 after loadSetup has loaded the setup. It checks
 * that the title bar and the first row's category label use the colour of the subcategory's
 * category. It then taps a row and checks the extras handed to the article screen.
 */
package com.braletec.espreso.activities;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.braletec.espreso.AppTestCase;
import com.braletec.espreso.R;
import com.braletec.espreso.data.models.Subcategory;

import org.junit.Test;

import static com.braletec.espreso.ui.article.category.CategoryListActivityTest.assertTitle;
import static com.braletec.espreso.ui.article.category.CategoryListActivityTest.background;
import static com.braletec.espreso.ui.article.category.CategoryListActivityTest.loadSetup;
import static com.braletec.espreso.ui.article.category.CategoryListActivityTest.text;
import static com.braletec.espreso.ui.article.category.CategoryListActivityTest.waitForRows;
import static org.junit.Assert.assertEquals;

public class SubcategoryActivityTest extends AppTestCase {

    @Test
    public void showsSubcategoryArticlesInItsCategoryColourAndOpensOne() {
        loadSetup();
        SubcategoryActivity activity = start(SubcategoryActivity.class,
                new Intent().putExtra("subcategory_id", 42L).putExtra("subcategory_title", "Science"));
        // the colour of its category, Tech
        assertTitle(activity, "Science", "#1f618d");
        RecyclerView list = waitForRows(activity, 3);
        View first = list.getChildAt(0);
        assertEquals("Telescope captures images of a distant galaxy", text(first, R.id.heading));
        // The label uses the #AARRGGBB form: the same #1f618d with alpha cc (204 of 255) prefixed,
        // so the row shows a translucent version of the title colour.
        assertEquals(Color.parseColor("#cc1f618d"), background(first.findViewById(R.id.category)));

        // Tapping the third row (index 2) starts the article screen for article 20. The extras
        // carry "subcategory" as the type, 42 as type_id and the Subcategory itself as a
        // parcelable.
        list.getChildAt(2).performClick();
        Intent article = nextStarted(ArticleSingleActivity.class);
        assertEquals("subcategory", article.getStringExtra("type"));
        assertEquals(42L, article.getLongExtra("type_id", 0));
        assertEquals(20L, article.getLongExtra("article_id", 0));
        assertEquals(42L, article.<Subcategory>getParcelableExtra("subcategory").id);
    }
}
