/*
 * Shows a blocking update screen whose message carries the latest store version, and a button that
 * opens the app's store listing. Back is disabled, so the only way out is that button.
 */
package fr.seltetix.supervisionagent;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import fr.seltetix.supervisionagent.util.MyActivity;
import fr.seltetix.supervisionagent.util.SettingsAll;
import fr.seltetix.supervisionagent.util.TextViewSpBold;

public class RedirectPlayStoreActivity extends MyActivity {

    /**
     * Static helper for other activities to open this screen.
     */
    public static void openActivity(Activity a) {
        Intent intent = new Intent(a, RedirectPlayStoreActivity.class);
        a.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redirect_play_store);

        TextViewSpBold tv = (TextViewSpBold) findViewById(R.id.tv_maj_message);
        // Swaps the placeholder in the resource text for SettingsAll.lastAppVersionOnPlayStore.
        String msg = getResources().getString(R.string.msg_redirect_playstore).replace("%LAST_APP_VERSION_STORE%", SettingsAll.lastAppVersionOnPlayStore);
        tv.setText(msg);
    }

    /**
     * The empty override swallows back presses so the user cannot leave this screen.
     */
    @Override
    public void onBackPressed() {
        // Vus qu'on est sur la page de mise à jour, on ne peut pas appuiyer sur back
    }

    /**
     * ACTION_VIEW on the web listing URL lets the store app or a browser open it.
     */
    public void onClickDownloadAppPlayStore(View view) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://play.google.com/store/apps/details?id=fr.seltetix.supervisionagent"));
        startActivity(i);
    }
}
