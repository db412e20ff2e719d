package net.syleto.streamcloudplayerproto.threads;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

import net.syleto.streamcloudplayerproto.MainActivity;
import net.syleto.streamcloudplayerproto.db.DBManagerUrl;
import net.syleto.streamcloudplayerproto.util.Tools;
import net.syleto.webcontainer.util.StrcCloudTools;

/**
 * Resolves a page link, records it in history and starts playback. Results are passed through
 * static StrcCloudTools fields.
 */
public class PlayThread extends AsyncTask<Void, Integer, Boolean> {
	public static ProgressDialog pDialog;
	/**
	 * Static, so a newer task's url replaces this one for every instance.
	 */
	public static String url;
	
	public PlayThread(ProgressDialog _pDialog, String _url) {
		pDialog = _pDialog;
		url = _url;
	}

	// FOR TESTING
	private void tareaLarga() {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
		}
	}
	private void wait(int time) {
		int i = 0;
		for (i = 1; i <= time; i++) {
			tareaLarga();
			publishProgress(i * 10);
			if (isCancelled())
				break;
		}
	}

	// When executing the threads are called AsyncTask
	protected Boolean doInBackground(Void... params) {
	
		// Getting file link.
		StrcCloudTools.urlVideo = "";
		// Cleared first, so a failed lookup leaves urlVideo empty and onPostExecute reports not
		// found.
		StrcCloudTools.videoUrl ="";
		StrcCloudTools.nameServer = "";
		
		try { 
			StrcCloudTools.checkServers(url);
			if (StrcCloudTools.videoUrl.equals("")){
				
				StrcCloudTools.videoUrl ="";
			
			}
			else{ 
				Tools.connectDB();
				// History stores the original page url, not the resolved video link.
				DBManagerUrl.insert(MainActivity.db,
						StrcCloudTools.namevideo, url, StrcCloudTools.nameServer);
				Tools.closeDB(MainActivity.db);
			 
			} 
			StrcCloudTools.urlVideo = StrcCloudTools.videoUrl;	
		} 
		catch (Exception e) {
			StrcCloudTools.urlVideo = "";		
		}
		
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
				PlayThread.this.cancel(true);
			}
		});

		pDialog.setProgress(0);
        pDialog.show();
	}
	
	// When finished executing the task "Async"
	protected void onPostExecute(Boolean result) {
		
		if (result) {
			if(pDialog!=null&& pDialog.isShowing())
            pDialog.dismiss();
        
			
			
			
            
            if (StrcCloudTools.urlVideo.equals("") ){
            	//no found link.
                Tools.messgNofound(MainActivity.act);
            }else {
            	
            		// Player fields are set before play so they hold the link and name being
            		// played.
            		StrcCloudTools.urlPlayer=StrcCloudTools.urlVideo;
            		StrcCloudTools.namePlayer = StrcCloudTools.namevideo;
            		new Tools().play(true, StrcCloudTools.urlVideo,StrcCloudTools.namevideo);

            }
        }
		
	}

	//CANCEL TASK CALL. IS CALLED BY SYSTEM - OnPostExecute NOT CALLED
	@Override
	protected void onCancelled() {
		Tools.messAbort(MainActivity.act);
	}
}
