/*
 * Adapter for the gallery grid: each cell shows a sampled thumbnail of a _Picture file, a
 * description, a trash icon and a favourite toggle. A delete asks for confirmation, removes the
 * database row and the file, then calls GalleryActivity.load. For that reason the owning activity
 * must be a GalleryActivity. Favourite changes are written back through
 * SQLiteDatabaseHandler.updatePicture. Pictures with extern ref -20 are greyed out, have no trash
 * icon, and show a message instead of toggling. Two decoders keep memory low by loading a
 * subsampled bitmap rather than the full image.
 */
package fr.seltetix.supervisionagent.camera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fr.seltetix.supervisionagent.R;
import fr.seltetix.supervisionagent.database.SQLiteDatabaseHandler;
import fr.seltetix.supervisionagent.obj.toolkit._Picture;
import fr.seltetix.supervisionagent.util.ComponentUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class GalleryAdapter extends BaseAdapter {

	private Activity _activity;
	private ArrayList<_Picture> _filePaths;
	private int imageWidth;
    private DateFormat dt = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
	
	public GalleryAdapter(Activity activity, ArrayList<_Picture> filePaths,
			int imageWidth) {
		this._activity = activity;
		// The list is held by reference: load builds a new adapter over a new list rather than
		// changing this one.
		this._filePaths = filePaths;
		this.imageWidth = imageWidth;
	}

    /**
     * The path is captured by the dialog listener, and "No" closes the dialog without doing
     * anything.
     */
    public void delete(final String path) {
        AlertDialog.Builder builder = new AlertDialog.Builder(_activity);
        builder
                .setTitle("Confirm")
                .setMessage("Delete this picture ?")
                .setNegativeButton("No", new DialogInterface.OnClickListener() {


                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                })
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {


                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The row goes first, then the file on disk, and the grid is then rebuilt
                        // from the database so the picture disappears.
                        SQLiteDatabaseHandler.getInstance(_activity).deletePictureByPath(path);
                        new File(path).delete();

                        // This cast throws ClassCastException if the adapter was created with any
                        // activity other than a GalleryActivity.
                        GalleryActivity ga = (GalleryActivity) _activity;
                        ga.load();
                    }
                });

        AlertDialog a = builder.create();
        a.show();
    }
	
	@Override
	public int getCount() {
		return this._filePaths.size();
	}

	@Override
	public Object getItem(int position) {
		return this._filePaths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

    /**
     * Bases the factor on the shorter side. For example, a 4000x3000 image with a 500x500 request
     * is wider than tall, so the factor is round(3000/500) = 6. BitmapFactory rounds a factor that
     * is not a power of two down to one, so 6 acts as 4. An image that fits the request on both
     * sides keeps the factor 1.
     */
    public int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            if (width > height) {
                inSampleSize = Math.round((float)height / (float)reqHeight);
            } else {
                inSampleSize = Math.round((float)width / (float)reqWidth);
            }
        }

        return inSampleSize;
    }

    /**
     * The first pass only fills outWidth and outHeight without loading pixels, which are the sizes
     * calculateInSampleSize needs. The second pass decodes the subsampled bitmap. A null or blank
     * path returns null without touching the disk.
     */
    public Bitmap decodeSampledBitmapFromUri(String filePath,
                                                     int reqWidth, int reqHeight) {

        if (filePath != null && !filePath.trim().equals("")) {

            // First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);

            // Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;

            return BitmapFactory.decodeFile(filePath, options);
        }
        else
            return null;
    }
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

            final _Picture picture = _filePaths.get(position);
            final View rootView;

            LayoutInflater vi = _activity.getLayoutInflater();

            // Views are inflated only when the grid has none to recycle, and each one keeps its
            // child views in the tag as a ViewHolder. A recycled view gets its holder back without
            // any findViewById calls.
            if (convertView == null) {
                // Create a new view holder
                holder = new ViewHolder();
                rootView = vi.inflate(R.layout.adapter_gallery, parent, false);
                holder.txtDescription = (TextView) rootView.findViewById(R.id.txtVignetteDesc);
                holder.imgVignette = (ImageView) rootView.findViewById(R.id.imgVignette);
                holder.imgTrash = (ImageView) rootView.findViewById(R.id.imgTrash);
                holder.imgFav = (ImageView) rootView.findViewById(R.id.imgFav);
                rootView.setTag(holder);
            }
            else {
                // Recover the view holder from the tag
                holder = (ViewHolder) convertView.getTag();
                rootView = convertView;
            }

            // Remplissage des données
            // Picture
            String filePath = picture.getPath();
            // The thumbnail is decoded again each time a cell is bound, aimed at an imageWidth
            // square.
            holder.imgVignette.setImageBitmap(decodeSampledBitmapFromUri(filePath, imageWidth, imageWidth));


            // Description
            String txtDescription = "" + dt.format(new Date(picture.getCreatedate()));

            if(picture.getArticle() != null) {
                txtDescription += " \n " + picture.getArticle().getDes() + " \n " + picture.getArticle().getRef();
            }

            // A value of 0 means no response date; in the same way, a test of 0 below means no
            // test.
            if(picture.getResponseDate() != 0) {
                txtDescription += "\nDate réponse : " + dt.format(new Date(picture.getResponseDate()));
            }

            if(picture.getTest() != 0) {
                txtDescription += "\nTest : " + picture.getTestname();
            }

            if (picture.getItpname() != null) {
                txtDescription += "\nITP : " + picture.getItpname();
            }

            holder.txtDescription.setText(txtDescription);


            // Trash
            holder.imgTrash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   // The path is looked up by position when the click happens, not when the cell
                   // is bound.
                   String filePath = _filePaths.get(position).getPath();
                    delete(filePath);
                }
            });


            // Favorite
            if (picture.isFavorite())
                holder.imgFav.setImageResource(R.drawable.ic_fav_full);
            else
                holder.imgFav.setImageResource(R.drawable.ic_fav_empty);
        // A final reference for the favourite listener, so it updates the icon of this bound cell.
        final ViewHolder holderRef = holder;

        holder.imgFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pictures with extern ref -20 cannot be toggled, and ComponentUtil.showMessage
                // runs instead.
                if (picture.getExternRef() == -20) {
                    ComponentUtil.showMessage(_activity);
                }
                else {
                    // Flips the flag on the shared _Picture and its icon first, then saves the
                    // whole picture to the database.
                    if (!picture.isFavorite()) {
                        holderRef.imgFav.setImageResource(R.drawable.ic_fav_full);
                        picture.setFavorite(true);
                    } else {
                        holderRef.imgFav.setImageResource(R.drawable.ic_fav_empty);
                        picture.setFavorite(false);
                    }

                    SQLiteDatabaseHandler.getInstance(_activity).updatePicture(picture);
                }
            }
        });

        // Show inactive if extern ref = -20. no trash, grey background
        if (picture.getExternRef() == -20) {
            // Both branches set the background and the trash visibility, because a recycled view
            // may still carry another picture's state.
            if (rootView != null)
                rootView.setBackgroundResource(R.drawable.vignette_gray);

            holder.imgTrash.setVisibility(View.INVISIBLE);
        }
        else {
            if (rootView != null)
                rootView.setBackgroundResource(R.drawable.vignette);

            holder.imgTrash.setVisibility(View.VISIBLE);
        }

        return rootView;
	}


	

	/**
	 * Resizing image size
	 * */
	public static Bitmap decodeFile(String filePath, int WIDTH, int HIGHT) {
		try {

			File f = new File(filePath);

			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			FileInputStream in = new FileInputStream(f);
			try {
				BitmapFactory.decodeStream(in, null, o);
			} finally {
				closeQuietly(in);
			}

			final int REQUIRED_WIDTH = WIDTH;
			final int REQUIRED_HIGHT = HIGHT;
			int scale = 1;
			while (o.outWidth / scale / 2 >= REQUIRED_WIDTH
					&& o.outHeight / scale / 2 >= REQUIRED_HIGHT)
				scale *= 2;

			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			FileInputStream in2 = new FileInputStream(f);
			try {
				return BitmapFactory.decodeStream(in2, null, o2);
			} finally {
				closeQuietly(in2);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	private static void closeQuietly(FileInputStream in) {
		try {
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Listener de click sur image
	 * */
	class OnImageClickListener implements View.OnClickListener {

		/**
		 * The position is stored when the listener is built, and onClick only logs the list size.
		 */
		int _postion;

		// constructor
		public OnImageClickListener(int position) {
			this._postion = position;
		}

		@Override
		public void onClick(View v) {
			System.out.println("GridViewImageAdapter.OnImageClickListener.onClick() _filePaths = " + _filePaths.size());
		}

	}

	/**
	 * Holds the child views looked up once per inflated cell, kept in that cell's tag.
	 */
	public static class ViewHolder {
		public TextView testNom;

		public ImageView imgVignette;
		public ImageView imgTrash;
        public ImageView imgFav;
		public TextView txtDescription;
	}

    /**
     * Builds a cell in code without recycling: a black square imageWidth wide, the image decoded
     * at a quarter of that width, Delete and Favorite buttons, and the creation date. Unlike
     * getView, the favourite button here does not check extern ref -20.
     */
    public View getViewOld(int position, View convertView, ViewGroup parent) {

        RelativeLayout imageView = new RelativeLayout(_activity);
        imageView.setBackgroundColor(Color.BLACK);

        imageView.setLayoutParams(new AbsListView.LayoutParams(imageWidth, imageWidth));

        _Picture picture = _filePaths.get(position);

        // For example, an imageWidth of 1080 asks the decoder for a 270x270 target.
        int imageSize = imageWidth/4;
        Bitmap image = decodeSampledBitmapFromUri(_filePaths.get(position).getPath(), imageSize, imageSize);

        System.out.println("-> GridViewImageAdapter.getView() [POS : " + position + "] : image OK");
        ImageView iv = new ImageView(imageView.getContext());
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setLayoutParams(new AbsListView.LayoutParams(imageWidth, imageWidth));
        iv.setImageBitmap(image);

        // image view click listener
        iv.setOnClickListener(new OnImageClickListener(position));

        imageView.addView(iv);

        Button btnDelete = new Button(imageView.getContext());
        imageView.setGravity(120);
        btnDelete.setWidth(80);
        btnDelete.setHeight(30);
        btnDelete.setText("Delete");
        btnDelete.setGravity(48);
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String imagePath = _filePaths.get(position).getPath();
                delete(imagePath);
            }
        });
        imageView.addView(btnDelete);

        Button btnFav = new Button(imageView.getContext());
        btnFav.setWidth(80);
        btnFav.setHeight(30);
        btnFav.setText("Favorite");
        btnFav.setGravity(5);
        // A green background marks a favourite, and tapping switches it to transparent or back.
        btnFav.setBackgroundColor((picture.isFavorite() ? Color.GREEN : Color.TRANSPARENT));
        btnFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!picture.isFavorite()) {
                    btnFav.setBackgroundColor(Color.GREEN);
                    picture.setFavorite(true);
                } else {
                    btnFav.setBackgroundColor(Color.TRANSPARENT);
                    picture.setFavorite(false);
                }

                SQLiteDatabaseHandler.getInstance(_activity).updatePicture(picture);
            }
        });

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // A 240 px left margin pushes the favourite button away from the left edge of the cell.
        params.setMargins(240, 0, 0, 0);
        imageView.addView(btnFav, params);

        String txt = dt.format(new Date(picture.getCreatedate()));
        TextView tv = new TextView(imageView.getContext());
        tv.setText(txt);
        tv.setTextColor(Color.WHITE);
        tv.setGravity(80);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

        RelativeLayout.LayoutParams paramsText = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        paramsText.setMargins(5, 0, 0, 0);
        // The date text fills the cell with a 5 px left inset, over the image and the buttons.
        imageView.addView(tv, paramsText);

        return imageView;
    }

}
