/*
 * Supplies the rows of a list of free-round checkpoint events, building each row from the list the
 * activity passes in. getView takes one event, formats its start time with the activity's hour
 * formatter, and picks an icon, a status label and a colour from the event's state. For state 30
 * it reads the event's responses from the local SQLite store. It uses them by position: the first
 * as an object text, the second for a photo the activity loads, and the third as a shortened
 * comment. The row title comes from the stored address when the event holds an address id above
 * zero.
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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class FreeRoundCheckPointAdapter extends BaseAdapter {

    private int missionWidth;
    private ViewHolder selectedView;

    private FreeRoundCheckPointActivity _activity;
    /**
     * The adapter keeps this reference, so getCount and getView read whatever the activity's list
     * holds at the time the list asks for rows.
     */
    private ArrayList<_Event> eventCheckPoints;

    private ArrayList<String> codes = new ArrayList<>();

    private DateFormat dtDate = new SimpleDateFormat("dd MMM yyyy");

    public FreeRoundCheckPointAdapter(FreeRoundCheckPointActivity activity, ArrayList<_Event> eventCheckPoints) {

        super();
        this._activity = activity;
        this.eventCheckPoints = eventCheckPoints;
    }

    @Override
    public int getCount() {
        return this.eventCheckPoints.size();
    }

    @Override
    public Object getItem(int position) {
        return (this.eventCheckPoints.get(position));
    }

    public void addCode(String code){

        this.codes.add(code);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot and not the event if the list
        // is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        final _Event eventCheckPoint = eventCheckPoints.get(position);

        LayoutInflater vi = (LayoutInflater) _activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on each call and convertView is not reused. Every widget therefore
        // starts from the layout defaults, and the branches below only switch parts on.
        View v = vi.inflate(R.layout.adapter_free_round, parent, false);

        final ViewHolder viewHolder = new ViewHolder();

        viewHolder.tv_checkpoint_title        = (TextView) v.findViewById(R.id.tv_checkpoint_title);
        viewHolder.tv_state_checkpoint        = (TextView) v.findViewById(R.id.tv_state_checkpoint);

        viewHolder.tv_clock                   = (TextView) v.findViewById(R.id.tv_clock);

        viewHolder.lyt_photo = (LinearLayout) v.findViewById(R.id.lyt_photo);

        viewHolder.tv_checkpoint_comment      = (TextView) v.findViewById(R.id.tv_checkpoint_comment);

        viewHolder.tv_checkpoint_object       = (TextView) v.findViewById(R.id.tv_checkpoint_object);
        viewHolder.img_comment                = (ImageView) v.findViewById(R.id.img_comment);
        viewHolder.img_isCheck                = (ImageView) v.findViewById(R.id.img_isCheck);
        viewHolder.lyt_checkpoint_object      = (LinearLayout) v.findViewById(R.id.lyt_checkpoint_object);
        viewHolder.lyt_checkpoint_comment     = (LinearLayout) v.findViewById(R.id.lyt_checkpoint_comment);
        viewHolder.img_photo = (CustomImageView) v.findViewById(R.id.img_photo);

        // The hour format belongs to the activity, so every row shares one time pattern.
        String hour = _activity.dtHour.format(eventCheckPoint.getStart());
        viewHolder.tv_clock.setText(hour);


        // Only states 20 and 30 change the row. For any other state the check icon and status
        // label keep their layout defaults.
        if(eventCheckPoint.getState() == 20) { // Fait -> Vert

            viewHolder.img_isCheck.setVisibility(View.VISIBLE);
            viewHolder.img_isCheck.setImageResource(R.drawable.ic_check_green_ok_24);

            viewHolder.tv_state_checkpoint.setVisibility(View.VISIBLE);
            viewHolder.tv_state_checkpoint.setText("RAS");
            viewHolder.tv_state_checkpoint.setTextColor(ContextCompat.getColor(_activity, R.color.superAgGreenDark));

        } else  if(eventCheckPoint.getState() == 30) { // Fait -> Rouge

            // The responses are read by index below: index 0 is an object value, index 1 carries
            // the photo, and index 2 is a comment.
            ArrayList<_Response> responses = SQLiteDatabaseHandler.getInstance(_activity).getResponsesByEventId(eventCheckPoint.getId());

            for(int i=0; i < responses.size(); i++) {

                _Response response = responses.get(i);
            }

            // With no responses, only the red icon and the "Signalement" label further down are
            // shown.
            if(responses != null && responses.size() > 0) {

                // An empty value leaves the object block at its default, so blank answers add
                // nothing to the row.
                if(responses.get(0) != null && !responses.get(0).getValue().equals("")) {

                    viewHolder.lyt_checkpoint_object.setVisibility(View.VISIBLE);
                    viewHolder.tv_checkpoint_object.setText(responses.get(0).getValue());
                }

                // On affiche la photo :

                if(responses.size() > 1 && responses.get(1) != null) {

                    // The picture count is looked up by the second response's id. Only a count
                    // above zero shows the photo block and asks the activity to load the image
                    // into img_photo.
                    int nbPictures = SQLiteDatabaseHandler.getInstance(_activity).getNbPicturesByResponse(responses.get(1).getId());

                    if(nbPictures > 0) {

                        viewHolder.lyt_photo.setVisibility(View.VISIBLE);
                        _activity.showPhoto(viewHolder.img_photo, responses.get(1).getId());
                    }
                }

                if(responses.size() > 2 && responses.get(2) != null && !responses.get(2).getValue().equals("")) {

                    viewHolder.lyt_checkpoint_comment.setVisibility(View.VISIBLE);
                    // The comment passes through Utils.displayShortString with a limit of 40
                    // before display, which keeps long comments short in the row.
                    String message = Utils.displayShortString(responses.get(2).getValue(),40);
                    viewHolder.tv_checkpoint_comment.setText(message);

                }


            }

            viewHolder.img_isCheck.setVisibility(View.VISIBLE);
            viewHolder.img_isCheck.setImageResource(R.drawable.ic_check_care_red_24);

            viewHolder.tv_state_checkpoint.setVisibility(View.VISIBLE);

            viewHolder.tv_state_checkpoint.setText("Signalement");

            viewHolder.tv_state_checkpoint.setTextColor(ContextCompat.getColor(_activity, R.color.superAgRed));

        }




        // An id of 0 or less counts as no address. For example, an event whose address has id 0
        // keeps the title from the layout.
        if(eventCheckPoint.getAddress() != null && eventCheckPoint.getAddress().getId() > 0 ) {

            // The full address is fetched from the database by id, and only its name is used as
            // the row title.
            _Address address = SQLiteDatabaseHandler.getInstance(_activity).getAddressById(eventCheckPoint.getAddress().getId());

            viewHolder.tv_checkpoint_title.setText(address.getName());
        }

        return v;
    }

    /**
     * Holds references to one row's widgets. getView fills a new holder on each call and does not
     * keep it after the row is built.
     */
    public static class ViewHolder {

        public TextView tv_checkpoint_title, tv_state_checkpoint, tv_clock, tv_checkpoint_photo, tv_checkpoint_comment;
        public TextView tv_checkpoint_object;
        public ImageView img_comment, img_isCheck;
        public LinearLayout lyt_checkpoint_object;
        public LinearLayout lyt_checkpoint_comment;
        public LinearLayout lyt_photo;
        public CustomImageView img_photo;

    }
}
