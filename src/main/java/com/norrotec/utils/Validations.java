/*
 * Copies the result of Spring field validation into a JsonData response and returns true when
 * there are no field errors.
 */
package com.norrotec.utils;

import com.norrotec.json.JsonData;

import org.springframework.validation.BindingResult;
import org.springframework.validation.FieldError;

public class Validations {

  public static boolean check(JsonData jsonData, BindingResult rs) {
    boolean ret = rs.hasFieldErrors();
    if (ret) {
      jsonData.setResult(false);
      jsonData.setErrorCode(0);
      // Only the first field error is reported. A binding failure shows the rejected value, and
      // other errors show their default message. Errors on the whole object are not checked.
      FieldError fieldError = rs.getFieldErrors().get(0);
      if (fieldError.isBindingFailure()) { // binding error
        jsonData.setMessage(fieldError.getRejectedValue() + "无效,请重新输入");
      } else {
        jsonData.setMessage(fieldError.getDefaultMessage());
      }
    } else {
      jsonData.setResult(true);
    }
    return !ret;
  }
}
