/*
 * Lays out the alert fields from the launching intent's extras in one TextView built in code.
 * Title, message and date are separated by blank lines, and the link follows on the next line.
 */
package com.zaltedex.maths_glossary.alerts;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** Shows an alert that a notification opened: its title, message, date and link. */
public class AlertActivity extends AppCompatActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle extras = getIntent().getExtras();
    TextView text = new TextView(this);
    text.setText(
        extras.getString("title")
            + "\n\n"
            + extras.getString("message")
            + "\n\n"
            + extras.getString("dated")
            + "\n"
            + extras.getString("link"));
    setContentView(text);
  }
}
