// Stand-in for the attribution SDK's clock helper: g() is the wall-clock time in milliseconds.
package com.appsflyer.internal;

public class e {
    public static long g() {
        return System.currentTimeMillis();
    }
}
