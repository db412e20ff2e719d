/*
 * Fetches the content at a URL with HttpTools.getContenxtWeb and parses it with Tools.importUrl
 * into a list of VideoXml entries while a progress dialog is shown. Results pass from
 * doInBackground to onPostExecute through static fields. onPostExecute writes each entry into the
 * given TextView, or shows the not-found message on a fetch failure, a parse failure or a
 * swallowed exception.
 */
package net.syleto.streamcloudplayerproto.threads;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.TypedValue;
import android.widget.TextView;

import java.util.List;

import net.syleto.streamcloudplayerproto.MainActivity;
import net.syleto.streamcloudplayerproto.util.Tools;
import net.syleto.streamcloudplayerproto.vo.VideoXml;
import net.syleto.webcontainer.util.HttpTools;

public class ImportThreadDialog extends AsyncTask<Void, Integer, Boolean> {
	
	// Variables that will interact with the main thread
	public static ProgressDialog pDialog;
	/**
	 * These fields are static and reset by the constructor, so a new task clears the previous
	 * results for every reader.
	 */
	public static List<VideoXml> xmlVo ;
	public static Boolean error;
	public static Boolean errorXml;
	public static String urlImport;
	public static TextView textImport;
	
	public ImportThreadDialog(ProgressDialog _pDialog, String _url,TextView _textImport) {
		pDialog = _pDialog;
		urlImport = _url;
		error = false;
		errorXml = false;
		xmlVo = null;
		textImport = _textImport;
		
	}
	
	
	// FOR TESTING
	private void tareaLarga() {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
		}
	}

	//duration of the thread
	private void wait(int time) {
		// Sleeps one second per step and publishes i * 10, so wait(2) shows 10 and then 20; it
		// stops early once cancelled.
		int i = 0;
		for (i = 1; i <= time; i++) {
			tareaLarga();
			publishProgress(i * 10);
			if (isCancelled())
				break;
		}
	}

	// When executing the threads are called AsyncTask
	@Override
	protected Boolean doInBackground(Void... params) {

		// Exceptions are swallowed, which leaves both flags false and xmlVo null, so onPostExecute
		// reaches its final not-found branch.
		try {
			wait(2);
			String urlcontext = HttpTools.getContenxtWeb(ImportThreadDialog.urlImport);
			
			// Null content sets error; a null parse result sets errorXml.
			if(urlcontext!=null){
				xmlVo = Tools.importUrl(urlcontext);
				
				if (xmlVo==null)
					errorXml=true;
			}
			else
				error =true;
		
		}
		 catch (Exception e) {
			 
		}

		return true;
	}

	protected void onProgressUpdate(Integer... values) {
		int progreso = values[0].intValue();
		pDialog.setProgress(progreso);
	}

	protected void onPreExecute() {

		//Set the button "cancel" on the dialog
		pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				ImportThreadDialog.this.cancel(true);
			}
		});

		pDialog.setProgress(0);
		pDialog.show();
	}

	protected void onPostExecute(Boolean result) {
		if (result) {
			pDialog.dismiss();
			if(error)
				Tools.messgNofound(MainActivity.act);
			else if(errorXml)
			Tools.messgNofound(MainActivity.act);
			else
			if(xmlVo!=null){
				
				StringBuffer container = new StringBuffer();
				container.append("Imported lists of links to PlayList \n");
				// Each entry becomes a block of its name and URL between dashed separator lines.
				for (VideoXml l : xmlVo) {
					container.append("------------------------------------\n");
				    container.append("Video: "+l.getName() + "\n");
				    container.append("URL: " +l.getUrl() + "\n");
				    container.append("------------------------------------\n");
				}
				textImport.setText(container.toString());
				textImport.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18); 
			}
			else
				
				Tools.messgNofound(MainActivity.act);
					 
			
		}
	}

	@Override
	protected void onCancelled() {
		Tools.messAbort(MainActivity.act);
	}
}
