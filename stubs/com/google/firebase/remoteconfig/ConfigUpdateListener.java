// Stands in for Remote Config's ConfigUpdateListener: a listener for config updates.
package com.google.firebase.remoteconfig;

/**
 * Declares no methods, unlike Remote Config's listener, which has onUpdate and onError.
 */
public interface ConfigUpdateListener {
}
