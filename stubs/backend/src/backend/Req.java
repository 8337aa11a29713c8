// One request to the backend stand-in: path, query, form fields and files (multipart or url-encoded), headers.
package backend;

import com.sun.net.httpserver.HttpExchange;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Req {
    final String verb, path, accept, auth;
    final Map<String, String> q = new HashMap<>(), f = new HashMap<>(), fileNames = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    boolean wrongVerb;

    Req(HttpExchange x) throws IOException {
        String target = x.getRequestURI().toString(); // as sent: a path starting "//" must not become an authority
        int qm = target.indexOf('?');
        path = URLDecoder.decode((qm < 0 ? target : target.substring(0, qm)).replace("+", "%2B"), "UTF-8").replaceAll("/+", "/").replaceAll("^/|/$", "");
        form(qm < 0 ? null : target.substring(qm + 1), q);
        byte[] body = read(x.getRequestBody());
        String ct = x.getRequestHeaders().getFirst("Content-Type");
        Matcher b = Pattern.compile("(?i)boundary=\"?([^\";]+)").matcher(ct == null ? "" : ct);
        if (ct != null && ct.toLowerCase(Locale.ROOT).startsWith("multipart/") && b.find()) multipart(body, b.group(1));
        else if (body.length > 0) form(new String(body, StandardCharsets.UTF_8), f);
        String m = f.get("_method");
        verb = (m != null ? m : x.getRequestMethod()).toUpperCase(Locale.ROOT);
        accept = x.getRequestHeaders().getFirst("Accept");
        auth = x.getRequestHeaders().getFirst("Authorization");
    }

    /** A form field, else the query parameter of that name. */
    String s(String k) {
        return f.containsKey(k) ? f.get(k) : q.get(k);
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void form(String s, Map<String, String> into) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) into.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private void multipart(byte[] body, String boundary) {
        String s = new String(body, StandardCharsets.ISO_8859_1), delim = "--" + boundary;
        for (int pos = s.indexOf(delim); pos >= 0 && !s.startsWith("--", pos + delim.length()); ) {
            int start = s.indexOf("\r\n", pos) + 2, next = s.indexOf("\r\n" + delim, start), he = s.indexOf("\r\n\r\n", start);
            if (next < 0 || he < 0 || he > next) break;
            String heads = s.substring(start, he);
            byte[] content = s.substring(he + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            Matcher name = Pattern.compile("(?i)[; ]name=\"([^\"]*)\"").matcher(heads), file = Pattern.compile("(?i)filename=\"([^\"]*)\"").matcher(heads);
            if (name.find()) {
                if (file.find()) {
                    files.put(name.group(1), content);
                    fileNames.put(name.group(1), file.group(1));
                } else f.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
            pos = next + 2;
        }
    }
}
