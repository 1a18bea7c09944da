// Stand-in for the push SDK's PushConsts: the broadcast's action key and action codes.
package com.igexin.sdk;

public final class PushConsts {
	/** Extra holding the action code. */
	public static final String CMD_ACTION = "action";
	/** A pass-through message (extras payload, taskid, messageid). */
	public static final int GET_MSG_DATA = 10001;
	/** The client id (extra clientid). */
	public static final int GET_CLIENTID = 10002;
}
