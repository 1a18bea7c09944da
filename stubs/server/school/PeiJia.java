package school;

import org.json.JSONArray;
import org.json.JSONObject;

/** The school server stand-in's endpoints of accompanied practice (陪驾): coaches who take it, orders, settling, reviews. */
class PeiJia {

	static void register(final SchoolServer s) {
		// 接陪驾的教练，key 查姓名
		s.route("/phone/findjiaolianlist?geipeilian", c -> {
			c.user();
			JSONArray rows = new JSONArray(), all = s.table("jiaolian");
			for (int i = 0; i < all.length(); i++) {
				JSONObject j = all.getJSONObject(i);
				if (j.optInt("peilian") == 1 && j.getString("name").contains(c.param("key"))) {
					rows.put(j);
				}
			}
			return c.page(rows);
		});

		// 无 id: 下单（待付款）; 有 id: 改自己订单的 orderStatus / payState（9 = 已结算）/ remark（评价）
		s.route("/phone/savepeijiaorder", c -> {
			JSONObject u = c.user(), o;
			if (c.param("id").isEmpty()) {
				JSONObject j = s.find("jiaolian", "id", c.need("jiaolianId"));
				if (j == null || j.optInt("peilian") != 1 || !c.param("userid").equals(u.optString("id"))) {
					throw new SchoolServer.Fail("该教练不接陪驾");
				}
				long now = System.currentTimeMillis();
				o = new JSONObject().put("id", s.nextId()).put("userid", u.get("id")).put("jiaolianId", j.get("id"))
						.put("kemu", c.param("kemu")).put("chexing", c.param("chexing")).put("price", c.need("strprice"))
						.put("totalPrice", c.need("strprice")).put("orderDate", now).put("startDate", now)
						.put("endDate", "null").put("orderStatus", 2).put("payState", 0);
				s.table("peijiaorder").put(o);
			} else {
				o = s.find("peijiaorder", "id", c.param("id"));
				if (o == null || !o.optString("userid").equals(u.optString("id"))) {
					throw new SchoolServer.Fail("订单不存在");
				}
				for (String f : new String[] {"orderStatus", "payState", "remark"}) {
					if (!c.param(f).isEmpty()) {
						o.put(f, c.param(f));
					}
				}
			}
			return o.put("jiaolian", s.find("jiaolian", "id", o.get("jiaolianId")));
		});

		// 学员自己的订单，新的在前
		s.route("/phone/getmypeijiaorder?xueyuan", c -> {
			if (!c.need("key").equals(c.user().optString("id"))) {
				throw new SchoolServer.Fail("无权查看");
			}
			JSONArray rows = new JSONArray(), all = s.table("peijiaorder");
			for (int i = all.length() - 1; i >= 0; i--) {
				JSONObject o = all.getJSONObject(i);
				if (o.optString("userid").equals(c.param("key"))) {
					rows.put(o.put("jiaolian", s.find("jiaolian", "id", o.get("jiaolianId"))));
				}
			}
			return c.page(rows);
		});
	}
}
