/*
 * Builds Spring MVC ModelAndView objects. JSON responses use a Jackson view, and JSONP responses
 * wrap the serialized JSON in a named callback. Template views are built from a map. createJsonp
 * hands its result to createJsonView. createResultJsonp and createSuccessJsonp first wrap the data
 * in JsonData and then call createJsonp.
 */
package com.norrotec.utils;

import com.norrotec.json.JsonData;
import com.norrotec.json.JsonMapper;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import com.fasterxml.jackson.databind.util.RawValue;
import org.apache.commons.lang3.StringUtils;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.json.MappingJackson2JsonView;

public class ViewUtils {
  /**
   * The Constant mapper.
   */
  private static final JsonMapper mapper = new JsonMapper();

  /**
   * JSONP callback 名称格式
   */
  private static final Pattern JSONP_CALLBACK_PATTERN = Pattern.compile("[0-9A-Za-z_$\\.]+");

  /**
   *
   * create json view
   */
  public static ModelAndView createJsonView(Object data) {
    MappingJackson2JsonView jsonView = new MappingJackson2JsonView();
    // Single-key extraction with the key ROOT writes the data itself as the body, not as {"ROOT":
    // ...}. Null data leaves the model empty.
    jsonView.setExtractValueFromSingleKeyModel(true);
    jsonView.setModelKey("ROOT");
    ModelAndView mav = new ModelAndView(jsonView);
    if (data != null) {
      mav.addObject("ROOT", data);
    }
    return mav;
  }

  /**
   *
   * create json view
   */
  public static ModelAndView createJsonp(String jsonpCallback, Object data) {
    ModelAndView mav = null;
    // A blank or non-matching callback skips the wrapper. Callback "cb" with data {"a":1} produces
    // cb({"a":1}); in the body.
    if (StringUtils.isNotBlank(jsonpCallback) && JSONP_CALLBACK_PATTERN.matcher(jsonpCallback).matches()) {
      String jsonStr = jsonpCallback + "(";
      jsonStr += mapper.toJson(data);
      jsonStr += ");";
      mav = ViewUtils.createJsonView(new RawValue(jsonStr)); // 原样输出, 不再当作 JSON 字符串加引号
    } else {
      mav = ViewUtils.createJsonView(data);
    }
    return mav;
  }

  /**
   *
   * create json view
   */
  public static ModelAndView createResultJsonp(String jsonpCallback, Object data) {
    // Strings go to JsonData.createResult, and every other value goes to createSuccessData.
    return (data instanceof String) ? createJsonp(jsonpCallback, JsonData.createResult((String)data))
        : createJsonp(jsonpCallback, JsonData.createSuccessData(data));
  }

  /**
   *
   * create json view
   */
  public static ModelAndView createSuccessJsonp(String jsonpCallback, Object data) {
    return ViewUtils.createJsonp(jsonpCallback, JsonData.createSuccessData(data));
  }

  /**
   * create view
   * @param viewName 视图名称
   * @param key
   * @param data
   */
  public static ModelAndView createView(String viewName, String key, Object data) {
    Map map = new HashMap();
    map.put(key, data);
    return createView(viewName, map);
  }

  /**
   * create view
   */
  public static ModelAndView createView(String viewName, Map data) {
    ModelAndView mav = new ModelAndView(viewName);
    // A null map gives the view an empty model.
    if (data != null) {
      mav.addAllObjects(data);
    }
    return mav;
  }
}
