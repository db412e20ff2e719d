/*
 * Two steps: postVIPSPOD copies the page's fname and id into a free-download form post and records
 * fname as the video name. subVIPMp4 then reads the file link from the reply's playlist.
 */
package net.syleto.webcontainer.webs;

import java.util.HashMap;
import java.util.Map;

import net.syleto.webcontainer.util.HttpTools;
import net.syleto.webcontainer.util.StrcCloudTools;

public class Visdpot {
	public static String postVIPSPOD(String url,String cadena) {
			
	cadena = cadena.replaceAll("\"", "'");
	String subcadena;
	Map<String, String> nameValuePairs = new HashMap<String, String>();
		
	nameValuePairs.put("op", "download1");
	// The fields here other than fname and id are fixed and are not read from the page.
	nameValuePairs.put("method_free", "1");
	nameValuePairs.put("referer", "");
	nameValuePairs.put("usr_login", "");
	nameValuePairs.put("submitButton", "/images/continue-to-video.png");
			
	subcadena=cadena.substring(cadena.lastIndexOf("<input type='hidden' name='fname' value='")+41,cadena.length());	
	String fname=subcadena.substring(0,subcadena.indexOf("'"));
	nameValuePairs.put("fname", fname);		
	StrcCloudTools.namevideo=fname;
		
	subcadena=cadena.substring(cadena.lastIndexOf("<input type='hidden' name='id' value='")+38,cadena.length());
	String id=subcadena.substring(0,subcadena.indexOf("'"));
	nameValuePairs.put("id", id);
		
			
	return HttpTools.sendPost(url, nameValuePairs);
	}
	
	public static String subVIPMp4(String content) {
		String result = "";
		
		String cadena = content.replaceAll("\"", "'");
		// A reply without the playlist, such as an error page, has no link.
		if (cadena.indexOf("playlist")==-1) return result;
		// Searching only from the first "playlist" onward skips any earlier "file" entry on the
		// page.
		cadena=cadena.substring(cadena.indexOf("playlist"));
		int ini=cadena.indexOf("file' : '");
		if (ini==-1) {
			result="";		
		} else {
			// 9 is the length of "file' : '". The link ends at the next single quote.
			String subcadena = cadena.substring(ini+9,cadena.length());		
			subcadena=subcadena.substring(0,subcadena.indexOf("'"));						
			result=subcadena;			
		}		 

		return result;
	}

}
