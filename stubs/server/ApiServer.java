// Stand-in for the app's API server: the dashboard and the history from the JSON files beside it;
// POST logout ends the session, a restart opens a new one. From the project's folder:
// java stubs/server/ApiServer.java [port, 18080 as in api_url]
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class ApiServer {

    private static boolean sessionOpen = true;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", ApiServer::handle);
        server.start();
        System.out.println("API stand-in on http://localhost:" + port + "/api/");
    }

    private static synchronized void handle(HttpExchange exchange) throws IOException {
        String request = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
        System.out.println(request);
        if (request.equals("POST /api/logout")) {
            answer(exchange, 200, "{\"status\":" + sessionOpen + "}");
            sessionOpen = false;
        } else if (request.equals("GET /api/dashboard") || request.equals("GET /api/history")) {
            answer(exchange, sessionOpen ? 200 : 401, sessionOpen
                    ? Files.readString(Path.of("stubs/server", request.substring(9) + ".json"))
                    : "{\"message\":\"Unauthenticated.\",\"errors\":{\"session\":\"Your session has ended. Please log in again.\"}}");
        } else {
            answer(exchange, 404, "{\"message\":\"Not found: " + request + "\"}");
        }
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes("UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
