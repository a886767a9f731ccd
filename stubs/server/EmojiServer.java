package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the emoji app's server (AbcRestClient's "abcaction" API), which can't be had here: a JDK HTTP server on
 * 127.0.0.1 with in-memory state. Each call is a POST whose form parameter "json" holds the request object; the answer
 * is the JSON the app's models parse, errorCode "1000" on success; the store's pack zips are served under /packs/. start() points AbcRestClient at it through the
 * system property "abcaction.url".
 */
public class EmojiServer {
	public static final String PROPERTY = "abcaction.url";
	private final HttpServer http;
	/** The mood categories and the uuid naming this version of their list. */
	final String moodUuid = "moods-1";
	final List<Map<String, Object>> moods = new ArrayList<Map<String, Object>>();
	/** The store's packs (abcId, name, built-in pack whose asset files make it), the first one recommended. */
	static final String[][] PACKS = { { "101", "米娅Boy 表情", "myman" }, { "102", "mumu 表情", "mumugirl" } };
	final Map<String, Integer> downloads = new HashMap<String, Integer>();
	/** Devices that bought a month of unlimited emoji slots (changePoint). */
	final Set<String> vips = new HashSet<String>();

	public EmojiServer() throws IOException {
		String[] names = { "开心", "难过", "生气" };
		for (int i = 0; i < names.length; i++) {
			Map<String, Object> mood = new HashMap<String, Object>();
			mood.put("moodId", String.valueOf(i + 1));
			mood.put("moodName", names[i]);
			mood.put("isNew", i == 0 ? 1 : 0);
			mood.put("picNum", 4);
			mood.put("prefix", "mood" + (i + 1) + "_");
			moods.add(mood);
		}
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/abcaction/", this::handle);
		http.createContext("/packs/", this::pack);
		http.createContext("/abcaction/files/temp/", this::templatePicture);
		http.start();
	}

	/** Starts a server and points the app's AbcRestClient at it. */
	public static EmojiServer start() throws IOException {
		EmojiServer server = new EmojiServer();
		System.setProperty(PROPERTY, server.url());
		return server;
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/abcaction/";
	}

	public void stop() {
		http.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring("/abcaction/".length());
		if (path.startsWith("files/mood/")) {
			byte[] gif = moodFace(path.substring("files/mood/".length()));
			exchange.sendResponseHeaders(gif == null ? 404 : 200, gif == null ? -1 : gif.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(gif == null ? new byte[0] : gif);
			}
			return;
		}
		JsonObject request = request(exchange.getRequestBody());
		Map<String, Object> answer = new HashMap<String, Object>();
		answer.put("errorCode", "1000");
		answer.put("errorMsg", "");
		if (path.equals("queryMoodType")) {
			queryMoodType(request, answer);
		} else if (path.equals("queryFace")) {
			queryFace(request, answer);
		} else if (path.equals("changePoint")) {
			vips.add(request.get("deviceNo").getAsString());
		} else if (path.equals("queryChTemp")) {
			queryChTemp(request, answer);
		} else if (path.equals("updateUseNum")) {
			updateUseNum(request, answer);
		} else {
			answer.put("errorCode", "404");
			answer.put("errorMsg", "unknown path " + path);
		}
		byte[] body = new Gson().toJson(answer).getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** The mood categories (the same for every request), each picUrl a folder of this server's; the uuid tells the app whether its copy is current. */
	void queryMoodType(JsonObject request, Map<String, Object> answer) {
		for (Map<String, Object> mood : moods) {
			mood.put("picUrl", url() + "files/mood/" + mood.get("moodId") + "/");
		}
		answer.put("uuid", moodUuid);
		answer.put("moodList", moods);
	}

	/** The store's packs in one page; vip tells whether the device has unlimited slots, point the coins a month of them costs. */
	void queryFace(JsonObject request, Map<String, Object> answer) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < PACKS.length; i++) {
			String id = PACKS[i][0];
			Map<String, Object> pack = new HashMap<String, Object>();
			pack.put("abcId", id);
			pack.put("abcName", PACKS[i][1]);
			pack.put("isRecom", i == 0 ? 1 : 0);
			pack.put("downNum", downloads.getOrDefault(id, 0));
			pack.put("downURL", url().replace("abcaction/", "packs/") + id + ".zip");
			pack.put("picture", url().replace("abcaction/", "packs/") + id + ".png");
			pack.put("totalPage", 1);
			pack.put("version", 1);
			list.add(pack);
		}
		answer.put("abcList", list);
		answer.put("totalPage", 1);
		answer.put("capNum", 10);
		answer.put("point", 100);
		answer.put("vip", request.has("deviceNo") && vips.contains(request.get("deviceNo").getAsString()));
	}

	/**
	 * GET /packs/<abcId>.zip: the pack zipped from its built-in pack's asset files (index with paths relative to the
	 * pack's folder, XOR-stored GIFs, thumbs with the tab icon "color"); /packs/<abcId>.png is its icon.
	 */
	private void pack(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring("/packs/".length());
		File dir = null;
		for (String[] pack : PACKS) {
			if (name.startsWith(pack[0] + ".")) {
				dir = new File("src/main/assets", pack[2]);
			}
		}
		if (dir == null) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] body = Files.readAllBytes(new File(dir, "thumbs/color").toPath());
		if (name.endsWith(".zip")) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (ZipOutputStream zip = new ZipOutputStream(bytes); Stream<Path> files = Files.walk(dir.toPath())) {
				for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
					String entry = dir.toPath().relativize(file).toString().replace(File.separatorChar, '/');
					byte[] data = Files.readAllBytes(file);
					if (entry.equals("index")) {
						data = new String(data, "UTF-8").replace("\"" + dir.getName() + "/", "\"").getBytes("UTF-8");
					}
					zip.putNextEntry(new ZipEntry(entry));
					zip.write(data);
					zip.closeEntry();
				}
			}
			body = bytes.toByteArray();
			downloads.merge(name.substring(0, name.length() - 4), 1, Integer::sum);
		}
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/**
	 * A mood's face "<moodId>/<md5 of prefix + i>" (i below picNum, as the app names them): a placeholder GIF of two
	 * frames, a square of the face's own colour and its lighter middle; null for any other name.
	 */
	byte[] moodFace(String name) throws IOException {
		for (Map<String, Object> mood : moods) {
			for (int i = 0; i < (Integer) mood.get("picNum"); i++) {
				if (name.equals(mood.get("moodId") + "/" + md5(mood.get("prefix") + "" + i))) {
					Color color = Color.getHSBColor((moods.indexOf(mood) * 4 + i) / 12f, 0.7f, 0.9f);
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
					ImageOutputStream out = ImageIO.createImageOutputStream(bytes);
					writer.setOutput(out);
					writer.prepareWriteSequence(null);
					for (int frame = 0; frame < 2; frame++) {
						BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
						Graphics2D g = image.createGraphics();
						g.setColor(color);
						g.fillRect(0, 0, 64, 64);
						g.setColor(frame == 0 ? color : color.brighter());
						g.fillRect(16, 16, 32, 32);
						g.dispose();
						writer.writeToSequence(new IIOImage(image, null, null), null);
					}
					writer.endWriteSequence();
					writer.dispose();
					out.close();
					return bytes.toByteArray();
				}
			}
		}
		return null;
	}

	static String md5(String s) throws IOException {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
		} catch (NoSuchAlgorithmException e) {
			throw new IOException(e);
		}
	}

	/** The "json" form parameter of a request body, parsed (empty when absent). */
	static JsonObject request(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		for (String pair : bytes.toString("UTF-8").split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0 && pair.substring(0, eq).equals("json")) {
				return JsonParser.parseString(URLDecoder.decode(pair.substring(eq + 1), "UTF-8")).getAsJsonObject();
			}
		}
		return new JsonObject();
	}

	/** The templates of the template screen, oldest first; useNum counts their sends. */
	final List<Map<String, Object>> templates = new ArrayList<Map<String, Object>>();
	{
		String[] names = { "吃货证", "学霸证", "懒人证", "宅神证", "暖男证" };
		for (int i = 0; i < 25; i++) {
			Map<String, Object> template = new HashMap<String, Object>();
			template.put("tempId", String.valueOf(i + 1));
			template.put("title", names[i % names.length] + (i / names.length + 1));
			template.put("descript", "持证人：表情达人");
			template.put("useNum", 0);
			templates.add(template);
		}
	}

	/** A page of templates: type 1001 the newest first, 1000 the most sent first; each picUrl a picture of this server's. */
	void queryChTemp(JsonObject request, Map<String, Object> answer) {
		int type = request.has("type") ? request.get("type").getAsInt() : 1001;
		int pageIndex = request.has("pageIndex") ? request.get("pageIndex").getAsInt() : 1;
		int pageNum = request.has("pageNum") ? request.get("pageNum").getAsInt() : 20;
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>(templates);
		java.util.Collections.reverse(list);
		if (type == 1000) {
			list.sort((a, b) -> (Integer) b.get("useNum") - (Integer) a.get("useNum"));
		}
		List<Map<String, Object>> page = new ArrayList<Map<String, Object>>();
		for (int i = (pageIndex - 1) * pageNum; i >= 0 && i < list.size() && i < pageIndex * pageNum; i++) {
			Map<String, Object> template = new HashMap<String, Object>(list.get(i));
			template.put("picUrl", url() + "files/temp/" + template.get("tempId") + ".png");
			page.add(template);
		}
		answer.put("tag", String.valueOf(type));
		answer.put("totalPage", (list.size() + pageNum - 1) / pageNum);
		answer.put("tempList", page);
	}

	/** One more send of the template {id}. */
	void updateUseNum(JsonObject request, Map<String, Object> answer) {
		Map<String, Object> template = template(request.has("id") ? request.get("id").getAsString() : "");
		if (template == null) {
			answer.put("errorCode", "1001");
			answer.put("errorMsg", "no such template");
		} else {
			template.put("useNum", (Integer) template.get("useNum") + 1);
		}
	}

	public Map<String, Object> template(String id) {
		for (Map<String, Object> template : templates) {
			if (template.get("tempId").equals(id)) {
				return template;
			}
		}
		return null;
	}

	/** files/temp/<tempId>.png: the template's placeholder picture, a square in a colour of its own. */
	private void templatePicture(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().replaceFirst(".*/", "");
		Map<String, Object> template = template(name.replace(".png", ""));
		if (template == null) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(120, 120, java.awt.image.BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D g = image.createGraphics();
		g.setColor(java.awt.Color.getHSBColor(templates.indexOf(template) / (float) templates.size(), 0.6f, 0.9f));
		g.fillRect(0, 0, 120, 120);
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		javax.imageio.ImageIO.write(image, "png", png);
		exchange.getResponseHeaders().set("Content-Type", "image/png");
		exchange.sendResponseHeaders(200, png.size());
		try (OutputStream out = exchange.getResponseBody()) {
			png.writeTo(out);
		}
	}
}
