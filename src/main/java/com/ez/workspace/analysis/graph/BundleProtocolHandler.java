/*
 * Batik URL handler for "bundleresource" strings; any other string is passed to the default
 * handler's parser. A matching string is first given to java.net.URL. If that succeeds, only the
 * fragment is then taken from the string. Otherwise the string is split by hand into fragment,
 * scheme, host and port, and path.
 */
package com.ez.workspace.analysis.graph;

import java.net.MalformedURLException;
import java.net.URL;

import org.apache.batik.util.ParsedURLData;
import org.apache.batik.util.ParsedURLDefaultProtocolHandler;

public class BundleProtocolHandler extends ParsedURLDefaultProtocolHandler {


	/**
	 * @see org.apache.batik.util.ParsedURLDefaultProtocolHandler#parseURL(java.lang.String)
	 */
	public ParsedURLData parseURL(String urlStr) {

		if (!urlStr.startsWith(getProtocolHandled())) {
			return super.parseURL(urlStr);
		}

		ParsedURLData data;
		boolean parsed = false;
		try {
			// This fails with MalformedURLException when no stream handler for the scheme is
			// installed, which selects the manual parse below.
			URL url = new URL(urlStr);
			data = constructParsedURLData(url);
			parsed = true;
		} catch (MalformedURLException e) {
			data = constructParsedURLData();
		}

		if (urlStr == null) {
			return data;
		}

		int pos = 0, len = urlStr.length(), idx = urlStr.indexOf('#');
		// The fragment after '#' is set even when java.net.URL parsed the string. A trailing '#'
		// with nothing after it leaves ref null.
		data.ref = null;
		if (idx != -1) {
			if (idx + 1 < len) {
				data.ref = urlStr.substring(idx + 1);
			}
			// If we saw a ref, then chop off the '#...' bit.
			urlStr = urlStr.substring(0, idx);
			len = urlStr.length();
		}

		if ((len == 0) || parsed) {
			return data;
		}

		// Scan the scheme part: letters, '+', '-' and '.'
		idx = 0;
		// Scans the scheme characters; the scheme is taken only if the scan stops at ':'.
		char c = urlStr.charAt(idx);
		while ((c == '-') || (c == '+') || (c == '.') || ((c >= 'a') && (c <= 'z')) || ((c >= 'A') && (c <= 'Z'))) {
			if (++idx == len) {
				c = 0;
				break; // path start at this point.
			}
			c = urlStr.charAt(idx);
		}

		// If delimination was ':' then get scheme part
		if (c == ':') {
			data.protocol = urlStr.substring(pos, idx).toLowerCase();
			pos = idx + 1;
		}

		// parse out host name and port
		int hostStart;
		idx = urlStr.indexOf('/');
		// The host is parsed when the string has no '/' at all, or when "//" follows the scheme.
		if ((idx == -1) || (pos + 2 < len) && (urlStr.charAt(pos) == '/') && (urlStr.charAt(pos + 1) == '/')) {
			if (idx != -1) {
				pos += 2;
			}
			idx = urlStr.indexOf('/', pos);
			String host = (idx == -1) ? urlStr.substring(pos) : urlStr.substring(pos, idx);
			hostStart = idx;
			idx = host.indexOf(':');
			data.port = -1;
			if (idx == -1) {
				if (host.length() == 0) {
					data.host = null;
				} else {
					data.host = host;
				}
			} else {
				if (idx == 0) {
					data.host = null;
				} else {
					data.host = host.substring(0, idx);
				}
				if (idx + 1 < host.length()) {
					String portStr = host.substring(idx + 1);
					try {
						// A port that is not a number leaves the port at -1.
						data.port = Integer.parseInt(portStr);
					} catch (NumberFormatException e) {
						// not a port number; the port stays -1
					}
				}
			}

			if ((data.host != null) && (data.host.indexOf('.') != -1)) {
				pos = hostStart;
			} else if (data.port != -1) {
				pos = hostStart;
			} else {
				data.host = null;
			}
		}

		// A pos of -1 means no '/' followed the host, so no path is set.
		if ((pos == -1) || (pos >= len)) {
			return data;
		}

		data.path = urlStr.substring(pos);
		return data;
	}

	/**
	 * The handled protocol
	 */
	public String getProtocolHandled() {
		return "bundleresource";
	}

}
