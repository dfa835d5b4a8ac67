package eden;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the online character service, which can't be had: a small HTTP server that keeps
 * characters and their attachments in memory, per UUID. Sign-in is not rebuilt: any account is
 * taken.
 * <pre>
 * POST   /characters?rules=&amp;name=                      creates a character, answers its UUID
 * GET    /characters                                     one line per character: uuid rules name
 * GET    /characters/{uuid}                              one line per attachment: id type format filename size
 * PUT    /characters/{uuid}?name=                        renames
 * DELETE /characters/{uuid}
 * POST   /characters/{uuid}/attachments?type=&amp;format=&amp;filename=   uploads, answers the attachment's ID
 * PUT    /characters/{uuid}/attachments/{id}?type=&amp;format=&amp;filename=   replaces
 * GET    /characters/{uuid}/attachments/{id}              the data
 * DELETE /characters/{uuid}/attachments/{id}
 * </pre>
 */
public class EdenServer {

	static class StoredAttachment {
		Map<String,String> meta;
		byte[] data;
	}

	static class StoredCharacter {
		String rules, name;
		Map<String,StoredAttachment> attachments = new LinkedHashMap<>();
	}

	private final Map<String,StoredCharacter> characters = new LinkedHashMap<>();
	private final HttpServer server;

	//-------------------------------------------------------------------
	private EdenServer(HttpServer server) {
		this.server = server;
		server.createContext("/characters", exchange -> {
			try (exchange) {
				synchronized (characters) {
					handle(exchange);
				}
			}
		});
		server.start();
	}

	//-------------------------------------------------------------------
	/**
	 * Starts the server on 127.0.0.1
	 * @param port Port to listen on, 0 for a free one
	 */
	public static EdenServer start(int port) throws IOException {
		return new EdenServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
	}

	//-------------------------------------------------------------------
	public int getPort() {
		return server.getAddress().getPort();
	}

	//-------------------------------------------------------------------
	public void stop() {
		server.stop(0);
	}

	//-------------------------------------------------------------------
	private static Map<String,String> query(HttpExchange exchange) {
		Map<String,String> ret = new HashMap<>();
		String query = exchange.getRequestURI().getRawQuery();
		if (query!=null) {
			for (String pair : query.split("&")) {
				int pos = pair.indexOf('=');
				if (pos>0)
					ret.put(pair.substring(0, pos), URLDecoder.decode(pair.substring(pos+1), StandardCharsets.UTF_8));
			}
		}
		return ret;
	}

	//-------------------------------------------------------------------
	private static void answer(HttpExchange exchange, int code, byte[] body) throws IOException {
		exchange.sendResponseHeaders(code, (body.length==0) ? -1 : body.length);
		if (body.length>0) {
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
	}

	//-------------------------------------------------------------------
	private static void answer(HttpExchange exchange, int code, String body) throws IOException {
		answer(exchange, code, body.getBytes(StandardCharsets.UTF_8));
	}

	//-------------------------------------------------------------------
	private void handle(HttpExchange exchange) throws IOException {
		String method = exchange.getRequestMethod();
		String[] path = exchange.getRequestURI().getPath().replaceAll("/+$", "").split("/");
		// path: "", "characters", uuid, "attachments", id
		Map<String,String> query = query(exchange);
		byte[] body = exchange.getRequestBody().readAllBytes();

		if (path.length==2) {
			if (method.equals("POST")) {
				StoredCharacter charac = new StoredCharacter();
				charac.rules = query.get("rules");
				charac.name  = query.get("name");
				String uuid = UUID.randomUUID().toString();
				characters.put(uuid, charac);
				answer(exchange, 201, uuid);
			} else if (method.equals("GET")) {
				StringBuilder buf = new StringBuilder();
				characters.forEach((uuid,charac) -> buf.append(uuid+" "+charac.rules+" "+charac.name+"\n"));
				answer(exchange, 200, buf.toString());
			} else
				answer(exchange, 405, "");
			return;
		}
		StoredCharacter charac = characters.get(path[2]);
		if (charac==null || (path.length>3 && !path[3].equals("attachments"))) {
			answer(exchange, 404, "No such character");
			return;
		}
		if (path.length==3) {
			if (method.equals("DELETE")) {
				characters.remove(path[2]);
				answer(exchange, 204, "");
			} else if (method.equals("PUT")) {
				charac.name = query.get("name");
				answer(exchange, 204, "");
			} else if (method.equals("GET")) {
				StringBuilder buf = new StringBuilder();
				charac.attachments.forEach((id,attach) -> buf.append(id+" "+attach.meta.get("type")+" "+attach.meta.get("format")
						+" "+attach.meta.get("filename")+" "+attach.data.length+"\n"));
				answer(exchange, 200, buf.toString());
			} else
				answer(exchange, 405, "");
			return;
		}
		if (path.length==4 && method.equals("POST")) {
			StoredAttachment attach = new StoredAttachment();
			attach.meta = query;
			attach.data = body;
			String id = UUID.randomUUID().toString();
			charac.attachments.put(id, attach);
			answer(exchange, 201, id);
			return;
		}
		StoredAttachment attach = (path.length==5) ? charac.attachments.get(path[4]) : null;
		if (attach==null) {
			answer(exchange, 404, "No such attachment");
		} else if (method.equals("PUT")) {
			attach.meta = query;
			attach.data = body;
			answer(exchange, 204, "");
		} else if (method.equals("GET")) {
			answer(exchange, 200, attach.data);
		} else if (method.equals("DELETE")) {
			charac.attachments.remove(path[4]);
			answer(exchange, 204, "");
		} else
			answer(exchange, 405, "");
	}

	//-------------------------------------------------------------------
	/**
	 * @param args The port to listen on (default 8090)
	 */
	public static void main(String[] args) throws IOException {
		EdenServer server = start((args.length>0) ? Integer.parseInt(args[0]) : 8090);
		System.out.println("Online service stand-in listening on http://127.0.0.1:"+server.getPort()+"/");
	}

}
