/*
 * Declares callbacks that show the audio or subtitle delay setting or end it, plus a three-value
 * DelayState.
 */
package org.videolan.libvlc.util;

public interface IDelayController {

	enum DelayState {
		OFF,
		AUDIO,
		SUBS
	}

	void showAudioDelaySetting();
	void showSubsDelaySetting();
	void endDelaySetting();
}
