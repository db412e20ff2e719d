/*
 * Finds the 480.mp4 link in a page's player setup and names the video after the current time.
 */
package net.syleto.webcontainer.webs;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import net.syleto.webcontainer.util.StrcCloudTools;

public class Vk {

	public static String subVKMp4(String cadena) {
		String result = "";

		cadena = cadena.replaceAll("\"", "'");
		// A page without the player setup has no link.
		if (cadena.indexOf("flashvars")==-1) return result;
		cadena=cadena.substring(cadena.indexOf("flashvars"));
		if (cadena.indexOf("480.mp4?")==-1) {
			result="";		
		} else {
									
			DateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm");
			// Removing the slashes, space and colon leaves twelve digits in day, month, year,
			// hour, minute order, as in "VK-<digits>.avi".
			String date = df.format(Calendar.getInstance().getTime()).replace("/", "").replace(" ", "").replace(":", "");				
			StrcCloudTools.namevideo="VK-"+date+".avi";
			// +7 keeps "480.mp4" and drops the "?" and the query after it.
			cadena=cadena.substring(0,cadena.indexOf("480.mp4?")+7);
			cadena=cadena.substring(Math.max(cadena.lastIndexOf("http://"),cadena.lastIndexOf("https://")),cadena.length());					
			result=cadena;			
			
					
		}		 

		return result;
	}
}
