/*
 * Binds each cart line to a row that shows its name and its quantity after a "QTY: " prefix; a
 * quantity of 12 shows "QTY: 12". Rows have no click handling.
 */
package com.velririx.sa2.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velririx.sa2.Model.QuantityModel;
import com.velririx.sa2.R;

import java.util.List;

/**
 * Lists cart rows with their name and quantity, without any action on a click.
 */
public class TodayAdapter extends RecyclerView.Adapter<TodayAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied; the item count and binding read it directly.
     */
    private List<QuantityModel> list;

    public TodayAdapter(Context context, List<QuantityModel> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.single_quantity_details, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        QuantityModel model = list.get(position);
        holder.names.setText(model.getName());
        // Concatenation turns the int into text; passing the int alone to setText would make it
        // look up a string resource with that id.
        holder.quantities.setText("QTY: " + model.getQuantity());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView names, quantities;

        public ViewHolder(View itemView) {
            super(itemView);
            names = itemView.findViewById(R.id.names);
            quantities = itemView.findViewById(R.id.quantities);
        }
    }
}
