/*
 * Shows airlines in a RecyclerView, one row per Airline with its name, code and a logo that Glide
 * loads from the network. onCreateViewHolder inflates the row layout, and the holder looks up its
 * views once; onBindViewHolder then fills them from the current list for a given position. A tap
 * on a row's main layout goes to the shared OnItemClickListener with that row's adapter position,
 * and updateItems swaps the whole list and redraws every row.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import models.Airline;

import listeners.OnItemClickListener;

import caltarix.airport.flightinfo.favoriteappindia.R;

import java.util.List;

import com.bumptech.glide.request.RequestOptions;

public class AirlineAdapter extends RecyclerView.Adapter<AirlineAdapter.AirlineHolder> {

    /**
     * The list is held by reference, so the one passed to the constructor or to updateItems is
     * read at every bind, and its size is the row count.
     */
    private List<Airline> airlines;
    private Context context;
    OnItemClickListener listener;


    public AirlineAdapter(Context context, List<Airline> airlines, OnItemClickListener onItemClickListener) {
        this.airlines = airlines;
        this.context = context;
        this.listener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return airlines.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AirlineHolder holder, int position) {

            holder.airlineName.setText(airlines.get(position).getName());
            holder.airlineCode.setText(airlines.get(position).getCode());
            // Logo is loaded by code, with the app icon as placeholder and error image
            Glide.with(context).load("https://res.cloudinary.com/wego/w_70,h_70,f_auto,fl_lossy,q_80/v20190207/flights/airlines_square/" + airlines.get(position).getCode() +  ".png").apply(new RequestOptions().placeholder(R.drawable.icon128).error(R.drawable.icon128)).into(holder.airlineLogo);

    }

    @NonNull
    @Override
    public AirlineHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new AirlineHolder(LayoutInflater.from(parent.getContext()).inflate( R.layout.item_airline, null, false));
    }

    public class AirlineHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView airlineName, airlineCode;
        ImageView airlineLogo;
        LinearLayout mainView;

        AirlineHolder (View itemView){
            super(itemView);

            airlineName = itemView.findViewById(R.id.tvAirlineName);
            airlineCode = itemView.findViewById(R.id.tvCode);
            airlineLogo = itemView.findViewById(R.id.ivAirlineLogo);
            mainView = itemView.findViewById(R.id.llMainView);

            mainView.setOnClickListener(this);

        }


        @Override
        public void onClick(View view) {
            // getAdapterPosition returns NO_POSITION (-1) if the row was removed or is not laid
            // out yet, and that value is passed on to the listener unchanged.
            listener.onItemClick(view, getAdapterPosition());
        }
    }

    public void updateItems(List<Airline> items){
        this.airlines = items;
        notifyDataSetChanged();
    }



}
