// Stand-in for Google Play services' BaseGmsClient: hands out the service it is connected to.
package com.google.android.gms.common.internal;

import android.os.IInterface;

public abstract class BaseGmsClient<T extends IInterface> {
    private final T service;

    protected BaseGmsClient(T service) {
        this.service = service;
    }

    public T getService() {
        return service;
    }
}
