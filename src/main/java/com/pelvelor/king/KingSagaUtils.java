/*
 * Fetches a URL's body as a UTF-8 string, reading it in 4 KB chunks, with 10-second connect and
 * read timeouts.
 */
package com.pelvelor.king;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class KingSagaUtils {

	public static String getURLContent(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		try {
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			return out.toString("UTF-8");
		} finally {
			// Runs even when connecting or reading throws, so the connection is released then too,
			// while the IOException still reaches the caller.
			connection.disconnect();
		}
	}
}
