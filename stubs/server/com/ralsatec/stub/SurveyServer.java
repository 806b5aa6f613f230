/*
 * SurveyServer: a small working stand-in for the company's survey server, for development and tests.
 *
 * It answers the app's sync downloads (one GET per SyncTask step), serves question media, and takes
 * the per-respondent export POST and the media upload POST. Survey data comes from
 * <dataDir>/survey.json and <dataDir>/media/; exported respondents go to a JSON-lines store file that
 * outlives a restart, uploaded media to <storeFile>.uploads/<type>/<name>. JDK only, bound to
 * 127.0.0.1. Run it on its own with
 *
 *   java stubs/server/com/ralsatec/stub/SurveyServer.java [port=8765] [dataDir] [storeFile]
 *
 * dataDir defaults to -Dsurvey.data or stubs/server/data, storeFile to -Dsurvey.store or
 * stubs/server/export-store.jsonl (both relative to the working directory). Tests call
 * SurveyServer.start(0, dataDir, tempFile), then getPort(), exported(), uploads() and stop().
 */
package com.ralsatec.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.time.Instant;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The constructor reads survey.json and the store file before the HTTP server starts, so the first
 * request already sees all projects and every earlier export. handle then sends each request to
 * export, upload, media or a JSON download built from the parsed survey tree.
 */
public final class SurveyServer {
    /** Field lists of each JSON row the app parses: i = int, n = digits in a string (the app parseInts it), s = string, Q/q = the qset id as int/string. */
    private static final Map<String, String> RULES = new LinkedHashMap<>();
    static {
        // LinkedHashMap keeps this order, so /api/rules lists its keys as they are added here. A Q
        // or q field is filled from the project's qset id, not from the source row. For example,
        // rule1 row {"qid":5,"sid":2,"grp_code":3} in a project with qset 7 becomes
        // {"qset_id":7,"qid":5,"sid":2,"grp_code":"3"}.
        RULES.put("rule1", "qset_id:Q qid:i sid:i grp_code:n");
        RULES.put("rule2", "qset_id:Q qid:i tabid:s opv:i quota:i");
        RULES.put("rule3", "qset_id:Q qid:i grp_id:i");
        RULES.put("ophide", "qset_id:Q c_qid:i p_qid:i");
        RULES.put("opshow", "qset_id:Q c_qid:i p_qid:i");
        RULES.put("qrecording", "qset_id:Q qid:i");
        RULES.put("qstrfindreplace", "qset_id:Q cqid:i rqid:i fstr:s rstr:s op_val:i");
        // Here the qset field is named qset rather than qset_id. The spec text gives the output
        // name and the project supplies the value.
        RULES.put("autoselect", "cqid:i pqid:i sval:i eval:i op_val:i qset:Q");
        RULES.put("numlimit", "cqid:i sval:i eval:i qset:Q");
    }
    /**
     * Spec for each project row in /api/projects. A field missing from survey.json comes out as 0
     * for i and as "" for s.
     */
    private static final String PROJECT = "project_id:i qset_id:i name:s company_name:s brand:s background:s sample_size:i"
            + " research_type:s tot_visit:i survey_start_date:s survey_end_date:s data_table:s status:i language_id:s language_name:s";

    /**
     * Turns the project matched by qset_id, plus the request's Host header, into a tree that
     * Json.write can serialise.
     */
    private interface Answer { Object get(Map<String, Object> project, String host); }
    /**
     * Filled once by defineAnswers in the constructor and only read afterwards. handle consults it
     * only after the fixed paths (/api/projects, /api/booths, /api/questionset) fail to match.
     */
    private final Map<String, Answer> byQset = new LinkedHashMap<>();

    private final HttpServer http;
    private final ExecutorService pool;
    private final File mediaDir, storeFile, uploadDir;
    /**
     * Valid tab ids. A projects or booths request with any other tab_id gets 404.
     */
    private final Set<String> tabs = new LinkedHashSet<>();
    private final List<Map<String, Object>> projects, centres, booths;
    /**
     * Keys are str() of the ids, so project_id 12 and "12" give the same key "12". A later project
     * with the same id replaces the earlier one.
     */
    private final Map<String, Map<String, Object>> projectById = new HashMap<>(), projectByQset = new HashMap<>();
    /**
     * Key is qset + "\n" + resp. It is read and written only while holding this object's monitor,
     * together with exported.
     */
    private final Set<String> exportedKeys = new HashSet<>();
    /**
     * Each entry is {qset_id, resp_id, result JSON}, in arrival order, including entries replayed
     * from the store file.
     */
    private final List<String[]> exported = new ArrayList<>();

    /**
     * Port 0 lets the system pick a free port, which getPort then reports. The call throws
     * IOException if survey.json or the store cannot be read or the bind fails.
     */
    public static SurveyServer start(int port, File dataDir, File storeFile) throws IOException {
        return new SurveyServer(port, dataDir, storeFile);
    }

    public static void main(String[] args) throws IOException {
        // Each argument falls back independently: one argument sets only the port, two also set
        // the data folder.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        File data = new File(args.length > 1 ? args[1] : System.getProperty("survey.data", "stubs/server/data"));
        File store = new File(args.length > 2 ? args[2] : System.getProperty("survey.store", "stubs/server/export-store.jsonl"));
        SurveyServer s = start(port, data, store);
        // Stops the server on JVM exit. main itself returns while the server's worker threads keep
        // running.
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("survey stub on http://127.0.0.1:" + s.getPort() + "/ data " + data + " store " + store);
    }

    /**
     * Order matters here. defineAnswers, index and loadStore must run before http.start, because
     * handlers read their results without locking. The map cast requires survey.json to hold a
     * JSON object at the top level.
     */
    private SurveyServer(int port, File dataDir, File storeFile) throws IOException {
        this.mediaDir = new File(dataDir, "media");
        this.storeFile = storeFile;
        // Derived by appending to the store path, e.g. store out/export-store.jsonl gives
        // out/export-store.jsonl.uploads.
        this.uploadDir = new File(storeFile.getPath() + ".uploads");
        Map<String, Object> data = map(Json.parse(Files.readString(new File(dataDir, "survey.json").toPath())));
        for (Object t : list(data, "tabs")) tabs.add(str(t));
        projects = maps(data, "projects");
        centres = maps(data, "centres");
        booths = maps(data, "booths");
        defineAnswers();
        index();
        loadStore();
        // Bound to the loopback address only. A backlog of 0 lets the JDK use its system default.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, 1}), port), 0);
        // Up to four requests run at once, which is why export and exported() synchronise on this.
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        // A single root context receives every path, and handle dispatches by exact path or by the
        // /media/ prefix.
        http.createContext("/", this::handle);
        http.start();
    }

    public int getPort() { return http.getAddress().getPort(); }

    /**
     * stop(0) does not wait for open exchanges, and shutdownNow interrupts any worker still
     * running.
     */
    public void stop() { http.stop(0); pool.shutdownNow(); }

    /** Every stored respondent in arrival order, as {qset_id, resp_id, result JSON text}. */
    public synchronized List<String[]> exported() { return new ArrayList<>(exported); }

    /** The folder that uploaded media go to, one subfolder per type. */
    public File uploads() { return uploadDir; }

    // ---------------------------------------------------------------- downloads, keyed by qset_id

    private void defineAnswers() {
        byQset.put("/api/questions", (p, host) -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> q : maps(p, "questions")) {
                Map<String, Object> r = row(q, 0, "q_id:i q_title:s q_type:s");
                String img = str(q.get("image")), vid = str(q.get("video")), aud = str(q.get("audio"));
                r.put("image", img);   // SyncTask fetches image and audio from Constants.media_url + name,
                r.put("video", vid.isEmpty() ? "" : "http://" + host + "/media/" + vid);   // but video as a full URL
                // str() keeps the string form, so a JSON number 3 becomes "3".
                r.put("qno", str(q.get("qno")));
                r.put("audio", aud);
                r.put("condition", str(q.get("condition")));
                out.add(r);
            }
            return out;
        });
        // The qset id and the digit fields all go out as strings here, e.g. qset 7 gives
        // "qset_id":"7".
        byQset.put("/api/qsequence", (p, h) -> rows(p, "sequence", "qset_id:q qid:n sid:n chkflag:n"));
        byQset.put("/api/qsequence_check", (p, h) -> rows(p, "sequence_check", "pqid:n qid:n opval:s flow:n"));
        // The list is empty unless translated(p). Only questions that have ml_title are listed,
        // with q_id as a number and the translated text in q_title.
        byQset.put("/api/ml_questions", (p, h) -> {
            List<Object> out = new ArrayList<>();
            if (translated(p)) for (Map<String, Object> q : maps(p, "questions"))
                if (q.containsKey("ml_title")) out.add(obj("q_id", num(q.get("q_id")), "q_title", str(q.get("ml_title"))));
            return out;
        });
        byQset.put("/api/options", (p, h) -> rows(p, "options", "op_id:i q_id:i opt_text_value:s term:s value:i column_value:i"
                + " scale_start_value:s scale_end_value:s scale_start_label:s scale_end_label:s"));
        // op_id is published under the key id here. A missing ml_start_label or ml_end_label comes
        // out as "".
        byQset.put("/api/ml_options", (p, h) -> {
            List<Object> out = new ArrayList<>();
            if (translated(p)) for (Map<String, Object> o : maps(p, "options"))
                if (o.containsKey("ml_text")) out.add(obj("id", num(o.get("op_id")), "q_id", num(o.get("q_id")),
                        "opt_text_value", str(o.get("ml_text")), "scale_start_label", str(o.get("ml_start_label")),
                        "scale_end_label", str(o.get("ml_end_label"))));
            return out;
        });
        byQset.put("/api/checkand", (p, h) -> rows(p, "checkand", "qset_id:q q_id:n cqid:n"));
        // All nine RULES keys are always present, each holding an array that is empty when the
        // project has no rules object or no entry for that key.
        byQset.put("/api/rules", (p, h) -> {
            Map<String, Object> out = new LinkedHashMap<>(), rules = p.get("rules") == null ? Map.of() : map(p.get("rules"));
            for (Map.Entry<String, String> e : RULES.entrySet()) out.put(e.getKey(), rows(rules, e.getKey(), qset(p), e.getValue()));
            return out;
        });
        // The output keeps the order of the top-level centres list, not the project's order. A
        // centre id the project repeats appears only once, and an id absent from the top-level
        // list is dropped.
        byQset.put("/api/centres", (p, h) -> {
            Set<String> used = new HashSet<>();
            for (Map<String, Object> c : maps(p, "centres")) used.add(str(c.get("centre_id")));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : centres) if (used.contains(str(c.get("centre_id")))) out.add(row(c, 0, "cname:s centre_id:s"));
            return out;
        });
        // Flattens the project's centres → areas → subareas into three flat arrays, with every row
        // repeating the centre id and qset as strings. For example, one centre with two areas of
        // one subarea each gives 1 centre row, 2 area rows and 2 subarea rows.
        byQset.put("/api/centre_details", (p, h) -> {
            String qs = String.valueOf(qset(p));
            List<Object> cs = new ArrayList<>(), as = new ArrayList<>(), ss = new ArrayList<>();
            for (Map<String, Object> c : maps(p, "centres")) {
                String cid = str(c.get("centre_id"));
                cs.add(obj("q_id", qs, "centre_id", cid));
                for (Map<String, Object> a : maps(c, "areas")) {
                    as.add(obj("cid", cid, "qset", qs, "area", str(a.get("area")), "code", str(a.get("code"))));
                    for (Map<String, Object> s : maps(a, "subareas"))
                        ss.add(obj("cid", cid, "qset", qs, "area", str(a.get("area")), "subarea", str(s.get("subarea")), "code", str(s.get("code"))));
                }
            }
            return obj("centre", cs, "area", as, "subarea", ss);
        });
        // These four lists differ only in their source key and field names. The qset field is
        // named qset or qset_id as each spec states, and valuee stands as written.
        byQset.put("/api/sec", (p, h) -> rows(p, "sec", "qset:q sec:s valuee:s"));
        byQset.put("/api/products", (p, h) -> rows(p, "products", "qset_id:q product:s valuee:s"));
        byQset.put("/api/stores", (p, h) -> rows(p, "stores", "qset_id:q store:s valuee:s"));
        byQset.put("/api/ages", (p, h) -> rows(p, "ages", "qset:q age:s valuee:s"));
        // Rows come from the project's routines key, with qset_id filled as the project's qset
        // number.
        byQset.put("/api/routine", (p, h) -> rows(p, "routines",
                "id:i qset_id:Q q_id:i next_qid:i qsequence:i op_value:i qsec:i routine:s compare_sign:s join_with:s"));
    }

    /**
     * A project whose tabs field lists other tabs is skipped. first_page rows get qset 0, since
     * their spec has no Q or q field.
     */
    private List<Object> projectsFor(String tab) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : projects) {
            if (!forTab(p, tab)) continue;
            Map<String, Object> r = row(p, 0, PROJECT);
            // A missing or empty language_id is sent as "0".
            if (str(r.get("language_id")).isEmpty()) r.put("language_id", "0");
            r.put("first_page", rows(p, "first_page", 0, "fpid:i term:s title:s type:s"));
            out.add(r);
        }
        return out;
    }

    /**
     * Booths pass the same tab filter as projects.
     */
    private List<Object> boothsFor(String tab) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> b : booths) if (forTab(b, tab)) out.add(row(b, 0, "b_id:i address:s mobile:s area:s"));
        return out;
    }

    /** The ml_* downloads carry rows only for a project whose language code is 1..10 (the app's tables). */
    private static boolean translated(Map<String, Object> p) {
        // Examples: "3" and "10" give true, while "0", "11", "en" and "" give false.
        String l = str(p.get("language_id"));
        return l.matches("[0-9]+") && Integer.parseInt(l) >= 1 && Integer.parseInt(l) <= 10;
    }

    private static boolean forTab(Map<String, Object> m, String tab) {
        // An entry with no tabs key belongs to every tab. Otherwise tab ids match as strings, so
        // [1,"2"] matches both "1" and "2".
        return m.get("tabs") == null || list(m, "tabs").stream().anyMatch(t -> str(t).equals(tab));
    }

    // ---------------------------------------------------------------- HTTP

    private static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    /**
     * /api/export is matched before the method check, so its body is read whatever the method.
     * /api/upload is taken only for POST; other methods fall through to the GET-only rule and get
     * 405.
     */
    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
            try {
                if (path.equals("/api/export")) {
                    Map<String, Object> answer;
                    try {
                        // Any read or parse failure is answered with HTTP 200 and status 0, so the
                        // client reads every export outcome from the JSON body.
                        answer = export(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                    } catch (RuntimeException | IOException e) {
                        answer = obj("status", 0, "msg", "unreadable request: " + e.getMessage());
                    }
                    send(ex, 200, answer);
                    return;
                }
                if (path.equals("/api/upload") && method.equals("POST")) {
                    send(ex, 200, upload(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))));
                    return;
                }
                if (!method.equals("GET")) throw new Fail(405, "use GET");
                // Removes the seven characters of "/media/", leaving the file name.
                if (path.startsWith("/media/")) { media(ex, path.substring(7)); return; }
                // A request with no query string yields an empty map, so need then fails with 400.
                Map<String, String> q = form(ex.getRequestURI().getRawQuery());
                Object body;
                if (path.equals("/api/projects") || path.equals("/api/booths")) {
                    String tab = need(q, "tab_id");
                    if (!tabs.contains(tab)) throw new Fail(404, "unknown tab_id " + tab);
                    body = path.equals("/api/projects") ? projectsFor(tab) : boothsFor(tab);
                } else if (path.equals("/api/questionset")) {
                    // The reply is a one-element array whose project_id and qset_id are digit
                    // strings, with visit_no taken from tot_visit (0 when missing).
                    Map<String, Object> p = find(projectById, "project_id", need(q, "project_id"));
                    Map<String, Object> r = row(p, 0, "project_id:n qset_id:n");
                    r.put("visit_no", String.valueOf(num(p.get("tot_visit"))));
                    body = List.of(r);
                } else if (byQset.containsKey(path)) {
                    body = byQset.get(path).get(find(projectByQset, "qset_id", need(q, "qset_id")), host(ex));
                } else throw new Fail(404, "no such endpoint " + path);
                send(ex, 200, body);
            } catch (Fail f) {
                send(ex, f.code, obj("status", 0, "msg", f.getMessage()));
            } catch (RuntimeException | IOException e) {
                send(ex, 500, obj("status", 0, "msg", "server error: " + e));
            }
        } finally {
            // Runs on every path, so each exchange is closed even when sending the error reply
            // throws.
            ex.close();
        }
    }

    /**
     * Absent, empty or whitespace-only values give 400. Otherwise the trimmed value is returned,
     * so " 12 " becomes "12".
     */
    private static String need(Map<String, String> q, String name) {
        String v = q.get(name);
        if (v == null || v.isBlank()) throw new Fail(400, "missing parameter " + name);
        return v.trim();
    }

    /**
     * Both index maps use string keys, so the id from the query must equal str() of the stored id,
     * e.g. "12".
     */
    private static Map<String, Object> find(Map<String, Map<String, Object>> index, String name, String id) {
        Map<String, Object> p = index.get(id);
        if (p == null) throw new Fail(404, "unknown " + name + " " + id);
        return p;
    }

    /** host:port the client used, for media URLs. */
    private static String host(HttpExchange ex) {
        return ex.getRequestHeaders().getFirst("Host");
    }

    private void media(HttpExchange ex, String name) throws IOException {
        // The pattern allows no path separators and no leading dot, so the name is a single entry
        // directly in mediaDir. Anything else, or a missing file, gives 404.
        File f = new File(mediaDir, name);
        if (!name.matches("[A-Za-z0-9_\\-][A-Za-z0-9_.\\-]*") || !f.isFile()) throw new Fail(404, "no such media " + name);
        // With no dot, lastIndexOf gives -1 and the whole name is taken as the extension, which
        // usually maps to application/octet-stream.
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String type = Map.of("jpg", "image/jpeg", "jpeg", "image/jpeg", "png", "image/png", "mp3", "audio/mpeg",
                "wav", "audio/wav", "mp4", "video/mp4").getOrDefault(ext, "application/octet-stream");
        send(ex, 200, type, Files.readAllBytes(f.toPath()));
    }

    private static void send(HttpExchange ex, int code, Object json) throws IOException {
        send(ex, code, "application/json; charset=utf-8", Json.write(json).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Content-Length is the exact byte count. no-store keeps clients from reusing an earlier
     * download.
     */
    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(body); }
    }

    /** Decodes a query string or an application/x-www-form-urlencoded body; the first value of a name wins. */
    private static Map<String, String> form(String s) {
        // Example: "a=1&a=2&b&&c=x%20y" gives a=1, b="" and c="x y". Empty pairs are skipped, and
        // URLDecoder also turns + into a space.
        Map<String, String> m = new HashMap<>();
        if (s == null) return m;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            m.putIfAbsent(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    // ---------------------------------------------------------------- export

    /** One respondent: status 1 when new (stored), 2 when already held, 0 with a reason otherwise. Always HTTP 200. */
    private Map<String, Object> export(Map<String, String> f) {
        // The checks run in a fixed order (missing fields, result not a JSON array, unknown
        // qset_id), and the first failure is the one reported.
        for (String k : new String[]{"result", "qset_id", "resp_id"})
            if (f.get(k) == null || f.get(k).isBlank()) return obj("status", 0, "msg", "missing field " + k);
        String qset = f.get("qset_id").trim(), resp = f.get("resp_id").trim();
        Object result;
        // Unparseable result text becomes null, so it is reported as not a JSON array.
        try { result = Json.parse(f.get("result")); } catch (RuntimeException e) { result = null; }
        if (!(result instanceof List)) return obj("status", 0, "msg", "result is not a JSON array");
        if (!projectByQset.containsKey(qset)) return obj("status", 0, "msg", "unknown qset_id " + qset);
        synchronized (this) {
            // The newline in the key keeps qset "1" + resp "23" apart from qset "12" + resp "3".
            if (exportedKeys.contains(qset + "\n" + resp)) return obj("status", 2, "msg", "Duplicate");
            // Each store line holds qset_id, resp_id, an ISO-8601 UTC received time and the parsed
            // result.
            String line = Json.write(obj("qset_id", qset, "resp_id", resp, "received", Instant.now().toString(), "result", result));
            try {
                // The file is written before the in-memory sets change, so a failed write leaves
                // no key behind and a later retry can still be stored.
                Files.writeString(storeFile.toPath(), line + "\n", StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            } catch (IOException e) {
                return obj("status", 0, "msg", "could not store the respondent: " + e.getMessage());
            }
            exportedKeys.add(qset + "\n" + resp);
            // The stored text is Json.write of the parsed value, so spacing and escapes can differ
            // from the request text.
            exported.add(new String[]{qset, resp, Json.write(result)});
        }
        return obj("status", 1, "msg", "Exported");
    }

    /** One media file: status 1 when stored as uploads/<type>/<name>, 0 with a reason otherwise. Always HTTP 200. */
    private Map<String, Object> upload(Map<String, String> f) {
        // For every type, the file content arrives base64-encoded in the field named image.
        for (String k : new String[]{"image", "type", "name"})
            if (f.get(k) == null || f.get(k).isBlank()) return obj("status", 0, "msg", "missing field " + k);
        String type = f.get("type"), name = f.get("name");
        if (!List.of("image", "audio", "video").contains(type)) return obj("status", 0, "msg", "unknown type " + type);
        if (!name.matches("[A-Za-z0-9_\\-][A-Za-z0-9_.\\-]*")) return obj("status", 0, "msg", "bad name " + name);
        try {
            // The MIME decoder skips characters outside the base64 alphabet, such as line breaks.
            // Malformed input throws IllegalArgumentException, which is answered as status 0.
            byte[] bytes = Base64.getMimeDecoder().decode(f.get("image"));
            File dir = new File(uploadDir, type);
            dir.mkdirs();
            // An existing file with the same type and name is overwritten.
            Files.write(new File(dir, name).toPath(), bytes);
        } catch (IllegalArgumentException | IOException e) {
            return obj("status", 0, "msg", "could not store the file: " + e.getMessage());
        }
        return obj("status", 1, "msg", "Uploaded");
    }

    /**
     * Each line must be one JSON object; any other line makes the constructor throw. A repeated
     * qset/resp pair is skipped because HashSet.add returns false, so the first line wins.
     */
    private void loadStore() throws IOException {
        if (!storeFile.isFile()) return;
        for (String line : Files.readAllLines(storeFile.toPath(), StandardCharsets.UTF_8)) {
            Map<String, Object> m = map(Json.parse(line));
            String qset = str(m.get("qset_id")), resp = str(m.get("resp_id"));
            if (exportedKeys.add(qset + "\n" + resp)) exported.add(new String[]{qset, resp, Json.write(m.get("result"))});
        }
    }

    private void index() {
        for (Map<String, Object> p : projects) {
            projectById.put(str(p.get("project_id")), p);
            projectByQset.put(str(p.get("qset_id")), p);
        }
    }

    // ---------------------------------------------------------------- value helpers

    private static int qset(Map<String, Object> p) { return num(p.get("qset_id")); }

    /**
     * Fills Q and q fields with the project's own qset id.
     */
    private static List<Object> rows(Map<String, Object> p, String key, String spec) { return rows(p, key, qset(p), spec); }

    private static List<Object> rows(Map<String, Object> src, String key, int qset, String spec) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : maps(src, key)) out.add(row(r, qset, spec));
        return out;
    }

    /** Builds one row from spec "name:t ...": t = i (int, 0 for missing), n (the same int as a string), s (string, "" for missing), Q / q (the qset id, int / string). */
    private static Map<String, Object> row(Map<String, Object> src, int qset, String spec) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String f : spec.split(" ")) {
            // Drops the two characters ":t", e.g. "qid:i" gives name "qid" and type 'i'.
            String name = f.substring(0, f.length() - 2);
            switch (f.charAt(f.length() - 1)) {
                // num throws NumberFormatException on non-numeric text, which handle answers with
                // 500.
                case 'i': out.put(name, num(src.get(name))); break;
                case 'n': out.put(name, String.valueOf(num(src.get(name)))); break;
                case 's': out.put(name, str(src.get(name))); break;
                case 'Q': out.put(name, qset); break;
                // Reached for q, and for any letter other than i, n, s or Q.
                default: out.put(name, String.valueOf(qset));
            }
        }
        return out;
    }

    /**
     * Takes alternating key and value arguments. LinkedHashMap keeps them in argument order in the
     * written JSON.
     */
    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static int num(Object v) {
        if (v == null) return 0;
        // Fractions are truncated, e.g. 2.7 gives 2. A string is trimmed first, so " 12 " gives
        // 12.
        if (v instanceof Number) return ((Number) v).intValue();
        return Integer.parseInt(v.toString().trim());
    }

    private static String str(Object v) {
        if (v == null) return "";
        // toPlainString avoids exponent form, e.g. 1E+3 gives "1000". A Long such as 12 gives
        // "12".
        if (v instanceof BigDecimal) return ((BigDecimal) v).toPlainString();
        return v.toString();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object v) {
        return (Map<String, Object>) v;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v == null ? List.of() : (List<Object>) v;
    }

    private static List<Map<String, Object>> maps(Map<String, Object> m, String key) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object o : list(m, key)) out.add(map(o));
        return out;
    }

    // ---------------------------------------------------------------- JSON

    /** Minimal JSON: objects become LinkedHashMap, arrays ArrayList, integers Long (else BigDecimal). */
    static final class Json {
        /**
         * s is the whole input and i is the read position. Every reader advances i past what it
         * consumed.
         */
        private final String s;
        private int i;

        private Json(String s) { this.s = s; }

        /**
         * Whitespace is allowed after the value, but any other leftover text, e.g. "[1] x", throws
         * IllegalArgumentException.
         */
        static Object parse(String text) {
            Json j = new Json(text);
            Object v = j.value();
            j.ws();
            if (j.i != text.length()) throw j.err("trailing text");
            return v;
        }

        static String write(Object v) { StringBuilder b = new StringBuilder(); write(v, b); return b.toString(); }

        private static void write(Object v, StringBuilder b) {
            // BigDecimal is checked before Number so that it is written without an exponent. Map
            // keys go through String.valueOf, and any other type is written as its quoted
            // toString.
            if (v == null) b.append("null");
            else if (v instanceof String) quote((String) v, b);
            else if (v instanceof BigDecimal) b.append(((BigDecimal) v).toPlainString());
            else if (v instanceof Number || v instanceof Boolean) b.append(v);
            else if (v instanceof Map) {
                b.append('{');
                String sep = "";
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    b.append(sep); sep = ",";
                    quote(String.valueOf(e.getKey()), b);
                    b.append(':');
                    write(e.getValue(), b);
                }
                b.append('}');
            } else if (v instanceof Collection) {
                b.append('[');
                String sep = "";
                for (Object o : (Collection<?>) v) { b.append(sep); sep = ","; write(o, b); }
                b.append(']');
            } else quote(v.toString(), b);
        }

        private static void quote(String s, StringBuilder b) {
            b.append('"');
            for (char c : s.toCharArray()) {
                // Only quote, backslash and control characters are escaped. Other characters pass
                // through unchanged and are later encoded as UTF-8 by send.
                if (c == '"' || c == '\\') b.append('\\').append(c);
                else if (c == '\n') b.append("\\n");
                else if (c == '\r') b.append("\\r");
                else if (c == '\t') b.append("\\t");
                else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                else b.append(c);
            }
            b.append('"');
        }

        /**
         * The first non-space character picks the kind of value. true, false and null are matched
         * as prefixes, so input like "truex" fails later as trailing text.
         */
        private Object value() {
            ws();
            if (i >= s.length()) throw err("unexpected end");
            char c = s.charAt(i);
            if (c == '{') {
                i++;
                Map<String, Object> m = new LinkedHashMap<>();
                ws();
                if (eat('}')) return m;
                do {
                    ws();
                    String k = string();
                    ws();
                    if (!eat(':')) throw err("expected ':'");
                    m.put(k, value());
                    ws();
                } while (eat(','));
                if (!eat('}')) throw err("expected ',' or '}'");
                return m;
            }
            if (c == '[') {
                i++;
                List<Object> l = new ArrayList<>();
                ws();
                if (eat(']')) return l;
                do { l.add(value()); ws(); } while (eat(','));
                if (!eat(']')) throw err("expected ',' or ']'");
                return l;
            }
            if (c == '"') return string();
            if (s.startsWith("true", i)) { i += 4; return Boolean.TRUE; }
            if (s.startsWith("false", i)) { i += 5; return Boolean.FALSE; }
            if (s.startsWith("null", i)) { i += 4; return null; }
            int start = i;
            if (c == '-') i++;
            while (i < s.length() && "0123456789.eE+-".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(start, i);
            if (!n.matches("-?(0|[1-9][0-9]*)(\\.[0-9]+)?([eE][+-]?[0-9]+)?")) { i = start; throw err("bad value"); }
            BigDecimal d = new BigDecimal(n);
            // Plain integers that fit a long become Long, e.g. "42" gives 42L. "1.0", "1e3" and
            // "12345678901234567890" remain BigDecimal, the last through the ArithmeticException.
            try { return n.matches("-?[0-9]+") ? (Object) d.longValueExact() : d; } catch (ArithmeticException e) { return d; }
        }

        private String string() {
            if (!eat('"')) throw err("expected a string");
            StringBuilder b = new StringBuilder();
            while (true) {
                // Reaching the end before the closing quote throws, so i never indexes past s.
                if (i >= s.length()) throw err("unterminated string");
                char c = s.charAt(i++);
                if (c == '"') return b.toString();
                if (c < 0x20) throw err("control character in string");
                if (c != '\\') { b.append(c); continue; }
                if (i >= s.length()) throw err("unterminated string");
                char e = s.charAt(i++);
                switch (e) {
                    case 'n': b.append('\n'); break;
                    case 't': b.append('\t'); break;
                    case 'r': b.append('\r'); break;
                    case 'b': b.append('\b'); break;
                    case 'f': b.append('\f'); break;
                    case 'u':
                        if (i + 4 > s.length()) throw err("bad \\u escape");
                        try { b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); } catch (NumberFormatException x) { throw err("bad \\u escape"); }
                        i += 4;
                        break;
                    case '"': case '\\': case '/': b.append(e); break;
                    default: throw err("bad escape");
                }
            }
        }

        /**
         * Consumes c only when it is the next character, leaving i unchanged otherwise.
         */
        private boolean eat(char c) {
            if (i < s.length() && s.charAt(i) == c) { i++; return true; }
            return false;
        }

        private void ws() { while (i < s.length() && " \t\r\n".indexOf(s.charAt(i)) >= 0) i++; }

        /**
         * The message includes i, the read position at which parsing stopped.
         */
        private IllegalArgumentException err(String msg) { return new IllegalArgumentException("JSON: " + msg + " at " + i); }
    }
}
