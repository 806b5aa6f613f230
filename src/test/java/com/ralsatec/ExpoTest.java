/*
 * Robolectric tests of the export screen. Each test starts from a reset database holding project
 * 7, opens Expo the way the home screen's Export menu does, and taps the send button to reach the
 * project dialog. They check that the dialog needs nine taps, and that picking a project writes a
 * CSV of its saved answers into the external files folder and shares it through a chooser. They
 * also check that stored projects keep id and question set apart.
 */
package com.ralsatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralsatec.jack_expo.Expo;
import com.ralsatec.model.Project;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ExpoTest {

    @Before
    public void setUp() throws Exception {
        AppFixture.reset();
        // count_click is static on Expo, so it is reset here; otherwise taps from an earlier test
        // would carry over.
        AppFixture.setStatic(Expo.class, "count_click", 0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // This single project is the one row the dialog lists.
        AppFixture.db()._insertProject(HomeActivityTest.project(7, "Tea Study"));
    }

    /** Expo as menu Export of the home screen opens it. */
    private static Expo openExpo() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.onOptionsItemSelected(new RoboMenuItem(R.id.menu_export));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Expo.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Expo.class, intent).setup().get();
    }

    private static void tap(Expo expo, int times) {
        for (int i = 0; i < times; i++)
            expo.findViewById(R.id.btn_send_csv).performClick();
    }

    private static RecyclerView projectList() {
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_view_reycler);
        // A RecyclerView creates its row views only after measure and layout; without these calls
        // getChildAt(0) would be null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    @Test
    public void eightTapsOpenNoListAndTheNinthOpensIt() {
        Expo expo = openExpo();
        tap(expo, 8);
        // After eight taps no dialog has been created at all.
        assertNull(ShadowDialog.getLatestDialog());
        tap(expo, 1);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, projectList().getAdapter().getItemCount());
    }

    @Test
    public void pickingAProjectWritesItsAnswersAsCsvAndSendsIt() throws Exception {
        AppFixture.db().createDynamicDatabase(RuntimeEnvironment.getApplication(), "survey_data_7", "7");
        // Two saved answers give a header plus two rows, so the file has three lines and the last
        // one holds "3 cups".
        AppFixture.db().saveResult("survey_data_7", "q102", "7", "1", "4271", "2024-05-01", "102", "10:00");
        AppFixture.db().saveResult("survey_data_7", "q104", "7", "3 cups", "4271", "2024-05-01", "104", "10:01");
        Expo expo = openExpo();
        tap(expo, 9);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View row = projectList().getChildAt(0);
        row.performClick();

        File csv = new File(expo.getExternalFilesDir(null), "survey_data_7.csv");
        List<String> lines = Files.readAllLines(csv.toPath());
        assertEquals(3, lines.size());
        assertTrue(lines.get(0), lines.get(0).contains("\"q102\"") && lines.get(0).contains("\"q104\""));
        assertTrue(lines.get(2), lines.get(2).contains("\"3 cups\""));

        // The activity started is the chooser, which wraps the ACTION_SEND intent as EXTRA_INTENT.
        Intent chooser = shadowOf(expo).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.ralsatec.new.provider", uri.getAuthority());
        assertTrue(uri.toString(), uri.getPath().endsWith("/survey_data_7.csv"));
        // The dialog must be closed once the share has started.
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void projectListKeepsProjectIdAndQuestionSetApart() {
        // Adds a second project with id 5 and question set 50; getProjects().get(1) is expected to
        // be that project, after project 7 from setUp.
        ReportTest.project(5, 50);
        Project project = AppFixture.db().getProjects().get(1);
        assertEquals(5, project.getId());
        assertEquals(50, project.getQset_id());
    }
}
