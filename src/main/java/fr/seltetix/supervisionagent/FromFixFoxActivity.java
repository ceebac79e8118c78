/*
 * Displays the activity_from_fix_fox layout and adds nothing else to MyActivity.
 */
package fr.seltetix.supervisionagent;

import android.os.Bundle;

import fr.seltetix.supervisionagent.util.MyActivity;

public class FromFixFoxActivity extends MyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_from_fix_fox);
    }


}
