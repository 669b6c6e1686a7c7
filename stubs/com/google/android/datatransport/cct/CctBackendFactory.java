// Stands in for Google's data transport CctBackendFactory: a transport backend factory made by
// its class name.
package com.google.android.datatransport.cct;

public class CctBackendFactory {
}
