/*
 * Static holders for one SharedPreferences and its editor, null until assigned.
 */
package app.ui;

import android.content.SharedPreferences;

public class Prefs {
    public static SharedPreferences prefs = null;
    public static SharedPreferences.Editor prefsEditor = null;
}
