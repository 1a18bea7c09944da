package school;

import org.json.JSONArray;
import org.json.JSONObject;

/** The school server stand-in's staff endpoints: the menus' student lists, health check, report-in, tasks. */
class Staff {

	static void register(final SchoolServer s) {
		// 学员列表: type picks the list, subType success/failed the state of its step, key searches name or phone
		SchoolServer.Handler list = c -> {
			c.user();
			String type = c.param("type"), sub = c.param("subType");
			JSONArray all = s.table("xueyuan"), rows = new JSONArray();
			for (int i = 0; i < all.length(); i++) {
				JSONObject r = all.getJSONObject(i), x = r.optJSONObject("xueyuan"), z = r.optJSONObject("zhengjianInfo");
				if (x == null || z == null) {
					continue;
				}
				boolean done = "MYBM".equals(type) ? r.optInt("registerStatus") == 9
						: "MYTJ".equals(type) ? r.optInt("tijianStatus") == 9 : x.optInt("kemu1") == 9;
				boolean in = "MYJZZ".equals(type) ? r.optInt("bendi") == 1
						: "MYBOHUI".equals(type) ? z.optInt("juzhuzhengStatus") == -1 || x.optInt("status1wei") == 1 || x.optInt("status2wei") == 1
						: sub.isEmpty() || done == "success".equals(sub);
				if (in && (r.getString("name").contains(c.param("key")) || r.getString("tel").contains(c.param("key")))) {
					rows.put(r);
				}
			}
			return c.page(rows);
		};
		s.route("/zixun/zixun/all?all", list);
		s.route("/zixun/zixun/all?new", list);

		// 体检: pass or fail for the students ids
		s.route("/tijian/opt", c -> {
			c.user();
			for (String id : c.need("ids").split(",")) {
				JSONObject r = s.find("xueyuan", "id", id);
				if (r == null) {
					throw new SchoolServer.Fail("学员不存在");
				}
				r.put("tijianStatus", "pass".equals(c.need("opt")) ? 9 : 1);
			}
			return null;
		});

		// 报到: the student (by its sign-up id) reports in for kemu 0 科目二 or 1 科目三
		s.route("/xueyuan/baodao", c -> {
			c.user();
			JSONArray all = s.table("xueyuan");
			for (int i = 0; i < all.length(); i++) {
				JSONObject x = all.getJSONObject(i).getJSONObject("xueyuan");
				if (c.need("xueyuanid").equals(x.optString("id"))) {
					x.put("0".equals(c.need("kemu")) ? "kemu2baodao" : "kemu3baodao", true);
					return null;
				}
			}
			throw new SchoolServer.Fail("学员不存在");
		});

		// 我的任务 and one of them
		s.route("/task/my", c -> {
			long me = c.user().getLong("id");
			JSONArray all = s.table("tasks"), rows = new JSONArray();
			for (int i = 0; i < all.length(); i++) {
				if (all.getJSONObject(i).getLong("userId") == me) {
					rows.put(all.getJSONObject(i));
				}
			}
			return c.page(rows);
		});
		s.route("/task/data", c -> {
			JSONObject t = s.find("tasks", "id", c.need("id"));
			if (t == null || t.getLong("userId") != c.user().getLong("id")) {
				throw new SchoolServer.Fail("任务不存在");
			}
			return t;
		});
	}
}
