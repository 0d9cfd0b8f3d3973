// Stand-in for the app's backend: own code, not the real service. Every reply is computed from data.json and the request.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import stubserver.StubData.Company;
import stubserver.StubData.Favorite;
import stubserver.StubData.Holder;
import stubserver.StubData.User;

/**
 * HTTP server on 127.0.0.1:18723 answering the app's actions (GET query or form POST) and the pages
 * its menus link to. State (users, favourites, codes) starts fresh from data.json on each start.
 */
public class StubServer {

	public static final int PORT = 18723;
	static final String BASE = "http://127.0.0.1:" + PORT + "/";
	static final int PAGE_SIZE = 20;
	private static final long UPDATE_WAIT = 5 * 60 * 1000L;

	private static StubServer running;

	private final HttpServer server;
	private final StubData data = StubData.load();
	private final StubPages pages = new StubPages(data);
	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final Random random = new Random();
	private final Map<String, String> codes = new HashMap<String, String>();
	private final List<Map<String, String>> suggestions = new ArrayList<Map<String, String>>();
	private final List<Map<String, String>> forgotten = new ArrayList<Map<String, String>>();
	/** 企业 id → 请求更新的时间 */
	private final Map<String, Long> updateAsked = new HashMap<String, Long>();
	private int nextFavoriteId = 1001;

	/** A reply with result 1 and this message. */
	private static class Refused extends RuntimeException {
		private static final long serialVersionUID = 1L;

		Refused(String msg) {
			super(msg);
		}
	}

	private StubServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				serve(ex);
			}
		});
		server.start();
	}

	/** Starts a fresh server on port 18723, stopping the one already running. */
	public static synchronized StubServer start() {
		if (running != null) {
			running.stop();
		}
		try {
			running = new StubServer();
		} catch (IOException e) {
			throw new IllegalStateException("port " + PORT, e);
		}
		return running;
	}

	public void stop() {
		server.stop(0);
		synchronized (StubServer.class) {
			if (running == this) {
				running = null;
			}
		}
	}

	public static void main(String[] args) throws InterruptedException {
		start();
		System.out.println("stub server on " + BASE);
		Thread.currentThread().join();
	}

	/** The last verification code issued to this mobile, or null. */
	public synchronized String lastCode(String mobile) {
		return codes.get(mobile);
	}

	public synchronized List<Map<String, String>> suggestions() {
		return new ArrayList<Map<String, String>>(suggestions);
	}

	public synchronized List<Map<String, String>> forgottenPasswords() {
		return new ArrayList<Map<String, String>>(forgotten);
	}

	public synchronized void setVersion(int latestCode, int minCode) {
		data.version.latest = latestCode;
		data.version.min = minCode;
	}

	// ---- HTTP ----

	private void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		try {
			Map<String, String> p = params(ex);
			if (path.startsWith("/api/")) {
				Map<String, Object> reply;
				synchronized (this) {
					reply = api(path, p);
				}
				if (reply != null) {
					send(ex, 200, "application/json", gson.toJson(reply));
					return;
				}
			} else {
				String html;
				synchronized (this) {
					html = pages.page(path, p);
				}
				if (html != null) {
					send(ex, 200, "text/html", html);
					return;
				}
			}
			send(ex, 404, "text/plain", "Not Found");
		} catch (NumberFormatException e) {
			send(ex, 400, "text/plain", "Bad Request");
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e));
		}
	}

	private static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<String, String>();
		parseQuery(ex.getRequestURI().getRawQuery(), p);
		if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
			InputStream in = ex.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0; ) {
				body.write(buf, 0, n);
			}
			parseQuery(body.toString("UTF-8"), p);
		}
		return p;
	}

	private static void parseQuery(String q, Map<String, String> p) throws UnsupportedEncodingException {
		if (q == null) {
			return;
		}
		for (String pair : q.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int i = pair.indexOf('=');
			p.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
					i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
		}
	}

	private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
		byte[] bytes = body.getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		ex.sendResponseHeaders(status, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}

	static String enc(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	// ---- replies ----

	private Map<String, Object> api(String path, Map<String, String> p) {
		try {
			switch (path) {
				case "/api/JusFounBigData/Login": return login(p);
				case "/api/JusFounBigData/GetUserInfo": return ok("", "data", userJson(user(p)));
				case "/api/JusFounBigData/ChangeUserInfo": return changeUserInfo(p);
				case "/api/JusFounBigData/ChangePassword": return changePassword(p);
				case "/api/JusFounBigData/VerificationCodeOper": return verificationCode(p);
				case "/api/JusFounBigData/ChangeUserPhone": return changeUserPhone(p);
				case "/api/JusFounBigData/Suggest": return suggest(p);
				case "/api/JusFounBigData/ForgetPassword": return forgetPassword(p);
				case "/api/JusFounBigData/GetVersionNumber": return version(p);
				case "/api/JusFounBigData/SearchCompanyV4_0_1": return search(p);
				case "/api/JusFounBigData/GetEntListByPreciseQuery": return preciseQuery(p);
				case "/api/JusFounBigData/GetCompanyListV4_0_1": return companyList(p);
				case "/api/JusFounBigData/GetMapListV4_0_3": return mapList(p, false);
				case "/api/JusFounBigData/GetMapCompanyListV4_0_3": return mapList(p, true);
				case "/api/JusFounBigData/GetAreaOrIndustryList": return areaOrIndustry(p);
				case "/api/JusFounBigData/GetStatisticalAnalysisDatumMenu": return statMenu(p);
				case "/api/JusFounBigData/GetEntBasicDatumMenuV4_0_2": return detailMenu();
				case "/api/MobileEnt/GetEntSynthesizeEvaluate": return evaluate(p);
				case "/api/JusFounBigData/GetEntAtlasDataV4_0_3": return atlas(p);
				case "/api/JusFounBigData/GetEntAtlasDetail": return atlasDetail(p);
				case "/api/JusFounBigData/MycollectionOperate": return collectionOperate(p);
				case "/api/JusFounBigData/MyCollectionV4_0_3": return collections(p, s(p, "sort"));
				case "/api/JusFounBigData/MyCollectionV4_0_1": return collections(p, "b");
				case "/api/JusFounBigData/GetEntDetailHeadInfo": return headInfo(p);
				case "/api/JusFounBigData/UpdateCompanyInfo": return updateCompanyInfo(p);
				case "/api/JusFounBigData/GetEntBasicFacts": return ok("");
				default: return null;
			}
		} catch (Refused e) {
			return result(1, e.getMessage());
		} catch (NumberFormatException e) {
			return result(1, "参数格式错误");
		}
	}

	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	private static Map<String, Object> result(int result, String msg) {
		return map("result", result, "msg", msg);
	}

	private static Map<String, Object> ok(String msg, Object... kv) {
		Map<String, Object> m = result(0, msg);
		m.putAll(map(kv));
		return m;
	}

	private static String s(Map<String, String> p, String key) {
		String v = p.get(key);
		return v == null ? "" : v.trim();
	}

	private User user(Map<String, String> p) {
		User u = data.user(s(p, "userid"));
		if (u == null) {
			throw new Refused("用户不存在");
		}
		return u;
	}

	private Company company(String id) {
		Company c = data.company(id);
		if (c == null) {
			throw new Refused("企业不存在");
		}
		return c;
	}

	private static int pageIndex(Map<String, String> p) {
		String v = s(p, "pageindex");
		return v.isEmpty() ? 1 : Math.max(1, Integer.parseInt(v));
	}

	private static <T> List<T> page(List<T> list, int index) {
		int from = Math.min(list.size(), (index - 1) * PAGE_SIZE);
		return list.subList(from, Math.min(list.size(), from + PAGE_SIZE));
	}

	// ---- account ----

	private static Map<String, Object> userJson(User u) {
		return map("userid", u.userid, "usr_login_id", u.usr_login_id, "realname", u.realname, "entname", u.entname,
				"postname", u.postname, "entaddress", u.entaddress, "mobile", u.mobile, "begintime", u.begintime,
				"endtime", u.endtime);
	}

	private Map<String, Object> login(Map<String, String> p) {
		for (User u : data.users) {
			if (u.usr_login_id.equals(s(p, "username")) && u.password.equals(s(p, "password"))) {
				return ok("登录成功", "data", userJson(u));
			}
		}
		throw new Refused("用户名或密码错误");
	}

	private Map<String, Object> changeUserInfo(Map<String, String> p) {
		User u = user(p);
		if (!(p.containsKey("realname") || p.containsKey("company") || p.containsKey("job") || p.containsKey("address"))) {
			throw new Refused("没有要修改的信息");
		}
		u.realname = p.containsKey("realname") ? s(p, "realname") : u.realname;
		u.entname = p.containsKey("company") ? s(p, "company") : u.entname;
		u.postname = p.containsKey("job") ? s(p, "job") : u.postname;
		u.entaddress = p.containsKey("address") ? s(p, "address") : u.entaddress;
		return ok("修改成功");
	}

	private Map<String, Object> changePassword(Map<String, String> p) {
		User u = user(p);
		if (!u.password.equals(s(p, "oldpassword"))) {
			throw new Refused("原密码错误");
		}
		if (s(p, "newpassword").isEmpty()) {
			throw new Refused("新密码不能为空");
		}
		u.password = s(p, "newpassword");
		return ok("密码修改成功");
	}

	private static String checkMobile(String mobile) {
		if (!mobile.matches("1\\d{10}")) {
			throw new Refused("手机号格式不正确");
		}
		return mobile;
	}

	private boolean codeMatches(String mobile, String code) {
		return !code.isEmpty() && code.equals(codes.get(mobile));
	}

	private Map<String, Object> verificationCode(Map<String, String> p) {
		String mobile = checkMobile(s(p, "mobile"));
		if ("send".equals(s(p, "oper"))) {
			codes.put(mobile, String.format(Locale.US, "%06d", random.nextInt(1000000)));
			return ok("验证码已发送");
		}
		if ("validate".equals(s(p, "oper"))) {
			if (!codeMatches(mobile, s(p, "verificationcode"))) {
				throw new Refused("验证码错误");
			}
			return ok("验证成功");
		}
		throw new Refused("未知的操作");
	}

	private Map<String, Object> changeUserPhone(Map<String, String> p) {
		User u = user(p);
		String oldMobile = s(p, "oldmobile");
		String newMobile = checkMobile(s(p, "newmobile"));
		if (!oldMobile.equals(u.mobile)) {
			throw new Refused("原手机号不正确");
		}
		if (!codeMatches(oldMobile, s(p, "oldverificationcode"))) {
			throw new Refused("原手机号验证码错误");
		}
		if (!codeMatches(newMobile, s(p, "newverificationcode"))) {
			throw new Refused("新手机号验证码错误");
		}
		u.mobile = newMobile;
		codes.remove(oldMobile);
		codes.remove(newMobile);
		return ok("手机号修改成功");
	}

	private Map<String, Object> suggest(Map<String, String> p) {
		if (s(p, "suggest").isEmpty()) {
			throw new Refused("意见内容不能为空");
		}
		suggestions.add(new HashMap<String, String>(p));
		return ok("提交成功，感谢您的反馈");
	}

	private Map<String, Object> forgetPassword(Map<String, String> p) {
		if (s(p, "account").isEmpty() || s(p, "mobile").isEmpty()) {
			throw new Refused("请填写帐号和手机号");
		}
		forgotten.add(new HashMap<String, String>(p));
		return ok("您的找回密码申请已提交");
	}

	private Map<String, Object> version(Map<String, String> p) {
		int code = Integer.parseInt(s(p, "versioncode"));
		StubData.Version v = data.version;
		int update = code < v.min ? 2 : code < v.latest ? 1 : 0;
		return ok("", "versionnumber", map("filter", v.filter, "update", update, "titletext", v.titletext,
				"describe", v.describe, "cacletext", v.cacletext, "updatetext", v.updatetext, "url", v.url));
	}

	// ---- search and lists ----

	private Map<String, Object> searchRow(Company c, String key) {
		String[] assets = StubData.money(c.assets), income = StubData.money(c.income);
		String name = key == null ? c.entname : c.entname.replace(key, "<font color=\"#E8453C\">" + key + "</font>");
		return map("ent_id", c.ent_id, "entname", name, "entoriginalname", c.entname, "entshortname", c.entshortname,
				"extcontent", c.extcontent, "area", data.areaText(c), "zhuyinghangye", data.mainIndustry(c),
				"zichanzongji", assets[0], "zichanzongjiunit", assets[1], "yingyeshouru", income[0],
				"yingyeshouruunit", income[1], "map_lat", StubData.coord(c.lat), "map_lng", StubData.coord(c.lng),
				"lawPersion", c.legalname, "entaddress", c.address);
	}

	private Map<String, Object> listReply(List<Map<String, Object>> rows, int total) {
		return ok("", "total", total, "totalNum", String.valueOf(total), "dataversion", data.dataversion, "data", rows);
	}

	private Map<String, Object> search(Map<String, String> p) {
		String key = s(p, "searchkey");
		if (key.isEmpty()) {
			throw new Refused("请输入搜索关键字");
		}
		List<Company> found = new ArrayList<Company>();
		for (Company c : data.companies) {
			if (c.entname.contains(key)) {
				found.add(c);
			}
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Company c : page(found, pageIndex(p))) {
			rows.add(searchRow(c, key));
		}
		return listReply(rows, found.size());
	}

	private Map<String, Object> preciseQuery(Map<String, String> p) {
		String name = s(p, "entname"), province = s(p, "province");
		if (name.isEmpty()) {
			throw new Refused("请输入企业名称");
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Company c : data.companies) {
			if (c.entname.contains(name) && (province.isEmpty() || "不限".equals(province)
					|| StubData.samePlace(data.province(c), province))) {
				rows.add(searchRow(c, null));
			}
		}
		return listReply(rows, rows.size());
	}

	private Map<String, Object> listRow(Company c, Double km) {
		String[] assets = StubData.money(c.assets), income = StubData.money(c.income);
		String distance = km == null ? "" : String.format(Locale.US, "%.1f", km < 1 ? km * 1000 : km);
		return map("ent_id", c.ent_id, "entname", c.entname, "area", data.areaText(c), "zhuyinghangye", data.mainIndustry(c),
				"zichanzongji", assets[0], "zichanzongjiunit", assets[1], "yingyeshouru", income[0],
				"yingyeshouruunit", income[1], "distince", distance, "distinceunit", km == null ? "" : km < 1 ? "m" : "km",
				"map_lat", StubData.coord(c.lat), "map_lng", StubData.coord(c.lng));
	}

	/** 按字段排序, 默认从大到小 */
	private static void sortBy(List<Company> list, final String field, boolean asc) {
		if (!field.equals("incomemoney") && !field.equals("totalmoney") && !field.equals("registertime")) {
			throw new Refused("排序参数错误");
		}
		final int sign = asc ? 1 : -1;
		Collections.sort(list, new Comparator<Company>() {
			@Override
			public int compare(Company a, Company b) {
				int r = field.equals("incomemoney") ? Double.compare(a.income, b.income)
						: field.equals("totalmoney") ? Double.compare(a.assets, b.assets) : a.regdate.compareTo(b.regdate);
				return sign * r;
			}
		});
	}

	private Map<String, Object> companyList(Map<String, String> p) {
		List<Company> found = data.filter(p);
		if (!s(p, "sort").isEmpty()) {
			sortBy(found, s(p, "sort"), "asc".equals(s(p, "updown")));
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Company c : page(found, pageIndex(p))) {
			rows.add(listRow(c, null));
		}
		return listReply(rows, found.size());
	}

	/** 附近企业: 有坐标的匹配企业, 距离由 lat/lng 算出 */
	private Map<String, Object> mapList(Map<String, String> p, boolean paged) {
		if (s(p, "lat").isEmpty() || s(p, "lng").isEmpty()) {
			throw new Refused("缺少位置参数");
		}
		double lat = Double.parseDouble(s(p, "lat")), lng = Double.parseDouble(s(p, "lng"));
		List<Company> found = new ArrayList<Company>();
		final Map<Company, Double> km = new HashMap<Company, Double>();
		for (Company c : data.filter(p)) {
			if (c.lat != null && c.lng != null) {
				found.add(c);
				km.put(c, StubData.distanceKm(lat, lng, c.lat, c.lng));
			}
		}
		String sort = s(p, "sort");
		if (sort.isEmpty() || sort.equals("distance")) {
			Collections.sort(found, new Comparator<Company>() {
				@Override
				public int compare(Company a, Company b) {
					return Double.compare(km.get(a), km.get(b));
				}
			});
		} else {
			sortBy(found, sort, false);
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Company c : paged ? page(found, pageIndex(p)) : found) {
			rows.add(listRow(c, km.get(c)));
		}
		return paged ? listReply(rows, found.size()) : ok("", "total", found.size(), "data", rows);
	}

	private Map<String, Object> areaOrIndustry(Map<String, String> p) {
		String parent = s(p, "parentid").isEmpty() ? "0" : s(p, "parentid");
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		if ("0".equals(s(p, "type"))) {
			int pid = Integer.parseInt(parent);
			for (StubData.Area a : data.areas) {
				if (a.ParentId == pid) {
					rows.add(map("Id", a.Id, "LocationCode", String.valueOf(a.Id), "NameCn", a.NameCn,
							"NameShortCn", a.NameShortCn, "ParentId", a.ParentId,
							"LocationLevel", a.Id % 10000 == 0 ? 1 : a.Id % 100 == 0 ? 2 : 3,
							"ifExists", data.hasChildArea(a.Id) ? 1 : 0));
				}
			}
		} else if ("1".equals(s(p, "type"))) {
			for (StubData.Industry i : data.industries) {
				if (StubData.parentCode(i.code).equals(parent)) {
					int level = StubData.industryLevel(i.code);
					rows.add(map("CountryClassificationCode", i.code, "CountryClassName", i.name,
							"ParentCode", StubData.parentCode(i.code), "ClassLevel", String.valueOf(level),
							"Description", "", "ifExists", level < 4 && data.hasChildIndustry(i.code) ? 1 : 0));
				}
			}
		} else {
			throw new Refused("类型参数错误");
		}
		return ok("", "datalist", rows);
	}

	// ---- menus, evaluation, atlas ----

	private Map<String, Object> statMenu(Map<String, String> p) {
		List<Map<String, Object>> groups = new ArrayList<Map<String, Object>>();
		for (StubData.Menu m : data.statMenu) {
			List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
			for (StubData.MenuItem i : m.SubclassMenu) {
				items.add(map("MenuName", i.MenuName, "AppLinkUrl", BASE + "chart/" + i.chart + "?userid=" + enc(s(p, "userid"))));
			}
			groups.add(map("ParentMenuName", m.ParentMenuName, "SubclassMenu", items));
		}
		return ok("", "data", groups);
	}

	private Map<String, Object> detailMenu() {
		List<Map<String, Object>> groups = new ArrayList<Map<String, Object>>();
		for (StubData.Menu m : data.detailMenu) {
			List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
			for (StubData.MenuItem i : m.SubclassMenu) {
				items.add(map("MenuName", i.MenuName, "OID", i.OID, "Type", i.Type,
						"AppLinkUrl", i.Type == 1 ? BASE + "page/ent/" + i.tab : ""));
			}
			groups.add(map("ParentMenuName", m.ParentMenuName, "SubclassMenu", items));
		}
		return ok("", "data", groups);
	}

	static String riskLevel(double v) {
		return v < 0.35 ? "低风险" : v < 0.6 ? "中风险" : "高风险";
	}

	static String two(double v) {
		return String.format(Locale.US, "%.2f", v);
	}

	private Map<String, Object> evaluate(Map<String, String> p) {
		Company c = company(s(p, "ent_id"));
		double sum = 0;
		int high = 0, low = 0;
		List<Map<String, Object>> children = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < c.risks.length; i++) {
			double v = c.risks[i];
			StubData.Risk r = data.risks.get(i);
			sum += v;
			high = v > c.risks[high] ? i : high;
			low = v < c.risks[low] ? i : low;
			String level = riskLevel(v);
			children.add(map("TpyeID", r.TpyeID, "RiskValue", two(v), "RiskType", r.RiskType,
					"RiskShortName", r.RiskShortName, "RiskResult", level, "photoUrl", "", "RiskMenuName", r.RiskMenuName,
					"RiskAppraise", r.RiskType + "值为" + two(v) + "，属于" + level + "，详情请查看“" + r.RiskMenuName + "”。"));
		}
		double mean = sum / c.risks.length;
		String appraise = c.entshortname + "综合风险值为" + two(mean) + "，属于" + riskLevel(mean) + "企业；其中"
				+ data.risks.get(high).RiskType + "最高（" + two(c.risks[high]) + "），"
				+ data.risks.get(low).RiskType + "最低（" + two(c.risks[low]) + "）。";
		return ok("", "data", map("RiskValue", two(mean), "EvaluateResult", riskLevel(mean), "RiskAppraise", appraise,
				"riskEvaluateChildrens", children));
	}

	private Map<String, Object> atlas(Map<String, String> p) {
		Company c = company(s(p, "entid"));
		List<Map<String, String>> holders = new ArrayList<Map<String, String>>();
		for (Holder h : c.shareholders) {
			holders.add(node(h.ent_id == null ? "" : h.ent_id, h.name, StubData.isPerson(h) ? "2" : "1"));
		}
		List<Map<String, String>> investments = new ArrayList<Map<String, String>>();
		for (Company i : data.investments(c.ent_id, c.entname)) {
			investments.add(node(i.ent_id, i.entname, "1"));
		}
		return ok("", "data", map("shareholders", holders, "investments", investments, "cEntName", c.entname,
				"cEntShortName", c.entshortname));
	}

	/** 图谱节点: type 1 企业, 2 自然人 */
	private static Map<String, String> node(String id, String name, String type) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		m.put("id", id);
		m.put("name", name);
		m.put("type", type);
		return m;
	}

	/** 节点详情: 库中企业按 companyid, 其他 (自然人、库外企业) 按 companyname */
	private Map<String, Object> atlasDetail(Map<String, String> p) {
		Company n = data.company(s(p, "companyid"));
		String name = n != null ? n.entname : s(p, "companyname");
		if (name.isEmpty()) {
			throw new Refused("节点不存在");
		}
		List<Holder> holders = new ArrayList<Holder>(n != null ? n.shareholders : new ArrayList<Holder>());
		Collections.sort(holders, new Comparator<Holder>() {
			@Override
			public int compare(Holder a, Holder b) {
				return Double.compare(b.ratio, a.ratio);
			}
		});
		List<Map<String, Object>> holderRows = new ArrayList<Map<String, Object>>();
		int persons = 0;
		for (int i = 0; i < holders.size(); i++) {
			Holder h = holders.get(i);
			persons += StubData.isPerson(h) ? 1 : 0;
			holderRows.add(map("name", h.name, "type", StubData.isPerson(h) ? "自然人股东" : "企业股东", "top_in_3", i < 3 ? "1" : "0",
					"top_in_3_type", StubData.percent(h.ratio)));
		}
		List<Map<String, Object>> investRows = new ArrayList<Map<String, Object>>();
		for (Company c : data.investments(n != null ? n.ent_id : null, name)) {
			investRows.add(map("ent_id", c.ent_id, "entname", c.entname, "extcontent", c.extcontent,
					"zhuyinghangye", data.mainIndustry(c), "area", data.areaText(c), "zichanzongji", StubData.moneyText(c.assets)));
		}
		String introduce = n != null
				? name + "共有" + holders.size() + "位股东，其中企业股东" + (holders.size() - persons) + "位，自然人股东" + persons + "位"
				: name + "共持有" + investRows.size() + "家企业的股份";
		return ok("", "data", map("shareholder_list", holderRows, "foreign_sharelhodler_introduce", introduce,
				"invest_list", investRows));
	}

	// ---- favourites ----

	private Favorite favorite(User u, String favoriteid, String entid) {
		for (Favorite f : data.favorites) {
			if (f.userid.equals(u.userid) && (favoriteid.isEmpty() ? f.ent_id.equals(entid) : f.favoriteid.equals(favoriteid))) {
				return f;
			}
		}
		return null;
	}

	private Map<String, Object> collectionOperate(Map<String, String> p) {
		User u = user(p);
		String type = s(p, "operatetype");
		if ("add".equals(type)) {
			Company c = company(s(p, "entid"));
			Favorite f = favorite(u, "", c.ent_id);
			if (f == null) {
				f = new Favorite();
				f.favoriteid = String.valueOf(nextFavoriteId++);
				f.userid = u.userid;
				f.ent_id = c.ent_id;
				f.created = System.currentTimeMillis();
				data.favorites.add(f);
			}
			return ok("收藏成功", "favoriteid", f.favoriteid);
		}
		if ("delete".equals(type)) {
			Favorite f = favorite(u, s(p, "favoriteid"), s(p, "entid"));
			if (f == null) {
				throw new Refused("收藏不存在");
			}
			data.favorites.remove(f);
			return ok("已取消收藏", "favoriteid", f.favoriteid);
		}
		throw new Refused("操作类型错误");
	}

	private Map<String, Object> collections(Map<String, String> p, String sort) {
		User u = user(p);
		int index = pageIndex(p);
		List<Favorite> list = new ArrayList<Favorite>();
		for (Favorite f : data.favorites) {
			if (f.userid.equals(u.userid)) {
				list.add(f);
			}
		}
		Comparator<Favorite> byCreated = new Comparator<Favorite>() {
			@Override
			public int compare(Favorite a, Favorite b) {
				return Long.compare(b.created, a.created);
			}
		};
		Collections.sort(list, byCreated);
		if ("a".equals(sort)) {
			Collections.sort(list, new Comparator<Favorite>() {
				@Override
				public int compare(Favorite a, Favorite b) {
					return data.company(a.ent_id).changes.get(0).daysAgo - data.company(b.ent_id).changes.get(0).daysAgo;
				}
			});
		} else if ("c".equals(sort)) {
			Collections.sort(list, new Comparator<Favorite>() {
				@Override
				public int compare(Favorite a, Favorite b) {
					return key(a).compareTo(key(b));
				}

				private String key(Favorite f) {
					String name = data.company(f.ent_id).entname, letter = StubData.letter(name);
					return ("#".equals(letter) ? "~" : letter) + name;
				}
			});
		} else if (!"b".equals(sort)) {
			throw new Refused("排序参数错误");
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Favorite f : "c".equals(sort) ? list : page(list, index)) {
			rows.add(favoriteRow(f));
		}
		return ok("", "total", list.size(), "dataversion", data.dataversion, "data", rows);
	}

	private Map<String, Object> favoriteRow(Favorite f) {
		Company c = data.company(f.ent_id);
		String[] assets = StubData.money(c.assets), income = StubData.money(c.income);
		StubData.Change last = c.changes.get(0);
		boolean recent = last.daysAgo <= 30;
		return map("favoriteId", f.favoriteid, "ent_id", c.ent_id, "entname", c.entname,
				"createdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(f.created)),
				"zichanzongji", assets[0], "zichanzongjiunit", assets[1], "zhuyinghangye", data.mainIndustry(c),
				"area", data.areaText(c), "yingyeshouru", income[0], "yingyeshouruunit", income[1],
				"updatedescript", recent ? last.text : "", "updatedate", recent ? last.date : "", "isupdate", recent ? 1 : 0);
	}

	/** 请求更新后 5 分钟等待的剩余秒数 */
	private long waitLeft(Company c) {
		Long asked = updateAsked.get(c.ent_id);
		if (asked == null) {
			return 0;
		}
		long left = asked + UPDATE_WAIT - System.currentTimeMillis();
		return left > 0 ? (left + 999) / 1000 : 0;
	}

	private Map<String, Object> headInfo(Map<String, String> p) {
		User u = user(p);
		Company c = company(s(p, "entid"));
		Favorite f = favorite(u, "", c.ent_id);
		Long asked = updateAsked.get(c.ent_id);
		long left = waitLeft(c);
		String updated = asked != null && left == 0 ? StubData.date(asked + UPDATE_WAIT) : c.changes.get(0).date;
		return ok("", "data", map(
				"collection", map("existscollection", f == null ? 0 : 1, "favoriteid", f == null ? "" : f.favoriteid,
						"entname", c.entname),
				"update", map("updateType", asked != null && left == 0 ? 1 : 2, "descript", "数据更新于" + updated, "sytime", left)));
	}

	private Map<String, Object> updateCompanyInfo(Map<String, String> p) {
		user(p);
		Company c = company(s(p, "entid"));
		if (waitLeft(c) > 0) {
			throw new Refused("该企业正在更新，请稍后再试");
		}
		updateAsked.put(c.ent_id, System.currentTimeMillis());
		return ok("更新请求已提交");
	}
}
