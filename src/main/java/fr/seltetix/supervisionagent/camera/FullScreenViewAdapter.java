package fr.seltetix.supervisionagent.camera;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.obj.toolkit._Picture;
import fr.seltetix.supervisionagent.util.Utils;

import java.util.ArrayList;

/**
 * Une page par photo, à la taille de l'écran
 */
public class FullScreenViewAdapter extends PagerAdapter {

    private Activity activity;
    private ArrayList<_Picture> pictures;

    public FullScreenViewAdapter(Activity activity, ArrayList<_Picture> pictures) {
        this.activity = activity;
        this.pictures = pictures;
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imgDisplay = (ImageView) activity.getLayoutInflater().inflate(R.layout.layout_fullscreen_image, container, false);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        imgDisplay.setImageBitmap(Utils.getBitmap(pictures.get(position), metrics.widthPixels, metrics.heightPixels));
        container.addView(imgDisplay);
        return imgDisplay;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
