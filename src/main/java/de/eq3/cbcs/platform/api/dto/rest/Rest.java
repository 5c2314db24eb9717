/*
 * Shared REST constants: the base path prefix and the header names for auth token, PIN and
 * version.
 */
package de.eq3.cbcs.platform.api.dto.rest;

public interface Rest {

	public static final String REST_BASE = "/hmip/";

	public static final String HEADER_AUTHTOKEN = "AUTHTOKEN";

	public static final String HEADER_PIN = "PIN";

	public static final String HEADER_VERSION = "VERSION";
}
