/*
 * Builds the rows of the vehicle report home list, one row per _Test, with each row's look and
 * behaviour chosen by its list position. Row 0 shows a registration answer, row 1 a photo slot,
 * row 2 a sex answer with an icon, row 3 a colour answer with an icon, and row 4 a comment. Every
 * shown answer and flag is read from fields of the owning RpVehiculeAccueilActivity, so that
 * activity must set them before the list is drawn. Taps hand control back to it through
 * goToSelectedTest or takePicture. The position-to-screen mapping is fixed, so the order of the
 * tests list must match it.
 */
package fr.seltetix.supervisionagent.rapports.rp_accueil_vehicule;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.obj.toolkit._ITP;
import fr.seltetix.supervisionagent.obj.toolkit._Suggestion;
import fr.seltetix.supervisionagent.obj.toolkit._Test;
import fr.seltetix.supervisionagent.util.CustomImageView;

import java.text.DateFormat;
import java.util.ArrayList;

public class RpVehiculeAccueilAdapter extends BaseAdapter {

    private RpVehiculeAccueilActivity _activity;

    /**
     * Backing list; getCount, getItem and getView index straight into it, so it must be set before
     * the list is drawn.
     */
    private ArrayList<_Test> tests;
    private DateFormat dtDay;
    public ArrayList<_Test> getTests() {
        return tests;
    }

    /**
     * Only the activity and the tests list are kept; the _ITP argument is not stored.
     */
    public RpVehiculeAccueilAdapter(RpVehiculeAccueilActivity activity, ArrayList<_Test> tro_tests, _ITP itp) {
        super();
        this._activity = activity;
        tests = tro_tests;
    }

    public int getCount() {
        // renvoyer le nombre de contrôle -> liste
        return tests.size();
    }

    public Object getItem(int position) {
        // récuperer un contrôle sur une position donnée
        return tests.get(position);
    }

    /**
     * The row id is the position itself; for example, the third row has id 2.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * A fresh row is inflated on every call instead of reusing convertView, so each row starts
     * from the layout's default visibilities. Only the branch matching the position turns its
     * sub-views on. For example, position 3 shows viewCommentWithImg filled from the colour
     * answer, while positions 5 and above show only the test name.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        final _Test test = tests.get(position);

        LayoutInflater layoutInflater = _activity.getLayoutInflater();
        // The holder only groups the views looked up during this call; it is not attached to the
        // row with setTag.
        final ViewHolder holder = new ViewHolder();

        convertView = layoutInflater.inflate(R.layout.adapter_rp_vehicule_accueil, parent, false);

        holder.btnRapport = (LinearLayout) convertView.findViewById(R.id.btnRapport);
        holder.tv_test_name = (TextView) convertView.findViewById(R.id.tv_test_name);


        holder.viewComment = (LinearLayout) convertView.findViewById(R.id.viewComment);
        holder.viewCommentWithImg = (LinearLayout) convertView.findViewById(R.id.viewCommentWithImg);
        holder.viewPhoto = (LinearLayout) convertView.findViewById(R.id.viewPhoto);
        holder.viewPhoto2 = (LinearLayout) convertView.findViewById(R.id.viewPhoto2);
        holder.img_btn_cam = (ImageView) convertView.findViewById(R.id.img_btn_cam);
        holder.img_btn_cam2 = (ImageView) convertView.findViewById(R.id.img_btn_cam2);
        holder.img_value = (ImageView) convertView.findViewById(R.id.img_value);
        holder.tv_test_response = (TextView) convertView.findViewById(R.id.tv_test_response);
        holder.tv_test_responseWithImg = (TextView) convertView.findViewById(R.id.tv_test_responseWithImg);
        holder.img_valid_photo = (CustomImageView) convertView.findViewById(R.id.img_valid_photo);


        // The test name is set for every row, whatever its position.
        holder.tv_test_name.setText(test.getName());

        /**
         * ITEM IMMAT (0)
         */
        if(position == 0){

            /** Affiche l'item imatriculation **/
            holder.viewComment.setVisibility(View.VISIBLE);

            // The stored registration text is shown only once the activity reports an answer;
            // otherwise the layout's default text stays.
            if (_activity.hasResp1_Immat) {
                holder.tv_test_response.setText(_activity.response1_immat.getValue());
            }
            holder.viewComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                // Passes the test, its current response and this row's position, so the detail
                // screen can send the same position back.
                _activity.goToSelectedTest(RpVehiculeImmatActivity.class, test, _activity.response1_immat, position);
                }
            });
        }

        /** ITEM PHOTO **/
        if(position == 1){

            // The camera prompt is shown first; the camera icon and the whole prompt area both
            // call the same takePicture action.
            holder.viewPhoto2.setVisibility(View.VISIBLE);
            holder.img_btn_cam2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _activity.takePicture();
                }
            });

            // When a photo exists, the prompt is hidden and the photo frame is shown instead,
            // filled by the activity through showPhoto.
            if(_activity.hasResp2_Photo){
                // affiche la photo
                holder.viewPhoto2.setVisibility(View.GONE);
                holder.viewPhoto.setVisibility(View.VISIBLE);
                _activity.showPhoto(holder.img_valid_photo);
            }

            holder.viewPhoto2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _activity.takePicture();
                }
            });

        }

        /**
         * ITEM SEX (2)
         */
        if(position == 2){

            // Affiche l'item sex
            holder.viewCommentWithImg.setVisibility(View.VISIBLE);
            if (_activity.hasResp3_sex) {
                holder.tv_test_responseWithImg.setText(_activity.response3_sex.getValue());
                holder.img_value.setVisibility(View.VISIBLE);
                // An id of 0 or less means no suggestion was picked, so the icon is made visible
                // but keeps the layout's image.
                if (_activity.selectedSuggestionId_sex > 0){
                    // Suggestions are read from the database on every draw. Only the first one, in
                    // database order, selects the ic_homme icon; any other id selects ic_femme.
                    // For example, with suggestions [12, 13] and a selected id of 13,
                    // ic_femme_black_48 is used.
                    ArrayList<_Suggestion> itpSuggestions_sex = SQLiteDatabaseHandler.getInstance(_activity).getSuggestionsByTest(test.getId());

                    if (_activity.selectedSuggestionId_sex ==  itpSuggestions_sex.get(0).getId()){
                        holder.img_value.setImageResource(R.drawable.ic_homme_black_48);
                    }

                    else {
                        holder.img_value.setImageResource(R.drawable.ic_femme_black_48);
                    }
                }
            }

                holder.viewCommentWithImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        _activity.goToSelectedTest(RpVehiculeSexActivity.class, test, _activity.response3_sex, position);
                    }
                });
            }

        /** Affiche l'item couleur **/
        if(position == 3){

            holder.viewCommentWithImg.setVisibility(View.VISIBLE);
            if(_activity.hasResp4_color) {
               holder.tv_test_responseWithImg.setText(_activity.response4_color.getValue());
                holder.img_value.setVisibility(View.VISIBLE);
                // Same rule as the sex row: only a positive selected id picks an icon.
                if (_activity.selectedSuggestionId_color > 0){
                    ArrayList<_Suggestion> itpSuggestions_color = SQLiteDatabaseHandler.getInstance(_activity).getSuggestionsByTest(test.getId());

                    // The selected id is compared with the suggestions in database order, index 0
                    // to 10, which is the icon order RpVehiculeColorAdapter uses by position. For
                    // example, an id equal to the suggestion at index 3 gives
                    // ic_rp_vehic_48_marron.
                    if (_activity.selectedSuggestionId_color == itpSuggestions_color.get(0).getId()){
                        holder.img_value.setImageResource(R.drawable.ic_rp_vehic_48_noir);
                    }

                    else if (_activity.selectedSuggestionId_color == itpSuggestions_color.get(1).getId()) {
                        holder.img_value.setImageResource(R.drawable.ic_rp_vehic_48_blanc);
                    }

                    else if (_activity.selectedSuggestionId_color == itpSuggestions_color.get(2).getId()){
                        holder.img_value.setImageResource(R.drawable.ic_rp_vehic_48_gris);
                    }

                    else if (_activity.selectedSuggestionId_color == itpSuggestions_color.get(3).getId()){
                        holder.img_value.setImageResource(R.drawable.ic_rp_vehic_48_marron);
                    }

                    else if (_activity.selectedSuggestionId_color == itpSuggestions_color.get(4).getId()){
                        holder.img_value.setImageResource(R.drawable.ic_rp_vehic_48_beige);
                    }

                    else if (_activity.selectedSuggestionId_color == itpSuggestions_color.get(5).getId()){
                        holder.img_value.setImageResource(R.drawable.ic_rp_vehic_48_bleu);
                    }

                    else if (_activity.selectedSuggestionId_color == itpSuggestions_color.get(6).getId()){
                        holder.img_value.setImageResource(R.drawable.ic_rp_vehic_48_vert);
                    }

                    else if (_activity.selectedSuggestionId_color == itpSuggestions_color.get(7).getId()){
                        holder.img_value.setImageResource(R.drawable.ic_rp_vehic_48_jaune);
                    }

                    else if (_activity.selectedSuggestionId_color == itpSuggestions_color.get(8).getId()){
                        holder.img_value.setImageResource(R.drawable.ic_rp_vehic_48_rouge);
                    }

                    else if (_activity.selectedSuggestionId_color == itpSuggestions_color.get(9).getId()){
                        holder.img_value.setImageResource(R.drawable.ic_rp_vehic_48_violet);
                    }

                    else if (_activity.selectedSuggestionId_color == itpSuggestions_color.get(10).getId()){
                        holder.img_value.setImageResource(R.drawable.ic_rp_vehic_48_rose);
                    }
                }
            }
            // Tapping opens the colour picker with the stored colour response and this row's
            // position.
            holder.viewCommentWithImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                _activity.goToSelectedTest(RpVehiculeColorActivity.class, test, _activity.response4_color, position);
                }
            });
        }


        /** ITEM COMMENTAIRES VEHICULE **/
        if(position == 4){

                /** Affiche l'item commentaire **/
                holder.viewComment.setVisibility(View.VISIBLE);

                // The comment text is shown only when the activity holds a comment answer.
                if (_activity.hasResp5_comment) {
                    // Permet d'afficher le résultat dans le textView
                    holder.tv_test_response.setText(_activity.response5_comment.getValue());
                }
                holder.viewComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    _activity.goToSelectedTest(RpVehiculeCommentActivity.class, test, _activity.response5_comment, position);
                    }
                });
            }

            // Returns the newly inflated row, with the branch for its position already applied.
            return convertView;
        }


    /**
     * Modèle de l'item
     */
    private static class ViewHolder {

        /**
         * These fields are filled once per getView call and read only within that call.
         */
        public LinearLayout btnRapport;
        public TextView tv_test_name, tv_test_response, tv_test_responseWithImg;
        public LinearLayout viewComment, viewCommentWithImg, viewPhoto, viewPhoto2;
        public ImageView img_btn_cam, img_value, img_btn_cam2;
        public CustomImageView img_valid_photo;
    }
}
