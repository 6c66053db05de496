/*
 * Shows the manual's chapter list in a dialog-capable fragment and opens the chosen chapter's PDF
 * in an external viewer. After the view is created, a background task parses the chapter list. Its
 * completion step binds the adapter, installs the click handler and hides the progress bar. A
 * click marks that chapter as the only selected one, copies its PDF from the files directory to a
 * temporary directory, and hands a content URI for the copy to an app chooser. While shown, the
 * fragment sets the activity's drawer highlight to item 2; on destroy it restores the earlier item
 * and the toolbar subtext and deletes the last temporary copy.
 */
package com.torlanix.wifiadvisor.ui.techcontent;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.FileProvider;
import android.transition.Slide;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.ui.BaseActivity;
import com.torlanix.wifiadvisor.ui.jobmanager.ExportHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class ManualFragment extends DialogFragment {

    private WebView mWebView;
    private ProgressBar mChapProg;
    private ProgressBar mMainProg;
    private List<String> mPages;
    private ChapterAdapter mChapterAdapter;
    private ArrayList<ChapterAdapter.ChapterBean> mChapterList;
    private ListView mChapterListView;
    /**
     * mPrevSelectedPage holds the drawer item that was active before this fragment first resumed;
     * onDestroy restores it.
     */
    private int mSelectedPage, mPrevSelectedPage;
    /**
     * Position of the last clicked chapter. It starts at 0, so the first chapter is highlighted
     * when the list loads.
     */
    private int mSelectedChapter;
    private boolean mPrevPageSaved = false;
    /**
     * Temporary PDF copy handed to the viewer. Each successful click replaces it, and onDestroy
     * deletes the one held at that point.
     */
    private File mFileToDelete = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            this.setEnterTransition(new Slide());

        try {
            // Lists the asset folder html/manual; on failure mPages stays null.
            mPages = Arrays.asList(getResources().getAssets().list("html/manual"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_manual, container, false);

        if (getDialog() != null) {
            getDialog().setTitle(R.string.manual);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mChapProg = (ProgressBar) view.findViewById(R.id.manual_chapter_progress);
        mChapterListView = (ListView) view.findViewById(R.id.chapterList);

        new LoadManualTask().execute();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    @Override
    public void onResume() {
        super.onResume();
        BaseActivity act = (BaseActivity) getActivity();
        // The flag means only the first resume records the drawer item. Without it, a later resume
        // would record item 2, set below, and onDestroy could no longer restore the original item.
        if (!mPrevPageSaved) {
            mPrevSelectedPage = act.getCurrentDrawerItem();
            mPrevPageSaved = true;
        }
        act.setCurrentDrawerItem(2);
    }

    @Override
    public void onDestroy() {

        // Deletes only the copy from the most recent successful click.
        if (mFileToDelete != null)
            mFileToDelete.delete();

        // Restores the drawer item captured on first resume and puts the activity's own subtext
        // back on the toolbar.
        if (getActivity() instanceof BaseActivity) {
            BaseActivity act = (BaseActivity)getActivity();
            act.setToolBarSubtext(((BaseActivity)getActivity()).getSubtext());
            act.setCurrentDrawerItem(mPrevSelectedPage);
        }
        super.onDestroy();
    }

    private class LoadManualTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // On failure mChapterList stays null; onPostExecute then sets no adapter and
                // hides the progress bar.
                mChapterList = ChapterParser.get(getActivity()).loadManualChapters();
            } catch (XmlPullParserException | IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // A null list means parsing failed; in both branches the progress bar is hidden.
            if (mChapterList != null) {

                mChapterAdapter = new ChapterAdapter(getActivity(), mChapterList);
                mChapterListView.setAdapter(mChapterAdapter);

                mChapterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                            long id) {
                        ChapterAdapter.ChapterBean selectedChapter = (ChapterAdapter.ChapterBean) mChapterAdapter.getItem(
                              position);
                        mSelectedChapter = position;
                        // ChapterBean does not override equals, so the comparison below is by
                        // identity. It clears the flag on every other entry, leaving exactly one
                        // selected.
                        selectedChapter.isSelected = true;
                        for (int i = 0; i < mChapterAdapter.getCount(); i++) {
                            ChapterAdapter.ChapterBean temp = (ChapterAdapter.ChapterBean) mChapterAdapter
                                  .getItem(i);
                            if (!temp.equals(selectedChapter)) {
                                temp.isSelected = false;
                            }
                        }
                        // Redraws the rows so the highlight moves to the clicked chapter.
                        mChapterAdapter.notifyDataSetChanged();
                        File tempPdf = null;
                        String tempPath = getActivity().getFilesDir()
                              .getAbsolutePath() + "/pdf/manual/";
                        // The entry's html field holds the PDF file name found by the parser;
                        // ch1.pdf, for example, resolves to the files directory plus
                        // /pdf/manual/ch1.pdf.
                        File sourceFile = new File(tempPath, selectedChapter.html);

                        try {
                            // The viewer gets a copy in the temporary directory, not the file
                            // under the files directory. If the copy fails, tempPdf is set to null
                            // and no viewer is started.
                            tempPdf = new File(
                                  ExportHelper.getTempDirPath(getActivity()),
                                  "/" + selectedChapter.html);
                            ExportHelper
                                  .copyFile(sourceFile, tempPdf);
                        } catch (IOException e) {
                            e.printStackTrace();
                            tempPdf = null;
                        }
                        if (tempPdf != null) {

                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // FileProvider turns the copy into a content URI under the authority
                            // formed by the package name plus .provider, and the read flag lets
                            // the chosen viewer open it.
                            intent.setDataAndType(FileProvider.getUriForFile(getContext(), getContext().getApplicationContext().getPackageName() + ".provider", tempPdf), "application/pdf");
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                            final String CHOOSER_TITLE = getContext().getString(R.string.str_select_a_reader);
                            Intent chooser = Intent.createChooser(intent, CHOOSER_TITLE);
                            // Recorded only after a successful copy, so onDestroy deletes this
                            // copy.
                            mFileToDelete = tempPdf;

                            startActivity(chooser);
                        }

                        Log.d("Chapter", "Chapter " + selectedChapter.html + " selected");

                        // Logs each file in the chapter directory, and the files directory path,
                        // for debugging.
                        File file = new File(tempPath);
                        File[] files = file.listFiles();
                        for (int i = 0; files != null && i < files.length; i++) {
                            Log.d("DISISDATAFile", "FileName:" + files[i].getName());
                        }
                        Log.i("DISISDATA", getActivity().getFilesDir()
                              .getAbsolutePath());
                    }
                });

                // Reapplies the stored selection. With an empty list getCount is 0, so this step
                // is skipped.
                if (mChapterAdapter != null && mSelectedChapter < mChapterAdapter.getCount()) {
                    ((ChapterAdapter.ChapterBean) mChapterAdapter.getItem(mSelectedChapter)).isSelected = true;
                    mChapterAdapter.notifyDataSetChanged();
                }
                mChapProg.setVisibility(View.GONE);
            } else {
                mChapProg.setVisibility(View.GONE);
            }
        }
    }
}
