/*
 * Checks that the list of host addresses ends with "localhost" and that each earlier entry
 * resolves to an address of a network interface of this machine.
 */
package com.ez.internal.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.List;

import org.junit.jupiter.api.Test;

class PreferencesUtilsTest {

	@Test
	void hostIpAddressesAreThisMachinesFollowedByLocalhost() throws Exception {
		List<String> ips = PreferencesUtils.getHostIpAddresses();
		assertEquals("localhost", ips.get(ips.size() - 1));
		for (String ip : ips.subList(0, ips.size() - 1)) {
			// getByInetAddress answers null for an address that no local interface has.
			assertNotNull(NetworkInterface.getByInetAddress(InetAddress.getByName(ip)), ip);
		}
	}
}
