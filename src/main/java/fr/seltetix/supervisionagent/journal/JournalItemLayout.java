package fr.seltetix.supervisionagent.journal;

import android.view.View;

/**
 * Classe qui définie la vue de l'item
 */
public interface JournalItemLayout {


    View getConvertView();

    }
