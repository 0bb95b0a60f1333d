// Stand-in for the app's API server (ApiConfig.baseUrl), which can't be had here: lists and serves a folder's images on 127.0.0.1.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Arrays;

public class ApiServer
{
    private final File folder;
    private final HttpServer server;

    public ApiServer(File folder, int port) throws IOException
    {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url()
    {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop()
    {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException
    {
        String name = exchange.getRequestURI().getPath().substring(1);
        File file = new File(folder, name);
        int status = 200;
        byte[] body;
        if (exchange.getRequestMethod().equals("POST") && name.equals("image_list.php"))
        {
            String form = new BufferedReader(new InputStreamReader(exchange.getRequestBody(), "UTF-8")).readLine();
            boolean hasPackage = false;
            for (String pair : form == null ? new String[0] : form.split("&"))
            {hasPackage |= URLDecoder.decode(pair.split("=")[0], "UTF-8").equals("pname");}
            StringBuilder list = new StringBuilder("[");
            String[] files = folder.list();
            Arrays.sort(files);
            for (String image : files)
            {list.append(list.length() > 1 ? "," : "").append('"').append(url()).append(image).append('"');}
            body = (hasPackage ? list + "]" : "pname missing").getBytes("UTF-8");
            status = hasPackage ? 200 : 400;
        }
        else if (exchange.getRequestMethod().equals("GET") && file.isFile())
        {body = Files.readAllBytes(file.toPath());}
        else
        {
            status = 404;
            body = "not found".getBytes("UTF-8");
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody())
        {out.write(body);}
    }
}
