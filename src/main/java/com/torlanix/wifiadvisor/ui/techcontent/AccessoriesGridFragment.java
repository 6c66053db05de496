/*
 * Shows the accessories as a grid and filters it through a toolbar search field. The full list
 * comes from the parent AccessoriesParentFragment, while the adapter shows the parent's
 * mSearchedList. Each search rebuilds that filtered list from the full list, stores it back on the
 * parent and hands it to the adapter, so the detail view's index matches what is shown. The search
 * item's expanded state is kept in isSearchActive, which the parent reads to choose a return
 * transition.
 */
package com.torlanix.wifiadvisor.ui.techcontent;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.transition.Fade;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.ui.BaseActivity;
import com.torlanix.wifiadvisor.ui.ManualActionBarDrawerToggle;

import java.util.ArrayList;

public class AccessoriesGridFragment extends Fragment{

    private AccessoriesParentFragment mParent;
    private ArrayList<Accessory> mAccessoryList;
    private AccessoriesAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    boolean isSearchActive;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        mParent = (AccessoriesParentFragment)getParentFragment();
        // The parent commits this fragment in onActivityCreated, after its onViewCreated has
        // loaded the list, so the list is available here.
        mAccessoryList = mParent.getAccessoryList();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View rootView =  inflater.inflate(R.layout.fragment_accessories_grid,container,false);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            setReenterTransition(new Fade());
            setReturnTransition(new Fade());
        }
        return rootView;
    }

    @Override
    public void onResume(){
        super.onResume();
        ManualActionBarDrawerToggle toggle = ((BaseActivity) getActivity()).getDrawerToggle();
        // The drawer toggle animates to the menu only when the home option is not selected and the
        // toggle does not already report state 1.
        if (!((BaseActivity) getActivity()).mIsHomeOptionSelected) {
            if (toggle.getCurrentState() != 1) {
                toggle.animateToMenu();
            }
        }
        // mLayoutManager is created in onViewCreated, which runs before onResume. lastClicked is 0
        // until a row is clicked, which scrolls to the top.
        mLayoutManager.scrollToPosition(mParent.lastClicked);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = (RecyclerView) view;
        // Large and xlarge screens get 4 columns, all other screens 3.
        int resolushe = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        if(resolushe >= Configuration.SCREENLAYOUT_SIZE_LARGE)
            mLayoutManager = new GridLayoutManager(getActivity(), 4);
        else
            mLayoutManager = new GridLayoutManager(getActivity(), 3);

        recyclerView.setLayoutManager(mLayoutManager);
        // The adapter gets the parent's filtered list, which is initially the same object as the
        // full list.
        mAdapter = new AccessoriesAdapter(getActivity(),mParent.mSearchedList);
        recyclerView.setAdapter(mAdapter);
        setHasOptionsMenu(true);
    }

    @Override
    public void onDestroyView(){
        setHasOptionsMenu(false);// turns off toolbar search when grid isn't showing
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu,MenuInflater inflater){
        getActivity().getMenuInflater().inflate(R.menu.accessories_menu,menu);
        MenuItem item = menu.findItem(R.id.search);
        MenuItemCompat.setOnActionExpandListener(item, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                isSearchActive = true;
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                isSearchActive = false;
                return true;
            }
        });
        // A new SearchView, themed from the action bar, becomes the search item's action view each
        // time the menu is created.
        SearchView sv = new SearchView((((BaseActivity) getActivity()).getSupportActionBar()).getThemedContext());
        MenuItemCompat.setActionView(item, sv);
        SearchView.OnQueryTextListener textListener = new SearchView.OnQueryTextListener(){
            public boolean onQueryTextSubmit(String newText) {
                mParent.mSearchedList = searchAccessory(newText);
                mAdapter.changeItemList(mParent.mSearchedList);
                // Returning false lets the SearchView perform its default submit action after
                // filtering.
                return false;
            }

            public boolean onQueryTextChange(String newText) {
                // An empty query is skipped only when the grid already shows every item, which
                // avoids a needless rebuild. Clearing the box after filtering still restores the
                // full list.
                if (!newText.equals("") || mAdapter.getItemCount() != mAccessoryList.size()) {
                    mParent.mSearchedList = searchAccessory(newText);
                    mAdapter.changeItemList(mParent.mSearchedList);
                }
                return false;
            }
        };
        sv.setOnQueryTextListener(textListener);
    }

    /**
     * Does a case-insensitive substring match on the name and keeps the full list's order. An
     * empty query matches every item and returns a new list containing all of them.
     */
    private ArrayList<Accessory> searchAccessory(String newText) {
        final String nT = newText.toLowerCase();
        ArrayList<Accessory> result = new ArrayList<>();
        for (Accessory a : mAccessoryList) {
            if (a.name.toLowerCase().contains(nT))
                result.add(a);
        }
        return result;
    }
}
