/*
 * Feeds the report grid with one button row per test, capped at two rows. Position 0 opens the
 * object screen and position 1 launches the camera, both through the owning activity. Check marks
 * follow the activity's hasObject and hasPhoto flags, which must be set before rows are built.
 */
package fr.seltetix.supervisionagent.ronde;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.obj.toolkit._ITP;
import fr.seltetix.supervisionagent.obj.toolkit._Test;

import java.text.DateFormat;
import java.util.ArrayList;

public class FreeRoundRapportAccueilAdapter extends BaseAdapter {

    private FreeRoundRapportAccueilActivity _activity;
    private ArrayList<_Test> tests;
    private DateFormat dtDay;

    public FreeRoundRapportAccueilAdapter(final FreeRoundRapportAccueilActivity a, final ArrayList<_Test> tests,
                                          final _ITP itp) {
        _activity = a;
        this.tests = tests;
    }

    @Override
    public int getCount() {
        // Example: with three tests, this returns two rows; the third test is reached only through
        // getItem, which has no cap.
        return Math.min(tests.size(), 2);
    }

    @Override
    public Object getItem(final int position) {
        return tests.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    /**
     * Holds row views for a single getView call; it is not attached to the row.
     */
    private static class ViewHolder {
        public TextView tvBtnRapportRonde;
        public ImageView imgBtnRapportRonde;
        public LinearLayout btnRapportRonde;
        public ImageView imgBtnCheckRapportRonde;

    }

    /**
     * Inflates a fresh row on every call instead of reusing rowView, so each row starts from the
     * layout's default visibility and only ever turns the check mark on.
     */
    @Override
    public View getView(final int position, View rowView, final ViewGroup arg2) {
        ViewHolder holder;

        final _Test test = tests.get(position);

        final LayoutInflater inflater = _activity.getLayoutInflater();
        holder = new ViewHolder();
        rowView = inflater.inflate(R.layout.adapter_ronde_rapport_btn_, arg2, false);

        holder.tvBtnRapportRonde = (TextView) rowView.findViewById(R.id.tvBtnRapportRonde);
        holder.imgBtnRapportRonde = (ImageView) rowView.findViewById(R.id.imgBtnRapportRonde);
        holder.btnRapportRonde = (LinearLayout) rowView.findViewById(R.id.btnRapportRonde);
        holder.imgBtnCheckRapportRonde = (ImageView) rowView.findViewById(R.id.imgBtnCheckRapportRonde);


        // Position picks the button: 0 is the comment and object button, 1 the photo button;
        // position 2 would hide the row, but getCount never reaches it.
        if (position == 0) {
            holder.tvBtnRapportRonde.setText("Commenter");
            if (_activity.hasObject) {
                holder.imgBtnCheckRapportRonde.setVisibility(View.VISIBLE);
            }
            holder.imgBtnRapportRonde.setImageResource(R.drawable.ic_comment_white);
            holder.btnRapportRonde.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    _activity.goToFreeRoundRapportObjectsActivity();
                }
            });
        }
        if (position == 1) {
            holder.imgBtnRapportRonde.setImageResource(R.drawable.ic_photo_white);
            if (_activity.hasPhoto) {
                holder.imgBtnCheckRapportRonde.setVisibility(View.VISIBLE);
            }
            holder.tvBtnRapportRonde.setText("Prendre une Photo");
            holder.btnRapportRonde.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    _activity.takePicture();
                }
            });
        }
        if (position == 2) {
            rowView.setVisibility(View.GONE);

        }
        return rowView;
    }
}
