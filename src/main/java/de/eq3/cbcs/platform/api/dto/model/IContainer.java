package de.eq3.cbcs.platform.api.dto.model;

import de.eq3.cbcs.platform.api.dto.model.groups.IMetaGroup;

import java.util.Map;

import javax.validation.constraints.NotNull;

/**
 * Base container for CBCS model
 */
public interface IContainer<MG extends IMetaGroup, //
					  		G extends IGroup, //
					  		D extends IDevice, //
							H extends IHome, //
							W extends IWeather, //
							C extends IClient> {
	
	/**
	 * @return The registered home.
	 */
	@NotNull
	H getHome();

	/**
	 * @return Optional weather data.
	 */
	W getWeather();

	/**
	 * @return All meta-groups belonging to a home. Mapping of (metagroup-id => metagroup).
	 */
	@NotNull
	Map<String, MG> getMetaGroups();

	/**
	 * @return All groups belonging to a home. Mapping of (group-id => group).
	 */
	@NotNull
	Map<String, G> getGroups();

	/**
	 * @return All devices belonging to a home. Mapping of (device-id => device).
	 */
	@NotNull
	Map<String, D> getDevices();

	/**
	 * @return All registered clients for a home. Mapping of (client-id => client).
	 */
	@NotNull
	Map<String, C> getClients();


}
