/*
 * Shows a swipeable image gallery with caption and photographer text for the current picture.
 * onCreate reads the "galleryId" and optional "article" extras, then loadGallery fetches the
 * gallery through a Retrofit callback, passing the article's id when one exists. On success
 * setupPager installs the pager adapter and fills the text for the first image, and each page
 * change refreshes that text. Tapping a photo flips the shared uiVisible flag, which shows or
 * hides the action bar and info panel together. Network failures offer an indefinite retry
 * snackbar, and other failures go to the inherited handleError.
 */
package com.braletec.espreso.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braletec.espreso.R;
import com.braletec.espreso.adapters.GalleryAdapter;
import com.braletec.espreso.data.models.Article;
import com.braletec.espreso.data.models.Gallery;
import com.braletec.espreso.data.models.GalleryImage;
import com.braletec.espreso.network.Api;
import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GalleryActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.content_holder)
    CoordinatorLayout content_holder;
    @BindView(R.id.gallery_pager)
    ViewPager gallery_pager;
    @BindView(R.id.gallery_info)
    View gallery_info;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.copy)
    TextView copy;

    /**
     * Read from the intent in onCreate; when it is null nothing is requested and the screen ends
     * through finishWithError.
     */
    public String galleryId;
    /**
     * Null until a successful response arrives; setupPager checks it and its image list before
     * reading them.
     */
    public Gallery gallery;
    public Article article;

    public GalleryAdapter adapter;

    /**
     * Starts true to match the initially visible bar and info panel; toggleUI flips it on each
     * photo tap.
     */
    public boolean uiVisible = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        ButterKnife.bind(this);

        // Must come before the getSupportActionBar calls below, which otherwise return null and
        // skip the bar setup.
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The up button shows a close icon, and onOptionsItemSelected finishes the screen when
            // it is pressed.
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.gallery_close);
        }

        // Optional: it supplies the article id for the request and the screen name tracked in
        // onResume.
        article = getIntent().getParcelableExtra("article");
        galleryId = getIntent().getStringExtra("galleryId");

        if (galleryId != null) {
            loadGallery();
        } else {
            finishWithError();
        }
    }

    private void loadGallery() {
        // Boxed so that a missing article sends null rather than 0 as the article id.
        Long articleId = (article != null) ? article.id : null;
        Api.getArticleService().getGallery(galleryId, articleId).enqueue(new Callback<Gallery>() {
            @Override
            public void onResponse(Call<Gallery> call, Response<Gallery> response) {
                // A response can arrive after the user has closed the screen; returning here keeps
                // it from touching a finishing activity.
                if (isFinishing()) {
                    return;
                }

                if (response.isSuccessful()) {
                    gallery = response.body();
                    setupPager();
                } else {
                    // Non-2xx responses go to the inherited handleError overload that takes a
                    // Response.
                    handleError(response);
                }
            }

            @Override
            public void onFailure(Call<Gallery> call, Throwable error) {
                if (isFinishing()) {
                    return;
                }
                // IOException means the request never got a usable HTTP response; the retry action
                // calls loadGallery again, issuing a fresh request, while other errors go to
                // handleError.
                if (error instanceof IOException) {
                    Snackbar.make(content_holder, getString(R.string.network_error), Snackbar.LENGTH_INDEFINITE).setAction(getString(R.string.retry), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadGallery();
                        }
                    }).show();
                } else {
                    handleError(error);
                }
            }
        });
    }

    public final void setupPager() {
        // The adapter gets a Glide request manager tied to this activity's lifecycle, and a
        // listener through which any photo tap toggles the overlay.
        adapter = new GalleryAdapter(this, Glide.with(this), gallery, new GalleryAdapter.GalleryListener() {
            @Override
            public void onPhotoClicked() {
                toggleUI();
            }
        });
        gallery_pager.setAdapter(adapter);
        gallery_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Also covers an empty list; the page position is used directly as the index into
                // gallery.images.
                if (gallery != null && gallery.images != null && gallery.images.size() > 0) {
                    GalleryImage image = gallery.images.get(position);
                    setUI(image);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // The pager does not report its first page through onPageSelected, so the first image's
        // text is set here.
        if (gallery != null && gallery.images != null && gallery.images.size() > 0) {
            GalleryImage image = gallery.images.get(0);
            setUI(image);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (article != null) {
            // The tracked name is the article URL plus "/galerija"; without an article no screen
            // view is sent.
            trackScreenView(article.url + "/galerija");
        }
    }

    /**
     * Null description or photographer becomes empty text, so the previous image's text never
     * stays on screen.
     */
    public void setUI(GalleryImage image) {
        if (image.description != null) {
            description.setText(image.description);
        } else {
            description.setText("");
        }

        if (image.photographer != null) {
            copy.setText(image.photographer);
        } else {
            copy.setText("");
        }
    }

    public void toggleUI() {
        // The flag flips even when there is no action bar, but the bar and panel then keep their
        // current state.
        uiVisible = !uiVisible;
        if (getSupportActionBar() != null) {
            if (uiVisible) {
                getSupportActionBar().show();
                gallery_info.setVisibility(View.VISIBLE);
            } else {
                getSupportActionBar().hide();
                gallery_info.setVisibility(View.GONE);
            }
        }
    }
}
