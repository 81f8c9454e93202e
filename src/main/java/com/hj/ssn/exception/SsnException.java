/*
 * Checked exception whose message is the given ExceptionType's name, for example FILE_ERROR.
 */
package com.hj.ssn.exception;

/**
 * 应用异常
 */
public class SsnException extends Exception {

	public SsnException(ExceptionType type) {
		super(type.name());
	}
}
