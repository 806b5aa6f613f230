package com.ralsatec;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsatec.stub.SurveyServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Not a test: the host's part of the README's start command. It starts the server stand-in,
 * points the server setting at it, launches the manifest's launcher activity under Robolectric
 * and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        SurveyServer server = AppFixture.startServer();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher's class name is loaded by reflection; asSubclass throws if the resolved
        // class is not an Activity.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " - " + activity.getTitle());
        print(activity.getWindow().getDecorView());
        ShadowActivity shadow = shadowOf(activity);
        Menu menu = shadow.getOptionsMenu();
        // The null check sits in the loop condition, so an activity with no options menu prints no
        // menu lines.
        for (int i = 0; menu != null && i < menu.size(); i++)
            System.out.println("Menu: " + menu.getItem(i).getTitle());
        server.stop();
    }

    private static void print(View view) {
        // A view that is invisible or gone is skipped with its whole subtree, since the return
        // comes before the recursion.
        if (view.getVisibility() != View.VISIBLE)
            return;
        // Only TextViews with non-empty text are printed; containers are walked depth first in
        // child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("Text: " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
