/*
 * Robolectric tests that run the app's menu Sync against a local SurveyServer, which setUp starts
 * after AppFixture.reset and tearDown stops. sync() opens HomeActivity, selects the Sync item and
 * blocks until a toast reports success or failure; count() reads one number from the app database.
 * The tests check four things: a sync fills every listed table, saves images and lists one
 * project; a second sync leaves each count unchanged; a stopped server leaves the tables empty;
 * and a question row without q_title ends a SyncTask with a failure toast that names the key.
 */
package com.ralsatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralsatec.stub.SurveyServer;
import com.ralsatec.util.SyncProject;
import com.ralsatec.util.SyncTask;

import java.io.File;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    private SurveyServer server;

    @Before
    public void setUp() throws Exception {
        AppFixture.reset();
        server = AppFixture.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads column 0 of the first row, so the query must return at least one row, as select
     * count(*) does; the cursor is closed before returning.
     */
    static int count(String sql, String... args) {
        SQLiteDatabase db = AppFixture.db().getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, args);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }

    /**
     * Menu Sync as the app runs it, waiting until the chain has stored the project's data table.
     */
    static HomeActivity sync() throws Exception {
        // Clears earlier toasts; without this, a second sync() would see the first sync's "Sync
        // Completed" and return at once.
        ShadowToast.reset();
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.onOptionsItemSelected(new RoboMenuItem(R.id.menu_sync));
        // The failure text is matched by prefix because it carries a reason; String.valueOf turns
        // a missing toast (null) into "null", so the wait keeps polling.
        AppFixture.waitFor(() -> "Sync Completed".equals(ShadowToast.getTextOfLatestToast())
                || String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Sync Failed"));
        return home;
    }

    @Test
    public void syncStoresTheSampleProjectOnceAndShowsIt() throws Exception {
        HomeActivity home = sync();
        assertEquals("Sync Completed", ShadowToast.getTextOfLatestToast());
        String[] tables = {"projects_details", "question_details", "option_details", "routine_details", "question_sequance",
                "rule_group1", "word_replacement", "rule_hide4", "centre_details", "centre_area", "sec_details",
                "products_details", "store_details", "age_details", "booth", "questionset", "language_details",
                "question_details_hindi"};
        // Kept so the second sync can be compared table by table.
        int[] first = new int[tables.length];
        for (int i = 0; i < tables.length; i++) {
            first[i] = count("select count(*) from " + tables[i]);
            assertTrue(tables[i], first[i] > 0);
        }
        File images = home.getDir("imageD", 0);
        assertTrue(images.list().length > 0);
        RecyclerView list = home.findViewById(R.id.project_recyler);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());

        // The same server data is synced again; equal counts show re-syncing adds no duplicate
        // rows.
        sync();
        for (int i = 0; i < tables.length; i++)
            assertEquals(tables[i], first[i], count("select count(*) from " + tables[i]));
    }

    @Test
    public void syncWithTheServerStoppedStoresNothing() throws Exception {
        server.stop();
        sync();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Sync Failed"));
        assertEquals(0, count("select count(*) from projects_details"));
        assertEquals(0, count("select count(*) from question_details"));
    }

    @Test
    public void recordLackingAKeyEndsTheSyncAsFailed() throws Exception {
        server.stop();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Building SyncProject shows one toast; waiting for it and then resetting keeps it from
        // being read as the task's result.
        SyncProject project = new SyncProject(home, AppFixture.db());
        AppFixture.waitFor(() -> ShadowToast.shownToastCount() == 1);
        ShadowToast.reset();
        // The only row has q_id and q_type but no q_title, so the failure message should name
        // q_title.
        new SyncTask(project, new JSONArray("[{\"q_id\": 901, \"q_type\": \"text\"}]"), "Syncing Questions", 1, home).execute(333);
        AppFixture.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Sync Failed"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("q_title"));
    }
}
