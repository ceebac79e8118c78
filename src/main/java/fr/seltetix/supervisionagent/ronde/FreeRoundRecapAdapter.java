/*
 * Builds one list row per event of the free round recap. Each row shows the event start time, the
 * checkpoint address name and a state badge. State 20 gives a green "RAS" mark, and state 30 gives
 * a red "Signalement" mark plus details read from the event's responses. Database lookups run
 * inside getView for every row, and photo thumbnails are handed off to the activity's showPhoto.
 */
package fr.seltetix.supervisionagent.ronde;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.obj.toolkit._Address;
import fr.seltetix.supervisionagent.obj.toolkit._Event;
import fr.seltetix.supervisionagent.obj.toolkit._Response;
import fr.seltetix.supervisionagent.util.CustomImageView;
import fr.seltetix.supervisionagent.util.Utils;

import java.util.ArrayList;

public class FreeRoundRecapAdapter extends BaseAdapter {

    private ArrayList<String> codes = new ArrayList<String>();
    private FreeRoundRecapActivity _activity;
    /**
     * This is the same list instance as the activity's values, so positions here match those in
     * the activity's click listener.
     */
    private ArrayList <_Event> eventCheckPoints;

    public FreeRoundRecapAdapter(FreeRoundRecapActivity activity, ArrayList <_Event> eventCheckPoints) {
        this._activity = activity;
        this.eventCheckPoints = eventCheckPoints;
    }

    @Override
    public int getCount() {
        return eventCheckPoints.size();
    }
    @Override
    public Object getItem(int position) {
        return eventCheckPoints.get(position);
    }
    @Override
    public long getItemId(int position) {
        // Rows have no stable id, so the position doubles as the id.
        return position;
    }

    public void addCode(String code) { this.codes.add(code); }

    @Override
    public View getView(int position, final View convertView, final ViewGroup parent) {

        final _Event event = eventCheckPoints.get(position);
        LayoutInflater inflater = (LayoutInflater) _activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on every call and convertView is not reused, so each row starts
        // from the layout's default visibilities and only the sections that apply are made
        // visible.
        View itemView = inflater.inflate(R.layout.adapter_free_round, parent, false);
        final FreeRoundCheckPointAdapter.ViewHolder holder = new FreeRoundCheckPointAdapter.ViewHolder();


        holder.tv_checkpoint_title = (TextView) itemView.findViewById(R.id.tv_checkpoint_title);
        holder.tv_state_checkpoint = (TextView) itemView.findViewById(R.id.tv_state_checkpoint);
        holder.tv_clock = (TextView) itemView.findViewById(R.id.tv_clock);

        holder.lyt_photo = (LinearLayout) itemView.findViewById(R.id.lyt_photo);

        holder.tv_checkpoint_comment = (TextView) itemView.findViewById(R.id.tv_checkpoint_comment);

        holder.tv_checkpoint_object = (TextView) itemView.findViewById(R.id.tv_checkpoint_object);
        holder.img_comment = (ImageView) itemView.findViewById(R.id.img_comment);
        holder.img_isCheck = (ImageView) itemView.findViewById(R.id.img_isCheck);
        holder.lyt_checkpoint_object = (LinearLayout) itemView.findViewById(R.id.lyt_checkpoint_object);
        holder.lyt_checkpoint_comment = (LinearLayout) itemView.findViewById(R.id.lyt_checkpoint_comment);

        holder.img_photo = (CustomImageView) itemView.findViewById(R.id.img_photo);








        // The start time is formatted with the activity's shared HH:mm pattern, for example
        // "09:30".
        String clock = _activity.dtHour.format(event.getStart());

        holder.tv_clock.setText(clock);


        // state 20: nothing to report, state 30: reported
        if(event.getState() == 20)
        {
            holder.img_isCheck.setVisibility(View.VISIBLE);
            holder.img_isCheck.setImageResource(R.drawable.ic_check_green_ok_24);
            holder.tv_state_checkpoint.setVisibility(View.VISIBLE);
            holder.tv_state_checkpoint.setText("RAS");
            holder.tv_state_checkpoint.setTextColor(ContextCompat.getColor(_activity, R.color.superAgGreenDark));
        }
        else if(event.getState() == 30){
            // Responses are read by index: 0 holds the reported object, 1 is the response whose
            // pictures are shown, and 2 holds the comment. A shorter list simply skips the later
            // sections.
            ArrayList <_Response> responses = SQLiteDatabaseHandler.getInstance(_activity).getResponsesByEventId(event.getId());
            for (int i = 0; i <responses.size(); i++) {
            }


            if(responses != null && responses.size() > 0){
                // An empty value leaves the object section hidden.
                if(responses.get(0) != null && !responses.get(0).getValue().equals(""))
                {
                    holder.lyt_checkpoint_object.setVisibility(View.VISIBLE);
                    holder.tv_checkpoint_object.setText(responses.get(0).getValue());
                }

                if(responses.size() > 1 && responses.get(1) != null) {

                    // Counting first avoids loading pictures when none exist; showPhoto then
                    // decodes the first one into this row's image.
                    if (SQLiteDatabaseHandler.getInstance(_activity).getNbPicturesByResponse(responses.get(1).getId()) > 0) {
                        holder.lyt_photo.setVisibility(View.VISIBLE);
                        _activity.showPhoto(holder.img_photo,responses.get(1).getId());
                    }
                }

                if(responses.size() > 2 && responses.get(2) != null && !responses.get(2).getValue().equals(""))
                {
                    holder.lyt_checkpoint_comment.setVisibility(View.VISIBLE);

                    // The comment is shortened with Utils.displayShortString, using a limit of 40,
                    // for the row preview.
                    String shortComment = Utils.displayShortString(responses.get(2).getValue(), 40);


                    holder.tv_checkpoint_comment.setText(shortComment);
                }
            }

            holder.img_isCheck.setVisibility(View.VISIBLE);
            holder.img_isCheck.setImageResource(R.drawable.ic_check_care_red_24);
            holder.tv_state_checkpoint.setVisibility(View.VISIBLE);
            holder.tv_state_checkpoint.setText("Signalement");
            holder.tv_state_checkpoint.setTextColor(ContextCompat.getColor(_activity, R.color.superAgRed));
        }

        // The title comes from a fresh address lookup by id. Rows with no address, or with an
        // address id of 0, keep the layout's default title.
        if(event.getAddress() != null && event.getAddress().getId() > 0) {
            _Address address = SQLiteDatabaseHandler.getInstance(_activity).getAddressById(event.getAddress().getId());
            holder.tv_checkpoint_title.setText(address.getName());
        }


        return itemView;
    }



    public static class ViewHolder {
        public TextView tv_clock, tv_state_checkpoint, tv_checkpoint_comment, tv_checkpoint_title, tv_checkpoint_object, tv_checkpoint_photo;
        public ImageView img_comment, img_isCheck;
        public LinearLayout lyt_checkpoint_comment, lyt_checkpoint_object, lyt_photo;
        public CustomImageView img_photo;

    }
}
