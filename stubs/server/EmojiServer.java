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
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the emoji app's server (AbcRestClient's "abcaction" API), which can't be had here: a JDK HTTP server on
 * 127.0.0.1 with in-memory state. Each call is a POST whose form parameter "json" holds the request object; the answer
 * is the JSON the app's models parse, errorCode "1000" on success. start() points AbcRestClient at it through the
 * system property "abcaction.url".
 */
public class EmojiServer {
	public static final String PROPERTY = "abcaction.url";
	private final HttpServer http;
	/** The mood categories and the uuid naming this version of their list. */
	final String moodUuid = "moods-1";
	final List<Map<String, Object>> moods = new ArrayList<Map<String, Object>>();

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
}
