package ly.appt.home;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.zaldatix.glJni.Constants;

import java.io.File;

import ly.appt.ALAppController;
import ly.appt.R;
import ly.appt.datamanager.DataManager;
import ly.appt.datamanager.StorageHelper;
import ly.appt.newphoto.NewPhotoActivity;

public class SplashScreenFragment extends Fragment {

    private static final String TAG = SplashScreenFragment.class.getSimpleName();
    /**
     * Passed to the activity's startActivityForResult, so the result arrives at the hosting
     * activity, not this fragment.
     */
    public static final int REQUEST_CODE_NO_PHOTOS = 5;
    View view;

    public SplashScreenFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_splash_screen, container, false);

        // Initialize our progress bar
        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        progressBar.setMax(100);
        progressBar.setProgress(0);

        // Spawn a new thread which updates the progressBar until the copying is finished
        new Thread(){
            @Override
            public void run() {
                // Polls every 100 ms until StorageHelper reports the copy finished; the thread has
                // no other way out of the loop.
                while( ! StorageHelper.getFinishedCopying()) {
                    try {
                        // Interruptions are swallowed, so interrupting this thread does not stop
                        // the loop.
                        Thread.sleep(100);
                    } catch ( InterruptedException e){}
                    catch ( Exception e) {}

                    progressBar.setProgress(StorageHelper.getProgress());
                }
            }
        }.start();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);

        LinearLayout ll = (LinearLayout) view.findViewById(R.id.splash_linearlayout);
        if (ALAppController.getGenMode() == Constants.ZOMBIFY || ALAppController.getGenMode() == Constants.WOLFIFY)
            ll.setBackgroundColor(Color.parseColor("#FF000000"));

        // Display the SplashScreen, wait for an asynchronous task to finish copying photos to the device
            // And load directory names
        new AsyncTask<Void, Void, File[]>() {

            @Override
            protected void onPreExecute(){}

            @Override
            // Async task to load directory names
            protected File[] doInBackground(Void... params) {

                // When the fragment is detached, initialization is skipped but the directory list
                // is still read.
                if(isAdded()) {
                    DataManager.initialize(getActivity());
                }

                return DataManager.getAllImageDirs();
            }

            @Override
            /**
             * result is an array of image directories
             */
            protected void onPostExecute(File[] result) {

                if(isAdded()) {
                    // commitAllowingStateLoss lets the swap go ahead even if the activity state
                    // was already saved; the transaction may then be lost on restore.
                    getFragmentManager()
                            .beginTransaction()
                            .replace(android.R.id.content, new PhotoListFragment())
                            .commitAllowingStateLoss();

                    // If no photos are currently on device, begin generate photo activity
                    if (result == null || result.length <= 0 || ALAppController.getGenMode() == Constants.EFFECTIFY) {
                        Intent intent = new Intent(getActivity(), NewPhotoActivity.class);
                        getActivity().startActivityForResult(intent, REQUEST_CODE_NO_PHOTOS);
                    }
                }

            }
        }.execute();
    }


}
