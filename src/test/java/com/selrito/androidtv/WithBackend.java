package com.selrito.androidtv;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import backend.BackendServer;

/** Test base: the backend stand-in runs on 127.0.0.1:8787 (the app's server_url) for the class's tests. */
public abstract class WithBackend {

	/**
	 * Static because the JUnit class hooks are static. All of the class's tests share one server.
	 */
	private static BackendServer server;

	@BeforeClass
	public static void startBackend() {
		// A second server on this port can only start once this one is stopped.
		server = BackendServer.start(8787);
	}

	@AfterClass
	public static void stopBackend() {
		server.stop();
	}
}
