/*
 * A stand-in for the trainer service that 教练助手 calls, which can't be had here.
 * JDK only: it keeps one coach, the coach's slots and their bookings in memory, made
 * from the clock at start, and answers the app's form posts with the JSON it reads.
 *
 * Alone:  java stubs/TrainerService.java 8089   (0: any free port)
 * The app keeps its addresses and reaches it through the JVM's proxy setting
 * (http.proxyHost=127.0.0.1, http.proxyPort=<port>); requests are routed by path.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class TrainerService {
	public static final String UID = "zhangsan", PASSWORD = "123456";

	static class Booking {
		String id, name, phone, sfwy = "0";
	}

	static class Slot {
		String date, time, kclx;
		int places;
		List<Booking> bookings = new ArrayList<>();

		boolean over() {
			return LocalDateTime.parse(date + "T" + time.split("~")[1]).isBefore(LocalDateTime.now());
		}
	}

	static class Coach {
		String uid, password, name, nickname, jxm, phone;
		List<Slot> slots = new ArrayList<>();
	}

	private final Map<String, Coach> coaches = new HashMap<>();
	private final Map<String, Coach> sessions = new HashMap<>();
	private int lastId;
	private final HttpServer server;

	public TrainerService(int port) throws IOException {
		Coach coach = new Coach();
		coach.uid = UID;
		coach.password = PASSWORD;
		coach.name = "张伟";
		coach.nickname = "张教练";
		coach.jxm = "平安驾校";
		coach.phone = "13800000001";
		coaches.put(coach.uid, coach);
		addSlot(coach, -1, "08:00~10:00", "科目二", 4, "李明", "王芳");
		addSlot(coach, -1, "14:00~16:00", "科目三", 3, "刘洋");
		addSlot(coach, 0, "08:00~10:00", "科目二", 4, "陈静", "赵磊");
		addSlot(coach, 0, "14:00~16:00", "科目三", 3);
		addSlot(coach, 1, "08:00~10:00", "科目二", 4, "孙悦");
		addSlot(coach, 1, "14:00~16:00", "科目三", 2, "周杰", "吴敏");
		addSlot(coach, 2, "10:00~12:00", "科目二", 4, "郑华");
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/apps/trainer/", this::handle);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void addSlot(Coach coach, int days, String time, String kclx, int places, String... names) {
		Slot slot = new Slot();
		slot.date = LocalDate.now().plusDays(days).toString();
		slot.time = time;
		slot.kclx = kclx;
		slot.places = places;
		coach.slots.add(slot);
		for (String name : names) {
			book(slot, name, "139" + String.format("%08d", lastId + 1));
		}
	}

	private Booking book(Slot slot, String name, String phone) {
		Booking booking = new Booking();
		booking.id = String.valueOf(++lastId);
		booking.name = name;
		booking.phone = phone;
		slot.bookings.add(booking);
		return booking;
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> form = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		String action = path.substring(path.lastIndexOf('/') + 1);
		String sid = cookie(ex, "sid");
		Coach coach = sessions.get(sid);
		String answer;
		if (action.equals("login")) {
			answer = login(ex, form);
		} else if (action.equals("logout")) {
			sessions.remove(sid);
			answer = reply(0, "退出成功", null);
		} else if (action.equals("repwd")) {
			answer = changePassword(form);
		} else if (!List.of("yyxx", "yylb", "xzyyxy", "sfwy").contains(action)) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		} else if (coach == null) {
			answer = reply(-1, "登录已失效，请重新登录", null);
		} else if (action.equals("yyxx")) {
			List<String> rows = new ArrayList<>();
			for (Slot s : coach.slots) {
				rows.add("{\"yyrq\":" + q(s.date) + ",\"yysj\":" + q(s.time) + ",\"kyrs\":" + s.places + ",\"yyrs\":" + s.bookings.size() + "}");
			}
			answer = reply(0, "查询成功", "[" + String.join(",", rows) + "]");
		} else if (action.equals("yylb")) {
			Slot slot = slot(coach, form.get("date"), form.get("time"));
			List<String> rows = new ArrayList<>();
			for (Booking b : slot == null ? new ArrayList<Booking>() : slot.bookings) {
				rows.add("{\"id\":" + q(b.id) + ",\"name\":" + q(b.name) + ",\"phone\":" + q(b.phone) + ",\"kclx\":" + q(slot.kclx)
						+ ",\"sfwy\":" + q(b.sfwy) + ",\"yyrq\":" + q(slot.date) + ",\"yysj\":" + q(slot.time) + "}");
			}
			answer = reply(0, "查询成功", "[" + String.join(",", rows) + "]");
		} else if (action.equals("xzyyxy")) {
			answer = addBooking(coach, form);
		} else {
			answer = markNoShow(coach, form.get("yyid"));
		}
		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private String login(HttpExchange ex, Map<String, String> form) {
		Coach coach = coaches.get(form.get("uid"));
		if (coach == null) {
			return reply(1, "用户不存在", null);
		}
		if (!coach.password.equals(form.get("pwd"))) {
			return reply(1, "密码错误", null);
		}
		String sid = UUID.randomUUID().toString();
		sessions.put(sid, coach);
		ex.getResponseHeaders().add("Set-Cookie", "sid=" + sid + "; Path=/");
		return reply(0, "登录成功", "{\"name\":" + q(coach.name) + ",\"nickname\":" + q(coach.nickname) + ",\"jxm\":" + q(coach.jxm)
				+ ",\"phone\":" + q(coach.phone) + "}");
	}

	private String changePassword(Map<String, String> form) {
		Coach coach = coaches.get(form.get("uid"));
		if (coach == null) {
			return reply(1, "用户不存在", null);
		}
		if (!coach.password.equals(form.get("oldpwd"))) {
			return reply(1, "旧密码错误", null);
		}
		coach.password = form.get("newpwd");
		return reply(0, "修改密码成功", null);
	}

	private String addBooking(Coach coach, Map<String, String> form) {
		Slot slot = slot(coach, form.get("yyrq"), form.get("yysj"));
		if (slot == null) {
			return reply(1, "没有该预约时段", null);
		}
		if (slot.over()) {
			return reply(1, "该预约时段已结束", null);
		}
		if (slot.bookings.size() >= slot.places) {
			return reply(1, "该预约时段已约满", null);
		}
		book(slot, form.get("name"), form.get("phone"));
		return reply(0, "新增预约成功", null);
	}

	private String markNoShow(Coach coach, String id) {
		for (Slot slot : coach.slots) {
			for (Booking b : slot.bookings) {
				if (b.id.equals(id)) {
					if ("-1".equals(b.sfwy)) {
						return reply(1, "该学员已提交过违约", null);
					}
					b.sfwy = "-1";
					return reply(0, "提交违约成功", null);
				}
			}
		}
		return reply(1, "没有该预约", null);
	}

	private static Slot slot(Coach coach, String date, String time) {
		for (Slot s : coach.slots) {
			if (s.date.equals(date) && s.time.equals(time)) {
				return s;
			}
		}
		return null;
	}

	private static String reply(int status, String msg, String data) {
		return "{\"code\":200,\"status\":" + status + ",\"msg\":" + q(msg) + (data != null ? ",\"data\":" + data : "") + "}";
	}

	private static String q(String s) {
		StringBuilder sb = new StringBuilder("\"");
		for (char c : String.valueOf(s).toCharArray()) {
			if (c == '"' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c < 0x20) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.append('"').toString();
	}

	private static Map<String, String> form(String body) {
		Map<String, String> form = new HashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	private static String cookie(HttpExchange ex, String name) {
		for (String header : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
			for (String part : header.split(";")) {
				String[] kv = part.trim().split("=", 2);
				if (kv.length == 2 && kv[0].equals(name)) {
					return kv[1];
				}
			}
		}
		return null;
	}

	public static void main(String[] args) throws IOException {
		TrainerService service = new TrainerService(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
		System.out.println("trainer service stand-in on 127.0.0.1:" + service.port() + ", coach " + UID + " / " + PASSWORD);
	}
}
