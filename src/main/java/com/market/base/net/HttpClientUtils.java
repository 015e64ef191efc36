package com.market.base.net;

import org.apache.http.client.HttpClient;

final class HttpClientUtils {

	/**
	 * 关闭客户端的连接，client为null时不做任何事
	 */
	static void release(HttpClient client) {
		if (client != null) {
			client.getConnectionManager().shutdown();
		}
	}
}
