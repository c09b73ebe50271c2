/*
 * Lists the saved image folders and sends every entry point on to NewPhotoActivity. Each resume
 * runs LoadPhotoListTask, which reads the folders off the main thread and swaps them into the
 * adapter only when the count differs or MainActivity reports changed images. Edits start with
 * EDIT_IMAGE_REQUEST, so a successful edit marks the images as changed, and any result that leaves
 * no folders opens the new-photo screen. The store and moon buttons ask native code how many days
 * remain until the full moon, then offer a free transform, a potion transform or the store through
 * intent extras.
 */
package ly.appt.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldatix.glJni.Constants;
import com.zaldatix.glJni.GL2JNILib;

import java.io.File;

import ly.appt.ALAppController;
import ly.appt.R;
import ly.appt.datamanager.DataManager;
import ly.appt.helper.IntentHelper;
import ly.appt.newphoto.NewPhotoActivity;

public class PhotoListFragment extends Fragment implements AdapterView.OnItemClickListener{

    public static final String TAG = PhotoListFragment.class.getSimpleName();

    @BindView(R.id.listview_photos)
    ListView mListView;
    PhotoListAdapter mAdapter;

    /**
     * This is the request code for every edit started here; onActivityResult checks it together
     * with RESULT_OK.
     */
    static final int EDIT_IMAGE_REQUEST = 1;
    private static final int INTENT_CAPTURE_IMAGE = 3;

    private Uri mPhotoURI;

    private static final int CHARTBOOST_DELAY = 2000;

    /**
     * Starts true and is cleared the first time the loaded list has at least one entry.
     */
    private boolean showAds = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_photo_list, container, false);

        // Bind views using Butterknife annotation library!
        ButterKnife.bind(this, view);

        // Apply listeners
        mListView.setOnItemClickListener(this);

        // This value is in pixels, so the gap does not scale with screen density.
        mListView.setDividerHeight(50);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        int app = ALAppController.getGenMode();
        switch (app) {
        // INVISIBLE hides the bottom row but keeps the space it takes up in the layout.
        case Constants.EFFECTIFY:
            view.findViewById(R.id.layout_bottom_row).setVisibility(View.INVISIBLE);
            break;
        default:
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this.getActivity(), NewPhotoActivity.class);
        // The load_image extra carries the string form of the tapped adapter item; the edit is
        // started for result so its outcome reaches onActivityResult.
        intent.putExtra("load_image", mAdapter.getItem(position).toString());
        startActivityForResult(intent, EDIT_IMAGE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful edit sets the flag; the reload on the next resume then swaps in data
        // even when the folder count has not changed.
        if (requestCode == EDIT_IMAGE_REQUEST && resultCode == Activity.RESULT_OK) {
            MainActivity activity = (MainActivity)getActivity();
            activity.imagesChanged();
        }

        // If user has no photos, open the new photo screen
        if (DataManager.getAllImageDirs().length==0) {
            startActivity(new Intent(getActivity(), NewPhotoActivity.class));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded on every resume, so returning from NewPhotoActivity picks up any
        // folders it added or removed.
        new LoadPhotoListTask().execute();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @OnClick(R.id.btn_camera)
    public void onCameraClicked() {
        startActivity(new Intent(getActivity(), NewPhotoActivity.class));
    }

    @OnClick(R.id.btn_promo)
    public void onPromoClicked() {
        MainActivity activity = (MainActivity) getActivity();
        activity.showMoreApps();
    }

    @OnClick(R.id.btn_store)
    public void onStoreClicked() {
        // In WOLFIFY mode the button opens the full-moon dialog; every other mode opens the first
        // list entry directly.
        final int app = ALAppController.getGenMode();
        switch (app) {
            case Constants.WOLFIFY:
                handleWolfifyStoreButton();
                break;
            default:
                handleStoreButton();
                break;
        }
    }

    @OnClick(R.id.btn_moon)
    public void onMoonClicked() {
        handleWolfifyStoreButton();
    }

    @OnClick(R.id.btn_camera_wolfify)
    public void onCameraWolfifyClicked() {
        startActivity(new Intent(getActivity(), NewPhotoActivity.class));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.photo_list, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;

        switch(item.getItemId()) {
        case R.id.action_follow:
            IntentHelper.startTwitterIntent(getActivity());
            break;
        case R.id.action_like:
            IntentHelper.startFacebookIntent(getActivity());
            break;
        case R.id.action_join_us:
            IntentHelper.startInstagramIntent(getActivity());
            break;
        default:
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    /**
     * Opens the first entry in the list, so it needs the adapter to exist and to hold at least one
     * item.
     */
    void handleStoreButton() {
        Intent intent = new Intent(getActivity(), NewPhotoActivity.class);
        intent.putExtra("load_image", mAdapter.getItem(0).toString());
        startActivityForResult(intent, EDIT_IMAGE_REQUEST);
    }

    /**
     * A result of zero days offers a free transform with transform_fullmoon. Otherwise the stored
     * potion count picks the path, and it is only compared with zero: with 5 days and 3 potions,
     * the dialog reads "Full moon in 5 days!" and its button adds transform. With 0 potions, the
     * button reads "Get Potions!" and adds show_store.
     */
    void handleWolfifyStoreButton() {
        GL2JNILib gl2JNILib = new GL2JNILib();
        int daysUntilFullMoon = gl2JNILib.daysUntilFullMoon();

        if (daysUntilFullMoon == 0) {
            String yesString = "Transform!";

            // Both dialogs are not cancelable, so only their two buttons close them; the negative
            // buttons do nothing but close the dialog.
            new AlertDialog.Builder(getActivity())
                    .setTitle("It's the full moon!")
                    .setMessage("It's the full moon! Transform now for FREE?")
                    .setPositiveButton(yesString, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            Intent intent = new Intent(getActivity(), NewPhotoActivity.class);
                            intent.putExtra("load_image", mAdapter.getItem(0).toString());
                            intent.putExtra("transform_fullmoon", true);
                            startActivityForResult(intent, EDIT_IMAGE_REQUEST);
                        }
                    })
                    .setNegativeButton("Not now", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    })
                    .setCancelable(false)
                    .create().show();
        }
        else {
            String yesString = "Transform!";

            final SharedPreferences sharedPreferences = ALAppController.getSharedPreference();
            int nPotion = sharedPreferences.getInt("PREFERENCE_WOLFIFY_POTION_NUM", 0);
            if (nPotion==0) {
                yesString = "Get Potions!";
            }
            // The count is copied into a final local so the anonymous click listener can capture
            // it.
            final int potionCount = nPotion;

            new AlertDialog.Builder(getActivity())
                    .setTitle("Full moon in " + daysUntilFullMoon + " days!")
                    .setMessage("Use 10 Wolf Potions to transform now, or wait for the full moon?")
                    .setPositiveButton(yesString, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            Intent intent = new Intent(getActivity(), NewPhotoActivity.class);
                            intent.putExtra("load_image", mAdapter.getItem(0).toString());

                            if (potionCount == 0) {
                                intent.putExtra("show_store", true);
                                startActivityForResult(intent, EDIT_IMAGE_REQUEST);
                            } else {
                                intent.putExtra("transform", true);
                                startActivityForResult(intent, EDIT_IMAGE_REQUEST);
                            }
                        }
                    })
                    .setNegativeButton("Wait", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    })
                    .setCancelable(false)
                    .create().show();
        }
    }

    private class LoadPhotoListTask extends AsyncTask<Void, Void, File[]> {

        @Override
        protected void onPreExecute() {
            if (isAdded()) {
            }
        }

        @Override
        protected File[] doInBackground(Void... params) {
            // When the fragment is no longer attached, this returns null, and onPostExecute leaves
            // the adapter untouched.
            return isAdded() ? DataManager.getAllImageDirs() : null;
        }

        @Override
        protected void onPostExecute(File[] data) {
            if (isAdded()) {
                // The adapter is created once, on the first completed load; later resumes reuse it
                // and only swap its data.
                if (mAdapter == null) {
                    mAdapter = new PhotoListAdapter(getActivity());
                    mListView.setAdapter(mAdapter);
                }

                final MainActivity activity = (MainActivity)getActivity();

                if (data != null) {
                    // For example, if the adapter holds 3 entries and 3 folders are found, the
                    // data is swapped only when MainActivity's flag is set. After the swap, the
                    // flag is cleared so the next resume skips it.
                    if (mAdapter.getCount() != data.length || activity.haveImagesChanged()) {
                        mAdapter.swapData(data);
                        activity.photoListUpdated();
                    }
                }

                // The flag is cleared only once the list holds at least one entry; an empty list
                // leaves it true.
                if (showAds && getActivity() != null) {
                    if (mAdapter.getCount() > 0) {
                        showAds = false;
                    }
                }

            }
        }
    }
}
