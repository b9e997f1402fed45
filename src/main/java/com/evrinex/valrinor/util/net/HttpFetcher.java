/*
 * Fetches a URL with a GET request and returns the body as text, or an empty string on any
 * failure. The connection is passed through an instrumentation wrapper before it is configured.
 * Connect and read each time out after 10 seconds.
 */
package com.evrinex.valrinor.util.net;

import com.evrinex.valrinor.util.Logger;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

@NBSInstrumented
public class HttpFetcher {
	public static String downloadText(String url) {
		HttpURLConnection conn = null;
		BufferedReader reader = null;
		StringBuilder builder = new StringBuilder();
		try {
			conn = (HttpURLConnection) NBSInstrumentation.openConnection((new URL(url)).openConnection());
			/* Setup the request to perform a GET */
			conn.setRequestMethod("GET");
			conn.setDoOutput(false);
			conn.setDoInput(true);
			/* Set the timeout to 10 seconds */
			conn.setConnectTimeout( 10 * 1000);
			conn.setReadTimeout(10 * 1000 );
			/* Execute the request */
			if(conn.getResponseCode() != 200) {
				conn.disconnect();
				throw new IOException(conn.getResponseMessage());
			}
			// Decodes as UTF-8 whatever charset the server declares.
			reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			String line = null;
			// readLine drops line terminators, so a multi-line body comes back joined with no
			// newlines.
			while ((line = reader.readLine()) != null) {
				builder.append(line);
			}

			return builder.toString();

		} catch (Exception e) {
			//Log the Exception
			Logger.error("ServerApiManager","ClientProtocolException");
		} finally {
			// Runs on every path, including after the return above has computed its value.
			if (conn != null) {
				conn.disconnect();
			}
			if(reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// Reached only after an exception, so a failure and an empty body both give an empty
		// string.
		return "";

	}

}
