package com.quararex.dungeonstriker.community.utilty;

import java.util.regex.Pattern;

/**
 * The link patterns LinkifyHelper applies. Each match keeps its marks ("@name", "#topic#"), which
 * MyURLSpan cuts off again when it is clicked.
 */
class LinkPatterns {

	/** "@" and a name, up to a space, a punctuation mark or the next @ or #. */
	static final Pattern AT_PATTERN = Pattern.compile("@[^\\s@#:：,，;；.。!！?？/]+");

	/** An http(s) address, up to a space, a # or an @. */
	static final Pattern WEB_URL_PATTERN = Pattern.compile("https?://[A-Za-z0-9\\-._~:/?\\[\\]!$&'()*+,;=%]+");

	/** A topic between two #, on one line. */
	static final Pattern TOPIC_PATTERN = Pattern.compile("#[^#\\r\\n]+#");

	private LinkPatterns() {
	}
}
