// Stand-in for the sign-in SDK's request kinds (com.quararex.woa.RequestType).
package com.quararex.woa;

public enum RequestType {
    /** A form POST (application/x-www-form-urlencoded). */
    DEFAULT
}
