/*
 * Keeps a device's record in a cloud service in step with the app over HTTPS with a bearer token,
 * and fetches work waiting for that device. Public calls and a 60-second timer build RxJava chains
 * that pass through canRun, which gates each request on teardown, server URL, token and network
 * state. The make*Observable helpers run blocking HttpURLConnection calls on the computation
 * scheduler and deliver results on the Android main thread, and getResponse turns HTTP codes into
 * response objects and auth state. Results reach listeners through BehaviorSubjects. The asset ID
 * learned by updateDeviceDetails must exist before checkPending can fetch pending artifacts or
 * upload a queued job.
 */
package com.torlanix.wifiadvisor.stratasync;

import android.util.Log;

import com.owlike.genson.Genson;
import com.torlanix.wifiadvisor.protobufs.nano.JobOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.MobileDeviceNetworkOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.OptionsOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.StrataSyncFirmwareInfoOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.StrataSyncUserOuterClass;
import com.torlanix.wifiadvisor.ui.jobmanager.ExportHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;

/**
 * Call cleanup when finished: it stops the timer, and from then on canRun and getResponse report
 * failure.
 */
public class StrataSyncCloudCommunicator {
	/**
	 * Each subject replays its latest value to new subscribers; userInfoChange fires only after a
	 * user info response is parsed.
	 */
	public BehaviorSubject<StrataSyncUserOuterClass.StrataSyncUser> userInfoChange;
	public BehaviorSubject<StrataSyncFirmwareInfoOuterClass.StrataSyncFirmwareInfo> gotFirmwareUpdate;
	public BehaviorSubject<OptionsOuterClass.Options> gotOptionsUpdate;
	/**
	 * Fires after each real upload attempt in uploadJob, carrying status 1 on success and 0 on
	 * failure.
	 */
	public BehaviorSubject<JobOuterClass.JobExportStatus> gotJobExportStatus;
	/**
	 * Emits the new mAuthState only when getResponse changes its value.
	 */
	public BehaviorSubject<Integer> gotAuthChange;
	private StrataSyncUserOuterClass.StrataSyncUser mUser;
	private MobileDeviceNetworkOuterClass.MobileDeviceNetwork mNetwork;
	private String mToken;
	private String mBaseUrl;
	/**
	 * Stays empty until an asset response carries an ID; checkPending and uploadJob will not
	 * contact the asset endpoints while it is empty.
	 */
	private String mAssetId;
	private StrataSyncDevice mDevice;
	private ArrayList<StrataSyncDevice> mModules;
	private final String TAG = "StrataSyncCloudComm";
	private Disposable mTimer;
	private JobOuterClass.JobData mJob;
	/**
	 * Lock held by the constructor, canRun, the flag handoff in updateDeviceDetails and the status
	 * switch in getResponse.
	 */
	private final Object mCloudSafety = new Object();
	private boolean mTearingDown = false;
	/**
	 * True until the first finished device update, which then chains one checkPending; later
	 * updates emit their own response instead.
	 */
	private boolean mPendingCheckNeeded = true;
	/**
	 * Starts true so the first timer tick or network change pushes the device once one is known;
	 * set again whenever an update is refused.
	 */
	private boolean mSyncNeeded = true;
	private boolean mOutstandingUpdate = false;
	private boolean mUploadPending = false;
	private boolean mUserQueryPending = false;

	/**
	 * Starts at 2, becomes 3 after any 200 response and 1 after a 401.
	 */
	private int mAuthState;

	private Genson genson = new Genson();

    public StrataSyncCloudCommunicator(String fullURI, String authToken, MobileDeviceNetworkOuterClass.MobileDeviceNetwork currentNetwork) {
		userInfoChange = BehaviorSubject.create();
		gotFirmwareUpdate = BehaviorSubject.create();
		gotOptionsUpdate = BehaviorSubject.create();
		gotJobExportStatus = BehaviorSubject.create();
		gotAuthChange = BehaviorSubject.create();
		synchronized (mCloudSafety) {
			mBaseUrl = fullURI;
			mToken = authToken;
			mNetwork = currentNetwork;
			mAssetId = "";
			mAuthState = 2;
		}
		// Only whether the token is null is logged, never its value.
		Log.i(TAG,"Created with the following parameters -----\n\t" +
				"Server: " + fullURI + "\n\t" +
				"authToken: " + (authToken == null ? "null" : "<hidden>") + "\n" +
				"-----------------------------------------------\n");
		// Every 60 seconds checkPending runs, so device sync, job upload and the pending fetch are
		// retried without any caller.
		mTimer = Observable.interval(60, TimeUnit.SECONDS)
				.flatMap(new Function<Long, ObservableSource<?>>() {
					@Override
					public ObservableSource<?> apply(Long aLong) {
						// Swallowing errors per tick keeps one failed pass from ending the
						// interval stream.
						return checkPending().onErrorResumeNext(Observable.empty());
					}
				}).subscribe();
		//if we can log in, kick this off
		downloadUserInfo().onErrorResumeNext(Observable.empty()).subscribe();
	}

	/**
	 * Starts a checkPending straight away, so regaining the network can push the device or fetch
	 * artifacts without waiting for the timer.
	 */
	public void networkStateChanged(MobileDeviceNetworkOuterClass.MobileDeviceNetwork networkState) {
		Log.e(TAG, "NETWORK STATE CHANGED!!!!!!!");
		mNetwork = networkState;
		checkPending().onErrorResumeNext(Observable.<StrataSyncResponse>empty()).subscribe();
	}

	public int currentAuthState(){
    	return mAuthState;
	}


	public StrataSyncUserOuterClass.StrataSyncUser getUser() {
		return mUser;
	}

	/**
	 * Refuses with an error response when canRun fails or a query is already in flight; otherwise
	 * the chain completes without items, and the user arrives through userInfoChange.
	 */
	public Observable<StrataSyncResponse> downloadUserInfo() {
		String url = mBaseUrl + StrataSyncURI.USER_INFO_PATH();
		if(!canRun()){
			return Observable.just(new StrataSyncErrorResponse("Unable to download user info"));
		}
		if(mUserQueryPending){
			return Observable.just(new StrataSyncErrorResponse("User info query already pending"));
		}
		// Set on the calling thread before subscription, so a second call made before the first
		// request starts is already refused.
		mUserQueryPending = true;
		return makeAPIGetObservable(url, StrataSyncUserResponse.class.getName())
				.doOnError(new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) {
						mUserQueryPending = false;
					}
				})
				.flatMap(new Function<StrataSyncResponse, ObservableSource<StrataSyncResponse>>() {
					@Override
					public ObservableSource<StrataSyncResponse> apply(StrataSyncResponse strataSyncResponse) {
						// Cleared for any response, including the error response that
						// makeAPIGetObservable substitutes for a timeout or failure;
						// assignUserFromResponse ignores anything that is not a user response.
						mUserQueryPending = false;
						assignUserFromResponse(strataSyncResponse);
						return Observable.empty();
					}
				});
	}

	/**
	 * Only a StrataSyncUserResponse replaces mUser and notifies listeners, so a failed download
	 * keeps the previous user.
	 */
	private void assignUserFromResponse(StrataSyncResponse strataSyncResponse) {
		if(strataSyncResponse instanceof StrataSyncUserResponse){
			StrataSyncUserResponse response = (StrataSyncUserResponse) strataSyncResponse;
			Log.d(TAG,"SS USER INFO: " + genson.serialize(response.getResultJSON()));
			mUser = response.getStrataSyncUser();
			userInfoChange.onNext(mUser);
		}
	}

	/**
	 * Pushes the newest device and module details: GET the asset by unique ID to learn its asset
	 * ID, POST the device JSON to that asset, record the ID, and after the first finished update
	 * chain one checkPending. The details are stored even when the call is refused, so a later
	 * retry uses them.
	 */
	public Observable<StrataSyncResponse> updateDeviceDetails(StrataSyncDevice newDevice, ArrayList<StrataSyncDevice> newModules) {
		synchronized (mCloudSafety) {
			//Doesn't matter what we do here, for now we take the latest
			//device details and REPLACE what's in the cloud with it
			mSyncNeeded = false;
			mDevice = newDevice;
			mModules = newModules;
			// With an update already in flight the newest details are kept and mSyncNeeded is
			// re-armed, so the timer's checkPending repeats the push.
			if (mOutstandingUpdate) {
				//Sync again later
				mSyncNeeded = true;
				return Observable.just(new StrataSyncErrorResponse("Unable to update device details, outstanding update"));
			}
			mOutstandingUpdate = true;
		}
		// Re-arms mSyncNeeded so the push repeats once the server, token and network allow it.
		if(!canRun()){
			mOutstandingUpdate = false;
			mSyncNeeded = true;
			return Observable.just(new StrataSyncErrorResponse("Unable to update device details"));
		}
		// Unlike the canRun failure above, mSyncNeeded stays false here.
		if(newDevice==null || newDevice.getJSON().length() == 0){
			mOutstandingUpdate = false;
			return Observable.just(new StrataSyncErrorResponse("Device not defined"));
		}
		// Without a user the device can't be tagged, so the call becomes a user info download; the
		// push is retried only when a later updateDeviceDetails or checkPending reaches it.
		if(mUser==null){
			mOutstandingUpdate = false;
			//We're not logged in, give it a go
			return downloadUserInfo();
		}
		// The user is attached to the device and to each module before the modules are merged;
		// isFirstModule is passed as true only on the first pass, so three modules give true,
		// false, false.
		mDevice.addUserInformation(mUser); //Associate the user with the device
		boolean isFirstModule = true;
		for (StrataSyncDevice module : mModules) {
			module.addUserInformation(mUser);
			mDevice.updateModule(module,isFirstModule); //Add modules to our device
			isFirstModule = false;
		}
		mOutstandingUpdate = true;
		// If the lookup yields no ID, mAssetId keeps its previous value, which may still be empty,
		// and the POST goes to the assets path with a trailing slash.
		return downloadAsset(mDevice.getUniqueID()).flatMap(new Function<StrataSyncResponse, Observable<StrataSyncResponse>>() {
			@Override
			public Observable<StrataSyncResponse> apply(StrataSyncResponse strataSyncResponse) {
				assignAssetIdFromResponse(strataSyncResponse);
				return uploadAsset(mDevice).doOnNext(new Consumer<StrataSyncResponse>() {
					@Override
					public void accept(StrataSyncResponse strataSyncResponse) {
						//every response contains an asset with the ID, known before the pending check below
						assignAssetIdFromResponse(strataSyncResponse);
					}
				});
			}
		})
				.doOnError(new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) {
						// A failed chain must clear the flag, or every later update would be
						// refused as outstanding.
						mOutstandingUpdate = false;
					}
				})
				.flatMap(new Function<StrataSyncResponse, ObservableSource<StrataSyncResponse>>() {
					@Override
					public ObservableSource<StrataSyncResponse> apply(StrataSyncResponse strataSyncResponse) {
						// Only the first finished update after construction is replaced by a
						// checkPending chain; later responses pass straight through to the caller.
						mOutstandingUpdate = false;
						ObservableSource<StrataSyncResponse> result;
						if (mPendingCheckNeeded) {
							mPendingCheckNeeded = false;
							result = checkPending();
						} else {
							result = Observable.just(strataSyncResponse);
						}
						return result;
					}
				});
	}

	/**
	 * Looks up the asset with a query built from StrataSyncURI parts; it only logs the result, and
	 * callers extract the asset ID themselves.
	 */
	private Observable<StrataSyncResponse> downloadAsset(String uniqueID){
		String params = StrataSyncURI.UNIQUE_ID() + uniqueID + StrataSyncURI.ASSET_TYPE();
		String url = mBaseUrl + StrataSyncURI.ASSETS_PATH() + params;
		return makeAPIGetObservable(url,StrataSyncAssetResponse.class.getName())
				.doAfterNext(new Consumer<StrataSyncResponse>() {
					@Override
					public void accept(StrataSyncResponse strataSyncResponse) {
						if(strataSyncResponse instanceof StrataSyncAssetResponse){
							StrataSyncAssetResponse response = (StrataSyncAssetResponse) strataSyncResponse;
							Log.d(TAG,"SS DOWNLOAD ASSET INFO: " + genson.serialize(response.getResultJSON()));
						}
					}
				});
	}

	/**
	 * A null asset ID becomes "". The device JSON is parsed into a HashMap, so makeAPIPost
	 * serializes it again as plain JSON rather than taking the gzipped multipart path.
	 */
	private Observable<StrataSyncResponse> uploadAsset(StrataSyncDevice deviceToUpload) {
		String assetId = Objects.toString(mAssetId, "");
		String url = mBaseUrl + StrataSyncURI.ASSETS_PATH() + "/" + assetId;
		Object body = genson.deserialize(deviceToUpload.getJSON(),HashMap.class);
		return makeAPIPostObservable(url,body,StrataSyncAssetResponse.class.getName())
				.doAfterNext(new Consumer<StrataSyncResponse>() {
					@Override
					public void accept(StrataSyncResponse strataSyncResponse) {
						if(strataSyncResponse instanceof StrataSyncAssetResponse){
							StrataSyncAssetResponse response = (StrataSyncAssetResponse) strataSyncResponse;
							Log.d(TAG,"SS UPLOAD ASSET INFO: " + genson.serialize(response.getResultJSON()));
						}
					}
				});
	}

	/**
	 * A response without an ID keeps the last known asset ID.
	 */
	private void assignAssetIdFromResponse(StrataSyncResponse strataSyncResponse) {
			if (strataSyncResponse instanceof StrataSyncAssetResponse) {
				StrataSyncAssetResponse response = (StrataSyncAssetResponse) strataSyncResponse;
				String asset=response.getAssetId();
				if(asset!=null)
					mAssetId = asset;
			}
	}

	/**
	 * Takes one of three paths: an error response when canRun fails, a device push when the asset
	 * ID is missing or a sync is due, or a job upload followed by a fetch of the pending artifacts
	 * list.
	 */
	private Observable<StrataSyncResponse> checkPending() {
		Log.d(TAG,"Calling checkPending()");
		Observable<StrataSyncResponse> result;
		if(!canRun()){
			result = Observable.just(new StrataSyncErrorResponse("Unable to check pending"));
		}
		else if(mAssetId.length()==0 || mSyncNeeded){
			// This returns updateDeviceDetails' chain, which may itself end in another
			// checkPending once the asset ID is known.
			if(mDevice!=null){
				//Sync if we can
				Log.i(TAG,"Sync needed, updating device details");
				return updateDeviceDetails(mDevice,mModules);
			}
			// Reached while no device has been given, so there is nothing to push yet.
			Log.w(TAG,"Invalid assetID, not that big of a deal, maybe we haven't enabled a device yet");  //Still log it for bug reports
			result = Observable.just(new StrataSyncErrorResponse("Invalid assetID used for checking pending artifacts"));
		}
		else {
			// uploadJob emits a status immediately when no job is waiting, so the pending list is
			// fetched on every pass whether or not a job was sent.
			String url = mBaseUrl + StrataSyncURI.ASSETS_PATH() + "/" + mAssetId + StrataSyncURI.PENDING_ARTIFACTS();
			final String url1 = url;
			// If uploadJob errors, no status is emitted and this pass skips the pending fetch.
			result = uploadJob().onErrorResumeNext(Observable.<JobOuterClass.JobExportStatus>empty())
					.flatMap(new Function<JobOuterClass.JobExportStatus, ObservableSource<StrataSyncResponse>>() {
				@Override
				public ObservableSource<StrataSyncResponse> apply(JobOuterClass.JobExportStatus jobExportStatus) {
					return makeAPIGetObservable(url1, StrataSyncPendingListResponse.class.getName())
							.doAfterNext(new Consumer<StrataSyncResponse>() {
								@Override
								public void accept(StrataSyncResponse strataSyncResponse) {
									if (strataSyncResponse instanceof StrataSyncPendingListResponse) {
										StrataSyncPendingListResponse response = (StrataSyncPendingListResponse) strataSyncResponse;
										Log.d(TAG, "SS PENDING LIST INFO: " + genson.serialize(response.getResultsJSON()));
										// Firmware entries are published after the pending list
										// response has been passed downstream.
										parseFirmware(response);
									}
								}
							});
				}
			});
		}
		return result;
	}

	/**
	 * Each result map whose type is "FIRMWARE" becomes a firmware info on gotFirmwareUpdate. A
	 * missing or wrongly typed field throws inside the try, so only that entry is skipped and the
	 * rest are still read.
	 */
	private void parseFirmware(StrataSyncPendingListResponse response) {
		for(HashMap result : response.getResultsJSON()){
			try {
				String resultType = (String) result.get("type");
				if(resultType!=null && resultType.equals("FIRMWARE")){
					StrataSyncFirmwareInfoOuterClass.StrataSyncFirmwareInfo update = new StrataSyncFirmwareInfoOuterClass.StrataSyncFirmwareInfo();
					update.fullURIToFile = (String) result.get("fileUri");
					update.swVersion = (String) result.get("version");
					// fwDeployTime must arrive as a Long; if it is absent, unboxing null throws
					// and the entry is dropped.
					update.key = ((Long) result.get("fwDeployTime")).longValue();
					gotFirmwareUpdate.onNext(update);
				}
			} catch (Exception e) {
				e.printStackTrace();  //  This is a malformed firmware update, simply ignore it
			}
		}

	}

	/**
	 * The URL uses the device's own asset ID rather than mAssetId, so mDevice must be set before
	 * this is called with canRun passing.
	 */
	public Observable<StrataSyncResponse> deletePendingArtifact(String artifactID) {
		Observable<StrataSyncResponse> result;
		if(!canRun()){
			result = Observable.just(new StrataSyncErrorResponse("Unable to delete pending artifact"));
		}
		else {
			String assetID = mDevice.getAssetID();
			String url = mBaseUrl + StrataSyncURI.ASSETS_PATH() + "/" + assetID + StrataSyncURI.PENDING_ARTIFACTS() + "/" + artifactID;
			result = makeAPIDeleteObservable(url, StrataSyncDeletePendingResponse.class.getName())
					.doAfterNext(new Consumer<StrataSyncResponse>() {
						@Override
						public void accept(StrataSyncResponse strataSyncResponse) {
							if (strataSyncResponse instanceof StrataSyncDeletePendingResponse) {
								StrataSyncDeletePendingResponse response = (StrataSyncDeletePendingResponse) strataSyncResponse;
								Log.d(TAG, "SS DELETE PENDING INFO: " + genson.serialize(response.getResultJSON()));
							}
						}
					});
		}
		return result;
	}

	/**
	 * Sends the held job as gzipped multipart (metadata part plus file part) to the asset's
	 * artifacts path, then reports the outcome and releases the job.
	 */
	private Observable<JobOuterClass.JobExportStatus> uploadJob() {
		Observable<JobOuterClass.JobExportStatus> result;
		// Returns status 0 without uploading and without clearing mJob or notifying, so the job
		// stays held for a later checkPending pass.
		if(mJob==null ||mJob.getPath()==null || !canRun() || mAssetId.length() == 0 || mUploadPending){
			//Log it
			Log.w(TAG,mJob==null ? "No job to upload" : "Unable to upload job");
			JobOuterClass.JobExportStatus status = new JobOuterClass.JobExportStatus();
			status.status = 0;
			status.job = mJob;
			return Observable.just(status);
		}
		// Set before the request is built so overlapping checkPending passes skip the upload.
		mUploadPending = true;
		//Ok we have the asset ID now go ahead and upload it
		String postUrl = mBaseUrl + StrataSyncURI.ASSETS_PATH() + "/" + mAssetId + StrataSyncURI.ARTIFACTS();
		String filename = jobFileName();
		final File file = new File(mJob.getPath());
		String metadataString = makeJobMetadata();
		HttpEntity reqEntity = null;
		// The branches differ only in the file part's content type: 2 sends JSON, 0 XML and 1 PDF,
		// matching the format written by makeJobMetadata.
		if(mJob.typeofdata.intValue() == 2){
			reqEntity = MultipartEntityBuilder.create()
					.setMode(HttpMultipartMode.BROWSER_COMPATIBLE)
					.addBinaryBody("metadata",
							metadataString.getBytes(),
							ContentType.APPLICATION_JSON,
							"metadata.txt")
					.addBinaryBody("file",
							file,
							ContentType.APPLICATION_JSON,
							filename)
					.setBoundary("d29a0c638b540b23e9a29a3a9aebc900aeeb6a82")
					.build();
		}
		else if (mJob.typeofdata.intValue() == 0){
			reqEntity = MultipartEntityBuilder.create()
					.setMode(HttpMultipartMode.BROWSER_COMPATIBLE)
					.addBinaryBody("metadata",
							metadataString.getBytes(),
							ContentType.APPLICATION_JSON,
							"metadata.txt")
					.addBinaryBody("file",
							file,
							ContentType.TEXT_XML,
							filename)
					.setBoundary("d29a0c638b540b23e9a29a3a9aebc900aeeb6a82")
					.build();
		}
		else if (mJob.typeofdata.intValue() == 1){
			ContentType pdfExportContentType = ContentType.create("application/pdf");
			reqEntity = MultipartEntityBuilder.create()
					.setMode(HttpMultipartMode.BROWSER_COMPATIBLE)
					.addBinaryBody("metadata",
							metadataString.getBytes(),
							ContentType.APPLICATION_JSON,
							"metadata.txt")
					.addBinaryBody("file",
							file,
							pdfExportContentType,
							filename)
					.setBoundary("d29a0c638b540b23e9a29a3a9aebc900aeeb6a82")
					.build();
		}

		// An HttpEntity body sends this through makeAPIPost's gzip path.
		result= makeAPIPostObservable(postUrl, reqEntity, StrataSyncJobResponse.class.getName())
				.flatMap(new Function<StrataSyncResponse, ObservableSource<JobOuterClass.JobExportStatus>>() {
					@Override
					public ObservableSource<JobOuterClass.JobExportStatus> apply(StrataSyncResponse strataSyncResponse) {
						Observable<JobOuterClass.JobExportStatus> result;
						// Any other response type, such as the plain failed response from
						// makeAPIPost, becomes an error so the next stage reports status 0.
						if (!(strataSyncResponse instanceof StrataSyncJobResponse)) {
							result = Observable.error(new Exception("Failed to upload job"));
						} else {
							StrataSyncJobResponse response = (StrataSyncJobResponse) strataSyncResponse;
							Log.d(TAG, "SS UPLOAD JOB INFO: " + genson.serialize(response.getResultJSON()));
							JobOuterClass.JobExportStatus status = new JobOuterClass.JobExportStatus();
							status.job = mJob;
							status.status = 1;
							result = Observable.just(status);
						}

						return result;
					}
				})
				.onErrorResumeNext(new Function<Throwable, Observable<JobOuterClass.JobExportStatus>>() {
					@Override
					public Observable<JobOuterClass.JobExportStatus> apply(Throwable throwable) {
						// POST failures, timeouts and non-job responses all end as status 0, so
						// the chain still emits exactly one status.
						throwable.printStackTrace();
						JobOuterClass.JobExportStatus status = new JobOuterClass.JobExportStatus();
						status.job = mJob;
						status.status = 0;
						return Observable.just(status);
					}
				})
				.doAfterNext(new Consumer<JobOuterClass.JobExportStatus>() {
					@Override
					public void accept(JobOuterClass.JobExportStatus jobExportStatus) {
						// Runs after the status goes downstream: clears the pending flag, deletes
						// the local job file whether the upload succeeded or not, frees mJob so
						// exportJobData accepts the next job, and then notifies listeners.
						mUploadPending = false;
						file.delete();
						mJob = null;
						gotJobExportStatus.onNext(jobExportStatus);
					}
				});
		return result;
	}

	/**
	 * Accepts a job only when none is held and returns true when it was taken. If uploading can't
	 * happen yet, for example before the asset ID is known, the job stays in mJob and the next
	 * checkPending retries it.
	 */
	public boolean exportJobData(JobOuterClass.JobData data) {
		boolean result = false;
		if(data!=null && data.getPath() != null && mJob == null){
			//Hold onto it we're about to upload it
			mJob = data;
			//Start uploading it
			uploadJob().subscribe();
			result = true;
		}
		//Fire and forget, we'll get results in other ways.
		return result;
	}

	/**
	 * Writes the entity to the queue temp file, gzips it to the same path plus ".gz" and deletes
	 * the uncompressed copy. The .gz path is returned even after an IOException, so the file may
	 * be missing or incomplete; makeAPIPost removes both files afterwards.
	 */
	private File compressJobBody(HttpEntity reqEntity){
		File tmpFile = getTempFile();
		String gzippedPath = tmpFile.getAbsolutePath() + ".gz";
		try{
			FileOutputStream tmpOut = new FileOutputStream(tmpFile);
			try {
				reqEntity.writeTo(tmpOut);
			} finally {
				tmpOut.close();
			}
			//Basically build a copy stream but with the compression
			GZIPOutputStream out = new GZIPOutputStream(new FileOutputStream(gzippedPath));
			FileInputStream in = new FileInputStream(tmpFile);
			// transfer the file
			byte[] buf = new byte[1024];
			int len = 0;
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			in.close();
			// finish writes the gzip trailer; without it the compressed file would be truncated.
			out.finish();
			out.close();
			Log.d(TAG,"Done compressing file");
		}
		catch (IOException ex){
			ex.printStackTrace();
		}
		finally {
			tmpFile.delete();
		}
		return new File(gzippedPath);
	}

	/**
	 * Removes both names that getTempFile and compressJobBody use.
	 */
	private void deleteTempFiles() {
		File tempFile = getTempFile();
		File compressedFile = new File(tempFile.getAbsolutePath() + ".gz");
		tempFile.delete();
		compressedFile.delete();
	}

	/**
	 * One fixed path is reused for every upload body.
	 */
	private File getTempFile(){
		return new File(ExportHelper.getQueuePath(),"file.tmp");
	}

	/**
	 * Builds the metadata part. For a path "/a/b/job1.json" with typeofdata 2 it gives type
	 * TESTDATA, format "application/json", name "job1.json", fileUri "/a/b/job1.json" and the
	 * job's creation time; an unknown typeofdata leaves format "".
	 */
	private String makeJobMetadata() {
		HashMap<String, Serializable> metaJSON = new HashMap<>();
		metaJSON.put("type", "TESTDATA");
		String dataType="";
		//Convert the job data type to a mime type
		if(mJob.typeofdata.intValue() == 2){
			dataType = "application/json";
		}
		else if(mJob.typeofdata.intValue() == 0){
			dataType = "text/xml";
		}
		else if(mJob.typeofdata.intValue() == 1){
			dataType = "application/pdf";
		}
		metaJSON.put("format" , dataType);
		metaJSON.put("creationTime" , mJob.creationTime);
		String filename = jobFileName();
		metaJSON.put("name" , filename);
		metaJSON.put("fileUri" , mJob.getPath());
		return genson.serialize(metaJSON);
	}

	/**
	 * Returns the last path segment: "/sdcard/queue/job.xml" gives "job.xml", a path without "/"
	 * is returned whole, and no job or no path gives "".
	 */
	private String jobFileName() {
		String filename;
		if (mJob != null && mJob.getPath() != null) {
			filename = mJob.getPath();
			if (filename.contains("/")) {
				filename = filename.substring(filename.lastIndexOf("/") + 1);
			}
		}
		else{
			filename = "";
		}
		return filename;
	}

	private boolean canRun(){
		boolean result=false;
		synchronized (mCloudSafety) {
			if (mTearingDown) {
				return result; // false
			}
			else if (mBaseUrl == null || !mBaseUrl.contains("https://")) {
				Log.e(TAG, "Calling with blank or invalid server");
			} else if (mToken == null || mToken.length() == 0) {
				Log.e(TAG, "Calling with blank or invalid token");
			} else {
				int currentState = 0;
				if (mNetwork != null) {
					currentState = mNetwork.currentState.intValue();
				}
				if (mNetwork == null || currentState == 0 || currentState == 3) {
					Log.e(TAG, "Calling with network state: " + ((mNetwork == null) ? "null" : mNetwork.currentState));
				} else {
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * defer makes the request run once per subscription, on a computation thread, with results on
	 * the main thread and a 60-second limit. Every error becomes an error response, so GET chains
	 * never signal an error; the message check only decides whether the timeout is logged.
	 */
	private Observable<StrataSyncResponse> makeAPIGetObservable(final String uri, final String classType) {
		return Observable
				.defer(new Callable<ObservableSource<StrataSyncResponse>>() {
					@Override
					public ObservableSource<StrataSyncResponse> call() {
						return makeAPIGet(uri, classType);
					}
				})
				.subscribeOn(Schedulers.computation())
				.observeOn(AndroidSchedulers.mainThread())
				.timeout(60, TimeUnit.SECONDS)
				.onErrorResumeNext(new Function<Throwable, ObservableSource<? extends StrataSyncResponse>>() {
					@Override
					public ObservableSource<? extends StrataSyncResponse> apply(Throwable throwable) {
						if(throwable.getMessage() != null && throwable.getMessage().contains("TimeoutException")){
							Log.e(TAG,"Request timed out");
						}
						return Observable.just(new StrataSyncErrorResponse("Request timed out"));
					}
				});
	}

	/**
	 * Any exception leaves response null, and the finally block substitutes a REQUEST_FAILED
	 * response, so exactly one item is always emitted.
	 */
	private Observable<StrataSyncResponse> makeAPIGet(String uri,String classType) {
		HttpURLConnection urlConnection = null;
		StrataSyncResponse response = null;
		try {
			Log.i(TAG,"GET " + uri);

			URL url = new URL(uri);

			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setRequestMethod("GET");

			addHeaders(urlConnection,true, null,false);

			response = getResponse(urlConnection, classType);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
			if (response == null) {
				response = new StrataSyncResponse();
				response.setStatus(RequestStatus_e.REQUEST_FAILED);
			}
		}
		return Observable.just(response);
	}

	/**
	 * Same scheduling as the GET helper but without error mapping, so timeouts reach callers as
	 * errors; uploadJob turns them into status 0 and updateDeviceDetails clears its flag.
	 */
	private Observable<StrataSyncResponse> makeAPIPostObservable(final String uri, final Object body, final String classType) {
		return Observable
				.defer(new Callable<ObservableSource<StrataSyncResponse>>() {
					@Override
					public ObservableSource<StrataSyncResponse> call() {
						return makeAPIPost(uri, body, classType);
					}
				})
				.subscribeOn(Schedulers.computation())
				.observeOn(AndroidSchedulers.mainThread())
				.timeout(60, TimeUnit.SECONDS);
	}

	/**
	 * An HttpEntity body is sent as gzipped multipart. Any other body is serialized to JSON, with
	 * Content-Length taken from the UTF-8 byte length of the serialized string.
	 */
	private Observable<StrataSyncResponse> makeAPIPost(String uri, Object body, String classType) {
		HttpURLConnection urlConnection = null;
		StrataSyncResponse response = null;
		try {
			Log.i(TAG,"POST " + uri);

			URL url = new URL(uri);

			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setRequestMethod("POST");
			urlConnection.setDoOutput(true);
			if(body instanceof HttpEntity) {
				//Compression is only done for multipart entities
				HttpEntity reqEntity = (HttpEntity) body;
				addHeaders(urlConnection, false, null,true);
				// The entity's Content-Type carries the multipart boundary to the server, and
				// addHeaders has already set Content-Encoding to gzip.
				urlConnection.addRequestProperty(reqEntity.getContentType().getName(), reqEntity.getContentType().getValue());
				//craft a gzipped version of this
				File totalOutput = compressJobBody(reqEntity);
				// 5242880 is 5 × 1024 × 1024 bytes, measured on the compressed file; the throw
				// lands in the catch below and yields a REQUEST_FAILED response.
				if(totalOutput.length() >= 5242880){
					throw new Exception("File greater than or equal to 5MB!  We can't upload those yet");
				}
				OutputStream out = urlConnection.getOutputStream();
				byte[] buf = new byte[8192];
				int c = 0;
				InputStream is = new FileInputStream(totalOutput);
				try {
					// Copies in 8 KB chunks, flushing after each one.
					while ((c = is.read(buf, 0, buf.length)) > 0) {
						out.write(buf, 0, c);
						out.flush();
					}
				} finally {
					is.close();
					out.close();
				}
			}
			else {
				// Content-Length counts UTF-8 bytes, not characters: a body containing one "é"
				// counts that character as 2 bytes.
				String serialized = genson.serialize(body);
				Log.i(TAG,"with body: " + serialized);
				byte[] serializedBytes = serialized.getBytes("UTF-8");
				addHeaders(urlConnection, true, Objects.toString(serializedBytes.length, null),false);
				urlConnection.getOutputStream().write(serializedBytes);
			}

			response = getResponse(urlConnection, classType);

		} catch(Exception e) {
			e.printStackTrace();

		} finally {
			// Runs after every POST, including JSON posts that created no temp files.
			deleteTempFiles();
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
			if (response == null) {
				response = new StrataSyncResponse();
				response.setStatus(RequestStatus_e.REQUEST_FAILED);
			}
		}

		return Observable.just(response);
	}

	private Observable<StrataSyncResponse> makeAPIDeleteObservable(final String uri, final String classType) {
		return Observable
				.defer(new Callable<ObservableSource<StrataSyncResponse>>() {
					@Override
					public ObservableSource<StrataSyncResponse> call() {
						return makeAPIDelete(uri, classType);
					}
				})
				.subscribeOn(Schedulers.computation())
				.observeOn(AndroidSchedulers.mainThread())
				.timeout(60, TimeUnit.SECONDS);
	}

	private Observable<StrataSyncResponse> makeAPIDelete(String uri,String classType) {
		HttpURLConnection urlConnection = null;
		StrataSyncResponse response = null;
		try {
			Log.i(TAG, "DELETE " + uri);

			URL url = new URL(uri);

			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setRequestMethod("DELETE");
			addHeaders(urlConnection, true, null,false);
			response = getResponse(urlConnection, classType);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
			if (response == null) {
				response = new StrataSyncResponse();
				response.setStatus(RequestStatus_e.REQUEST_FAILED);
			}
		}
		return Observable.just(response);
	}

	/**
	 * A null token throws, which callers catch and report as a failed response; an empty token
	 * passes here, but canRun has already refused it.
	 */
	private void addHeaders(HttpURLConnection urlConnection, boolean json, String contentLength, boolean gzip)throws Exception {

		if (mToken == null)
			throw new Exception("Access token is null");

		urlConnection.setRequestProperty("Authorization", "Bearer " + mToken);
		if (json)
			urlConnection.setRequestProperty("Content-Type", "application/json");
		if (contentLength != null)
			urlConnection.setRequestProperty("Content-Length", contentLength);
		if(gzip){
			urlConnection.setRequestProperty("Content-Encoding","gzip");

		}
	}

	/**
	 * Teardown short-circuits to a failed response. Otherwise the status code is read, with 0 if
	 * that fails, which falls to the default case, and under the lock mapped to a response and
	 * auth state; a change in auth state is published afterwards.
	 */
	private StrataSyncResponse getResponse(HttpURLConnection connection,String className) {
		StrataSyncResponse response;
		if(mTearingDown){
			//return failure
			Log.w(TAG,"tearing down, shut it down, shut it all down");
			response = new StrataSyncErrorResponse("Request failed");
			response.setStatus(RequestStatus_e.REQUEST_FAILED);
			return  response;
		}
		else{
			int code = 0;
			String errmsg = "<failed to get response message>";
			try{
				code = connection.getResponseCode();
				errmsg = connection.getResponseMessage();
			}catch(Exception e){
				code = 0;
			}
			int lastAuth = mAuthState;
			synchronized(mCloudSafety){
				try{
					switch(code){
						case 200:
							mAuthState = 3;
							// className comes from callers as a response class name and is loaded
							// by reflection to deserialize the body.
							response = (StrataSyncResponse) genson.deserialize(connection.getInputStream(), Class.forName(className));
							response.setStatus(RequestStatus_e.REQUEST_SUCCESS);
							break;
						case 401:
							Log.e(TAG,"Request failed, unauthorized");
							mAuthState = 1;
							//Trash the stored token
							mToken = "";
							response = readErrorResponse(connection);
							response.setStatus(RequestStatus_e.REQUEST_FAILED_AUTH_INVALID);
							break;
						case 408:
						case 415:
						case 502:
						case 503:
						case 504:
							Log.e(TAG,"Request failed, network lost");
							//No information on the auth state here, so leave it unchanged
							response = readErrorResponse(connection);
							response.setStatus(RequestStatus_e.REQUEST_FAILED_NETWORK_LOST);
							break;
						default:
							Log.e(TAG,"Request failed: " + code + " " + errmsg);
							response = new StrataSyncErrorResponse("Request failed");
							response.setStatus(RequestStatus_e.REQUEST_FAILED);
							break;
					}
				}
				catch(Exception e){
					Log.e(TAG,"Error parsing response from StrataSync");
					response = new StrataSyncErrorResponse("Request failed");
					response.setStatus(RequestStatus_e.REQUEST_FAILED);
				}
			}
			// Compared outside the lock, and only a changed value is emitted.
			if(lastAuth!=mAuthState){
				gotAuthChange.onNext(mAuthState);
			}
			return response;
		}
	}

	/**
	 * A null error stream or an unparseable error body yields a generic StrataSyncErrorResponse.
	 */
	private StrataSyncErrorResponse readErrorResponse(HttpURLConnection connection) {
		StrataSyncErrorResponse result = null;
		try {
			InputStream errorStream = connection.getErrorStream();
			if (errorStream != null) {
				result = genson.deserialize(errorStream, StrataSyncErrorResponse.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result != null ? result : new StrataSyncErrorResponse("Request failed");
	}

	/**
	 * Requests already running finish with a failed response, because getResponse checks
	 * mTearingDown before reading any reply.
	 */
	public void cleanup(){
		mTimer.dispose();
		mTimer = null;
		mTearingDown = true;
	}

}
