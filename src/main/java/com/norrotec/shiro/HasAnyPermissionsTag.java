/*
 * JSP tag that shows its body when the current Shiro subject holds at least one permission from a
 * comma-separated list.
 */
package com.norrotec.shiro;

import org.apache.shiro.subject.Subject;
import org.apache.shiro.web.tags.PermissionTag;

public class HasAnyPermissionsTag extends PermissionTag {
    private static final String PERMISSION_NAMES_DELIMETER = ",";
    private static final long serialVersionUID = -4786931833148680306L;

    protected boolean showTagBody(String permissionNames) {
        boolean hasAnyPermission = false;

        Subject subject = getSubject();

        if (subject != null) {
            // Iterate through permissions and check to see if the user has one of the permissions
            for (String permission : permissionNames.split(PERMISSION_NAMES_DELIMETER)) {
                // For "a:read, b:write" this checks "a:read" and then "b:write" after trimming,
                // and stops at the first granted one; with no subject the result stays false and
                // the body is hidden.
                if (subject.isPermitted(permission.trim())) {
                    hasAnyPermission = true;
                    break;
                }
            }
        }
        return hasAnyPermission;
    }
}
