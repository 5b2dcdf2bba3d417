package com.zalrovia.openmaster.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zalrovia.openmaster.protobuf.ProtoLogin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.UUID;

/**
 * Stand-in for the app's sign-in service (LoginTask posts to http://api.example:8888/app/login).
 * A plain HTTP server on 127.0.0.1 at a port chosen at start; the app reaches it when its caller
 * sets the JVM's http.proxyHost=127.0.0.1 and http.proxyPort=port(), since HttpURLConnection then
 * sends the request for that URL here.
 *
 * POST /app/login takes an OpenMasterLogin and answers an OpenMasterLoginResponse built from it:
 * a guid message (the request's guid, or a new one when it has none), and the ad message, the
 * app-folder update and the update message that this server holds, each one only when the
 * request's version of it (adVersion, appFolderVersion, versionCode) is older.
 */
public class LoginServerStub {

	private HttpServer server;
	private volatile ProtoLogin.AdMessage adMessage;
	private volatile ProtoLogin.AppFolderUpdate folderUpdate;
	private volatile ProtoLogin.UpdateMessage updateMessage;
	private volatile ProtoLogin.OpenMasterLogin lastRequest;

	public void setAdMessage(ProtoLogin.AdMessage message) {
		adMessage = message;
	}

	public void setFolderUpdate(ProtoLogin.AppFolderUpdate update) {
		folderUpdate = update;
	}

	public void setUpdateMessage(ProtoLogin.UpdateMessage message) {
		updateMessage = message;
	}

	/** The last login request received, or null. */
	public ProtoLogin.OpenMasterLogin lastRequest() {
		return lastRequest;
	}

	public void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/app/login", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				handleLogin(exchange);
			}
		});
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private void handleLogin(HttpExchange exchange) throws IOException {
		try {
			if (!"POST".equals(exchange.getRequestMethod())) {
				exchange.sendResponseHeaders(405, -1);
				return;
			}
			ProtoLogin.OpenMasterLogin request;
			try {
				request = ProtoLogin.OpenMasterLogin.parseFrom(readAll(exchange.getRequestBody()));
			} catch (IOException e) {
				exchange.sendResponseHeaders(400, -1);
				return;
			}
			lastRequest = request;
			byte[] body = buildResponse(request).toByteArray();
			exchange.getResponseHeaders().set("Content-Type", "application/x-protobuf");
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		} finally {
			exchange.close();
		}
	}

	private ProtoLogin.OpenMasterLoginResponse buildResponse(ProtoLogin.OpenMasterLogin request) {
		ProtoLogin.OpenMasterLoginResponse.Builder response = ProtoLogin.OpenMasterLoginResponse.newBuilder();
		String guid = request.getGuid();
		if (guid.isEmpty()) {
			guid = UUID.randomUUID().toString().replace("-", "");
		}
		response.setGuidMessage(ProtoLogin.GuidMessage.newBuilder().setNewGuid(guid));

		ProtoLogin.BusinessLogin business = request.getBusinessLogin();
		ProtoLogin.AdMessage ad = adMessage;
		if (ad != null && business.getAdVersion() < ad.getAdVersion()) {
			response.setAdMessage(ad);
		}
		ProtoLogin.AppFolderUpdate folders = folderUpdate;
		if (folders != null && business.getAppFolderVersion() < folders.getFolderVersion()) {
			response.setFolderUpdate(folders);
		}
		ProtoLogin.UpdateMessage update = updateMessage;
		if (update != null && request.getUserbase().getVersionCode() < update.getNewVersionCode()) {
			response.setUpdateMessage(update);
		}
		return response.build();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
