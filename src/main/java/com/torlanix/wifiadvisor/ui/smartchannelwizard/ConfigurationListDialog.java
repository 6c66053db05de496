/*
 * Shows the saved configuration names from ConfigurationModel as a single-choice list with add,
 * edit and delete actions. Tapping a row selects it, saves its name in SharedPreferences under
 * "LastUsedSCWConfig" and reports it to the listener; add and edit cancel the dialog first and
 * then call the listener. A context menu, registered in onCreate, deletes rows and shifts the
 * selected index so the same name stays selected where possible. The first entry is treated as
 * fixed: selecting it disables edit, and long-pressing it opens no delete menu. The buttons do
 * nothing until setDialogListener has been called.
 */
package com.torlanix.wifiadvisor.ui.smartchannelwizard;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;

import java.util.List;

public class ConfigurationListDialog extends AppCompatDialog {

    private ConfigurationModel mModel;
    private SharedPreferences mPrefs;
    private ListView mList;
    private Context mContext;
    private List<String> mConfigNames;
    private Button mAddButton;
    private Button mEditButton;
    /**
     * While null, add and edit clicks neither close the dialog nor report anything.
     */
    private OnConfigurationListDialogAction mDialogListener = null;
    /**
     * Gives the anonymous click handlers a direct reference to this dialog.
     */
    private AppCompatDialog mInstance = this;
    /**
     * Wraps the same list object as mConfigNames, so removing from the adapter changes that list
     * too.
     */
    private ConfigurationAdapter adapter;

    public interface OnConfigurationListDialogAction {
        public void onConfigurationSelected(String configuration);
        public void onConfigurationDeleted(String configuration);
        public void onAddSelected();
        public void onEditSelected(String configuration);
    }


    public ConfigurationListDialog(Context context, final ConfigurationModel selected) {
        super(context, R.style.Dialog);
        this.mContext = context;
        this.mModel = selected;
        // Private preferences file shared with other code that reads the last used configuration.
        this.mPrefs = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        setContentView(R.layout.dialog_sc_config_list);
        mList = findViewById(R.id.sc_config_listview);

        List<String> confs = ConfigurationModel.getConfigurationNames(context);
        this.mConfigNames = confs;


        mAddButton = findViewById(R.id.sc_config_dialog_add);
        mAddButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mDialogListener != null) {
                    // The dialog is cancelled before the listener runs, so the listener can open
                    // another dialog.
                    mInstance.cancel();
                    mDialogListener.onAddSelected();
                }
            }
        });

        mEditButton = findViewById(R.id.sc_config_dialog_edit);
        mEditButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mDialogListener != null) {
                    mInstance.cancel();
                    // Passes the name at the adapter's selected index, the one shown with a
                    // checked box.
                    mDialogListener.onEditSelected((String) adapter.getItem(adapter.getSelectedIndex()));
                }
            }
        });

        adapter = new ConfigurationAdapter(context, mConfigNames);

        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first entry cannot be edited, so selecting it disables the edit button.
                if (position == 0) {
                    mEditButton.setEnabled(false);
                } else {
                    mEditButton.setEnabled(true);
                }

                adapter.setSelectedIndex(position);
                // commit() writes the preference synchronously before the listener is told.
                mPrefs.edit().putString("LastUsedSCWConfig", (String) adapter.getItem(position)).commit();
                // Redraws so the checkbox and highlight move to the new row.
                adapter.notifyDataSetChanged();

		if (mDialogListener != null) {
                    mDialogListener.onConfigurationSelected((String) adapter.getItem(position));
                }
            }
        });

        mList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent,
                                           View view, int position, long id) {
                // Returning true consumes the long press on the first entry, so its context menu
                // never opens; other rows return false and get the delete menu.
                return position == 0;
            }
        });


        // Preselects the first name equal to the model's name; if none matches, the index stays
        // -1.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).equals(selected.getName())) {
                adapter.setSelectedIndex(i);
                break;
            }
        }

        // Edit is disabled both when nothing matched (-1) and when the first entry matched (0).
        if (adapter.getSelectedIndex() <= 0) {
            mEditButton.setEnabled(false);
        }

        mList.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Context menu registration needs the list, which the constructor has already set up.
        registerForContextMenu(mList);
    }


    public ConfigurationModel getModel() {
        return mModel;
    }

    public void setDialogListener(OnConfigurationListDialogAction mDialogListener) {
        this.mDialogListener = mDialogListener;
    }


    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // The delete item is matched by its title because onCreateContextMenu adds it with a title
        // only.
        if (item.getTitle().equals(getContext().getString(R.string.delete))) {
            int position = ((AdapterView.AdapterContextMenuInfo)item.getMenuInfo()).position;
            String configName = (String) adapter.getItem(position);

            // Deleting the selected row moves the selection to the first entry and reports that
            // entry as the new selection.
            if (position == adapter.getSelectedIndex()) {
                adapter.setSelectedIndex(0);
                mEditButton.setEnabled(false);
                adapter.remove(position);
                adapter.notifyDataSetChanged();
                if (mDialogListener != null) {
                    mDialogListener.onConfigurationSelected((String) adapter.getItem(adapter.getSelectedIndex()));
                }

            } else if (position < adapter.getSelectedIndex()) {
                // Deleting a row above the selection shifts the index down by one, e.g. selected 3
                // and deleted 1 gives selected 2, still on the same name.
                int selection = adapter.getSelectedIndex() - 1;
                adapter.remove(position);
                adapter.setSelectedIndex(selection);
                adapter.notifyDataSetChanged();
                if (mDialogListener != null) {
                    mDialogListener.onConfigurationSelected((String) adapter.getItem(selection));
                }
            } else {
                // Deleting below the selection leaves the index unchanged and reports no new
                // selection.
                adapter.remove(position);
                adapter.notifyDataSetChanged();
            }

            // Deletion is reported after any selection change has been reported.
            if (mDialogListener != null) {
                mDialogListener.onConfigurationDeleted(configName);
            }
        }
        // The superclass still handles every menu item, including delete.
        return super.onMenuItemSelected(featureId, item);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.add(getContext().getString(R.string.delete));
    }

    class ConfigurationAdapter extends BaseAdapter {
        private Context context;
        private List<String> mConfigNames;
        /**
         * -1 means no row is selected and no row is drawn as checked.
         */
        private int selectedIndex = -1;

        public ConfigurationAdapter(Context c, List<String> configs) {
            context = c;
            mConfigNames = configs;
        }

        @Override
        public int getCount() {
            return mConfigNames.size();
        }

        public void remove(int position) { mConfigNames.remove(position); }

        @Override
        public Object getItem(int position) {
            return mConfigNames.get(position);

        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView,
                            ViewGroup parent) {
            View view = convertView;
            LayoutInflater inflater;

            if (view == null) {
                inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflates without a parent; the list view attaches the returned row itself.
                view = inflater.inflate(R.layout.sc_configuration_name_item, null);

            }

            TextView textView = view.findViewById(R.id.sc_configuration_item_name);
            textView.setText(mConfigNames.get(position));

            // Both branches set the checkbox and background because rows are recycled; the
            // selected row gets a light blue background at alpha 75 of 255.
            if (selectedIndex == position) {
                CheckBox checkBox = view.findViewById(R.id.sc_configuration_item_select);
                checkBox.setChecked(true);
                view.setBackgroundColor(context.getResources().getColor(R.color.light_blue));
                view.getBackground().setAlpha(75);
            } else {
                CheckBox checkBox = view.findViewById(R.id.sc_configuration_item_select);
                checkBox.setChecked(false);
                view.setBackgroundColor(Color.TRANSPARENT);
            }

            return view;
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
        }
    }
}
