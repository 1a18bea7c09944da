/*
 * Remember-me capable Shiro token whose principal is any supplied user object and whose
 * credentials are always null. It carries identity and the remember-me flag but nothing to verify.
 */
package com.norrotec.shiro;

import org.apache.shiro.authc.RememberMeAuthenticationToken;

public class SweiAuthenticationToken implements RememberMeAuthenticationToken {

    private Object user;
    private boolean rememberMe;

    public SweiAuthenticationToken(Object user, boolean rememberMe) {
        this.user = user;
        this.rememberMe = rememberMe;
    }

    @Override
    public Object getPrincipal() {
        return user;
    }

    @Override
    public Object getCredentials() {
        return null;
    }

    @Override
    public boolean isRememberMe() {
        return rememberMe;
    }
}
