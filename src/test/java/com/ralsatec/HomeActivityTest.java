/*
 * Covers the home screen's project cards, the settings screen, clearing data, and sync before any
 * card has been tapped. Each test resets the app through AppFixture. The project helper builds a
 * Project whose id, question set and data table all come from one number.
 */
package com.ralsatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralsatec.model.Project;
import com.ralsatec.model.QsetId;
import com.ralsatec.setting.SettingDune;
import com.ralsatec.stub.SurveyServer;
import com.ralsatec.util.Constants;
import com.ralsatec.util.Helper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void setUp() throws Exception {
        AppFixture.reset();
    }

    /**
     * For example, project(7, "Tea Study") gets id 7, qset_id 7 and data table survey_data_7.
     */
    static Project project(int id, String name) {
        Project project = new Project();
        project.setId(id);
        project.setQset_id(id);
        project.setName(name);
        project.setCompany_name("Acme");
        project.setResearch_type("1");
        project.setTot_visit(1);
        project.setData_table("survey_data_" + id);
        return project;
    }

    @Test
    public void storedProjectShowsAsCardAndEmptyLabelWithoutOne() {
        HomeActivity empty = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_empty_selected).getVisibility());
        assertEquals("App Version 1.0\t Version-Code 1", ((TextView) empty.findViewById(R.id.tv_app_version)).getText().toString());

        AppFixture.db()._insertProject(project(7, "Tea Study"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.project_recyler);
        // Robolectric does not lay out the RecyclerView on its own; without measure and layout it
        // would have no child views to read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(View.GONE, home.findViewById(R.id.tv_empty_selected).getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
        View card = list.getChildAt(0);
        assertEquals("Tea Study", ((TextView) card.findViewById(R.id.tvproject_name)).getText().toString());
        assertEquals("Acme", ((TextView) card.findViewById(R.id.tvcompany_name)).getText().toString());
    }

    @Test
    public void settingsAreWhatTheAppThenUses() {
        SettingDune setting = Robolectric.buildActivity(SettingDune.class).setup().get();
        ((TextView) setting.findViewById(R.id.et_tab_id)).setText("42");
        ((TextView) setting.findViewById(R.id.et_server_address)).setText("http://127.0.0.1:9000/");
        setting.findViewById(R.id.btn_save_setting).performClick();
        assertTrue(setting.isFinishing());
        // Saving rebuilds the export URL from the typed address plus "api/export".
        assertEquals("http://127.0.0.1:9000/api/export", Constants.url_exportmpresultoneresp);

        // Constants is pointed at another address first, so the check below shows that
        // HomeActivity reloads the saved address.
        Constants.setServer("http://127.0.0.1:1/");
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals("http://127.0.0.1:9000/api/projects", Constants.url_projects);

        AppFixture.db()._insertProject(project(7, "Tea Study"));
        QsetId qset = new QsetId();
        qset.setProject_id("7");
        qset.setQset_id("7");
        qset.setQcount("1");
        AppFixture.db()._insertQset(qset);
        Intent intent = new Intent().putExtra("project_id", "7").putExtra("qset_id", "7")
                .putExtra("table_name", "survey_data_7").putExtra("lattitude", "0").putExtra("longitude", "0");
        // FirstPageDetails is opened with the project's extras. After the looper idles, its
        // private resp_id must begin with the tab id 42 saved above.
        FirstPageDetails first = Robolectric.buildActivity(FirstPageDetails.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("4271", getField(first, "resp_id"));
    }

    @Test
    public void clearDataYesWipesProjectsAndPreferences() {
        AppFixture.db()._insertProject(project(7, "Tea Study"));
        Helper.getSharedPref(RuntimeEnvironment.getApplication()).edit().putString("tab_id", "42").commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The menu item is faked with RoboMenuItem; the Yes button of the confirmation dialog then
        // clears the data.
        home.onOptionsItemSelected(new RoboMenuItem(R.id.menu_clear_data));
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(home.isFinishing());
        // moveToFirst returns false only when the projects table is empty.
        assertFalse(AppFixture.db().getData("projects_details").moveToFirst());
        assertTrue(Helper.getSharedPref(home).getAll().isEmpty());
    }

    /**
     * Reads a field declared on the target's own class, not on its superclasses. A reflection
     * failure is rethrown as an AssertionError so that it fails the test.
     */
    static Object getField(Object target, String name) {
        try {
            java.lang.reflect.Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void syncBeforeAnyCardTapExportsTheLoadedProjectsRespondents() throws Exception {
        // Clearing the static project_id_compl means no card is remembered as tapped, so sync must
        // fall back to the loaded projects.
        AppFixture.setStatic(HomeActivity.class, "project_id_compl", null);
        // This class starts no server in setUp, so the server is started here and stopped in
        // finally.
        SurveyServer server = AppFixture.startServer();
        try {
            ReportTest.project(1, 1);
            ExportTest.completed("4271001");
            SyncTest.sync();
            AppFixture.waitFor(() -> ExportTest.status("4271001") == 2);
        } finally {
            server.stop();
        }
    }
}
