/*
 * Binds each promo item to one row. The name goes into a TextView, the icon URL is loaded by Glide
 * into an ImageView, and a tap on the row starts an ACTION_VIEW intent on the item's link. The row
 * count follows the list given to the constructor, which the adapter keeps by reference, so
 * changes to that list appear only after the caller notifies the adapter.
 */
package utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import caltarix.airport.flightinfo.favoriteappindia.R;

import java.util.ArrayList;

/**
 * The promoted apps on the exit screen: icon and name; a tap opens the app's store link.
 */
public class PromoAdapter extends RecyclerView.Adapter<PromoAdapter.PromoHolder> {

    private final Context context;
    /**
     * Kept by reference, not copied, so every bind and every count reads the caller's current
     * list.
     */
    private final ArrayList<PromoItem> promoItems;

    public PromoAdapter(Context context, ArrayList<PromoItem> promoItems) {
        this.context = context;
        this.promoItems = promoItems;
    }

    @Override
    public int getItemCount() {
        return promoItems.size();
    }

    @NonNull
    @Override
    public PromoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PromoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_promo, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PromoHolder holder, int position) {
        final PromoItem item = promoItems.get(position);
        holder.name.setText(item.getName());
        // The app icon stands in while the image loads and again if the load fails, so the row
        // shows it rather than an empty slot.
        Glide.with(context).load(item.getImage()).apply(new RequestOptions().placeholder(R.drawable.icon128).error(R.drawable.icon128)).into(holder.icon);
        // The listener is set again on every bind and captures this position's final item, so a
        // recycled row opens its current item's link and not the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLink())));
            }
        });
    }

    /**
     * Looks up the icon and name views once per row when the holder is made, so binding does not
     * search the layout again.
     */
    public class PromoHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;

        PromoHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivPromoIcon);
            name = itemView.findViewById(R.id.tvPromoName);
        }
    }
}
