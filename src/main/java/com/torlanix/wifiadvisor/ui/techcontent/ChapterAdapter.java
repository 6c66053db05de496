/*
 * Binds a list of chapter entries to list rows. Each row shows the chapter title and gets a light
 * accent background when the entry's selected flag is set, otherwise a transparent one. The
 * adapter reads the caller's list directly, so flag changes the caller makes show up after
 * notifyDataSetChanged.
 */
package com.torlanix.wifiadvisor.ui.techcontent;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;

import java.util.ArrayList;

class ChapterAdapter extends BaseAdapter {

	private final ArrayList<ChapterBean> mChapterList;
    private final LayoutInflater mInflater;
	private final Context mContext;

	/**
	 * Caches the title view on a row, so a recycled row skips the findViewById lookup.
	 */
	private class ViewHolder {
		public TextView chapterTitle;
	}

	public ChapterAdapter(Context context, ArrayList<ChapterBean> chapList) {
		mChapterList = chapList;
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mChapterList.size();
	}

	@Override
	public Object getItem(int i) {
		// Returns null for an index at or past the end, for example 3 on a three-entry list; a
		// negative index still reaches get and throws.
		if (i < mChapterList.size()) {
			return mChapterList.get(i);
		}
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View rowView = convertView;

		if (convertView == null) {
			rowView = mInflater.inflate(R.layout.row_chapter, parent, false);
			holder = new ViewHolder();
			holder.chapterTitle = (TextView) rowView
					.findViewById(R.id.txt_Title);
			rowView.setTag(holder);
		} else {
			holder = (ViewHolder) rowView.getTag();
		}

		holder.chapterTitle.setText(mChapterList.get(pos).title);
		if (mChapterList.get(pos).isSelected) {
			rowView.setBackgroundColor(mContext.getResources().getColor(
					R.color.PurpleAccentVeryLight));
		} else {
			rowView.setBackgroundColor(Color.TRANSPARENT);
		}

		return rowView;
	}

	/**
	 * Chapter entry: the display title, the file name of the chapter document, and the selection
	 * flag that drives the row background.
	 */
	public static class ChapterBean {

		public String title;
		public String html;
		public boolean isSelected;
	}
}
