package fr.seltetix.supervisionagent.journal;

import android.app.Activity;
import android.view.View;

/**
 * Classe qui implemente les objets correspondants à des evtn au journal
 */
public interface _JournalItem {


      public long getDate();

     public  View getLayout(Activity activity);

}
