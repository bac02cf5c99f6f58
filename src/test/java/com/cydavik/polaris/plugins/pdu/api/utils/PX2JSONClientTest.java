package com.cydavik.polaris.plugins.pdu.api.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cydavik.polaris.plugins.pdu.api.ErrorConstants;
import com.cydavik.polaris.stubs.PxDeviceStandIn;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.net.ssl.SSLException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.GetMethod;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PX2JSONClientTest {
	@Rule
	public TemporaryFolder m_folder = new TemporaryFolder();

	private PxDeviceStandIn m_device;

	/**
	 * Each test gets a new device, so it starts at firmware 1.0.0 with no image, whatever the
	 * other test left behind.
	 */
	@Before
	public void startDevice() throws Exception {
		m_device = new PxDeviceStandIn("admin", "secret");
		m_device.start("127.0.0.1", 443);
	}

	@After
	public void stopDevice() {
		m_device.stop();
	}

	@Test
	public void firmwareUpdateSequence() throws Exception {
		PX2JSONClient client = new PX2JSONClient("admin", "secret", "127.0.0.1");
		assertTrue(client.isReachable());
		assertEquals("1.0.0", client.getFirmwareVersion());
		assertEquals("NONE", client.getImageStatus());

		File image = m_folder.newFile("px2-2.5.1.bin");
		Files.write(image.toPath(), "2.5.1\nfirmware payload".getBytes(StandardCharsets.UTF_8));
		assertTrue(client.uploadImage(image));
		assertEquals("COMPLETE", client.getImageStatus());
		assertEquals("true", client.getImageInfo());

		assertTrue(client.triggerUpdate());
		assertEquals("SUCCESS", client.getUpdateStatus());
		assertEquals("2.5.1", client.getFirmwareVersion());

		assertTrue(client.discardImage());
		assertEquals("NONE", client.getImageStatus());
		assertEquals("false", client.getImageInfo());

		// other HTTPS clients of the process still check the device's self-signed certificate
		try {
			new HttpClient().executeMethod(new GetMethod("https://127.0.0.1/firmware"));
			fail("an unchecked certificate was accepted");
		} catch (SSLException e) {
		}
	}

	@Test
	public void reportsDeviceFailuresWithTheirErrorCodes() throws Exception {
		try {
			new PX2JSONClient("admin", "wrong", "127.0.0.1").getFirmwareVersion();
			fail("wrong credentials were accepted");
		} catch (PX2JSONClientException e) {
			assertEquals(ErrorConstants.ERROR_AUTH_FAIL_AUTHENTICATION, e.getErrorCode());
		}

		PX2JSONClient client = new PX2JSONClient("admin", "secret", "127.0.0.1");
		assertTrue(client.triggerUpdate());
		try {
			client.getUpdateStatus();
			fail("an update without an image succeeded");
		} catch (PX2JSONClientException e) {
			assertEquals(ErrorConstants.ERROR_REPORTED_FAILURE_WITH_MESSAGE, e.getErrorCode());
			assertEquals("No firmware image has been uploaded", e.getMessage());
		}
	}
}
