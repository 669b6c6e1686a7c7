/*
 * A Play services client typed to ServiceProxy and built from a given proxy.
 */
package unnamed;

import com.google.android.gms.common.internal.BaseGmsClient;

/**
 * A client connected to the remote service.
 */
final class ServiceClient extends BaseGmsClient<ServiceProxy> {
    ServiceClient(ServiceProxy service) {
        super(service);
    }
}
