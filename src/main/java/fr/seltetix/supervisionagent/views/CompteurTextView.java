package fr.seltetix.supervisionagent.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Affichage du décompte avant l'envoi de l'alerte PTI
 */
public class CompteurTextView extends TextView {

    public CompteurTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
