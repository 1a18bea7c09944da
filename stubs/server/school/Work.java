package school;

import org.json.JSONArray;
import org.json.JSONObject;

/** The school server stand-in's on-duty endpoint: the device of a user on duty reports where it is. */
class Work {

	static void register(final SchoolServer s) {
		// 上班位置: kept on the user as a track, newest last
		s.route("/work/area", c -> {
			JSONObject u = c.user();
			if (!u.has("area")) {
				u.put("area", new JSONArray());
			}
			u.getJSONArray("area").put(new JSONObject().put("lat", c.need("lat")).put("lng", c.need("lng")));
			return null;
		});
	}
}
