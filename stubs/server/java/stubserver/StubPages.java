// Stand-in for the app's backend: own code, not the real service. Plain HTML pages built from data.json.
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubData.Company;
import stubserver.StubData.Holder;

/**
 * Company detail tabs (/page/ent/&lt;tab&gt;), their "more" lists (/page/more/&lt;x&gt;), the statistics
 * charts (/chart/&lt;name&gt;) and the about pages. null means 404.
 */
class StubPages {

	private static final String BASE = StubServer.BASE;
	private static final double[] MONEY_BOUNDS = {100, 500, 1000, 5000};
	private static final String[] MONEY_LABELS = {"100万以下", "100万-500万", "500万-1000万", "1000万-5000万", "5000万以上"};
	private static final double[] STAFF_BOUNDS = {50, 200, 500, 1000};
	private static final String[] STAFF_LABELS = {"50人以下", "50-200人", "200-500人", "500-1000人", "1000人以上"};

	private final StubData data;

	StubPages(StubData data) {
		this.data = data;
	}

	String page(String path, Map<String, String> p) {
		String[] parts = path.split("/");
		if (path.equals("/page/introduction")) {
			return html("关于我们", "<p>" + esc("本服务提供企业工商、股东、经营与风险信息的查询与统计，现收录企业 " + data.companies.size()
					+ " 家，覆盖 " + count(0) + " 个省份。") + "</p>");
		} else if (path.equals("/page/disclaimer")) {
			return html("免责声明", "<p>本服务所载企业信息来自公开渠道，仅供参考，不构成任何投资建议。</p>");
		} else if (path.equals("/page/site")) {
			return html("官方网站", "<p>企业大数据查询服务</p>" + link("http://www.example.com/", "访问网站"));
		} else if (parts.length == 4 && parts[1].equals("page") && parts[2].equals("ent")) {
			return entPage(parts[3], p);
		} else if (parts.length == 4 && parts[1].equals("page") && parts[2].equals("more")) {
			return morePage(parts[3], p);
		} else if (parts.length == 3 && parts[1].equals("chart")) {
			return chart(parts[2], p);
		}
		return null;
	}

	private int count(int parentId) {
		int n = 0;
		for (StubData.Area a : data.areas) {
			n += a.ParentId == parentId ? 1 : 0;
		}
		return n;
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
				+ "<title>" + esc(title) + "</title><style>body{font-family:sans-serif;margin:12px;color:#333}"
				+ "table{border-collapse:collapse;width:100%}td,th{border-bottom:1px solid #eee;padding:6px;text-align:left}"
				+ "a{color:#E8453C}.bar{background:#E8453C;height:12px}</style></head><body><h3>" + esc(title) + "</h3>"
				+ body + "</body></html>";
	}

	private static String link(String href, String text) {
		return "<p><a href=\"" + esc(href) + "\">" + esc(text) + "</a></p>";
	}

	private static void row(StringBuilder b, String... cells) {
		b.append("<tr>");
		for (String c : cells) {
			b.append("<td>").append(esc(c)).append("</td>");
		}
		b.append("</tr>");
	}

	private static String s(Map<String, String> p, String key) {
		String v = p.get(key);
		return v == null ? "" : v.trim();
	}

	private StubData.MenuItem tabItem(String tab) {
		for (StubData.Menu m : data.detailMenu) {
			for (StubData.MenuItem i : m.SubclassMenu) {
				if (i.Type == 1 && i.tab.equals(tab)) {
					return i;
				}
			}
		}
		return null;
	}

	/** 菜单中下一个网页标签 (循环) */
	private StubData.MenuItem nextTab(StubData.MenuItem item) {
		List<StubData.MenuItem> tabs = new ArrayList<StubData.MenuItem>();
		for (StubData.Menu m : data.detailMenu) {
			for (StubData.MenuItem i : m.SubclassMenu) {
				if (i.Type == 1) {
					tabs.add(i);
				}
			}
		}
		return tabs.get((tabs.indexOf(item) + 1) % tabs.size());
	}

	private static String flag(int v, String yes) {
		return v == 1 ? yes : "无";
	}

	private String entPage(String tab, Map<String, String> p) {
		Company c = data.company(s(p, "ent_id"));
		StubData.MenuItem item = tabItem(tab);
		if (c == null || item == null) {
			return null;
		}
		StringBuilder b = new StringBuilder("<p>" + esc(c.entname) + "</p><table>");
		if (tab.equals("business")) {
			row(b, "法定代表人", c.legalname);
			row(b, "注册资本", StubData.moneyText(c.regcapital));
			row(b, "成立日期", c.regdate);
			row(b, "所在地区", data.areaText(c));
			row(b, "注册地址", c.address);
			row(b, "办公楼宇", c.officeHouse.isEmpty() ? "-" : c.officeHouse);
			row(b, "所属行业", data.industryName(StubData.industryCode(c, 1)) + " > " + data.industryName(StubData.industryCode(c, 2))
					+ " > " + data.mainIndustry(c) + " > " + data.industryName(c.industry));
			row(b, "主营产品", c.products.replace(";", "、"));
			row(b, "融资 / 并购 / 上市", flag(c.financing, "已融资") + " / " + flag(c.merger, "有并购") + " / " + flag(c.onthemarket, "已上市"));
		} else if (tab.equals("shareholder")) {
			holderRows(b, c);
		} else if (tab.equals("finance")) {
			row(b, "资产总计", StubData.moneyText(c.assets));
			row(b, "营业收入", StubData.moneyText(c.income));
			row(b, "注册资本", StubData.moneyText(c.regcapital));
			row(b, "员工人数", c.staff + "人");
			row(b, "人均营业收入", StubData.moneyText(Math.round(c.income / c.staff * 100) / 100.0));
			row(b, "营业收入 / 资产总计", StubServer.two(c.income / c.assets));
			row(b, "偿债风险", StubServer.two(c.risks[0]) + " " + StubServer.riskLevel(c.risks[0]));
			row(b, "盈利风险", StubServer.two(c.risks[2]) + " " + StubServer.riskLevel(c.risks[2]));
		} else if (tab.equals("news")) {
			for (StubData.Change ch : c.changes.subList(0, Math.min(3, c.changes.size()))) {
				row(b, ch.date, ch.text);
			}
		} else {
			double v = c.risks[4];
			row(b, "诉讼处罚风险", StubServer.two(v) + " " + StubServer.riskLevel(v));
			row(b, "说明", v < 0.35 ? "暂无公开的诉讼及行政处罚记录" : "存在需要关注的诉讼或行政处罚信息");
		}
		b.append("</table>");
		StubData.MenuItem next = nextTab(item);
		b.append(link("jusfoun://app?type=baseinfo&menuname=" + StubServer.enc(next.MenuName) + "&hast=" + next.tab,
				"查看" + next.MenuName));
		boolean holders = tab.equals("shareholder");
		b.append(link(BASE + "page/more/" + (holders ? "shareholders" : "changes") + "?ent_id=" + c.ent_id + "&mobiletitle="
				+ StubServer.enc(holders ? "股东及对外投资" : "变更记录"), "查看更多"));
		b.append(link("jusfoun://app?type=share&share_entname=" + StubServer.enc(c.entname) + "&share_description="
				+ StubServer.enc(c.extcontent) + "&share_url=" + BASE + "page/ent/" + tab + "?ent_id=" + c.ent_id, "分享"));
		b.append(link("http://www.example.com/", "数据来源说明"));
		return html(item.MenuName, b.toString());
	}

	private void holderRows(StringBuilder b, Company c) {
		row(b, "股东", "类型", "持股比例");
		for (Holder h : c.shareholders) {
			row(b, h.name, StubData.isPerson(h) ? "自然人股东" : "企业股东", StubData.percent(h.ratio));
		}
		row(b, "对外投资", "地区", "资产总计");
		for (Company i : data.investments(c.ent_id, c.entname)) {
			row(b, i.entname, data.areaText(i), StubData.moneyText(i.assets));
		}
	}

	private String morePage(String what, Map<String, String> p) {
		final Company c = data.company(s(p, "ent_id"));
		if (c == null) {
			return null;
		}
		StringBuilder b = new StringBuilder("<p>" + esc(c.entname) + "</p><table>");
		String title;
		if (what.equals("changes")) {
			title = "变更记录";
			for (StubData.Change ch : c.changes) {
				row(b, ch.date, ch.text);
			}
		} else if (what.equals("shareholders")) {
			title = "股东及对外投资";
			holderRows(b, c);
		} else if (what.equals("popular")) {
			title = "同省热门企业";
			List<Company> list = new ArrayList<Company>();
			for (Company o : data.companies) {
				if (data.province(o).equals(data.province(c))) {
					list.add(o);
				}
			}
			Collections.sort(list, new Comparator<Company>() {
				@Override
				public int compare(Company a, Company o) {
					return Double.compare(o.income, a.income);
				}
			});
			for (Company o : list) {
				row(b, o.entname, data.mainIndustry(o), StubData.moneyText(o.income));
			}
		} else {
			return null;
		}
		b.append("</table>");
		if (!what.equals("popular")) {
			b.append(link(BASE + "page/more/popular?ent_id=" + c.ent_id + "&mobiletitle=" + StubServer.enc("热门企业"), "同省热门企业"));
		}
		return html(title, b.toString());
	}

	private static int bucket(double v, double[] bounds) {
		int i = 0;
		while (i < bounds.length && v >= bounds[i]) {
			i++;
		}
		return i;
	}

	/** 统计图: 按条件筛出的企业分组计数, 表格加横条 */
	private String chart(String name, Map<String, String> p) {
		String title = null;
		for (StubData.Menu m : data.statMenu) {
			for (StubData.MenuItem i : m.SubclassMenu) {
				title = i.chart.equals(name) ? i.MenuName : title;
			}
		}
		if (title == null) {
			return null;
		}
		List<Company> list = data.filter(p);
		final Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
		String[] labels = name.equals("staff") ? STAFF_LABELS : name.equals("income") || name.equals("assets") ? MONEY_LABELS : new String[0];
		for (String l : labels) {
			counts.put(l, 0);
		}
		for (Company c : list) {
			String key = name.equals("industry") ? data.industryName(StubData.industryCode(c, 1))
					: name.equals("province") ? data.province(c) : name.equals("city") ? data.city(c)
					: name.equals("staff") ? labels[bucket(c.staff, STAFF_BOUNDS)]
					: labels[bucket(name.equals("income") ? c.income : c.assets, MONEY_BOUNDS)];
			counts.put(key, counts.containsKey(key) ? counts.get(key) + 1 : 1);
		}
		List<String> keys = new ArrayList<String>(counts.keySet());
		if (labels.length == 0) {
			Collections.sort(keys, new Comparator<String>() {
				@Override
				public int compare(String a, String b) {
					return counts.get(b) - counts.get(a);
				}
			});
		}
		int max = Math.max(1, counts.isEmpty() ? 1 : Collections.max(counts.values()));
		StringBuilder b = new StringBuilder("<p>符合条件的企业共 " + list.size() + " 家</p><table>");
		for (String k : keys) {
			b.append("<tr><td>").append(esc(k)).append("</td><td style=\"width:60%\"><div class=\"bar\" style=\"width:")
					.append(counts.get(k) * 100 / max).append("%\"></div></td><td>").append(counts.get(k)).append("</td></tr>");
		}
		return html(title, b.append("</table>").toString());
	}
}
