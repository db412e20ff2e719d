/*
 * Pulls a stream link out of a downloaded page and builds the form post that leads to it. Call
 * post first with the landing page: it copies the hidden form fields into the request, and sends
 * it with HttpTools.sendPost. Call subMp4 on the reply. That step joins the host from an image
 * link to a file id taken from a packed script. Both methods turn double quotes into single quotes
 * before they search. post also stores the file name in the static StrcCloudTools.namevideo.
 */
package net.syleto.webcontainer.webs;

import java.util.HashMap;
import java.util.Map;

import net.syleto.webcontainer.util.HttpTools;
import net.syleto.webcontainer.util.StrcCloudTools;

public class Streaminto {

	public static String subMp4(String cadena) {
		String result = "";
		// After this, every search only needs the single-quote form of the markup.
		cadena = cadena.replaceAll("\"", "'");
		
		int ini=cadena.indexOf("eval(function(");
		if (ini==-1) {
			result="";		
		} else {
			
			String keysearch = "[IMG]http://";
			int inihtp=cadena.indexOf(keysearch);
			// Without the image link there is no host to build the link on.
			if (inihtp==-1) return "";
			String tmp=cadena.substring(inihtp+keysearch.length(),cadena.length());
			String url="http://"+tmp.substring(0,tmp.indexOf("/"));
			
			String subcadena = cadena.substring(ini,cadena.length());
			ini=subcadena.indexOf("</script>");
			subcadena=subcadena.substring(0,ini);
			// The search is narrowed to the script's text from its last "function" word onward.
			int finiphp = subcadena.lastIndexOf("function");
			subcadena=subcadena.substring(finiphp,subcadena.length());
									
			keysearch="|mp4|";
			ini=subcadena.indexOf(keysearch); 
			if (ini==-1) {
				keysearch="|flv|";
				ini=subcadena.indexOf(keysearch);
			}			
			// A script with neither token has no file id.
			if (ini==-1) return "";
			subcadena=subcadena.substring(ini+keysearch.length(),subcadena.length());		
			subcadena=subcadena.substring(0,subcadena.indexOf("|"));
			
			result=url+"/"+subcadena+"/v.mp4";
			
		}		 

		return result;
	}

	public static String post(String url, String cadena) {
		cadena = cadena.replaceAll("\"", "'");
		String subcadena;
		Map<String, String> nameValuePairs = new HashMap<String, String>();
		
		nameValuePairs.put("op", "download1");		
		nameValuePairs.put("imhuman"," ");
		nameValuePairs.put("referer", "");
		
		// 41 is the length of the search string, so the value starts right after its opening quote
		// and ends at the next quote. The offsets 38 and 40 below work the same way.
		subcadena=cadena.substring(cadena.lastIndexOf("<input type='hidden' name='fname' value='")+41,cadena.length());	
		String fname=subcadena.substring(0,subcadena.indexOf("'"));
		nameValuePairs.put("fname", fname);		
		StrcCloudTools.namevideo=fname;		
		
		nameValuePairs.put("usr_login", "");	
		
		subcadena=cadena.substring(cadena.lastIndexOf("<input type='hidden' name='id' value='")+38,cadena.length());
		String id=subcadena.substring(0,subcadena.indexOf("'"));
		nameValuePairs.put("id", id);
		
		subcadena=cadena.substring(cadena.lastIndexOf("<input type='hidden' name='hash' value='")+40,cadena.length());
		String hash=subcadena.substring(0,subcadena.indexOf("'"));		
		nameValuePairs.put("hash", hash);	
		return HttpTools.sendPost(url, nameValuePairs);
	}

}
