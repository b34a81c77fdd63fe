/*
 * Stand-in for the BeyondTrust Password Safe REST API, which can't be had
 * here: it answers, on 127.0.0.1, the calls that BeyondTrustCredentialManager
 * makes, for the API key and managed accounts of a JSON file
 * (stubs/passwordsafe.json).
 *
 * Start: PasswordSafeServer <port> [<data file>]
 */
package beyondtrust;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * a Password Safe server serving the API under BASE_PATH.
 */
public class PasswordSafeServer {

    public static final String BASE_PATH = "/BeyondTrust/api/public/v3/";

    private static final String SESSION_COOKIE = "ASP.NET_SessionId";

    private final ObjectMapper objectMapper = new ObjectMapper();

    private final JsonNode data;

    /* sessions signed in and not yet signed out, on any server of this JVM */
    private static final Set<String> sessions = ConcurrentHashMap.newKeySet();

    /* open requests: request id to managed account */
    private final Map<Integer, JsonNode> openRequests = new ConcurrentHashMap<Integer, JsonNode>();

    private final AtomicInteger lastRequestId = new AtomicInteger();

    private PasswordSafeServer(File dataFile) throws IOException {
        this.data = objectMapper.readTree(dataFile);
    }

    public static void main(String[] args) throws IOException {
        String dataFile = args.length > 1 ? args[1] : "stubs/passwordsafe.json";
        HttpServer server = start(Integer.parseInt(args[0]), dataFile);
        System.out.println("Password Safe stand-in at http://127.0.0.1:"
                + server.getAddress().getPort() + BASE_PATH);
    }

    /**
     * start a server on 127.0.0.1 at the given port (0 for any free one).
     */
    public static HttpServer start(int port, String dataFile) throws IOException {
        PasswordSafeServer safe = new PasswordSafeServer(new File(dataFile));
        HttpServer server = HttpServer.create(
                new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(BASE_PATH, safe::handle);
        server.start();
        return server;
    }

    /**
     * the number of sessions signed in and not yet signed out.
     */
    public static int openSessions() {
        return sessions.size();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String call = exchange.getRequestMethod() + " " + exchange
                .getRequestURI().getPath().substring(BASE_PATH.length());
        String[] parts = call.split("/");
        if (call.equals("POST Auth/SignAppin")) {
            signIn(exchange);
        } else if (!sessions.contains(sessionId(exchange))) {
            send(exchange, 401, null);
        } else if (call.equals("POST Auth/Signout")) {
            sessions.remove(sessionId(exchange));
            send(exchange, 200, null);
        } else if (call.equals("GET ManagedAccounts")) {
            getManagedAccount(exchange);
        } else if (call.equals("POST Requests")) {
            createRequest(exchange);
        } else if (call.startsWith("GET Credentials/") && parts.length == 2) {
            JsonNode account = openRequests.get(Integer.valueOf(parts[1]));
            send(exchange, account == null ? 404 : 200, account == null ? null
                    : objectMapper.writeValueAsString(account.get("credentials")));
        } else if (call.startsWith("PUT Requests/") && parts.length == 3
                && parts[2].equals("Checkin")) {
            JsonNode account = openRequests.remove(Integer.valueOf(parts[1]));
            send(exchange, account == null ? 404 : 204, null);
        } else {
            send(exchange, 404, null);
        }
    }

    /**
     * check the key of the "Ps-Auth key=...;runas=..." header and open a session.
     */
    private void signIn(HttpExchange exchange) throws IOException {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        Map<String, String> values = new HashMap<String, String>();
        if (auth != null && auth.startsWith("Ps-Auth ")) {
            for (String pair : auth.substring(8).split(";")) {
                String[] nameValue = pair.trim().split("=", 2);
                values.put(nameValue[0], nameValue.length > 1 ? nameValue[1] : "");
            }
        }
        if (!data.get("apiKey").asText().equals(values.get("key"))) {
            send(exchange, 401, null);
            return;
        }
        String session = UUID.randomUUID().toString();
        sessions.add(session);
        exchange.getResponseHeaders().add("Set-Cookie",
                SESSION_COOKIE + "=" + session + "; Path=/; HttpOnly");
        Map<String, String> user = new HashMap<String, String>();
        // The runas name is echoed back without any check, unlike Password Safe, which signs in
        // only as a user it has registered.
        user.put("UserName", values.get("runas"));
        send(exchange, 200, user);
    }

    private void getManagedAccount(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<String, String>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] nameValue = pair.split("=", 2);
            query.put(nameValue[0], nameValue.length > 1
                    ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
        }
        // A query without both systemName and accountName matches nothing here and gets 404,
        // unlike Password Safe, where GET ManagedAccounts without a query lists the accounts the
        // user may request.
        for (JsonNode account : data.get("managedAccounts")) {
            if (account.get("systemName").asText().equals(query.get("systemName"))
                    && account.get("accountName").asText().equals(query.get("accountName"))) {
                Map<String, Integer> ids = new HashMap<String, Integer>();
                ids.put("SystemId", account.get("systemId").asInt());
                ids.put("AccountId", account.get("accountId").asInt());
                send(exchange, 200, ids);
                return;
            }
        }
        send(exchange, 404, null);
    }

    /**
     * open a request for the account named by its SystemID and AccountID.
     */
    private void createRequest(HttpExchange exchange) throws IOException {
        JsonNode request = objectMapper.readTree(exchange.getRequestBody());
        for (JsonNode account : data.get("managedAccounts")) {
            if (account.get("systemId").asInt() == request.path("systemID").asInt()
                    && account.get("accountId").asInt() == request.path("accountID").asInt()) {
                int requestId = lastRequestId.incrementAndGet();
                openRequests.put(requestId, account);
                send(exchange, 201, requestId);
                return;
            }
        }
        send(exchange, 404, null);
    }

    private static String sessionId(HttpExchange exchange) {
        List<String> headers = exchange.getRequestHeaders().get("Cookie");
        for (String header : headers == null ? Collections.<String>emptyList() : headers) {
            for (String cookie : header.split("[;,]")) {
                String[] nameValue = cookie.trim().split("=", 2);
                if (nameValue[0].equals(SESSION_COOKIE) && nameValue.length > 1) {
                    return nameValue[1].replace("\"", "");
                }
            }
        }
        return "";
    }

    /**
     * send the body as JSON, or no body when it is null.
     */
    private void send(HttpExchange exchange, int status, Object body)
            throws IOException {
        byte[] bytes = body == null ? new byte[0]
                : objectMapper.writeValueAsBytes(body);
        if (body != null) {
            exchange.getResponseHeaders().set("Content-Type", "application/json");
        }
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
