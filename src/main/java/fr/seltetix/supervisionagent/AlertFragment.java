package fr.seltetix.supervisionagent;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Fenêtre d'attente : un message (argument "text") et une roue de progression
 */
public class AlertFragment extends DialogFragment {

    private TextView tvAlertText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_alert, container, false);
        tvAlertText = (TextView) view.findViewById(R.id.tvAlertText);
        if (getArguments() != null) {
            tvAlertText.setText(getArguments().getString("text"));
        }
        return view;
    }

    public void setText(String text) {
        if (tvAlertText != null) {
            tvAlertText.setText(text);
        }
    }
}
