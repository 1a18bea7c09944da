package school;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/** The school server stand-in's lists of the practice-record, file and fee screens. */
class Records {

	static void register(final SchoolServer s) {
		// 练车录入: the students whose current subject (二 or 三) is taught by the coach whose user is jiaolianid
		s.route("/zixun/zixun/all?liancheluru", c -> {
			c.user();
			JSONObject coach = s.find("jiaolian", "userId", c.param("jiaolianid"));
			JSONArray all = s.table("xueyuan"), rows = new JSONArray();
			for (int i = 0; coach != null && i < all.length(); i++) {
				JSONObject r = all.getJSONObject(i), x = r.optJSONObject("xueyuan");
				int cur = x == null ? 0 : x.optInt("kemu1") != 9 ? 1 : x.optInt("kemu2") != 9 ? 2 : x.optInt("kemu3") != 9 ? 3 : 0;
				if (cur > 1 && coach.getInt("id") == x.optInt("kemu" + cur + "JiaolianId") && has(r, c.param("key"))) {
					rows.put(r);
				}
			}
			return c.page(rows);
		});

		// 练车记录: 学员 nxueyuanid 的一条（项目、日期、用时）；日期按表单的 2024-3-5 收，按 yyyy-MM-dd HH:mm:ss 存
		s.route("/lianche/save", c -> {
			c.user();
			if (s.find("xueyuan", "id", c.need("nxueyuanid")) == null) {
				throw new SchoolServer.Fail("学员不存在");
			}
			Date d = new SimpleDateFormat("yyyy-MM-dd").parse(c.need("studyDt"));
			JSONObject r = new JSONObject().put("id", s.nextId()).put("nxueyuanid", c.need("nxueyuanid")).put("xiangmu", c.need("xiangmu"))
					.put("studyDt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d)).put("usedTime", c.need("usedTime"));
			s.table("lianche").put(r);
			return r;
		});

		// 学员 nxueyuanid 的全部练车记录
		s.route("/lianche/all", c -> {
			c.user();
			JSONArray all = s.table("lianche"), rows = new JSONArray();
			for (int i = 0; i < all.length(); i++) {
				if (all.getJSONObject(i).getString("nxueyuanid").equals(c.need("nxueyuanid"))) {
					rows.put(all.get(i));
				}
			}
			return new JSONObject().put("content", rows);
		});

		// 挂靠学员: step yiwei/erwei (档案: 驾校/车管所受理) or jiaofei (缴费); stepStatus filters that step's state, yiweiStatus the 驾校 one
		s.route("/zixun/zixun/all", c -> {
			c.user();
			String step = c.param("step"), field = "yiwei".equals(step) ? "status1wei" : "erwei".equals(step) ? "status2wei" : "statusFeiyong";
			if (!"guakao".equalsIgnoreCase(c.param("type")) || !step.matches("yiwei|erwei|jiaofei")) {
				throw new SchoolServer.Fail("未知列表");
			}
			JSONArray all = s.table("xueyuan"), rows = new JSONArray();
			for (int i = 0; i < all.length(); i++) {
				JSONObject r = all.getJSONObject(i), x = r.optJSONObject("xueyuan");
				if (r.optBoolean("guakao") && has(r, c.param("key")) && c.param("stepStatus").matches("|" + x.optInt(field))
						&& c.param("yiweiStatus").matches("|" + x.optInt("status1wei"))) {
					rows.put(r);
				}
			}
			return c.page(rows);
		});
	}

	/** Whether the student's name or phone contains key. */
	static boolean has(JSONObject r, String key) {
		return r.optString("name").contains(key) || r.optString("tel").contains(key);
	}
}
