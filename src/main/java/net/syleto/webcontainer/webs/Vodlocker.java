/*
 * Reads the id, fname and hash fields from the page and posts them with fixed fields. It then
 * returns the file link from the reply, or "" when there is none.
 */
package net.syleto.webcontainer.webs;

import java.util.HashMap;
import java.util.Map;

import net.syleto.webcontainer.util.HttpTools;
import net.syleto.webcontainer.util.StrcCloudTools;

public class Vodlocker {

	public static String getVideo(String url, String cadena) throws InterruptedException{
		
		// Each field must be on the page: [1] is the text after the marker, cut at the next double
		// quote.
		String id = cadena.split("name=\"id\" value=\"")[1].split("\"")[0];
		String fname = cadena.split("name=\"fname\" value=\"")[1].split("\"")[0];
		String hash = cadena.split("name=\"hash\" value=\"")[1].split("\"")[0];	
		StrcCloudTools.namevideo=fname+".mp4";
		Map<String, String> nameValuePairs = new HashMap<String, String>();
		
		nameValuePairs.put("op", "download1");							
		nameValuePairs.put("usr_login", "");				
		nameValuePairs.put("id", id);			
		nameValuePairs.put("fname", fname);
		nameValuePairs.put("referer", "");
		nameValuePairs.put("hash", hash);					
		nameValuePairs.put("imhuman", "Proceed to video");
 	
		// Blocks the calling thread for three seconds before posting. An interrupt ends the call
		// with InterruptedException.
		Thread.sleep(3000);
		String response = HttpTools.sendPost(url, nameValuePairs);
		String video = "";
		// A reply that is still processing, or that has no file marker, returns "".
		if (response.contains("Video is processing now")){
			video="";
		} else if (response.contains("file: \"")) {
			video = response.split("file: \"")[1].split("\"")[0];
		}
		return video;
	}
	
}
