/*
 * Sends HTTP requests and returns response bodies as strings. Each instance builds one DeviceInfo
 * from its Context. GET paths pass the URL through its buildUrl, and POST paths put its addParams
 * fields ahead of their own form fields. get and requestJson choose a transport by mode, while
 * postJson and postMap send POSTs whose replies handleResponse reads. Failures are logged,
 * reported through StatsStarter under NETWORK_ERROR and rethrown; get, requestJson and
 * postWithRetry make up to three attempts.
 */
package com.market.base.net;

import android.content.Context;
import android.net.http.AndroidHttpClient;
import android.text.TextUtils;

import com.logging.Logger;
import com.logsdk.constants.ErrorCodes;
import com.logsdk.stats.StatisticsLogger;
import com.market.base.api.DeviceInfo;
import com.market.base.io.stream.StreamUtils;
import com.market.base.util.IoUtils;
import com.market.base.util.StatsStarter;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public final class NetworkFactory {

	/**
	 * These values select the transport for get and requestJson: MODE_GET routes them to
	 * connectGet (HttpURLConnection) and MODE_POST to httpClientGet (HttpClient). Both paths send
	 * a GET.
	 */
	private static int MODE_GET = 1;
	private static int MODE_POST = 2;

	/** 用来处理网络访问的Url */
	private DeviceInfo urlParams = null;
	/** 联机模式 GET or POST */
	private int mode = MODE_POST;

	/**
	 * This is passed to HttpClientFactory, ProxyResolver and the stats and request loggers.
	 */
	private Context context;

	public NetworkFactory(Context context) {
		super();
		this.context = context;
		this.urlParams = new DeviceInfo(context);

	}

	/**
	 * Makes up to three attempts and returns result[1]. Any non-null array ends the loop even when
	 * its body is null, so a 404 from httpClientGet yields {"404", null} and get returns null
	 * after one try. Only a null array, which connectGet returns for an empty url, leads to
	 * another attempt. Exceptions on the first two tries are printed and swallowed; the third is
	 * rethrown.
	 */
	public final String get(String url) throws IOException {
		String strResult = null;
		for (int i = 0; i < 3; i++) {
			try {
				String[] result = null;
				if (mode == MODE_GET) {
					result = connectGet(url);
				} else if (mode == MODE_POST) {
					result = httpClientGet(url);
				}

				if (result != null) {
					strResult = result[1];
					break;
				}
			} catch (Exception e) {
				if (i == 2) {
					throw e;
				}
				e.printStackTrace();
			}
		}
		return strResult;
	}

	/**
	 * 发送带有json参数的请求
	 */
	public final String requestJson(String url, JSONObject jsonObj) throws IOException {
		// Retries until a non-null body arrives, not merely until a reply does. A non-200 reply
		// from httpClientGet has a null body and triggers another attempt, so three non-200
		// replies end with null. Only IOException is caught, and the third one is rethrown.
		String strResult = null;
		for (int i = 0; i < 3; i++) {
			try {
				if (mode == MODE_GET) {
					String jsonString = null;
					if (jsonObj != null) {
						String json = jsonObj.toString();
						Logger.info("NetWorkFactory.httpJsonConnection() ", "" + json);
						// The JSON is URL-encoded as UTF-8 and sent as the jsonString query
						// parameter; a null jsonObj sends url unchanged.
						jsonString = URLEncoder.encode(json, "UTF-8");
					}

					String requestUrl = url;
					if (jsonString != null) {
						// The separator depends on whether a query already exists: "/list" becomes
						// "/list?jsonString=..." and "/list?p=1" becomes
						// "/list?p=1&jsonString=...".
						if (url.contains("?")) {
							requestUrl = url + "&jsonString=" + jsonString;
						} else {
							requestUrl = url + "?jsonString=" + jsonString;
						}
					}

					String[] result = connectGet(requestUrl);
					if (result != null) {
						strResult = result[1];
					} else {
						strResult = null;
					}
				} else if (mode == MODE_POST) {

					// This is the same query building as the MODE_GET branch; only the transport
					// and the log tag differ.
					String jsonString = null;
					if (jsonObj != null) {
						String json = jsonObj.toString();
						Logger.info("NetWorkFactory.httpJsonGet() ", "" + json);
						jsonString = URLEncoder.encode(json, "UTF-8");
					}

					String requestUrl = url;
					if (jsonString != null) {
						if (url.contains("?")) {
							requestUrl = url + "&jsonString=" + jsonString;
						} else {
							requestUrl = url + "?jsonString=" + jsonString;
						}
					}

					String[] result = httpClientGet(requestUrl);
					if (result != null) {
						strResult = result[1];
					} else {
						strResult = null;
					}
				}

				if (strResult != null) {
					break;
				}
			} catch (IOException e) {
				if (i == 2) {
					throw e;
				}
			}
		}
		return strResult;
	}

	/**
	 * 方式一： httpclient方式 POST访问
	 */
	public final String postJson(String url, JSONObject jsonObj) throws IOException {

		// Makes a single attempt with no retry. Returns "" when the JSON text is blank, null when
		// handleResponse sees a non-200 status, and otherwise the body.
		String responseStr = "";

		HttpClient client = null;
		try {
			// jsonObj must not be null, because toString on null throws NullPointerException,
			// which the catch below logs, reports and rethrows.
			String jsonString = jsonObj.toString();

			if ((jsonString == null) || TextUtils.isEmpty(jsonString.trim())) {
				return responseStr;
			}

			long time = System.currentTimeMillis();
			HttpPost request = new HttpPost(url);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// Device fields come first, then the JSON as the jsonString form field, sent as a
			// UTF-8 form-encoded body.
			urlParams.addParams(params);
			params.add(new BasicNameValuePair("jsonString", jsonString));

			request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));

			client = HttpClientFactory.createClient(context);
			HttpResponse httpResponse = client.execute(request);
			// time is taken before the request is built, so the logged elapsed time covers form
			// encoding, client creation and the round trip.
			responseStr = handleResponse(httpResponse, request, url, jsonString, time);

		} catch (Exception ex) {
			String trace = IoUtils.getStackTraceString(ex);
			Logger.info("NetWorkFactory:httpPost2 Exception", trace);
			StatsStarter.reportEvent(context, url + "\n  " + trace, ErrorCodes.NETWORK_ERROR);
			throw (ex);

		} finally {
			// client may still be null here if the failure came before createClient.
			HttpClientUtils.release(client);
		}
		return responseStr;

	}

	/**
	 * POST提交表单参数，失败时最多尝试3次
	 */
	public final String postWithRetry(String url, HashMap map) throws IOException {

		// A null result (non-200 status) and an IOException both lead to another try, up to three
		// tries in all. The third IOException is rethrown, and three null results return null.
		String strResult = null;
		for (int i = 0; i < 3; i++) {
			try {
				strResult = postMap(url, map);
				if (strResult != null) {
					break;
				}
			} catch (IOException e) {
				if (i == 2) {
					throw e;
				}
				e.printStackTrace();
			}
		}
		return strResult;
	}

	/**
	 * Every key and value in map must be a String; any other type throws ClassCastException, which
	 * is reported and rethrown like a network error. A null map sends only the device fields.
	 * HashMap order is unspecified, so field order in the body can vary.
	 */
	private String postMap(String url, HashMap map) throws IOException {

		HttpClient client = null;

		try {

			long time = System.currentTimeMillis();
			HttpPost request = new HttpPost(url);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			urlParams.addParams(params);

			if (map != null) {
				Set set = map.keySet();
				for (Iterator iter = set.iterator(); iter.hasNext();) {
					String key = (String) iter.next();
					String value = (String) map.get(key);
					params.add(new BasicNameValuePair(key, value));
				}
			}
			request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));

			client = HttpClientFactory.createClient(context);
			HttpResponse httpResponse = client.execute(request);
			return handleResponse(httpResponse, request, url, "", time);

		} catch (Exception ex) {
			String trace = IoUtils.getStackTraceString(ex);
			Logger.info("NetWorkFactory:httpPost Exception", trace);
			StatsStarter.reportEvent(context, url + "\n  " + trace, ErrorCodes.NETWORK_ERROR);
			throw (ex);
		} finally {
			HttpClientUtils.release(client);
		}

	}

	/**
	 * 方式一： httpconnection方式 GET访问
	 **/
	private String[] connectGet(final String url) throws IOException {
		// Returns {status, body}, or null without any network call when url is empty. Unlike
		// httpClientGet, it reads the body whatever the status. For error statuses,
		// HttpURLConnection.getInputStream throws IOException, which is reported and rethrown.
		String[] result = null;
		HttpURLConnection con = null;
		if (!TextUtils.isEmpty(url)) {
			long timeStamp = System.currentTimeMillis();
			String url2 = this.urlParams.buildUrl(url);
			try {
				String strResult = null;
				Logger.info("NetWorkFactory.httpConnectGet()", "" + url2);
				URL u = new URL(url2);

				Proxy proxy = ProxyResolver.getUrlConnectionProxy(context);
				if (proxy != null) {
					con = (HttpURLConnection) u.openConnection(proxy);
				} else {
					con = (HttpURLConnection) u.openConnection();
				}
				// The connect step and each read may each wait up to 20 s.
				con.setConnectTimeout(20000);
				con.setReadTimeout(20000);
				con.setDoInput(true);
				con.setRequestMethod("GET");
				con.setUseCaches(false);
				// gzip is requested, so the body below is decompressed only when Content-Encoding
				// says gzip. version_code carries the app version from DeviceInfo.
				con.setRequestProperty("Accept-Encoding", "gzip");
				con.setRequestProperty("version_code", "" + this.urlParams.appVersionCode);
				con.connect();

				// Elapsed time is taken after connect and before the body is read, so it does not
				// include download time.
				String time = Logger.elapsed(timeStamp) + " s";
				String statecode = "" + con.getResponseCode();

				Logger.info("NetWorkFactory.httpConnectGet()", "Time:" + time + " [state code] " + statecode + " Url:" + url2);
				StatisticsLogger.logRequest(context, "" + statecode, url2, time);

				String contentEncoding = con.getHeaderField("Content-Encoding");
				if ((null != contentEncoding) && contentEncoding.equalsIgnoreCase("gzip")) {
					GZIPInputStream gzipin = new GZIPInputStream(con.getInputStream());
					strResult = IoUtils.readStreamToString(gzipin);
					gzipin.close();
				} else {
					strResult = IoUtils.readStreamToString(con.getInputStream());
				}

				result = new String[2];
				result[0] = statecode;
				result[1] = strResult;

				Logger.info("NetWorkFactory.httpConnectGet() strResult:", "" + strResult);

			} catch (IOException e) {
				Logger.error("httpConnectGet", "" + e.getMessage());
				String trace = IoUtils.getStackTraceString(e);
				StatsStarter.reportEvent(context, url2 + "\n  " + trace, ErrorCodes.NETWORK_ERROR);
				throw e;
			} finally {
				if (con != null) {
					con.disconnect();
					con = null;
				}
			}
		}

		return result;
	}

	/**
	 * 方式二 httpclient方式 GET访问
	 */
	private String[] httpClientGet(String url) throws IOException {
		// Returns {status, body}; the body is null for any status other than 200, and the request
		// is aborted in that case. The array itself is returned on every non-throwing path, so get
		// stops retrying on a non-200 while requestJson retries.
		String[] result = new String[2];
		String strResult = null;

		String url2 = this.urlParams.buildUrl(url);

		long time = System.currentTimeMillis();
		int statuscode = 0;

		Logger.info("NetWorkFactory.httpURLGet()", "" + url2);
		HttpGet request = new HttpGet(url2);

		// The client is created outside the try, so a failure in createClient propagates without
		// being logged or reported here.
		HttpClient httpclient = HttpClientFactory.createClient(this.context);

		try {

			request.addHeader("Accept-Encoding", "gzip");
			HttpResponse response = httpclient.execute(request);
			result[0] = "" + response.getStatusLine().getStatusCode();

			statuscode = response.getStatusLine().getStatusCode();

			HttpEntity entity = response.getEntity();

			String timestr = Logger.elapsed(time) + " s";

			Logger.info("NetWorkFactory:parseHttpGetResult", "Time:" + timestr + " [state code] " + statuscode + " Url:" + url2);
			StatisticsLogger.logRequest(context, "" + statuscode, url2, timestr);

			if (HttpStatus.SC_OK == statuscode) {
				Header contentEncoding = response.getFirstHeader("Content-Encoding");
				if ((null != contentEncoding) && (contentEncoding.getValue() != null) && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
					InputStream in = AndroidHttpClient.getUngzippedContent(entity);
					strResult = StreamUtils.readToString(in, "UTF-8");
					in.close();
				} else {
					strResult = EntityUtils.toString(entity, "UTF-8");
				}

			} else {
				request.abort();
			}

			// consumeContent runs on both the 200 path and the aborted path, before the client is
			// released in finally.
			if (entity != null) {
				entity.consumeContent();
			}
			
			Logger.info("NetworkFactory:parseHttpGetResult", strResult + "");
			result[1] = strResult;

		} catch (Exception ex) {
			String trace = IoUtils.getStackTraceString(ex);
			Logger.info("NetWorkFactory:httpURLGet Exception", trace);
			Logger.info("NetworkFactory", strResult + "");
			StatsStarter.reportEvent(context, url2 + "\n  " + trace, ErrorCodes.NETWORK_ERROR);
			throw (ex);
		} finally {
			HttpClientUtils.release(httpclient);
		}

		return result;
	}



	// 读取POST请求的响应内容，非200时中止请求
	private String handleResponse(HttpResponse httpResponse, HttpPost request, String url, String jsonString, long time) throws IOException {
		// Shared by postJson and postMap. jsonString only feeds the debug log, and postMap passes
		// "". Returns the UTF-8 body on 200, gunzipped when Content-Encoding is gzip, and null on
		// any other status after aborting request.
		String resultStr = null;

		int statuscode = httpResponse.getStatusLine().getStatusCode();

		String timestr = Logger.elapsed(time) + " s";

		Logger.debug("NetWorkFactory", "Time:" + timestr + " statusCode[" + statuscode + "]" + url + jsonString);

		HttpEntity entity = httpResponse.getEntity();
		StatisticsLogger.logRequest(context, "" + statuscode, url, timestr);

		// Any status other than 200, including other 2xx codes such as 204, counts as a failure
		// and yields null.
		if (HttpStatus.SC_OK == statuscode) {
			Header contentEncoding = httpResponse.getFirstHeader("Content-Encoding");
			if ((null != contentEncoding) && contentEncoding.getValue() != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
				InputStream in = AndroidHttpClient.getUngzippedContent(entity);
				resultStr = StreamUtils.readToString(in, "UTF-8");
				in.close();
			} else {
				resultStr = EntityUtils.toString(entity, "UTF-8");
			}
		} else {
			request.abort();
			Logger.error("NetWorkFactory", url + " code:" + statuscode + " ERROR!");
		}

		if (entity != null) {
			entity.consumeContent();
		}

		return resultStr;
	}

}
