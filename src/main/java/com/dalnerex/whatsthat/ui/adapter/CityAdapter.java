/*
 * Shows a list of city names in a RecyclerView, inflating one item_city_name row per entry and
 * prefixing each name with a dash.
 */
package com.dalnerex.whatsthat.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnerex.whatsthat.R;
import com.dalnerex.whatsthat.ui.viewHolder.CityNameViewHolder;

import java.util.List;

public class CityAdapter extends RecyclerView.Adapter<CityNameViewHolder> {

    private Context mContext;
    private List<String> list;

    public CityAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.list = list;
    }

    @NonNull
    @Override
    public CityNameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(mContext).inflate(R.layout.item_city_name, parent, false);
        return new CityNameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CityNameViewHolder holder, int position) {

        // Null or empty entries skip setText, so a recycled row keeps the text it was last bound
        // with; a name such as Rome is shown as "- Rome".
        if (!TextUtils.isEmpty(list.get(position))) {
            holder.tvCityName.setText("- " + list.get(position).toString());
        }
    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so the count follows the caller's list, which must not be
        // null.
        return list.size();
    }
}
