package school;

import org.json.JSONArray;
import org.json.JSONObject;

/** The school server stand-in's exam endpoints: the coach's booking, results-entry and query lists, pass or fail per subject, booking a subject. */
class Exam {

	static void register(final SchoolServer s) {
		// 学员的当前科目: the first of kemu1..3 not passed (9); its state: 3 等待预约, 4 已预约, 5/6 已约考, 1 不合格
		SchoolServer.Handler list = c -> {
			c.user();
			JSONObject coach = s.find("jiaolian", "userId", c.param("jiaolianid"));
			String kemu = c.param("kemu"), status = c.param("kemuStatus"), type = c.param("dataType");
			JSONArray all = s.table("xueyuan"), rows = new JSONArray();
			for (int i = 0; i < all.length(); i++) {
				JSONObject r = all.getJSONObject(i), x = r.optJSONObject("xueyuan");
				if (x == null || coach == null || !(coach.getInt("id") == x.optInt("kemu2JiaolianId") || coach.getInt("id") == x.optInt("kemu3JiaolianId"))
						|| !(r.getString("name").contains(c.param("key")) || r.getString("tel").contains(c.param("key")))) {
					continue;
				}
				int cur = x.getInt("kemu1") != 9 ? 1 : x.getInt("kemu2") != 9 ? 2 : 3, st = x.getInt("kemu" + cur);
				if ("yuyuelist".equals(type) ? cur > 1 && (st == 3 || st == 4 || st == 6)
						: "dailuru".equals(type) ? st == 5 || st == 6
						: (kemu.matches("0?") || kemu.equals("" + cur)) && (status.matches("0?") || status.equals("" + st))) {
					rows.put(r);
				}
			}
			return c.page(rows);
		};
		for (String type : new String[] {"yuyuelist", "dailuru", "kaoshiquery"}) {
			s.route("/zixun/zixun/all?" + type, list);
		}

		// 成绩录入: opt pass or fail for the students ids
		for (int k = 1; k <= 3; k++) {
			final String kemu = "kemu" + k;
			s.route("/" + kemu + "/opt", c -> {
				c.user();
				for (String id : c.need("ids").split(",")) {
					JSONObject r = s.find("xueyuan", "id", id);
					if (r == null) {
						throw new SchoolServer.Fail("学员不存在");
					}
					r.getJSONObject("xueyuan").put(kemu, "pass".equals(c.need("opt")) ? 9 : 1);
				}
				return null;
			});
		}

		// 考试预约: the student (ids) booked for kemu2 or kemu3, at any time (dates empty) or on the dates given
		for (int k = 2; k <= 3; k++) {
			final String kemu = "kemu" + k;
			s.route("/" + kemu + "/yuyue", c -> {
				c.user();
				JSONObject r = s.find("xueyuan", "id", c.need("ids"));
				if (r == null) {
					throw new SchoolServer.Fail("学员不存在");
				}
				r.getJSONObject("xueyuan").put(kemu, 4).put(kemu + "Dates", c.param("dates"));
				return null;
			});
		}
	}
}
