/*
 * Lists the package names from the other_apps string array and, on a tap, opens that app's Play
 * store page through whatever handles the view intent.
 */
package com.torlenex.dsthermometer;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Lists the maker's other apps; choosing one opens its store page.
 */
public class OtherApps extends ListActivity {
	private String[] appIds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appIds = getResources().getStringArray(R.array.other_apps);
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, appIds));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://play.google.com/store/apps/details?id=" + appIds[position]));
		startActivity(intent);
	}
}
