/*
 * Reads the order's customer code, order number, date, store, address and customer name from the
 * Intent, shows them, and lists the cart lines whose customer code matches. Sending builds one
 * JSON array with a record per line, adds the passed delivery address and the saved user id to
 * each, and posts it to PostOrder.php under the service address from GlobalClass. Only the success
 * callback deletes the rows of the quantity table and returns to Customer; an error leaves them in
 * place.
 */
package com.velririx.sa2;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velririx.sa2.Adapter.TodayAdapter;
import com.velririx.sa2.Database.DatabaseAdapter;
import com.velririx.sa2.Model.QuantityModel;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows this customer's cart with the order details passed by ItemActivity and sends the order to
 * the service; the cart is emptied only once the service has taken it.
 */
public class OrderConfirmationActivity extends AppCompatActivity {
    DatabaseAdapter adapter;
    private RequestQueue requestQueue;
    /**
     * Holds only this customer's lines; it is filled once in initUI.
     */
    private List<QuantityModel> qList = new ArrayList<>();
    /**
     * These "" defaults are overwritten by getStringExtra, which gives null for a missing extra.
     */
    private String customerCode = "", orderNo = "", deliveryDate = "", storeName = "", deliveryAddress = "", customerName = "";
    String Ip;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirmation);
        GlobalClass globalVariable = (GlobalClass) getApplicationContext();
        // Read once at creation; "PostOrder.php" is appended to it directly, so the address needs
        // its trailing slash.
        Ip = globalVariable.getIP();
        adapter = new DatabaseAdapter(this);
        requestQueue = Volley.newRequestQueue(this);
        if (getIntent() != null) {
            customerCode = getIntent().getStringExtra("code");
            orderNo = getIntent().getStringExtra("orderNo");
            deliveryDate = getIntent().getStringExtra("date");
            storeName = getIntent().getStringExtra("store");
            deliveryAddress = getIntent().getStringExtra("deliveryAddress");
            customerName = getIntent().getStringExtra("customerName");
        }
        initUI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops this screen's request queue and its worker threads.
        requestQueue.stop();
    }

    private void initUI() {
        ((TextView) findViewById(R.id.confirmName)).setText(customerName);
        ((TextView) findViewById(R.id.confirmStore)).setText(storeName);
        ((TextView) findViewById(R.id.confirmDate)).setText(deliveryDate);
        ((TextView) findViewById(R.id.confirmOrderNo)).setText(orderNo);
        ((TextView) findViewById(R.id.confirmAddress)).setText(deliveryAddress);
        for (QuantityModel model : adapter.getQuantity()) {
            // The stored code is compared with the one passed in, so if the code extra is missing
            // nothing matches and sending reports "No lines to send".
            if (model.getCustomerCode().equals(customerCode)) {
                qList.add(model);
            }
        }
        RecyclerView recyclerView = findViewById(R.id.confirmRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new TodayAdapter(this, qList));
        Button sendBtn = findViewById(R.id.sendBtn);
        sendBtn.setOnClickListener(v -> sendOrder());
    }

    /**
     * Posts every line of this order in one request. The progress dialog is dismissed on every
     * path; on an error the cart stays as a draft.
     */
    private void sendOrder() {
        // Checked before any JSON is built or any dialog is shown.
        if (qList.isEmpty()) {
            Toast.makeText(this, "No lines to send", Toast.LENGTH_SHORT).show();
            return;
        }
        // This is "" when no user is saved; the same id goes into every line.
        String userId = adapter.getUserIdLoggedIn();
        JSONArray lines = new JSONArray();
        try {
            for (QuantityModel model : qList) {
                // One object per cart line; DeliveryAddress comes from the Intent rather than from
                // the row.
                lines.put(new JSONObject()
                        .put("CustomerCode", model.getCustomerCode())
                        .put("DeliveryDate", model.getDeliveryDate())
                        .put("OrderNo", model.getOrderNo())
                        .put("ProductCode", model.getProductCode())
                        .put("Description", model.getProductPastalCode())
                        .put("Quantity", model.getQuantity())
                        .put("StoreName", model.getStoreName())
                        .put("DeliveryAddress", deliveryAddress)
                        .put("SubscriberID", model.getSubscriber())
                        .put("UserID", userId));
            }
        } catch (JSONException e) {
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        startProgress("Sending");
        // JsonArrayRequest posts lines as the body and expects a JSON array in reply; a reply that
        // does not parse as an array goes to the error callback.
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.POST, Ip + "PostOrder.php", lines,
                response -> {
                    progressDialog.dismiss();
                    Toast.makeText(this, "Order sent", Toast.LENGTH_SHORT).show();
                    // Runs only after the service has answered; the statement empties the whole
                    // quantity table, not only this customer's lines.
                    adapter.updateDeals("Delete from quantity");
                    startActivity(new Intent(OrderConfirmationActivity.this, Customer.class));
                }, error -> {
            // The lines remain in the table, so the order can be sent again.
            Toast.makeText(this, "" + error.getMessage(), Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
        });
        requestQueue.add(request);
    }

    public void startProgress(String s) {
        // A new dialog is made on each call, and the send callbacks dismiss this one.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait...." + s);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }
}
