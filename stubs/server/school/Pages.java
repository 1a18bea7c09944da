package school;

import java.util.Iterator;

import org.json.JSONObject;

/** The school server stand-in's pages that WebViewActivity shows: /phone/page/{type}?token=..[&id=..], a record as an HTML table. */
class Pages {

	static void register(final SchoolServer s) {
		s.rawRoute("/phone/page/", c -> {
			JSONObject u = c.user();
			String type = c.path.substring("/phone/page/".length()), id = c.param("id");
			JSONObject r, x = s.find("xueyuan", "id", u.get("nid"));
			if ("xueyuaninfo".equals(type)) {
				r = id.isEmpty() ? x : s.find("xueyuan", "id", id);
			} else if ("jiaolianinfo".equals(type)) {
				// 无 id 时为学员当前科目的教练
				JSONObject k = x == null ? null : x.getJSONObject("xueyuan");
				r = !id.isEmpty() ? s.find("jiaolian", "id", id) : k == null ? null
						: k.optJSONObject("kemu3Jiaolian") != null ? k.optJSONObject("kemu3Jiaolian") : k.optJSONObject("kemu2Jiaolian");
			} else if ("userinfo".equals(type)) {
				r = id.isEmpty() ? u : s.find("users", "id", id);
			} else {
				throw new SchoolServer.Fail("未知页面 " + type, "-404");
			}
			if (r == null) {
				throw new SchoolServer.Fail("暂无资料");
			}
			StringBuilder h = new StringBuilder("<html><body><table>");
			for (Iterator<String> i = r.keys(); i.hasNext();) {
				String f = i.next();
				if (!(r.get(f) instanceof JSONObject) && !f.equals("pwd") && !f.equals("token")) {
					h.append("<tr><td>").append(f).append("</td><td>").append(r.get(f)).append("</td></tr>");
				}
			}
			return h.append("</table></body></html>").toString();
		});
	}
}
