package com.ez.workspace.mu.client;

import com.ez.internal.Activator;
import com.ez.internal.utils.PreferenceConstants;

import org.eclipse.jface.preference.IPreferenceStore;

/**
 * The client of the client - server model. It runs with the callback address and port stored
 * when it starts (its first use); values stored later take effect after a restart.
 */
public final class ClientAdapter {

	private static ClientAdapter client;

	private final String ip;
	private final int port;

	private ClientAdapter(IPreferenceStore store) {
		ip = store.getString(PreferenceConstants.CLIENT_IP);
		port = store.getInt(PreferenceConstants.CLIENT_PORT);
	}

	/**
	 * Synchronized so threads racing on first use build one client from one read of the store.
	 */
	public static synchronized ClientAdapter getClient() {
		if (client == null) {
			client = new ClientAdapter(Activator.getDefault().getPreferenceStore());
		}
		return client;
	}

	public String getIP() {
		return ip;
	}

	public int getPort() {
		return port;
	}
}
