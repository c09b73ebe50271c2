/*
 * Builds an offer card from values packed by newInstance into the fragment's arguments bundle.
 * onCreateView reads them back under the same keys, fills the title and description views, and
 * adds one square image view per drawable id to a horizontal row. Both buttons share one click
 * listener. On each click it looks up the host activity and passes the clicked button's view id,
 * so the host tells yes from no by comparing that id.
 */
package ly.appt.newphoto;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ly.appt.R;

/**
 * Full-screen card offering a locked effect pack: title, description, sample images and yes/no
 * buttons. Both buttons report their id to the host activity, which must implement
 * {@link OnFragmentInteractionListener}.
 */
public class ProductInterstitialFragment extends Fragment {
    /**
     * Bundle keys shared by newInstance (write) and onCreateView (read); a key changed on only one
     * side yields null text or no images.
     */
    private static final String ARG_TITLE = "title";
    private static final String ARG_DESCRIPTION = "description";
    private static final String ARG_IMAGES = "images";
    private static final String ARG_SKU = "sku";

    /**
     * Checked only when a button is clicked, by casting getActivity(), so a host that lacks it
     * fails with ClassCastException at that moment and not when the fragment attaches.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(int id);
    }

    /**
     * Values go through setArguments rather than fields because the framework keeps the arguments
     * bundle when it recreates a fragment through its no-argument constructor.
     */
    public static ProductInterstitialFragment newInstance(String title, String description, int[] images,
                                                          String sku) {
        ProductInterstitialFragment fragment = new ProductInterstitialFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_DESCRIPTION, description);
        args.putIntArray(ARG_IMAGES, images);
        args.putString(ARG_SKU, sku);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to container itself.
        View v = inflater.inflate(R.layout.fragment_product_interstitial, container, false);
        // Requires the fragment to have been built by newInstance; without arguments this is null
        // and the next line throws.
        Bundle args = getArguments();

        ((TextView) v.findViewById(R.id.interstitial_title)).setText(args.getString(ARG_TITLE));
        ((TextView) v.findViewById(R.id.interstitial_description)).setText(args.getString(ARG_DESCRIPTION));

        LinearLayout imageRow = (LinearLayout) v.findViewById(R.id.interstitial_images);
        // 96 dp in pixels, truncated; at density 2.0 each image is 192 px square with a right
        // margin of 192 / 10 = 19 px.
        int size = (int) (96 * getResources().getDisplayMetrics().density);
        int[] images = args.getIntArray(ARG_IMAGES);
        // A missing images array leaves the row empty, and so does an empty one.
        if (images != null) {
            for (int image : images) {
                ImageView imageView = new ImageView(getActivity());
                // Fills the whole square and crops the longer side of the picture.
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageResource(image);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                lp.rightMargin = size / 10;
                imageRow.addView(imageView, lp);
            }
        }

        // One listener for both buttons; it casts the activity at click time, so it always reaches
        // the activity currently hosting the fragment.
        View.OnClickListener buttonListener = new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                ((OnFragmentInteractionListener) getActivity()).onFragmentInteraction(button.getId());
            }
        };
        v.findViewById(R.id.yesbutton).setOnClickListener(buttonListener);
        v.findViewById(R.id.nobutton).setOnClickListener(buttonListener);
        return v;
    }
}
