/*
 * Lets the rep enter a service address, a portal address and a PIN, and signs in by downloading
 * the user list from the portal. Both addresses are saved in the settings table on every attempt
 * and prefilled from there on the next start, with Common's values as the fallback. The portal
 * default and the name of the user-list file come from splitting Common.USERS_LIST_URL at its last
 * slash. A match saves the user locally, gives GlobalClass both addresses and the user's id, and
 * opens Customer; the today's-order button opens TodaysOrder without signing in.
 */
package com.velririx.sa2;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.velririx.sa2.Common.Common;
import com.velririx.sa2.Database.DatabaseAdapter;
import com.velririx.sa2.Model.SettingsModel;
import com.velririx.sa2.Model.UserModel;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

/**
 * The app's start: keeps the service and portal addresses, signs the rep in by PIN against the
 * portal's user list and hands the addresses and the rep's code to GlobalClass.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Row ids of the two addresses in the settings table.
     */
    static final int SERVICE_SETTING = 1;
    static final int PORTAL_SETTING = 2;
    private static final int FILE_START = Common.USERS_LIST_URL.lastIndexOf('/') + 1;

    DatabaseAdapter adapter;
    private RequestQueue requestQueue;
    private EditText serviceAddress;
    private EditText portalAddress;
    private EditText pinCode;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        adapter = new DatabaseAdapter(this);
        requestQueue = Volley.newRequestQueue(this);
        initUI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops this screen's request queue and its worker threads.
        requestQueue.stop();
    }

    private void initUI() {
        serviceAddress = findViewById(R.id.serviceAddress);
        portalAddress = findViewById(R.id.portalAddress);
        pinCode = findViewById(R.id.pinCode);
        serviceAddress.setText(storedAddress(SERVICE_SETTING, Common.IP));
        portalAddress.setText(storedAddress(PORTAL_SETTING, Common.USERS_LIST_URL.substring(0, FILE_START)));
        Button signInBtn = findViewById(R.id.signInBtn);
        signInBtn.setOnClickListener(v -> signIn());
        Button todaysOrderBtn = findViewById(R.id.todaysOrderBtn);
        todaysOrderBtn.setOnClickListener(v -> startActivity(new Intent(MainActivity.this, TodaysOrder.class)));
    }

    private String storedAddress(int id, String defaultAddress) {
        SettingsModel setting = adapter.getSetting(id);
        // setting is null only when no row has been saved under this id.
        return setting == null ? defaultAddress : setting.getstrServerIp();
    }

    private void saveAddress(int id, String address) {
        SettingsModel setting = new SettingsModel();
        setting.setId(id);
        setting.setstrServerIp(address);
        adapter.saveSetting(setting);
    }

    /**
     * Saves the entered addresses, then fetches the portal's users and signs in the active user
     * whose PIN matches. The progress dialog is dismissed on every path.
     */
    private void signIn() {
        String pin = pinCode.getText().toString().trim();
        // An empty PIN stops here, before any address is saved or any request is sent.
        if (pin.equals("")) {
            Toast.makeText(this, "Please enter your PIN", Toast.LENGTH_SHORT).show();
            return;
        }
        String ip = serviceAddress.getText().toString().trim();
        String adminIp = portalAddress.getText().toString().trim();
        // Saved before the request, so the addresses are kept even when sign-in fails.
        saveAddress(SERVICE_SETTING, ip);
        saveAddress(PORTAL_SETTING, adminIp);
        startProgress("Signing in");
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET,
                adminIp + Common.USERS_LIST_URL.substring(FILE_START), null, response -> {
            try {
                UserModel user = null;
                // Stops at the first active user with the PIN, so when several match, the earliest
                // in the response wins; a record missing a field, if reached, throws and lands in
                // the catch.
                for (int i = 0; i < response.length() && user == null; i++) {
                    JSONObject o = response.getJSONObject(i);
                    UserModel candidate = new UserModel(o.getString("UserID"), o.getString("UserTypeID"),
                            o.getString("UserName"), o.getString("UserIdentity"), o.getInt("UserActive"),
                            o.getString("UserStartDate"), o.getString("PinCode"), o.getString("AddCustomers"),
                            o.getString("AddPrices"), o.getString("Rep"));
                    // UserActive must be exactly 1, and the PIN must equal the trimmed input
                    // exactly.
                    if (candidate.getUserActive() == 1 && candidate.getPinCode().equals(pin)) {
                        user = candidate;
                    }
                }
                // Dismissed before branching, so both the wrong-PIN path and the success path
                // close it.
                progressDialog.dismiss();
                if (user == null) {
                    Toast.makeText(this, "Wrong PIN", Toast.LENGTH_SHORT).show();
                    return;
                }
                GlobalClass globalVariable = (GlobalClass) getApplicationContext();
                globalVariable.setIP(ip);
                globalVariable.setAdminIP(adminIp);
                globalVariable.setMerchiecode(user.getUserID());
                // saveUser replaces any user saved earlier.
                adapter.saveUser(user);
                startActivity(new Intent(MainActivity.this, Customer.class));
            } catch (Exception e) {
                // Any parse failure, including a missing field, shows its message here and leaves
                // the rep on this screen.
                Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        }, error -> {
            // Network and HTTP errors arrive here; the toast shows "null" when Volley gives no
            // message.
            Toast.makeText(this, "" + error.getMessage(), Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
        });
        requestQueue.add(request);
    }

    public void startProgress(String s) {
        // Each call creates a new dialog, and progressDialog points at the newest one, which is
        // the one the callbacks dismiss.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait...." + s);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }
}
