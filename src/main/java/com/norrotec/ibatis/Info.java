/*
 * Reads named site settings from properties/ggws.properties through the shared PropertyFileReader,
 * calling LoadFile before each lookup; getExt needs no settings.
 */
package com.norrotec.ibatis;

import com.norrotec.FileT;
import com.norrotec.PropertyFileReader;

public class Info{

    private static String properfile="properties/ggws.properties";
	/**
	 * Static fields initialise in source order, so properfile must stay above this line, because
	 * path() runs here at class load.
	 */
	private static String show_path=path()+"/sys/show.sy";
	
	private static FileT file=new FileT();

	public static String editorSkin(){
		PropertyFileReader pfr = PropertyFileReader.getInstance();
		pfr.LoadFile(properfile);
		return pfr.getPropertyValues("editor_skin");
	}
	public static String editorUrl(){
		PropertyFileReader pfr = PropertyFileReader.getInstance();
		pfr.LoadFile(properfile);
		return pfr.getPropertyValues("editor_url");
	}    
	public static String get(String name){
		PropertyFileReader pfr = PropertyFileReader.getInstance();
		pfr.LoadFile(properfile);
		return pfr.getPropertyValues(name);
	}
			
	/**
	 * Returns the text after the last dot, or "no" for null or a dotless path; split drops
	 * trailing empty pieces, so "a.tar.gz" gives "gz" but "file." gives "no".
	 */
	public static String getExt(String path) {
		String hzm = "no";
		    if (path == null) return hzm;
		  String[] strs = path.split("\\.");
		  if (strs.length > 1) hzm = strs[strs.length - 1];
		  return hzm;
	}  
	public static String path(){
		PropertyFileReader pfr = PropertyFileReader.getInstance();
		pfr.LoadFile(properfile);
		return pfr.getPropertyValues("web_path"); 
	}
	public static String url(){
		PropertyFileReader pfr = PropertyFileReader.getInstance();
		pfr.LoadFile(properfile);
		return pfr.getPropertyValues("web_url"); 
	}

}
