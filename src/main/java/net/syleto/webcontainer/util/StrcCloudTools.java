/*
 * Maps a video page URL to a hosting service by substring matching, then extracts a direct video
 * address from that page. checkUrl gives a yes/no test. checkUrlServer and nameUrlServer turn a
 * URL into an Integer code and a name label, using the same ordered list of substrings.
 * checkServers fetches the page, picks a branch by the code, may sleep, and hands the page to the
 * matching per-host class. Results come back through the static fields videoUrl and nameServer
 * rather than a return value, so a caller reads them after checkServers returns; they keep earlier
 * values when no branch writes them.
 */
package net.syleto.webcontainer.util;

import android.app.Activity;
import android.widget.EditText;

import net.syleto.webcontainer.webs.Allmyvideos;
import net.syleto.webcontainer.webs.Auroravid;
import net.syleto.webcontainer.webs.Cloudtime;
import net.syleto.webcontainer.webs.Daclips;
import net.syleto.webcontainer.webs.Exashare;
import net.syleto.webcontainer.webs.Gamovideo;
import net.syleto.webcontainer.webs.Hellsmedia;
import net.syleto.webcontainer.webs.Idowatch;
import net.syleto.webcontainer.webs.Nosvideo;
import net.syleto.webcontainer.webs.NowvideoSx;
import net.syleto.webcontainer.webs.POWVIDEONET;
import net.syleto.webcontainer.webs.Playerto;
import net.syleto.webcontainer.webs.StreamCloud;
import net.syleto.webcontainer.webs.Streame;
import net.syleto.webcontainer.webs.Streaminto;
import net.syleto.webcontainer.webs.TheVideo;
import net.syleto.webcontainer.webs.VidGG;
import net.syleto.webcontainer.webs.Visdpot;
import net.syleto.webcontainer.webs.Vk;
import net.syleto.webcontainer.webs.Vodlocker;

public class StrcCloudTools {

	/**
	 * Labels returned by nameUrlServer and stored in nameServer; each pairs with the Integer code
	 * of similar name below.
	 */
	public static final String VISDPOTNAME="VISDPOT",ALLMYVIDEOSNAME="ALLMYVIDEOS";

	public static final String VKNAME="VK",CLOUDTIMENAME="CLOUDTIME",PLAYERTONAME="PLAYERTO";
	public static final String DACLIPSNAME="DACLIPS",IDOWATCHNAME="IDOWATCH";
	public static final String STREAMCLOUDNAME="STREAMCLOUD",AURORAVIDNAME="AURORAVID";
	public static final String EXASHARENAME="EXASHARE",NOWVIDEOSXNAME="NOWVIDEOSX";
	public static final String VODLOCKERNAME="VODLOCKER",NOSVIDEONAME="NOSVIDEO";
	public static final String STREAMINTONAME="STREAMINTO";
	public static final String POWVIDEONAME="POWVIDEO";
	public static final String GAMOVIDEONAME="GAMOVIDEO";
	public static final String HELLSMEDIANAME="HELLSMEDIA";
	public static final String VIDGGNAME="VIDGG";
	public static final String STREAMENAME="STREAME";
	public static final String THEVIDEONAME ="THEVIDEO";
	/**
	 * Shared mutable state: checkServers writes videoUrl and nameServer when a branch succeeds,
	 * and nothing in this class resets them between calls.
	 */
	public static String videoUrl,namevideo,nameServer,urlVideo,urlPlayer,namePlayer;
	public static Activity act;

	/**
	 * Codes returned by checkUrlServer, with -1 meaning no match. The numbers are not consecutive,
	 * so they cannot index an array sized by the number of hosts.
	 */
	public static final Integer 
	STREAMCLOUD=0,
	VISDPOT=1,
	ALLMYVIDEOS=2,
	VK=3,
	PLAYERTO=4,
	DACLIPS=5,
	NOWVIDEOSX=7,
	AURORAVID=8,
	EXASHARE=10,
	VODLOCKER=11,
	HELLSMEDIA=13,
	STREAMINTO=16,
	POWVIDEO=18,
	GAMOVIDEO=19,
	NOSVIDEO=22,
	CLOUDTIME=25,
	IDOWATCH=27,
	VIDGG=28,
	STREAME=29,
	THEVIDEO=30;

	/**
	 * Returns true for a non-empty string that contains one of the listed host paths. A null
	 * argument throws, because toLowerCase is called on it.
	 */
	public static Boolean checkUrl(String edit){
		Boolean resultado=false;
		String s=edit.toLowerCase();
		if(!s.equals("")
				&&(s.contains("streamcloud.eu/")
				||s.contains("allmyvideos.net/")
				||s.contains("vk.com/")
				||s.contains("playedto.me/")
				||s.contains("daclips.in/")
				||s.contains("auroravid.to/")
				||s.contains("exashare.com/")
				||s.contains("vodlocker.com/")
				||s.contains("hellsmedia.com/")
				||s.contains("nosvideo.com/")
				||s.contains("streamin.to/")
				||s.contains("nowvideo.sx/")
				||s.contains("cloudtime.to/")
				||s.contains("vid.gg/")
				||s.contains("idowatch.net/")
				||s.contains("streame.net/")
				)){
			resultado=true;
		}
		return resultado;
	}

	public static Integer checkUrlServer(String edit){
		Integer server=-1;

		if(edit.contains("streamcloud.eu/"))server=STREAMCLOUD;
		else if(edit.contains("vidspot.net/"))server=VISDPOT;
		else if(edit.contains("allmyvideos.net/"))server=ALLMYVIDEOS;
		else if(edit.contains("vk.com/"))server=VK;
		else if(edit.contains("playedto.me"))server=PLAYERTO;
		else if(edit.contains("daclips.in"))server=DACLIPS;
		else if(edit.contains("auroravid.to/"))server=AURORAVID;
		else if(edit.contains("exashare.com/"))server=EXASHARE;
		else if(edit.contains("vodlocker.com/"))server=VODLOCKER;
		else if(edit.contains("hellsmedia.com"))server=HELLSMEDIA;
		else if(edit.contains("streamin.to"))server=STREAMINTO;
		else if(edit.contains("powvideo.net"))server=POWVIDEO;
		else if(edit.contains("gamovideo.com"))server=GAMOVIDEO;
		else if(edit.contains("nosvideo.com/"))server=NOSVIDEO;
		else if(edit.contains("cloudtime.to/"))server=CLOUDTIME;
		else if(edit.contains("vid.gg/"))server=VIDGG;
		else if(edit.contains("idowatch.net"))server=IDOWATCH;
		else if(edit.contains("streame.net/"))server=STREAME;
		else if(edit.contains("thevideo.me/"))server=THEVIDEO;
		else if(edit.contains("nowvideo.sx/"))server=NOWVIDEOSX;

		return server;
	}

	public static  String nameUrlServer(String edit){
		String nameserver="";

		if(edit.contains("streamcloud.eu/"))nameserver=STREAMCLOUDNAME;
		else if(edit.contains("vidspot.net/"))nameserver=VISDPOTNAME;
		else if(edit.contains("allmyvideos.net/"))nameserver=ALLMYVIDEOSNAME;
		else if(edit.contains("vk.com/"))nameserver=VKNAME;
		else if(edit.contains("playedto.me"))nameserver=PLAYERTONAME;
		else if(edit.contains("daclips.in"))nameserver=DACLIPSNAME;
		else if(edit.contains("auroravid.to/"))nameserver=AURORAVIDNAME;
		else if(edit.contains("exashare.com/"))nameserver=EXASHARENAME;
		else if(edit.contains("vodlocker.com/"))nameserver=VODLOCKERNAME;
		else if(edit.contains("hellsmedia.com"))nameserver=HELLSMEDIANAME;
		else if(edit.contains("streamin.to"))nameserver=STREAMINTONAME;
		else if(edit.contains("powvideo.net"))nameserver=POWVIDEONAME;
		else if(edit.contains("gamovideo.com"))nameserver=GAMOVIDEONAME;
		else if(edit.contains("nosvideo.com/"))nameserver=NOSVIDEONAME;
		else if(edit.contains("cloudtime.to/"))nameserver=CLOUDTIMENAME;
		else if(edit.contains("vid.gg/"))nameserver=VIDGGNAME;
		else if(edit.contains("idowatch.net"))nameserver=IDOWATCHNAME;
		else if(edit.contains("streame.net/"))nameserver=STREAMENAME;
		else if(edit.contains("thevideo.me/"))nameserver=THEVIDEONAME;
		else if(edit.contains("nowvideo.sx/"))nameserver=NOWVIDEOSXNAME;

		return nameserver;
	}

	/**
	 * Blocks the calling thread for about time seconds by calling tareaLarga once per second. A
	 * time of 0 or less returns at once, and wait(13) sleeps roughly 13 seconds.
	 */
	public static void wait(int time){
		for(int i=1;i<=time;i++)tareaLarga();
	}
	public static void tareaLarga()
    {
        try
        {
            // An interruption ends only the current second early. The exception is swallowed, so
            // the loop in wait keeps going.
            Thread.sleep(1000);
        }
        catch(InterruptedException e){}
    }

	/**
	 * Throws whatever the fetch or a host class throws. If the host is unknown or the page came
	 * back null, neither field is written.
	 */
	public static void checkServers(String url) throws Exception{
		// The page is fetched before the host is known, so even an unmatched URL costs a request.
		String page=HttpTools.getContenxtWeb(url);
		Integer server=checkUrlServer(url);
		if(server==STREAMCLOUD) {
			// In this branch the delay runs before the null check, so the sleep happens even when
			// the fetch failed. STREAME and THEVIDEO use the same order, while the other delayed
			// branches sleep only after a page has arrived.
			wait(13);
			if(page!=null){
				// Two steps: post is given the url and the first page, and subMp4 pulls the
				// address out of what post returns.
				videoUrl=StreamCloud.subMp4(StreamCloud.post(url,page));
				// The labels written here are the *NAME constants, so nameServer can be compared
				// against them.
				nameServer=STREAMCLOUDNAME;
			}
		}else if(server==DACLIPS) {
			wait(1);
			if(page!=null){
				// This host's extractor is given only the fetched page, with no post step.
				videoUrl=Daclips.subDaClipMp4(page);
				nameServer=DACLIPSNAME;
			}
		}else if(server==VISDPOT) {
			if(page!=null){
				videoUrl=Visdpot.subVIPMp4(Visdpot.postVIPSPOD(url,page));
				nameServer=VISDPOTNAME;
			}
		}else if(server==ALLMYVIDEOS) {
			if(page!=null){
				videoUrl= Allmyvideos.subAllMp4(Allmyvideos.postAllPOD(url,page));
				nameServer=ALLMYVIDEOSNAME;
			}
		}else if(server==VK) {
			if(page!=null){
				videoUrl=Vk.subVKMp4(page);
				nameServer=VKNAME;
			}
		}else if (server==PLAYERTO){
			if(page!=null){
				videoUrl=Playerto.subPLAYEDTOPMp4(Playerto.postPLAYEDTO(url,page));
				nameServer=PLAYERTONAME;
			}
		}else if (server==NOWVIDEOSX){
			if(page!=null){
				// getVideo receives both the url and the page and produces the address from them
				// in one call.
				videoUrl=NowvideoSx.getVideo(url,page);
				nameServer=NOWVIDEOSXNAME;
			}
		} else if (server==AURORAVID){
			if(page!=null){
				videoUrl=Auroravid.getVideo(url,page);
				nameServer=AURORAVIDNAME;
			}
		}
		else if (server==EXASHARE){
			if(page!=null){
				videoUrl=Exashare.getVideo(url,page);
				nameServer=EXASHARENAME;
			}
		}else if (server==VODLOCKER){
			if(page!=null){
				videoUrl=Vodlocker.getVideo(url,page);
				nameServer=VODLOCKERNAME;
			}
		}else if (server==HELLSMEDIA){
			if(page!=null){
				videoUrl=Hellsmedia.getVideo(url,page);
				nameServer=HELLSMEDIANAME;
			}
		}else if (server==STREAMINTO){
			if(page!=null){
				wait(7);
				videoUrl=Streaminto.subMp4(Streaminto.post(url, page));
				nameServer=STREAMINTONAME;
			}
		}else if (server==POWVIDEO){
			if(page!=null){
				wait(7);
				videoUrl=POWVIDEONET.subMp4(POWVIDEONET.post(url, page));
				nameServer=POWVIDEONAME;
			}
		}else if (server==GAMOVIDEO){
			if(page!=null){
				wait(1);
				videoUrl=Gamovideo.subMp4(Gamovideo.post(url, page));
				nameServer=GAMOVIDEONAME;
			}

		}else if (server==NOSVIDEO){
			if(page!=null){
				wait(7);
				videoUrl=Nosvideo.subMp4(Nosvideo.post(url, page));
				nameServer=NOSVIDEONAME;
			}
		}else if (server==CLOUDTIME){
			if(page!=null){
				videoUrl=Cloudtime.getVideo(url,page);
				nameServer=CLOUDTIMENAME;
			}
		}else if (server==VIDGG){
			if(page!=null){
				// VidGG.getVideo takes only the page, unlike the other getVideo hosts, which also
				// take the url.
				videoUrl=VidGG.getVideo(page);
				nameServer=VIDGGNAME;
			}
		}else if (server==IDOWATCH){
			if(page!=null){
				videoUrl=Idowatch.subMp4(page);
				nameServer=IDOWATCHNAME;
			}
		}else if (server==STREAME){
			wait(7);
			if(page!=null){
				videoUrl=Streame.subMp4(Streame.post(url, page));
				nameServer=STREAMENAME;
			}
		}else if (server==THEVIDEO){
			wait(5);
			if(page!=null){
				videoUrl=TheVideo.subMp4(TheVideo.post(url, page));
				nameServer=THEVIDEONAME;
			}
		}
	}

	public static void testServer(EditText editUrl) {
	}


}
