/*
 * Hosts the accessories screen. It loads the accessory list from AccessoryParser, places the grid
 * fragment in its frame and opens the detail fragment for a clicked item. It owns both the full
 * list and mSearchedList, the filtered list read by both the grid and the detail fragment, which
 * starts as the same object as the full list. It records lastClicked so the grid can scroll back,
 * and on back press pops its own child back stack before letting the screen exit.
 */
package com.torlanix.wifiadvisor.ui.techcontent;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.transition.Fade;
import android.transition.Slide;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.ui.BaseActivity;
import com.torlanix.wifiadvisor.ui.common.OnBackPress;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

public class AccessoriesParentFragment extends Fragment implements OnBackPress{

    public static final String INDEX_KEY = "KEY";
    private ArrayList<Accessory> mAccessoryList;
    public ArrayList<Accessory> mSearchedList;
    private AccessoriesGridFragment mGridFragment;
    int lastClicked;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View rootView =  inflater.inflate(R.layout.fragment_accessories_parent,container,false);
        // The grid fragment is created here so its transitions can be set before it is committed
        // in onActivityCreated.
        mGridFragment = new AccessoriesGridFragment();
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
            mGridFragment.setEnterTransition(new Slide());
            mGridFragment.setExitTransition(new Fade());
            this.setEnterTransition(new Slide());
            this.setExitTransition(new Slide());
        }
        return rootView;
    }

    @Override
    public void onResume(){
        super.onResume();
        BaseActivity parent  = (BaseActivity) getActivity();
        parent.setActionBarTitle(R.string.accessories);
        parent.setToolBarSubtext(null);
        parent.setCurrentDrawerItem(4);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        try{ 
            // If parsing fails, the stack trace is printed and the list keeps its earlier value,
            // which is null on first creation. The adapter counts a null list as zero items.
            mAccessoryList = AccessoryParser.get(getActivity()).loadAccessories();
        } catch (XmlPullParserException | IOException e){
            e.printStackTrace();
        }
        mSearchedList = mAccessoryList;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        getChildFragmentManager().beginTransaction().replace(R.id.accessories_frame, mGridFragment).commit();
    }

    /**
     * Called from a grid row click with its adapter position. The position is stored for the
     * grid's scroll restore and passed to the detail fragment as its INDEX_KEY argument, an index
     * into mSearchedList.
     */
    public void openDetailFragment(int selectedItem, View image, View title, View card){
        lastClicked = selectedItem;
        AccessoriesDetailFragment frag = new AccessoriesDetailFragment();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            frag.setSharedElementEnterTransition(TransitionInflater.from(getActivity()).inflateTransition(R.transition.trans_move));
            // While the search is expanded, the shared-element return uses a fade instead of the
            // move; the flag is reset here.
            if(mGridFragment.isSearchActive){
                frag.setSharedElementReturnTransition(new Fade());
                mGridFragment.isSearchActive = false;
            } else frag.setSharedElementReturnTransition(TransitionInflater.from(getActivity()).inflateTransition(R.transition.trans_move));
            frag.setEnterTransition(new Fade());
        }
        Bundle args = new Bundle();
        args.putInt(INDEX_KEY, selectedItem);
        frag.setArguments(args);
        // Shown through the child fragment manager, so the detail fragment's getParentFragment
        // returns this fragment.
        frag.show(getChildFragmentManager(), "tag");
    }

    @Override
    public boolean onBackPressed(){
        boolean exit = true;
        // Only entries on this fragment's child back stack are consumed; with none, true tells the
        // caller to handle the back press itself.
        if(getChildFragmentManager().getBackStackEntryCount() > 0){
            getChildFragmentManager().popBackStack();
            exit = false;
        }
        return exit;
    }

    public ArrayList<Accessory> getAccessoryList(){
        return mAccessoryList;
    }
}
