/*
 * Collects a delivery date and an order number for one customer, then opens ItemActivity to take
 * the order. The customer's code, name, address and store arrive as intent extras, and the date
 * comes from a picker that starts on today. Next calls checkIfOrdered, which asks the server for
 * orders the customer already has on that date. With none, it clears the local quantity rows and
 * opens ItemActivity; otherwise a dialog offers to view the existing order, add another or cancel.
 * A draft button, shown only when the database holds a draft, reopens ItemActivity from saved
 * values instead.
 */
package com.velririx.sa2;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.velririx.sa2.Database.DatabaseAdapter;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CustomerDetails extends AppCompatActivity {
    private TextView cName;
    private TextView cCode;
    /**
     * Shows the picked date. Its text, not the date field, is what goes into the check URL and the
     * ItemActivity extras.
     */
    TextView deliveryDate;
    TextView deliveryAddress;
    EditText orderNumber;
    /**
     * The empty defaults are replaced in onCreate. getStringExtra returns null for an absent
     * extra, so a missing one leaves null here.
     */
    String customerName = "";
    private String address = "";
    private Button nextBtn;
    DatabaseAdapter adapter;
    String Ip, adminIp;
    String customerCode;
    String storeName = "";
    /**
     * date stays empty until the picker sets it, and Next will not continue while it is empty.
     */
    String ID, date = "";
    private Button draftorder;
    private TextView todayDate;
    private Calendar calendar;
    private DatePickerDialog datePickerDialog;
    int year, month, day;
    ProgressDialog progressDialog;
    /**
     * The number of orders the server returned for the chosen customer and date, assigned again on
     * each check.
     */
    int checkedOrders = 0;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_details);
        adapter = new DatabaseAdapter(this);
        requestQueue = Volley.newRequestQueue(this);
        GlobalClass globalVariable = (GlobalClass) getApplicationContext();
        Ip = globalVariable.getIP();
        adminIp = globalVariable.getAdminIP();
        initUI();
        // The draft button turns red and visible only when getDraft reports more than zero.
        // Otherwise it keeps the visibility it has in the layout.
        if (adapter.getDraft() > 0) {
            draftorder.setBackgroundColor(Color.rgb(220, 20, 60));
            draftorder.setVisibility(View.VISIBLE);
        }

        if (getIntent() != null) {
            customerCode = getIntent().getStringExtra("code");
            customerName = getIntent().getStringExtra("name");
            address = getIntent().getStringExtra("address");
            storeName = getIntent().getStringExtra("store");
            // Only the address, name and code are shown. storeName is kept just to pass on to
            // ItemActivity.
            deliveryAddress.setText(address);
            cName.setText(customerName);
            cCode.setText(customerCode);
        }

        draftorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A draft resumes from the values saved in the database, not from this screen's
                // intent. Its name extra reuses the saved store name, and its address is the saved
                // customer's.
                startActivity(new Intent(CustomerDetails.this, ItemActivity.class)
                        .putExtra("code", adapter.getSavedCustomerCode())
                        .putExtra("date", adapter.getSavedDeliveryDate())
                        .putExtra("orderNo", adapter.getorderNo())
                        .putExtra("store", adapter.getSavedStoreName())
                        .putExtra("name", adapter.getSavedStoreName())
                        .putExtra("deliveryAddress", adapter.getSavedDeliveryAddress()));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops this screen's request queue and its worker threads.
        requestQueue.stop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ( keyCode == KeyEvent.KEYCODE_BACK ) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(" Are you sure you want to go back?")
                    .setCancelable(false)
                    .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            // YES returns to the customer list by starting Customer again, not by
                            // finishing this screen.
                            Intent i = new Intent(CustomerDetails.this, Customer.class);
                            startActivity(i);
                            dialog.dismiss();
                        }
                    }).setNegativeButton("NO", new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int id) {
                    dialog.dismiss();
                }
            });
            final AlertDialog alert = builder.create();
            alert.show();
            // False keeps the default back handling from running while the dialog waits for an
            // answer.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initUI() {

        cName = findViewById(R.id.customerName);
        cCode = findViewById(R.id.customerCode);
        deliveryDate = findViewById(R.id.deliveryDate);
        deliveryAddress = findViewById(R.id.deliveryAddress);
        orderNumber = findViewById(R.id.orderNumber);
        nextBtn = findViewById(R.id.nextBtn);
        draftorder = findViewById(R.id.draftorder);
        todayDate = findViewById(R.id.todayDate);
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the picker writes date, so an empty value means no date has been picked
                // yet.
                if (date.equals("")) {
                    Toast.makeText(CustomerDetails.this, "Select date", Toast.LENGTH_SHORT).show();
                } else {
                        //checking order exists or not.
                        checkIfOrdered();
                    }
            }
        });

        // Today's date is shown zero-padded, with spaces around the dashes, unlike the picked date
        // below.
        DateFormat df = new SimpleDateFormat("yyyy - MM - dd");
        Calendar cal = Calendar.getInstance();

        todayDate.setText(df.format(cal.getTime()));
        deliveryDate.setOnClickListener(v -> {
            // The picker opens on today's date.
            calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
            datePickerDialog = new DatePickerDialog(CustomerDetails.this,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            // monthOfYear is zero-based, hence the +1, and no field is padded.
                            // Month index 2 and day 7 become -3-7 at the end of the string.
                            date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                            deliveryDate.setText(date);

                        }
                    }, year, month, day);
            // Past days are disabled. Taking one second off now keeps today selectable.
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            datePickerDialog.show();
        });
    }

    private void checkIfOrdered() {

        // The spinner stays up until the response handler or the error handler below dismisses it.
        startProgress("Checking The Order Not Created For That Delivery Date.");
        // The date sent is the delivery date text as shown, in unpadded year-month-day form.
        // Neither value in the query is URL-encoded.
        JsonArrayRequest request = new
                JsonArrayRequest(Request.Method.GET, Ip + "CheckOrder.php?CustomerCode=" + customerCode + "&date=" + deliveryDate.getText().toString(), null,
                response -> {
                    Log.e("checedorders", "*********count in*** " + response.length());
                    // Only the number of returned rows is used; their contents are never read.
                    checkedOrders = response.length();
                    if (checkedOrders < 1) {
                        // The quantity table is cleared through updateDeals before a new order
                        // starts. The Add New button does the same.
                        adapter.updateDeals("Delete from quantity");
                        // The extras carry the check's own inputs: the same code and date text,
                        // the typed order number, and the store and name from the intent.
                        startActivity(new Intent(CustomerDetails.this, ItemActivity.class)
                                .putExtra("code", customerCode)
                                .putExtra("date", deliveryDate.getText().toString())
                                .putExtra("orderNo", orderNumber.getText().toString())
                                .putExtra("store", storeName)
                                .putExtra("name", customerName)
                                .putExtra("deliveryAddress", deliveryAddress.getText().toString()));
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(CustomerDetails.this);
                        // The dialog can't be cancelled, so the user must pick VIEW, Add New or
                        // CANCEL. The progress spinner is dismissed below in every case.
                        builder.setTitle("Order Exists.").setMessage("Customer already got an order for that delivery date").setCancelable(false)
                                .setNegativeButton("VIEW", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        AlertDialog.Builder alert = new AlertDialog.Builder(CustomerDetails.this);
                                        alert.setTitle("Orders");
                                        WebView wv = new WebView(CustomerDetails.this);
                                        wv.getSettings().setJavaScriptEnabled(true);
                                        Log.e("merchie", "********" + adminIp + "merchiecustomername/"
                                                + customerCode + "/" + deliveryDate.getText().toString());
                                        // Shows the existing order page for this customer and the
                                        // same date text inside a dialog.
                                        wv.loadUrl(adminIp + "merchiecustomername/"
                                                + customerCode + "/" + deliveryDate.getText().toString());
                                        WebSettings webSettings = wv.getSettings();
                                        webSettings.setPluginState(WebSettings.PluginState.ON);
                                        // Clicked links load in the same WebView, and returning
                                        // true marks each load as handled here.
                                        wv.setWebViewClient(new WebViewClient() {

                                            @Override
                                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                                view.loadUrl(url);
                                                return true;
                                            }
                                        });

                                        alert.setView(wv);
                                        alert.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                            }
                                        });
                                        alert.show();
                                        // Closes the question dialog once the order dialog is up.
                                        // The order dialog stays open until its own Close button
                                        // is pressed.
                                        dialog.dismiss();
                                    }
                                })
                                .setPositiveButton("Add New", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // The same steps as the no-order path: clear the
                                        // quantities, then open ItemActivity with the same extras.
                                        adapter.updateDeals("Delete from quantity");
                                        startActivity(new Intent(CustomerDetails.this, ItemActivity.class).putExtra("code", customerCode).putExtra("date", deliveryDate.getText().toString()).putExtra("orderNo", orderNumber.getText().toString()).putExtra("store", storeName).putExtra("name", customerName).putExtra("deliveryAddress", deliveryAddress.getText().toString()));
                                        dialog.dismiss();
                                    }
                                }).setNeutralButton("CANCEL", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }

                    // Runs after either branch above, so the spinner closes whether ItemActivity
                    // was started or the question dialog was shown.
                    try {
                        Log.e("item url", "*****" + response.length() + Ip + "CheckOrder.php?CustomerCode=" + customerCode);
                        for (int i = 0; i < response.length(); i++) {

                        }
                        progressDialog.dismiss();
                        checkedOrders = response.length();

                    } catch (Exception e) {
                        // Prefixing an empty string shows null for an exception with no message.
                        Toast.makeText(CustomerDetails.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        Log.e("error", "*******************" + e.getMessage());
                        progressDialog.dismiss();
                    }
                }, error -> {

            // Network and HTTP failures skip both branches above, so no screen opens and only the
            // error message is shown.
            Toast.makeText(CustomerDetails.this, "" + error.getMessage(), Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
        });
        // Only enqueued here. checkIfOrdered returns before the server answers.
        requestQueue.add(request);
    }

    /**
     * Creates a new spinner dialog on every call. Each path through checkIfOrdered must dismiss
     * it.
     */
    public void startProgress(String s) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMax(100);
        progressDialog.setMessage("Please Wait...." + s);
        // The title is the same for every caller, and s is appended to the message after Please
        // Wait.....
        progressDialog.setTitle("Getting some products, depending on you connection this might take a bit long.");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
        // show it
        progressDialog.show();

    }
}
