package de.eq3.cbcs.platform.api.dto.model;

import javax.validation.constraints.NotNull;

/**
 * Model of a generic client which accesses the CBCS
 */
public interface IClient {

	/**
	 * @return Internal id of the client.
	 */
	@NotNull
	String getId();

	/**
	 * @return Optional label for the client.
	 */
	@NotNull
	String getLabel();

	/**
	 * @return Home-Id of the home the client belongs to.
	 */
	@NotNull
	String getHomeId();

	void setLabel(String aLabel);

	void setHomeId(String aHomeId);
}
