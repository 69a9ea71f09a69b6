// Stand-in for the host framework: the station launcher and its web server on localhost:baja.httpPort (default 2412).
package com.tridium.sys.station;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tridium.box.BBoxService;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.baja.io.ValueDocDecoder;
import javax.baja.log.Log;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.ServiceNotFoundException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BServiceContainer;
import javax.baja.velocity.BVelocityView;
import javax.baja.web.WebOp;
import javax.baja.web.app.BWebApp;
import javax.baja.web.app.mobile.BIMobileWebApp;
import javax.baja.web.mobile.BIMobileWebOperationalView;

public final class Station
{
  public static void main(String[] args) throws Exception { start(BOrd.make(args[0])); }

  /** Decodes the station file, starts its services with framework call 15 and serves HTTP. */
  public static synchronized void start(BOrd stationFile) throws Exception
  {
    ValueDocDecoder doc = new ValueDocDecoder(stationFile);
    BComponent root = (BComponent)doc.decodeDocument();
    String name = stationFile.toString().replaceAll(".*/|\\.xml$", "");
    File home = new File(Sys.getBajaHome(), "stations/" + name);
    home.mkdirs();
    Sys.setStation(root, home);
    BComponent[] services = Sys.getService(BServiceContainer.TYPE).getChildComponents();
    for (BComponent s : services)
    {
      try { s.fw(15, null, null, null, null); }
      catch (Exception e) { log.error("Service did not start: " + s.getName(), e); }
    }
    for (BComponent s : services)
    {
      if (!(s instanceof BWebApp)) continue;
      for (Type t : ((BWebApp)s).getRequiredServices())
      {
        try { Sys.getService(t); }
        catch (ServiceNotFoundException e) { log.warning(s.getName() + " requires the missing service " + t); }
      }
    }
    int port = Integer.getInteger("baja.httpPort", 2412);
    server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
    server.createContext("/", Station::handle);
    server.start();
    log.message("Station " + name + " started on http://localhost:" + port + "/");
  }

  public static synchronized void stop()
  {
    if (server != null) server.stop(0);
    server = null;
    Sys.setStation(null, null);
  }

  private static void handle(HttpExchange x)
  {
    try
    {
      String path = x.getRequestURI().getPath();
      if (path.equals("/box/") && x.getRequestMethod().equals("POST")) box(x);
      else if (path.startsWith("/module/")) send(x, 200, type(path), resource(path.replaceFirst("^/module/[^/]*/", "")));
      else if (path.startsWith("/webjars/")) send(x, 200, type(path), resource("META-INF/resources" + path));
      else if (path.startsWith("/debugFile/")) send(x, 200, type(path), Files.readAllBytes(new File(path.substring(10)).toPath()));
      else if (path.startsWith("/view/")) view(x, path.substring(6));
      else if (path.equals("/")) home(x);
      else send(x, 404, "text/plain", "Not found".getBytes());
    }
    catch (Exception e)
    {
      log.error("Request failed: " + x.getRequestURI(), e);
      try { send(x, e instanceof java.io.IOException ? 404 : 500, "text/plain", String.valueOf(e).getBytes()); }
      catch (Exception ignore) {}
    }
  }

  private static void box(HttpExchange x) throws Exception
  {
    BBoxService box;
    try { box = (BBoxService)Sys.getService(BBoxService.TYPE); }
    catch (ServiceNotFoundException e) { send(x, 404, "text/plain", "No box service".getBytes()); return; }
    String answer;
    try (InputStream in = x.getRequestBody()) { answer = box.process(new String(in.readAllBytes(), StandardCharsets.UTF_8)); }
    catch (org.json.JSONException e) { send(x, 400, "text/plain", String.valueOf(e.getMessage()).getBytes()); return; }
    send(x, 200, "application/json", answer.getBytes(StandardCharsets.UTF_8));
  }

  private static void view(HttpExchange x, String spec) throws Exception
  {
    Object view = Sys.getType(spec).getInstance();
    if (view instanceof BIMobileWebOperationalView && !((BIMobileWebOperationalView)view).isOperational(null))
      send(x, 503, "text/plain", "Not operational".getBytes());
    else
      send(x, 200, "text/html", ((BVelocityView)view).render(new WebOp()).getBytes(StandardCharsets.UTF_8));
  }

  /** Each web app of the station, by its display name and icon. */
  private static void home(HttpExchange x) throws Exception
  {
    StringBuilder s = new StringBuilder("<!DOCTYPE html><html><body><ul>\n");
    for (BComponent c : Sys.getService(BServiceContainer.TYPE).getChildComponents())
    {
      if (!(c instanceof BIMobileWebApp)) continue;
      BIMobileWebApp app = (BIMobileWebApp)c;
      String icon = app.getAppDisplayIcon().toString().replaceFirst("^module://", "/module/");
      s.append("<li><img src=\"").append(icon).append("\"> ").append(app.getAppDisplayName(null)).append("</li>\n");
    }
    send(x, 200, "text/html", s.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8));
  }

  private static byte[] resource(String path) throws Exception
  {
    try (InputStream in = Station.class.getClassLoader().getResourceAsStream(path))
    {
      if (in == null) throw new java.io.FileNotFoundException(path);
      return in.readAllBytes();
    }
  }

  private static String type(String path)
  {
    String ext = path.substring(path.lastIndexOf('.') + 1);
    return ext.equals("js") ? "application/javascript" : ext.equals("css") ? "text/css" : ext.equals("png") ? "image/png" : ext.equals("html") ? "text/html" : "text/plain";
  }

  private static void send(HttpExchange x, int status, String type, byte[] body) throws Exception
  {
    x.getResponseHeaders().set("Content-Type", type + (type.startsWith("image") ? "" : "; charset=utf-8"));
    x.sendResponseHeaders(status, body.length);
    try (OutputStream out = x.getResponseBody()) { out.write(body); }
  }

  private static final Log log = Log.getLog("station");
  private static HttpServer server;
}
