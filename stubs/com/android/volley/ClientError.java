// Stand-in for Volley's ClientError (com.android.volley.ClientError, a 4xx answer), which
// volley 1.0.19 lacks. Volley 1.0.19 itself never raises it.
package com.android.volley;

public class ClientError extends ServerError {
}
