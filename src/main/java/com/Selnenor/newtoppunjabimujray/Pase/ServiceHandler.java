package com.Selnenor.newtoppunjabimujray.Pase;

import java.io.IOException;
import java.net.URL;
import java.util.Scanner;

/**
 * Makes HTTP requests for the list screen.
 */
public class ServiceHandler {
	/**
	 * Makes a GET request (method 1, the only one the app uses) and returns the response body, or
	 * null when it fails. The setting "videoapi.host" (scheme, host and port) replaces the URL's
	 * host; its path and query are kept.
	 */
	public String makeServiceCall(String url, int method) {
		try {
			String host = System.getProperty("videoapi.host");
			URL mUrl = host == null ? new URL(url) : new URL(host + new URL(url).getFile());
			Scanner scanner = new Scanner(mUrl.openStream(), "UTF-8").useDelimiter("\\A");
			String response = scanner.hasNext() ? scanner.next() : "";
			scanner.close();
			return response;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
