/*
 * User filter that, when no user is known, answers HTTP requests through AccessDeniedHelper's
 * login path (JSON for Ajax, else a redirect to /login) and stops the chain; other requests keep
 * the parent's handling.
 */
package com.norrotec.shiro.filter;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.shiro.web.filter.authc.UserFilter;

public class SweiUserFilter extends UserFilter {

    @Override
    protected boolean onAccessDenied(ServletRequest request, ServletResponse response) throws Exception {
        if (request instanceof HttpServletRequest) {
            AccessDeniedHelper.onNeedUserLogin((HttpServletRequest) request, (HttpServletResponse) response);
            return false;
        }
        return super.onAccessDenied(request, response);
    }
}
