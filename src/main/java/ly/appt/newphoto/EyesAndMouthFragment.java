package ly.appt.newphoto;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ly.appt.ALAppController;
import ly.appt.EyesAndMouthView;
import ly.appt.R;
import ly.appt.model.FaceVectors;

/**
 * Shows the new photo with eye, mouth and ear markers; confirm hands the marked points, in bitmap
 * pixels, to NewPhotoActivity and moves on to EffectsFragment.
 */
public class EyesAndMouthFragment extends LargeViewFragment {

    private EyesAndMouthView mEyesAndMouthView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_eyes_and_mouth, container, false);
        mEyesAndMouthView = (EyesAndMouthView) view.findViewById(R.id.eyes_and_mouth_view);

        // The photo is a square of the screen height fraction that EyesAndMouthView places its
        // markers by, the loupe two fifths of it.
        int side = (int) (getResources().getDisplayMetrics().heightPixels * EyesAndMouthView.SCALE);
        setSize(view.findViewById(R.id.preview_image), side);
        setSize(view.findViewById(R.id.loupe_view), side * 2 / 5);

        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmClicked();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The effects screen's Camera button pops back to here and asks for the camera beneath.
        if (ALAppController.isFinishing) {
            getFragmentManager().popBackStack();
            return;
        }
        // Face detection places the markers; without a face they stay where the layout puts them.
        mEyesAndMouthView.setPreviewImageBitmap(((NewPhotoActivity) getActivity()).getCurrentBitmap());
    }

    private void confirmClicked() {
        NewPhotoActivity activity = (NewPhotoActivity) getActivity();
        float scale = getResources().getDisplayMetrics().heightPixels * EyesAndMouthView.SCALE
                / activity.getCurrentBitmap().getHeight();
        EyesAndMouthView v = mEyesAndMouthView;
        activity.setCurrentFaceVectors(new FaceVectors(toBitmap(v.getLeftEyePoint(), scale),
                toBitmap(v.getLeftEarPoint(), scale), toBitmap(v.getRightEyePoint(), scale),
                toBitmap(v.getRightEarPoint(), scale), toBitmap(v.getMouthPoint(), scale)));
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, new EffectsFragment(), EffectsFragment.class.getName())
                .addToBackStack(EyesAndMouthFragment.class.getName()).commit();
    }

    /**
     * A view point back in bitmap pixels; null (a disabled ear) stays null.
     */
    private static Point toBitmap(Point point, float scale) {
        return point == null ? null : new Point(Math.round(point.x / scale), Math.round(point.y / scale));
    }

    private static void setSize(View view, int side) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = side;
        params.height = side;
        view.setLayoutParams(params);
    }
}
