/*
 * Shows one accessory's image, title and description, either as a sized dialog or inline. The
 * accessory is taken from the parent AccessoriesParentFragment's current filtered list by the
 * index argument, so the index must refer to that list. When shown as a dialog, onCreateDialog
 * runs first and selects the dialog layout. Otherwise the fragment layout is used and its views
 * get transition names that match the grid rows. While attached, it marks the hosting BaseActivity
 * through mAccessoriesDetailIsShowing, set in onCreateView and cleared in onDetach.
 */
package com.torlanix.wifiadvisor.ui.techcontent;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.CardView;
import android.transition.Fade;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.ui.BaseActivity;

import java.lang.ref.WeakReference;

public class AccessoriesDetailFragment extends DialogFragment{

    private boolean isDialog;
    private AccessoriesParentFragment mParent;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        mParent = (AccessoriesParentFragment) getParentFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){
        Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
        dialog.setContentView(R.layout.dialog_accessory_detail);

        // The integer resources are read as dp and converted to pixels for the screen density; for
        // example, 300 at a density of 2.0 gives 600 px.
        int width = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        getContext().getResources().getInteger(R.integer.dialog_width),
                        getResources().getDisplayMetrics());

        int height = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        getContext().getResources().getInteger(R.integer.dialog_height),
                        getResources().getDisplayMetrics());

        dialog.getWindow().setLayout(width, height);
        // DialogFragment calls onCreateDialog before onCreateView when showing as a dialog, so
        // this flag is already set when onCreateView picks a layout.
        isDialog = true;

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View rootView;
        if(isDialog)
            rootView = inflater.inflate(R.layout.dialog_accessory_detail,container,false);
        else
            rootView =  inflater.inflate(R.layout.fragment_accessory_detail,container,false);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            this.setExitTransition(new Fade());
        ((BaseActivity)getActivity()).mAccessoriesDetailIsShowing = true;

        setHasOptionsMenu(false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        CardView cardView = (CardView) view.findViewById(R.id.accessory_detail_card);
        ImageView image = (ImageView) view.findViewById(R.id.accessory_detail_image);
        TextView title = (TextView) view.findViewById(R.id.accessory_detail_title);
        TextView description = (TextView) view.findViewById(R.id.accessory_detail_text);

        // The index is the grid row's adapter position. It is read from mSearchedList, the list
        // the grid currently shows, not from the full list.
        int index = getArguments().getInt(AccessoriesParentFragment.INDEX_KEY);
        Accessory acc = mParent.mSearchedList.get(index);

        // Names are set only for the inline layout; for example, index 5 gives "card5", "image5"
        // and "title5", matching that grid row.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !isDialog) {
            cardView.setTransitionName("card" + index);
            image.setTransitionName("image" + index);
            title.setTransitionName("title" + index);
        }

        title.setText(acc.name);
        // The no-argument getBitmap throws if the image is not loaded yet, so this relies on the
        // row's load having completed.
        image.setImageBitmap(acc.getBitmap());
       // The text is the catalog label and number, then a blank line, then the part-number label
       // directly followed by the contact text, then a blank line and the description.
       description.setText( this.getString(R.string.catalog_number) + " " + acc.catalog + "\n" +
                "\n" + this.getString(R.string.part_number)  + this.getString(R.string.str_contact_representatives) + "\n\n" +
                acc.description);

    }

    @Override
    public void onDetach(){
        super.onDetach();
        ((BaseActivity)getActivity()).mAccessoriesDetailIsShowing = false;
    }

    /**
     * Sets the bitmap carried in a message on the image view, if the view still exists; holding it
     * weakly lets the view be collected while a load is pending.
     */
    private static class ImageLoader extends Handler {
        private final WeakReference<ImageView> mImage;

        ImageLoader(ImageView image) {
            mImage = new WeakReference<>(image);
        }

        @Override
        public void handleMessage(Message msg) {
            ImageView imageView = mImage.get();
            if (imageView != null) {
                imageView.setImageBitmap((Bitmap) msg.obj);
            }
        }

    }
}
