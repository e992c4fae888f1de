/*
 * Extends JSONObject so that the one-argument optString gives null for a missing key. It also adds
 * a put helper that logs JSON errors instead of throwing them and returns the same object, so
 * calls can be chained.
 */
package com.t4f.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON对象，toString()给出其JSON文本。
 */
public class Json extends JSONObject {

  public Json() {}

  public Json(String json) throws JSONException {
    super(json);
  }

  /**
   * @return key的字符串值，没有时为null。
   */
  @Override
  public String optString(String key) {
    return optString(key, null);
  }

  /**
   * 设置key的值(null时移除)，返回同一对象。
   */
  public static <T extends Json> T putSafe(T json, String key, Object value) {
    try {
      json.put(key, value);
    } catch (JSONException e) {
      Debug.D("Exception put json value.key=" + key + " e=" + e);
    }
    return json;
  }
}
