/*
 * Builds the settings screen from the preferences XML resource; the framework writes each change
 * to the default shared preferences, where PreferenceManager reads it back.
 */
package com.torlenex.dsthermometer;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen: the four settings Main reads from the default shared preferences.
 */
public class Preferences extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
