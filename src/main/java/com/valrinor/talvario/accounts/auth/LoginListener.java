package com.valrinor.talvario.accounts.auth;

/**
 * Registered with AccountManager2.addListener and called from its notifyLogin and logout.
 */
public interface LoginListener {
	/**
	 * sent when the user authorized successfully.
	 */
	void handleLogin(int loginType);

	/**
	 * sent when the user logged out.
	 */
	void handleLogout();

}
