package org.hibernate.validator.internal.util;

import org.hibernate.validator.internal.util.logging.LoggerFactory;

/**
 * Provides the version string of this library and logs it when the class is loaded.
 */
public final class Version {

	static {
		LoggerFactory.make().version( getVersionString() );
	}

	private Version() {
	}

	public static String getVersionString() {
		return "5.1.2.Final";
	}

	/**
	 * Causes {@link Version} to be class loaded and in turn log the actual version being used.
	 */
	public static void touch() {
		// noop
	}
}
