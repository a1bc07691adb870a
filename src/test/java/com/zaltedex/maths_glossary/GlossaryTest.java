/*
 * Drives the app as a user would under Robolectric. The test starts the launcher activity, taps
 * list rows by position and starts each activity the tap asked for, ending on a QuestionActivity
 * whose title and text it checks. start is also used by StartApp.
 */
package com.zaltedex.maths_glossary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltedex.maths_glossary.activity.QuestionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GlossaryTest {
  /** Starts the activity that intent names, as Android would. */
  static Activity start(Intent intent) throws ClassNotFoundException {
    // Robolectric only records started intents, so the class named in the intent's component is
    // loaded by name. setup then takes it through create, start and resume.
    Class<? extends Activity> type =
        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    return Robolectric.buildActivity(type, intent).setup().get();
  }

  /** Clicks the item at position in the activity's list and starts what it opens. */
  private static Activity pick(Activity activity, int position) throws ClassNotFoundException {
    // The list is taken as the only child of the content frame, because these screens set a bare
    // ListView as their content view.
    ListView list =
        (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    // The id passed is the adapter's id for that row, which for the subcategory cursor is its _id.
    // A null view is enough because the listeners read only position and id.
    list.performItemClick(null, position, list.getItemIdAtPosition(position));
    return start(shadowOf(activity).getNextStartedActivity());
  }

  @Test
  public void launcherLeadsThroughSubcategoryAndTitleToTheQuestion() throws Exception {
    Intent launch =
        RuntimeEnvironment.getApplication()
            .getPackageManager()
            .getLaunchIntentForPackage("com.zaltedex.maths_glossary");
    // Position 1 picks the second subcategory, Geometry, then its second title, which opens page
    // 2; the page number shows as the "2. " prefix.
    QuestionActivity question = (QuestionActivity) pick(pick(start(launch), 1), 1);

    assertEquals("Geometry", question.getSupportActionBar().getTitle());
    assertEquals("2. \nCircle", ((TextView) question.findViewById(R.id.textView10)).getText());
    assertEquals(
        "All points at one distance from a centre.",
        ((TextView) question.findViewById(R.id.textView11)).getText().toString());
  }
}
