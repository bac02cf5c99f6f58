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

	private void log(Level level, String message, Throwable throwable) {
		m_logger.logp(level, m_logger.getName(), null, message, throwable);
	}

	public boolean isTraceEnabled() {
		return m_logger.isLoggable(Level.FINEST);
	}

	public boolean isDebugEnabled() {
		return m_logger.isLoggable(Level.FINE);
	}

	public void trace(String message) {
		log(Level.FINEST, message, null);
	}

	public void debug(String message) {
		log(Level.FINE, message, null);
	}

	public void info(String message) {
		log(Level.INFO, message, null);
	}

	public void warn(String message) {
		log(Level.WARNING, message, null);
	}

	public void warn(String message, Throwable throwable) {
		log(Level.WARNING, message, throwable);
	}

	public void error(String message) {
		log(Level.SEVERE, message, null);
	}

	public void error(String message, Throwable throwable) {
		log(Level.SEVERE, message, throwable);
	}
}
