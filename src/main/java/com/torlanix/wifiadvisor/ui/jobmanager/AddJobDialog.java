/*
 * Builds a dialog that either creates a new job or edits an existing one, filling its fields from
 * the job and from the cloud settings' tech ID. A location button fetches the device position,
 * with a 10 second timeout, and keeps the result in mLocation. OK checks that the circuit, work
 * ticket and tech ID fields are not blank. It then copies the fields into a Job, reports it
 * through JobDialogListener and dismisses. Whether the job is new is fixed once, in the
 * constructor, by whether jobToEdit is null.
 */
package com.torlanix.wifiadvisor.ui.jobmanager;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.os.CountDownTimer;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFASIPeer;
import com.torlanix.wifiadvisor.jobmanagerdatabase.Job;
import com.torlanix.wifiadvisor.protobufs.nano.CloudOuterClass;
import com.torlanix.wifiadvisor.ui.utils.LocationUtils;

/**
 * The whole dialog is wired in the constructor, so callers must pass the job to edit, or null, at
 * creation time.
 */
public class AddJobDialog extends Dialog{

    private static final String DBG_TAG = "LocationUtils";
    /**
     * True when the constructor got a null job. It selects the title, whether fields are
     * prefilled, whether OK builds a new Job or mutates the given one, and which listener callback
     * fires.
     */
    private boolean mIsNew;
    /**
     * Holds the last position delivered by a location request, and stays null until one arrives. A
     * second tap that succeeds replaces the first result.
     */
    private Location mLocation;

    /**
     * Called at most once per OK press, and only after validation passes. onJobUpdated receives
     * the same object that was passed in for editing, already changed.
     */
    public interface JobDialogListener{
        public void onJobAdded(Job job);
        public void onJobUpdated(Job job);
    }

    private JobDialogListener mListener;

    public AddJobDialog(Context context, Job jobToEdit, JobDialogListener listener, boolean hasLocationPermission) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.setContentView(R.layout.dialog_add_job);
        mListener = listener;
        mIsNew = (jobToEdit == null);

        final EditText circuitId = (EditText) findViewById(R.id.circuitId);
        final TextInputLayout circuitIdTextInput = (TextInputLayout) findViewById(R.id.circuitId_text_input);
        final EditText workTicket = (EditText) findViewById(R.id.work_ticket);
        final TextInputLayout workTicketTextInput = (TextInputLayout) findViewById(R.id.work_ticket_text_input);
        final EditText techId = (EditText) findViewById(R.id.techId);
        final TextInputLayout techIdTextInput = (TextInputLayout) findViewById(R.id.techId_text_input);
        final TextView geoTag = (TextView) findViewById(R.id.geotag);
        final ImageView currentLocation = (ImageView) findViewById(R.id.use_current_location);
        final ProgressBar locationProgress = (ProgressBar) findViewById(R.id.location_progress);
        final EditText notes = (EditText) findViewById(R.id.notes);
        final TextView circuitIdSubtitle = (TextView) findViewById(R.id.job_manager_circuit_subtitle);
        final TextView workTicketSubtitle = (TextView) findViewById(R.id.job_manager_workTicket_subtitle);
        final TextView techIdSubtitle = (TextView) findViewById(R.id.job_manager_techid_subtitle);
        circuitIdSubtitle.setVisibility(View.INVISIBLE);
        workTicketSubtitle.setVisibility(View.INVISIBLE);
        techIdSubtitle.setVisibility(View.INVISIBLE);

        TextView title = (TextView) findViewById(R.id.title);

        LinearLayout geoTagHolder = (LinearLayout) findViewById(R.id.geo_tag_holder);

        // INVISIBLE rather than GONE, so the geotag row still takes up its space in the layout.
        if(!hasLocationPermission)
        {
            geoTagHolder.setVisibility(View.INVISIBLE);
        }

        if(!mIsNew){
            title.setText(R.string.edit_job);
        }

        Button ok = (Button) findViewById(R.id.ok);
        Button cancel = (Button) findViewById(R.id.cancel);

        circuitIdTextInput.setErrorEnabled(true);
        workTicketTextInput.setErrorEnabled(true);
        techIdTextInput.setErrorEnabled(true);

        // Prefills the tech ID from the current cloud settings when it is non-empty. For an edited
        // job, a non-empty stored tech ID overwrites this below. For example, settings "T1" and
        // job "T2" show "T2", while settings "T1" and job "" show "T1".
        CloudOuterClass.CloudGUI leCloudGUI = WFASIPeer.get().getCurrentCloudGUI();
        if (leCloudGUI != null && leCloudGUI.settings != null)
        {
            if (leCloudGUI.settings.techID != null && !leCloudGUI.settings.techID.equals(""))
            {
                techId.setText(leCloudGUI.settings.techID);
            }
        }

        if(!mIsNew){
            circuitId.setText(jobToEdit.getCircuitId());
            workTicket.setText(jobToEdit.getWorkTicket());

            if ( jobToEdit.getTechId() != null && !jobToEdit.getTechId().equals("") )
            {
                techId.setText(jobToEdit.getTechId());
            }

            notes.setText(jobToEdit.getNotes());
        }

        // Latitude and longitude of 0.0/0.0 are treated as "not set". Coordinates are displayed as
        // latitude and longitude on two lines only when both values are non-zero.
        if(mIsNew || (jobToEdit.getLattitude() == 0.0 && jobToEdit.getLongitude() == 0.0)){
            geoTag.setText(R.string.location_not_set);
        }
        else{
            if(jobToEdit.getLattitude() != 0.0 && jobToEdit.getLongitude() != 0.0){

                geoTag.setText(
                        jobToEdit.getLattitude() + "\n" + jobToEdit.getLongitude());
            }
        }

        currentLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap creates a fresh LocationUtils and timer, so repeated taps run
                // independent requests.
                final LocationUtils instance = LocationUtils.newInstance(context);
                // Gives up after 10 seconds. The tick interval equals the total time, so onTick
                // has no work to do. On finish the request is cancelled, the listener is cleared
                // and the button comes back.
                CountDownTimer locationTimeout = new CountDownTimer(10 * 1000, 10 * 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        instance.cancel();
                        instance.setLocationUtilsListener(null);
                        currentLocation.setVisibility(View.VISIBLE);
                        locationProgress.setVisibility(View.GONE);
                    }
                }.start();
                currentLocation.setVisibility(View.GONE);
                locationProgress.setVisibility(View.VISIBLE);
                // The button is swapped for the spinner before the listener is attached. If the
                // timeout fires first, the listener is cleared, so a late position no longer
                // updates mLocation or the geotag text.
                instance.setLocationUtilsListener(new LocationUtils.LocationUtilsListener() {
                    @Override
                    public void onLocationReady(Location location) {
                        mLocation = location;
                        // Stopping the timer here keeps onFinish from later cancelling a request
                        // that has already succeeded.
                        locationTimeout.cancel();
                        geoTag.setText(location.getLatitude() + "\n" + location.getLongitude());
                        currentLocation.setVisibility(View.VISIBLE);
                        locationProgress.setVisibility(View.GONE);
                    }
                });
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All three required fields are checked without stopping at the first blank one,
                // so every empty field shows its error at once. Notes are optional.
                boolean ready = true;

                if(circuitId.getText().toString().equals("")){
                    circuitIdTextInput.setError(context.getString(R.string.blank_field_error));
                    ready = false;
                }
                else{
                    // Setting an empty error replaces a message left over from an earlier failed
                    // press.
                    circuitIdTextInput.setError("");
                }

                if(workTicket.getText().toString().equals("")){
                    workTicketTextInput.setError(context.getString(R.string.blank_field_error));
                    ready = false;
                }
                else{
                    workTicketTextInput.setError("");
                }

                if(techId.getText().toString().equals("")){
                    techIdTextInput.setError(context.getString(R.string.blank_field_error));
                    ready = false;
                }
                else{
                    techIdTextInput.setError("");
                }


                if(ready){
                    Job job;

                    if(mIsNew){
                        job = new Job();
                    }
                    else{
                        // An edit mutates the caller's Job in place instead of copying it.
                        job = jobToEdit;
                    }

                    job.setCircuitId(circuitId.getText().toString());
                    if ( mLocation != null ) // only overwrite coordinates when a location was fetched
                    {
                        job.setLattitude(mLocation.getLatitude());
                        job.setLongitude(mLocation.getLongitude());
                    }
                    job.setWorkTicket(workTicket.getText().toString());
                    job.setTechId(techId.getText().toString());
                    // The timestamp is reset to the current time on every save, edits included.
                    job.setDateTime(System.currentTimeMillis());
                    job.setNotes(notes.getText().toString());

                    if(mIsNew){
                        mListener.onJobAdded(job);
                    }
                    else{
                        mListener.onJobUpdated(job);
                    }

                    // Reached only when validation passed; otherwise the dialog stays open with
                    // the error messages shown.
                    dismiss();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
