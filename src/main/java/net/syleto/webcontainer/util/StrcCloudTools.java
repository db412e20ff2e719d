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
	 * These results are shared static state, so concurrent calls to checkServers overwrite each
	 * other.
	 */
	public static String videoUrl,namevideo,nameServer,urlVideo,urlPlayer,namePlayer;
	public static Activity act;

	/**
	 * These ids are compared with == on Integer objects in checkServers, which only matches
	 * reliably while every value stays within the boxed cache range of -128 to 127.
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
	 * argument throws, because toString is called on it.
	 */
	public static Boolean checkUrl(String edit){
		Boolean resultado=false;
		// Lowercasing makes only this check case-insensitive.
		String s=edit.toString().toLowerCase();
		if(!s.toString().equals("")
				&&(s.toString().contains("streamcloud.eu/")
				||s.toString().contains("allmyvideos.net/")
				||s.toString().contains("vk.com/")
				||s.toString().contains("playedto.me/")
				||s.toString().contains("daclips.in/")
				||s.toString().contains("auroravid.to/")
				||s.toString().contains("exashare.com/")
				||s.toString().contains("vodlocker.com/")
				||s.toString().contains("hellsmedia.com/")
				||s.toString().contains("nosvideo.com/")
				||s.toString().contains("streamin.to/")
				||s.toString().contains("nowvideo.sx/")
				||s.toString().contains("cloudtime.to/")
				||s.contains("vid.gg/")
				||s.contains("vid.gg/")
				||s.contains("idowatch.net/")
				||s.contains("streame.net/")
				)){
			resultado=true;
		}
		return resultado;
	}

	/**
	 * The first matching substring wins, and the match is case-sensitive, unlike checkUrl. Returns
	 * -1 when nothing matches.
	 */
	public static Integer checkUrlServer(String edit){
		Integer server=-1;

		if(edit.toString().contains("streamcloud.eu/"))server=STREAMCLOUD;
		else if(edit.toString().contains("vidspot.net/"))server=VISDPOT;
		else if(edit.toString().contains("allmyvideos.net/"))server=ALLMYVIDEOS;
		else if(edit.toString().contains("vk.com/"))server=VK;
		else if(edit.toString().contains("playedto.me"))server=PLAYERTO;
		else if(edit.toString().contains("daclips.in"))server=DACLIPS;
		else if(edit.toString().contains("auroravid.to/"))server=AURORAVID;
		else if(edit.toString().contains("exashare.com/"))server=EXASHARE;
		else if(edit.toString().contains("vodlocker.com/"))server=VODLOCKER;
		else if(edit.toString().contains("hellsmedia.com"))server=HELLSMEDIA;
		else if(edit.toString().contains("streamin.to"))server=STREAMINTO;
		else if(edit.toString().contains("powvideo.net"))server=POWVIDEO;
		else if(edit.toString().contains("gamovideo.com"))server=GAMOVIDEO;
		else if(edit.toString().contains("nosvideo.com/"))server=NOSVIDEO;
		else if(edit.toString().contains("cloudtime.to/"))server=CLOUDTIME;
		else if(edit.toString().contains("vid.gg/"))server=VIDGG;
		else if(edit.toString().contains("idowatch.net"))server=IDOWATCH;
		else if(edit.contains("streame.net/"))server=STREAME;
		else if(edit.contains("thevideo.me/"))server=THEVIDEO;
		else if(edit.contains("nowvideo.sx/"))server=NOWVIDEOSX;

		return server;
	}

	/**
	 * This keeps the same order and substrings as checkUrlServer, so an id and its name stay
	 * paired. Adding a host means editing both. Returns "" when nothing matches.
	 */
	public static  String nameUrlServer(String edit){
		String nameserver="";

		if(edit.toString().contains("streamcloud.eu/"))nameserver=STREAMCLOUDNAME;
		else if(edit.toString().contains("vidspot.net/"))nameserver=VISDPOTNAME;
		else if(edit.toString().contains("allmyvideos.net/"))nameserver=ALLMYVIDEOSNAME;
		else if(edit.toString().contains("vk.com/"))nameserver=VKNAME;
		else if(edit.toString().contains("playedto.me"))nameserver=PLAYERTONAME;
		else if(edit.toString().contains("daclips.in"))nameserver=DACLIPSNAME;
		else if(edit.toString().contains("auroravid.to/"))nameserver=AURORAVIDNAME;
		else if(edit.toString().contains("exashare.com/"))nameserver=EXASHARENAME;
		else if(edit.toString().contains("vodlocker.com/"))nameserver=VODLOCKERNAME;
		else if(edit.toString().contains("hellsmedia.com"))nameserver=HELLSMEDIANAME;
		else if(edit.toString().contains("streamin.to"))nameserver=STREAMINTONAME;
		else if(edit.toString().contains("powvideo.net"))nameserver=POWVIDEONAME;
		else if(edit.toString().contains("gamovideo.com"))nameserver=GAMOVIDEONAME;
		else if(edit.toString().contains("nosvideo.com/"))nameserver=NOSVIDEONAME;
		else if(edit.toString().contains("cloudtime.to/"))nameserver=CLOUDTIMENAME;
		else if(edit.toString().contains("vid.gg/"))nameserver=VIDGGNAME;
		else if(edit.toString().contains("idowatch.net"))nameserver=IDOWATCHNAME;
		else if(edit.contains("streame.net/"))nameserver=STREAMENAME;
		else if(edit.contains("thevideo.me/"))nameserver=THEVIDEONAME;
		else if(edit.contains("nowvideo.sx/"))nameserver=NOWVIDEOSXNAME;

		return nameserver;
	}

	/**
	 * Sleeps about `time` seconds. Zero or a negative value returns at once.
	 */
	public static void wait(int time){
		for(int i=1;i<=time;i++)tareaLarga();
	}
	/**
	 * An interrupt is swallowed and the interrupt flag is not restored, so wait continues with its
	 * remaining seconds.
	 */
	public static void tareaLarga()
    {
        try
        {
            Thread.sleep(1000);
        }
        catch(InterruptedException e){}
    }

	/**
	 * Fetches the page once, picks the host handler by URL, and stores the resolved link in
	 * videoUrl and the label in nameServer. It does network I/O and sleeps, so it has to run off
	 * the Android main thread.
	 */
	public static void checkServers(String  Url) throws Exception{
		// The page is fetched before the host is known, so an unrecognised URL still costs one
		// request.
		String stringValue=HttpTools.getContenxtWeb(Url);
		// An id of -1 matches no branch, which leaves videoUrl and nameServer holding whatever an
		// earlier call stored.
		Integer checkUrl=checkUrlServer(Url.toString());
		// Most hosts wait only after the null check. STREAMCLOUD, STREAME and THEVIDEO wait even
		// when the fetch returned null.
		if(checkUrl==STREAMCLOUD) {
			// This blocks for 13 seconds, one call to tareaLarga per second, before posting back
			// to the host.
			wait(13);
			// A null page leaves the previous videoUrl and nameServer in place, so callers cannot
			// tell this result from an earlier one.
			if(stringValue!=null){
				videoUrl=StreamCloud.subMp4(StreamCloud.post(Url.toString(),stringValue));
				// The labels written here match the *NAME constants, so nameServer can be compared
				// against them.
				nameServer="STREAMCLOUD";
			}
		}else if(checkUrl==DACLIPS) {
			wait(1);
			if(stringValue!=null){
				videoUrl=Daclips.subDaClipMp4(stringValue);
				nameServer="DACLIPS";
			}
		}else if(checkUrl==VISDPOT) {
			if(stringValue!=null){
				videoUrl=Visdpot.subVIPMp4(Visdpot.postVIPSPOD(Url.toString(),stringValue));
				nameServer="VISDPOT";
			}
		}else if(checkUrl==ALLMYVIDEOS) {
			if(stringValue!=null){
				videoUrl= Allmyvideos.subAllMp4(Allmyvideos.postAllPOD(Url,stringValue));
				nameServer="ALLMYVIDEOS";
			}
		}else if(checkUrl==VK) {
			if(stringValue!=null){
				videoUrl=Vk.subVKMp4(stringValue);
				nameServer="VK";
			}
		}else if (checkUrl==PLAYERTO){
			if(stringValue!=null){
				videoUrl=Playerto.subPLAYEDTOPMp4(Playerto.postPLAYEDTO(Url,stringValue));
				nameServer="PLAYERTO";
			}
		}else if (checkUrl==NOWVIDEOSX){
			if(stringValue!=null){
				videoUrl=NowvideoSx.getVideo(Url.toString(),stringValue);
				nameServer="NOWVIDEOSX";
			}
		} else if (checkUrl==AURORAVID){
			if(stringValue!=null){
				videoUrl=Auroravid.getVideo(Url.toString(),stringValue);
				nameServer="AURORAVID";
			}
		}
		else if (checkUrl==EXASHARE){
			if(stringValue!=null){
				videoUrl=Exashare.getVideo(Url.toString(),stringValue);
				nameServer="EXASHARE";
			}
		}else if (checkUrl==VODLOCKER){
			if(stringValue!=null){
				videoUrl=Vodlocker.getVideo(Url,stringValue);
				nameServer="VODLOCKER";
			}
		}else if (checkUrl==HELLSMEDIA){
			if(stringValue!=null){
				videoUrl=Hellsmedia.getVideo(Url.toString(),stringValue);
				nameServer="HELLSMEDIA";
			}
		}else if (checkUrl==STREAMINTO){
			if(stringValue!=null){
				wait(7);
				videoUrl=Streaminto.subMp4(Streaminto.post(Url.toString(), stringValue));
				nameServer="STREAMINTO";
			}
		}else if (checkUrl==POWVIDEO){
			if(stringValue!=null){
				wait(7);
				videoUrl=POWVIDEONET.subMp4(POWVIDEONET.post(Url.toString(), stringValue));
				nameServer="POWVIDEO";
			}
		}else if (checkUrl==GAMOVIDEO){
			if(stringValue!=null){
				wait(1);
				videoUrl=Gamovideo.subMp4(Gamovideo.post(Url.toString(), stringValue));
				nameServer="GAMOVIDEO";
			}

		}else if (checkUrl==NOSVIDEO){
			if(stringValue!=null){
				wait(7);
				videoUrl=Nosvideo.subMp4(Nosvideo.post(Url.toString(), stringValue));
				nameServer="NOSVIDEO";
			}
		}else if (checkUrl==CLOUDTIME){
			if(stringValue!=null){
				videoUrl=Cloudtime.getVideo(Url.toString(),stringValue);
				nameServer="CLOUDTIME";
			}
		}else if (checkUrl==VIDGG){
			if(stringValue!=null){
				videoUrl=VidGG.getVideo(stringValue);
				nameServer="VIDGG";
			}
		}else if (checkUrl==IDOWATCH){
			if(stringValue!=null){
				videoUrl=Idowatch.subMp4(stringValue);
				nameServer="IDOWATCH";
			}
		}else if (checkUrl==STREAME){
			wait(7);
			if(stringValue!=null){
				videoUrl=Streame.subMp4(Streame.post(Url.toString(), stringValue));
				nameServer="STREAME";
			}
		}else if (checkUrl==THEVIDEO){
			wait(5);
			if(stringValue!=null){
				videoUrl=TheVideo.subMp4(TheVideo.post(Url.toString(), stringValue));
				nameServer="THEVIDEO";
			}
		}
	}

	public static void testServer(EditText editUrl) {
	}


}
