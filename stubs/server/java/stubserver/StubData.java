// Stand-in for the app's backend: own code, not the real service. The data file and what is computed from it.
package stubserver;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import netlib.util.HanziToPinyin;

/**
 * The contents of data.json (金额单位万元), with the lookups and filters the replies are computed from.
 */
class StubData {

	static final long DAY = 24L * 3600 * 1000;

	static class User {
		String userid, usr_login_id, password, realname, entname, postname, entaddress, mobile, begintime, endtime;
	}

	static class Change {
		int daysAgo;
		String text, date;
	}

	static class Holder {
		String name, ent_id;
		double ratio;
	}

	static class Company {
		String ent_id, entname, entshortname, legalname, address, officeHouse, products, industry, regdate, extcontent;
		int areaId, staff, financing, merger, onthemarket;
		double assets, income, regcapital;
		Double lat, lng;
		List<Change> changes;
		List<Holder> shareholders;
		double[] risks;
	}

	static class Area {
		int Id, ParentId;
		String NameCn, NameShortCn;
	}

	static class Industry {
		String code, name;
	}

	static class MenuItem {
		String MenuName, tab, chart;
		int OID, Type;
	}

	static class Menu {
		String ParentMenuName;
		List<MenuItem> SubclassMenu;
	}

	static class Risk {
		String TpyeID, RiskShortName, RiskType, RiskMenuName;
	}

	static class Version {
		int latest, min, filter;
		String titletext, describe, cacletext, updatetext, url;
	}

	static class Favorite {
		String favoriteid, userid, ent_id, createdate;
		long created;
	}

	String dataversion;
	Version version;
	List<User> users;
	List<Favorite> favorites;
	List<Company> companies;
	List<Area> areas;
	List<Industry> industries;
	List<Menu> detailMenu, statMenu;
	List<Risk> risks;

	static StubData load() {
		try {
			Reader in = new InputStreamReader(StubData.class.getResourceAsStream("/stubserver/data.json"), "UTF-8");
			StubData d = new Gson().fromJson(in, StubData.class);
			in.close();
			long now = System.currentTimeMillis();
			for (Company c : d.companies) {
				Collections.sort(c.changes, new Comparator<Change>() {
					@Override
					public int compare(Change a, Change b) {
						return a.daysAgo - b.daysAgo;
					}
				});
				for (Change ch : c.changes) {
					ch.date = date(now - ch.daysAgo * DAY);
				}
			}
			int id = 1;
			for (Favorite f : d.favorites) {
				f.favoriteid = String.valueOf(id++);
				f.created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(f.createdate).getTime();
			}
			return d;
		} catch (Exception e) {
			throw new IllegalStateException("data.json", e);
		}
	}

	static String date(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
	}

	User user(String id) {
		for (User u : users) {
			if (u.userid.equals(id)) {
				return u;
			}
		}
		return null;
	}

	Company company(String id) {
		for (Company c : companies) {
			if (c.ent_id.equals(id)) {
				return c;
			}
		}
		return null;
	}

	Area area(int id) {
		for (Area a : areas) {
			if (a.Id == id) {
				return a;
			}
		}
		return null;
	}

	boolean hasChildArea(int id) {
		for (Area a : areas) {
			if (a.ParentId == id) {
				return true;
			}
		}
		return false;
	}

	String district(Company c) {
		return area(c.areaId).NameCn;
	}

	String city(Company c) {
		return area(area(c.areaId).ParentId).NameCn;
	}

	String province(Company c) {
		return area(area(area(c.areaId).ParentId).ParentId).NameCn;
	}

	String areaText(Company c) {
		String city = city(c);
		return province(c) + (city.equals(province(c)) ? "" : city) + district(c);
	}

	/** 行业代码: 一级为门类字母, 二级 C39, 三级 C391, 四级 C3911 */
	static String parentCode(String code) {
		return code.length() == 1 ? "0" : code.substring(0, code.length() == 3 ? 1 : code.length() - 1);
	}

	static int industryLevel(String code) {
		return code.length() == 1 ? 1 : code.length() - 1;
	}

	static String industryCode(Company c, int level) {
		return c.industry.substring(0, level == 1 ? 1 : level + 1);
	}

	String industryName(String code) {
		for (Industry i : industries) {
			if (i.code.equals(code)) {
				return i.name;
			}
		}
		return "";
	}

	boolean hasChildIndustry(String code) {
		for (Industry i : industries) {
			if (parentCode(i.code).equals(code)) {
				return true;
			}
		}
		return false;
	}

	/** 主营行业: 三级行业名称 */
	String mainIndustry(Company c) {
		return industryName(industryCode(c, 3));
	}

	/** 万元金额拆成数值和单位, 一亿以上用亿元 */
	static String[] money(double wan) {
		DecimalFormat f = new DecimalFormat("0.##");
		return wan >= 10000 ? new String[]{f.format(wan / 10000), "亿元"} : new String[]{f.format(wan), "万元"};
	}

	static String moneyText(double wan) {
		String[] m = money(wan);
		return m[0] + m[1];
	}

	static String percent(double v) {
		return new DecimalFormat("0.##").format(v) + "%";
	}

	static String coord(Double v) {
		return v == null ? "" : String.valueOf(v);
	}

	static double yearsSince(String day) {
		try {
			Date d = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(day);
			return (System.currentTimeMillis() - d.getTime()) / (365.25 * DAY);
		} catch (ParseException e) {
			throw new IllegalStateException(day, e);
		}
	}

	/** 区间 "100-500;5000-": 下限含, 上限不含, 上限为空不设上限; 空的部分忽略, 全空不过滤 */
	static boolean inRanges(String spec, double v) {
		boolean any = false;
		for (String part : spec.split(";")) {
			part = part.trim();
			if (part.isEmpty()) {
				continue;
			}
			any = true;
			int i = part.indexOf('-');
			if (i < 0) {
				throw new NumberFormatException(part);
			}
			String lo = part.substring(0, i).trim();
			String hi = part.substring(i + 1).trim();
			if ((lo.isEmpty() || v >= Double.parseDouble(lo)) && (hi.isEmpty() || v < Double.parseDouble(hi))) {
				return true;
			}
		}
		return !any;
	}

	/** 地名互相包含即算一致, 如 "北京" 与 "北京市" */
	static boolean samePlace(String a, String b) {
		return a.contains(b) || b.contains(a);
	}

	/** 大圆距离, 公里 */
	static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
		double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
		double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return 2 * 6371.0088 * Math.asin(Math.min(1, Math.sqrt(h)));
	}

	/** 名称首字母, 大写; 数字和其他字符为 "#" */
	static String letter(String name) {
		name = name.trim();
		if (name.isEmpty() || Character.isDigit(name.charAt(0))) {
			return "#";
		}
		ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(name.substring(0, 1));
		String l = tokens.isEmpty() ? "" : tokens.get(0).target.toUpperCase(Locale.US);
		return l.length() == 1 && l.charAt(0) >= 'A' && l.charAt(0) <= 'Z' ? l : "#";
	}

	/** 公司是否有该名称/代码的股东 */
	static boolean holds(Company c, String id, String name) {
		for (Holder h : c.shareholders) {
			if ((id != null && id.equals(h.ent_id)) || h.name.equals(name)) {
				return true;
			}
		}
		return false;
	}

	/** 对外投资: 股东中有该企业 (或该名称) 的公司 */
	List<Company> investments(String id, String name) {
		List<Company> list = new ArrayList<Company>();
		for (Company c : companies) {
			if (!c.ent_id.equals(id) && holds(c, id, name)) {
				list.add(c);
			}
		}
		return list;
	}

	/** 自然人股东: 不在库中且名称不超过三个字 */
	static boolean isPerson(Holder h) {
		return h.ent_id == null && h.name.length() <= 3;
	}

	private static String s(Map<String, String> p, String key) {
		String v = p.get(key);
		return v == null ? "" : v.trim();
	}

	/** 条件查询与附近企业共用的过滤; 只看非空的条件 */
	List<Company> filter(Map<String, String> p) {
		String[] levels = {"industryone", "industrytwo", "industrythree", "industryfour"};
		List<Company> list = new ArrayList<Company>();
		for (Company c : companies) {
			boolean ok = c.entname.contains(s(p, "entname")) && c.entname.contains(s(p, "searchkey"))
					&& c.products.contains(s(p, "productname")) && c.legalname.contains(s(p, "legalname"))
					&& c.address.contains(s(p, "entaddress")) && c.officeHouse.contains(s(p, "officeHouse"))
					&& (s(p, "province").isEmpty() || samePlace(province(c), s(p, "province")))
					&& (s(p, "city").isEmpty() || samePlace(city(c), s(p, "city")))
					&& (s(p, "area").isEmpty() || samePlace(district(c), s(p, "area")))
					&& inRanges(s(p, "incomemoney"), c.income) && inRanges(s(p, "totalmoney"), c.assets)
					&& inRanges(s(p, "regmoney"), c.regcapital) && inRanges(s(p, "totalnum"), c.staff)
					&& inRanges(s(p, "regtime"), yearsSince(c.regdate))
					&& (!"1".equals(s(p, "financing")) || c.financing == 1)
					&& (!"1".equals(s(p, "merger")) || c.merger == 1)
					&& (!"1".equals(s(p, "onthemarket")) || c.onthemarket == 1);
			for (int i = 0; i < levels.length && ok; i++) {
				ok = s(p, levels[i]).isEmpty() || industryCode(c, i + 1).equals(s(p, levels[i]));
			}
			if (ok) {
				list.add(c);
			}
		}
		return list;
	}
}
