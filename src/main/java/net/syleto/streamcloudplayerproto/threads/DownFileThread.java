/*
 * Downloads a video to the app's download directory in the background and can resume a partial
 * file. When no Videos record is given, it resolves the page URL through
 * StrcCloudTools.checkServers. It then creates an empty timestamped file, inserts a down row for
 * it and reloads that row to get its id. The transfer then streams the URL into the file and
 * publishes absolute byte counts to the shared ProgressDialog, whose max is the expected total.
 * onPostExecute marks the row complete and notifies the user, and refreshes the Download list only
 * when the task was started from an existing record.
 */
package net.syleto.streamcloudplayerproto.threads;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import net.syleto.streamcloudplayerproto.MainActivity;
import net.syleto.streamcloudplayerproto.R;
import net.syleto.streamcloudplayerproto.db.DBManagerUrl;
import net.syleto.streamcloudplayerproto.ui.Download;
import net.syleto.streamcloudplayerproto.util.FileUtils;
import net.syleto.streamcloudplayerproto.util.Tools;
import net.syleto.streamcloudplayerproto.vo.Videos;
import net.syleto.webcontainer.util.StrcCloudTools;

public class DownFileThread extends AsyncTask<Void, Integer, Boolean> {

	String url;
	BufferedInputStream input = null;
	RandomAccessFile output = null;
	/**
	 * Static, so every instance uses the dialog passed to the most recently constructed task.
	 */
	static ProgressDialog pDialog;
	Videos fileVO = null;
	/**
	 * Bytes in the file so far, including any part already on disk before this run.
	 */
	int downloaded = 0;
	/**
	 * Content length of the response plus the bytes already on disk; used as the dialog maximum.
	 */
	int tamanofinal = 0;
	/**
	 * True only when constructed with an existing record, which triggers Download.loadData after
	 * success.
	 */
	Boolean refres = false;
	Long totalMb;
	Long lenghtOfFileMB;
	/**
	 * Set by the dialog's cancel listener and by onCancelled; the read loop checks it after each
	 * chunk.
	 */
	Boolean cancel = false;
	Long downloadedSize = 0L;
	Long fileLength;

	public DownFileThread(Videos _fileVO, ProgressDialog _pDialog, String _url) {
		fileVO = _fileVO;
		if (_fileVO != null)
			refres = true;
		url = _url;
		pDialog = _pDialog;
	}

	// When executing the threads are called AsyncTask
	@Override
	protected Boolean doInBackground(Void... params) {
		if (fileVO == null) {
			
			// Getting file link.
			StrcCloudTools.urlVideo = "";
			StrcCloudTools.videoUrl = "";
			StrcCloudTools.nameServer = "";
	
			try {
				
				StrcCloudTools.checkServers(url);

				// After checkServers, urlVideo mirrors videoUrl; an exception leaves it "" and
				// skips file creation.
				if (StrcCloudTools.videoUrl.equals("")) {
					StrcCloudTools.videoUrl = "";
				} 
			
				StrcCloudTools.urlVideo = StrcCloudTools.videoUrl;

			} catch (Exception e) {
				StrcCloudTools.urlVideo = "";

			}

			if (!StrcCloudTools.urlVideo.equals("")) {
				try {
					
					DateFormat  df = new SimpleDateFormat("dd/MM/yyyy HH:mm");
					String date = df.format(Calendar.getInstance().getTime());
					// Stripping '/', ' ' and ':' turns dd/MM/yyyy HH:mm into 12 digits, so a video
					// named clip becomes clip followed by those digits and .mp4.
					date = date.replace("/", "");
					date = date.replace(" ", "");
					date = date.replace(":", "");
				
					String fileName = toFileName(StrcCloudTools.namevideo + date + ".mp4");
					// Opening and closing the stream creates the file empty, so the path exists
					// before the row is inserted.
					final FileOutputStream file = new FileOutputStream(FileUtils.getDownloadDir(MainActivity.act)
							+ "/" + fileName);
					file.close();
					String path = FileUtils.getDownloadDir(MainActivity.act)
							+ "/" + fileName;
					Tools.connectDB();
					DBManagerUrl.insertDown(MainActivity.db,
							StrcCloudTools.namevideo, StrcCloudTools.urlVideo,
							path,0);
					
					// Reloading by path gives the id the database assigned; a null result skips
					// the transfer and leads to the error toast.
					fileVO = 	DBManagerUrl.geturlVideoDown(MainActivity.db, path);

					Tools.closeDB(MainActivity.db);

				} catch (IOException e) {
					e.printStackTrace();

				}
			}
		}
		if (fileVO != null) {
			OutputStream fout = null;
			try {
				// Open stream
				URL u = new URL(fileVO.getUrl());
				URLConnection conn = u.openConnection();
				conn.setDoInput(true);
				conn.setDoOutput(false);

				// Getting the path of the file
				String filePath = fileVO.getPath();

				pDialog.setProgress(0);
				File f = new File(filePath);
				// A freshly created file exists with length 0, giving "bytes=0-" and a non-append
				// stream. A file already holding 5242880 bytes requests "bytes=5242880-" and
				// starts counting at 5242880.
				if (f.exists()) {
					conn.setAllowUserInteraction(true);
					// Continuing the partial download from the specified
					// position
					downloaded = (int) f.length();
					conn.setRequestProperty("Range",
							"bytes=" + f.length() + "-");
				}

				conn.connect();
				// getContentLength returns -1 when the server sends no length, so the dialog max
				// then ends up one below the bytes already on disk.
				tamanofinal = conn.getContentLength();

				tamanofinal = tamanofinal + downloaded;
				pDialog.setMax(tamanofinal); // set range in dialog before start.
				// Integer division gives whole MiB, so 157286400 bytes shows as 150.
				lenghtOfFileMB=new Long(tamanofinal/1048576);
				input = new BufferedInputStream(conn.getInputStream());
				FileOutputStream stream;
				// Appends when resuming, so the bytes already on disk are kept; otherwise it
				// overwrites.
				if (downloaded == 0) {
					stream = new FileOutputStream(filePath);
				} else {
					stream = new FileOutputStream(filePath, true);
				}
				fout = new BufferedOutputStream(stream, 1024);

				int x;
				byte data[] = new byte[1024];

				// read returns -1 at end of stream and up to 1024 bytes per call. Each chunk is
				// written before the cancel check, so no byte that was read is lost.
				while ((x = input.read(data, 0, 1024)) >= 0) {

					fout.write(data, 0, x);
					// Updating the downloaded file counter
					downloaded += x;
					totalMb=new Long(downloaded/1048576);
					publishProgress(downloaded); // progress bar that is passed
													// to the variable.

					if (isCancelled()||cancel)
						break;

				}
				fout.close();
				if (output != null)
					output.close();
				if (input != null)
					input.close();
			} catch (Exception e) {
				// A failed transfer is not marked complete: onPostExecute shows the download error.
				fileVO = null;
				try {
					if (fout != null)
						fout.close();
					if (input != null)
						input.close();
				} catch (IOException ignored) {
				}
			}

			
		}
		// Always true, so onPostExecute relies on fileVO and the cancel flag to tell success from
		// failure.
		return true;

	}

	// Keeps the video name a single file name inside the download directory
	private static String toFileName(String name) {
		// Replaces path separators and NUL with underscores, so "a/b" becomes "a_b".
		return name.replace('/', '_').replace('\\', '_').replace('\0', '_');
	}

	// Update progress bar
	protected void onProgressUpdate(Integer... values) {
		int progreso = values[0].intValue();
		// Both MB values are null until the first chunk is read, so earlier updates are skipped.
		if( totalMb!=null && lenghtOfFileMB!=null){
		pDialog.setProgress(progreso);
		pDialog.setMessage(MainActivity.act.getString(R.string.downloading)+"   DW: " + totalMb.toString() +
				" / " + lenghtOfFileMB.toString()+ " MBytes");					
		}
	
	}

	// Before performing the action
	protected void onPreExecute() {
		// Set the button "cancel" on the dialog
		pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				// Set before cancel(true) so that the loop's own flag stops the transfer.
				cancel = true;
				// Method call "onCancel" of the system, we will pass the code
				// that interests us.
				DownFileThread.this.cancel(true);
			}
		});

		pDialog.setProgress(0);
		pDialog.show();
	}

	// When finished executing the task "Async"
	protected void onPostExecute(Boolean result) {

		if (result) {
			if (pDialog != null && pDialog.isShowing())
				pDialog.dismiss();

			if (cancel)
				Tools.messAbort(MainActivity.act);
			else {

				// fileVO is null after a failed transfer or a failed row lookup.
				if (fileVO != null && fileVO.getId()!=null) {
					// Show dialog donwloaded
					Tools.messgDownloadded(MainActivity.act);
					Tools.connectDB();
					// Mark as complete in database
					DBManagerUrl.updateDownStatus(MainActivity.db, fileVO);
					Tools.closeDB(MainActivity.db);

					// update list
					if (refres)
						Download.loadData("", "");
					new Tools().notificationFinish();
				} else
					Toast.makeText(MainActivity.act, "Errror DOwnload", Toast.LENGTH_SHORT).show();

			}

		}
	}

	@Override
	public void onCancelled() {
		cancel = true;
		Toast.makeText(MainActivity.act,MainActivity.act.getString(R.string.abort), Toast.LENGTH_SHORT).show();

	}
}
