package fr.seltetix.supervisionagent.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Texte en gras
 */
public class TextViewSpBold extends TextView {

    public TextViewSpBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(getTypeface(), Typeface.BOLD);
    }
}
