package com.iflytek.ui;

import android.content.Context;

import com.iflytek.speech.SpeechConfig;

/**
 * Stand-in for the speech SDK's RecognizerDialog (a microphone and a vendor service). It can't
 * hear anything: show() ends the session at once with no results (onEnd(null)).
 */
public class RecognizerDialog {
	private RecognizerDialogListener listener;

	public RecognizerDialog(Context context, String params) {
	}

	public void setListener(RecognizerDialogListener recognizerDialogListener) {
		listener = recognizerDialogListener;
	}

	public void setEngine(String engine, String params, String grammar) {
	}

	public void setSampleRate(SpeechConfig.RATE rate) {
	}

	public void show() {
		if (listener != null)
			listener.onEnd(null);
	}
}
