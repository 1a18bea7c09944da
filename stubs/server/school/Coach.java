package school;

import org.json.JSONArray;
import org.json.JSONObject;

/** The school server stand-in's coach endpoints: the coach list, the coach map, a coach's students and assigning them. */
class Coach {

	static void register(final SchoolServer s) {
		// 教练管理: key 查姓名或电话
		s.route("/phone/findjiaolianlist?all", c -> {
			c.user();
			JSONArray rows = new JSONArray(), all = s.table("jiaolian");
			for (int i = 0; i < all.length(); i++) {
				JSONObject j = all.getJSONObject(i);
				if (j.getString("name").contains(c.param("key")) || j.getString("tel").contains(c.param("key"))) {
					rows.put(j);
				}
			}
			return c.page(rows);
		});

		// 教练分布: 有位置(mapweidu, mapjindu)的教练，不分页
		s.route("/phone/findjiaolianlist?map", c -> {
			c.user();
			JSONArray rows = new JSONArray(), all = s.table("jiaolian");
			for (int i = 0; i < all.length(); i++) {
				if (all.getJSONObject(i).has("mapweidu")) {
					rows.put(all.get(i));
				}
			}
			return new JSONObject().put("content", rows);
		});

		// 分配学员: weifenpei 教练所教科目尚无教练的学员, yifenpei 该教练(科目二或三)的学员
		SchoolServer.Handler list = c -> {
			c.user();
			JSONObject j = coach(s, c);
			JSONArray all = s.table("xueyuan"), rows = new JSONArray();
			for (int i = 0; i < all.length(); i++) {
				JSONObject r = all.getJSONObject(i), x = r.optJSONObject("xueyuan");
				if (x != null && ("weifenpei".equals(c.param("dataType")) ? !x.has("kemu" + j.getString("kemu") + "JiaolianId")
						: x.optInt("kemu2JiaolianId") == j.getInt("id") || x.optInt("kemu3JiaolianId") == j.getInt("id"))) {
					rows.put(r);
				}
			}
			return c.page(rows);
		};
		s.route("/zixun/zixun/all?weifenpei", list);
		s.route("/zixun/zixun/all?yifenpei", list);

		// opt fenpei: 学员 ids 得到教练 jiaolianid 作其所教科目的教练; yichu: 去掉学员的这个教练
		s.route("/jiaolian/opt", c -> {
			c.user();
			JSONObject j = coach(s, c);
			boolean fenpei = "fenpei".equals(c.need("opt"));
			String mine = "kemu" + j.getString("kemu") + "JiaolianId";
			for (String id : c.need("ids").split(",")) {
				JSONObject r = s.find("xueyuan", "id", id), x = r == null ? null : r.optJSONObject("xueyuan");
				if (x == null || fenpei && x.has(mine)) {
					throw new SchoolServer.Fail(x == null ? "学员不存在" : "该学员已有教练");
				}
				if (fenpei) {
					x.put(mine, j.get("id"));
				}
				for (int k = 2; !fenpei && k <= 3; k++) {
					if (x.optInt("kemu" + k + "JiaolianId") == j.getInt("id")) {
						x.remove("kemu" + k + "JiaolianId");
					}
				}
			}
			return null;
		});
	}

	/** The coach whose record id is the param jiaolianid. */
	static JSONObject coach(SchoolServer s, Call c) throws Exception {
		JSONObject j = s.find("jiaolian", "id", c.need("jiaolianid"));
		if (j == null) {
			throw new SchoolServer.Fail("教练不存在");
		}
		return j;
	}
}
