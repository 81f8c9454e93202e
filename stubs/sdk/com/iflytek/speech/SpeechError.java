package com.iflytek.speech;

/** Stand-in for the speech SDK's SpeechError; the stand-in dialog never reports one. */
public class SpeechError {
}
