/*
 * Wraps an AlertFragment so an Activity can build, show and dismiss an alert dialog. The fragment
 * transaction is begun in the constructor and handed to every show call, so the fragment is shown
 * through that one transaction.
 */
package fr.seltetix.supervisionagent.util;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.os.Bundle;

import fr.seltetix.supervisionagent.AlertFragment;

public class AlertFragmentDialog {

    private FragmentTransaction ft;
    private AlertFragment frag;

    public AlertFragmentDialog(Activity activity, String message) {
        ft = activity.getFragmentManager().beginTransaction();
        frag = new AlertFragment();
        setMessage(message);
    }

    /**
     * A null message leaves the fragment's arguments unset; otherwise the text is stored under the
     * "text" key for AlertFragment to read.
     */
    public void setMessage(String message)
    {
        Bundle bunMessage = new Bundle();
        if (message!=null)
        {
            bunMessage.putString("text",message);
            frag.setArguments(bunMessage);
        }
    }

    public void setText(String text)
    {
        frag.setText(text);
    }

    public void show()
    {
        if (frag!=null && ft!=null)
            frag.show(ft, "txn_tag");
    }

    public void close()
    {
        if (frag!=null && frag.getDialog()!=null && ft!=null)
            frag.getDialog().dismiss();
    }
}
