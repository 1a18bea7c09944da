/*
 * Writes the response when a Shiro filter refuses a request, choosing the form by the request type
 * that MiscUtils reports. Ajax requests, whether HTML or JSON, get a JSON body with result false
 * and an error code. All other requests get a redirect to /login when login is needed, or an HTTP
 * 404 when a permission is missing. The filters here call it from onAccessDenied and then stop the
 * chain.
 */
package com.norrotec.shiro.filter;

import com.norrotec.json.JsonData;
import com.norrotec.json.JsonMapper;
import com.norrotec.utils.MiscUtils;

import java.io.IOException;
import java.io.Writer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AccessDeniedHelper {

    private static final Logger LOG = LoggerFactory.getLogger(AccessDeniedHelper.class);

    public static void onNeedUserLogin(HttpServletRequest request, HttpServletResponse response) throws IOException {
        MiscUtils.RequestType requestType = MiscUtils.parseRequestType(request);
        LOG.warn("*************************************************,user.onAccessDenied:{}", requestType);
        switch (requestType) {
            case AjaxHtml:
            case AjaxJson: //ajax请求
                JsonData jsonData = new JsonData();
                jsonData.setResult(false);
                // -1 marks the login-required case, set apart from the -2 used for refused
                // permissions below.
                jsonData.setErrorCode(-1);
                jsonData.setMessage("当前操作需要登录，请登录");

                // Encoding and content type are set before getWriter, so the JSON, including its
                // Chinese message, is written as UTF-8.
                response.setCharacterEncoding("UTF-8");
                response.setContentType("application/json");

                final Writer writer = response.getWriter();
                writer.write(JsonMapper.nonDefaultMapper().toJson(jsonData));
                writer.flush();
                break;
            default:
                //重定向到登录页面
                response.sendRedirect("/login");
                break;
        }
    }

    public static void onPermissionDenied(String filterName, HttpServletRequest request, HttpServletResponse response) throws IOException {
        MiscUtils.RequestType requestType = MiscUtils.parseRequestType(request);
        LOG.warn("*************************************************,{}.onAccessDenied:{}", filterName, requestType);
        switch (requestType) {
            case AjaxHtml:
            case AjaxJson: //ajax请求
                JsonData jsonData = new JsonData();
                jsonData.setResult(false);
                // -2 with a page-not-found message: a refused permission is reported to Ajax
                // callers like a missing page, matching the 404 sent to other requests.
                jsonData.setErrorCode(-2);
                jsonData.setMessage("您访问的页面不存在 ");

                response.setCharacterEncoding("UTF-8");
                response.setContentType("application/json");

                final Writer writer = response.getWriter();
                writer.write(JsonMapper.nonDefaultMapper().toJson(jsonData));
                writer.flush();
                break;
            default:
                response.sendError(HttpServletResponse.SC_NOT_FOUND);
                break;
        }
    }
}
