package ly.appt.newphoto;

import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the new-photo screens that show the photo as a large square.
 */
public class LargeViewFragment extends Fragment {

    /**
     * Makes view a square of side getEffectViewHeight(), centred across the screen width: a side
     * wider than the screen overhangs both edges equally, as Model.exportSnapshot reads it back.
     */
    protected void scaleLargeView(View view) {
        int side = ((NewPhotoActivity) getActivity()).getEffectViewHeight();
        int margin = (getResources().getDisplayMetrics().widthPixels - side) / 2;

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.width = side;
        params.height = side;
        params.leftMargin = margin;
        params.rightMargin = margin;
        view.setLayoutParams(params);
    }
}
