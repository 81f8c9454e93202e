package com.iflytek.speech;

/** Stand-in for the speech SDK's RecognizerResult: one piece of recognised text. */
public class RecognizerResult {
	public String text;
}
