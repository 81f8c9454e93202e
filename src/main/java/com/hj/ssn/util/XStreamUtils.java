/*
 * Turns an XML string into an object of the given type, with a fresh XStream configured on every
 * call.
 */
package com.hj.ssn.util;

import com.thoughtworks.xstream.XStream;

/**
 * XML转为对象
 */
public class XStreamUtils {

	/** xml为null时为null */
	public static <T> T fromXml(String xml, Class<T> classType) {
		if (xml == null) {
			return null;
		}
		XStream xStream = new XStream();
		// XStream refuses to build classes outside this package wildcard, apart from its default
		// basic types. ignoreUnknownElements skips elements without a matching field instead of
		// failing.
		xStream.allowTypesByWildcard(new String[] { "com.hj.ssn.bean.*" });
		xStream.ignoreUnknownElements();
		xStream.processAnnotations(classType);
		// Throws ClassCastException if the root element maps to another type.
		return classType.cast(xStream.fromXML(xml));
	}
}
