/*
 * Collects a new connection request (mobile number, SIM number, number of connections, process
 * type, agency, connection type and photos of documents) and uploads it. onCreate shows a progress
 * dialog and starts three web calls. Their callbacks fill the SIM field and the agency and
 * connection-type spinners, and the connection-type list is shaped by the process type held in
 * item. Photos come either from CameraFragment through onCameraResult or from the camera app
 * through onActivityResult; both compress the file and append it to images, which backs the grid.
 * Save picks a validation method and maps its code to a message; on code 0 it uploads through
 * MultipleFilesClient, whose success callback resets the form.
 */
package in.selredex.vodafonecaf.new_request;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import in.selredex.vodafonecaf.BaseActivity;
import in.selredex.vodafonecaf.R;
import in.selredex.vodafonecaf.account.LoginActivity;
import in.selredex.vodafonecaf.common.util.SiliCompressor;
import in.selredex.vodafonecaf.database.UserHelper;
import in.selredex.vodafonecaf.fragments.CameraFragment;
import in.selredex.vodafonecaf.home.HomeActivity;
import in.selredex.vodafonecaf.new_request.adapter.AgencyAdapter;
import in.selredex.vodafonecaf.new_request.adapter.TypeOfConnectionAdapter;
import in.selredex.vodafonecaf.new_request.adapter.TypeOfConnectionArrayAdapter;
import in.selredex.vodafonecaf.new_request.model.AgencyModel;
import in.selredex.vodafonecaf.new_request.model.MultipleFilesModel;
import in.selredex.vodafonecaf.new_request.model.TypeOfConnectionModel;
import in.selredex.vodafonecaf.new_request.webutil.AgencyClient;
import in.selredex.vodafonecaf.new_request.webutil.MultipleFilesClient;
import in.selredex.vodafonecaf.new_request.webutil.SimStartSeriesClient;
import in.selredex.vodafonecaf.new_request.webutil.TypeOfConnectionClient;
import in.selredex.vodafonecaf.new_request.webutil.callbacks.AgencyCallback;
import in.selredex.vodafonecaf.new_request.webutil.callbacks.MultipleFilesCallback;
import in.selredex.vodafonecaf.new_request.webutil.callbacks.SimStartSeriesCallback;
import in.selredex.vodafonecaf.new_request.webutil.callbacks.TypeOfConnectionCallback;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The activity is the listener for every web client it creates. Each request's success or failure
 * method below therefore runs on this instance and shares its fields, including the single dialog
 * field.
 */
public class NewRequestActivity extends BaseActivity implements CameraFragment.OnCameraResultListener,AgencyCallback,SimStartSeriesCallback,TypeOfConnectionCallback,MultipleFilesCallback {
    private EditText editTextMobileNo, editTextSimNO, editTextnumberOfConnection;
    private Button buttonCapture, buttonSave, buttonCancel;
    private Spinner spinnerProcessType;
    Spinner spinnerAgency, spinnerTypeOfConnection;
    AgencyAdapter agencyAdapter;
    private ImageAdapter adapter;
    /**
     * Receives the raw camera-file path of each photo taken through the camera app, before
     * compression; images holds the compressed paths.
     */
    private ArrayList<String> imageLists;
    TypeOfConnectionAdapter typeOfConnectionAdapter;
    private TypeOfConnectionArrayAdapter typeOfConnectionArrayAdapter;
    private ArrayList<TypeOfConnectionModel> originalTypeOfConnections;
    private boolean isBackPressed;
    /**
     * Gate for the 401 handling in the three loading callbacks: sessionExpired runs there only
     * while this is 0.
     */
    private int webserviceCount = 0;
    private LinearLayout linearNumberOfConnection;
    private ImageView imageViewDocs;
    /**
     * Caches the two child views of a grid cell, so getView finds them through the row's tag
     * instead of searching the row again.
     */
    static class ViewHolder {
        ImageView imageView;
        ImageButton imageButtonDelete;
    }

    private GridView gridDocs;
    /**
     * Compressed image paths shown in the grid and sent with the request. The grid adapter reads
     * this list directly, so every change is followed by setAdapter or notifyDataSetChanged.
     */
    private ArrayList<String> images;
    /**
     * SIM start series from the server; kept so the SIM field can be refilled with it after a
     * successful upload.
     */
    String series = "";
    private String imageDocs;
    /**
     * Request code used for both permission requests; onRequestPermissionsResult handles the
     * result without checking it.
     */
    public static final int PERMISSIONS_REQUEST_CAMERA = 133;
    /**
     * Holds whichever progress dialog was shown last. createObjAndMakeWebCall replaces the loading
     * dialog with a sending one, and the callbacks dismiss the one held here.
     */
    private ProgressDialog dialog;
    /**
     * Set by the agency spinner listener and sent with the request; stays empty until the agency
     * list arrives and a selection is reported.
     */
    private String agencyName = "";
    /**
     * Name of the chosen connection type, sent with the request. The --Select-- placeholder is
     * turned into "0", which validationACT rejects with code 8.
     */
    private String connctionType = "";
    /**
     * Sent as the language value in every request built by createObjAndMakeWebCall.
     */
    private String language = "1";
    /**
     * Process type text. It is compared by value with "ACT", "eKYC" and "M2M" in several places,
     * so those literals must match the entries added in addItemsToSpinner.
     */
    private String item;
    /**
     * Id of the chosen connection type. The id "3" means no number of connections is asked for,
     * and validation and onBackValidation both honour that.
     */
    private String connectionTypeId = "";
    private ArrayList<TypeOfConnectionModel> typeOfConnectionArrayList = new ArrayList<>();
    private ArrayList<TypeOfConnectionModel> modelAllArrayList = new ArrayList<>();
    public static final int DENIED = 1;
    public static final int BLOCKED_OR_NEVER_ASKED = 2;
    /**
     * Path returned by the last compression; null means the compressor produced nothing, and the
     * capture is then rejected with a toast.
     */
    private String imgPath;
    /**
     * Both request codes are 0, so the result started by cameraIntent with REQUEST_CAPTURE_IMAGE
     * passes the REQUEST_CAMERA check in onActivityResult.
     */
    private int REQUEST_CAPTURE_IMAGE = 0;
    private int REQUEST_CAMERA = 0;
    private Intent intentData;
    /**
     * Size of images right after an add; only the value 1 is acted on.
     */
    private int imageCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_request);
        if (savedInstanceState != null) {
            // the camera app may have been in front while this activity was recreated
            imageFilePath = savedInstanceState.getString("imageFilePath");
        }
        setTitle("User Data");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);                                      //for displaying home icon in action bar
        init();                                                                                     //for initializing views in activity
        actionEvent();                                                                              //for performing actions on views
        // The dialog is shown before the three requests start because their callbacks dismiss it.
        // The connection-type result or any failure closes it; the sim-series and agency success
        // paths leave it open.
        dialog = ProgressDialog.show(this, null, getResources().getString(R.string.loading_data), true, false);         //for initiate progress dialog
        simWebCall();                                                                          //for getting sim start series
        // Connection types are also requested by the process-type listener and by
        // getAgencyListCompleted, so getTypeOfConnectionCompleted can run several times; each run
        // rebuilds the spinner from scratch.
        connectionTypeWebCall();
        agencyWebCall();                                                                       //for getting agency list
    }

    /**************************************************************************************
     *
     * make call to AgencyClient class to get agency list
     */
    private void agencyWebCall() {
        // Passes this activity both as context and as the AgencyCallback that receives
        // getAgencyListCompleted or getAgencyListFailed.
        new AgencyClient().getAgencyName(this, this);
    }

    /**************************************************************************************
     *
     * make call to SimStartSeriesClient class to get series
     */
    private void simWebCall() {
        // The result lands in getSimStartSeriesCompleted or getSimStartSeriesFailed.
        new SimStartSeriesClient().getSimStartSeries(this, this);
    }

    /**************************************************************************************
     *
     * make call to TypeOfConnectionClient class to get connection type
     */
    private void connectionTypeWebCall() {
        // getTypeOfConnectionCompleted reads item when the result arrives, not when the call is
        // made, so the list matches the process type selected at that moment.
        new TypeOfConnectionClient().getConnectinType(this, this);
    }

    /**************************************************************************************
     *
     * make call to MultipleFilesClient class to upload request data and images
     */
    private void multipleClientWebCall(MultipleFilesModel multipleFilesModel) {
        // Success or failure comes back through getMultipleFilesCompleted or
        // getMultipleFilesFailed, and both dismiss the sending dialog.
        new MultipleFilesClient().getMultipleFiles(this, this, multipleFilesModel);
    }

    /****************************************************************************
     *
     * initialize variables following methods called
     */
    private void init() {
        spinnerAgency = (Spinner) findViewById(R.id.spinnerAgency);                                                            //for initializing spinnerAgency
        spinnerTypeOfConnection = (Spinner) findViewById(R.id.spinnerTypeOfConnection);                                           //for initializing spinnerTypeOfConnection
        buttonCapture = (Button) findViewById(R.id.buttonCapture);                                                                 //for initializing buttonCapture
        gridDocs = (GridView) findViewById(R.id.gridDocs);                                                                      //for initializing gridDocs
        images = new ArrayList<>();                                                                                             //for initializing images arraylist
        imageLists = new ArrayList<>();
        imageViewDocs = (ImageView) findViewById(R.id.imageProfilePic);
        editTextMobileNo = (EditText) findViewById(R.id.editTextMobileNo);                                                    //for initializing editTextMobileNo
        editTextSimNO = (EditText) findViewById(R.id.editTextSim);                                                            //for initializing editTextSimNO
        linearNumberOfConnection = (LinearLayout) findViewById(R.id.linearNumberOfConnection);                                    //for initializing linearNumberOfConnection
        buttonSave = (Button) findViewById(R.id.buttonSave);                                                                       //for initializing buttonSave
        editTextnumberOfConnection = (EditText) findViewById(R.id.editTextNumberOfConnection);                                    //for initializing editTextnumberOfConnection
        buttonCancel = (Button) findViewById(R.id.buttonCancel);                                                                   //for initializing buttonCancel
        spinnerProcessType = (Spinner) findViewById(R.id.spinnerProcessType);                                                      //for initializing spinnerProcessType
        // Must run after spinnerProcessType is found, because it fills the spinner and sets item
        // from it; the save handler and the connection-type callback both read item.
        addItemsToSpinner();                                                                                                   //for add data to spinner
        // Asks for permissions up front, so the capture button usually finds the camera already
        // granted.
        checkPermissions();
    }

    /****************************************************************************
     *
     * following method for new permission permission concept
     */
    private void checkPermissions() {

        // Runtime permissions exist from API 23 (M); earlier versions grant them at install, so
        // nothing is asked there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String permissions[] = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE};
            // Only the camera grant is checked, but when it is missing, all four permissions in
            // the array are requested together.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, PERMISSIONS_REQUEST_CAMERA);
            }
        }
    }

    /******************************************************************************
     *
     * check for camera permissions... and open camera after that
     */
    public void checkCameraPermission() {
        // On API 23 and above, a missing camera grant triggers a request and the method ends. The
        // camera is not opened afterwards, so the user taps capture again once it is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                String permissions[] = {Manifest.permission.CAMERA, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                ActivityCompat.requestPermissions(this, permissions, PERMISSIONS_REQUEST_CAMERA);
                Log.d("done", "click done");
            } else {
                // API 23 uses the CameraFragment, which reports through onCameraResult; newer
                // versions use cameraIntent, whose result comes to onActivityResult.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    CameraFragment cameraFragment = new CameraFragment();                       //for initialize camera fragment
                    // Added with a tag only and no container, so the fragment is not placed in the
                    // layout.
                    getSupportFragmentManager().beginTransaction().add(cameraFragment, "camera").commit();
                } else {
                    cameraIntent();
                }
            }
        } else {
            // Below API 23 the permissions were granted at install, so the camera opens without
            // asking.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                CameraFragment cameraFragment = new CameraFragment();                             //for initialize camera fragment
                getSupportFragmentManager().beginTransaction().add(cameraFragment, "camera").commit();
            } else {
                cameraIntent();
            }
        }
    }

    /**************************************************************************************
     *
     * On request permissions result check for all permissions is alloed or not...
     * if not then go to setting with dialog
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissions.length == 0) {                                                          //if the permission request was interrupted
            return;
        }

        // Starts as true, so an empty grantResults array counts as all granted and nothing more
        // happens.
        boolean allPermissionsGranted = true;
        if (grantResults.length > 0) {
            for (int grantResult : grantResults) {                                              //check for all permissions granted one by one
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allPermissionsGranted = false;
                    break;
                }
            }
        }

        if (!allPermissionsGranted) {                                                               //check for all permissions allowed or not
            boolean somePermissionsForeverDenied = false;
            // Sorts each requested permission into one of three cases. If a rationale is wanted,
            // it was denied this time. If it is granted, nothing is needed. Otherwise, after a
            // request, the user chose not to be asked again.
            for (String permission : permissions) {                                                 //for check for all permissions denied or never ask again
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    //denied
                    Log.e("denied", permission);                                                    //if permissions denied
                } else {
                    if (ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                        //allowed
                        Log.e("allowed", permission);
                    } else {                                                                       //if permission set to NEVER_ASK_AGAIN
                        Log.e("set to never ask again", permission);
                        somePermissionsForeverDenied = true;
                    }
                }
            }
            // Only a permanent denial shows the dialog, because the system will no longer show its
            // own prompt; a plain denial leaves the permission ungranted until the next request.
            if (somePermissionsForeverDenied) {                                                    //if some permissions are not granted
                final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder
                        .setTitle("Permissions Required")
                        .setMessage("You have forcefully denied some of the required permissions " +
                                "for this action. Please open settings, go to permissions and allow them.")
                        .setPositiveButton("Settings",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Opens this app's details page in system settings, where
                                        // the user can grant the permissions by hand; the package
                                        // URI selects which app's page is shown.
                                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                                Uri.fromParts("package", getPackageName(), null));
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    }
                                })
                        .setNegativeButton("Cancel",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                        .setCancelable(false)
                        .create()
                        .show();
            }
        }
    }

    /**************************************************************************************
     *
     * for perfome action on view
     */
    private void actionEvent() {
        spinnerProcessType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // item holds the chosen process type and is read by the save button and by
                // getTypeOfConnectionCompleted. addItemsToSpinner sets it to the first entry,
                // since the spinner reports its initial selection only after its first layout.
                item = (String) adapterView.getItemAtPosition(i);
                Log.d("assa::",item);
                    // Re-fetches connection types on each process-type selection, because the
                    // callback shapes the list by item: a placeholder for ACT, the first entry
                    // dropped for eKYC, and a single COCP entry for M2M.
                    connectionTypeWebCall();
                // M2M numbers may be up to 13 characters and others up to 10; validation demands
                // at least 10, and at least 13 for M2M.
                if (item.equalsIgnoreCase("M2M")) {
                    Log.d("13","13");
                    editTextMobileNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
                    // The field is emptied on every change of process type, so a number entered
                    // for one type never carries over to another.
                    editTextMobileNo.setText("");
                } else {
                    Log.d("10","10");
                    editTextMobileNo.setText("");
                    editTextMobileNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        /**************************************************************************************
         *
         * check for values in number of connection edittext and open camera after that
         */
        buttonCapture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Capture needs the number of connections first. That field is set to "0"
                // automatically for connection type id "3" and for the placeholder, so capture
                // works there too.
                if (!editTextnumberOfConnection.getText().toString().isEmpty()) {
                    int connection = Integer.parseInt(editTextnumberOfConnection.getText().toString());
                    checkCameraPermission();

                } else {
                    Toast.makeText(NewRequestActivity.this, R.string.empty_no_of_pages, Toast.LENGTH_SHORT).show();

                }
            }
        });

        /**************************************************************************************
         *
         * check for different values and make call to multiplefileclient class
         */
        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validation always runs; for ACT its result is replaced by validationACT, which
                // skips the number-of-connections check and requires a real connection type.
                int chCode = validation();
                if(item.equals("ACT"))
                {
                    chCode=validationACT();
                }
                // Each non-zero code names the first failing check and shows its message; only 0
                // sends the request.
                switch (chCode) {
                    case 0:
                        createObjAndMakeWebCall();
                        break;
                    case 1:
                        Toast.makeText(getApplicationContext(), R.string.empty_mobile_number, Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(NewRequestActivity.this, R.string.invalid_mobile_number, Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(NewRequestActivity.this, R.string.empty_sim_number, Toast.LENGTH_SHORT).show();
                        break;
                    case 4:
                        Toast.makeText(NewRequestActivity.this, R.string.invalid_sim_number, Toast.LENGTH_SHORT).show();
                        break;
                    case 5:
                        Toast.makeText(NewRequestActivity.this, R.string.add_number_of_connection, Toast.LENGTH_SHORT).show();
                        break;
                    case 6:
                        Toast.makeText(NewRequestActivity.this, R.string.add_photo, Toast.LENGTH_SHORT).show();
                        break;
                    case 7:
                        Toast.makeText(NewRequestActivity.this, R.string.invalid_13_mo_no, Toast.LENGTH_SHORT).show();
                        break;
                    case 8:
                        Toast.makeText(NewRequestActivity.this, R.string.type_of_connect, Toast.LENGTH_SHORT).show();
                        break;

                }
            }
        });

        /**************************************************************************************
         *
         * ask before discarding the data and go back to home screen
         */
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image counter is reset as soon as the dialog opens, whether or not the user
                // then confirms.
                numberOfImages = 0;
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(NewRequestActivity.this);
                builder.setTitle("Discard changes?");
                builder.setMessage("All unsaved data will be lost, do you want to continue?");
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Starts the home screen on top; this activity itself is not finished
                        // here.
                        Intent intentBack = new Intent(NewRequestActivity.this, HomeActivity.class);
                        startActivity(intentBack);
                        dialog.dismiss();
                    }
                }).setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });
    }

    /**************************************************************************************
     *
     * following method opens the camera app to capture an image into a file
     */
    String imageFilePath;
    private void cameraIntent() {
        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no app handles image capture; starting the intent then
        // would throw, so the tap is ignored instead.
        if (pictureIntent.resolveActivity(getPackageManager()) != null) {
            //Create a file to store the image
            File photoFile = null;
            try {
                // Also sets imageFilePath, which onActivityResult later reads to find the
                // full-size photo.
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
            }
            // photoFile stays null when createImageFile threw, and then no camera is started.
            if (photoFile != null) {
                // A FileProvider content URI is needed to hand an app-private file to the camera
                // app on API 24 and above; the authority string must match the provider declared
                // in the manifest.
                Uri photoURI = FileProvider.getUriForFile(this, "in.selredex.vodafonecaf.provider", photoFile);
                // EXTRA_OUTPUT makes the camera write into this file, so the image is read from
                // imageFilePath rather than from the returned Intent.
                pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(pictureIntent, REQUEST_CAPTURE_IMAGE);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending photo path across recreation; onCreate reads it back under the same
        // key.
        outState.putString("imageFilePath", imageFilePath);
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        // App-specific external Pictures directory, the same folder that deleteImagesFromGallery
        // empties.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        // Stored before returning, so the path is known when the camera app reports back.
        imageFilePath = image.getAbsolutePath();
        return image;
    }
    /**************************************************************************************
     *
     * add all the value to spinner
     */
    private void  addItemsToSpinner() {

        ArrayList<String> itemsList = new ArrayList<>();

        // The entry text is compared elsewhere: "ACT", "eKYC" and "M2M" select special handling,
        // and "Normal" takes the default path.
        itemsList.add("Normal");
        itemsList.add("eKYC");
        itemsList.add("ACT");
        itemsList.add("M2M");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.list_item_black, itemsList);
        spinnerProcessType.setAdapter(dataAdapter);
        item = (String) spinnerProcessType.getSelectedItem();
    }

    /**************************************************************************************
     *
     * make call to multiplefileclient class
     */
    public void createObjAndMakeWebCall() {
        // Reads every field at the moment of saving, after validation has checked them.
        MultipleFilesModel multipleFiles = new MultipleFilesModel();

        multipleFiles.setMobileNumber(editTextMobileNo.getText().toString());
        multipleFiles.setSimNumber(editTextSimNO.getText().toString());
        multipleFiles.setNumberOfConnection(editTextnumberOfConnection.getText().toString());
        multipleFiles.setImageList(images);
        multipleFiles.setAgencyName(agencyName);
        multipleFiles.setConnectionType(connctionType);
        multipleFiles.setLanguage(language);
        // Process type is taken from the spinner, which equals item once the selection listener
        // has run.
        multipleFiles.setProcessType(String.valueOf(spinnerProcessType.getSelectedItem()));
        // Replaces the dialog field, so the upload callbacks dismiss this sending dialog.
        dialog = ProgressDialog.show(this, null, getResources().getString(R.string.sending_data), true, false);
        multipleClientWebCall(multipleFiles);

    }

    /**************************************************************************************
     *
     * for checking different conditions
     */
    public int validation() {
        int flag;
        // Checks run in a fixed order, and the first failing one decides the code. 1 is an empty
        // mobile field and 2 fewer than 10 characters. 3 is an empty SIM and 4 a SIM shorter than
        // 19. 5 is missing connections, 6 no images, 7 an M2M number under 13, and 0 means all
        // passed.
        if (editTextMobileNo.getText().length() == 0) {
            return 1;
        } else if (editTextMobileNo.getText().length() < 10) {
            return 2;
        } else if (editTextSimNO.getText().length() == 0) {
            return 3;
        } else if (editTextSimNO.getText().length() < 19) {
            return 4;
        }

        else if ((editTextnumberOfConnection.getText().toString().length() == 0 || editTextnumberOfConnection.getText().toString().equals("0")|| editTextnumberOfConnection.getText().toString().equals("00")||editTextnumberOfConnection.getText().toString().equals("000")||editTextnumberOfConnection.getText().toString().equals("0000")) && !connectionTypeId.equals("3")) {
            // The number of connections counts as missing when empty or when it is one to four
            // zeros, unless connection type id "3" hides the field; for example "0" fails, while
            // "01" and "1" pass.
            flag = 5;
        }
        else if (images.size() == 0) {
            flag = 6;
        }else if ((spinnerProcessType.getSelectedItem() == "M2M") && (editTextMobileNo.getText().length() < 13)) {
            // For M2M, an 11-digit number passes the 10-character check above and stops here with
            // 7. The identity comparison matches because the spinner holds the same interned
            // literal added in addItemsToSpinner.
            return 7;
        }
        else {
            flag = 0;
        }
        return flag;
    }

    /**
     * Follows the same order as validation but has no number-of-connections check. It ends with a
     * check that the placeholder was not left selected.
     */
    public int validationACT() {

        int flag;
        Log.d("connctionType:::::",connctionType);
        if (editTextMobileNo.getText().length() == 0) {
            return 1;
        }
        else if (editTextMobileNo.getText().length() < 10) {
            return 2;
        }
        else if (editTextSimNO.getText().length() == 0) {
            return 3;
        }
        else if (editTextSimNO.getText().length() < 19) {
            return 4;
        }
        else if (images.size() == 0) {
            flag = 6;
        }
        else if (spinnerProcessType.getSelectedItem() == "M2M") {
            if (editTextMobileNo.getText().length() < 13) {
                return 7;
            }
            flag = 0;
        }
        else if (connctionType.equalsIgnoreCase("0")) {
            return 8;
        }
        else {
            flag = 0;
        }

    return flag;    }



    /**************************************************************************************
     *
     * check if back pressed from device validate and show dialog
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home in the action bar behaves like the back key: it asks for confirmation when
                // something is entered and leaves directly otherwise.
                if (!onBackValidation()) {
                    backPressed();
                } else {
                    onBackPressed();
                }
                // super is still called after the handling above, and its result is returned.
                flag = super.onOptionsItemSelected(item);
                break;
            default:
                flag = super.onOptionsItemSelected(item);
                break;
        }

        return flag;
    }

    /**************************************************************************************
     *
     * if back presses on device validate the values and show dialog
     */
    public boolean onBackValidation() {
        // True when the form holds nothing worth keeping: no mobile number, no images, and the
        // connections field empty or not required (id "3"). SIM is not checked because it is
        // prefilled with the series. Example: an empty mobile field, no photos and connections "2"
        // give false, so the discard dialog appears.
        return editTextMobileNo.getText().toString().length() == 0 && images.size() == 0 && (connectionTypeId.equals("3") || editTextnumberOfConnection.getText().toString().length() == 0);

    }

    /******************************************************************************
     *
     * change the activity if back button pressed
     */
    public void backPressed() {
        // Only Yes leaves; No dismisses the dialog and keeps the form.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("Discard changes?");
        builder.setMessage("All unsaved data will be lost, do you want to continue?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

                // Resets the static image counter before leaving, because the counter outlives the
                // activity.
                numberOfImages = 0;
                onBackPressed();
            }
        }).setNeutralButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**************************************************************************************
     *
     * following method called if back pressed from device
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With nothing entered the activity goes back directly; otherwise the discard dialog
            // decides. The key is consumed here, so super does not go back again on key up.
            if (!onBackValidation()) {
                backPressed();
            } else {
                onBackPressed();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Static, so it outlives a single activity instance. It goes up on each capture, including
     * failed compressions, and down on each delete. Every path that discards the form sets it back
     * to 0.
     */
    private static int numberOfImages = 0;

    /**************************************************************************************
     *
     * Following method called when return back after open camera
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled captures return a different result code and are ignored here.
        if (resultCode == RESULT_OK) {
            Log.d("onActivity", "" + requestCode);
            if (requestCode == REQUEST_CAMERA) {
                intentData = data;
                // imageFilePath was set by createImageFile, or restored in onCreate if the
                // activity was recreated while the camera was open.
                imageLists.add(imageFilePath);
                Log.d("imageFilePath:::",imageFilePath);
              // The compressed copy's path, not the original, is what goes into images and is
              // uploaded.
              imgPath =   SiliCompressor.with(this).compress(imageFilePath);

                Log.d("img_path::::",""+imgPath);

                numberOfImages++;                                                                   //for counting number of images
                if (imgPath != null) {
                    images.add(imgPath);
                    editTextSimNO.clearFocus();
                    editTextMobileNo.clearFocus();
                    imageCount = images.size();
                    // When the first image arrives while the capture button is disabled, it is
                    // shown in imageViewDocs and kept as imageDocs. The button is enabled, and
                    // images is emptied so the grid does not list it.
                    if (imageCount == 1) {
                        if (!buttonCapture.isEnabled()) {
                            Bitmap myBitmap = BitmapFactory.decodeFile(imgPath);
                            imageViewDocs.setImageBitmap(myBitmap);
                            buttonCapture.setEnabled(true);
                            imageDocs = imgPath;
                            images.clear();

                        }
                    }
                    Log.d("img_path ::: ", imgPath);
                    Log.d("img_path", imgPath);

                    // Rebuilds the grid from images so the new photo appears.
                    setAdapter();

                } else {
                    Toast.makeText(getApplicationContext(), R.string.unable_to_capture_image_try_again, Toast.LENGTH_SHORT).show();
                }

            }

        }
    }
    /**
     * Looks up the file path stored in the media DATA column for the URI, reading the first row of
     * the query.
     */
    private String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        int column_index = 0;
        if (cursor != null) {
            column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
        }
        return cursor.getString(column_index);
    }

    /**************************************************************************************
     *
     * following method called when image captured successfully
     */
    @Override
    public void onCameraResult(Uri data) {
        /**************************************************************************************
         *
         * following method called after return success for add captured image to the imageview
         */
            imgPath = SiliCompressor.with(this).compress(data.toString());

            // Counts the capture before knowing whether compression worked.
            numberOfImages++;                                                                       //for counting number of images
            // Same handling as onActivityResult, except the compressor is given the URI string
            // from CameraFragment rather than a file path.
            if (imgPath != null) {
                images.add(imgPath);
                editTextSimNO.clearFocus();
                editTextMobileNo.clearFocus();
                imageCount = images.size();
                if (imageCount == 1) {
                    if (!buttonCapture.isEnabled()) {
                        Bitmap myBitmap = BitmapFactory.decodeFile(imgPath);
                        imageViewDocs.setImageBitmap(myBitmap);
                        buttonCapture.setEnabled(true);
                        imageDocs = imgPath;
                        images.clear();
                    }
                }

                // Resolves the URI to a file path through the content resolver, or to the URI's
                // own path when the query returns no cursor.
                File file = new File(getRealPathFromURI(data));
                Log.e("img_path", imgPath);

                setAdapter();

            } else {
                Toast.makeText(getApplicationContext(), R.string.unable_to_capture_image_try_again, Toast.LENGTH_SHORT).show();
            }

        }


    /**************************************************************************************
     *
     * following method called when new image added to array list
     */
    private void setAdapter() {
        // A fresh adapter each time; it reads images live, so the grid shows the list as it is at
        // this moment.
        ImageAdapter adapter = new ImageAdapter();
        gridDocs.setAdapter(adapter);
    }

    /**************************************************************************************
     *
     * inner class for add captured images to gridview
     */
    private class ImageAdapter extends BaseAdapter {
        /**
         * Shared by all getView calls; each call sets it from a new or recycled row before using
         * it.
         */
        ViewHolder viewHolder;

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int i) {
            return images.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // Rows are recycled: a new row is inflated and tagged with its ViewHolder only when
            // the grid offers none to reuse.
            if (view == null) {
                view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.custom_grid_view, null);
                viewHolder = new ViewHolder();
                viewHolder.imageView = (ImageView) view.findViewById(R.id.image);
                viewHolder.imageButtonDelete = (ImageButton) view.findViewById(R.id.imageButtonDelete);
                view.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            String imgPath = images.get(i);
            // Decodes the full image file each time a row is bound.
            Bitmap myBitmap = BitmapFactory.decodeFile(imgPath);
            viewHolder.imageView.setImageBitmap(myBitmap);
            // Tapping a thumbnail opens ViewImageActivity with this row's path under the
            // "imagePath" extra.
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intentView = new Intent(NewRequestActivity.this, ViewImageActivity.class);
                    intentView.putExtra("imagePath", images.get(i));
                    startActivity(intentView);
                }
            });
            viewHolder.imageButtonDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(NewRequestActivity.this);
                    builder.setTitle("Image Delete");
                    builder.setMessage("Do you want to delete this image");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // Removes position i as bound at the time of the tap.
                            // notifyDataSetChanged rebinds every row, so later positions shift
                            // down and get fresh listeners.
                            numberOfImages--;
                            images.remove(i);
                            notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    }).setNeutralButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
            });
            return view;
        }
    }

    /**
     * Returns the URI's path part when the query yields no cursor. Otherwise it returns the DATA
     * column of the first row and closes the cursor.
     */
    private String getRealPathFromURI(Uri contentURI) {
        Cursor cursor = getContentResolver().query(contentURI, null, null, null, null);
        if (cursor == null) {
            return contentURI.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String result = cursor.getString(idx);
            cursor.close();
            return result;
        }
    }

    @Override
    public void getAgencyListCompleted(ArrayList<AgencyModel> modelArrayList) {
        // Fills the agency spinner; its selection callback after first layout sets agencyName to
        // the first agency even if the user picks nothing.
        agencyAdapter = new AgencyAdapter(this, modelArrayList);
        spinnerAgency.setAdapter(agencyAdapter);
        // Requests connection types once more after agencies arrive; that result dismisses the
        // loading dialog if it is still showing.
        connectionTypeWebCall();
        spinnerAgency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                AgencyModel agencyModel = (AgencyModel) adapterView.getItemAtPosition(i);
                agencyName = agencyModel.getAgencyName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void getAgencyListFailed(int errorCode) {
        // Every failure closes the loading dialog, even while other requests are still running.
        dialog.dismiss();
        // Code 0 and unknown codes ask the user to try again. 401, the HTTP code for unauthorized,
        // logs the user out while webserviceCount is 0.
        switch (errorCode) {
            case 0:
                Toast.makeText(getApplicationContext(), "Try Again!!!", Toast.LENGTH_SHORT).show();
                break;
            case 401:
                if (webserviceCount == 0) {
                    sessionExpired();
                }
                break;
            default:
                Toast.makeText(getApplicationContext(), "Try Again!!!", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void sessionExpired() {
        // Removes the stored user and opens login. finishAffinity then closes this activity and
        // those below it in the task, so back cannot return here.
        UserHelper.getInstance(this).deleteAllUser();                                                             //for delete user
        Intent intent = new Intent(this, LoginActivity.class);                                  //for opening login activity
        startActivity(intent);
        finishAffinity();
    }

    @Override
    public void getSimStartSeriesCompleted(String simStartNo) {
        // Kept in series so getMultipleFilesCompleted can put it back; the user completes the SIM
        // number from this prefix to the 19 characters validation requires.
        series = simStartNo;
        editTextSimNO.setText(simStartNo);
    }

    @Override
    public void getSimStartSeriesFailed(int erroCode) {
        dialog.dismiss();
        switch (erroCode) {
            // Code 0 is reported here as no internet, while the other callbacks show a generic
            // retry message for it.
            case 0:
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_not_available), Toast.LENGTH_SHORT).show();
                break;
            case 401:
                if (webserviceCount == 0) {
                    sessionExpired();
                }
                break;
            default:
                Toast.makeText(getApplicationContext(), "Try Again!!!", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Set when connection type id "3" hides the number-of-connections field.
     */
    private boolean isConnectionsGone = false;

    @Override
    public void getTypeOfConnectionCompleted(ArrayList<TypeOfConnectionModel> modelArrayList) {
        dialog.dismiss();
        // The field is reset and re-enabled on every rebuild, because the previous selection and
        // its effect on the field no longer apply.
        editTextnumberOfConnection.setText("");
        editTextnumberOfConnection.setEnabled(true);
        ArrayList<TypeOfConnectionModel> typeOfConnectionModels = new ArrayList<>();
        // Placeholder with id "0" and name --Select--. It is put first only for ACT, so ACT users
        // must pick a type themselves.
        TypeOfConnectionModel placeholder = new TypeOfConnectionModel();
        placeholder.setConnectionTypeId("0");
        placeholder.setConnectionTypeName("--Select--");
        // Example for a server list A, B, C: ACT gives --Select--, A, B, C; eKYC gives B, C;
        // Normal gives A, B, C; M2M gives only COCP.
        if(item.equals("ACT")) {
            typeOfConnectionModels.add(placeholder);
        }
        typeOfConnectionModels.addAll(modelArrayList);
        if(item.equals("eKYC")){
            typeOfConnectionModels.remove(0);

        }
        if(item.equals("M2M")){
            // M2M removes every server entry again, since the same instances were added above. It
            // then reuses the placeholder, which was not added for M2M, as the single "COCP" entry
            // with id "0".
            typeOfConnectionModels.removeAll(modelArrayList);
            placeholder.setConnectionTypeId("0");
            placeholder.setConnectionTypeName("COCP");
            typeOfConnectionModels.add(placeholder);
        }
        // modelAllArrayList keeps the list the spinner now shows.
        modelAllArrayList =typeOfConnectionModels;
        typeOfConnectionAdapter = new TypeOfConnectionAdapter(this, modelAllArrayList);                          //for showing connection types in spinner
        spinnerTypeOfConnection.setAdapter(typeOfConnectionAdapter);

        /**************************************************************************************
         *
         * set connection type id to variable
         */
        spinnerTypeOfConnection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Also fires for the first entry once the new adapter is laid out, so
                // connectionTypeId and connctionType are set without any user action.
                TypeOfConnectionModel typeOfConnectionModel = (TypeOfConnectionModel) adapterView.getItemAtPosition(i);
                connectionTypeId = typeOfConnectionModel.getConnectionTypeId();
                Log.d("connectionTypeId:: ",connectionTypeId);
                Log.d("connectionTypeName:: ",typeOfConnectionModel.getConnectionTypeName());


                // Id "3" needs no count: the field is hidden and set to "0", so the capture
                // button's non-empty check still passes.
                if (typeOfConnectionModel.getConnectionTypeId().equals("3")) {
                    isConnectionsGone = true;                                                       //for changing boolean flag
                    linearNumberOfConnection.setVisibility(View.GONE);                               //for set gone visibility to linear layout
                    editTextnumberOfConnection.setText("0");
                    Log.d("connctionType:Selectif",connctionType);

                } else {
                    // Any other type shows the field empty, so the user enters a count again after
                    // each change of type.
                    linearNumberOfConnection.setVisibility(View.VISIBLE);                           //for set visibility to linear layout
                    editTextnumberOfConnection.setText("");
                    Log.d("connction:Selectelse",connctionType);
                }
                // The name, not the id, is what createObjAndMakeWebCall sends; for M2M this is
                // "COCP".
                connctionType = typeOfConnectionModel.getConnectionTypeName();

                // The placeholder also hides the field with "0" and turns connctionType into "0",
                // the value validationACT rejects with code 8.
                if (connctionType.equalsIgnoreCase("--Select--"))
                {
                    connctionType="0";
                    linearNumberOfConnection.setVisibility(View.GONE);                          //for set gone visibility to linear layout
                    editTextnumberOfConnection.setText("0");
                    Log.d("connctionType:",connctionType);
                    Log.d("connctionType: Select",connctionType);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void getTypeOfConnectionFailed(int errorcode) {
        // Closes the loading dialog even when the other loading requests have not finished.
        dialog.dismiss();
        switch (errorcode) {
            case 0:
                Toast.makeText(getApplicationContext(), "Try Again!!!", Toast.LENGTH_SHORT).show();
                break;
            case 401:
                if (webserviceCount == 0) {
                    sessionExpired();
                }
                break;
            default:
                Toast.makeText(getApplicationContext(), "Try Again!!!", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void getMultipleFilesCompleted() {
        dialog.dismiss();                                                                           //diable dialog
        Toast.makeText(getApplicationContext(), "Success", Toast.LENGTH_SHORT).show();
        // Empties the grid at once; images itself is cleared at the end, after the folders are
        // deleted.
        gridDocs.setAdapter(null);
        numberOfImages = 0;                                                                               //for resetting image counter
        editTextMobileNo.setText("");
        // Puts the series back instead of clearing, so the next request starts from the same SIM
        // prefix.
        editTextSimNO.setText(series);
        spinnerAgency.setSelection(0);
        // Spinner reports a selection only when the position changes, so the connection-type
        // listener runs again only if another entry was selected.
        spinnerTypeOfConnection.setSelection(0);
        typeOfConnectionAdapter.notifyDataSetChanged();
        // eKYC gets a count of 1 by default; other types get an empty field.
        if(item.equals("eKYC")) {
            editTextnumberOfConnection.setText("1");
        }
        else{
            editTextnumberOfConnection.setText("");
        }
        // Both folders sit under the public Pictures directory, and deleteDirectory removes each
        // one with all its contents.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "SIMExchange");
        deleteDirectory(dir);
        File dirs = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "CompressedImages");
        deleteDirectory(dirs);
        images.clear();
    }
    /**
     * Depth-first: children are deleted before their directory, because File.delete removes only
     * empty directories. The boolean results are not checked, so an entry that cannot be deleted
     * stays without notice.
     */
    private void deleteDirectory(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteDirectory(child);
            }
        }
        fileOrDirectory.delete();
    }


    /**
     * Resolves each entry of list through getPath. It then deletes every entry directly inside the
     * public DCIM/Camera folder and the app's external Pictures folder. Subfolders are not
     * descended into, so non-empty ones remain.
     */
    public void deleteImagesFromGallery(ArrayList<String> list) {

        for(int c=0;c<list.size();c++){

            Uri inputMediaUris = Uri.parse(list.get(c));
            String inputMediaPaths = getPath(inputMediaUris);
        }
        File deleteFiles = getExternalFilesDir("Pictures");

        Log.d("directory path:",""+getExternalFilesDir("Pictures"));
        Log.d("directory path DCIM:",""+Environment.DIRECTORY_DCIM);




        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),"/Camera");
        Log.d("DCIM ::",""+file);
        // isDirectory is false when the folder does not exist, so nothing is listed in that case.
        if (file.isDirectory()) {
            String[] children = file.list();
            for (int i = 0; i < children.length; i++) {
                new File(file, children[i]).delete();

            }
        }
        if (deleteFiles.isDirectory()){
            String[] children = deleteFiles.list();
            for (int i = 0; i < children.length; i++) {
                new File(deleteFiles, children[i]).delete();
            }
        }
    }


    @Override
    public void getMultipleFilesFailed(int errorCode) {
        dialog.dismiss();                                                                           //disable dialog
        // Besides the generic retry message, 401 logs out here whatever webserviceCount holds, and
        // 409, 406 and 300 each show their own message.
        switch (errorCode) {
            case 0:
                Toast.makeText(getApplicationContext(), "Try Again!!!", Toast.LENGTH_SHORT).show();
                break;
            case 401:
                Toast.makeText(getApplicationContext(), R.string.session_expired, Toast.LENGTH_SHORT).show();
                sessionExpired();
                break;
            case 409:
                Toast.makeText(getApplicationContext(), R.string.conflict, Toast.LENGTH_SHORT).show();
                break;
            case 406:
                Toast.makeText(getApplicationContext(), R.string.not_acceptable, Toast.LENGTH_SHORT).show();
                break;
            case 300:
                Toast.makeText(getApplicationContext(), R.string.ambiguous, Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(getApplicationContext(), "Try Again!!!", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**************************************************************************************
     *
     * following method called when activity is destroyed
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static counter so a later instance starts from 0.
        numberOfImages = 0;                                                                                   //for setting counter value 0
    }

}
