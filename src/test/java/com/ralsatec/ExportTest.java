/*
 * Checks project export against a local stub survey server under Robolectric. Each test resets the
 * app, starts a fresh server and seeds a project and respondents through the ReportTest helpers.
 * It then starts an export from the card's button and its confirmation dialog, or from sync.
 * Because export runs in the background, the tests poll each respondent's status column before
 * checking what the server stored. Media uploads are reached by calling ExportProject's private
 * methods through reflection.
 */
package com.ralsatec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.ralsatec.model.Image_Path;
import com.ralsatec.stub.SurveyServer;
import com.ralsatec.util.Constants;
import com.ralsatec.util.ExportProject;
import com.ralsatec.util.Helper;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExportTest {
    /**
     * Started in setUp and stopped in tearDown; a test that restarts the server must assign the
     * new one here so that tearDown stops it.
     */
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
     * Reads the respondent's status as an int through SyncTest.count. The tests expect 1 before
     * export, 2 after the first export and 3 after exporting again to a restarted server.
     */
    static int status(String respId) {
        return SyncTest.count("select status from respondant_table where resp_id = ?", respId);
    }

    /** The only card's Export, then Yes in its dialog. */
    static void export() {
        // Needs exactly one project card, and the confirmation dialog must already be open before
        // getLatestDialog is read.
        ReportTest.clickCard(R.id.btnexport_project);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** A completed respondent of the sample project with one answer row. */
    static void completed(String respId) {
        ReportTest.respondent(1, respId, 1, ReportTest.daysBack(0));
        // The answer "2" under term "tea" is what the first test later finds in the stored payload
        // as "tea":"2".
        AppFixture.db().saveResult("survey_data_1", "tea", "1", "2", respId, ReportTest.daysBack(0), "102", "10");
    }

    @Test
    public void completedRespondentsAreExportedThenDuplicatesAfterARestart() throws Exception {
        ReportTest.project(1, 1);
        completed("4271001");
        completed("4271002");
        export();
        // Polled rather than asserted at once, because the export finishes on a background task.
        AppFixture.waitFor(() -> status("4271001") == 2 && status("4271002") == 2);
        List<String[]> stored = server.exported();
        assertEquals(2, stored.size());
        // In each stored record, element 1 is the respondent id and element 2 is the JSON answer
        // payload.
        assertEquals("4271001", stored.get(0)[1]);
        assertEquals("4271002", stored.get(1)[1]);
        assertTrue(stored.get(1)[2].contains("\"tea\":\"2\""));
        // After a successful export, every answer row of the table must have been marked with
        // back_up_status '1'.
        assertEquals(0, SyncTest.count("select count(*) from survey_data_1 where back_up_status != '1'"));

        // The old server's store file is read by reflection so the restarted server keeps the
        // records already exported.
        File store = (File) HomeActivityTest.getField(server, "storeFile");
        server.stop();
        // Port 0 picks a free port, so the new address has to be written both to the saved
        // preferences and to Constants.
        server = SurveyServer.start(0, new File("stubs/server/data"), store);
        String address = "http://127.0.0.1:" + server.getPort() + "/";
        Helper.getSharedPref(RuntimeEnvironment.getApplication()).edit().putString("server_address", address).commit();
        Constants.setServer(address);
        // Both respondents are made exportable again: their export details and their rows' back-up
        // status are reset.
        for (String respId : new String[]{"4271001", "4271002"}) {
            AppFixture.db()._updateRespondentExportDetails(1, 1, respId);
            AppFixture.db().UpdateBackUpResultStatus("survey_data_1", "1", "0", respId);
        }
        export();
        AppFixture.waitFor(() -> status("4271001") == 3 && status("4271002") == 3);
        // The server still holds two records, so the repeated export added no duplicates, yet both
        // respondents moved on to status 3.
        assertEquals(2, server.exported().size());
    }

    @Test
    public void respondentOfAQuestionSetTheServerLacksKeepsItsStatus() throws Exception {
        // Question set 9 is unknown to the stub server, which refuses it. The respondent must stay
        // at status 1 and nothing may be stored.
        ReportTest.project(9, 9);
        ReportTest.respondent(9, "4271001", 1, ReportTest.daysBack(0));
        export();
        AppFixture.waitFor(() -> "unknown qset_id 9".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, status("4271001"));
        assertEquals(0, server.exported().size());
    }

    @Test
    public void syncExportsTheLastTappedCardsRespondentsFirst() throws Exception {
        ReportTest.project(1, 1);
        completed("4271001");
        // Tapping the report card makes this project the last tapped one, so sync exports its
        // respondents.
        ReportTest.clickCard(R.id.btnreport_project);
        SyncTest.sync();
        AppFixture.waitFor(() -> status("4271001") == 2);
        assertEquals(1, server.exported().size());
    }

    @Test
    public void nothingCompletedSaysSo() {
        ReportTest.project(1, 1);
        ReportTest.respondent(1, "4271001", 0, ReportTest.daysBack(0));
        export();
        // Nothing is sent here, so idling the main looper is enough for the toast to be posted.
        ShadowLooper.idleMainLooper();
        assertEquals("Sorrys! No Survey Result to Export", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exportCutOffMidwayIsFollowedByOneThatSendsTheRest() throws Exception {
        ReportTest.project(1, 1);
        completed("4271001");
        completed("4271002");
        HomeActivity home = ReportTest.clickCard(R.id.btnexport_project);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only up to the first respondent's request: its answer must find the network gone.
        while (!(ShadowDialog.getLatestDialog() instanceof ProgressDialog))
            shadowOf(Looper.getMainLooper()).runOneTask();
        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so that the same network can be restored before the second export.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        ShadowConnectivityManager network = shadowOf(connectivity);
        network.setActiveNetworkInfo(null);
        AppFixture.waitFor(() -> status("4271001") == 2 && "No Internet".equals(ShadowToast.getTextOfLatestToast()));
        network.setActiveNetworkInfo(online);
        export();
        AppFixture.waitFor(() -> status("4271002") == 2);
        assertEquals(2, server.exported().size());
    }

    /** ExportProject's upload of one media file of respondent 4271001, as its UploadPhoto makes it. */
    private static void upload(String path, int type) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Method upload = ExportProject.class.getDeclaredMethod("uploadImage", String.class, String.class, int.class, String.class, String.class);
        upload.setAccessible(true);
        upload.invoke(new ExportProject(home, AppFixture.db(), false, "1"), path, "1_105_4271001", type, "survey_data_1", "4271001");
    }

    @Test
    public void audioAndVideoAreUploadedAsTheyAre() throws Exception {
        ReportTest.project(1, 1);
        completed("4271001");
        for (String[] media : new String[][]{{"jingle.mp3", "2", "audio"}, {"advert.mp4", "3", "video"}}) {
            File source = new File("stubs/server/data/media", media[0]);
            upload(source.getPath(), Integer.parseInt(media[1]));
            // A closed dialog marks the end of the upload.
            AppFixture.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            // The file the server received must equal the source byte for byte.
            assertArrayEquals(Files.readAllBytes(source.toPath()),
                    Files.readAllBytes(new File(server.uploads(), media[2] + "/1_105_4271001").toPath()));
        }
    }

    @Test
    public void refusedUploadClosesItsDialog() throws Exception {
        ReportTest.project(1, 1);
        completed("4271001");
        // An empty temp file is refused by the server with "missing field image"; the dialog must
        // still close.
        upload(File.createTempFile("empty", ".mp3").getPath(), 2);
        AppFixture.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("missing field image"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void eachStoredMediaFileOfARespondentKeepsItsOwnPathAndName() throws Exception {
        ReportTest.project(1, 1);
        completed("4271001");
        // Two media rows for questions 105 and 106 share one file but have different names.
        for (int q : new int[]{105, 106}) {
            Image_Path media = new Image_Path();
            media.setQset_id(1);
            media.setQ_id(q);
            media.setResp_id("4271001");
            media.setType(1);
            media.setMedia_path("stubs/server/data/media/pack.jpg");
            media.setName("1_" + q + "_4271001");
            AppFixture.db()._InsertMediaPath(media);
        }
        // Querying question 106 afterwards must not change the object already returned for
        // question 105.
        Image_Path first = AppFixture.db()._getPath(1, 105).get(0);
        AppFixture.db()._getPath(1, 106);
        assertEquals("1_105_4271001", first.getName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Method upload = ExportProject.class.getDeclaredMethod("UploadPhoto", String.class, ArrayList.class, int.class, String.class, String.class);
        upload.setAccessible(true);
        // Uploads all type 1 media of the respondent; both files must arrive under their own
        // names.
        upload.invoke(new ExportProject(home, AppFixture.db(), false, "1"), "1", new ArrayList<>(List.of("4271001")), 1, "survey_data_1", "4271001");
        AppFixture.waitFor(() -> new File(server.uploads(), "image/1_105_4271001").isFile()
                && new File(server.uploads(), "image/1_106_4271001").isFile());
    }
}
