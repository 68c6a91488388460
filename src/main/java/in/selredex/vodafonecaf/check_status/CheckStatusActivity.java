/*
 * Searches SIM request statuses by mobile number, SIM number, process type, date range and
 * accepted/rejected status, and lists the results. On creation it finds the views, installs the
 * date pickers and the process-type choices, and requests the SIM start series. The search button
 * checks the input, packs the filters into a SimStatusModel and calls SimStatusClient, whose
 * callbacks fill the list or report the error. startTime, endTime and status are filter state
 * shared between the date pickers, radio buttons and reset, and are read only when a search is
 * built. A 401 from either web call clears stored users and returns to login.
 */
package in.selredex.vodafonecaf.check_status;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import in.selredex.vodafonecaf.BaseActivity;
import in.selredex.vodafonecaf.R;
import in.selredex.vodafonecaf.account.LoginActivity;
import in.selredex.vodafonecaf.check_status.adapter.SimStatusAdapter;
import in.selredex.vodafonecaf.check_status.model.SimGetStatusModel;
import in.selredex.vodafonecaf.check_status.model.SimStatusModel;
import in.selredex.vodafonecaf.check_status.webutil.SimStatusClient;
import in.selredex.vodafonecaf.check_status.webutil.callback.SimStatusCallback;
import in.selredex.vodafonecaf.common.util.KeyboardUtil;
import in.selredex.vodafonecaf.database.UserHelper;
import in.selredex.vodafonecaf.new_request.webutil.SimStartSeriesClient;
import in.selredex.vodafonecaf.new_request.webutil.callbacks.SimStartSeriesCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The activity is its own callback for both web clients, so status results arrive in
 * simStatusCompleted/simStatusFailed and the series result in
 * getSimStartSeriesCompleted/getSimStartSeriesFailed.
 */
public class CheckStatusActivity extends BaseActivity implements SimStatusCallback, SimStartSeriesCallback {

    private TextView textStartDate;
    private TextView textEndDate;
    private EditText editTextMobileNo;
    private EditText editTextSim;
    private DatePickerDialog datePickerDialog;
    private Spinner spinnerProcessType;
    private RadioButton radio_accepted;
    private RadioButton radio_rejected;
    private Button buttonReset;
    private Button buttonSearch;
    private ListView listViewStatus;
    /**
     * The last search result, kept so reset can empty it; null until the first successful search.
     */
    private ArrayList<SimGetStatusModel> simGetStatusList;
    private SimStatusAdapter simStatusAdapter;
    /**
     * Text of the process type last chosen in the spinner, set on every selection.
     */
    private String item;
    private EditText editTextFixedSeries;

    /**
     * Epoch millis of the chosen start day at midnight UTC; zero means no start date has been
     * picked, and reset puts it back to zero.
     */
    long startTime = 0;
    /**
     * Epoch millis of the last millisecond of the chosen end day in UTC; zero means no end date
     * has been picked.
     */
    long endTime = 0;
    /**
     * "1" when accepted is checked, "2" when rejected, empty when neither; sent as is with each
     * search.
     */
    private String status = "";
    /**
     * Progress dialog for a running status search; both status callbacks dismiss it, so they rely
     * on createObjAndMakeWebCall having set it first.
     */
    private ProgressDialog dialog;
    /**
     * The 401 handlers end the session only while this is zero.
     */
    private int webserviceCount = 0;


    /**
     * Start series returned by SimStartSeriesClient; stays empty until that call succeeds.
     */
    String series = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_status);
        setTitle("Check Status");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // init must run before listener, because listener attaches handlers to the views that init
        // looks up.
        init();
        listener();
    }

    /**
     * Besides finding the views, this starts the start-series request, so that call goes out once
     * each time the activity is created.
     */
    private void init(){
        editTextMobileNo = (EditText) findViewById(R.id.editTextMobileNo);
        editTextSim = (EditText) findViewById(R.id.editTextSim);
        spinnerProcessType = (Spinner) findViewById(R.id.spinnerProcessType);
        textStartDate = (TextView) findViewById(R.id.text_start_date);
        textEndDate = (TextView) findViewById(R.id.text_end_date);
        buttonReset = (Button) findViewById(R.id.buttonReset);
        buttonSearch = (Button) findViewById(R.id.buttonSearch);
        listViewStatus = (ListView) findViewById(R.id.listViewStatus);
        selectDate();
        addItemsToSpinner();
        simWebCall();
    }

    /**
     * Position 0, "Normal", is the initial selection; the selected text is what gets sent as the
     * process type.
     */
    private void addItemsToSpinner() {

        ArrayList<String> itemsList = new ArrayList<String>();
        itemsList.add("Normal");
        itemsList.add("eKYC");
        itemsList.add("ACT");
        itemsList.add("M2M");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.list_item_black, itemsList);

        spinnerProcessType.setAdapter(dataAdapter);
    }

    private void simWebCall(){
        new SimStartSeriesClient().getSimStartSeries(this,this);
    }

    private void listener(){

        // Caps the mobile-number field at 13 characters for M2M and 10 for the other types,
        // matching the lengths the search button requires.
        spinnerProcessType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                item = (String) parent.getItemAtPosition(position);
                Log.d("assa::", item);

                if(item.equalsIgnoreCase("M2M")){
                    InputFilter[] mFilter = new InputFilter[1];
                    mFilter[0] = new InputFilter.LengthFilter(13);
                    editTextMobileNo.setFilters(mFilter);

                }
                else{

                    InputFilter[] mFilter = new InputFilter[1];
                    mFilter[0] = new InputFilter.LengthFilter(10);
                    editTextMobileNo.setFilters(mFilter);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Returns every filter to its empty state: date labels, both text fields, status, both
        // timestamps, spinner and radio group.
        buttonReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textStartDate.setText(R.string.select_from);
                textEndDate.setText(R.string.select_to);
                editTextSim.setText("");
                editTextMobileNo.setText("");
                status = "";
                startTime = 0;
                endTime = 0;

                ArrayList<String> items = new ArrayList<String>();
                items.add("Normal");
                items.add("eKYC");
                items.add("ACT");
                items.add("M2M");

                // Setting a fresh adapter with the same four items puts the spinner back on its
                // first item, "Normal".
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(CheckStatusActivity.this,R.layout.list_item_black, items);
                spinnerProcessType.setAdapter(adapter);
                RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radio_group);
                // clearCheck does not go through onRadioButtonClicked, which is why status is
                // reset by hand above.
                radioGroup.clearCheck();
                // There is a list to clear only after a search has completed; it is emptied and
                // the adapter set again so the view shows no rows.
                if(simStatusAdapter != null){
                    simGetStatusList.clear();
                    listViewStatus.setAdapter(simStatusAdapter);
                }

            }
        });

        buttonSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no mobile number the SIM field decides: empty searches on the other filters
                // alone, 1 to 18 characters shows an error, 19 or more searches.
                if(editTextMobileNo.getText().length() == 0) {
                    if (editTextSim.getText().length() == 0) {
                        createObjAndMakeWebCall();
                        KeyboardUtil.hideKeyboard(CheckStatusActivity.this);
                    } else if (editTextSim.getText().length() < 19) {
                        Toast.makeText(CheckStatusActivity.this, R.string.invalid_sim_number, Toast.LENGTH_SHORT).show();
                    }
                    else {
                        createObjAndMakeWebCall();
                        KeyboardUtil.hideKeyboard(CheckStatusActivity.this);
                    }
                    } else{
                    // Once a mobile number is typed the SIM field is not checked at all; fewer
                    // than 10 digits shows an error.
                    if (editTextMobileNo.getText().length() < 10) {
                        Toast.makeText(CheckStatusActivity.this, R.string.invalid_mobile_number, Toast.LENGTH_SHORT).show();
                    }
                    else if(spinnerProcessType.getSelectedItem() == "M2M"){
                        if (editTextMobileNo.getText().length() < 13) {
                            Toast.makeText(CheckStatusActivity.this, R.string.invalid_13_mo_no, Toast.LENGTH_SHORT).show();
                        }
                        else{
                            createObjAndMakeWebCall();
                            KeyboardUtil.hideKeyboard(CheckStatusActivity.this);
                        }
                    } else {
                        createObjAndMakeWebCall();
                        KeyboardUtil.hideKeyboard(CheckStatusActivity.this);
                    }
                }
            }
        });
    }

    /**
     * Builds the request from whatever the fields hold, so empty text, zero dates and an empty
     * status are sent unchanged when not filled in.
     */
    private void createObjAndMakeWebCall(){
        SimStatusModel simStatusModel = new SimStatusModel();
        simStatusModel.setMobileNO(editTextMobileNo.getText().toString());
        simStatusModel.setSimNO(editTextSim.getText().toString());
        simStatusModel.setFromDate(startTime);
        simStatusModel.setToDate(endTime);
        simStatusModel.setStatus(status);
        String processType = String.valueOf(spinnerProcessType.getSelectedItem());
        simStatusModel.setProcessType(processType);

        // Indeterminate and not cancelable, so the user cannot start another search until a status
        // callback dismisses it.
        dialog = ProgressDialog.show(this, null,
                getResources().getString(R.string.sending_data), true, false);
        new SimStatusClient().getSimStatus(this,this, simStatusModel);
    }

    /**
     * Returns 1 when the SIM field holds fewer than 19 characters, otherwise 0.
     */
    public int validation(){
        if(editTextSim.getText().length() < 19){
            return 1;
        }
        return 0;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                // A confirmation is shown only when a mobile number has been typed; with the field
                // empty the screen goes back at once.
                if (!onBackValidation()) {
                    backPressed();
                } else {
                    onBackPressed();
                }
                result = super.onOptionsItemSelected(item);
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * True means the mobile-number field is empty, so there is nothing to lose by leaving.
     */
    public boolean onBackValidation() {
        if ((editTextMobileNo.getText().toString().length() == 0)) {
            return true;
        }
        return false;
    }


    /**
     * "Yes" carries on with back navigation; "No" only closes the dialog and keeps the screen.
     */
    public void backPressed() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Discard changes?");
        builder.setMessage("All unsaved data will be lost, do you want to continue?");
        builder.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        onBackPressed();
                    }
                })
                .setNeutralButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Today's date is worked out once here, so both pickers open on the date the screen was set up
     * rather than the date they are clicked.
     */
    public void selectDate() {

        Date now=new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        String date=dateFormat.format(now);

        // Today's date as day, month, year; used as the picker's initial date
        String[] dt = date.split("/");


        textStartDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                datePickerDialog = new DatePickerDialog(CheckStatusActivity.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // Zero-pads the day and the 1-based month for display: dayOfMonth
                                // 5 and monthOfYear 2 give "05" and "03".
                                String d = String.valueOf(dayOfMonth);
                                String m = String.valueOf(monthOfYear + 1);
                                if (dayOfMonth < 10) {
                                    d = "0" + dayOfMonth;
                                }
                                if (monthOfYear+1 < 10) {
                                    m = "0"+ (monthOfYear + 1);
                                }

                                String date = d + "/" + m + "/" + year;

                                // Start Time

                                Calendar calendar = Calendar.getInstance();
                                // With the calendar in UTC, the timestamp is midnight of the
                                // picked day in UTC whatever the device time zone.
                                calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
                                calendar.set(year,(monthOfYear),dayOfMonth,0,0,0);
                                // set(year, month, day, h, m, s) leaves the milliseconds from
                                // getInstance in place, so they are cleared here to land exactly
                                // on the second.
                                calendar.set(Calendar.MILLISECOND, 0);
                                // monthofyear is Calendar.Month which is 0-based
                                startTime = calendar.getTimeInMillis();


                                Log.e("start Time",""+startTime);
                                Log.e("start Date",""+date);

                                textStartDate.setText(date);
                            }
                        }, Integer.parseInt(dt[2]), Integer.parseInt(dt[1]) - 1, Integer.parseInt(dt[0]));

                // Limits the picker to today or earlier.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });

        textEndDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                datePickerDialog = new DatePickerDialog(CheckStatusActivity.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        String d = String.valueOf(dayOfMonth);
                        String m = String.valueOf(monthOfYear + 1);
                        if (dayOfMonth < 10) {
                            d = "0" + dayOfMonth;
                        }
                        if (monthOfYear+1 < 10) {
                            m = "0"+ (monthOfYear + 1);
                        }
                        String date = d +"/"+m+"/"+ year;

                        // End Time

                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
                        // Ending at 23:59:59.999 UTC makes endTime the same day's start plus
                        // 86,399,999 ms, so the whole picked day is covered.
                        calendar.set(year, (monthOfYear), dayOfMonth, 23, 59, 59);
                        calendar.set(Calendar.MILLISECOND, 999);
                        // monthofyear is Calendar.Month which is 0-based
                        endTime = calendar.getTimeInMillis();

                        Log.e("end Time",""+endTime);
                        Log.e("end Date",""+date);

                        textEndDate.setText(date);
                    }
                }, Integer.parseInt(dt[2]), Integer.parseInt(dt[1]) - 1, Integer.parseInt(dt[0]));

                // Future end dates are blocked just as for the start date.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });

    }

    /**
     * Receives the clicked radio button; status is changed only when that button ends up checked.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch(view.getId()) {
            case R.id.radio_accepted:
                if (checked) {
                    status = "1";
                    Log.e("Status",status);
                }
                break;
            case R.id.radio_rejected:
                if (checked) {
                    status = "2";
                    Log.e("Status",status);
                }
                break;
        }
    }

    @Override
    public void simStatusCompleted(ArrayList<SimGetStatusModel> simStatusList) {

        // Kept so reset can clear the same list the adapter shows.
        simGetStatusList = simStatusList;

        // Each result replaces the adapter, so earlier rows are not kept.
        simStatusAdapter = new SimStatusAdapter(getApplicationContext(),simStatusList);

        listViewStatus.setAdapter(simStatusAdapter);

        // Dismissed only after the list is shown, ending the block on further searches.
        dialog.dismiss();

    }

    @Override
    public void simStatusFailed(int errorCode) {

        // Dismissed first so every error path closes the progress dialog.
        dialog.dismiss();
        // Code 0 and any unlisted code show the same retry toast; only 401 ends the session.
        switch (errorCode) {
            case 0:
                Toast.makeText(getApplicationContext(),"Try Again!!!" ,Toast.LENGTH_SHORT).show();
                break;

            case 401:
                if (webserviceCount == 0) {
                    sessionExpired();
                }

                break;

            default:
                Toast.makeText(getApplicationContext(),"Try Again!!!" ,Toast.LENGTH_SHORT).show();
                break;
        }

    }

    /**
     * deleteAllUser removes the stored users, and finishAffinity closes this activity and those
     * below it in the task, so back cannot return here after login opens.
     */
    private void sessionExpired() {
        UserHelper.getInstance(this).deleteAllUser();
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finishAffinity();
    }

    @Override
    public void getSimStartSeriesCompleted(String simStartNo) {

        // Only stored; nothing on this screen changes when it arrives.
        series = simStartNo;

    }

    @Override
    public void getSimStartSeriesFailed(int erroCode) {

        // No progress dialog belongs to this call, so there is nothing to dismiss; code 0 is
        // reported as no internet, 401 ends the session.
        switch (erroCode) {
            case 0:
                Toast.makeText(getApplicationContext(),getResources().getString(R.string.internet_not_available) ,Toast.LENGTH_SHORT).show();
                break;

            case 401:

                if (webserviceCount == 0) {
                    sessionExpired();
                }
                break;
            default:
                Toast.makeText(getApplicationContext(),"Try Again!!!" ,Toast.LENGTH_SHORT).show();

                break;
        }

    }
}
