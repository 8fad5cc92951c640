/*
 * Binds each SecondaryTab in the list to a row inflated from secondary_tab_item, showing its icon
 * resource and name. A tap looks the tab up again by the holder's current adapter position and
 * reports it to the Listener twice. onSecTabSelected is called first and onSecTabButtonClicked
 * second, in that order on every tap. The list is held by reference, so the owner must notify the
 * adapter after changing it.
 */
package com.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.Model.SecondaryTab;
import com.app.artistradio.R;

import java.util.List;

/**
 * The tab strip: an icon and a name for each tab. A tap reports the tab to the Listener.
 */
public class SecondaryTabAdapter extends RecyclerView.Adapter<SecondaryTabAdapter.TabHolder> {
    private Context context;
    private List<SecondaryTab> list;
    private Listener listener;

    public SecondaryTabAdapter(Context context, List<SecondaryTab> list, Listener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public TabHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated with the adapter's own context rather than the parent's.
        return new TabHolder(LayoutInflater.from(context).inflate(R.layout.secondary_tab_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final TabHolder holder, int position) {
        SecondaryTab secondaryTab = list.get(position);
        // getIcon must return a drawable resource id, since setImageResource takes one.
        holder.icon.setImageResource(secondaryTab.getIcon());
        holder.name.setText(secondaryTab.getName());
        holder.itemView.setOnClickListener(view -> {
            // The tab is read at tap time, so inserts or removals above this row do not shift
            // which tab is reported.
            SecondaryTab tab = list.get(holder.getAdapterPosition());
            // Selection is reported before the button click, so a listener handling both sees them
            // in that order.
            listener.onSecTabSelected(tab);
            listener.onSecTabButtonClicked(tab);
        });
    }

    public interface Listener {
        void onSecTabSelected(SecondaryTab secondaryTab);

        void onSecTabButtonClicked(SecondaryTab secondaryTab);
    }

    /**
     * Static, so a holder keeps no reference to the adapter; its views are looked up once per
     * holder.
     */
    static class TabHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView name;

        TabHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.imageViewTab);
            name = itemView.findViewById(R.id.textViewTab);
        }
    }
}
