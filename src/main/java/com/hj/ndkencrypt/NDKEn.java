/*
 * Hands a string to the native "ndken" library and returns its result, or returns the input
 * unchanged when the native call throws an Exception.
 */
package com.hj.ndkencrypt;

public class NDKEn {

    /**
     * 将传入字符串交由jni层处理后返回，发生异常时，返回原始字符串
     *
     * @param content 字符串
     * @return 处理后的字符串
     */
    public static String ndkEn(String content) {
        try {
            return NDKEn.stringFromJNI(content);
        } catch (Exception e) {
            return content;
        }
    }

    public static native String stringFromJNI(String content);

    public native String unimplementedStringFromJNI();

    static {
        // Runs once when the class initializes, so the library is loaded before either native
        // method can be called.
        System.loadLibrary("ndken");
    }
}
