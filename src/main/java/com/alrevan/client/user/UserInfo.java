package com.alrevan.client.user;

/**
 * The logged-in user, read by BaseClass.getUserInfoByJson from the cached login data; name is ""
 * when the staff record has none.
 */
public class UserInfo {
	/**
	 * Boxed Long: it stays null until setId is called.
	 */
	Long id;
	String name;
	String uname;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}
}
