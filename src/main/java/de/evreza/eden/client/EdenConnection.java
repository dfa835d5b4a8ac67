package de.evreza.eden.client;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpRequest.BodyPublishers;
import java.net.http.HttpResponse.BodyHandlers;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * HTTP client of the online character service. The service's address comes with the account
 * data.
 */
public class EdenConnection {

	private final HttpClient client = HttpClient.newHttpClient();
	private URI base;
	private String authorization;

	//-------------------------------------------------------------------
	/**
	 * @param host Address of the service, such as http://127.0.0.1:8090
	 */
	public void setAccountData(String host, String user, String pass) {
		base = URI.create(host.endsWith("/") ? host : host+"/");
		// The header is computed once from "user:pass" in UTF-8, Base64-encoded.
		authorization = "Basic "+Base64.getEncoder().encodeToString((user+":"+pass).getBytes(StandardCharsets.UTF_8));
	}

	//-------------------------------------------------------------------
	static String param(String key, Object value) {
		// String.valueOf turns null into "null" and an enum into its name. URLEncoder turns spaces
		// into "+".
		return key+"="+URLEncoder.encode(String.valueOf(value), StandardCharsets.UTF_8);
	}

	//-------------------------------------------------------------------
	/**
	 * @param method HTTP method
	 * @param path Path and query below the service's address
	 * @param body Data to send, or null
	 * @return The body of the answer
	 */
	public byte[] send(String method, String path, byte[] body) throws IOException {
		// Until account data is set, every call fails.
		if (base==null)
			throw new IOException("No account data for the online service");
		HttpRequest request = HttpRequest.newBuilder(base.resolve(path))
				.header("Authorization", authorization)
				.method(method, (body!=null) ? BodyPublishers.ofByteArray(body) : BodyPublishers.noBody())
				.build();
		try {
			var response = client.send(request, BodyHandlers.ofByteArray());
			// Redirects count as failures too; a client from newHttpClient() does not follow them.
			if (response.statusCode()>=300)
				throw new IOException(method+" "+path+" answered "+response.statusCode()+": "+new String(response.body(), StandardCharsets.UTF_8));
			return response.body();
		} catch (InterruptedException e) {
			// The interrupt flag is set again, so callers still see the interruption.
			Thread.currentThread().interrupt();
			throw new IOException("Interrupted", e);
		}
	}

}
