/*
 * Error categories for SsnException; each constant's name becomes the exception message.
 */
package com.hj.ssn.exception;

/**
 * 异常类型
 */
public enum ExceptionType {
	FILE_ERROR
}
