// Backend replacement (test scope): one area's paths; BackendServer.areas() lists every area.
package com.quararex.backend;

/**
 * An area of the backend replacement registers its paths here, in its own file, e.g.
 * {@code server.route("/news/GetList.aspx", req -> Envelope.ok(...))}.
 */
public interface Routes {
	void register(BackendServer server);
}
