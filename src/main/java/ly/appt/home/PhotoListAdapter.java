/*
 * Lists the saved photo folders in whatever order swapData receives them, and decodes each
 * folder's IMAGE_FILE_NAME into a recycled ImageView as its row scrolls into view.
 */
package ly.appt.home;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.File;

import ly.appt.R;
import ly.appt.datamanager.DataManager;

/**
 * One row per saved photo folder, showing the folder's picture (a 512 px square).
 */
public class PhotoListAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Starts empty, so getCount is 0 until swapData is called.
     */
    private File[] mDirs = new File[0];

    public PhotoListAdapter(Context context) {
        mContext = context;
    }

    public void swapData(File[] dirs) {
        // A null array is treated as no folders, not as an error.
        mDirs = dirs != null ? dirs : new File[0];
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDirs.length;
    }

    /**
     * The photo folder at position.
     */
    @Override
    public File getItem(int position) {
        return mDirs[position];
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift whenever swapData brings in a new order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; only its bitmap is replaced below.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.photo_list_item, parent, false);
        }
        // Decoded again on every getView call; a folder without the file gives a null bitmap and
        // an empty row.
        imageView.setImageBitmap(BitmapFactory.decodeFile(new File(getItem(position), DataManager.IMAGE_FILE_NAME).getPath()));
        return imageView;
    }
}
