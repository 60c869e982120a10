/*
 * A preference screen loaded from the pref XML resource that keeps the summaries of two list
 * preferences showing their chosen entries.
 */
package com.dormelin.kanji;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

public class Pref extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {	

	/**
	 * These keys must match keys in that resource, since listPrefUpdateSummary casts whatever
	 * findPreference returns to ListPreference.
	 */
	public static final String KEY_PREF_LIST_YOMI = "pref_list_yomi_key";
    public static final String KEY_PREF_LIST_CAND = "pref_list_cand_key";

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref);
        this.setTitle(getString(R.string.title_activity_pref));
    }

    /**
     * Summaries are refreshed on every resume so each list shows its current entry. The change
     * listener is registered here and unregistered in onPause.
     */
    protected void onResume() {
        super.onResume();
        listPrefUpdateSummary(KEY_PREF_LIST_YOMI); 
        listPrefUpdateSummary(KEY_PREF_LIST_CAND);
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    protected void onPause() {
        super.onPause();
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    /**
     * Only the two list keys refresh a summary, and other keys are ignored. Changes made while
     * paused are covered by the refresh in onResume.
     */
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals(KEY_PREF_LIST_YOMI)) {
            listPrefUpdateSummary(KEY_PREF_LIST_YOMI);
        }
        if (key.equals(KEY_PREF_LIST_CAND)) {
            listPrefUpdateSummary(KEY_PREF_LIST_CAND);
        }
    }
    
    private void listPrefUpdateSummary(String key) {
        PreferenceScreen prefScreen = getPreferenceScreen();
        ListPreference listPref = (ListPreference)prefScreen.findPreference(key);
        // getEntry gives the label of the chosen value, or null when none is set, which leaves the
        // summary empty.
        listPref.setSummary(listPref.getEntry());        
    }
}
