// Stands in for the SDK's own server (account centre, init, merged login, orders, reports) on 127.0.0.1 for runs and tests.
// Form requests are read; bodies the SDK encrypts with its RSA public key can't be, and are answered from what the server
// knows: the account that last logged in at the account centre (none just before means a third-party login), the last order.
package com.talvirio.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class SdkServer {
	public static final int PORT = 17080;
	private static SdkServer running;

	// Switches a test may set.
	public volatile boolean webPay;          // /merge/v2/order answers an orderUrl (H5 pay page)
	public volatile boolean ageCheck;        // /merge/amount asks for a birthday first (1014), Japan
	public volatile boolean limitReached;    // with ageCheck and a birthday: /merge/amount answers 1015
	public volatile boolean refuseDelivery;  // /merge/v2/callback and /merge/v2/replenish answer HTTP 500
	// /merge/v2/bind answers 1011: the third-party account is already bound to another account (which one the
	// encrypted extension names, the server can't read here, so a test says so)
	public volatile boolean bindTaken;
	public volatile String productId = "gems_60", productName = "60 Gems"; // the channel product an order names
	public final JsonObject init = new JsonObject(), menu = new JsonObject(); // data of /init/sdk/init and /init/sdk/menuInit
	public final List<String> adUnits = new CopyOnWriteArrayList<>(List.of("rewarded_unit_1"));
	public final Map<String, String> orders = Collections.synchronizedMap(new LinkedHashMap<>()); // orderNo -> status 1 created, 2 paid, 3 done, 4 CP failed

	private final HttpServer http;
	private final String base;
	private final SecureRandom rnd = new SecureRandom();
	private final Map<String, Acc> accounts = new HashMap<>(); // by xyid (the merged id is the same)
	private final Map<String, String> codes = new HashMap<>(), sent = new HashMap<>(); // by phone number or email
	private final Map<String, String[]> leadCodes = new HashMap<>(); // ccore -> {xyid, password}
	private Acc pending, current;
	private String lastOrder;
	private int nextId = 100001;

	private static class Acc {
		String xyid, account, password, userName, regSource, email, mobile, area, token, verified = "0";
		boolean merged, birthday;
		final Set<String> tokens = new HashSet<>();
	}

	private static class Fail extends RuntimeException {
		final String code;
		Fail(String code, String msg) { super(msg); this.code = code; }
	}

	public static synchronized SdkServer start(int port) {
		if (running == null) running = new SdkServer(port);
		return running;
	}

	public void stop() {
		http.stop(0);
		synchronized (SdkServer.class) { if (running == this) running = null; }
	}

	/** The last code or password sent to this phone number or email address, or null. */
	public synchronized String sentTo(String target) { return sent.get(target); }

	private SdkServer(int port) {
		try {
			http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		base = "http://127.0.0.1:" + http.getAddress().getPort();
		init.addProperty("customerUrl", base + "/page/customer");
		init.addProperty("agreementUrl", base + "/page/agreement");
		init.addProperty("loginStencilId", 1);
		init.addProperty("adStatus", 0);
		init.addProperty("verifiedStatus", 0);
		init.addProperty("updateForceApp", 0);
		init.addProperty("floatingWindowStatus", 0);
		JsonObject ad = new JsonObject(), up = new JsonObject();
		ad.addProperty("adType", "1");
		ad.addProperty("adUrl", "");
		ad.addProperty("adJumpUrl", base + "/page/news");
		ad.addProperty("adTitle", "News");
		init.add("adData", ad);
		up.addProperty("fileSize", "0");
		up.addProperty("updateLog", "");
		up.addProperty("downloadUrl", base + "/page/download");
		up.addProperty("gameVersion", "");
		up.addProperty("sdkVersion", "");
		init.add("updateData", up);
		menu.addProperty("floatingWindowLogoUrl", "");
		menu.add("menuList", new JsonArray());
		http.createContext("/", this::handle);
		http.start();
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath(), type = ex.getRequestHeaders().getFirst("Content-Type");
		System.out.println("SdkServer " + ex.getRequestMethod() + " " + path);
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> p = parse(ex.getRequestURI().getRawQuery());
		if (type != null && type.contains("x-www-form-urlencoded")) p.putAll(parse(body));
		int status = 200;
		String out;
		try {
			synchronized (this) { out = route(path, p); }
			if (out == null) {
				status = 404;
				out = reply("404", "no such path: " + path, null);
			}
		} catch (Fail f) {
			if (f.code.equals("500")) status = 500;
			out = reply(f.code, f.getMessage(), null);
		}
		byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", out.startsWith("<") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
	}

	private String route(String path, Map<String, String> p) {
		Acc a;
		JsonObject d = new JsonObject();
		if (path.startsWith("/page/")) return "<html><body><h3>" + path.substring(6) + "</h3></body></html>";
		switch (path) {
			case "/init/sdk/init": return ok(init);
			case "/init/sdk/menuInit": return ok(menu);
			case "/ucenter/reg/random":
				a = newAcc(null, token("").substring(0, 8), "0");
				a.account = a.userName = "G" + a.xyid;
				return login(a);
			case "/ucenter/reg/general":
				if (byAccount(need(p, "account")) != null) throw new Fail("102", "account already exists");
				return login(newAcc(p.get("account"), need(p, "password"), "1"));
			case "/ucenter/login/general":
				a = byAccount(need(p, "account"));
				if (a == null) throw new Fail("108", "no such account");
				if (!a.password.equals(p.get("password"))) throw new Fail("203", "wrong password");
				return login(a);
			case "/ucenter/login/token": return login(auth(p.get("xyid"), p.get("token")));
			case "/ucenter/codeLogin/login":
				String[] lead = leadCodes.get(p.get("ccore"));
				if (lead == null || !lead[1].equals(p.get("ccorePass"))) throw new Fail("110", "wrong lead code or password");
				a = accounts.get(lead[0]);
				issue(a, "ccode");
				return login(a);
			case "/ucenter/codeLogin/create":
				a = auth(p.get("xyid"), p.get("token"));
				String ccore = token("").substring(0, 10).toUpperCase();
				leadCodes.put(ccore, new String[]{a.xyid, need(p, "ccorePass")});
				d.addProperty("ccore", ccore);
				d.addProperty("token", issue(a, "ccode"));
				return ok(d);
			case "/ucenter/user/phone/send": return send(need(p, "mobile"));
			case "/ucenter/user/email/send": return send(need(p, "email"));
			case "/ucenter/user/phone/sendUserPhone": return send(bound(auth(p).mobile));
			case "/ucenter/user/email/sendUserEmail": return send(bound(auth(p).email));
			case "/ucenter/user/phone/bind":
				a = auth(p);
				check(need(p, "mobile"), p.get("vcode"));
				a.mobile = p.get("mobile");
				a.area = p.get("areaCode");
				return ok(null);
			case "/ucenter/user/email/bind":
				a = auth(p);
				check(need(p, "email"), p.get("emailCode"));
				a.email = p.get("email");
				return ok(null);
			case "/ucenter/user/phone/verify":
				a = auth(p);
				check(bound(a.mobile), p.get("vcode"));
				a.mobile = a.area = null;
				return ok(null);
			case "/ucenter/user/email/verify":
				a = auth(p);
				check(bound(a.email), p.get("emailCode"));
				a.email = null;
				return ok(null);
			case "/ucenter/user/phone/updatePwd":
				a = auth(p);
				check(bound(a.mobile), p.get("vcode"));
				return setPassword(a, need(p, "newPassword"));
			case "/ucenter/user/email/updatePwd":
				a = auth(p);
				check(bound(a.email), p.get("emailCode"));
				return setPassword(a, need(p, "newPassword"));
			case "/ucenter/user/phone/verifyAccount": holder(p, "mobile"); return ok(null);
			case "/ucenter/operate/accountVerifyEmail": holder(p, "email"); return ok(null);
			case "/ucenter/user/phone/forget": return recover(holder(p, "mobile"), p.get("mobile"), p.get("vcode"));
			case "/ucenter/user/email/forget": return recover(holder(p, "email"), p.get("email"), p.get("emailCode"));
			case "/ucenter/real/vnd":
				a = auth(p);
				need(p, "name");
				if (!need(p, "idNo").matches("\\d{9}|\\d{12}")) throw new Fail("301", "invalid identity number");
				a.verified = "1";
				return ok(null);
			case "/merge/v2/login":
				a = pending;
				pending = null;
				if (a == null) a = newAcc(null, null, "3"); // no account-centre login just before: a third-party login
				current = a;
				d.addProperty("xyid", a.xyid);
				d.addProperty("token", a.token);
				d.addProperty("name", a.userName);
				d.addProperty("state", a.merged ? "0" : "1");
				d.add("bindList", new JsonArray());
				a.merged = true;
				return ok(d);
			case "/merge/v2/bind":
				current();
				if (bindTaken) throw new Fail("1011", "this account is already bound to another game account");
				return ok(null);
			case "/merge/v2/order":
				current();
				lastOrder = "XY" + System.currentTimeMillis() + orders.size();
				orders.put(lastOrder, "1");
				d.addProperty("orderNo", lastOrder);
				if (webPay) d.addProperty("orderUrl", base + "/pay/web?orderNo=" + lastOrder);
				JsonObject ext = new JsonObject();
				ext.addProperty("channelProductId", productId);
				ext.addProperty("channelProductName", productName);
				d.add("extension", ext);
				return ok(d);
			case "/merge/v2/callback":
			case "/merge/v2/replenish":
				if (refuseDelivery) throw new Fail("500", "delivery refused");
				orders.put(lastOrder(), "3");
				return ok(null);
			case "/merge/status": return reply("1", "success", new JsonPrimitive(orders.get(lastOrder())));
			case "/pay/web":
				return "<html><body><h3>Order " + p.get("orderNo") + "</h3><p>" + productName + "</p><button onclick=\"Javascript.purchaseInApp('"
					+ productId + "')\">Google Play</button></body></html>";
			case "/merge/amount":
				a = current();
				if (ageCheck && !a.birthday) throw new Fail("1014", "birthday needed");
				if (ageCheck && limitReached) throw new Fail("1015", "monthly purchase limit reached");
				return ok(null);
			case "/merge/birthday": current().birthday = true; return ok(null);
			case "/merge/adreal":
				JsonArray units = new JsonArray();
				adUnits.forEach(units::add);
				d.add("rewarded", units);
				return ok(d);
			case "/merge/remove":
				String gone = current().xyid;
				accounts.remove(gone);
				leadCodes.values().removeIf(l -> l[0].equals(gone));
				current = null;
				return ok(null);
			case "/merge/dot":
			case "/ucenter/online/report": return ok(null);
			case "/merge/sdkpopup":
				d.addProperty("popupNum", 0);
				d.add("popupList", new JsonArray());
				return ok(d);
			default: return null;
		}
	}

	private Acc newAcc(String account, String password, String regSource) {
		Acc a = new Acc();
		a.xyid = String.valueOf(nextId++);
		a.account = account;
		a.userName = account != null ? account : "Player" + a.xyid;
		a.password = password;
		a.regSource = regSource;
		issue(a, "");
		accounts.put(a.xyid, a);
		return a;
	}

	private String login(Acc a) {
		pending = a;
		JsonObject u = new JsonObject();
		u.addProperty("xyid", a.xyid);
		u.addProperty("token", a.token);
		u.addProperty("userName", a.userName);
		u.addProperty("account", a.account);
		u.addProperty("password", a.password);
		u.addProperty("regSource", a.regSource);
		u.addProperty("bindEmail", a.email != null ? "1" : "0");
		u.addProperty("bindMobile", a.mobile != null ? "1" : "0");
		u.addProperty("email", a.email);
		u.addProperty("mobile", a.mobile);
		u.addProperty("verified", a.verified);
		return ok(u);
	}

	private String token(String prefix) {
		StringBuilder sb = new StringBuilder(prefix);
		for (int i = 0; i < 32; i++) sb.append(Character.forDigit(rnd.nextInt(16), 16));
		return sb.toString();
	}

	private String issue(Acc a, String prefix) {
		a.token = token(prefix);
		a.tokens.add(a.token);
		return a.token;
	}

	private String send(String target) {
		String code = String.format("%06d", rnd.nextInt(1000000));
		codes.put(target, code);
		deliver(target, code);
		return ok(null);
	}

	/** "Sends" a code or password: a person reads it in the run's output, a run line or test by sentTo. */
	private void deliver(String target, String text) {
		sent.put(target, text);
		System.out.println("SdkServer sent " + text + " to " + target);
	}

	private void check(String target, String code) {
		if (code == null || !code.equals(codes.get(target))) throw new Fail("105", "wrong verification code");
		codes.remove(target);
	}

	private String setPassword(Acc a, String password) {
		a.password = password;
		a.tokens.clear();
		JsonObject d = new JsonObject();
		d.addProperty("token", issue(a, ""));
		return ok(d);
	}

	private String recover(Acc a, String target, String code) {
		check(target, code);
		a.password = token("").substring(0, 8);
		a.tokens.clear();
		issue(a, "");
		deliver(target, a.password);
		return ok(null);
	}

	/** The account named by "account" whose bound phone or email is the one given; failure code 200 (phone) or 304 (email) otherwise. */
	private Acc holder(Map<String, String> p, String key) {
		Acc a = byAccount(p.get("account"));
		if (a == null || !Objects.equals(key.equals("mobile") ? a.mobile : a.email, p.get(key)))
			throw new Fail(key.equals("mobile") ? "200" : "304", "the account is not bound to this " + key);
		return a;
	}

	private Acc byAccount(String account) {
		for (Acc a : accounts.values()) if (Objects.equals(a.account, account)) return a;
		return null;
	}

	private Acc auth(Map<String, String> p) { return auth(p.get("userId"), p.get("token")); }

	private Acc auth(String xyid, String token) {
		Acc a = xyid == null ? null : accounts.get(xyid);
		if (a == null || !a.tokens.contains(token)) throw new Fail("104", "token invalid, please log in again");
		return a;
	}

	private Acc current() {
		if (current == null) throw new Fail("104", "not logged in");
		return current;
	}

	private String lastOrder() {
		if (lastOrder == null) throw new Fail("1020", "no such order");
		return lastOrder;
	}

	private static String bound(String target) {
		if (target == null) throw new Fail("106", "nothing bound");
		return target;
	}

	private static String need(Map<String, String> p, String key) {
		String v = p.get(key);
		if (v == null || v.isEmpty()) throw new Fail("101", key + " is required");
		return v;
	}

	private static Map<String, String> parse(String s) {
		Map<String, String> m = new HashMap<>();
		if (s != null && !s.isEmpty()) for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
		}
		return m;
	}

	private static String ok(JsonElement data) { return reply("1", "success", data); }

	private static String reply(String code, String msg, JsonElement data) {
		JsonObject r = new JsonObject();
		r.addProperty("code", code);
		r.addProperty("msg", msg);
		if (data != null) r.add("data", data);
		return r.toString();
	}
}
