/*
 * Lets a user pick products for one customer's order and record a quantity for each, keeping the
 * product catalogue and the chosen quantities in a local database. On creation it reads the server
 * base address and the order extras, queues a fetch of that customer's products, and right away
 * shows whatever products and saved quantities the database already holds. A successful fetch
 * inserts every product and redraws the product list. Save adds a quantity row and Update changes
 * one, each only after the entry passes a pack-size multiple check. The sync button passes the
 * order extras on to OrderConfirmationActivity.
 */
package com.velririx.sa2;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velririx.sa2.Adapter.ItemAdapter;
import com.velririx.sa2.Adapter.QuantityAdapter;
import com.velririx.sa2.Database.DatabaseAdapter;
import com.velririx.sa2.Model.ItemModel;
import com.velririx.sa2.Model.QuantityModel;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ItemActivity extends AppCompatActivity {
    /**
     * Local database wrapper; every read and write of products and saved quantities on this screen
     * goes through it.
     */
    DatabaseAdapter adapter;
    /**
     * These bottom-sheet views and the sheet behavior are public static, so they are shared by
     * every instance of this screen and reachable from other classes; initUI reassigns them each
     * time it runs.
     */
    public static TextView itemName;
    public static EditText itemQuantity;
    public static Button updateBtn;
    public static Button saveBtn;
    public static Button submitBtn;
    /**
     * Lowest insert result from the latest sync; 0 means no insert returned a negative value or
     * the response was empty.
     */
    long id;
    private RequestQueue requestQueue;
    private RecyclerView recyclerView;
    private RecyclerView qRecyclerView;
    private EditText searchBar;
    private List<ItemModel> itemList = new ArrayList<>();
    /**
     * quantityList holds every saved quantity row from the database; qList holds only the rows for
     * the current customerCode and is what the quantity list shows.
     */
    private List<QuantityModel> quantityList = new ArrayList<>();
    private List<QuantityModel> qList = new ArrayList<>();
    ProgressDialog progressDialog;
    /**
     * Order context read from the launching intent in onCreate; each becomes null if that extra is
     * absent.
     */
    private String customerCode = "",orderNo = "",deliveryDate = "",storeName = "", subscriberID = "", deliveryAddress = "",customerName = "";
    private Button syncBtn;
    String Ip;
    /**
     * This class only reads these three; perpack must hold an integer string by the time Save is
     * pressed, because the save handler parses it as the pack size.
     */
    public static String productCode = "", productPastalCode = "",perpack = "";
    private View bottomView;
    public static BottomSheetBehavior bottomSheetBehavior;
    /**
     * Stays null until loadItems finds at least one product, which is why the search listener
     * checks it.
     */
    ItemAdapter itemAdapter;
    String adminIp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item);
        // Seconds since the epoch, joined with the device's ANDROID_ID to form subscriberID, which
        // is stored with every quantity row saved from this screen.
        Long tsLong = System.currentTimeMillis()/1000;
        String ts = tsLong.toString();
        // The cast works only if the manifest names GlobalClass as the application class;
        // otherwise it throws ClassCastException.
        GlobalClass globalVariable = (GlobalClass) getApplicationContext();
        // Ip must be read before syncData, which builds its request URL from it.
        Ip = globalVariable.getIP();
        adminIp = globalVariable.getAdminIP();
        subscriberID = ts+"-"+ Settings.Secure.getString(ItemActivity.this.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        adapter = new DatabaseAdapter(this);
        requestQueue = Volley.newRequestQueue(this);
        initUI();
        // Extras are read before syncData because the request URL carries customerCode.
        if(getIntent()!=null){
            customerCode = getIntent().getStringExtra("code");
            orderNo = getIntent().getStringExtra("orderNo");
            deliveryDate = getIntent().getStringExtra("date");
            storeName = getIntent().getStringExtra("store");
            deliveryAddress = getIntent().getStringExtra("deliveryAddress");
            customerName = getIntent().getStringExtra("name");
        }
        // syncData only queues the request, so loadItems and loadQuantity run first against what
        // the database already holds; on success syncData calls loadItems again.
        syncData();
        loadItems();
        loadQuantity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops this screen's request queue and its worker threads.
        requestQueue.stop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here without calling super, so the default back action does not run from
        // this method and the user chooses in the dialog instead.
        if (keyCode==KeyEvent.KEYCODE_BACK)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(ItemActivity.this);
            builder.setMessage(" This transaction will be deleted")
                    .setCancelable(false)
                    .setPositiveButton("Okay", new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog, int id){
                            // Okay reopens CustomerDetails with the order context, sending the
                            // address under "address" and the date under "deliveryDate" rather
                            // than the "deliveryAddress" and "date" keys this screen reads.
                            Intent i = new Intent(ItemActivity.this, CustomerDetails.class);
                            i.putExtra("code",customerCode);
                            i.putExtra("name",customerName);
                            i.putExtra("address",deliveryAddress);
                            i.putExtra("store",storeName);
                            i.putExtra("orderNo",orderNo);
                            i.putExtra("deliveryDate",deliveryDate);
                            startActivity(i);
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("No Stay on this page", new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog, int id){
                            dialog.dismiss();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
            return false;
        }
        return super.onKeyDown(keyCode,event);
    }
    /**
     * Binds views and wires the listeners; the listeners read customerCode and the other order
     * fields at click time, so it does not matter that onCreate reads the extras after this runs.
     */
    private void initUI() {
        submitBtn = findViewById(R.id.submitBtn);
        syncBtn = findViewById(R.id.syncBtn);
        searchBar = findViewById(R.id.searchBar);
        saveBtn = findViewById(R.id.saveBtn);
        itemName = findViewById(R.id.itemQuantityName);
        itemQuantity = findViewById(R.id.itemQuant);
        updateBtn = findViewById(R.id.updateBtn);
        bottomView = findViewById(R.id.bottomSheet);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomView);
        // Update changes the saved quantity of the item named in the bottom sheet, with the pack
        // size looked up in the database by that name; parseInt throws on a non-numeric entry or
        // pack size, and a pack size of 0 makes the % throw ArithmeticException.
        updateBtn.setOnClickListener(v->{
            if (itemQuantity.getText().toString().trim().length() > 0){
                Log.e("perpack","*********------------------"+adapter.getPerCrate(itemName.getText().toString().trim()));
                Log.e("qty","*********------------------"+itemQuantity.getText().toString().trim());
                if (Integer.parseInt(itemQuantity.getText().toString().trim()) % Integer.parseInt(adapter.getPerCrate(itemName.getText().toString().trim())) == 0){
                    // The sheet collapses only on a valid entry; on a wrong one it stays open so
                    // the chosen option can be submitted.
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    if (itemQuantity.getText().toString().trim().length() > 0){
                        // The row is matched by item name, then loadQuantity rebuilds the list
                        // from the database.
                        adapter.updateQuantity(itemName.getText().toString().trim(), Integer.parseInt(itemQuantity.getText().toString().trim()));
                        loadQuantity();
                    }else{
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage(" You need to put in the Quantity.")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener(){
                                    @Override
                                    public void onClick(DialogInterface dialog, int id){
                                        dialog.dismiss();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }else{
                    // Offer the nearest multiples of the crate size above and below the entered quantity
                    int upper=((Integer.parseInt(itemQuantity.getText().toString().trim())/Integer.parseInt(adapter.getPerCrate(itemName.getText().toString().trim())))+1)*Integer.parseInt(adapter.getPerCrate(itemName.getText().toString().trim()));
                    // Example: entry 25 with a pack size of 12 gives upper (25/12+1)*12 = 36 and
                    // lower (25/12)*12 = 24; an entry of 5 gives lower 0. Picking an option only
                    // fills the field, so Update must be pressed again to store it.
                    int lower=(Integer.parseInt(itemQuantity.getText().toString().trim())/Integer.parseInt(adapter.getPerCrate(itemName.getText().toString().trim())))*Integer.parseInt(adapter.getPerCrate(itemName.getText().toString().trim()));
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Wrong Quantity Entered").setMessage("You must order in a unit of "+adapter.getPerCrate(itemName.getText().toString().trim())+" ----please select appropriate value by pressing on the values below.")
                            .setCancelable(false)
                            .setNegativeButton("[Option A] "+upper, new DialogInterface.OnClickListener(){
                                @Override
                                public void onClick(DialogInterface dialog, int id){
                                    itemQuantity.setText(""+upper);
                                    dialog.dismiss();
                                }
                            }).setPositiveButton("[Option B] "+lower, new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog, int id){
                            itemQuantity.setText(""+lower);
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        });
        // Save adds a new quantity row for the item in the bottom sheet, checking the entry
        // against the static perpack rather than the database pack size Update uses; the sheet
        // collapses before any check, so a rejected entry also closes it.
        saveBtn.setOnClickListener(v->{
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            if (itemQuantity.getText().toString().trim().length() > 0) {
                if (Integer.parseInt(itemQuantity.getText().toString().trim()) % Integer.parseInt(perpack) ==0) {
                    if (itemQuantity.getText().toString().trim().length() > 0){
                        // A product already saved, judged by productCode, is refused rather than
                        // stored twice; the count must be below 1 to insert.
                        if (adapter.checkIfTheProductIsSaved(productCode) <1) {
                            // A negative insert result is reported as not added; either way the
                            // list is then reloaded from the database.
                            if (adapter.insertQuantityData(itemName.getText().toString().trim(), customerCode, deliveryDate, orderNo, productCode, storeName, productPastalCode, Integer.parseInt(itemQuantity.getText().toString().trim()), subscriberID) < 0) {
                                Toast.makeText(this, "Not added", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(this, "Added", Toast.LENGTH_SHORT).show();
                            }
                            loadQuantity();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setMessage(" Product Already In Your Shopping Cart.")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener(){
                                        @Override
                                        public void onClick(DialogInterface dialog, int id){
                                            dialog.dismiss();
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    }else{
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage(" You need to put in the Quantity.")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener(){
                                    @Override
                                    public void onClick(DialogInterface dialog, int id){
                                        dialog.dismiss();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }else {
                    // Offer the nearest multiples of the pack size above and below the entered quantity
                    int upper=((Integer.parseInt(itemQuantity.getText().toString().trim())/Integer.parseInt(perpack))+1)*Integer.parseInt(perpack);
                    // Same rounding as in Update: entry 10 with perpack 6 gives upper (1+1)*6 = 12
                    // and lower 1*6 = 6.
                    int lower=(Integer.parseInt(itemQuantity.getText().toString().trim())/Integer.parseInt(perpack))*Integer.parseInt(perpack);
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Wrong Quantity Entered").setMessage("You must order in a unit of "+perpack+" ----please select appropriate value by pressing on the values below.")
                            .setCancelable(false)
                            .setNegativeButton("[Option A] "+upper, new DialogInterface.OnClickListener(){
                                @Override
                                public void onClick(DialogInterface dialog, int id){
                                    itemQuantity.setText(""+upper);
                                    dialog.dismiss();
                                }
                            }).setPositiveButton("[Option B] "+lower, new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog, int id){
                            itemQuantity.setText(""+lower);
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }else{
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Please make sure you put in the quantity.")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener(){
                            @Override
                            public void onClick(DialogInterface dialog, int id){
                                dialog.dismiss();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
        // Every keystroke passes the whole search text to the item adapter's filter.
        searchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String query = charSequence.toString();
                // No adapter exists until items have been loaded.
                if (itemAdapter != null) {
                    itemAdapter.getFilter().filter(query);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(ItemActivity.this, "Not added", Toast.LENGTH_SHORT).show();
            }
        });
        // Both lists stack vertically; their adapters are set later by loadItems and loadQuantity.
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        qRecyclerView = findViewById(R.id.qRecycler);
        qRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Opens OrderConfirmationActivity with the order context; the customer name goes under
        // "customerName" rather than "name".
        syncBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ItemActivity.this,OrderConfirmationActivity.class);
                i.putExtra("code",customerCode);
                i.putExtra("orderNo",orderNo);
                i.putExtra("date",deliveryDate);
                i.putExtra("store",storeName);
                i.putExtra("deliveryAddress",deliveryAddress);
                i.putExtra("customerName",customerName);
                startActivity(i);
            }
        });
    }

    /**
     * Reloads all saved quantities and shows only those whose customer code equals customerCode,
     * copying each into a fresh QuantityModel and setting a new QuantityAdapter on every call. The
     * toast appears only when the table is empty; rows that all belong to other customers leave an
     * empty list with no message.
     */
    private void loadQuantity() {
        quantityList.clear();
        qList.clear();
        quantityList = adapter.getQuantity();
        if (quantityList.size() != 0) {
            for (int i = 0; i < quantityList.size(); i++) {
                QuantityModel model = new QuantityModel(quantityList.get(i).getName(),
                        quantityList.get(i).getCustomerCode(),
                        quantityList.get(i).getDeliveryDate(),
                        quantityList.get(i).getOrderNo(),
                        quantityList.get(i).getProductCode(),
                        quantityList.get(i).getStoreName(),
                        quantityList.get(i).getProductPastalCode(),
                        quantityList.get(i).getQuantity(),
                        quantityList.get(i).getSubscriber());
                // A null customerCode never matches, because equals with a null argument returns
                // false.
                if (model.getCustomerCode().equals(customerCode)) {
                    qList.add(model);
                }
            }
            QuantityAdapter quantityAdapter = new QuantityAdapter(this, qList);
            qRecyclerView.setAdapter(quantityAdapter);
            quantityAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText(this, "Please sync data", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Fetches this customer's products as a JSON array and inserts each object into the database.
     * The progress dialog opened first is dismissed on every outcome: success, an exception while
     * parsing or inserting, or a network error.
     */
    private void syncData() {
        startProgress("Fetching");
        // Volley delivers both callbacks on the main thread, so they can show toasts and touch
        // views directly.
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET,Ip +"Products.php?CustomerCode="+customerCode,
                null, response -> {
            try {
                Log.e("item url","*****"+response.length()+Ip +"Products.php?CustomerCode="+customerCode);
                id = 0;
                // Worked case: insert results 4, 5, -1, 6 leave id at -1 and give "Not Synced",
                // while the other three rows stay stored.
                for (int i = 0; i < response.length(); i++) {
                    // getString and getInt throw JSONException on a missing key, and getInt also
                    // on a value that is not a number; the catch below then shows the message, and
                    // rows inserted before that object stay in the database.
                    JSONObject object = response.getJSONObject(i);
                    // Each record is inserted and the lowest row id is kept, so one failed insert
                    // (-1) makes the check below report the sync as failed.
                    id = Math.min(id, adapter.insertItemsData(object.getString("PastelCode"),
                            object.getString("PastelGroup"),
                            object.getInt("BrandId"),
                            object.getInt("CategoryId"),
                            object.getString("VariantId"),
                            object.getString("SizeId"),
                            object.getString("PackagingId"),
                            object.getString("Size"),
                            object.getInt("Mass"),
                            object.getString("VolumeMilk"),
                            object.getString("CrateId"),
                            object.getString("PerCrate"),
                            object.getInt("TaxId"),
                            object.getString("BarCode"),
                            object.getString("PastelDescription"),
                            object.getInt("FixedDescription"),
                            object.getString("UnitsPerPack"),
                            object.getString("UnitSize"),
                            object.getString("UnitOfSale"),
                            object.getString("OwnerId"),
                            object.getInt("SoldByWeight"),
                            object.getString("strBulkUnit")));
                }
                progressDialog.dismiss();
                // With an empty response id stays 0, so "Synced" is shown.
                if (id < 0) {
                    Toast.makeText(this, "Not Synced", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "Synced", Toast.LENGTH_SHORT).show();
                    // Resets both static flags on DatabaseAdapter before the product list is
                    // rebuilt from the new data.
                    DatabaseAdapter.itemsCheck = 0;
                    DatabaseAdapter.quantityCheck = 0;
                    itemList.clear();
                    loadItems();
                }
            } catch (Exception e) {
                Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                Log.e("error", "*******************" + e.getMessage());
                progressDialog.dismiss();
            }
        }, error -> {
            // A network or HTTP failure only shows Volley's message; nothing is inserted and the
            // lists keep what they showed.
            Toast.makeText(this, "" + error.getMessage(), Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
        });
        requestQueue.add(request);
    }
    /**
     * Reads all stored products and, if there are any, sets a new ItemAdapter, which also makes
     * the search filter work; with none it only asks the user to sync.
     */
    private void loadItems() {
        itemList = adapter.getItems();
        if (itemList.size() != 0){
            itemAdapter = new ItemAdapter(this, itemList);
            recyclerView.setAdapter(itemAdapter);
            itemAdapter.notifyDataSetChanged();
        }else{
            Toast.makeText(this, "Please sync data", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Creates a fresh dialog on each call and keeps it in progressDialog, which the sync callbacks
     * dismiss; syncData calls it before queuing the request, so a callback always finds the field
     * set.
     */
    public void startProgress(String msg)
    {
        progressDialog = new ProgressDialog(ItemActivity.this);
        progressDialog.setMax(100);
        progressDialog.setMessage("Please Wait...."+msg);
        progressDialog.setTitle("Getting some products, depending on you connection this might take a bit long.");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }
}
