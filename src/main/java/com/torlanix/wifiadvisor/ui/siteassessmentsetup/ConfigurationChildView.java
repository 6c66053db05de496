/*
 * A LinearLayout that shows one site assessment configuration's test profiles as rows of a
 * ListView whose height is set to the profile count times a per-row dimension. The constructor and
 * refresh set that height and the profile list, and the constructor finds the parent fragment by
 * its class-name tag. Each row takes its band, channels and enabled state from that fragment's
 * model, using the through-AP configs or the plain configs depending on the model's viewing flag,
 * while name and throughput come from the list passed in. Row actions write back to the model or
 * call the parent fragment.
 */
package com.torlanix.wifiadvisor.ui.siteassessmentsetup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.protobufs.nano.RadioAPConfigExtensionOuterClass.RadioAPConfigExtension;
import com.torlanix.wifiadvisor.protobufs.nano.RadioAPConfigOuterClass.RadioAPConfig;
import com.torlanix.wifiadvisor.protobufs.nano.SATestProfileOuterClass.SATestProfile;
import com.torlanix.wifiadvisor.protobufs.nano.SetSiteAssessmentArgsOuterClass.SetSiteAssessmentArgs;
import com.torlanix.wifiadvisor.ui.BaseActivity;
import com.torlanix.wifiadvisor.ui.utils.SiteAssessmentUtils;

import java.util.List;

@SuppressLint("ViewConstructor")
public class ConfigurationChildView extends LinearLayout {

	private List<SATestProfile> mProfiles;
	private ListView mProfileList;
	/**
	 * mEditMode decides whether the edit and delete icons appear at all; mViewMode, when editing,
	 * turns the edit icon into an info icon and hides delete.
	 */
	private boolean mEditMode, mViewMode;
	private Context mContext;
	private ProfileAdapter mAdapter;
	/**
	 * Index of this view's configuration in whichever model list is being viewed; also passed to
	 * the edit and delete callbacks.
	 */
	private int mCurConfigIndex;
	private SiteAssessmentParentFragment mParent;

	public ConfigurationChildView(Context context, int configIndex,
			List<SATestProfile> profiles) {
		super(context);
		Log.d("SAConfigs",
				"Child view created for index " + configIndex
						+ " with list: " + profiles.toString());
		mContext = context;
		mCurConfigIndex = configIndex;
		inflate(mContext, R.layout.row_configuration_child, this);
		mProfiles = profiles;
		mProfileList = (ListView) this.findViewById(R.id.sa_config_profile_list);
		mAdapter = new ProfileAdapter();
		mProfileList.setAdapter(mAdapter);
		ViewGroup.LayoutParams listParams = mProfileList.getLayoutParams();
		// The dimension is cast to int before multiplying, so any fraction is dropped per row:
		// with 3 profiles and a dimension of 96.0 px, the height is 3 * 96 = 288 px.
		listParams.height = profiles.size()*(int) getResources().getDimension(R.dimen.sa_config_listview);
		mProfileList.setLayoutParams(listParams);
		
		// The context must be a BaseActivity, and the parent fragment must already be registered
		// under this tag, because getView reads the model through mParent for every row.
		mParent = (SiteAssessmentParentFragment) ((BaseActivity) context).getSupportFragmentManager().findFragmentByTag(SiteAssessmentParentFragment.class.getSimpleName());
	}

	/**
	 * Only stores the flag; rows change on the next getView, for example after refresh calls
	 * notifyDataSetChanged.
	 */
	public void setEditMode(boolean isEditing) {
		mEditMode = isEditing;
	}

	/**
	 * Must be called when the profile list or index changes, since the height and row count depend
	 * on mProfiles.size(); notifying the adapter makes it redraw the visible rows with the new
	 * data.
	 */
	public void refresh(List<SATestProfile> profiles, int configIndex) { 
		mCurConfigIndex = configIndex;
		mProfiles = profiles;
		ViewGroup.LayoutParams listParams = mProfileList.getLayoutParams();
		listParams.height = mProfiles.size()*(int) getResources().getDimension(R.dimen.sa_config_listview);
		mProfileList.setLayoutParams(listParams);
		mAdapter.notifyDataSetChanged();
	}
	
	public void setViewMode(boolean viewMode) { 
		mViewMode = viewMode;
	}

	private class ProfileAdapter extends BaseAdapter {
		private EditConfigurationListener mCallback;

		public ProfileAdapter() {
			// Resets the outer view's edit flag, so rows start out of edit mode until
			// setEditMode(true) is called.
			mEditMode = false;
		}

		@Override
		public int getCount() {
			return mProfiles.size();
		}

		@Override
		public Object getItem(int arg0) {
			return mProfiles.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(final int position, View v, ViewGroup container) {
			View __v;
			ProfileViewHolder viewHolder;
			// A null convertView means a new row is inflated and its child lookups cached in a
			// holder; otherwise the holder is read back from the tag. Because a reused row keeps
			// its old state, everything below is set again on each call.
			if (v == null) {
				LayoutInflater mInflater = LayoutInflater.from(mContext);
				__v = mInflater.inflate(R.layout.row_sa_profile, container, false);
				// Cache the view pointers.
				viewHolder = new ProfileViewHolder();
				viewHolder.edit = (ImageView) __v
						.findViewById(R.id.row_sa_edit_profile);
				viewHolder.delete = (ImageView) __v
						.findViewById(R.id.row_sa_delete_profile);
				viewHolder.name = (TextView) __v
						.findViewById(R.id.row_sa_profile_text);
				viewHolder.throughput = (TextView) __v
						.findViewById(R.id.row_sa_threshold);
				viewHolder.enabled = (SwitchCompat) __v
						.findViewById(R.id.row_sa_profile_switch);
				viewHolder.channel = (TextView) __v.findViewById(R.id.channel);
				viewHolder.channelLayout = (RelativeLayout) __v.findViewById(R.id.channel_holder);
				viewHolder.channelTitle = (TextView) __v.findViewById(R.id.row_sa_profile_channel_text);
				viewHolder.band = (TextView) __v.findViewById(R.id.row_sa_band_text);
				viewHolder.carrot = (ImageView) __v.findViewById(R.id.channel_expand_icon);

				// Set the view pointers as tags to this view.
				__v.setTag(viewHolder);
				Log.d("Recycling", "Not recycled!");
			} else {
				// Recycle the old view. The information will be set below.
				__v = v;
				viewHolder = (ProfileViewHolder) __v.getTag();
				Log.d("Recycling", "RECYCLED!");
			}

			final ImageView edit = viewHolder.edit;
			final ImageView delete = viewHolder.delete;
			final TextView name = viewHolder.name;
			final TextView throughput = viewHolder.throughput;
			final SwitchCompat enabled = viewHolder.enabled;
			final RelativeLayout channelLayout = viewHolder.channelLayout;
			final TextView channel	= viewHolder.channel;
			final TextView channelText	= viewHolder.channelTitle;
			final TextView bandText = viewHolder.band;
			final ImageView carrot = viewHolder.carrot;
			
			final RadioAPConfig apconf;
			SetSiteAssessmentArgs config = null;
			
			// Picks the list to read from; apconf is null when the config index or row position is
			// out of range, and config stays null only when the index is out of range.
			if (mParent.getModel().isViewingThruAp()) {
				if (mCurConfigIndex < mParent.getModel().getThruApConfigs().size()) {
	                config = mParent.getModel().getThruApConfigs().get(mCurConfigIndex);
					if (position < config.profiles.length) {
						apconf = config.profiles[position].apconf;
					} else {
						apconf = null;
					}
				} else {
					apconf = null;
				}
			} else {
				if (mCurConfigIndex < mParent.getModel().getConfigs().size()) {
			        config = mParent.getModel().getConfigs().get(mCurConfigIndex);
					if (position < config.profiles.length) {
						apconf = config.profiles[position].apconf;
					} else {
						apconf = null;
					}
				} else {
					apconf = null;
				}
			}

			// Only AP configs with a band extension show band and channel details; in through-AP
			// mode the channel picker is hidden and made unclickable.
			if (apconf != null) {
				if (apconf.hasExtension(RadioAPConfigExtension.band)) {
					if (mParent.getModel().isViewingThruAp()) {
						channel.setVisibility(View.INVISIBLE);
						channelLayout.setVisibility(View.INVISIBLE);
						channelLayout.setClickable(false);
					} else {
						channel.setVisibility(View.VISIBLE);
						channelLayout.setVisibility(View.VISIBLE);
						channelText.setVisibility(View.VISIBLE);
						carrot.setVisibility(View.VISIBLE);
						channelLayout.setClickable(true);
						channel.setText(SiteAssessmentUtils.getChannelString(config.profiles[position].channels));				
	
						channelLayout.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View view) {
								//show popup window		
								SelectChannelDialog dialog = new SelectChannelDialog(mContext, apconf.maxBw, apconf.getExtension(RadioAPConfigExtension.band));
								dialog.setChannelSelectedListener(new SelectChannelDialog.ChannelSelectedListener() {
									
									@Override
									public void onChannelSelected(int[] chans) {
										// The chosen channels go into the model's active config at
										// this row's position, and the text is updated directly
										// without notifying the adapter.
										mParent.getModel().getActiveConfig().profiles[position].channels = chans; 
										channel.setText(SiteAssessmentUtils.getChannelString(chans));
									}
								});
								dialog.show();
							}					
						});	
					}
					// Band value 0 shows 2.4GHz; any other value shows 5GHz.
					if (apconf.getExtension(RadioAPConfigExtension.band) == 0) {
						bandText.setText("2.4GHz");
					} else {
						bandText.setText("5GHz");    
					}
				}
			} else {
				channelText.setVisibility(View.INVISIBLE);
				channelLayout.setVisibility(View.INVISIBLE);
				channelLayout.setClickable(false);
				// With no AP config, the band comes from the profile's own band field in the
				// current configs, or in mProfiles when out of range: 0 shows 2.4GHz, any other
				// value shows 5GHz.
				SATestProfile bandProfile = (config != null && position < config.profiles.length)
						? config.profiles[position] : mProfiles.get(position);
				if (bandProfile.band == 0) {
					bandText.setText("2.4GHz");
				} else {
					bandText.setText("5GHz");    
				}
		        
			}
			

			// The threshold maximum is divided by 1000 before " Mbps" is added, so a max of 54000
			// shows as 54 Mbps.
			if (mProfiles.get(position).throughputThreshold != null) {
				throughput
						.setText(
								(getContext().getString(R.string.text_throughput_threshold_space))
										+ (mProfiles.get(position).throughputThreshold.max/1000)+" Mbps");    
			} else {
				throughput
						.setText(R.string.text_throughput_threshold_0_mbps);
			}
				
			// Clears any listener left from an earlier position before setChecked, so reusing the
			// row cannot write this row's state into another profile.
			enabled.setOnCheckedChangeListener(null);
			if (mParent.getModel().isViewingThruAp()) {
				((ViewGroup) __v).removeView(enabled);
	            // No range check here: the index and position must exist in the chosen model list,
	            // unlike the checked lookups above.
	            enabled.setChecked(mParent.getModel().getThruApConfigs().get(mCurConfigIndex).profiles[position].enabled);
	            ((ViewGroup) __v).addView(enabled);
			} else {
				((ViewGroup) __v).removeView(enabled);
	            enabled.setChecked(mParent.getModel().getConfigs().get(mCurConfigIndex).profiles[position].enabled);
	            ((ViewGroup) __v).addView(enabled);
			}
            name.setText(mProfiles.get(position).name);

			// Not editing hides both icons; editing in view mode shows only the info icon and
			// hides the channel picker; editing otherwise keeps both icons but still hides the
			// picker.
			if (!mEditMode) {
				edit.setVisibility(View.GONE);
				delete.setVisibility(View.GONE);
			} else {
				if (mViewMode) {
					delete.setVisibility(View.GONE);
					edit.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_action_info_outline_blue, mContext.getTheme()));
					RelativeLayout.LayoutParams editLayoutParams = (RelativeLayout.LayoutParams) edit.getLayoutParams();
					// The rule is added to the existing layout params object, so it stays on this
					// row view when the view is reused.
					editLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					channelText.setVisibility(View.GONE);
					carrot.setVisibility(View.INVISIBLE);
					channelLayout.setVisibility(View.INVISIBLE);
					channelLayout.setClickable(false);
				} else {
					channelText.setVisibility(View.GONE);
					carrot.setVisibility(View.INVISIBLE);
					channelLayout.setVisibility(View.INVISIBLE);
					channelLayout.setClickable(false);
				}
			} 

			// Looked up on every getView; the fragment under this tag must implement
			// EditConfigurationListener.
			mCallback = (EditConfigurationListener) ((BaseActivity) mContext)
					.getSupportFragmentManager().findFragmentByTag(SiteAssessmentParentFragment.class.getSimpleName());

			edit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// mCurConfigIndex is read when clicked, so it reflects the latest refresh,
					// while position is the one captured for this row.
					mCallback.onEditProfileClicked(mCurConfigIndex, position, mViewMode);
				}

			});

			delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Deleting asks for confirmation first; only the positive button calls
					// onDeleteProfileClicked, and the negative one just dismisses.
					AlertDialog.Builder builder = new AlertDialog.Builder(
							mContext);

					builder.setTitle(R.string.delete_profile);
					builder.setMessage(R.string.delete_profile_message);
					builder.setPositiveButton(R.string.yes,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialog,
										int which) {
									mCallback.onDeleteProfileClicked(
											mCurConfigIndex, position);
								}
							});
					builder.setNegativeButton(R.string.no,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					builder.show();
				}
			});
			

			// A toggle updates both the list entry and the matching profile in the model list
			// being viewed, then tells the parent the model changed.
			enabled.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    mProfiles.get(position).enabled = checked;
                    if (!mParent.getModel().isViewingThruAp()) { 
                        mParent.getModel().getConfigs().get(mCurConfigIndex).profiles[position].enabled = checked;
                    } else {
                        mParent.getModel().getThruApConfigs().get(mCurConfigIndex).profiles[position].enabled = checked;
                    }
                    mParent.onModelChange();
                }
            });

			return __v;
		}
	}

	/**
	 * Holds each row's child views so a reused row skips findViewById; it is stored as the row
	 * view's tag.
	 */
	private class ProfileViewHolder {
		private ImageView edit, delete;
		private TextView name, throughput, band, channel, channelTitle;
		private SwitchCompat enabled;
		private RelativeLayout channelLayout;
		private ImageView carrot;
	}

}
