// Stand-in for the sign-in SDK's listed phone model (com.quararex.woa.SmsInterceptDevice): a model
// and an OS version pattern (* for any part) on which SMS may be intercepted.
package com.quararex.woa;

public class SmsInterceptDevice {
    private final String model;
    private final String osVersion;

    public SmsInterceptDevice(String model, String osVersion) {
        this.model = model;
        this.osVersion = osVersion;
    }

    public String getModel() {
        return model;
    }

    public String getOsVersion() {
        return osVersion;
    }
}
