package school;

import org.json.JSONArray;

/** The school server stand-in's notice endpoints: the school's notices and the messages pushed to the user, paged. */
class Notice {

	static void register(final SchoolServer s) {
		s.route("/notice/all", c -> {
			c.user();
			return c.page(s.table("notices"));
		});

		s.route("/msg/push/my", c -> {
			String id = String.valueOf(c.user().get("id"));
			JSONArray all = s.table("pushmsg"), mine = new JSONArray();
			for (int i = 0; i < all.length(); i++) {
				if (id.equals(all.getJSONObject(i).optString("userId"))) {
					mine.put(all.get(i));
				}
			}
			return c.page(mine);
		});
	}
}
