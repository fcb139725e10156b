/*
 * Lists today's saved order quantities. onCreate sets the layout, creates the DatabaseAdapter,
 * then calls initUI, which gives the RecyclerView a vertical list layout and loads the data.
 * loadQuantity takes the list from getQuantity and attaches a TodayAdapter when it has at least
 * one entry; otherwise it shows a short "No order !!" message.
 */
package com.velririx.sa2;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velririx.sa2.Adapter.TodayAdapter;
import com.velririx.sa2.Database.DatabaseAdapter;
import com.velririx.sa2.Model.QuantityModel;

import java.util.ArrayList;
import java.util.List;

public class TodaysOrder extends AppCompatActivity {

    private List<QuantityModel> quantityList = new ArrayList<>();
    private RecyclerView recyclerView;
    long id;

    DatabaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todays_order);

        // Must exist before initUI, because loadQuantity reads through it.
        adapter = new DatabaseAdapter(this);

        initUI();
    }

    private void initUI() {
        recyclerView = findViewById(R.id.todayRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
            loadQuantity();

    }


    private void loadQuantity() {
        quantityList.clear();

        // Replaces the field with the list the database adapter returns, so the list cleared above
        // is dropped.
        quantityList = adapter.getQuantity();

        // With zero entries no adapter is attached, so the list stays blank behind the message.
        if (quantityList.size()!=0) {
            TodayAdapter quantityAdapter = new TodayAdapter(this, quantityList);
            recyclerView.setAdapter(quantityAdapter);
            quantityAdapter.notifyDataSetChanged();
        }else {
            Toast.makeText(TodaysOrder.this, "No order !!", Toast.LENGTH_SHORT).show();
        }
    }

}
