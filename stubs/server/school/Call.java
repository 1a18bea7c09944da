package school;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** One request to the school server stand-in: its form params and the logged-in user. */
public class Call {
	public final SchoolServer s;
	public final String path;
	public final Map<String, String> p;

	Call(SchoolServer s, String path, Map<String, String> p) {
		this.s = s;
		this.path = path;
		this.p = p;
	}

	/** A param, or "" when it was not sent. */
	public String param(String name) {
		String v = p.get(name);
		return v == null ? "" : v;
	}

	/** A param that must be sent and not blank. */
	public String need(String name) throws SchoolServer.Fail {
		String v = param(name).trim();
		if (v.isEmpty()) {
			throw new SchoolServer.Fail("缺少参数 " + name);
		}
		return v;
	}

	/** The account that the token names; errorCode -200 sends the app back to login. */
	public JSONObject user() throws SchoolServer.Fail {
		JSONObject u = p.get("token") == null ? null : s.find("users", "token", p.get("token"));
		if (u == null) {
			throw new SchoolServer.Fail("请重新登录", "-200");
		}
		return u;
	}

	/** One page of rows as the app reads it: content, totalElements, lastPage (page from 0). */
	public JSONObject page(JSONArray rows) throws JSONException {
		int page = Math.max(0, toInt(param("page"), 0));
		int size = Math.max(1, toInt(param("size"), 10));
		JSONArray content = new JSONArray();
		for (int i = page * size; i < rows.length() && i < (page + 1) * size; i++) {
			content.put(rows.get(i));
		}
		return new JSONObject().put("content", content).put("totalElements", rows.length())
				.put("lastPage", (page + 1) * size >= rows.length()).put("number", page).put("size", size);
	}

	static int toInt(String v, int dflt) {
		try {
			return Integer.parseInt(v.trim());
		} catch (NumberFormatException e) {
			return dflt;
		}
	}
}
