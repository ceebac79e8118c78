/*
 * Feeds a list of _Consigne objects to an Android list view, building one row per item from the
 * adapter_consigne_list layout. For each row, getView fills in the broadcast date, an author
 * label, a shortened title and description, and icons for priority, attachments and validity type.
 * It reads the author and the attached pictures from SQLiteDatabaseHandler on every call. Tapping
 * a row passes the item's id to the owning ConsigneListActivity through goToConsigneForm. Accepted
 * items are restyled in gray with a filled checkbox after the other icons are set, so that styling
 * overrides them.
 */
package fr.seltetix.supervisionagent.consignes;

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
import fr.seltetix.supervisionagent.obj.toolkit._Consigne;
import fr.seltetix.supervisionagent.obj.toolkit._Picture;
import fr.seltetix.supervisionagent.obj.toolkit._User;
import fr.seltetix.supervisionagent.toolkit.ToolkitManager;
import fr.seltetix.supervisionagent.util.Utils;

import java.util.ArrayList;

public class ConsigneListAdapter extends BaseAdapter {

    /**
     * Owning screen, which supplies the inflater, the dtDate formatter, the database context and
     * the goToConsigneForm target.
     */
    private ConsigneListActivity _activity;
    private ArrayList<_Consigne> consignes;

    /**
     * Stores the given list reference as is, so the adapter reads whatever the caller later puts
     * in that same list.
     */
    public ConsigneListAdapter(ConsigneListActivity activity, ArrayList<_Consigne> consignes_) {
        _activity = activity;
        consignes = consignes_;
    }

    @Override
    public int getCount() {
        return consignes.size();
    }

    @Override
    public Object getItem(int position) {
        return consignes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Récupération de l'objet consigne par sa position dans la liste
        final _Consigne consigne = consignes.get(position);

        // Récupération de l'inflater de l'activité
        LayoutInflater layoutInflater = _activity.getLayoutInflater();

        // Création de la vue associée
        final ViewHolder viewHolder = new ViewHolder();

        // Association de la vue créée avec le layout "adapter_consigne_list"
        View view = layoutInflater.inflate(R.layout.adapter_consigne_list, parent, false);

        // Création des composants du layout "adapter_consigne_list"
        viewHolder.tv_consigne_title = (TextView) view.findViewById(R.id.tv_consigne_title);
        viewHolder.tv_consigne_description = (TextView) view.findViewById(R.id.tv_consigne_description);
        viewHolder.tv_broadcast_date = (TextView) view.findViewById(R.id.tv_broadcast_date);
        viewHolder.img_priority = (ImageView) view.findViewById(R.id.img_priority);
        viewHolder.img_joinedfile = (ImageView) view.findViewById(R.id.img_joinedfile);
        viewHolder.img_check_consigne = (ImageView) view.findViewById(R.id.img_check_consigne);
        viewHolder.img_permanent = (ImageView) view.findViewById(R.id.img_permanent);
        viewHolder.img_validity_date = (ImageView) view.findViewById(R.id.img_validity_date);
        viewHolder.lyt_consigne = (LinearLayout) view.findViewById(R.id.lyt_consigne);
        viewHolder.lyt_broadcast = (LinearLayout) view.findViewById(R.id.lyt_broadcast);
        viewHolder.tv_consigne_user = (TextView) view.findViewById(R.id.tv_consigne_user);

        // Diffusée depuis
        viewHolder.tv_broadcast_date.setText("Diffusée depuis le " + _activity.dtDate.format(consigne.getBroadcastingDate()));

        // A positive getUser() value is looked up as a user extern ref. Zero or below falls back
        // to the user held by ToolkitManager. If neither yields a user, tv_consigne_user keeps its
        // layout text.
        _User author = null;
        if (consigne.getUser() > 0) {
            /* On récupère l'utilisateur par son externRef */
            author = SQLiteDatabaseHandler.getInstance(_activity).getUserByExternRef(consigne.getUser());
            if (author != null) {
                String userName = "Diffusée sur " + author.getLastName();
                // Both variants are shortened with a limit of 40 before the choice is made. The
                // last name wins unless it is empty or the placeholder "-": for example, last name
                // "-" with login "agent1" gives "Diffusée sur agent1".
                String shortUserName = Utils.displayShortString(userName, 40);
                String userLogin = "Diffusée sur " + author.getLogin();
                String shortUserLogin = Utils.displayShortString(userLogin, 40);
                if (!author.getLastName().equals("")) {
                    if (!author.getLastName().equals("-")) {
                        viewHolder.tv_consigne_user.setText(shortUserName);
                    } else {
                        viewHolder.tv_consigne_user.setText(shortUserLogin);
                    }
                } else {
                    viewHolder.tv_consigne_user.setText(shortUserLogin);
                }
            }
        } else {
            /** Consigne sans utilisateur associé
             *  On récupère l'utilisateur du ToolkitManager
             */
            _User user = ToolkitManager.getInstance().getUser();
            // Same last-name-or-login rule as above, applied to the session user.
            if (user != null) {
                String userName = "Diffusée sur " + user.getLastName();
                String shortUserName = Utils.displayShortString(userName, 40);
                String userLogin = "Diffusée sur " + user.getLogin();
                String shortUserLogin = Utils.displayShortString(userLogin, 40);
                if (!user.getLastName().equals("")) {
                    if (!user.getLastName().equals("-")) {
                        viewHolder.tv_consigne_user.setText(shortUserName);
                    } else {
                        viewHolder.tv_consigne_user.setText(shortUserLogin);
                    }
                } else {
                    viewHolder.tv_consigne_user.setText(shortUserLogin);
                }
            }
        }

        // Titre
        if (consigne.getTitle() != null && !consigne.getTitle().equals("")) {
            // On réduit le nombre de caractères affichés
            String shortDescription = Utils.displayShortString(consigne.getTitle(), 30);
            // Title and description get limits of 30 and 75 characters; a null or empty value
            // leaves the layout text in place.
            viewHolder.tv_consigne_title.setText(shortDescription);
        }
        // Description
        if (consigne.getDescription() != null && !consigne.getDescription().equals("")) {
            // On réduit le nombre de caractères affichés
            String shortDescription = Utils.displayShortString(consigne.getDescription(), 75);
            viewHolder.tv_consigne_description.setText(shortDescription);
        }

        // Priorité importante si = 2
        if (consigne.getPriority() == 2) {
            // Only priority 2 gets the red flag; any other value keeps the layout's default image.
            viewHolder.img_priority.setImageResource(R.drawable.ic_flag_priority_red_24);
        }

        // Gestion des pièces jointes
        ArrayList<_Picture> pictures = SQLiteDatabaseHandler.getInstance(_activity).getPictureByConsignPixId(consigne.getId());
        // Attachments are found by querying pictures with this item's id; a null or empty result
        // shows no attachment icon.
        if (pictures != null && pictures.size() > 0) {
            viewHolder.img_joinedfile.setImageResource(R.drawable.ic_joinedfile_blue_24);
        }

        // Dates de validité du message (début et fin)
        consigne.getValidityDateStart();
        consigne.getValidityDateEnd();

        // Icône permanente ou icône calendrier selon le type de validité de la consigne
        if (consigne.isPermanent()) {
            // Exactly one of the two image views gets an icon: img_permanent for permanent items,
            // img_validity_date otherwise.
            viewHolder.img_permanent.setImageResource(R.drawable.ic_period_blue_24);
        } else {
            viewHolder.img_validity_date.setImageResource(R.drawable.ic_periode_calendar_blue_24);
        }

        // The listener captures this row's final consigne, so each row opens the form for its own
        // id.
        viewHolder.lyt_consigne.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                _activity.goToConsigneForm(consigne.getId());
            }
        });
        // Runs after the icons above so that, for accepted items, the gray attachment icon
        // replaces the blue one and superAgGrayMiddle replaces the text colors; the filled
        // checkbox marks acceptance.
        if (consigne.isAccept()) {
            // Gestion de la couleur du texte de la page
            viewHolder.tv_consigne_title.setTextColor(ContextCompat.getColor(_activity, R.color.superAgGrayMiddle));
            viewHolder.tv_broadcast_date.setTextColor(ContextCompat.getColor(_activity, R.color.superAgGrayMiddle));
            viewHolder.tv_consigne_user.setTextColor(ContextCompat.getColor(_activity, R.color.superAgGrayMiddle));
            viewHolder.tv_consigne_description.setTextColor(ContextCompat.getColor(_activity, R.color.superAgGrayMiddle));
            if (pictures != null && pictures.size() > 0) {
                viewHolder.img_joinedfile.setImageResource(R.drawable.ic_joinedfile_gray_24);
            }
            viewHolder.img_check_consigne.setImageResource(R.drawable.ic_consigne_checkbox_plein_48);
        }

        return view;

    }

    /**
     * Holds the views looked up from one inflated row so getView can fill them by name.
     */
    private static class ViewHolder {

        public TextView tv_consigne_title;
        public TextView tv_broadcast_date;
        public TextView tv_consigne_description;
        public ImageView img_priority;
        public ImageView img_joinedfile;
        public ImageView img_check_consigne;
        public ImageView img_permanent;
        public ImageView img_validity_date;
        public LinearLayout lyt_consigne;
        public LinearLayout lyt_broadcast;
        public TextView tv_consigne_user;

    }

}
