/*
 * Lists the rep's customers from the local database in a searchable list and refreshes them from
 * the server when asked. onCreate reads the server bases and rep code from GlobalClass, opens a
 * DatabaseAdapter and a Volley queue, wires the views, and then lists whatever customers are
 * already stored. The sync button sends one GET for the rep's customers, and its response handler
 * writes each one through insertCustomerData, tracks failures in id, and on success reloads the
 * list from the database. The orders button shows today's orders for the logged-in user in a
 * WebView dialog, and the back key asks before going to MainActivity.
 */
package com.velririx.sa2;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velririx.sa2.Adapter.CustomerAdapter;
import com.velririx.sa2.Database.DatabaseAdapter;
import com.velririx.sa2.Model.CustomerModel;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Customer extends AppCompatActivity {

    /**
     * Replaced as a whole by loadCustomer with whatever getCustomer returns, and the adapter is
     * built on that list.
     */
    private List<CustomerModel> customerList = new ArrayList<>();
    private CustomerAdapter customerAdapter;
    private RecyclerView recyclerView;
    /**
     * These three are public and static so code outside this activity can reach them without a
     * reference to it. Each onCreate reassigns them to the views of the newest instance.
     */
    public static TextView customerText;
    public static TextView customerCode;
    public static Button nextBtn;
    /**
     * The lowest customer insert result of the latest sync, -1 when any insert failed; syncData
     * uses it to decide whether the sync succeeded.
     */
    long id;
    private RequestQueue requestQueue;
    DatabaseAdapter adapter;
    private EditText searchBar;
    private Button syncBtn;
    /**
     * Server base addresses from GlobalClass. Request paths are appended to them directly, so each
     * must already end where a path can follow.
     */
    String Ip, adminIp;
    ProgressDialog progressDialog;
    /**
     * The rep code, sent as the repcode query value. It is appended as is, without URL encoding.
     */
    String Merchiecode;
    private Button orderToday;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer);
        GlobalClass globalVariable = (GlobalClass) getApplicationContext();
        Ip = globalVariable.getIP();
        adminIp = globalVariable.getAdminIP();
        Merchiecode = globalVariable.getMerchiecode();
        Log.e("Merhiecode", "*******************" + Merchiecode);
        //Initializing data base.
        adapter = new DatabaseAdapter(this);
        // One queue for each activity instance, stopped in onDestroy.
        requestQueue = Volley.newRequestQueue(this);
        initUI();
        // Runs after initUI because loadCustomer sets the adapter on recyclerView, which initUI
        // looks up and gives a layout manager.
        loadCustomer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops this screen's request queue and its worker threads.
        requestQueue.stop();
    }

    private void initUI() {
        nextBtn = findViewById(R.id.nextBtn);
        syncBtn = findViewById(R.id.syncBtn);
        customerText = findViewById(R.id.customerSelectedTextView);
        customerCode = findViewById(R.id.customerCode);
        searchBar = findViewById(R.id.searchBar);
        orderToday = findViewById(R.id.ordersForToday);
        orderToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(Customer.this, "in ", Toast.LENGTH_SHORT).show();
                AlertDialog.Builder alert = new AlertDialog.Builder(Customer.this);

                alert.setTitle("Orders");

                WebView wv = new WebView(Customer.this);

                wv.getSettings().setJavaScriptEnabled(true);
                // The last path segment is the logged-in user id taken from the local database, so
                // the page is for that user.
                wv.loadUrl(adminIp + "getTodayOrders/" + adapter.getUserIdLoggedIn());
                WebSettings webSettings = wv.getSettings();
                webSettings.setPluginState(WebSettings.PluginState.ON);
                // Each clicked link is loaded in this same WebView. The method returns true
                // because the load has already been started here.
                wv.setWebViewClient(new WebViewClient() {

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }
                });

                // The WebView is the dialog's whole body. Each click builds a new WebView, so no
                // page is kept between opens.
                alert.setView(wv);

                alert.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

                alert.show();
            }
        });

        searchBar.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                String text = s.toString();
                // No adapter exists until customers have been loaded.
                if (customerAdapter != null) {
                    // Filtering runs on every keystroke over the adapter's list, and an empty
                    // string is passed on like any other text.
                    customerAdapter.getFilter().filter(text);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        syncBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // syncData only enqueues the request. This toast therefore appears at once, and
                // the result comes later as a second toast.
                syncData();
                Toast.makeText(Customer.this, "Syncing, Please wait until next message shown.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted, and every other key takes the default path at the end.
        if ( keyCode == KeyEvent.KEYCODE_BACK ) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(" Are you sure you want to go back?")
                    .setCancelable(false)
                    .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            // YES starts MainActivity without finishing this activity, so this
                            // screen stays on the back stack.
                            Intent i = new Intent(Customer.this, MainActivity.class);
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
            // Returning false skips the default back handling, so nothing closes until the user
            // answers the dialog.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void syncData() {
        // The spinner is shown before the request is queued. Success, a parse failure and a
        // network error each dismiss it below.
        startProgress("Fetching");
        Log.e("customers", "**" + Ip + "Customers.php?repcode=" + Merchiecode);
        // Volley delivers both callbacks on the main thread, so the handlers can touch views and
        // the database adapter directly. In the response lambda, this is the activity.
        JsonArrayRequest request = new
                JsonArrayRequest(Request.Method.GET, Ip + "Customers.php?repcode=" + Merchiecode, null,
                response -> {
                    try {
                        // Reset on each sync so a failure from an earlier sync does not carry
                        // over.
                        id = 0;
                        for (int i = 0; i < response.length(); i++) {
                            // getString and getInt throw when a key is missing or holds the wrong
                            // type. The catch then skips the remaining rows, keeps the rows
                            // already inserted, and shows neither Synced nor Not Synced.
                            JSONObject customerObject = response.getJSONObject(i);
                            String CustomerCode = customerObject.getString("CustomerPastelCode");
                            String storeName = customerObject.getString("StoreName");
                            int routeid = customerObject.getInt("Routeid");
                            String deliverysequence = customerObject.getString("DeliverySequence");
                            String ContactTel = customerObject.getString("ContactTel");
                            String ContactFax = customerObject.getString("ContactFax");
                            String contactperson = customerObject.getString("ContactPerson");
                            String email = customerObject.getString("Email");
                            String otherImportantNote = customerObject.getString("OtherImportantNotes");
                            String settlementTerms = customerObject.getString("SettlementTems");
                            String priceList = customerObject.getString("PriceList");
                            String salesAnalysisCode = customerObject.getString("SalesAnalysisCode");
                            String deliveryaddress = customerObject.getString("DeliveryAddress");
                            String userfield1 = customerObject.getString("UserField1");
                            String userfield2 = customerObject.getString("UserField2");
                            String userfield3 = customerObject.getString("UserField3");
                            String userfield4 = customerObject.getString("UserField4");
                            String userfield5 = customerObject.getString("UserField5");
                            String cellPhone = customerObject.getString("CellPhone");
                            String cratecharge = customerObject.getString("CrateCharge");
                            String customerCrate = customerObject.getString("CustomerCrate");
                            String taxType = customerObject.getString("TaxType");
                            String groupcode = customerObject.getString("GroupCode");
                            String pricelistname = customerObject.getString("PriceListName");
                            int account = customerObject.getInt("Account");
                            int ownerid = customerObject.getInt("OwnerID");
                            String buyercontact = customerObject.getString("BuyerContact");
                            String buyertel = customerObject.getString("BuyerTelephone");
                            String locationid = customerObject.getString("LocationID");
                            int UserID = customerObject.getInt("UserID");
                            String repName = customerObject.getString("repName");

                            // Math.min keeps the lowest result seen, starting from 0. Example:
                            // results 12, 13 and -1 give min(0,12)=0, then min(0,13)=0, then
                            // min(0,-1)=-1, so one failure anywhere marks the whole sync.
                            id = Math.min(id, adapter.insertCustomerData(CustomerCode, storeName,
                                    routeid, deliverysequence, ContactTel, ContactFax, contactperson,
                                    email, otherImportantNote, settlementTerms, priceList, salesAnalysisCode,
                                    deliveryaddress, userfield1, userfield2, userfield3, userfield4, userfield5,
                                    cellPhone, cratecharge, customerCrate, taxType, groupcode, pricelistname,
                                    account, ownerid, buyercontact, buyertel, locationid, UserID, repName));
                        }

                        progressDialog.dismiss();

                        // A failed insert of any row reports the sync as failed. An empty response
                        // leaves id at 0, and the sync reports success.
                        if (id < 0) {
                            Toast.makeText(this, "Not Synced", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(this, "Synced", Toast.LENGTH_SHORT).show();
                            // Runs only on success. A failed sync leaves customerCheck and the
                            // shown list as they were.
                            DatabaseAdapter.customerCheck = 0;
                            customerList.clear();
                            loadCustomer();
                        }
                    } catch (Exception e) {
                        // A JSON parse error's message is shown as is. Prefixing an empty string
                        // turns a null message into the text null.
                        Toast.makeText(Customer.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                }, error -> {

            // Network and HTTP failures end here. No row is written, and a null message is shown
            // as null.
            Toast.makeText(Customer.this, "" + error.getMessage(), Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
        });
        // The request runs on the queue's worker threads, and syncData returns before any
        // response.
        requestQueue.add(request);
    }

    private void loadCustomer() {
        // getCustomer's result replaces the field's list, and the old list is dropped.
        customerList = adapter.getCustomer();
        // An empty table sets no adapter and only prompts for a sync. An adapter set earlier stays
        // on the recycler, and with none the search bar does nothing.
        if (customerList.size() != 0) {
            customerAdapter = new CustomerAdapter(this, customerList);
            recyclerView.setAdapter(customerAdapter);
            customerAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText(this, "Please sync data", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Creates a new spinner dialog on every call. Callers must dismiss the one stored in
     * progressDialog on every outcome. Tapping outside does not close it.
     */
    public void startProgress(String s) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMax(100);
        progressDialog.setMessage("Please Wait...." + s);
        // The title is the same for every caller. Only the message carries s, giving for example
        // Please Wait....Fetching from syncData.
        progressDialog.setTitle("Getting some products, depending on you connection this might take a bit long.");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
        // show it
        progressDialog.show();

    }

}
