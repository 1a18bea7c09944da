/*
 * Converts XML text to JSON with json-lib's XMLSerializer and prints the result with a two-space
 * indent. main runs this on a fixed sample document.
 */
package com.norrotec.utils;

import net.sf.json.JSON;
import net.sf.json.xml.XMLSerializer;

public class XmlJson {

	/**
	 * @param args
	 */
	public static void main(String[] args) {

		try {

			String xmlStr = "<Service><ServiceURL name=\"test\">url</ServiceURL><ServiceAction>action</ServiceAction><ServiceData><col1>a</col1><col2>b</col2><col3>c</col3></ServiceData></Service>";
			System.out.println(xmlStr);

			XMLSerializer xmlSerializer = new XMLSerializer();
			JSON json = xmlSerializer.read(xmlStr);
			System.out.println(json.toString(2));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * XML字符串转为JSON字符串，失败时返回"{}"
	 * @param xml
	 */

	public static String xml2Json(String xml) {
		// Any exception during reading or serializing leaves this "{}", so a failed conversion
		// looks like an empty object.
		String json = "{}";
		XMLSerializer xmlSerializer = new XMLSerializer();
		try {
			JSON jsonObject = xmlSerializer.read(xml);
			json = jsonObject.toString(2);
		} catch (Exception e) {
		}
		return json;
	}

}
