/*
 * Stand-in for the channel server behind https://m.channel-server.example/channel/channelcheck (a game's
 * server, not rebuilt here). It checks that a sign-in carries playerId, gameAuthSign and ts and answers
 * {"result":{"code":200,"uid":...}} with a uid made from the playerId, or another code when one is missing.
 * Run as its own java process: java -cp target/classes channelserver.ChannelServer <keystore.p12> [port]
 */
package channelserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ChannelServer {

    private static final char[] PASSWORD = "changeit".toCharArray();

    public static void main(String[] args) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(args[0])) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);

        int port = args.length > 1 ? Integer.parseInt(args[1]) : 443;
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/channel/channelcheck", ChannelServer::channelCheck);
        server.start();
        System.out.println("channel server listening on 127.0.0.1:" + port);
    }

    private static void channelCheck(HttpExchange exchange) throws java.io.IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String missing = null;
        for (String name : new String[] {"playerId", "gameAuthSign", "ts"}) {
            if (missing == null && form.getOrDefault(name, "").isEmpty()) {
                missing = name;
            }
        }
        String answer = missing == null
                ? "{\"result\":{\"code\":200,\"uid\":\"hw_" + form.get("playerId") + "\"}}"
                : "{\"result\":{\"code\":400,\"msg\":\"missing " + missing + "\"}}";
        System.out.println("channelcheck " + form.keySet() + " -> " + answer);
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
