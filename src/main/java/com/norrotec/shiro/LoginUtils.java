/*
 * Logs the current Shiro subject in as a ShiroUser without a password: the token carries the user
 * as its principal together with the remember-me flag.
 */
package com.norrotec.shiro;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.Subject;

public class LoginUtils {

    public static void doLogin(Long userId, String nickname, boolean rememberMe) {
        Subject subject = SecurityUtils.getSubject();
        ShiroUser user = new ShiroUser(userId, nickname);
        SweiAuthenticationToken token = new SweiAuthenticationToken(user, rememberMe);
        subject.login(token);
    }
}
