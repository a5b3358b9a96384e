// Stand-in for the company's API server (/api/<Method>, the update file, the file store): JDK HttpServer + Gson, data from data.json, files from files/.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ApiServer {

	private static final String JSON = "application/json; charset=UTF-8";
	private static final String TEXT = "text/plain; charset=UTF-8";

	private final HttpServer http;
	private final File files;
	private final JsonObject data;
	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	/** 订单（AddOrder 的参数，billno → 参数） */
	private final Map<String, Map<String, String>> orders = new LinkedHashMap<>();
	/** 订单车辆（AddOrderCar 的参数，billno → 车辆） */
	private final Map<String, List<Map<String, String>>> cars = new HashMap<>();
	private int billCounter = 0;

	private ApiServer(File dir) throws IOException {
		files = new File(dir, "files");
		try (Reader r = new InputStreamReader(new FileInputStream(new File(dir, "data.json")), StandardCharsets.UTF_8)) {
			data = JsonParser.parseReader(r).getAsJsonObject();
		}
		// 种子订单：每条一辆车，d = 用车日期距今天数
		for (JsonElement e : data.getAsJsonArray("orders")) {
			Map<String, String> m = new HashMap<>();
			for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
				m.put(en.getKey(), en.getValue().getAsString());
			}
			m.put("carunitsdate", LocalDate.now().plusDays(Integer.parseInt(m.remove("d"))).toString());
			orders.put(m.get("billno"), m);
			cars.computeIfAbsent(m.get("billno"), k -> new ArrayList<>()).add(m);
		}
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public static ApiServer start(File dir) throws IOException {
		return new ApiServer(dir);
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws IOException {
		ApiServer s = start(new File(args.length > 0 ? args[0] : "stubs/server"));
		System.out.println("API server on 127.0.0.1:" + s.getPort());
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			// 代理形式的请求行带完整 URL，getPath 对两种形式都只取路径，任何主机同样处理
			String path = ex.getRequestURI().getPath();
			Map<String, String> p = new HashMap<>();
			parse(ex.getRequestURI().getRawQuery(), p);
			parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
			if (path.startsWith("/api/")) {
				api(ex, path.substring(5), p);
			} else if (path.equals("/app/update_verson.txt")) {
				send(ex, 200, gson.toJson(data.get("version")), JSON);
			} else {
				file(ex, path);
			}
		} catch (RuntimeException e) {
			send(ex, 400, "bad request: " + e.getMessage(), TEXT);
		} finally {
			ex.close();
		}
	}

	private static void parse(String s, Map<String, String> p) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			String k = i < 0 ? kv : kv.substring(0, i);
			String v = i < 0 ? "" : kv.substring(i + 1);
			p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	private synchronized void api(HttpExchange ex, String method, Map<String, String> p) throws IOException {
		String type = p.getOrDefault("type", "");
		switch (method) {
		case "Login":
			for (JsonElement e : data.getAsJsonArray("users")) {
				JsonObject u = e.getAsJsonObject().deepCopy();
				if (u.get("user_name").getAsString().equals(p.get("user_name"))
						&& u.remove("password").getAsString().equals(p.get("user_pass"))) {
					u.addProperty("user_compname", companyName(u.get("user_compno").getAsString()));
					u.addProperty("user_istrue", u.has("user_istrue") && u.get("user_istrue").getAsBoolean());
					send(ex, 200, gson.toJson(u), JSON);
					return;
				}
			}
			send(ex, 401, "wrong user name or password", TEXT);
			return;
		case "GetCompanyList": {
			List<Map<String, String>> l = new ArrayList<>();
			for (JsonElement e : data.getAsJsonArray("companies")) {
				JsonObject c = e.getAsJsonObject();
				if (c.get("type").getAsString().equals(type)) {
					l.add(item(c.get("value").getAsString(), c.get("text").getAsString()));
				}
			}
			json(ex, l);
			return;
		}
		case "GetTextTextList": {
			List<Map<String, String>> l = new ArrayList<>();
			JsonObject places = data.getAsJsonObject("places").getAsJsonObject(type);
			if (places != null) {
				for (String name : places.keySet()) {
					l.add(item(name, name));
				}
			}
			json(ex, l);
			return;
		}
		case "GetCodeTextList":
		case "GetValueTextList": {
			List<Map<String, String>> l = new ArrayList<>();
			if (type.equals("year")) {
				// 今年及之前四年
				for (int y = LocalDate.now().getYear(), i = 0; i < 5; i++) {
					l.add(item(String.valueOf(y - i), String.valueOf(y - i)));
				}
			} else if (data.getAsJsonObject("lists").has(type)) {
				for (JsonElement e : data.getAsJsonObject("lists").getAsJsonArray(type)) {
					l.add(item(e.getAsJsonArray().get(0).getAsString(), e.getAsJsonArray().get(1).getAsString()));
				}
			}
			json(ex, l);
			return;
		}
		case "GetCars": {
			List<Map<String, String>> l = new ArrayList<>();
			for (JsonElement e : data.getAsJsonArray("drivers")) {
				String carno = e.getAsJsonObject().get("carno").getAsString();
				l.add(item(carno, carno));
			}
			json(ex, l);
			return;
		}
		case "GetCarSeat": {
			List<Map<String, String>> l = new ArrayList<>();
			for (JsonElement e : data.getAsJsonArray("carmodels")) {
				JsonObject c = e.getAsJsonObject();
				l.add(item(c.get("seat").getAsString(), c.get("carmodel").getAsString()));
			}
			json(ex, l);
			return;
		}
		case "GetNewBillNo": {
			String day = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
			String no;
			do {
				no = day + String.format("%04d", ++billCounter);
			} while (orders.containsKey(no) || cars.containsKey(no));
			send(ex, 200, no, TEXT);
			return;
		}
		case "GetLycybcPrice":
		case "GetJcbcPrice":
		case "GetCybcPrice":
			price(ex, method, p);
			return;
		case "AddOrder":
		case "AddOrderCar": {
			String billno = p.get("billno");
			if (billno == null || billno.isEmpty()) {
				send(ex, 400, "billno missing", TEXT);
				return;
			}
			Map<String, String> m = new HashMap<>(p);
			if (method.equals("AddOrder")) {
				if (m.getOrDefault("billdate", "").isEmpty()) {
					m.put("billdate", LocalDate.now().toString());
				}
				orders.put(billno, m);
			} else {
				m.putIfAbsent("rowid", "0");
				List<Map<String, String>> l = cars.computeIfAbsent(billno, k -> new ArrayList<>());
				l.removeIf(x -> x.get("rowid").equals(m.get("rowid")));
				l.add(m);
			}
			send(ex, 200, "{\"result\":\"ok\",\"billno\":" + gson.toJson(billno) + "}", JSON);
			return;
		}
		case "GetList":
			json(ex, list(p));
			return;
		case "EnterLook": {
			for (Map<String, String> c : cars.getOrDefault(p.getOrDefault("billno", ""), List.of())) {
				if (c.getOrDefault("rowid", "0").equals(p.get("rowid"))) {
					c.put("driverlook", "true");
					send(ex, 200, "{\"result\":\"ok\"}", JSON);
					return;
				}
			}
			send(ex, 404, "no such order car", TEXT);
			return;
		}
		case "GetFiles": {
			JsonArray all = data.getAsJsonArray("files");
			int page = Math.max(1, num(p.get("page"), 1));
			List<Map<String, String>> l = new ArrayList<>();
			for (int i = (page - 1) * 20; i < Math.min(all.size(), page * 20); i++) {
				JsonObject f = all.get(i).getAsJsonObject();
				Map<String, String> m = new LinkedHashMap<>();
				m.put("billNo", f.get("billNo").getAsString());
				m.put("name", f.get("name").getAsString());
				l.add(m);
			}
			json(ex, l);
			return;
		}
		case "GetFileImgs": {
			List<Map<String, String>> l = new ArrayList<>();
			for (JsonElement e : data.getAsJsonArray("files")) {
				JsonObject f = e.getAsJsonObject();
				if (f.get("billNo").getAsString().equals(p.get("billno")) && f.has("imgs")) {
					for (JsonElement img : f.getAsJsonArray("imgs")) {
						l.add(Map.of("img", img.getAsString()));
					}
				}
			}
			json(ex, l);
			return;
		}
		case "GetDriver": {
			JsonArray l = new JsonArray();
			String seat = p.getOrDefault("seat", "");
			for (JsonElement e : data.getAsJsonArray("drivers")) {
				if (seat.isEmpty() || e.getAsJsonObject().get("seat").getAsString().equals(seat)) {
					l.add(e);
				}
			}
			send(ex, 200, gson.toJson(l), JSON);
			return;
		}
		case "GetCbCarFy": {
			// 年份由 ago（距今年数）得出，ysprice = 应缴 - 已缴
			JsonArray l = new JsonArray();
			String year = p.getOrDefault("year", "");
			String name = p.getOrDefault("drivername", "");
			for (JsonElement e : data.getAsJsonArray("fees")) {
				JsonObject f = e.getAsJsonObject().deepCopy();
				int y = LocalDate.now().getYear() - f.remove("ago").getAsInt();
				if ((year.isEmpty() || year.equals(String.valueOf(y)))
						&& (name.isEmpty() || name.equals(f.get("drivername").getAsString()))) {
					f.addProperty("year", y);
					f.addProperty("ysprice", f.get("price").getAsDouble() - f.get("yprice").getAsDouble());
					l.add(f);
				}
			}
			send(ex, 200, gson.toJson(l), JSON);
			return;
		}
		case "GetLogList":
			send(ex, 200, gson.toJson(data.get("articles")), JSON);
			return;
		default:
			send(ex, 404, "no such method: " + method, TEXT);
		}
	}

	/** 价格：原价 YPrice 由车型费率算出，折后价 ZPrice = 原价 × 单位折扣 */
	private void price(HttpExchange ex, String method, Map<String, String> p) throws IOException {
		JsonObject car = null;
		for (JsonElement e : data.getAsJsonArray("carmodels")) {
			JsonObject c = e.getAsJsonObject();
			if (c.get("carmodel").getAsString().equals(p.get("carmodel"))
					&& (!p.containsKey("seat") || c.get("seat").getAsString().equals(p.get("seat")))) {
				car = c;
			}
		}
		if (car == null) {
			send(ex, 404, "no such car model", TEXT);
			return;
		}
		double perKm = car.get("perkm").getAsDouble();
		double perDay = car.get("perday").getAsDouble();
		double transfer = car.get("transfer").getAsDouble();
		int days = Math.max(1, num(p.get("days"), 1));
		int gls = num(p.get("gls"), 0);
		double y;
		double rate = 1;
		if (method.equals("GetLycybcPrice")) {
			// 旅游包车：日租 + 公里数（含返程加倍）+ 起点城市的空驶公里
			int km = gls * ("1".equals(p.get("ishf")) ? 2 : 1) + placeKm("area", p.get("area"));
			y = perDay * days + perKm * km;
			rate = companyRate(p.get("compno"));
		} else if (method.equals("GetJcbcPrice")) {
			// 接送机：起步价 + 机场/车站与起点城市的公里数
			int km = placeKm("bcmdd", p.get("mdd")) + placeKm("area", p.get("qsd"));
			y = (transfer + perKm * km) * days;
			rate = companyRate(p.get("compno"));
		} else {
			// 常规包车：按公里，不低于起步价
			y = Math.max(transfer, perKm * gls);
		}
		Map<String, Double> m = new LinkedHashMap<>();
		m.put("YPrice", (double) Math.round(y));
		m.put("ZPrice", (double) Math.round(y * rate));
		json(ex, m);
	}

	private List<Map<String, Object>> list(Map<String, String> p) {
		String compno = p.getOrDefault("compno", "");
		String state = p.getOrDefault("approvestate", "");
		String type = p.getOrDefault("type", "");
		String carno = p.getOrDefault("carno", "");
		// sdate: "A 到 B" / "A 到" / "到 B" / ""
		String[] range = p.getOrDefault("sdate", "").split("到", -1);
		String from = range[0].trim();
		String to = range.length > 1 ? range[1].trim() : "";
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, String> o : orders.values()) {
			String date = o.getOrDefault("carunitsdate", "");
			date = date.length() > 10 ? date.substring(0, 10) : date;
			if ((!compno.isEmpty() && !compno.equals(o.get("compno")) && !compno.equals(o.get("ordercompno")))
					|| (!state.isEmpty() && !state.equals("-1") && !state.equals(state(o)))
					|| (!type.isEmpty() && !type.equals(o.get("type")))
					|| (!carno.isEmpty() && !carno.equals(o.get("carno")))
					|| (!from.isEmpty() && date.compareTo(from) < 0)
					|| (!to.isEmpty() && (date.isEmpty() || date.compareTo(to) > 0))) {
				continue;
			}
			for (Map<String, String> c : cars.getOrDefault(o.get("billno"), List.of())) {
				rows.add(row(o, c));
			}
		}
		// 用车日期新的在前
		rows.sort(Comparator.comparing((Map<String, Object> r) -> (String) r.get("carunitsdate"))
				.thenComparing(r -> (String) r.get("billno")).reversed());
		int size = Math.max(1, num(p.get("rows"), 20));
		int page = Math.max(1, num(p.get("page"), 1));
		int start = Math.min(rows.size(), (page - 1) * size);
		return new ArrayList<>(rows.subList(start, Math.min(rows.size(), start + size)));
	}

	/** 未审核（0 或空）按 "1" 待审核 */
	private static String state(Map<String, String> o) {
		String s = o.getOrDefault("approvestate", "");
		return s.equals("2") || s.equals("3") ? s : "1";
	}

	/** 一辆车一行，键名同 OrderModel 的字段名 */
	private Map<String, Object> row(Map<String, String> o, Map<String, String> c) {
		Map<String, Object> r = new LinkedHashMap<>();
		String state = state(o);
		String carno = o.getOrDefault("carno", "");
		JsonObject driver = null;
		for (JsonElement e : data.getAsJsonArray("drivers")) {
			if (!carno.isEmpty() && e.getAsJsonObject().get("carno").getAsString().equals(carno)) {
				driver = e.getAsJsonObject();
			}
		}
		r.put("billno", o.get("billno"));
		r.put("compno", o.getOrDefault("compno", ""));
		r.put("name", companyName(o.getOrDefault("compno", "")));
		r.put("carunitsdate", o.getOrDefault("carunitsdate", ""));
		r.put("carunitdays", o.getOrDefault("carunitdays", ""));
		r.put("carqsd", o.getOrDefault("carqsd", ""));
		r.put("cardest", o.getOrDefault("cardest", ""));
		r.put("cartrip", o.getOrDefault("cartrip", ""));
		r.put("jsfs", listText("PayKind", o.getOrDefault("jsfs", "")));
		r.put("ishf", listText("Hf", o.getOrDefault("ishf", "")));
		r.put("bz", o.getOrDefault("bz", ""));
		r.put("btremark", o.getOrDefault("btremark", ""));
		r.put("approvestate", state);
		r.put("istrue", "1".equals(o.get("istrue")) || "true".equals(o.get("istrue")));
		r.put("carno", carno);
		r.put("drivername", driver == null ? "" : driver.get("drivername").getAsString());
		r.put("phone", driver == null ? "" : driver.get("driverphone").getAsString());
		r.put("rowid", num(c.get("rowid"), 0));
		r.put("seat", num(c.get("seat"), 0));
		r.put("carmodel", c.getOrDefault("carmodel", ""));
		r.put("unitprice", dbl(c.get("unitprice")));
		r.put("jtdyname", c.getOrDefault("jtdyname", ""));
		r.put("jtdyphone", c.getOrDefault("jtdyphone", ""));
		r.put("jtdd", c.getOrDefault("jtdd", ""));
		r.put("jttime", c.getOrDefault("jttime", ""));
		r.put("driverlook", "true".equals(c.get("driverlook")));
		// 已调度的订单有标贴
		r.put("tp", state.equals("3") ? "files/label.png" : "");
		return r;
	}

	private String companyName(String compno) {
		for (JsonElement e : data.getAsJsonArray("companies")) {
			if (e.getAsJsonObject().get("value").getAsString().equals(compno)) {
				return e.getAsJsonObject().get("text").getAsString();
			}
		}
		return "";
	}

	private double companyRate(String compno) {
		for (JsonElement e : data.getAsJsonArray("companies")) {
			if (e.getAsJsonObject().get("value").getAsString().equals(compno)) {
				return e.getAsJsonObject().get("rate").getAsDouble();
			}
		}
		return 1;
	}

	private int placeKm(String type, String name) {
		JsonObject places = data.getAsJsonObject("places").getAsJsonObject(type);
		return name != null && places.has(name) ? places.get(name).getAsInt() : 0;
	}

	/** 代码 → 文字（如 Hf "0" → "否"），找不到就原样 */
	private String listText(String type, String value) {
		for (JsonElement e : data.getAsJsonObject("lists").getAsJsonArray(type)) {
			if (e.getAsJsonArray().get(0).getAsString().equals(value)) {
				return e.getAsJsonArray().get(1).getAsString();
			}
		}
		return value;
	}

	private static Map<String, String> item(String value, String text) {
		Map<String, String> m = new LinkedHashMap<>();
		m.put("value", value);
		m.put("text", text);
		return m;
	}

	private static int num(String s, int def) {
		try {
			return s == null || s.isEmpty() ? def : Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	private static double dbl(String s) {
		try {
			return s == null ? 0 : Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private void file(HttpExchange ex, String path) throws IOException {
		String name = path.startsWith("/images/files/") ? path.substring(14)
				: path.startsWith("/files/") ? path.substring(7)
				: path.startsWith("/app/") ? path.substring(5) : path.substring(1);
		File f = new File(files, name).getCanonicalFile();
		if (name.isEmpty() || !f.getPath().startsWith(files.getCanonicalPath() + File.separator) || !f.isFile()) {
			send(ex, 404, "not found: " + path, TEXT);
			return;
		}
		String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
		String type = switch (ext) {
			case "png" -> "image/png";
			case "jpg", "jpeg" -> "image/jpeg";
			case "gif" -> "image/gif";
			case "txt" -> TEXT;
			case "pdf" -> "application/pdf";
			case "apk" -> "application/vnd.android.package-archive";
			default -> "application/octet-stream";
		};
		byte[] b = Files.readAllBytes(f.toPath());
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, b.length == 0 ? -1 : b.length);
		ex.getResponseBody().write(b);
	}

	private void json(HttpExchange ex, Object o) throws IOException {
		send(ex, 200, gson.toJson(o), JSON);
	}

	private static void send(HttpExchange ex, int code, String body, String type) throws IOException {
		byte[] b = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
		ex.getResponseBody().write(b);
	}
}
