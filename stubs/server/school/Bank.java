package school;

import org.json.JSONArray;
import org.json.JSONObject;

/** The school server stand-in's endpoints of "my bank": the account, its records (newest first) and top-up. */
class Bank {

	static void register(final SchoolServer s) {
		s.route("/phone/getuserbank", c -> account(s, c));

		s.route("/phone/getmybanklog", c -> {
			String id = account(s, c).getString("userid");
			JSONArray all = s.table("banklog"), rows = new JSONArray();
			for (int i = all.length() - 1; i >= 0; i--) {
				if (id.equals(all.getJSONObject(i).getString("userid"))) {
					rows.put(all.get(i));
				}
			}
			return c.page(rows);
		});

		s.route("/phone/chongzhi", c -> {
			JSONObject a = account(s, c);
			double before = a.getDouble("money"), jine = Double.parseDouble(c.need("chongzhi"));
			if (!(jine > 0)) {
				throw new SchoolServer.Fail("充值金额有误");
			}
			a.put("money", before + jine);
			s.table("banklog").put(new JSONObject().put("userid", a.get("userid")).put("jine", jine).put("moneyBefore", before)
					.put("moneyAfter", before + jine).put("code", "chongzhi")
					.put("status", new JSONObject().put("lastUpdateDate", System.currentTimeMillis())));
			return a;
		});
	}

	/** The account of the logged-in user, who must be the userid sent; opened empty on first use. */
	static JSONObject account(SchoolServer s, Call c) throws Exception {
		JSONObject u = c.user();
		if (!c.need("userid").equals(u.optString("id"))) {
			throw new SchoolServer.Fail("无权查看该账户");
		}
		JSONObject a = s.find("bank", "userid", u.get("id"));
		if (a == null) {
			a = new JSONObject().put("userid", u.get("id")).put("money", 0).put("jlMoney", 0).put("tixianDt", "null")
					.put("tixianMoney", "null").put("tixianStatu", 0);
			s.table("bank").put(a);
		}
		return a;
	}
}
