/*
 * Checks the JSON and JSONP views from ViewUtils by rendering them into a mock response,
 * Validations.check turning binding errors into a failed JsonData, and XmlJson conversion.
 */
package com.norrotec.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norrotec.json.JsonData;
import com.norrotec.json.JsonMapper;

import java.util.Collections;

import org.junit.Test;
import org.springframework.beans.MutablePropertyValues;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.validation.BeanPropertyBindingResult;
import org.springframework.validation.DataBinder;
import org.springframework.web.servlet.ModelAndView;

public class JsonViewTest {
	/**
	 * Renders the view with its own model into a fresh response and returns the written body.
	 */
	static String render(ModelAndView mv) throws Exception {
		MockHttpServletResponse res = new MockHttpServletResponse();
		mv.getView().render(mv.getModel(), new MockHttpServletRequest(), res);
		return res.getContentAsString();
	}

	@Test
	public void jsonAndJsonpViewsWriteTheResult() throws Exception {
		Object data = Collections.singletonMap("a", 1);
		String ok = "{\"result\":true,\"errorCode\":0,\"message\":null,\"data\":{\"a\":1}}";
		assertEquals("{\"a\":1}", render(ViewUtils.createJsonView(data)));
		// The success JSONP wraps a result object, carrying result, errorCode, message and data,
		// in cb( and );.
		assertEquals("cb(" + ok + ");", render(ViewUtils.createSuccessJsonp("cb", data)));
		// With a null callback, the same object is written without a wrapper.
		assertEquals(ok, render(ViewUtils.createResultJsonp(null, data)));
		// A result built from a string alone fails, with the string as its message and no data.
		assertEquals("cb({\"result\":false,\"errorCode\":0,\"message\":\"bad\",\"data\":null});", render(ViewUtils.createResultJsonp("cb", "bad")));
		// a callback that is not a plain name is not echoed
		assertEquals("{\"a\":1}", render(ViewUtils.createJsonp("x);alert(1", data)));
	}

	public static class Form {
		Integer age;
		public Integer getAge() { return age; }
		public void setAge(Integer age) { this.age = age; }
	}

	@Test
	public void bindingErrorsBecomeAFailedResult() {
		DataBinder binder = new DataBinder(new Form(), "form");
		// x1 cannot convert to Integer, so the bind records a type-mismatch error, and its
		// rejected value fills the message.
		binder.bind(new MutablePropertyValues(Collections.singletonMap("age", "x1")));
		JsonData jd = new JsonData();
		assertFalse(Validations.check(jd, binder.getBindingResult()));
		// errorCode and data are absent from this mapper's output, unlike the view output above.
		assertEquals("{\"result\":false,\"message\":\"x1无效,请重新输入\"}", JsonMapper.nonDefaultMapper().toJson(jd));
		BeanPropertyBindingResult rs = new BeanPropertyBindingResult(new Form(), "form");
		rs.rejectValue("age", "required", "年龄必填");
		assertFalse(Validations.check(jd, rs));
		assertEquals("年龄必填", jd.getMessage());
		// The same JsonData is reused; a result with no errors sets it back to true.
		assertTrue(Validations.check(jd, new BeanPropertyBindingResult(new Form(), "form")));
		assertTrue(jd.isResult());
	}

	@Test
	public void xmlBecomesJson() {
		assertEquals("{\"b\":{\"@id\":\"1\",\"#text\":\"x\"},\"c\":\"y\"}",
				XmlJson.xml2Json("<a><b id=\"1\">x</b><c>y</c></a>").replaceAll("\\s", ""));
		// Input that is not well-formed XML gives an empty object rather than an exception.
		assertEquals("{}", XmlJson.xml2Json("<a>"));
	}
}
