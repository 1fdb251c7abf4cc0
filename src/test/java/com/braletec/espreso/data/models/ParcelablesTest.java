/*
 * Under Robolectric, writes Parcelables into a Parcel and reads them back through their CREATOR.
 * It checks that an article keeps its nested category and that a status's page field returns the
 * first constructor argument.
 */
package com.braletec.espreso.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ParcelablesTest {

    static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // The read must start from position 0; after writing, the position sits at the end of the
        // data.
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    @Test
    public void anArticleKeepsItsCategoryAndAStatusItsPage() {
        Article article = new Article(3, "Summit");
        article.category = new Category(1, "News", null, "news");
        assertEquals("News", roundTrip(article, Article.CREATOR).category.name);

        assertEquals("tag", roundTrip(new ResponseStatus("tag", 1, 2, true), ResponseStatus.CREATOR).page);
    }
}
