/*
 * Holds the looked-up views of one job row so adapters can fill them on bind without repeating
 * findViewById. The fields are package-private and written directly by adapters in this package,
 * which also set id for click handling. The ftp path view starts hidden until an adapter shows it.
 * setSelected recolors the card, or the bare row when the layout has no card, and setNewJobRow
 * switches between the data fields and the save-new-job label.
 */
package com.torlanix.wifiadvisor.ui.jobmanager;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;

/**
 * view holder for a job row
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    /**
     * Used only to resolve colors in setSelected.
     */
    private Context mContext;
    TextView circuitId;
    TextView circuitIdTitle;
    TextView ticketNumber;
    TextView ticketNumberTitle;
    TextView timestamp;
    TextView newJob;
    TextView active;
    ImageView numberOfJobsImage;
    ImageView exportImage;
    /**
     * The bound job's id, written on each bind and read by the card's click listener when it
     * fires.
     */
    long id;
    boolean multiSelect;
    /**
     * Null when the row layout has no R.id.card view; setSelected then colors itemView, and the
     * history adapter skips wiring clicks.
     */
    CardView card;
    TextView saveNewJob;
    TextView ftpPath;
    ImageView editable;
    ImageView geoNotSet;

    public ViewHolder(Context context, View itemView, final JobAdapter.JobAdapterListener listener) {
        super(itemView);

        mContext       = context;
        circuitId      = (TextView) itemView.findViewById(R.id.circuitId);
        circuitIdTitle = (TextView) itemView.findViewById(R.id.circuitIdTitle);
        ticketNumber   = (TextView) itemView.findViewById(R.id.ticket);
        ticketNumberTitle = (TextView) itemView.findViewById(R.id.ticketTitle);
        timestamp      = (TextView) itemView.findViewById(R.id.job_timestamp);
        newJob         = (TextView) itemView.findViewById(R.id.job_title);
        active         = (TextView) itemView.findViewById(R.id.active);
        numberOfJobsImage = (ImageView) itemView.findViewById(R.id.number_of_jobs);
        exportImage    = (ImageView) itemView.findViewById(R.id.exportIndication);
        card           = (CardView) itemView.findViewById(R.id.card);
        saveNewJob     = (TextView) itemView.findViewById(R.id.new_job);
        ftpPath        = (TextView) itemView.findViewById(R.id.ftp_path);
        // Starts hidden so only adapters that fill in a path, such as JobHistoryAdapter, make it
        // visible.
        ftpPath.setVisibility(View.INVISIBLE);
        editable       = (ImageView) itemView.findViewById(R.id.editIndication);
        geoNotSet      = (ImageView) itemView.findViewById(R.id.geotagNotSetIndicator);
    }

    /**
     * change color of a view when selected
     */
    public void setSelected(boolean selected) {
        // A selected row gets light_blue. Deselecting restores the card's default light
        // background, or makes a row without a card transparent.
        if (selected) {
            if (card != null) {
                card.setCardBackgroundColor(mContext.getResources().getColor(R.color.light_blue));
            } else {
                itemView.setBackgroundColor(mContext.getResources().getColor(R.color.light_blue));
            }
        } else {
            if (card != null) {
                card.setCardBackgroundColor(mContext.getResources().getColor(R.color.cardview_light_background));
            } else {
                itemView.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
            }
        }
    }

    /**
     * set the new job row
     */
    public void setNewJobRow(boolean enabled) {
        // Enabling hides every data field and the job title and shows the save label. Disabling
        // brings back the data fields and hides the save label but leaves the job title's
        // visibility unchanged.
        if (enabled) {
            circuitId.setVisibility(View.INVISIBLE);
            circuitIdTitle.setVisibility(View.INVISIBLE);
            ticketNumber.setVisibility(View.INVISIBLE);
            ticketNumberTitle.setVisibility(View.INVISIBLE);
            timestamp.setVisibility(View.INVISIBLE);
            saveNewJob.setVisibility(View.VISIBLE);
            newJob.setVisibility(View.INVISIBLE);
        } else {
            circuitId.setVisibility(View.VISIBLE);
            circuitIdTitle.setVisibility(View.VISIBLE);
            ticketNumber.setVisibility(View.VISIBLE);
            ticketNumberTitle.setVisibility(View.VISIBLE);
            timestamp.setVisibility(View.VISIBLE);
            saveNewJob.setVisibility(View.INVISIBLE);
        }
    }
}
