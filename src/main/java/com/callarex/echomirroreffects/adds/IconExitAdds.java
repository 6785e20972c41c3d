/*
 * Adapter for the exit dialog's grid of icon ads. onCreateViewHolder inflates a cell,
 * IconViewHolder keeps its image and text views, and onBindViewHolder fills them from one list
 * entry and wires the tap. The cell count comes from capacity alone, not from the list's size.
 * Because binding calls icons.get(position), the list must hold at least capacity entries.
 */
package com.callarex.echomirroreffects.adds;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.callarex.echomirroreffects.R;

import java.util.List;

/**
 * The exit dialog's icon ads: the first capacity entries with their names. A tap opens the
 * entry's link.
 */
public class IconExitAdds extends RecyclerView.Adapter<IconExitAdds.IconViewHolder> {
    public Context context;
    public List<IconAdds.Data> icons;
    /**
     * The number of cells shown. For example, five loaded ads with a capacity of 4 give four
     * cells.
     */
    public int capacity;

    public class IconViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;

        public IconViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            name = itemView.findViewById(R.id.name);
        }
    }

    public IconExitAdds(Context context, List<IconAdds.Data> icons, int capacity) {
        this.context = context;
        this.icons = icons;
        this.capacity = capacity;
    }

    @Override
    public IconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IconViewHolder(LayoutInflater.from(context).inflate(R.layout.icon_exit_item, parent, false));
    }

    @Override
    public void onBindViewHolder(IconViewHolder holder, int position) {
        final IconAdds.Data data = icons.get(position);
        holder.name.setText(data.name);
        // Glide loads the icon URL in the background and sets it into the cell's image view once
        // it arrives.
        Glide.with(context).load(data.icon).into(holder.icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_VIEW on the parsed link lets the system pick the app that opens it, such
                // as the store for a market link.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.link)));
            }
        });
    }

    @Override
    public int getItemCount() {
        return capacity;
    }
}
