/*
 * Shows Airport2 entries as selectable rows with a name and a code, plus an info section that can
 * be hidden. The hideInfo flag is fixed in the constructor and applies to every row. Holders find
 * their views once, binds copy the name and code from the current list, and a tap on a row's main
 * layout reports the view and position to the OnItemClickListener. updateItems replaces the list
 * and redraws everything.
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

import models.Airport2;

import listeners.OnItemClickListener;

import caltarix.airport.flightinfo.favoriteappindia.R;

import java.util.List;

public class AirportSelectAdapter extends RecyclerView.Adapter<AirportSelectAdapter.AirportSelectHolder> {

    private List<Airport2> airports;
    private Context context;
    OnItemClickListener listener;
    /**
     * Applies to all rows alike; there is no setter, so changing it means building a new adapter.
     */
    boolean hideInfo;


    public AirportSelectAdapter(Context context, List<Airport2> airports, OnItemClickListener onItemClickListener, boolean hideInfo) {
        this.airports = airports;
        this.context = context;
        this.listener = onItemClickListener;
        this.hideInfo = hideInfo;
    }

    @Override
    public int getItemCount() {
        return airports.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AirportSelectHolder holder, int position) {

            holder.airportName.setText(airports.get(position).getName());
            // Concatenating with the empty string makes the argument a String, so setText takes
            // the text overload and never treats a numeric code as a resource id.
            holder.airportCode.setText("" + airports.get(position).getCode());
            // INVISIBLE keeps the info section's space in the layout, so rows are the same height
            // whether or not the info is shown.
            holder.infoLayout.setVisibility(hideInfo ? View.INVISIBLE : View.VISIBLE);

    }

    @NonNull
    @Override
    public AirportSelectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new AirportSelectHolder(LayoutInflater.from(parent.getContext()).inflate( R.layout.item_airports_select, null, false));
    }

    public class AirportSelectHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView airportCode, airportName;
        LinearLayout mainView, infoLayout;

        AirportSelectHolder (View itemView){
            super(itemView);

            airportCode = itemView.findViewById(R.id.tvAirportCode);
            airportName = itemView.findViewById(R.id.tvAirportName);
            infoLayout = itemView.findViewById(R.id.llInfo);
            mainView = itemView.findViewById(R.id.llMainView);

            mainView.setOnClickListener(this);


        }


        @Override
        public void onClick(View view) {
            // The position is NO_POSITION (-1) when the row is no longer bound to an item.
            listener.onItemClick(view, getAdapterPosition());
        }
    }

    public void updateItems(List<Airport2> items){
        this.airports = items;
        notifyDataSetChanged();
    }



}
