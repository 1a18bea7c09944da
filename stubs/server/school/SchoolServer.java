package school;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the driving school's server: listens on 127.0.0.1 only, keeps its records in memory
 * (loaded from school.json beside it) and answers the app's POSTs in the server's envelope
 * {"result":true,"data":{...}} or {"result":false,"message":"...","errorCode":"..."}.
 * An SMS it would send is printed on its console instead.
 */
public class SchoolServer {

	/** One endpoint: returns the "data" object (or, for a raw endpoint, the whole reply). */
	public interface Handler {
		Object handle(Call c) throws Exception;
	}

	/** A refusal, sent as result false with its message and error code. */
	public static class Fail extends Exception {
		final String code;

		public Fail(String message, String code) {
			super(message);
			this.code = code;
		}

		public Fail(String message) {
			this(message, "-1");
		}
	}

	/** The records, as loaded from school.json and changed since. */
	public final JSONObject db;
	/** Codes texted to each phone. */
	public final Map<String, String> sms = new HashMap<String, String>();
	final Map<String, Handler> routes = new HashMap<String, Handler>();
	final Map<String, Handler> raw = new HashMap<String, Handler>();
	private HttpServer http;
	long seq = 1000;

	public SchoolServer() throws IOException, JSONException {
		InputStream in = SchoolServer.class.getResourceAsStream("school.json");
		db = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		in.close();
		Start.register(this);
		Work.register(this);
		Records.register(this);
		Notice.register(this);
		Staff.register(this);
		PeiJia.register(this);
		Pages.register(this);
		Exam.register(this);
		Bank.register(this);
		Training.register(this);
		Coach.register(this);
	}

	public void route(String path, Handler h) {
		routes.put(path, h);
	}

	/** An endpoint whose reply is sent as it is, without the envelope. */
	public void rawRoute(String path, Handler h) {
		raw.put(path, h);
	}

	public static SchoolServer start(int port) throws Exception {
		SchoolServer s = new SchoolServer();
		s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		s.http.createContext("/", s::serve);
		s.http.start();
		return s;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String url() {
		return "http://127.0.0.1:" + port();
	}

	public void stop() {
		http.stop(0);
	}

	public synchronized long nextId() {
		return ++seq;
	}

	/** The records of one kind: db[name], an array. */
	public JSONArray table(String name) {
		return db.optJSONArray(name);
	}

	/** The row of table whose field equals value (compared as text), or null. */
	public JSONObject find(String table, String field, Object value) {
		JSONArray t = table(table);
		for (int i = 0; t != null && i < t.length(); i++) {
			JSONObject r = t.optJSONObject(i);
			if (String.valueOf(value).equals(r.opt(field) == null ? null : String.valueOf(r.opt(field)))) {
				return r;
			}
		}
		return null;
	}

	private void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> p = new HashMap<String, String>();
		form(ex.getRequestURI().getRawQuery(), p);
		form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
		Object reply;
		synchronized (this) {
			reply = answer(path, new Call(this, path, p));
		}
		byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", (reply instanceof String ? "text/html" : "application/json") + ";charset=UTF-8");
		ex.sendResponseHeaders(200, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	Object answer(String path, Call c) {
		JSONObject r = new JSONObject();
		try {
			for (Map.Entry<String, Handler> e : raw.entrySet()) {
				if (path.startsWith(e.getKey())) {
					return e.getValue().handle(c);
				}
			}
			// a path that several lists share is told apart by its dataType: route("/path?dataType", h)
			Handler h = routes.getOrDefault(path + "?" + c.param("dataType"), routes.get(path));
			if (h == null) {
				throw new Fail("未知接口 " + path, "-404");
			}
			Object data = h.handle(c);
			r.put("result", true);
			r.put("data", data == null ? new JSONObject() : data);
		} catch (Fail f) {
			try {
				r.put("result", false);
				r.put("message", f.getMessage());
				r.put("errorCode", f.code);
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				r.put("result", false);
				r.put("message", String.valueOf(e));
				r.put("errorCode", "-500");
			} catch (JSONException e2) {
				throw new IllegalStateException(e2);
			}
		}
		return r;
	}

	private static void form(String body, Map<String, String> p) {
		if (body == null || body.isEmpty()) {
			return;
		}
		for (String pair : body.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i);
			String v = i < 0 ? "" : pair.substring(i + 1);
			p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	/** Starts the stand-in: java school.SchoolServer [port] (default 8090). */
	public static void main(String[] args) throws Exception {
		SchoolServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
		System.out.println("school server stand-in on " + s.url());
	}
}
