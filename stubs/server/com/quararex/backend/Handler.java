// Backend replacement (test scope): answers one path.
package com.quararex.backend;

/**
 * Answers one request. Return an {@link Envelope} (sent as JSON), a {@link Raw} body (bytes with a
 * content type), a Gson JsonElement or any other object (sent as plain JSON, no envelope).
 * Thrown exceptions become an HTTP 500 envelope with IsSuccess false.
 */
public interface Handler {
	Object handle(Request request) throws Exception;
}
