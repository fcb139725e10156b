/*
 * Shows one row per customer with its store name and narrows the rows by a case-insensitive
 * substring of that name. Two lists work together: the shown list, and a snapshot copied once at
 * construction. Filtering always scans the snapshot and then rewrites the shown list in place, so
 * an earlier narrow search never hides rows from a later, wider one. A click on a row writes the
 * customer's store name and code into Customer's static views and rebinds Customer's next button
 * so that it opens CustomerDetails with that customer's code, name, address and store.
 */
package com.velririx.sa2.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velririx.sa2.Customer;
import com.velririx.sa2.CustomerDetails;
import com.velririx.sa2.Model.CustomerModel;
import com.velririx.sa2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists customers and filters them by store name; clicking a row selects that customer on
 * Customer's static views and points its next button at CustomerDetails.
 */
public class CustomerAdapter extends RecyclerView.Adapter<CustomerAdapter.ViewHolder> implements Filterable {

    private Context context;
    /**
     * Held by reference, so when the filter clears and refills it, the list object the caller
     * passed in changes too.
     */
    private List<CustomerModel> list;
    /**
     * Source that every filter pass searches; since it is copied only in the constructor, rows
     * added to the shown list later are never searched.
     */
    private List<CustomerModel> copiedList;

    public CustomerAdapter(Context context, List<CustomerModel> list) {
        this.context = context;
        this.list = list;
        // Copied before any filtering happens, because publishResults clears the shown list and
        // the full set would otherwise be gone.
        copiedList = new ArrayList<>(list);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.single_item_details, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The listeners below capture this model, so each row's click carries its own customer
        // rather than looking up a position later.
        final CustomerModel model = list.get(position);
        holder.name.setText(model.getStoreName());

        holder.expandList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Customer.customerText.setText(model.getStoreName());
                Customer.customerCode.setText(model.getCustomerPastelCode());
                // Each row click replaces the next button's listener, so the button opens details
                // for the row clicked last.
                Customer.nextBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, CustomerDetails.class)
                                .putExtra("code", model.getCustomerPastelCode())
                                .putExtra("name", model.getStoreName())
                                .putExtra("address", model.getDeliveryAddress())
                                .putExtra("store", model.getStoreName()));
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    private Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<CustomerModel> filteredList = new ArrayList<>();
            // A null constraint becomes "", which every store name contains, so clearing the
            // search shows all customers; trimming and lower-casing make " corner " match "Big
            // Corner Shop".
            String filterPattern = constraint == null ? "" : constraint.toString().toLowerCase().trim();
            for (CustomerModel model : copiedList) {
                if (model.getStoreName().toLowerCase().contains(filterPattern)) {
                    filteredList.add(model);
                }
            }
            FilterResults results = new FilterResults();
            results.values = filteredList;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults filterResults) {
            // Clears the shown list, refills it with the matches and redraws every row.
            list.clear();
            list.addAll((List<CustomerModel>) filterResults.values);
            notifyDataSetChanged();
        }
    };

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private LinearLayout expandList;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.itemName);
            expandList = itemView.findViewById(R.id.expandList);
        }
    }
}
