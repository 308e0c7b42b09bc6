// Stand-in for the sign-in SDK's guid pair (com.quararex.woa.GuidInfo).
package com.quararex.woa;

public class GuidInfo {
    public final String serverGuid;
    public final String localGuid;

    public GuidInfo(String serverGuid, String localGuid) {
        this.serverGuid = serverGuid;
        this.localGuid = localGuid;
    }
}
