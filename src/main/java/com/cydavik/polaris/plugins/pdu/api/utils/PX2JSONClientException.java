package com.cydavik.polaris.plugins.pdu.api.utils;

/**
 * Failure of a PX2 JSON-RPC call. The code is one of the ErrorConstants values.
 */
public class PX2JSONClientException extends Exception {
	private static final long serialVersionUID = 1L;

	private final int m_errorCode;

	public PX2JSONClientException(int errorCode, String message) {
		super(message);
		m_errorCode = errorCode;
	}

	public int getErrorCode() {
		return m_errorCode;
	}
}
