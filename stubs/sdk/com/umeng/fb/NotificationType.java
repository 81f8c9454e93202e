package com.umeng.fb;

/** Stand-in for the feedback SDK's NotificationType: how new replies would be announced. */
public enum NotificationType {
	AlertDialog
}
