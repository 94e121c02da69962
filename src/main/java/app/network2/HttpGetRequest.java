/*
 * Performs one HTTPS GET and returns the status code with the body read as UTF-8 text. The query
 * map is first appended to the base URL. A connection with ten-second connect and read timeouts
 * then sends any extra request properties and reads the whole response into a string. In finally
 * it closes the stream when one was opened and disconnects.
 */
package app.network2;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

import urls.UrlJoiner;

import query.QueryAppender;

public final class HttpGetRequest {

  public final String url;
  public final Map<String, String> queryParams;
  /**
   * Public and initially empty; entries put here before execute() are sent as request properties.
   */
  public final HashMap requestProperties;

  public HttpGetRequest(String url, HashMap queryParams) {
    this.url = url;
    this.queryParams = queryParams;
    this.requestProperties = new HashMap();
  }

  public final HttpResponse execute() throws IOException {
    HttpsURLConnection urlConnection = null;
    InputStream responseStream = null;
    String responseBody = null;

    try {
      // URL with query parameters
      String requestUrl = appendQuery(this.url, this.queryParams);
      String message = "GET Request URL: " + requestUrl;
      // The full URL, query included, is logged only when verbose logging is enabled for that tag.
      if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
        Log.v("FirebaseCrashlytics", message, null);
      }
      // openConnection's result is cast to HttpsURLConnection, so requestUrl must use https;
      // another scheme gives a different connection type and a ClassCastException.
      URL url = new URL(requestUrl);

      // Open connection
      urlConnection = (HttpsURLConnection) url.openConnection();
      // Both timeouts are in milliseconds, so 10000 is ten seconds.
      urlConnection.setReadTimeout(10000);
      urlConnection.setConnectTimeout(10000);

      // Set properties
      urlConnection.setRequestMethod("GET");
      for (Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>) this.requestProperties.entrySet()) {
        urlConnection.addRequestProperty(entry.getKey(), entry.getValue());
      }

      // Connect
      urlConnection.connect();

      // Response
      int statusCode = urlConnection.getResponseCode();
      // For error statuses HttpURLConnection throws an IOException here instead of returning a
      // stream; it leaves through finally and no HttpResponse is built.
      responseStream = urlConnection.getInputStream();
      if (responseStream != null) {
        Reader reader = new BufferedReader(
                new InputStreamReader(responseStream, "UTF-8"));

        final char[] buf = new char[8192];
        StringBuilder builder = new StringBuilder();
        int n = 0;

        // read fills up to 8192 chars and returns how many it read; only those n are appended, and
        // -1 ends the loop at end of stream.
        while((n = reader.read(buf)) != -1) {
          builder.append(buf, 0, n);
        }

        responseBody = builder.toString();
      }

      return new HttpResponse(statusCode, responseBody);
    } finally {
      if (responseStream != null) {
        responseStream.close();
      }

      if (urlConnection != null) {
        urlConnection.disconnect();
      }

    }
  }

  /**
   * Joins the entries as key=value pairs separated by & in the map's iteration order, writing null
   * values as empty; for example {a=1, b=null} gives a=1&b=. The map must hold at least one entry,
   * because the first next() runs before any hasNext() check.
   */
  public static String appendQuery(String url, Map params) {
    StringBuilder builder = new StringBuilder();
    Iterator paramIterator = params.entrySet().iterator();

    Map.Entry entry = (Map.Entry) paramIterator.next();
    builder.append((String) entry.getKey() + "=" + (String) (entry.getValue()==null? "":entry.getValue()));

    while (paramIterator.hasNext()) {
      entry = (Map.Entry) paramIterator.next();
      builder.append("&" + (String) entry.getKey() + "=" + (String) (entry.getValue()==null? "":entry.getValue()));
    }
    String query = builder.toString();

    if (query.isEmpty()) {
      return url;
    }

    // When the URL already has a query, the new pairs go after an & that is not doubled: ...?x=1
    // is passed with &a=1, ...?x=1& with a=1. Otherwise UrlJoiner gets url, ? and the query.
    if (url.contains("?")) {
      // already contains query params
      if (url.endsWith("&")) {
        url = QueryAppender.append(url, query);
      } else {
        url = QueryAppender.append(url, "&" + query);
      }
    } else {
      url = UrlJoiner.join(url, "?", query);
    }

    return url;
  }
}
