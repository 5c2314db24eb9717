/*
 * Holds the REST paths for registering and unregistering GCM and APNS push clients, each appended
 * to a shared base that ends in a slash.
 */
package de.eq3.cbcs.platform.api.dto.rest.pushRegistry;

public interface PushRegistryPaths {

    String PUSH_REGISTRY_BASE = "/hmip/push/";

    String REGISTER_GCM = PUSH_REGISTRY_BASE + "registerGCM";
    String REGISTER_APNS = PUSH_REGISTRY_BASE + "registerAPNS";
    String UNREGISTER_GCM = PUSH_REGISTRY_BASE + "unregisterGCM";
    String UNREGISTER_APNS = PUSH_REGISTRY_BASE + "unregisterAPNS";

}
