// Backend replacement (test scope): a non-JSON answer (images, plain text).
package com.quararex.backend;

public class Raw {
	public final String contentType;
	public final byte[] body;

	public Raw(String contentType, byte[] body) {
		this.contentType = contentType;
		this.body = body;
	}
}
