package com.quararex.dungeonstriker.utils;

public class UrlEncoder {

	/** UTF-8 form encoding (CryptoUtils.urlEncode); null encodes to "". */
	public static String encode(String s) {
		return s == null ? "" : CryptoUtils.urlEncode(s);
	}
}
