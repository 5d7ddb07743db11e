/*
 * Lists airports in a RecyclerView, one row per Airport with its name, state and country. Each
 * holder finds its text views once, and every bind writes all three fields from the current list
 * at that position. Taps on a row's main layout go to the shared OnItemClickListener with the
 * row's position, and updateItems replaces the list and refreshes all rows.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import models.Airport;

import listeners.OnItemClickListener;

import caltarix.airport.flightinfo.favoriteappindia.R;

import java.util.List;

public class AirportAdapter extends RecyclerView.Adapter<AirportAdapter.AirportHolder> {

    /**
     * The list is held by reference and read on every bind; getItemCount uses its size.
     */
    private List<Airport> airports;
    private Context context;
    OnItemClickListener listener;

    public AirportAdapter(Context context, List<Airport> airportList, OnItemClickListener onItemClickListener) {
        this.airports = airportList;
        this.context = context;
        this.listener = onItemClickListener;
    }

    @NonNull
    @Override
    public AirportAdapter.AirportHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AirportAdapter.AirportHolder(LayoutInflater.from(parent.getContext()).inflate( R.layout.item_airport_list, null, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AirportAdapter.AirportHolder holder, int position) {
            // All three fields are written on each bind, so a recycled row never keeps text from
            // the airport it showed before.
            holder.airportName.setText(airports.get(position).getName());
            holder.airportState.setText(airports.get(position).getState());
            holder.airportCountry.setText(airports.get(position).getCountry());
    }

    @Override
    public int getItemCount() {
        return airports.size();
    }

    public class AirportHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView airportName, airportState, airportCountry;
        LinearLayout mainView;

        AirportHolder (View itemView){
            super(itemView);

            airportName = itemView.findViewById(R.id.tvAirportName);
            airportState = itemView.findViewById(R.id.tvAirportState);
            airportCountry = itemView.findViewById(R.id.tvAirportCountry);
            mainView = itemView.findViewById(R.id.llMainView);

            // Only the inner main layout takes clicks, so taps land on this holder's onClick
            // rather than on the bare item view.
            mainView.setOnClickListener(this);

        }


        @Override
        public void onClick(View view) {
            // If the row has been removed or is not yet laid out, the position passed on is
            // NO_POSITION (-1).
            listener.onItemClick(view, getAdapterPosition());
        }
    }

    /**
     * notifyDataSetChanged rebinds every visible row without per-item animations, which covers any
     * change in the list's length or order.
     */
    public void updateItems(List<Airport> airports){
        this.airports = airports;
        notifyDataSetChanged();
    }
}
