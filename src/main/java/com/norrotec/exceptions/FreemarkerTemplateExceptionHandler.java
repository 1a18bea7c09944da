/*
 * Turns FreeMarker template errors whose cause chain holds an authorization exception into a new
 * TemplateException that wraps only a fresh AuthorizationException with the same message. Other
 * errors are swallowed, so rendering goes on. An optional delegate handler, set through the
 * setter, sees each error first.
 */
package com.norrotec.exceptions;

import com.norrotec.utils.Exceptions;

import freemarker.core.Environment;
import freemarker.template.TemplateException;
import freemarker.template.TemplateExceptionHandler;

import java.io.Writer;

import org.apache.shiro.authz.AuthorizationException;

public class FreemarkerTemplateExceptionHandler implements TemplateExceptionHandler {

	TemplateExceptionHandler custumHandler;

	public TemplateExceptionHandler getCustumHandler() {
		return custumHandler;
	}

	@Override
	public void handleTemplateException(TemplateException te, Environment env, Writer out) throws TemplateException {

		// A delegate that throws ends handling here, so the authorization check below runs only
		// when it returns normally.
		if(custumHandler!=null){
			custumHandler.handleTemplateException(te, env, out);
		}

		if (Exceptions.isCausedBy(te, AuthorizationException.class)) {
			Throwable cause = te.getCause();
			while (cause != null) {
				if (AuthorizationException.class.isInstance(cause)) {
					throw new TemplateException(new AuthorizationException(
							cause.getMessage()), env);
				}
				cause = cause.getCause();
			}
		}
	}
	
	public void setCustumHandler(TemplateExceptionHandler custumHandler) {
		this.custumHandler = custumHandler;
	}


}
