/*
 * Permission filter whose denial for HTTP requests is answered by AccessDeniedHelper under the
 * name perms; other requests keep the parent's handling.
 */
package com.norrotec.shiro.filter;

import java.io.IOException;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.shiro.web.filter.authz.PermissionsAuthorizationFilter;

public class SweiPermissionsFilter extends PermissionsAuthorizationFilter {
    @Override
    protected boolean onAccessDenied(ServletRequest request, ServletResponse response) throws IOException {
        if (request instanceof HttpServletRequest) {
            AccessDeniedHelper.onPermissionDenied("perms", (HttpServletRequest) request, (HttpServletResponse) response);
            // Returning false ends the filter chain, since the response has already been written.
            return false;
        }
        return super.onAccessDenied(request, response);
    }

}
