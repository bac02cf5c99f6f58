/*
 * Builds Apache Commons HttpClient instances that talk to a PX over HTTPS on port 443 through
 * EncryptionOnlySSLProtocolSocketFactory, posts login and logout requests with them, and
 * classifies the response bodies into HttpRequestResult values. A client from
 * constructEncryptionOnlyHttpClient is meant to be passed to login first, since the session
 * cookies it receives stay in that client's HttpState for later requests. login and logout both
 * shorten the client's socket timeout to one minute and restore the previous value in a finally
 * block, even when the request throws. evaluateHttpResponse matches marker strings in a fixed
 * order and uses getErrorMsgFromHttpResponse only for logging.
 */
package com.cydavik.polaris.plugins.pdu.api.utils;

import com.cydavik.ccnoc.common.java.ThreadLogger;
import com.cydavik.polaris.plugins.pdu.api.data.Credentials;

import java.io.IOException;

import org.apache.commons.httpclient.Cookie;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpState;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.protocol.Protocol;

public class PX1HttpClientUtils {

	// constants
	private static final int HTTP_SOCKET_TIMEOUT_MILLIS = 25 * 60 * 1000; // 25 mins
	/**
	 * Applied by both login and logout in place of the client's normal timeout, so a silent PX
	 * fails a login within a minute instead of 25.
	 */
	private static final int HTTP_LOGIN_SOCKET_TIMEOUT_MILLIS = 1 * 60 * 1000; // 1 mins
	public static final int HTTP_SOCKET_TIMEOUT_MILLIS_FOR_POLL = 5 * 1000; // 5 secs
	private static final int HTTP_CONNECTION_TIMEOUT_MILLIS = 15 * 1000; // 15 secs
	/**
	 * Marker strings searched for in response bodies by evaluateHttpResponse; the matching is case
	 * sensitive.
	 */
	private static final String ERIC_RESPONSE_OK = "ERIC_RESPONSE_OK";
	private static final String PASSWORD_CHANGE_REQUIRED_RESPONSE_TEXT = "pwchangeforced.asp";
	private static final String AUTHENTICATION_FAILED_RESPONSE_TEXT = "Authentication failed";
	public static final String FAILED_TO_FLASH_RELAY_BOARD_RESPONSE_TEXT = "Failed to flash Relay board";
	public static final String PASSWORD_CHANGE_REQUIRED_ERROR_TEXT = "PX requires that the default admin user password be changed.";
	public static final String AUTHENTICATION_FAILED_ERROR_TEXT = "PX admin credentials failed to authenticate.";

	/**
	 * Outcome of a request as decided by evaluateHttpResponse; every non-null body maps to exactly
	 * one value.
	 */
	public static enum HttpRequestResult {
		SUCCESS, PASSWORD_CHANGE_REQUIRED, AUTHENTICATION_FAILED, FAILED_TO_FLASH_RELAY_BOARD, GENERAL_FAILURE
	};

	// Logs in to PDU (i.e. apply login cookies to the HttpClient passed in)
	public static HttpRequestResult login(
		HttpClient client,
		String ipaddress,
		Credentials ipmiCredentials,
		String[] responseArray //can be null - optionally return the response string through this array
	) throws HttpException, IOException {
		ThreadLogger log = ThreadLogger.getLogger(PX1HttpClientUtils.class);
		PostMethod login;
		// Saved so the finally block can put back the timeout the client was built with, normally
		// the 25 minute value from constructEncryptionOnlyHttpClient.
		int origSocketTimeout = client.getParams().getSoTimeout();
		if (log.isTraceEnabled()) {
			log.trace("login: origSocketTimeout=" + origSocketTimeout);
		}
		client.getParams().setSoTimeout( HTTP_LOGIN_SOCKET_TIMEOUT_MILLIS );
		HttpRequestResult result = null;
		try {
			log.info("Logging in to PX at " + ipaddress
					+ " with username=" + ipmiCredentials.getUserName());
			login = new PostMethod(
				"https://" + ipaddress + "/auth.asp"
			);
			// Credentials travel as form fields of the POST body, never in the URL.
			login.addParameter("action_login", "yes");
			login.addParameter("login", ipmiCredentials.getUserName());
			login.addParameter("password", ipmiCredentials.getPassword());

			// Do the login post
			int rc = client.executeMethod(login);
			// read the response body into a String
			String response = login.getResponseBodyAsString();
			if (log.isDebugEnabled()) {
				log.debug("login: Login post method rc=" + rc);
			}

			// Only slot 0 is written; a null or empty array is ignored, so callers that need the
			// raw body pass new String[1].
			if (responseArray != null && responseArray.length > 0) {
				responseArray[0] = response;
			}

			// The HTTP status code is only logged; the result depends solely on the body text.
			result = evaluateHttpResponse(response);

			if (log.isTraceEnabled()) {
				// dump out all the cookies
				HttpState state = client.getState();
				log.trace("login: cookie policy=" + client.getParams().getCookiePolicy() + ", cookie count=" + state.getCookies().length);
				for (Cookie c : state.getCookies()) {
					log.trace("login: cookie: " + c.getName() + "=" + c.getValue());
				}
			}
		} finally {
			// Without this restore, every later long-running request on the same client would keep
			// the one minute limit.
			client.getParams().setSoTimeout( origSocketTimeout );
			if (log.isTraceEnabled()) {
				log.trace("login: restored origSocketTimeout=" + origSocketTimeout);
			}
		}
		return result;
	}
	
	public static HttpRequestResult logout(
		HttpClient client,
		String ipaddress,
		Credentials ipmiCredentials
	) throws HttpException, IOException {
		ThreadLogger log = ThreadLogger.getLogger(PX1HttpClientUtils.class);
		PostMethod logout;
		int origSocketTimeout = client.getParams().getSoTimeout();
		if (log.isTraceEnabled()) {
			log.trace("logout: origSocketTimeout=" + origSocketTimeout);
		}
		client.getParams().setSoTimeout( HTTP_LOGIN_SOCKET_TIMEOUT_MILLIS );
		String response = null;
		try {
			log.info("Logging out of PX at " + ipaddress
					+ " with username=" + ipmiCredentials.getUserName());
			// The credentials are used only for the log message; the logout relies on the session
			// cookies already held by the client.
			logout = new PostMethod("https://" + ipaddress + "/logout");

			// Do the logout post
			int rc = client.executeMethod(logout);
			// read the response body into a String
			response = logout.getResponseBodyAsString();
			if (log.isDebugEnabled()) {
				log.debug("logout: Logout post method rc=" + rc);
			}
		} finally {
			client.getParams().setSoTimeout( origSocketTimeout );
			if (log.isTraceEnabled()) {
				log.trace("logout: restored origSocketTimeout=" + origSocketTimeout);
			}
		}
		// Evaluated outside the try, so a null body is classified as GENERAL_FAILURE, while
		// exceptions from executeMethod propagate instead.
		return evaluateHttpResponse(response);
	}

	/**
	 * Uses the 25 minute socket timeout, sized for slow operations on the PX.
	 */
	public static HttpClient constructEncryptionOnlyHttpClient(String ipAddress) {
		return constructEncryptionOnlyHttpClient(ipAddress, HTTP_SOCKET_TIMEOUT_MILLIS);
	}
	
	public static HttpClient constructEncryptionOnlyHttpClient(String ipAddress, int socketTimeoutMillis) {
		ThreadLogger log = ThreadLogger.getLogger(PX1HttpClientUtils.class);
		if (log.isDebugEnabled()) {
			log.debug("constructEncryptionOnlyHttpClient: creating new encryptionOnly HTTPS protocol object...");
		}
		Protocol encryptionOnlyHttps = new Protocol("https", new EncryptionOnlySSLProtocolSocketFactory(), 443);
		HttpClient httpClient = new HttpClient();
		httpClient.setHostConfiguration(EncryptionOnlySSLProtocolSocketFactory.createHostConfiguration(encryptionOnlyHttps));
		if (log.isDebugEnabled()) {
			log.debug("constructEncryptionOnlyHttpClient: setting host of HttpClient configuration using custom HTTPS protocol...");
		}
		httpClient.getHostConfiguration().setHost(ipAddress, 443, encryptionOnlyHttps);
		// "http.socket.timeout" is the parameter that getSoTimeout and setSoTimeout read and
		// write, so login and logout save and restore this value.
		httpClient.getParams().setParameter("http.socket.timeout", socketTimeoutMillis);
		httpClient.getParams().setParameter("http.connection.timeout", HTTP_CONNECTION_TIMEOUT_MILLIS);
		return httpClient;
	}

	public static HttpRequestResult evaluateHttpResponse(String response) {
		ThreadLogger log = ThreadLogger.getLogger(PX1HttpClientUtils.class);
		// a reply without a body is a failure
		if (response == null) {
			// An empty body matches no marker and falls through to GENERAL_FAILURE.
			response = "";
		}
		// if response is ok and indicates a password change is required
		if (response.contains(ERIC_RESPONSE_OK) &&
            response.contains(PASSWORD_CHANGE_REQUIRED_RESPONSE_TEXT)) {
			log.error("evaluateHttpResponse: HTTP response indicates a password change is required.");
			return HttpRequestResult.PASSWORD_CHANGE_REQUIRED;
		}
        // else, if response is ok and doesn't indicate a password change is required
		if (response.contains(ERIC_RESPONSE_OK)) {
 			return HttpRequestResult.SUCCESS;
		}

        // a password change may also be indicated without an ok response
        if (response.contains(PASSWORD_CHANGE_REQUIRED_RESPONSE_TEXT)) {
            log.error("evaluateHttpResponse: HTTP response indicates a password change is required.");
            return HttpRequestResult.PASSWORD_CHANGE_REQUIRED;
        }
		// if an authentication error occurred
		if (response.contains(AUTHENTICATION_FAILED_RESPONSE_TEXT)) {
			log.error("evaluateHttpResponse: HTTP response indicates that authentication failed.");
			return HttpRequestResult.AUTHENTICATION_FAILED;
		}
		if (response.contains(FAILED_TO_FLASH_RELAY_BOARD_RESPONSE_TEXT)) {
			log.error("evaluateHttpResponse: HTTP response indicates that update failed to flash the relay board.");
			return HttpRequestResult.FAILED_TO_FLASH_RELAY_BOARD;
		}
		String errorMsg = getErrorMsgFromHttpResponse(response);
		log.error("evaluateHttpResponse: HTTP response indicates that HTTP request failed, reason: " + ((errorMsg == null) ? response : errorMsg));
		return HttpRequestResult.GENERAL_FAILURE;
	}

	public static String getErrorMsgFromHttpResponse(String response) {
		ThreadLogger log = ThreadLogger.getLogger(PX1HttpClientUtils.class);
		if (response == null || response.length() == 0) {
			log.error("Unable to retrieve error message from HTTP response text, response='" + response + "'");
			return "HTTP response is NULL";
		}
		// Both markers are found with lastIndexOf, so only the last pair counts. Example:
		// "response_msg_begin Timeout response_msg_end" gives begin 0, start 0+18+1=19, end marker
		// 27, end 26, and substring(19, 26) is "Timeout"; the plus and minus one drop one
		// separator character on each side.
		int indexResponseMsgBegin = response.lastIndexOf("response_msg_begin");
		int indexMsgStart = indexResponseMsgBegin + "response_msg_begin".length() + 1;
		int indexResponseMsgEnd = response.lastIndexOf("response_msg_end");
		int indexMsgEnd = indexResponseMsgEnd - 1;
		// A missing marker, or an end marker before the start, gives this fixed text instead of a
		// substring exception.
		if (indexResponseMsgBegin == -1 || indexResponseMsgEnd == -1 || indexMsgStart >= indexMsgEnd) {
			log.error("Unable to retrieve error message from HTTP response text, response='" + response + "'");
			return "HTTP response error message unavailable";
		}
		String errorMsg = response.substring(indexMsgStart, indexMsgEnd);
		if (log.isDebugEnabled()) {
			log.debug("getErrorMsgFromHttpResponse: errorMsg=" + errorMsg);
		}
		// Caps the message at 256 characters: 245 characters of text plus the 11-character
		// "[truncated]" suffix.
		if (errorMsg.length() > 256) {
			errorMsg = errorMsg.substring(0, 256 - 11) + "[truncated]";
		}
		return errorMsg;
	}
}
