/*
 * Drives a networked power device's JSON-RPC interface over HTTPS to read firmware details, upload
 * a firmware image, and start, monitor or discard an update. Each JSON query builds a request with
 * createJSONObjectForRequest, builds a URL with createJSONRequestUrl, and posts both through
 * createPostJSONRequest, which turns HTTP and auth failures into PX2JSONClientException. The
 * caller then walks the parsed reply for its value. One HttpClient per instance is shared by every
 * call; it carries a fixed host, timeouts and preemptive basic credentials set up by
 * constructEncryptionOnlyHttpClient. uploadImage obtains its own session token through
 * createSession before posting the multipart file.
 */
package com.cydavik.polaris.plugins.pdu.api.utils;

import com.cydavik.ccnoc.common.java.ThreadLogger;
import com.cydavik.polaris.plugins.pdu.api.ErrorConstants;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import net.sf.json.JSONObject;
import net.sf.json.JSONSerializer;

import org.apache.commons.httpclient.Credentials;
import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.apache.commons.httpclient.protocol.Protocol;

public class PX2JSONClient {
	/**
	 * 1200 * 1000 gives 1,200,000 ms, a 20 minute wait on socket reads. Long replies such as a
	 * firmware upload are allowed to take that long before the read fails.
	 */
	private static final int HTTP_SOCKET_TIMEOUT_MILLIS = 1200 * 1000; // in milliseconds
	private static final int HTTP_CONNECTION_TIMEOUT_MILLIS = 15 * 1000; // in milliseconds, 15 seconds connection timeout
	/**
	 * These values 1 to 4 are matched against the numeric AuthFailReason header of a 403 reply in
	 * createPostJSONRequest. Any other number, including the 0 used when the header is absent,
	 * falls to the unknown-reason branch.
	 */
	private static int AUTH_FAIL_AUTHENTICATION = 1;
	private static int AUTH_FAIL_AUTHORIZATION = 2;
	private static int AUTH_FAIL_USER_DISABLED = 3;
	private static int AUTH_FAIL_SESSION_EXPIRED = 4;
	
	/**
	 * Shared by every request of this instance. Host, protocol, timeouts and credentials are all
	 * fixed when the constructor builds it.
	 */
	HttpClient m_httpClient = null; 
	/**
	 * Used both to build every request URL and to tag log messages.
	 */
	String m_ipAddress = null;
	String m_userid = null;
	String m_password = null;
	
	ThreadLogger m_log = null;
	
	/**
	 * Constructor 
	 * 
	 * @param userid
	 * @param password
	 * @param ipAddress
	 */
	public PX2JSONClient(String userid, String password, String ipAddress) {
		m_userid = userid;
		m_password = password;
		m_ipAddress = ipAddress;
		
		m_log = ThreadLogger.getLogger(getClass());
		if (m_log.isDebugEnabled()) {
			// The literal word "password" is logged in place of the value.
			m_log.debug("Creating new PX2JSONClient(" + userid + ", password, " + ipAddress + ")");
		}
		// This client keeps the default timeouts of 20 minutes for reads and 15 seconds for
		// connecting.
		m_httpClient = constructEncryptionOnlyHttpClient(ipAddress, userid, password);
	}
	
	/**
	 * Constructor 
	 * 
	 * @param userid
	 * @param password
	 * @param ipAddress
	 * @param socketTimeout
	 * @param connectionTimeout
	 */
	@SuppressWarnings("deprecation")
	public PX2JSONClient(String userid, String password, String ipAddress, int socketTimeout, int connectionTimeout) {
		m_userid = userid;
		m_password = password;
		m_ipAddress = ipAddress;

		m_log = ThreadLogger.getLogger(getClass());
		if (m_log.isDebugEnabled()) {
			m_log.debug("Creating new PX2JSONClient(" + userid + ", password, " + ipAddress + ")");
		}
		m_httpClient = constructEncryptionOnlyHttpClient(ipAddress, userid, password);

		// These settings must come after constructEncryptionOnlyHttpClient, which sets its own
		// defaults; set earlier, they would be overwritten. The values are in milliseconds, as the
		// library reads these keys.
		m_httpClient.getParams().setParameter("http.socket.timeout", socketTimeout);
		m_httpClient.getParams().setParameter("http.connection.timeout", connectionTimeout);
	}
	
	/**
	 * Appends the path to the URL.
	 * @param path - The URI path.
	 * @return url - HTTPS url of the device with the given path
	 */
	private String createJSONRequestUrl(String path) {
		String url = new StringBuffer("https://").append(m_ipAddress).append(path).toString();

		if (m_log.isDebugEnabled()) {
			m_log.debug("Setting url to " + url);
		}
		
		return url;
	}

	/**
	 * creates an empty JSON object for a particular command (no parameters).
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private JSONObject createJSONObjectForRequest(String method) {
		// The empty map serializes as "params":{}, so parameterless methods still send a params
		// member.
		return createJSONObjectForRequest(method, new HashMap());
	}

	/**
	 * Creates a JSON-RPC request object for the given method.
	 * @param method the JSON-RPC method name
	 * @param params the method parameters
	 * @return the JSON request object
	 */
	private JSONObject createJSONObjectForRequest(String method, HashMap<?, ?> params) {
		// On a fresh object, accumulate behaves like a plain put. getVersion, for example, yields
		// {"jsonrpc":"2.0","method":"getVersion","params":{},"id":42}.
		JSONObject request = new JSONObject();
		request.accumulate("jsonrpc", "2.0");
		request.accumulate("method", method);
		request.accumulate("params", params);		
		// The id is always 42, so replies are never matched to requests by id. Each call waits for
		// its own response instead.
		request.accumulate("id", 42);
		
		if (m_log.isDebugEnabled()) {
			m_log.debug("Setting method to " + method);
		}
		
		return request;
	}

	/**
	 * Posts a JSON line representing the request to the URL. 
	 * @param request - JSON object as the request body.
	 * @param url - HTTPS url for the PX JSON RPC service.
	 * @return - the response from the PX 
	 * @throws PX2JSONClientException 
	 */
	public ResponseData createPostJSONRequest(JSONObject request, String url) throws PX2JSONClientException {
		// Returns only for status 200. A 401, a 403, any other status, a protocol error and a
		// transport error each end in a PX2JSONClientException with its own ErrorConstants code,
		// so a returned ResponseData always holds code 200.
		if ( m_log.isDebugEnabled() ) {
			m_log.debug("Creating new JSON Request and response data.");
		}
		PostMethod post=new PostMethod(url);
		JSONObject jsonObjRecv = null;
		ResponseData responseData = new ResponseData();
		
		// Both headers mark the body as JSON in and out; the entity below repeats the content
		// type.
		post.setRequestHeader("Accept", "application/json");
        post.setRequestHeader("Content-Type", "application/json");
        
        String responseBody = null;
        int code;
		try {
			post.setRequestEntity(
			        new StringRequestEntity(
			            request.toString(),
			            "application/json",
			            null)
			        );
			
	        if (m_log.isDebugEnabled()) {
				m_log.debug("Posting request to " + m_ipAddress);
			}

	        // Because preemptive auth is on, the basic credentials go with this first request
	        // rather than after a challenge. The call blocks up to the socket timeout.
	        code = m_httpClient.executeMethod(post);
			
	        if (m_log.isDebugEnabled()) {
	        	m_log.debug("Gathering response from " + m_ipAddress);
	        }
	        	
	        responseData.setCode(code);
	        // The body must be read here, inside the try, because the finally block releases the
	        // connection before the status is examined.
	        responseBody = post.getResponseBodyAsString();

	        if (m_log.isDebugEnabled()) {
	        	m_log.debug("Response is: "+responseBody);
	        }
		} catch (HttpException e) {
			m_log.error("Protocol error, reason: " + e.getLocalizedMessage());
			throw new PX2JSONClientException(ErrorConstants.ERROR_HTTP_PROTOCOL, e.getLocalizedMessage());
		} catch (IOException e) {
			m_log.error("Transport error, reason: " + e.getLocalizedMessage());
			throw new PX2JSONClientException(ErrorConstants.ERROR_HTTP_TRANSPORT, e.getLocalizedMessage());
		} finally {
			// Runs on success and on every exception, so the connection always goes back to the
			// client even when the call throws.
			post.releaseConnection();
		}
		
		if (m_log.isDebugEnabled()) {
			m_log.debug("HTTP post return code=" + code);
		}
		
        // Status return - success return JSON object of response from server, fail throw exception
		if (code == HttpStatus.SC_OK) {
			// parse returned text for JSON data
			int index = responseBody.indexOf("{");
			// Drops any text in front of the first "{". For example, a body of xx{"result":{}}
			// becomes {"result":{}} before parsing.
			responseBody = responseBody.substring(index);		 
			// The cast assumes the body is a JSON object rather than an array.
			jsonObjRecv = (JSONObject) JSONSerializer.toJSON(responseBody); 
			responseData.setResponse(jsonObjRecv);
			return new ResponseData(code, jsonObjRecv);
		} else if (code == HttpStatus.SC_UNAUTHORIZED) {
			if (m_log.isDebugEnabled()) {
				m_log.debug("Got return code 401, for now assuming invalid credentials...");
				if (m_log.isTraceEnabled()) {
					// Response headers are dumped only at trace level, as an aid to working out
					// why a 401 occurred.
					Header[] headers = post.getResponseHeaders();
					if (headers == null) {
						m_log.trace("No response headers found!");
					} else {
						for (Header header : headers) {
							m_log.trace("headerName=" + header.getName() + ", headerValue=" + header.getValue());
						}
					}
				}
			}
			// A 401 is always reported as bad credentials; its headers are not inspected for a
			// reason.
			String failureString = "Userid and password were invalid.";
			m_log.error("Gathering error data from " + m_ipAddress + " login failure because " + failureString);
			throw new PX2JSONClientException(ErrorConstants.ERROR_AUTH_FAIL_AUTHENTICATION, failureString);
		} else if (code == HttpStatus.SC_FORBIDDEN) {
			if (m_log.isDebugEnabled()) {
				m_log.debug("Got return code 403, checking reason for failure...");
			}

			Header reasonHeader = post.getResponseHeader("AuthFailReason");
			// A missing header gives 0, which takes the unknown-reason branch and reports
			// "reason=0". A non-numeric value makes Integer.valueOf throw NumberFormatException
			// out of this method.
			int reason = (reasonHeader == null) ? 0 : Integer.valueOf(reasonHeader.getValue());
			
			if (reason == AUTH_FAIL_AUTHENTICATION) {
				String failureString = "Userid and password were invalid.";
				m_log.error("Gathering error data from " + m_ipAddress + " login failure because " + failureString);
				throw new PX2JSONClientException(ErrorConstants.ERROR_AUTH_FAIL_AUTHENTICATION, failureString);
			} else if (reason == AUTH_FAIL_AUTHORIZATION) {
				String failureString = "User is not authorized to take this action.";
				m_log.error("Gathering error data from " + m_ipAddress + " login failure because " + failureString);
				throw new PX2JSONClientException(ErrorConstants.ERROR_AUTH_FAIL_AUTHORIZATION, failureString);
			} else if (reason == AUTH_FAIL_USER_DISABLED) {
				String failureString = "This userid has been disabled.";
				m_log.error("Gathering error data from " + m_ipAddress + " login failure because " + failureString);
				throw new PX2JSONClientException(ErrorConstants.ERROR_AUTH_FAIL_USER_DISABLED, failureString);
			} else if (reason == AUTH_FAIL_SESSION_EXPIRED) {
				String failureString = "Session has expired.";
				m_log.error("Gathering error data from " + m_ipAddress + " login failure because " + failureString);
				throw new PX2JSONClientException(ErrorConstants.ERROR_AUTH_FAIL_SESSION_EXPIRED, failureString);
			} else {
				String failureString = "Failure reason unknown, reason=" + reason;
				m_log.error("Gathering error data from " + m_ipAddress + " login failure because " + failureString);
				throw new PX2JSONClientException(ErrorConstants.ERROR_HTTP_APPLICATION, failureString);
			}
		} else {
			// Any status other than 200, 401 or 403, such as 500, lands here with the code in the
			// message.
			String failureString = "Unsupported return code from HTTP post, code = " + code;
			m_log.error("Gathering error data from " + m_ipAddress + " login failure because " + failureString);
			throw new PX2JSONClientException(ErrorConstants.ERROR_HTTP_APPLICATION, failureString);
		}
	}

	/**
	 * Queries the device to get firmware version. A null response indicates the server failed to respond.
	 * @return firmware version.
	 * @throws PX2JSONClientException 
	 */
	public String getFirmwareVersion() throws PX2JSONClientException {
		if (m_log.isDebugEnabled()) {
			m_log.debug("Gathering Firmware Version from " + m_ipAddress);
		}
		// The reply holds the version string at result._ret_. The method returns null when result
		// is absent.
		JSONObject request = createJSONObjectForRequest("getVersion");
		String url = createJSONRequestUrl("/firmware");
		ResponseData rd = createPostJSONRequest(request, url);
		
		// Was successful, get the version string
		String responseValue = null;
		if (rd.getCode() == HttpStatus.SC_OK) {
			JSONObject obj = rd.getResponse();
			if (obj != null) {
				JSONObject result = (JSONObject) obj.get("result");
				if (result != null) {
					responseValue = result.getString("_ret_");
				}
			}
		}
		return responseValue;
	}
	
	/**
	 * Verifies connectivity.
	 * @return true if the device returns its firmware version.
	 * @throws PX2JSONClientException 
	 */
	public boolean isReachable() throws PX2JSONClientException {
		// Reachability means the device answered with a version. Auth and transport failures
		// propagate as exceptions rather than returning false.
		return getFirmwareVersion() != null;
	}
	
	/**
	 * Creates a session object (token) for firmware upload on the device.
	 * @return a session token
	 * @throws PX2JSONClientException 
	 */
	public String createSession() throws PX2JSONClientException {
		if (m_log.isDebugEnabled()) {
			m_log.debug("Creating upload session token for " + m_ipAddress);
		}
		
		// The token sits at result.session.token. null comes back when any level of that path is
		// missing.
		JSONObject request = createJSONObjectForRequest("newSession");
		String url = createJSONRequestUrl("/session");
		ResponseData rd = createPostJSONRequest(request, url);

		// Was successful, get the session token
		String token = null;
		if (rd.getCode() == HttpStatus.SC_OK) {
			JSONObject obj = rd.getResponse();
			if (obj != null) {
				JSONObject result = (JSONObject) obj.get("result");
				if (result != null) {
					JSONObject session = (JSONObject) result.get("session");
					if (session != null) {
						token = session.getString("token");
					}
				}
			}
		}

		if (m_log.isDebugEnabled()) {
			m_log.debug("Creating upload session token for " + m_ipAddress + ", token " + (token != null ? "received" : "not received"));
		}

		return token;
	}

	/**
	 * Uploads the binary image to the device
	 * @return true if upload is successful
	 * @throws PX2JSONClientException 
	 */
	public boolean uploadImage(File uploadFile) throws PX2JSONClientException {
	    int rc = 0;
		String response = null;
		
		if (m_log.isDebugEnabled()) {
			m_log.debug("About to upload image to " + m_ipAddress);
		}
		
		//Request a session token, passing it through to the upload call
		String token = createSession();
		// Without a token, the upload endpoint is never contacted and the method reports failure.
		if (token == null) {
			return false;
		}
		
		// The upload goes to a CGI endpoint, not the JSON-RPC service. The session token is
		// appended to the query exactly as received, and the request reuses the shared client's
		// credentials and protocol.
		PostMethod upload = new PostMethod("https://" + m_ipAddress + "/cgi-bin/fwupload.cgi?session="+token);
		
		try
		{
			// Three fixed form fields go with the file. Building the FilePart reads the file's
			// state and throws FileNotFoundException when the file does not exist, which the first
			// catch handles.
			Part[] parts = {
				    new StringPart("action_firmware_upload", "yes"),
				    new StringPart("fw_source", "file"),
				    new StringPart("__templates","firmwareupload"),
					new FilePart("firmware_file",uploadFile)
				};

			// The entity takes the method's params so the multipart encoding follows that method's
			// settings.
			upload.setRequestEntity(new MultipartRequestEntity(parts, upload.getParams()));
	
			if (m_log.isDebugEnabled()) {
				m_log.debug("Uploading image to " + m_ipAddress);
			}
			
			rc = m_httpClient.executeMethod(upload);

			if (m_log.isDebugEnabled()) {
				m_log.debug("Uploaded image to " + m_ipAddress);
			}
			// Read before the finally releases the connection. The body is only logged, not
			// parsed.
			response = upload.getResponseBodyAsString();
		}
		catch (FileNotFoundException e)
		{
			m_log.error("Unable to upload firmware upgrade bundle to PX.",e);
			// This catch must precede the IOException catch, because FileNotFoundException is its
			// subclass and Java rejects an unreachable catch.
			throw new PX2JSONClientException(ErrorConstants.ERROR_INIT_FW_FILE_NOT_FOUND, e.getLocalizedMessage());
		} catch (HttpException e) {
			m_log.error("Protocol error, reason: " + e.getLocalizedMessage());
			throw new PX2JSONClientException(ErrorConstants.ERROR_HTTP_PROTOCOL, e.getLocalizedMessage());
		} catch (IOException e) {
			m_log.error("Transport error, reason: " + e.getLocalizedMessage());
			throw new PX2JSONClientException(ErrorConstants.ERROR_HTTP_TRANSPORT, e.getLocalizedMessage());
		} finally {
			upload.releaseConnection();
		}

		if (m_log.isDebugEnabled()) {
			m_log.debug("doUpload: file upload post method rc=" + rc);
		}
		
		if (m_log.isDebugEnabled()) {
			m_log.debug("-----HttpResponseText----");
			m_log.debug(response);
			m_log.debug("-----END HttpResponseText----");
		}

		// Status return - success return true, fail return false
		if (rc == HttpStatus.SC_OK) {
			if (m_log.isDebugEnabled()) {
				m_log.debug("Succeeded in uploading image to " + m_ipAddress);
			}
			return true;
		} else {
			if (m_log.isDebugEnabled()) {
				m_log.debug("Failed to upload image to " + m_ipAddress);
			}
			return false;
		}
	}
	
	/**
	 * Gets the firmware image upload status
	 * @return status string - NONE, UPLOADING, UPLOAD_FAILED, DOWNLOADING, DOWNLOAD_FAILED, COMPLETE or UNKNOWN
	 * @throws PX2JSONClientException 
	 */
	public String getImageStatus() throws PX2JSONClientException {
		// Stays empty when result or result._ret_ is missing, so an empty string means no state
		// was found.
		String status = "";
		
		if (m_log.isDebugEnabled()) {
			m_log.debug("Getting image status for " + m_ipAddress);
		}
		
		JSONObject request = createJSONObjectForRequest("getImageStatus");
		String url = createJSONRequestUrl("/firmware");
		ResponseData rd = createPostJSONRequest(request, url);
		
		// Was successful, set the status 
		if (rd.getCode() == HttpStatus.SC_OK) {
			JSONObject obj = rd.getResponse();
			if (obj != null) {
				JSONObject result = (JSONObject) obj.get("result");
				if (result != null) {
					// The state arrives as a numeric string under result._ret_.state.
					result = result.getJSONObject("_ret_");
					if (result != null) {
						status = result.getString("state");
						// For example, "3" maps to DOWNLOADING and "7" to UNKNOWN. A non-numeric
						// state makes Integer.valueOf throw NumberFormatException.
						int stateid = Integer.valueOf(status);
						switch (stateid) {
							case 0: status = "NONE"; break;
							case 1: status = "UPLOADING"; break;
							case 2: status = "UPLOAD_FAILED"; break;
							case 3: status = "DOWNLOADING"; break;
							case 4: status = "DOWNLOAD_FAILED"; break;
							case 5: status = "COMPLETE"; break;
							default: status = "UNKNOWN"; break;
						}
					}
				}
			}
		}
		
		if (m_log.isDebugEnabled()) {
			m_log.debug("Got image status of " + status + " for " + m_ipAddress);
		}
		
		return status;
	}
	
	/**
	 * Gets the image info of the firmware on the device
	 * @return the "_ret_" value of the result, or an empty string
	 * @throws PX2JSONClientException 
	 */
	public String getImageInfo() throws PX2JSONClientException {
		// Returns result._ret_ as text, or an empty string when result is missing. The info object
		// is only logged.
		String status = "";
		
		JSONObject request = createJSONObjectForRequest("getImageInfo");
		String url = createJSONRequestUrl("/firmware");
		ResponseData rd = createPostJSONRequest(request, url);
		
		// Was successful, set the status 
		if (rd.getCode() == HttpStatus.SC_OK) {
			JSONObject obj = rd.getResponse();
			if (obj != null) {
				JSONObject result = (JSONObject) obj.get("result");
				if (result != null) {
					status = result.getString("_ret_");
					JSONObject info = result.getJSONObject("info");
					if (info != null) {
						if (m_log.isDebugEnabled()) {
							m_log.debug("Got image info of " + info + " for " + m_ipAddress);
						}
					}
				}
			}
		}
		
		if (m_log.isDebugEnabled()) {
			m_log.debug("Got image status of " + status + " for " + m_ipAddress);
		}
		
		return status;
	}	
	/**
	 * Triggers an update for the firmware package.
	 * @return true if the update request succeeded
	 * @throws PX2JSONClientException 
	 */
	public boolean triggerUpdate() throws PX2JSONClientException {
		if (m_log.isDebugEnabled()) {
			m_log.debug("Triggering update for " + m_ipAddress);
		}
		
		// The request params become {"flags":[]}, sending startUpdate with an empty flag list.
		HashMap<String, ArrayList<String>> params = new HashMap<String, ArrayList<String>>();
		params.put("flags", new ArrayList<String>());
		
		JSONObject request = createJSONObjectForRequest("startUpdate", params);
		String url = createJSONRequestUrl("/firmware"); 
		ResponseData rd = createPostJSONRequest(request, url);

		if (rd.getCode() == HttpStatus.SC_OK) {
			if (m_log.isDebugEnabled()) {
				m_log.debug("Update for " + m_ipAddress + " was a success");
			}
			return true;
		} else {
			if (m_log.isDebugEnabled()) {
				m_log.debug("Update for " + m_ipAddress + " failed");
			}
			return false;
		}
	}
	
	/**
	 * Discards the firmware image
	 * @return true if the discard request succeeded
	 * @throws PX2JSONClientException 
	 */
	public boolean discardImage() throws PX2JSONClientException {
		if (m_log.isDebugEnabled()) {
			m_log.debug("Discarding update for " + m_ipAddress);
		}
		
		JSONObject request = createJSONObjectForRequest("discardImage");
		String url = createJSONRequestUrl("/firmware"); 
		ResponseData rd = createPostJSONRequest(request, url);
		// A true result only means the device accepted the request; no reply content is checked.
		if (rd.getCode() == HttpStatus.SC_OK) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Hands out the shared instance, so any change made to it applies to every later call on this
	 * object.
	 */
	public HttpClient getHttpClient() {
		return m_httpClient;
	}

	/**
	 * Queries the update status.
	 * @return status string reported by the device
	 * @throws PX2JSONClientException if the device reports FAIL
	 */
	public String getUpdateStatus() throws PX2JSONClientException {
		
		if (m_log.isDebugEnabled()) {
			m_log.debug("Getting update status for " + m_ipAddress);
		}
		
		// Unlike the other queries, this one posts to a CGI progress endpoint. Its reply comes in
		// one of two shapes, handled below.
		JSONObject request = createJSONObjectForRequest("getStatus");
		String url = createJSONRequestUrl("/cgi-bin/fwupdate_progress.cgi"); 
		ResponseData rd = createPostJSONRequest(request, url);
		
		// Was successful, set the status 
		String token = null;
		if (rd.getCode() == HttpStatus.SC_OK) {
			JSONObject obj = rd.getResponse();
			if (obj != null) {
				JSONObject result = (JSONObject) obj.get("result");
				if (result != null) {
					// In the first shape, state sits directly under result, and a FAIL carries no
					// message.
					if (result.get("state") != null) {
						token = result.getString("state");
						if ((token != null) && (token.equals("FAIL"))) {
							throw new PX2JSONClientException(ErrorConstants.ERROR_REPORTED_FAILURE_WITH_MESSAGE, null);
						}
					} else if (result.get("_ret_") != null) {
						// In the second shape, state sits under result._ret_, and a FAIL carries
						// error_message into the exception. If neither shape matches, the method
						// returns null.
						JSONObject ret = (JSONObject) result.get("_ret_");
						token = ret.getString("state");
						if ((token != null) && (token.equals("FAIL"))) {
							String failure = ret.getString("error_message");
							throw new PX2JSONClientException(ErrorConstants.ERROR_REPORTED_FAILURE_WITH_MESSAGE, failure);
						}
					}
				}
			}
		}
		if (m_log.isDebugEnabled()) {
			m_log.debug("Got update status of " + token + " for " + m_ipAddress);
		}
		return token;
	}
	
	/**
	 * Constructs an HTTP client to send and receive information
	 * over an encrypted transport but without SSL certificate
	 * authentication. Credentials are sent preemptively.
	 * 
	 * @param ipAddress
	 * @param username
	 * @param password
	 * @return a fully constructed instance of HttpClient
	 */
	public static HttpClient constructEncryptionOnlyHttpClient(String ipAddress, String username, String password) {
		// Static, so it can be called without an instance; it uses its own logger because no
		// instance fields exist here.
		ThreadLogger log = ThreadLogger.getLogger(PX2JSONClient.class);
		
		if (log.isDebugEnabled()) {
			log.debug("Entering constructEncryptionOnlyHttpClient(" + ipAddress + ", " + username + ", password)");
		}
		
		if (log.isDebugEnabled()) {
			log.debug("initialize: creating new encryptionOnly HTTPS protocol object...");
		}
		
		// Registers "https" on port 443 with the encryption-only socket factory, so the TLS
		// connection encrypts traffic without checking the server certificate.
		Protocol encryptionOnlyHttps = new Protocol("https", new EncryptionOnlySSLProtocolSocketFactory(), 443);

		// Create the HTTP client; only its own https requests go through the encryption-only protocol
		HttpClient httpClient = new HttpClient();
		// The host configuration comes from the factory's helper built on the custom protocol,
		// rather than the client's default.
		httpClient.setHostConfiguration(EncryptionOnlySSLProtocolSocketFactory.createHostConfiguration(encryptionOnlyHttps));
		
		if (log.isDebugEnabled()) {
			log.debug("initialize: setting host of HttpClient configuration using custom HTTPS protocol...");
		}
		
		// Points the client at the device address on port 443 with the custom protocol, matching
		// the port used in request URLs.
		httpClient.getHostConfiguration().setHost(ipAddress, 443, encryptionOnlyHttps);
		
		// Socket and connection timeouts
		httpClient.getParams().setParameter("http.socket.timeout", HTTP_SOCKET_TIMEOUT_MILLIS);
		// The connection timeout is 15 * 1000 = 15,000 ms, so an unreachable device fails after 15
		// seconds.
		httpClient.getParams().setParameter("http.connection.timeout", HTTP_CONNECTION_TIMEOUT_MILLIS);
		
		// Send basic authentication preemptively
		httpClient.getParams().setAuthenticationPreemptive(true);
		
		// The credentials are bound to this address and port 443 for any realm, so they apply to
		// every request this client sends to the device.
		Credentials defaultcreds = new UsernamePasswordCredentials(username, password);
		httpClient.getState().setCredentials(new AuthScope(ipAddress, 443, AuthScope.ANY_REALM), defaultcreds);
		
		return httpClient;
	}
	
	
	/**
	 * Arguments: [ipAddress [userid [password]]]. Results show in the debug log.
	 */
	public static void main(String[] args) throws PX2JSONClientException {
		// Each missing argument falls back to a built-in default, in the order ipAddress, userid,
		// password.
		String ipAddress = (args.length > 0) ? args[0] : "192.168.43.117";
		String userid = (args.length > 1) ? args[1] : "admin";
		String password = (args.length > 2) ? args[2] : "<password>";
		
		PX2JSONClient client = new PX2JSONClient(userid, password, ipAddress);
		// The status queries run only after the version check succeeds. They repeat so that
		// changes can be watched in the debug log, and their return values are discarded.
		if (client.isReachable() == true) {
			
			String updateStatus = client.getUpdateStatus();
			String imageStatus = client.getImageStatus();
			String info = client.getImageInfo();
			
			updateStatus = client.getUpdateStatus();
			imageStatus = client.getImageStatus();
			info = client.getImageInfo();

			updateStatus = client.getUpdateStatus();
			info = client.getImageInfo();
		}
		
	}
}
