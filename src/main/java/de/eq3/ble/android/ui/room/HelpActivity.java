/*
 * Opens a WebView on the help page bundled in the app's assets, with no other state or navigation.
 */
package de.eq3.ble.android.ui.room;

import android.os.Bundle;
import android.webkit.WebView;

import de.eq3.ble.android.R;
import de.eq3.ble.android.ui.boilerplate.BLEActivity;

/**
 * Shows the help page that ships with the app as an asset.
 */
public class HelpActivity extends BLEActivity {

    WebView helpContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        helpContent.loadUrl("file:///android_asset/help.html");
    }
}
