package school;

import java.util.UUID;

import org.json.JSONObject;

/** The school server stand-in's endpoints of the start path: version check, SMS login, password, push binding. */
class Start {

	static void register(final SchoolServer s) {
		// 版本检查: the whole reply is the app's latest release
		s.rawRoute("/apps/latest/", c -> s.db.getJSONObject("apps").getJSONObject(c.path.substring("/apps/latest/".length())));

		s.route("/phone/sendSmsPwd_xueyuan", c -> {
			String phone = c.need("phone");
			if (s.find("users", "phone", phone) == null) {
				throw new SchoolServer.Fail("该手机号未登记");
			}
			String code = String.format("%06d", (int) (Math.random() * 1000000));
			s.sms.put(phone, code);
			System.out.println("SMS to " + phone + ": 验证码 " + code);
			return null;
		});

		s.route("/login_xueyuan", c -> {
			String phone = c.need("uname");
			JSONObject u = s.find("users", "phone", phone);
			if (u == null || !c.param("pwd").equals(s.sms.get(phone))) {
				throw new SchoolServer.Fail("手机号或验证码错误");
			}
			s.sms.remove(phone);
			u.put("token", UUID.randomUUID().toString());
			return u;
		});

		s.route("/phone/getxueyuaninfo", c -> {
			c.user();
			JSONObject x = s.find("xueyuan", "id", c.need("nxueyuanid"));
			if (x == null) {
				throw new SchoolServer.Fail("学员不存在");
			}
			return x;
		});

		s.route("/phone/SaveUserManage", c -> {
			JSONObject u = c.user();
			if (!"changepwd".equals(c.param("step")) || !c.param("id").equals(u.optString("id"))) {
				throw new SchoolServer.Fail("无权修改");
			}
			if (!u.isNull("pwd") && !u.getString("pwd").equals(c.param("pwd"))) {
				throw new SchoolServer.Fail("原密码错误");
			}
			u.put("pwd", c.need("smsPwd"));
			return null;
		});

		s.route("/phone/bind", c -> {
			c.user().put("deviceId", c.need("deviceId"));
			return null;
		});
	}
}
