/*
 * Stand-in for the host platform's checked persistence exception (not published).
 */
package com.cydavik.ccnoc.common.java;

public class PersistenceException extends Exception {
	private static final long serialVersionUID = 1L;

	public PersistenceException(String message) {
		super(message);
	}

	public PersistenceException(String message, Throwable cause) {
		super(message, cause);
	}
}
