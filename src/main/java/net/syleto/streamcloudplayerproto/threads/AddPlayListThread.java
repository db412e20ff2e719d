package net.syleto.streamcloudplayerproto.threads;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

import net.syleto.streamcloudplayerproto.MainActivity;
import net.syleto.streamcloudplayerproto.db.DBManagerUrl;
import net.syleto.streamcloudplayerproto.util.Tools;
import net.syleto.webcontainer.util.StrcCloudTools;

/**
 * Resolves a page link and saves it as a favorite. Results are passed through static fields of
 * StrcCloudTools, so tasks running at once overwrite each other's results.
 */
public class AddPlayListThread  extends AsyncTask<Void, Integer, Boolean> {
	/**
	 * Static, so each new task replaces the dialog seen by every instance.
	 */
	public static ProgressDialog pDialog;
	public String url = "";
	
	public AddPlayListThread(ProgressDialog _pDialog, String _url) {
		pDialog = _pDialog;
		url = _url;
	}

	// Call  variable loops.
	private void wait(int time) {
		int i = 0;
		for (i = 1; i <= time; i++) {
			tareaLarga();
			publishProgress(i * 10);
			if (isCancelled())
				break;
		}
	}
	

	// FOR TESTING
	private void tareaLarga() {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
		}
	}

	// When executing the threads are called AsyncTask
	protected Boolean doInBackground(Void... params) {
	
		
		// Getting file link.
		StrcCloudTools.urlVideo = "";
		// Clear shared results first, so a failed lookup leaves urlVideo empty, which
		// onPostExecute reports as not found.
		StrcCloudTools.videoUrl = "";
				StrcCloudTools.nameServer = "";
		try { 
			
			StrcCloudTools.checkServers(url);
		
			if (StrcCloudTools.videoUrl.equals("")){
				
				StrcCloudTools.videoUrl ="";
			
			}
			else{ 
				
				Tools.connectDB();
				// The favorite stores the original page url, not the resolved video link.
				DBManagerUrl.insertFav(MainActivity.db,
						StrcCloudTools.namevideo, url, StrcCloudTools.nameServer);
				Tools.closeDB(MainActivity.db);
			 
			}
			StrcCloudTools.urlVideo = StrcCloudTools.videoUrl;

			
		} catch (Exception e) {
			// Any exception during lookup or insert counts as not found.
			StrcCloudTools.urlVideo = "";
			
		}
		
		// Always true, so onPostExecute runs its body unless the task was cancelled.
		return true;
	}

	
	//Update progress bar
	protected void onProgressUpdate(Integer... values) {
		int progreso = values[0].intValue();

		pDialog.setProgress(progreso);
	}

	//Before performing the action
	protected void onPreExecute() {
		//Set the button "cancel" on the dialog
		pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				//Method call "onCancel" of the system, we will pass the code that interests us.
				AddPlayListThread.this.cancel(true);
			}
		});

		pDialog.setProgress(0);
        pDialog.show();
	}
	
	// When finished executing the task "Async"
	protected void onPostExecute(Boolean result) {
		
		if (result) {
            pDialog.dismiss();
            if (StrcCloudTools.urlVideo.equals("") ){
            	//no found link.
                Tools.messgNofound(MainActivity.act);
            }else {
            		// add to playlist
            		Tools.messgAddPlayList(MainActivity.act);   

            }
        }
		
	}

	//CANCEL TASK CALL. IS CALLED BY SYSTEM - OnPostExecute NOT CALLED
	@Override
	protected void onCancelled() {
		Tools.messAbort(MainActivity.act);
	}
}
