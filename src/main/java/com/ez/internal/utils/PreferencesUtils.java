package com.ez.internal.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helpers for the preference pages.
 */
public final class PreferencesUtils {

	private static final Logger L = LoggerFactory.getLogger(PreferencesUtils.class);

	private PreferencesUtils() {
	}

	/**
	 * Returns the IPv4 addresses of this machine's network interfaces that are up, followed by
	 * "localhost".
	 */
	public static List<String> getHostIpAddresses() {
		List<String> ips = new ArrayList<String>();
		try {
			// Interfaces that are down are skipped, and IPv6 addresses are left out.
			for (NetworkInterface itf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if (itf.isUp()) {
					for (InetAddress address : Collections.list(itf.getInetAddresses())) {
						if (address instanceof Inet4Address) {
							ips.add(address.getHostAddress());
						}
					}
				}
			}
		} catch (SocketException e) {
			// On failure, the addresses found so far are kept.
			L.error("Cannot list the network interfaces", e); //$NON-NLS-1$
		}
		// Always added last, so the list is never empty, even when listing fails.
		ips.add("localhost"); //$NON-NLS-1$
		return ips;
	}
}
