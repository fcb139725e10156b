/*
 * Lists QuantityModel entries, each row showing a name and a "QTY: " count. The rows are read
 * straight from the caller's list, which is not copied, so the adapter must be notified after that
 * list changes. A tap copies the row's name and quantity into ItemActivity's static views. It then
 * opens the bottom sheet with update shown and save hidden, the reverse of ItemAdapter.
 */
package com.velririx.sa2.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velririx.sa2.ItemActivity;
import com.velririx.sa2.Model.QuantityModel;
import com.velririx.sa2.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.List;

public class QuantityAdapter extends RecyclerView.Adapter<QuantityAdapter.ViewHolder> {

    private Context context;
    private List<QuantityModel> list;

    public QuantityAdapter(Context context,List<QuantityModel> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.single_quantity_details,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull QuantityAdapter.ViewHolder holder, int position) {
        final QuantityModel model = list.get(position);
        // The count is prefixed, so a quantity of 4 reads "QTY: 4".
        holder.quantities.setText("QTY: " + model.getQuantity());
        holder.names.setText(model.getName());

        holder.expandList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the name and quantity are set; ItemActivity's productCode,
                // productPastalCode and perpack keep whatever an earlier product tap left there.
                ItemActivity.itemName.setText(model.getName());
                // Concatenating with "" turns the quantity into a String before it reaches
                // setText.
                ItemActivity.itemQuantity.setText(model.getQuantity()+"");
                ItemActivity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                ItemActivity.updateBtn.setVisibility(View.VISIBLE);
                ItemActivity.saveBtn.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }



    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView names,quantities;
        private LinearLayout expandList;

        public ViewHolder(View itemView) {
            super(itemView);
            names = itemView.findViewById(R.id.names);
            quantities = itemView.findViewById(R.id.quantities);
            expandList = itemView.findViewById(R.id.expandList);
        }
    }
}
