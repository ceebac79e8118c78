/*
 * Shows the suggestions of one challenge as square image cells and judges the user's tap. The list
 * is shuffled once in the constructor. A tap counts only while canClick is true, which blocks
 * every cell of this adapter until the follow-up runs. A suggestion with state 1 is right and
 * decrements the activity's nbDefis. After a one-second pause on a background thread, the activity
 * then loads a fresh challenge or, once nbDefis reaches 0, opens CaptchaAlerteOkActivity for
 * result.
 */
package fr.seltetix.supervisionagent.pti;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import fr.seltetix.supervisionagent.FragmentFooterChronoPTI;
import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.obj.toolkit._Suggestion;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CaptchaAdapter extends BaseAdapter {


    /**
     * Shared by the listeners of all cells, so one tap blocks the others until the delayed
     * follow-up sets it back to true.
     */
    private boolean canClick = false;
    private List<_Suggestion> suggestionList;
    private CaptchaActivity activity;
    private GridView gridView;

    public CaptchaAdapter(CaptchaActivity activity, GridView gridView, List<_Suggestion> suggestionList) {
        this.activity = activity;
        this.suggestionList = randomSuggestionList(suggestionList);
        this.canClick = true;
        this.gridView = gridView;
    }

    @Override
    public int getCount() {
        // A null list from the activity gives an empty grid.
        if (suggestionList == null) {
            return 0;
        }
        return suggestionList.size();
    }

    @Override
    public Object getItem(int position) {
        if (suggestionList == null) {
            return null;
        }
        return suggestionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        // A new view is inflated on every call; convertView is not reused.
        if (suggestionList != null && suggestionList.size() > 0) {
            final _Suggestion suggestion = suggestionList.get(position);

            LayoutInflater mInflater = (activity).getLayoutInflater();
            final ViewHolder holder = new ViewHolder();

            String imgName = suggestion.getName().replaceAll(".png", "").replaceAll(".jpg", "");
            convertView = mInflater.inflate(R.layout.adapter_captcha, parent, false);

            holder.lytSuggCaptcha =  (LinearLayout) convertView.findViewById(R.id.lytSuggCaptcha);

            // Each cell is half the grid's smaller side: a grid 800 wide and 600 high gives 300 by
            // 300.
            if (gridView.getHeight() < gridView.getWidth()) {
                holder.lytSuggCaptcha.setLayoutParams(new LinearLayout.LayoutParams(gridView.getHeight() / 2, gridView.getHeight() / 2));
            } else {
                holder.lytSuggCaptcha.setLayoutParams(new LinearLayout.LayoutParams(gridView.getWidth() / 2, gridView.getWidth() / 2));
            }


            holder.imgSuggestion = (ImageView) convertView.findViewById(R.id.imgSuggCaptcha);
            // The image is read from the app cache directory under the suggestion's name;
            // decodeFile returns null if it cannot decode the file, leaving the cell without an
            // image.
            Bitmap myBitmap = BitmapFactory.decodeFile(activity.getCacheDir() + File.separator + suggestion.getName());
            holder.imgSuggestion.setImageBitmap(myBitmap);

            holder.imgSuggCheck = (ImageView) convertView.findViewById(R.id.imgSuggCheck);

            holder.imgSuggSelected = (LinearLayout) convertView.findViewById(R.id.imgSuggSelected);
            holder.imgSuggSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (canClick) {
                        canClick = false;

                        // Only state 1 is a right answer; any other value counts as wrong.
                        if (suggestion.getState() == 1) {        //on as cliquée sur la suggestion ok
                            holder.imgSuggCheck.setVisibility(View.VISIBLE);
                            holder.imgSuggSelected.setBackgroundResource(R.drawable.style_stroke_gray_captcha_ok);

                            activity.nbDefis--;
                            if (activity.nbDefis > 0) {
                                loadNewCaptcha(holder);
                            } else {
                                goToAlerteOkActivity(holder);
                            }


                        } else {        //on as cliquée sur la suggestion échouée
                            // A wrong pick shows the failed style and a new challenge but never
                            // lowers nbDefis.
                            holder.imgSuggCheck.setVisibility(View.VISIBLE);
                            holder.imgSuggSelected.setBackgroundResource(R.drawable.style_stroke_gray_captcha_failed);

                            loadNewCaptcha(holder);
                        }
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Removes the tapped cell's listener, waits one second so the chosen styling stays visible,
     * then starts the success activity on the UI thread.
     */
    private void goToAlerteOkActivity(final ViewHolder holder) {
        holder.imgSuggSelected.setOnClickListener(null);

        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(1 * 1000);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Intent i = new Intent(activity, CaptchaAlerteOkActivity.class);
                        FragmentFooterChronoPTI.setChronoService(i);
                        // Its RESULT_OK reaches CaptchaActivity.onActivityResult, which finishes
                        // the challenge.
                        activity.startActivityForResult(i, CaptchaActivity.ALERTE_OK_REQUEST);
                        canClick = true;
                    }
                });
            }
        };
        thread.start();
    }

    /**
     * Same one-second delay as goToAlerteOkActivity, then asks the activity for a new challenge on
     * the UI thread.
     */
    private void loadNewCaptcha(final ViewHolder holder) {

        holder.imgSuggSelected.setOnClickListener(null);

        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(1 * 1000);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // loadCaptcha sets a new adapter on the grid, replacing this one.
                        activity.loadCaptcha();
                        canClick = true;
                    }
                });
            }
        };
        thread.start();
    }

    /**
     * Shuffles a copy by drawing a random index and moving that item: for [A, B, C], 0.5 * 3 picks
     * B, then one of [A, C]. The input list is not changed, and null gives null.
     */
    private List<_Suggestion> randomSuggestionList(List<_Suggestion> suggestionList) {

        if (suggestionList != null) {
            List<_Suggestion> oldBagLista = new ArrayList<_Suggestion>();
            oldBagLista.addAll(suggestionList);

            List<_Suggestion> newBagLista = new ArrayList<_Suggestion>();
            while (oldBagLista.size() > 0) {
                int min = 0;
                int max = oldBagLista.size();
                int idQuestion = (int) (min + Math.random() * (max));
                newBagLista.add(oldBagLista.get(idQuestion));
                oldBagLista.remove(idQuestion);
            }
            return newBagLista;
        }
        return null;
    }

    /**
     * Holds the views of one cell so the click listener can restyle the tapped cell.
     */
    public static class ViewHolder {
        public ImageView imgSuggestion;
        public LinearLayout imgSuggSelected;
        public ImageView imgSuggCheck;
        public LinearLayout lytSuggCaptcha;
    }

}
