/*
 * Static helpers that turn an exception's stack trace into text, search its cause chain for given
 * types, and wrap checked exceptions as unchecked.
 */
package com.norrotec.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Exceptions {

	/**
	 * 将异常的堆栈信息转为字符串
	 * 
	 * @param e
	 */
	public static String getStackTraceAsString(Exception e) {
		StringWriter stringWriter = new StringWriter();
		PrintWriter writer = new PrintWriter(stringWriter);
		e.printStackTrace(writer);
		return stringWriter.toString();
	}

	/**
	 * 判断异常是否由某些底层的异常引起.
	 */
	public static boolean isCausedBy(Exception ex,
			Class<? extends Exception>... causeExceptionClasses) {
		// The walk starts at the cause, so ex itself never matches. It goes down the chain until
		// getCause returns null.
		Throwable cause = ex.getCause();
		while (cause != null) {
			for (Class<? extends Exception> causeClass : causeExceptionClasses) {
				if (causeClass.isInstance(cause)) {
					return true;
				}
			}
			cause = cause.getCause();
		}
		return false;
	}

	/**
	 * 将ErrorException转换为UncheckedException.
	 */
	public static RuntimeException unchecked(Exception e) {
		// A RuntimeException is returned as it is. Any other exception is wrapped, with the
		// original as the cause.
		if (e instanceof RuntimeException) {
			return (RuntimeException) e;
		} else {
			return new RuntimeException(e);
		}
	}
}
