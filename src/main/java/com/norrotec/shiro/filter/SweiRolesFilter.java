/*
 * Role filter that reports denials for HTTP requests through AccessDeniedHelper and returns false
 * to stop the chain. getFilterName supplies the name that gets logged, so subclasses such as the
 * any-roles filter can reuse this handling.
 */
package com.norrotec.shiro.filter;

import java.io.IOException;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.shiro.web.filter.authz.RolesAuthorizationFilter;

public class SweiRolesFilter extends RolesAuthorizationFilter {
    protected String getFilterName() {
        return "roles";
    }

    @Override
    protected boolean onAccessDenied(ServletRequest request, ServletResponse response) throws IOException {
        if (request instanceof HttpServletRequest) {

            AccessDeniedHelper.onPermissionDenied(getFilterName(), (HttpServletRequest) request, (HttpServletResponse) response);
            return false;
        }
        return super.onAccessDenied(request, response);
    }
}
