/*
 * Reads and writes servlet cookies by name for a request/response pair. get URL-decodes the
 * matching value with the platform default charset. setCookie first sends an empty cookie for each
 * existing name match, then adds the new one at path "/".
 */
package com.norrotec;

import java.net.URLDecoder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class Cookie {
  public static String get(String id,HttpServletRequest request){
    String nick="";
    try{
      javax.servlet.http.Cookie[] cookie_array=request.getCookies();
      if(cookie_array!=null){
        try{
          for(int i=0;i<cookie_array.length;i++){
            javax.servlet.http.Cookie temp=cookie_array[i];
            String cn=temp.getName();
            String cv=URLDecoder.decode(temp.getValue());
            // Exact, case-sensitive match; a later cookie with the same name overwrites an earlier
            // one, so the last wins, and "" means none was found or an error occurred.
            if(cn.equals(id)) {
              nick=cv;
            }
          }
        }catch(Exception ex){}
      }
    }catch (Throwable t){}
    return nick;
  }
  public static void setCookie(String name, String value, Integer maxAge, HttpServletRequest request, HttpServletResponse response) {
	javax.servlet.http.Cookie[] cookie =request.getCookies();  
	if(cookie != null){  
	  try{//覆盖本机上同名的cookie，以防出现多个相同值的cookie  
		for(int i=0;i<cookie.length;i++)  
	      {  
	        // Matches ignore case, unlike get; the replacement cookie carries no path or max age.
	        if(cookie[i].getName().equalsIgnoreCase(name))   
	          response.addCookie(new javax.servlet.http.Cookie(name,null));  
	      }  
	  }catch(Exception e){}  
	    
	}
    javax.servlet.http.Cookie mycookie = new javax.servlet.http.Cookie(name,value);
    mycookie.setPath("/");
    mycookie.setMaxAge(maxAge);
    response.addCookie(mycookie);
	}
  public static void setCookie(String name,String value,HttpServletRequest request, HttpServletResponse response){
	  // 7200 seconds, i.e. two hours.
	  setCookie(name, value, 7200, request, response);
  }
}
