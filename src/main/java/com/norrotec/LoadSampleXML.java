/*
 * Looks up one key in an XML properties file whose path comes from the sampleprops system
 * property. get returns the key's value, null when the file loads but lacks the key, and "none"
 * when the file is missing, malformed or unreadable.
 */
package com.norrotec;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.InvalidPropertiesFormatException;
import java.util.Properties;

public class LoadSampleXML{
	public static String get(String str){
		    Properties properties = new Properties();
		    FileInputStream fis = null;
		    String re = "none";

		    try {
		      // The path is absolute from the filesystem root, not the classpath (setting "sampleprops").
		      fis    = new FileInputStream(System.getProperty("sampleprops", "/sampleprops.xml"));
		      properties.loadFromXML(fis);
		      re = properties.getProperty(str);
		    } catch (FileNotFoundException e) {
		    	return re;
		    }
		    catch (InvalidPropertiesFormatException e) {
		    	return re;
		    }
		    catch (IOException e) {
		    	return re;
		    }
		    return re;
	}

	/**
	 * Loads a fixed test file and prints every property and the value of foo; unlike get, any
	 * failure is thrown.
	 */
	public static void main(String[] args) throws Exception{
		Properties properties = new Properties();
		properties.loadFromXML(new FileInputStream("d:/ziqiang/web-inf/classes/xml/test.xml"));
		properties.list(System.out);
		System.out.println("\nThe foo property: " + properties.getProperty("foo"));

	}
}
