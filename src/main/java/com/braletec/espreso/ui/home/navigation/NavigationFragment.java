/*
 * Shows the navigation menu as a list inside the home screen. The menu manager is fetched in
 * onCreate, the views are bound in onCreateView, and the main menu is requested once the view
 * exists. Each emitted list replaces the adapter on navigation_list, and item selections go to the
 * hosting HomeActivity.
 */
package com.braletec.espreso.ui.home.navigation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braletec.espreso.Espreso;
import com.braletec.espreso.R;
import com.braletec.espreso.activities.HomeActivity;
import com.braletec.espreso.data.managers.menu.MenuManager;
import com.braletec.espreso.fragments.BaseFragment;
import com.braletec.espreso.ui.home.navigation.adapter.NavigationAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class NavigationFragment extends BaseFragment  {

    public MenuManager menuManager;
    public NavigationAdapter adapter;

    @BindView(R.id.navigation_list) RecyclerView navigation_list;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched here, before any view exists, because loadMenu runs later from onViewCreated and
        // needs it.
        menuManager = Espreso.getApp().getMenuManager();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after binding, so navigation_list is already set when the first menu list arrives.
        loadMenu();
    }

    private void loadMenu() {
        // The menu is fetched on the io scheduler and delivered on the main thread, because
        // showMenu touches views; the subscription is passed to addDisposable and errors go to
        // handleError.
        addDisposable(menuManager.getMainMenuAsObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::showMenu, this::handleError));
    }

    public final void showMenu(List menuItemList) {
        adapter = new NavigationAdapter(menuItemList);
        // The host must be a HomeActivity or this cast throws; it serves as the NavigationListener
        // for every row.
        adapter.setNavigationListener((HomeActivity)getActivity());
        navigation_list.setLayoutManager(new LinearLayoutManager(getContext()));
        navigation_list.setAdapter(adapter);
    }

}
