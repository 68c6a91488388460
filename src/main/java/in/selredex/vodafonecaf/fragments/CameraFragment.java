/*
 * Starts the camera as soon as it is created, writing to an output URI chosen beforehand. It
 * removes itself once a result arrives or when no camera app exists. The host activity must
 * implement OnCameraResultListener, because the result is delivered by casting it.
 */
package in.selredex.vodafonecaf.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;

/**
 * Takes one photo with the camera app into Pictures/SIMExchange and hands its Uri to the
 * activity's onCameraResult. Used up to API 23, where the camera app may get a file URI.
 */
public class CameraFragment extends Fragment {

    private static final int REQUEST_CAMERA = 1;
    /**
     * The camera writes to the EXTRA_OUTPUT location and may return no data in its Intent, so the
     * photo is found through this field.
     */
    private Uri photoUri;

    public interface OnCameraResultListener {
        void onCameraResult(Uri data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "SIMExchange");
        // The mkdirs result is ignored; a folder that already exists is fine.
        dir.mkdirs();
        photoUri = Uri.fromFile(new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg"));
        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // When no app handles the capture intent, the fragment removes itself without calling the
        // listener.
        if (pictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(pictureIntent, REQUEST_CAMERA);
        } else {
            close();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture calls no listener, but the fragment is still removed.
        if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
            ((OnCameraResultListener) getActivity()).onCameraResult(photoUri);
        }
        close();
    }

    private void close() {
        getFragmentManager().beginTransaction().remove(this).commit();
    }
}
