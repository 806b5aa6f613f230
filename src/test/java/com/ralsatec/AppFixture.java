package com.ralsatec;

import static org.junit.Assert.fail;

import android.support.v4.content.FileProvider;

import com.ralsatec.db.DBManager;
import com.ralsatec.stub.SurveyServer;
import com.ralsatec.util.Constants;
import com.ralsatec.util.Helper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * What the tests share: a fresh database and preferences for each test (both are cached in
 * statics), the server stand-in, and a wait that runs the main looper.
 */
final class AppFixture {

    private AppFixture() {
    }

    static void reset() throws Exception {
        setStatic(DBManager.class, "db", null);
        setStatic(Helper.class, "sharedPreferences", null);
        // FileProvider keeps the roots it resolved, and each test has its own storage folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    static DBManager db() {
        return DBManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Starts the stand-in on a free port with a new export store, and points the server setting
     * at it.
     */
    static SurveyServer startServer() throws Exception {
        return startServer(new File("stubs/server/data"));
    }

    /**
     * Starts the stand-in on a copy of the sample whose survey.json is the given text.
     */
    static SurveyServer startServer(String survey) throws Exception {
        File data = Files.createTempDirectory("project").toFile();
        Files.write(new File(data, "survey.json").toPath(), survey.getBytes(StandardCharsets.UTF_8));
        Files.createSymbolicLink(new File(data, "media").toPath(), Paths.get("stubs/server/data/media").toAbsolutePath());
        return startServer(data);
    }

    static String sample() throws Exception {
        return new String(Files.readAllBytes(Paths.get("stubs/server/data/survey.json")), StandardCharsets.UTF_8);
    }

    static SurveyServer startServer(File data) throws Exception {
        File store = File.createTempFile("export-store", ".jsonl");
        store.delete();
        SurveyServer server = SurveyServer.start(0, data, store);
        String address = "http://127.0.0.1:" + server.getPort() + "/";
        Helper.getSharedPref(RuntimeEnvironment.getApplication()).edit().putString("server_address", address).commit();
        Constants.setServer(address);
        return server;
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.call())
                return;
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
