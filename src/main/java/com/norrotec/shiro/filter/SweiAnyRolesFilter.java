/*
 * Role filter that lets a request through when the subject has any one of the configured roles
 * rather than all of them. Denials go through the inherited handler under the name anyRoles.
 */
package com.norrotec.shiro.filter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Set;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.apache.shiro.subject.Subject;
import org.apache.shiro.util.CollectionUtils;

public class SweiAnyRolesFilter extends SweiRolesFilter {
    @Override
    protected String getFilterName() {
        return "anyRoles";
    }

    @Override
    public boolean isAccessAllowed(ServletRequest request, ServletResponse response, Object mappedValue) throws IOException {
        boolean isPermitted = true;
        Subject subject = getSubject(request, response);
        String[] rolesArray = (String[]) mappedValue;

        // No roles configured means access is allowed; duplicates are dropped by the set, and the
        // first role held returns true at once.
        if ((rolesArray != null) && (rolesArray.length != 0)) {
            Set roles = CollectionUtils.asSet(rolesArray);
            for (boolean hasRole : subject.hasRoles(new ArrayList<String>(roles))) {
                if (hasRole)
                    return true;
            }
            isPermitted = false;
        }

        return isPermitted;
    }
}
