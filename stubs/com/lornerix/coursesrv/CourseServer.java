// Stand-in for the course server (https://v2ctest.example) that VideoListFragment asks for a
// lesson's video address: a plain local HTTPS server for runs and tests. The app's URL stays; runs
// reach this server through -Djdk.net.hosts.file (v2ctest.example -> 127.0.0.1) and a trust store
// (-Djavax.net.ssl.trustStore) holding the self-signed certificate that start() makes with keytool.
package com.lornerix.coursesrv;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class CourseServer {
    public static final String HOST = "v2ctest.example";
    public static final String ACCESS_PATH = "/app/Course/getPublicLiveCloudUserAccess";

    private final HttpsServer server;
    /** course_id -> video_url */
    private final Map<String, String> videoUrls;

    private CourseServer(HttpsServer server, Map<String, String> videoUrls) {
        this.server = server;
        this.videoUrls = videoUrls;
    }

    /**
     * Serves videoUrls on 127.0.0.1:port with the key in keyStore (PKCS12), made first when missing.
     */
    public static CourseServer start(int port, File keyStore, String password, Map<String, String> videoUrls) throws Exception {
        makeKeyStore(keyStore, password);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            ks.load(in, password.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        final CourseServer courseServer = new CourseServer(https, new HashMap<>(videoUrls));
        https.createContext(ACCESS_PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                courseServer.answer(exchange);
            }
        });
        https.start();
        return courseServer;
    }

    public void stop() {
        server.stop(0);
    }

    /** ret "200" with data.video_url for a known course_id, else ret "404". */
    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> form = parseForm(readAll(exchange.getRequestBody()));
        String videoUrl = videoUrls.get(form.get("course_id"));
        Map<String, Object> reply = new HashMap<>();
        if ("POST".equals(exchange.getRequestMethod()) && videoUrl != null) {
            Map<String, String> data = new HashMap<>();
            data.put("video_url", videoUrl);
            reply.put("ret", "200");
            reply.put("data", data);
        } else {
            reply.put("ret", "404");
            reply.put("msg", "no video for course " + form.get("course_id"));
        }
        byte[] body = JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * A self-signed key for HOST, and its certificate again as a trusted entry, so the same file
     * serves as the server's key store and the client's trust store.
     */
    static synchronized void makeKeyStore(File keyStore, String password) throws IOException, InterruptedException {
        if (keyStore.exists()) {
            return;
        }
        keyStore.getParentFile().mkdirs();
        File cert = new File(keyStore.getPath() + ".cer");
        String ks = keyStore.getPath();
        keytool("-genkeypair", "-alias", "course-server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=" + HOST, "-ext", "SAN=dns:" + HOST, "-storetype", "PKCS12",
                "-keystore", ks, "-storepass", password, "-keypass", password);
        keytool("-exportcert", "-alias", "course-server", "-keystore", ks, "-storepass", password, "-file", cert.getPath());
        keytool("-importcert", "-noprompt", "-alias", "course-server-cert", "-keystore", ks, "-storepass", password,
                "-file", cert.getPath());
        cert.delete();
    }

    private static void keytool(String... args) throws IOException, InterruptedException {
        String[] command = new String[args.length + 1];
        command[0] = new File(System.getProperty("java.home"), "bin/keytool").getPath();
        System.arraycopy(args, 0, command, 1, args.length);
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = readAll(process.getInputStream());
        if (process.waitFor() != 0) {
            throw new IOException("keytool failed: " + output);
        }
    }
}
