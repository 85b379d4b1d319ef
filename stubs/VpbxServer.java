// Stand-in for the address-book API server (JDK only), serving over HTTPS with target/vpbx.p12
// (made by the build) from the data file stubs/vpbx-data.txt:
//   GET /api/v2/phonebooks                the books of the "tenant" header's tenant
//   GET /api/v2/phonebooks/<id>/contacts  the contacts of book <id> (404 for an unknown book)
// Both answer 401 unless the "apikey" header is a key of that tenant (of the book's owner).
// Run from the project folder: java stubs/VpbxServer.java <port>
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.util.*;
import javax.net.ssl.*;

public class VpbxServer {
    private static final char[] PASSWORD = "changeit".toCharArray();
    // The JSON names of a book row's fields from its second on, and of a contact row's from its third on.
    private static final String[] BOOK = {"id", "tenant_id", "description", "source_type", "prefix"};
    private static final String[] CONTACT = {"name", "phone_number", "email", "job_title", "organisation", "category"};

    private final List<String[]> rows = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        VpbxServer server = new VpbxServer();
        for (String line : Files.readAllLines(Path.of("stubs/vpbx-data.txt"))) {
            if (!line.isBlank() && !line.startsWith("#")) {
                server.rows.add(line.split("\\|", -1));
            }
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Path.of("target/vpbx.p12"))) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);

        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/api/v2/phonebooks", server::handle);
        https.start();
        System.out.println("VpbxServer listening on port " + args[0]);
    }

    private String[] find(String kind, String first) {
        for (String[] row : rows) {
            if (row[0].equals(kind) && row[1].equals(first)) {
                return row;
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        String[] book = path.length == 6 && path[5].equals("contacts") ? find("book", path[4]) : null;
        String owner = book != null ? book[2] : exchange.getRequestHeaders().getFirst("tenant");
        String[] key = find("key", exchange.getRequestHeaders().getFirst("apikey"));
        int status = path.length != 4 && book == null ? 404 : key != null && key[2].equals(owner) ? 200 : 401;
        List<String> items = new ArrayList<>();
        for (String[] row : rows) {
            if (status == 200 && book == null && row[0].equals("book") && row[2].equals(owner)) {
                items.add(json(BOOK, row, 1));
            } else if (status == 200 && book != null && row[0].equals("contact") && row[1].equals(book[1])) {
                items.add(json(CONTACT, row, 2));
            }
        }
        byte[] body = ("{\"data\":[" + String.join(",", items) + "]}").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A JSON object of names[i]: row[from + i], the values escaped. */
    private static String json(String[] names, String[] row, int from) {
        StringBuilder out = new StringBuilder("{");
        for (int i = 0; i < names.length; i++) {
            out.append(i == 0 ? "\"" : ",\"").append(names[i]).append("\":\"");
            for (char c : row[from + i].toCharArray()) {
                out.append(c == '"' || c == '\\' ? "\\" + c : String.valueOf(c));
            }
            out.append('"');
        }
        return out.append('}').toString();
    }
}
