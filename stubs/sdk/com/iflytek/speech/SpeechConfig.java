package com.iflytek.speech;

/** Stand-in for the speech SDK's SpeechConfig, with the sample rate the app sets. */
public class SpeechConfig {
	public enum RATE {
		rate16k
	}
}
