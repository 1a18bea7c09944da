// Stand-in for the push SDK extension's Consts: how often a request is tried before giving up.
package com.igexin.getuiext.data;

public final class Consts {
	public static final int DEFAULT_RETRY_TIMES = 3;
}
