/*
 * Authentication result that starts with one principal under the realm name "sweiweb" and no
 * credentials, and can absorb further results through merge. Merging appends principals and folds
 * credentials into either a single value or a growing collection.
 */
package com.norrotec.shiro;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.MergableAuthenticationInfo;
import org.apache.shiro.subject.MutablePrincipalCollection;
import org.apache.shiro.subject.PrincipalCollection;
import org.apache.shiro.subject.SimplePrincipalCollection;

public class SweiAuthenticationInfo implements MergableAuthenticationInfo {
    protected Object credentials;
    protected PrincipalCollection principals;

    public SweiAuthenticationInfo(Object principal) {
        this.principals = new SimplePrincipalCollection(principal, "sweiweb");
    }

    @Override
    public Object getCredentials() {
        return this.credentials;
    }

    @Override
    public PrincipalCollection getPrincipals() {
        return this.principals;
    }

    @Override
    public void merge(AuthenticationInfo info) {
        // Null or principal-less info is ignored entirely, so its credentials are not merged
        // either.
        if ((info == null) || (info.getPrincipals() == null) || (info.getPrincipals().isEmpty())) {
            return;
        }

        if (this.principals == null) {
            this.principals = info.getPrincipals();
        } else {
            // A read-only collection is copied into a SimplePrincipalCollection first, so the
            // addAll below has something mutable to write to.
            if (!(this.principals instanceof MutablePrincipalCollection)) {
                this.principals = new SimplePrincipalCollection(this.principals);
            }

            ((MutablePrincipalCollection) this.principals).addAll(info.getPrincipals());
        }

        Object thisCredentials = getCredentials();
        Object otherCredentials = info.getCredentials();
        if (otherCredentials != null) {
            if (thisCredentials == null) {
                this.credentials = otherCredentials;
            } else {
                // A single credential is wrapped into a HashSet before adding: merging "x" and
                // then "y" leaves {x, y}, and a collection from the other side is added element by
                // element.
                if (!(thisCredentials instanceof Collection)) {
                    Set set = new HashSet();
                    set.add(thisCredentials);

                    this.credentials = set;
                }

                Collection collection = (Collection) getCredentials();
                if ((otherCredentials instanceof Collection))
                    collection.addAll((Collection) otherCredentials);
                else
                    collection.add(otherCredentials);
            }
        }
    }
}
