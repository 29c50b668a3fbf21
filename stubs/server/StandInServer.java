// Stand-in server (a replacement for the app's backend, which cannot be had): one small HTTP server on
// the JDK's HttpServer. Each API is its own class registering its routes on the one Router.
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class StandInServer {
    public final Store store;
    public final Router router = new Router();
    private final HttpServer http;

    private StandInServer(int port) throws IOException {
        store = new Store(Store.read("seed.json"));
        new QuizApi(store).routes(router);
        new FilesApi(store).routes(router);
        new ModuleApi(store).routes(router);
        new AdApi().routes(router);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", router);
        http.start();
    }

    /** Starts a server with fresh state from the seed; port 0 takes a free port. */
    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 4001);
        System.out.println("stand-in server at " + server.url());
    }
}
