/*
 * Drives the main screen: a navigation drawer over a tab strip and a fragment pager whose pages
 * come from the top menu. onCreate takes the managers from the application object, stores itself
 * in the static instance, marks the app as started, binds views, sets up the action bar,
 * subscribes to the top menu and registers for push when it is enabled. Each menu emission
 * rebuilds the tabs in setupTabs, and a page listener recolours the tabs and action bar for the
 * selected page. Drawer selections become tab switches, the latest screen, or navigator actions.
 * onDestroy clears the instance, the started flag and the push subscriptions.
 */
package com.braletec.espreso.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braletec.espreso.Espreso;
import com.braletec.espreso.R;
import com.braletec.espreso.adapters.HomeTabsAdapter;
import com.braletec.espreso.data.managers.banner.BannerManager;
import com.braletec.espreso.data.managers.category.CategoryManager;
import com.braletec.espreso.data.managers.menu.MenuManager;
import com.braletec.espreso.data.managers.push.PushManager;
import com.braletec.espreso.data.managers.setup.SetupManager;
import com.braletec.espreso.data.managers.storage.StorageManager;
import com.braletec.espreso.data.models.Category;
import com.braletec.espreso.data.models.NavigationMenuItem;
import com.braletec.espreso.data.push.PushModule;
import com.braletec.espreso.fragments.LatestListFragment;
import com.braletec.espreso.ui.article.category.CategoryListFragment;
import com.braletec.espreso.ui.article.home.HomeListFragment;
import com.braletec.espreso.ui.home.navigation.adapter.listeners.NavigationListener;
import com.braletec.espreso.utils.ColorHelper;
import com.google.android.material.tabs.TabLayout;
import com.sbrukhanda.fragmentviewpager.FragmentViewPager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import timber.log.Timber;

public class HomeActivity extends BaseActivity implements NavigationListener {

    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no home screen is alive.
     */
    public static HomeActivity instance;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.viewpager)
    FragmentViewPager viewpager;

    /**
     * Holds only the push registration and is disposed in onDestroy, separately from the
     * subscriptions passed to addSubscriptions.
     */
    public CompositeDisposable pushDisposables;

    public MenuManager menuManager;
    public CategoryManager categoryManager;
    public StorageManager storageManager;
    public SetupManager setupManager;
    public PushManager pushManager;
    public BannerManager bannerManager;

    public HomeTabsAdapter tabsAdapter;
    /** The listener of the current tabs, replaced with them. */
    public ViewPager.OnPageChangeListener pageChangeListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        storageManager = Espreso.getApp().getStorageManager();
        setupManager = Espreso.getApp().getSetupManager();
        menuManager = Espreso.getApp().getMenuManager();
        categoryManager = Espreso.getApp().getCategoryManager();
        bannerManager = Espreso.getApp().getBannerManager();
        pushManager = Espreso.getApp().getPushManager();
        pushDisposables = new CompositeDisposable();

        instance = this;

        // NotificationActivity reads this flag to decide whether to go straight to
        // PushMessageActivity or through MainActivity first.
        Espreso.getApp().setAppStarted(true);

        setContentView(R.layout.activity_home);
        // Binding must precede setupActionBar, which uses the bound toolbar.
        ButterKnife.bind(this);

        setupActionBar();

        subscribeToMenu();

        registerPush();
    }

    @Override
    public void onDestroy() {
        pushDisposables.dispose();
        instance = null;
        Espreso.getApp().setAppStarted(false);
        super.onDestroy();
    }

    public final void closeDrawer() {
        drawerLayout.closeDrawer(Gravity.START);
    }

    public final void registerPush() {
        if (pushManager.isPushEnabled()) {
            // The token registration runs only while push is enabled; its result and errors are
            // only logged.
            pushDisposables.add(PushModule.newRegisterToken().invoke(null)
                    .subscribe(
                            result -> Timber.d("Push registered %s", result),
                            Timber::e
                    ));
        }
    }

    public final void subscribeToMenu() {
        // The menu is read on the io scheduler and delivered on the main thread, because setupTabs
        // changes views; every emission rebuilds all tabs.
        addSubscriptions(
                menuManager.getTopMenuAsObservable()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                this::setupTabs,
                                Timber::e
                        )
        );
    }

    @Override
    public void setupActionBar() {
        super.setupActionBar();
        setSupportActionBar(toolbar);
        // The up button shows a menu icon, and onOptionsItemSelected opens the drawer for it.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_navigation_menu);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Gives the first build the home look, which matches page 0 before any page is selected.
        setHomeActionBar();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Timber.i("handleIntent: onNewIntent");
        handleIntent(intent);
    }

    public final void handleIntent(Intent intent) {
        // A "gcm_message" extra marks a notification; its extras are copied into
        // PushMessageActivity, opened without a transition animation.
        if (intent.getParcelableExtra("gcm_message") != null) {
            Timber.i("handleIntent: TRUE");
            Intent next = new Intent(this, PushMessageActivity.class);
            next.putExtras(intent.getExtras());
            startActivity(next);
            overridePendingTransition(0, 0);
        } else {
            Timber.i("handleIntent: FALSE");
        }
    }

    @Override
    public void onItemSelected(NavigationMenuItem item) {
        // The drawer closes for every selection, before any navigation starts.
        closeDrawer();

        // Order matters: home first, then any item that is also a top tab becomes a tab switch,
        // then latest opens its own screen only when it is not a tab, and all else goes to the
        // navigator.
        if (item.isHome()) {
            onHomeSelected(item);
        } else if (menuManager.getTopPositionForItem(item) >= 0) {
            int position = menuManager.getTopPositionForItem(item);
            selectTab(position);
        } else if (item.isLatest()) {
            startLatestActivity();
        } else {
            navigator.handleNavigationItem(item);
        }
    }

    @Override
    public void onResumeFragments() {
        super.onResumeFragments();
        // Paired with notifyPagerInvisible in onPause so the pager's fragments learn when the
        // screen is shown or hidden.
        viewpager.notifyPagerVisible();
        // Setup is rechecked on each resume; the result is only logged.
        subscribeToSetup();
    }

    @Override
    public void onPause() {
        super.onPause();
        viewpager.notifyPagerInvisible();
    }

    public final void subscribeToSetup() {
        addSubscriptions(
                setupManager.checkSetup()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                (configChanged) -> {
                                    if (configChanged) {
                                        Timber.i("has changed");
                                    } else {
                                        Timber.i("no change");
                                    }
                                }, Timber::e)
        );
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and leaves the activity only when the drawer is closed.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                drawerLayout.openDrawer(Gravity.START);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void setupTabs(List<NavigationMenuItem> navItems) {
        // A new adapter each time means a new menu emission replaces every page, not just the
        // changed ones.
        tabsAdapter = new HomeTabsAdapter(getSupportFragmentManager());

        // One page is added per menu item in order, so page positions and navItems indexes match.
        for (NavigationMenuItem item : navItems) {

            if (item.isHome()) {
                // The home tab uses the fixed home string as its title rather than the item's
                // title.
                tabsAdapter.addFragment(HomeListFragment.newInstance(new Bundle()), getString(R.string.home));

            } else if (item.isLatest()) {
                Bundle latest = new Bundle();
                latest.putString("action", "newest");
                tabsAdapter.addFragment(LatestListFragment.newInstance(latest), item.title);

            } else {
                // Category pages are titled with the category's name from the manager, not with
                // the menu item's title.
                Category category = categoryManager.getCategoryById(item.getCategoryId());
                Bundle bundle = new Bundle();
                bundle.putParcelable("category", category);
                tabsAdapter.addFragment(CategoryListFragment.newInstance(bundle), category.name);
            }
        }

        viewpager.setAdapter(tabsAdapter);
        // A non-null listener means tabs were built before; removing it keeps the old listener,
        // which holds the old navItems, from firing on the new pages.
        boolean rebuilt = pageChangeListener != null;
        if (rebuilt) {
            viewpager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 always gets the home colours; every other position reads its colours
                // from navItems at the same index, for example position 2 uses the third item's
                // selectedLineColor and selectedColor.
                if (position == 0) {
                    setHomeActionBar(true);
                    tabs.setSelectedTabIndicatorColor(ContextCompat.getColor(HomeActivity.this, R.color.colorPrimary));
                    tabs.setTabTextColors(ContextCompat.getColor(HomeActivity.this, R.color.textColorPrimary), ContextCompat.getColor(HomeActivity.this, R.color.colorPrimary));
                } else {
                    NavigationMenuItem menuItem = navItems.get(position);
                    setCategoryActionBar(menuItem);
                    tabs.setSelectedTabIndicatorColor(ColorHelper.hexColorToColor(menuItem.selectedLineColor));
                    tabs.setTabTextColors(ContextCompat.getColor(HomeActivity.this, R.color.textColorPrimary), ColorHelper.hexColorToColor(menuItem.selectedColor));
                    tabs.invalidate();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        };
        viewpager.addOnPageChangeListener(pageChangeListener);
        // Creates the tab strip from the adapter's page titles and links tab selection to the
        // pager.
        tabs.setupWithViewPager(viewpager);
        // A rebuilt pager starts over on its first page, in that page's colours (setupActionBar
        // gave the first build Home's).
        if (rebuilt) {
            pageChangeListener.onPageSelected(viewpager.getCurrentItem());
        }
    }

    public final void selectTab(int position) {
        viewpager.setCurrentItem(position);
    }

    public void onHomeSelected(NavigationMenuItem menuItem) {
        // A negative position means the item is not a top tab, and then the pager stays where it
        // is.
        int position = menuManager.getTopPositionForItem(menuItem);
        if (position >= 0) {
            viewpager.setCurrentItem(position, true);
        }
    }
}
