/*
 * Opens the app's database through DatabaseHelper, which creates and fills it on the first open.
 * Every subcategory name is shown in a ListView built in code, and a tap starts
 * PrequestionActivity for that subcategory.
 */
package com.zaltedex.maths_glossary.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import androidx.appcompat.app.AppCompatActivity;

import database.DatabaseHelper;

/** The app's start: lists the subcategories and opens the chosen one's questions. */
public class CategoryActivity extends AppCompatActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // SimpleCursorAdapter requires a column named _id, and that column's value becomes the id
    // passed to the click listener.
    Cursor cursor =
        new DatabaseHelper(this, QuestionActivity.DATABASE_NAME)
            .openDatabase()
            .rawQuery("SELECT _id, subcatname FROM subcategory", null);
    ListView listView = new ListView(this);
    listView.setAdapter(
        new SimpleCursorAdapter(
            this,
            android.R.layout.simple_list_item_1,
            cursor,
            new String[] {"subcatname"},
            new int[] {android.R.id.text1},
            0));
    // The tapped row's _id, not its list position, is narrowed to int and sent as "catid".
    listView.setOnItemClickListener(
        (parent, view, position, id) ->
            startActivity(
                new Intent(this, PrequestionActivity.class).putExtra("catid", (int) id)));
    setContentView(listView);
  }
}
