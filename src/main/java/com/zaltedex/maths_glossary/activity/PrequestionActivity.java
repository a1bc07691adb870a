/*
 * Reads the titles of one subcategory's questions into a plain list and shows them in a ListView
 * built in code. A tap starts QuestionActivity on the matching page of the same subcategory.
 */
package com.zaltedex.maths_glossary.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Base64;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import database.DatabaseHelper;

/** Lists the question titles of the subcategory "catid" and opens the chosen one's page. */
public class PrequestionActivity extends AppCompatActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without a "catid" extra the value is 0, which the query compares with subcatid like any
    // other key.
    int categoryId = getIntent().getIntExtra("catid", 0);
    // The same rows, in the same order, as QuestionActivity pages through.
    Cursor c =
        new DatabaseHelper(this, QuestionActivity.DATABASE_NAME)
            .openDatabase()
            .rawQuery(
                "SELECT title FROM questions WHERE subcatid=?",
                new String[] {String.valueOf(categoryId)});
    List<String> titles = new ArrayList<>();
    while (c.moveToNext()) {
      // Titles are stored as Base64 of UTF-8 text, and a value that is not valid Base64 makes
      // decode throw IllegalArgumentException.
      titles.add(new String(Base64.decode(c.getString(0), Base64.DEFAULT), StandardCharsets.UTF_8));
    }
    // Every title is copied out first, so the cursor can be closed before the adapter is made.
    c.close();
    ListView listView = new ListView(this);
    listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
    // Pages count from 1: the title at position 0 opens page 1, and the third title opens page 3.
    listView.setOnItemClickListener(
        (parent, view, position, id) ->
            startActivity(
                new Intent(this, QuestionActivity.class)
                    .putExtra("catid", categoryId)
                    .putExtra("page", position + 1)));
    setContentView(listView);
  }
}
