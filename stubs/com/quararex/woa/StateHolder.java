// Stand-in for the sign-in SDK's start state (com.quararex.woa.StateHolder): 100 once the config
// (with its public key) has been fetched, else 10 (still waiting for it). The stand-in never
// reports 0 (failed).
package com.quararex.woa;

public class StateHolder {
    public static final int FAILED = 0;
    public static final int WAITING = 10;
    public static final int READY = 100;

    public static int getState() {
        return PubKeyUtils.hasKey() ? READY : WAITING;
    }
}
