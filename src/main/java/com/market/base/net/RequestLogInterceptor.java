/*
 * Writes a text form of each outgoing HTTP request to logcat, using the priority and tag held in
 * the factory's LogHelper. Logging is off while that field is null or the tag is not loggable at
 * that priority, and requests that are not HttpUriRequest are skipped.
 */
package com.market.base.net;

import android.util.Log;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HttpContext;

final class RequestLogInterceptor implements HttpRequestInterceptor {
	
	private HttpClientFactory factory;

	RequestLogInterceptor(HttpClientFactory factory) {
		this.factory = factory;
	}

	/**
	 * 将http request 内容打印到logcat
	 */
	public void process(final HttpRequest request, final HttpContext context) {
		LogHelper helper = factory.logHelper;
	    if (helper == null) return;
	    int priority = helper.priority;
	    String tag = helper.tag;
	    if (!Log.isLoggable(tag, priority) || !(request instanceof HttpUriRequest)) return;

	    String logString = HttpClientFactory.describeRequest((HttpUriRequest) request);
	    Log.println(priority, tag, logString);
		
	}
    
}
