package com.market.base.net;

import android.content.Context;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * Builds the HttpClient NetworkFactory uses: 20s timeouts, the carrier proxy when there is one,
 * and a RequestLogInterceptor that logs each request while logHelper is set.
 */
final class HttpClientFactory {

	/** 为null时不打印请求 */
	LogHelper logHelper;

	static HttpClient createClient(Context context) {
		BasicHttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, 20000);
		HttpConnectionParams.setSoTimeout(params, 20000);
		HttpConnectionParams.setSocketBufferSize(params, 8192);
		HttpClientParams.setRedirecting(params, true);
		HttpHost proxy = ProxyResolver.getHttpHost(context);
		if (proxy != null) {
			params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		}
		DefaultHttpClient client = new DefaultHttpClient(params);
		client.addRequestInterceptor(new RequestLogInterceptor(new HttpClientFactory()));
		return client;
	}

	/**
	 * 请求方法、地址和请求头，一行
	 */
	static String describeRequest(HttpUriRequest request) {
		StringBuilder sb = new StringBuilder(request.getMethod());
		sb.append(' ').append(request.getURI());
		for (Header header : request.getAllHeaders()) {
			sb.append(" [").append(header.getName()).append(": ").append(header.getValue()).append(']');
		}
		return sb.toString();
	}
}
