package com.cydavik.polaris.plugins.pdu.api.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cydavik.polaris.plugins.pdu.api.AccountFactory.AccountType;
import com.cydavik.polaris.plugins.pdu.api.data.Credentials;
import com.cydavik.polaris.plugins.pdu.api.utils.PX1HttpClientUtils.HttpRequestResult;
import com.cydavik.polaris.stubs.PxDeviceStandIn;

import javax.net.ssl.SSLException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.GetMethod;
import org.junit.Test;

public class PX1HttpClientUtilsTest {
	@Test
	public void logsInAndOut() throws Exception {
		PxDeviceStandIn device = new PxDeviceStandIn("admin", "secret");
		device.start("127.0.0.1", 443);
		try {
			HttpClient client = PX1HttpClientUtils.constructEncryptionOnlyHttpClient("127.0.0.1");
			Credentials credentials = new Credentials(AccountType.IPMI, "admin", "secret");
			// This one-element array serves as an out parameter and receives the login response
			// body.
			String[] response = new String[1];
			assertEquals(HttpRequestResult.SUCCESS, PX1HttpClientUtils.login(client, "127.0.0.1", credentials, response));
			assertTrue(response[0].contains("ERIC_RESPONSE_OK"));
			assertEquals(HttpRequestResult.SUCCESS, PX1HttpClientUtils.logout(client, "127.0.0.1", credentials));
			// the session is gone
			assertEquals(HttpRequestResult.GENERAL_FAILURE, PX1HttpClientUtils.logout(client, "127.0.0.1", credentials));

			Credentials wrong = new Credentials(AccountType.IPMI, "admin", "guess");
			// A new client is used, so no session from the earlier login carries over. The null
			// response array shows the body need not be collected.
			assertEquals(HttpRequestResult.AUTHENTICATION_FAILED,
					PX1HttpClientUtils.login(PX1HttpClientUtils.constructEncryptionOnlyHttpClient("127.0.0.1"), "127.0.0.1", wrong, null));

			// other HTTPS clients of the process still check the device's self-signed certificate
			try {
				new HttpClient().executeMethod(new GetMethod("https://127.0.0.1/logout"));
				fail("an unchecked certificate was accepted");
			} catch (SSLException e) {
			}
		} finally {
			device.stop();
		}
	}

	@Test
	public void evaluatesResponseTexts() {
		// The password-change marker takes precedence even when the OK marker is also present.
		assertEquals(HttpRequestResult.PASSWORD_CHANGE_REQUIRED,
				PX1HttpClientUtils.evaluateHttpResponse("ERIC_RESPONSE_OK location=pwchangeforced.asp"));
		assertEquals(HttpRequestResult.PASSWORD_CHANGE_REQUIRED, PX1HttpClientUtils.evaluateHttpResponse("see pwchangeforced.asp"));
		assertEquals(HttpRequestResult.FAILED_TO_FLASH_RELAY_BOARD,
				PX1HttpClientUtils.evaluateHttpResponse(PX1HttpClientUtils.FAILED_TO_FLASH_RELAY_BOARD_RESPONSE_TEXT));

		// A null response and a response without markers each give a fixed message. Text between
		// the markers comes back trimmed.
		assertEquals("HTTP response is NULL", PX1HttpClientUtils.getErrorMsgFromHttpResponse(null));
		assertEquals("HTTP response error message unavailable", PX1HttpClientUtils.getErrorMsgFromHttpResponse("no markers"));
		assertEquals("disk full", PX1HttpClientUtils.getErrorMsgFromHttpResponse("x response_msg_begin disk full response_msg_end"));
		StringBuilder longMessage = new StringBuilder();
		for (int i = 0; i < 300; i++) {
			longMessage.append('m');
		}
		// The 300-character message is cut so the whole result is 256 characters. The 11-character
		// "[truncated]" suffix counts toward that limit.
		String truncated = PX1HttpClientUtils.getErrorMsgFromHttpResponse("response_msg_begin " + longMessage + " response_msg_end");
		assertEquals(256, truncated.length());
		assertTrue(truncated.endsWith("[truncated]"));
	}
}
