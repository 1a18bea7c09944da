package school;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/** The school server stand-in's endpoints of "my coach": coach list and choice, the coach's plan, bookings. */
class Training {

	static void register(final SchoolServer s) {
		// 按科目列出教练，key 查姓名或电话
		s.route("/training/getjiaolian", c -> {
			c.user();
			JSONArray rows = new JSONArray(), all = s.table("jiaolian");
			for (int i = 0; i < all.length(); i++) {
				JSONObject j = all.getJSONObject(i);
				if (j.getString("kemu").contains(c.need("kemu"))
						&& (j.getString("name") + j.getString("tel")).contains(c.param("key"))) {
					rows.put(j);
				}
			}
			return c.page(rows);
		});

		s.route("/training/setjiaolian", c -> {
			c.user();
			JSONObject j = s.find("jiaolian", "id", c.need("jiaolianid"));
			JSONObject x = s.find("xueyuan", "id", c.need("nxueyuanid"));
			if (j == null || x == null || !j.getString("kemu").contains(c.need("kemu"))) {
				throw new SchoolServer.Fail("该教练不带此科目");
			}
			x.getJSONObject("xueyuan").put("kemu" + c.param("kemu") + "Jiaolian", j);
			return x;
		});

		s.route("/training/getuserinfo", c -> {
			c.user();
			JSONObject j = s.find("jiaolian", "userId", c.need("userid"));
			if (j == null) {
				throw new SchoolServer.Fail("用户不存在");
			}
			return new JSONObject().put("facepath", j.getString("facepath"));
		});

		// 教练的训练计划: day 是距今天的天数
		s.route("/training/getplan", c -> {
			c.user();
			JSONArray rows = new JSONArray(), all = s.table("plan");
			for (int i = 0; i < all.length(); i++) {
				JSONObject p = all.getJSONObject(i);
				if (p.getString("jiaolianId").equals(c.need("jiaolianid"))) {
					Date d = new Date(System.currentTimeMillis() + p.getLong("day") * 86400000L);
					rows.put(new JSONObject(p.toString()).put("trainingDate", new SimpleDateFormat("yyyy-MM-dd").format(d)));
				}
			}
			return c.page(rows);
		});

		s.route("/training/getorderxy", c -> {
			c.user();
			JSONArray rows = new JSONArray(), all = s.table("orders");
			for (int i = 0; i < all.length(); i++) {
				if (all.getJSONObject(i).getString("nid").equals(c.need("nxueyuanid"))) {
					rows.put(all.get(i));
				}
			}
			return c.page(rows);
		});

		s.route("/training/saveordersingle", c -> {
			c.user();
			String nid = c.need("nid"), plan = c.need("planId");
			if (s.find("plan", "id", plan) == null) {
				throw new SchoolServer.Fail("该时段不存在");
			}
			JSONArray all = s.table("orders");
			for (int i = 0; i < all.length(); i++) {
				JSONObject o = all.getJSONObject(i);
				if (o.getString("nid").equals(nid) && o.getString("planId").equals(plan)) {
					throw new SchoolServer.Fail("已预约该时段");
				}
			}
			JSONObject o = new JSONObject().put("id", s.nextId()).put("nid", nid).put("planId", plan);
			all.put(o);
			return o;
		});

		s.route("/training/delordersingle", c -> {
			c.user();
			JSONArray all = s.table("orders");
			for (int i = 0; i < all.length(); i++) {
				if (all.getJSONObject(i).getString("id").equals(c.need("id"))) {
					all.remove(i);
					return null;
				}
			}
			throw new SchoolServer.Fail("预约不存在");
		});
	}
}
