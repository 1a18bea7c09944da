/*
 * Extends Spring's placeholder configurer so the properties it merges stay readable by key after
 * startup. The typed getters read those properties and fall back to defaults. Until Spring calls
 * mergeProperties, the properties field is null, and every getter throws NullPointerException.
 */
package com.norrotec.tools;

import java.io.IOException;
import java.util.Properties;

import org.springframework.beans.factory.config.PropertyPlaceholderConfigurer;

public class PropertiesManager extends PropertyPlaceholderConfigurer {
  private Properties properties;
  /**
   * Any parse failure returns defaultValue, including null or "abc".
   */
  public static float parseFloat(String str, float defaultValue) {
    try {
      defaultValue = Float.parseFloat(str);
    } catch (Exception e) {
    }
    return defaultValue;
  }
  /**
   * Integer.parseInt rejects "1.5", so that input returns defaultValue.
   */
  public static int parseInt(String str, int defaultValue) {
    try {
      defaultValue = Integer.parseInt(str);
    } catch (Exception e) {
    }
    return defaultValue;
  }

  public float getFloat(String key) {
    return parseFloat(getString(key), 0f);
  }

  public float getFloat(String key, float defaultValue) {
    return parseFloat(getString(key), defaultValue);
  }

  /**
   * A missing key yields null, which parses to 0.
   */
  public int getInt(String key) {
    return parseInt(getString(key), 0);
  }

  public int getInt(String key, int defaultValue) {
    return parseInt(getString(key), defaultValue);
  }

  public String getString(String key) {
    return properties.getProperty(key);
  }

  /**
   * defaultValue applies only when the key is absent, not when its value is empty.
   */
  public String getString(String key, String defaultValue) {
    return properties.getProperty(key, defaultValue);
  }

  @Override
  protected Properties mergeProperties() throws IOException {
    // The result is captured so the getters see the same merged set that placeholder resolution
    // used.
    properties = super.mergeProperties();
    return properties;
  }
}
