/*
 * Shows the quick-card chapters as a selectable list and opens the tapped chapter's PDF in an
 * external reader. After the views are bound, a background task loads the chapters. Its completion
 * step fills the adapter and installs the click handler. A tap copies the chapter's PDF from app
 * storage into a temp directory and offers it to PDF viewers through a FileProvider URI. The
 * fragment also swaps the host activity's drawer item on resume and restores it, along with the
 * toolbar subtext, in onDestroy, where it also deletes the last temp copy.
 */
package com.torlanix.wifiadvisor.ui.techcontent;

import android.content.Intent;
import android.net.Uri;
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

public class QuickCardsFragment extends DialogFragment {
    private ProgressBar mChapProg;
    private ListView mChapterListView;
    private ArrayList<ChapterAdapter.ChapterBean> mChapterList;
    private ChapterAdapter mChapterAdapter;
    /**
     * mSelectedChapter is re-applied as the highlighted row when loading finishes; its default of
     * 0 highlights the first chapter on a fresh load.
     */
    private int mSelectedChapter, mSelectedPage, mPrevSelectedPage;
    private List<String> mPages;
    /**
     * Only the most recent temp copy is held here; each tap overwrites it, so onDestroy deletes
     * just the last one handed to a reader.
     */
    private File mFileToDelete = null;
    /**
     * Ensures the drawer item is captured only on the first resume; later resumes, such as after
     * returning from the PDF reader, would otherwise record item 1 set below.
     */
    private boolean mPrevPageSaved = false;
    private ProgressBar mMainProg;
    private WebView mWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setEnterTransition(new Slide());
        }
        // get quick card page list
        try {
            // On IOException mPages stays null.
            mPages = Arrays.asList(getResources().getAssets().list("html/quickcard"));
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_quick_cards, container, false);
        // getDialog() is null when the fragment is embedded instead of shown as a dialog, so the
        // title is set only in dialog mode.
        if (getDialog() != null)
            getDialog().setTitle(R.string.quick_cards);
        return rootView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mChapProg = view.findViewById(R.id.manual_chapter_progress);
        mChapterListView = view.findViewById(R.id.chapterList);
        // Started only after both views are found, because onPostExecute writes to
        // mChapterListView and mChapProg.
        new LoadCardsTask().execute();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        BaseActivity activity = (BaseActivity) getActivity();
        if (!mPrevPageSaved) {
            mPrevSelectedPage = activity.getCurrentDrawerItem();
            mPrevPageSaved = true;
        }
        // Item 1 is applied on every resume, after the earlier value has been saved above.
        activity.setCurrentDrawerItem(1);
    }

    @Override
    public void onDestroy() {
        // Removes the temp PDF that was passed to the reader; the result of delete() is ignored.
        if (mFileToDelete != null)
            mFileToDelete.delete();
        if(getActivity() instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity)getActivity();
            activity.setToolBarSubtext(activity.getSubtext());
            activity.setCurrentDrawerItem(mPrevSelectedPage);
        }
        super.onDestroy();
    }

    private class LoadCardsTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Runs off the UI thread; on a parse or I/O error mChapterList keeps its old value
                // (null on first load), so onPostExecute skips the list setup.
                mChapterList = ChapterParser.get(getActivity()).loadQuickCardsChapters();
            } catch (XmlPullParserException | IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (mChapterList != null) {
                mChapterAdapter = new ChapterAdapter(getActivity(), mChapterList);
                mChapterListView.setAdapter(mChapterAdapter);
                mChapterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        ChapterAdapter.ChapterBean bean = (ChapterAdapter.ChapterBean) mChapterAdapter.getItem(position);
                        // Single selection: the tapped bean is marked and every other bean is
                        // cleared, compared with equals, before the list redraws.
                        mSelectedChapter = position;
                        bean.isSelected = true;
                        for (int i = 0; i < mChapterAdapter.getCount(); i++) {
                            ChapterAdapter.ChapterBean tempBean = (ChapterAdapter.ChapterBean) mChapterAdapter.getItem(i);
                            if (!tempBean.equals(bean))
                                tempBean.isSelected = false;
                        }
                        mChapterAdapter.notifyDataSetChanged();
                        File tempFile = null;
                        // Source PDFs are expected under files/pdf/quickcard/ and are named by
                        // bean.html.
                        String path = getActivity().getFilesDir().getAbsolutePath()+"/pdf/quickcard/";
                        File dest = new File(path,bean.html);
                        try {
                            // copy the selected card to the temp dir so it can be shared with a PDF reader
                            tempFile = new File(ExportHelper.getTempDirPath(getActivity()),"/"+bean.html);
                           ExportHelper.copyFile(dest,tempFile);
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (tempFile != null)
                                tempFile.delete();
                            tempFile = null;
                        }
                        if(tempFile != null) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // The authority is the package name plus ".provider" and must match
                            // the FileProvider declared for the app, or getUriForFile throws.
                            Uri fileURI = FileProvider.getUriForFile(getContext(), getContext().getApplicationContext().getPackageName() + ".provider", tempFile);
                            intent.setDataAndType(fileURI, "application/pdf");
                            // Without this flag the chosen reader could not open the content URI.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            String chooserText = getContext().getString(R.string.str_select_a_reader);
                            Intent chooser = Intent.createChooser(intent, chooserText);
                            mFileToDelete = tempFile;
                            startActivity(chooser);
                        }

                        Log.d("Chapter", "Chapter " + bean.html + " selected");
                        File f = new File(path);
                        File file[] = f.listFiles();
                        // listFiles() returns null when the directory is missing, which the loop
                        // condition guards against.
                        for (int i=0; file != null && i < file.length; i++)
                        {
                            Log.d("DISISDATAFile", "FileName:" + file[i].getName());
                        }

                        Log.i("DISISDATA", getActivity().getFilesDir().getAbsolutePath());
                    }
                });
            }
            // Restores the saved selection after loading; the bound check skips an empty list
            // (count 0) or an index past the end.
            if (mChapterAdapter != null && mSelectedChapter < mChapterAdapter.getCount()) {
                ChapterAdapter.ChapterBean bean = (ChapterAdapter.ChapterBean) mChapterAdapter.getItem(mSelectedChapter);
                bean.isSelected = true;
                mChapterAdapter.notifyDataSetChanged();
            }
            // The spinner is hidden whether or not chapters loaded.
            mChapProg.setVisibility(View.GONE);
        }
    }
}
