/*
 * Builds the whole screen in code as a single TextView, with no layout resource. The text is the
 * app name, a newline, then the about text, both read from string resources.
 */
package com.zaltedex.maths_glossary.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zaltedex.maths_glossary.R;

/** Shows the app's name and a line about it. */
public class AboutActivity extends AppCompatActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    TextView text = new TextView(this);
    text.setText(getString(R.string.app_name) + "\n" + getString(R.string.about_text));
    setContentView(text);
  }
}
