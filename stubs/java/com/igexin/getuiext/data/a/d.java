// Stand-in for the push SDK extension's task record: h is the task's original URL.
package com.igexin.getuiext.data.a;

public class d {
	public String h;
}
