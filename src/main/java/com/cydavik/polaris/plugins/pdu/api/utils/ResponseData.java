package com.cydavik.polaris.plugins.pdu.api.utils;

import net.sf.json.JSONObject;

/**
 * The HTTP status code of a JSON-RPC post to a PX and the JSON object it answered with.
 */
public class ResponseData {
	private int m_code;
	private JSONObject m_response;

	public ResponseData() {
	}

	public ResponseData(int code, JSONObject response) {
		m_code = code;
		m_response = response;
	}

	public int getCode() {
		return m_code;
	}

	public void setCode(int code) {
		m_code = code;
	}

	public JSONObject getResponse() {
		return m_response;
	}

	public void setResponse(JSONObject response) {
		m_response = response;
	}
}
