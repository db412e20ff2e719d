/*
 * Does the same two steps as the other page parsers. post copies the hash, fname, id, gfk and
 * _vhash values from the page into a form post and sets StrcCloudTools.namevideo to fname. subMp4
 * then reads the file link from the reply.
 */
package net.syleto.webcontainer.webs;

import java.util.HashMap;
import java.util.Map;

import net.syleto.webcontainer.util.HttpTools;
import net.syleto.webcontainer.util.StrcCloudTools;

public class TheVideo {
	
	public static String subMp4(String cadena) {
		String result = "";
		cadena = cadena.replaceAll("\"", "'");
				
		// 9 is the length of ", file: '", so the link starts just after its opening quote and ends
		// at the next quote.
		int ini=cadena.indexOf(", file: '");
		if (ini==-1) {
			result="";		
		} else {
			String subcadena = cadena.substring(ini+9,cadena.length());		
			subcadena=subcadena.substring(0,subcadena.indexOf("'"));		
			result=subcadena;			
		}		

		return result;
	}

	public static String post(String url, String cadena) {
		cadena = cadena.replaceAll("\"", "'");
		String subcadena;
		Map<String, String> nameValuePairs = new HashMap<String, String>();
		
		nameValuePairs.put("op", "download1");
		nameValuePairs.put("imhuman", "");
		nameValuePairs.put("usr_login", "");
		// The referer field carries the same url that the form is posted to.
		nameValuePairs.put("referer", url);		
		nameValuePairs.put("inhu", "foff");
		
		subcadena=cadena.substring(cadena.lastIndexOf("<input type='hidden' name='hash' value='")+40,cadena.length());		
		String hash=subcadena.substring(0,subcadena.indexOf("'"));
		nameValuePairs.put("hash", hash);
		
		subcadena=cadena.substring(cadena.lastIndexOf("<input type='hidden' name='fname' value='")+41,cadena.length());	
		String fname=subcadena.substring(0,subcadena.indexOf("'"));
		nameValuePairs.put("fname", fname);		
		StrcCloudTools.namevideo=fname;
		
		subcadena=cadena.substring(cadena.lastIndexOf("<input type='hidden' name='id' value='")+38,cadena.length());
		String id=subcadena.substring(0,subcadena.indexOf("'"));
		nameValuePairs.put("id", id);
		
		// gfk and _vhash come from script-style "name, value" pairs and not from input tags. The
		// offsets 15 and 18 are the lengths of their search strings.
		subcadena=cadena.substring(cadena.lastIndexOf("'gfk', value: '")+15,cadena.length());
		String gfk=subcadena.substring(0,subcadena.indexOf("'"));
		nameValuePairs.put("gfk", gfk);
		
		subcadena=cadena.substring(cadena.lastIndexOf("'_vhash', value: '")+18,cadena.length());
		String _vhash=subcadena.substring(0,subcadena.indexOf("'"));
		nameValuePairs.put("_vhash", _vhash);
				
		return HttpTools.sendPost(url, nameValuePairs);
	}

}
