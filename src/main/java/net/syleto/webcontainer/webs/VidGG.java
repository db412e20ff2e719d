/*
 * Takes the first source tag's address, up to and including ".mp4", as the video link, and sets a
 * fixed title.
 */
package net.syleto.webcontainer.webs;

import net.syleto.webcontainer.util.StrcCloudTools;

public class VidGG{

	public static String getVideo(String content) {
		String result = "";
		
		String cadena = content.replaceAll("\"", "'");
				
		int ini=cadena.indexOf("<source src='");
		if (ini==-1) {
			result="";		
		} else {	
			// 13 skips "<source src='".
			String subcadena = cadena.substring(ini+13,cadena.length());		
			ini=subcadena.indexOf(".mp4'");
			if (ini==-1) {
				ini=subcadena.indexOf(".mp4'");
				if (ini==-1) {
					result="";
				} else {
					subcadena=subcadena.substring(0,ini+4);			
					StrcCloudTools.namevideo="NO TITTLE";
					result=subcadena;				
				}
			} else {
				// ini+4 keeps ".mp4" and drops the closing quote.
				subcadena=subcadena.substring(0,ini+4);			
				StrcCloudTools.namevideo="NO TITTLE";
				result=subcadena;				
			}
			
		}		 

		return result;
	}
}
