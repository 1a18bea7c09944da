/*
 * Spring MVC controller base. Each request builds a ModelControl through newMc and returns the
 * ModelAndView it holds, so a subclass changes per-request handling by overriding newMc.
 * setReWrite and toErrorPage fill a model and pick the view for tip pages and error pages.
 */
package com.norrotec.www;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractController;

public class BaseAction extends AbstractController implements WebInterface {
    /**
     * Forwards to Ev.prt, which prints only while Ev.logLevel is exactly "debug".
     */
    public static void prt(Object obj) {
        Ev.prt(obj);
    }

    @Override
    public ModelAndView handleRequestInternal(HttpServletRequest request, HttpServletResponse response) throws FreemarkerException {
        return newMc(request, response).mv;

    }


    @Override
    public ModelControl newMc(HttpServletRequest request, HttpServletResponse response) {
        return new ModelControl(request, response);
    }

    @Override
    public void setReWrite(String title, String content, String url, int time, ModelControl modelControl) {
        modelControl.mv.addObject("title", title);
        modelControl.mv.addObject("content", content);
        modelControl.mv.addObject("url", url);
        modelControl.mv.addObject("time", time);
        // Ev.setPrf sets Ev.rewritepage to null when the properties lack a rewritepage key, so the
        // fixed view name is the fallback.
        if (Ev.rewritepage == null) {
            modelControl.mv.setViewName("page_login_tip");
        } else {
            modelControl.mv.setViewName(Ev.rewritepage);
        }
    }

    @Override
    public ModelAndView toErrorPage(String str) {

        return new ModelAndView("error/error").addObject("error", str);
    }


}
