/*
 * Stand-in for the host platform's logging wrapper, which this library is built against but which
 * is not published. It hands every call on to java.util.logging: debug is FINE, trace is FINEST,
 * so a standard logging.properties (e.g. "com.cydavik.level = FINEST") switches them on.
 */
package com.cydavik.ccnoc.common.java;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ThreadLogger {
	private final Logger m_logger;

	private ThreadLogger(Logger logger) {
		m_logger = logger;
	}

	public static ThreadLogger getLogger(Class<?> clazz) {
		return new ThreadLogger(Logger.getLogger(clazz.getName()));
	}

	public boolean isTraceEnabled() {
		return m_logger.isLoggable(Level.FINEST);
	}

	public boolean isDebugEnabled() {
		return m_logger.isLoggable(Level.FINE);
	}

	public void trace(String message) {
		m_logger.log(Level.FINEST, message);
	}

	public void debug(String message) {
		m_logger.log(Level.FINE, message);
	}

	public void info(String message) {
		m_logger.log(Level.INFO, message);
	}

	public void warn(String message) {
		m_logger.log(Level.WARNING, message);
	}

	public void warn(String message, Throwable throwable) {
		m_logger.log(Level.WARNING, message, throwable);
	}

	public void error(String message) {
		m_logger.log(Level.SEVERE, message);
	}

	public void error(String message, Throwable throwable) {
		m_logger.log(Level.SEVERE, message, throwable);
	}
}
