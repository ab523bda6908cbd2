// Stand-in for the Fabric SDK (crash reporting service; not served by a registry): a kit that
// Fabric.with starts. Nothing is sent anywhere.
package io.fabric.sdk.android;

/**
 * Unlike Fabric's Kit, it asks for no identifier, version or background work.
 */
public abstract class Kit {
}
