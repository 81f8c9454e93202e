/*
 * Sends debug output to System.out or the Android Log, but every method does nothing until the
 * static enabled flag, false by default, is set to true. logCaller builds a fresh stack trace,
 * finds the first frame that does not belong to this class, and logs that frame's method name and
 * line number.
 */
package com.hj.ssn.util;

import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Log输出日志打印
 * 
 */
public class DebugLog {

	public static boolean enabled = false;
	private static String className = DebugLog.class.getName();
	/**
	 * Filled once by the static block with this class's own method names. logCaller skips any
	 * frame whose method has one of these names, whatever class that frame belongs to.
	 */
	private static ArrayList<String> methodNames = new ArrayList<String>();

	static {
		for (Method m : DebugLog.class.getDeclaredMethods()) {
			methodNames.add(m.getName());
		}
	}

	public static void debugPrint(String str) {
		if (enabled) {
			System.out.println(str);
		}
	}

	public static void logDebug(final String tag, String info) {
		if (enabled) {
			Log.d(tag, info);
		}
	}

	public static void logCaller(final String comment) {
		if (!enabled) {
			return;
		}
		try {
			Throwable t = new Throwable();
			StackTraceElement[] elements = t.getStackTrace();
			for (StackTraceElement elem : elements) {
				if (className.equals(elem.getClassName())
						|| methodNames.contains(elem.getMethodName())) {
					continue;
				}
				// The tag is the simple class name, so "a.b.Foo" gives "Foo". A name with no dot
				// gives index 0, so the whole name is used.
				int st = elem.getClassName().lastIndexOf(".") + 1;
				String tag = elem.getClassName().substring(st);
				Log.i(tag, elem.getMethodName() + ":" + elem.getLineNumber()
						+ "_" + comment);
				break;
			}
		} catch (Exception e) {

		}
	}

	public static void logError(String tag, String info) {
		if (enabled) {
			Log.e(tag, info);
		}
	}

	public static void logInfo(String tag, String info) {
		if (enabled) {
			Log.i(tag, info);
		}
	}
}
