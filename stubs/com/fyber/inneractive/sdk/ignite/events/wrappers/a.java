// Stand-in for Fyber Marketplace's Ignite event listener, which the dispatcher only holds.
package com.fyber.inneractive.sdk.ignite.events.wrappers;

public interface a {
}
