/*
 * Shows flight routes as RecyclerView rows: a label made of the flight number and airline, the
 * origin and destination cities with their IATA codes, and an airline logo loaded by Glide.
 * Holders look up their views once. Each bind builds the texts and the logo URL from one Flight at
 * that position, and a tap on the row's main layout reports the view and position to the
 * OnItemClickListener. The list is set only in the constructor; there is no update method.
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

import models.Flight;

import listeners.OnItemClickListener;

import caltarix.airport.flightinfo.favoriteappindia.R;

import java.util.List;

import com.bumptech.glide.request.RequestOptions;

public class RouteAdapter extends RecyclerView.Adapter<RouteAdapter.RouteHolder> {


    private List<Flight> routes;
    private Context context;
    OnItemClickListener listener;


    public RouteAdapter(Context context, List<Flight> routes, OnItemClickListener onItemClickListener) {
        this.routes = routes;
        this.context = context;
        this.listener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return routes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RouteHolder holder, int position) {

            // The label joins the number and the airline with " - ", so a number of "101" and an
            // airline of "A" read as "101 - A".
            holder.label.setText(routes.get(position).getNumber() +
                    " - " + routes.get(position).getAirline());
            // City and IATA code are joined as "Mumbai (BOM)". The same layout is built for the
            // destination.
            holder.fromCity.setText(routes.get(position).getOriginCity() +
                    " (" + routes.get(position).getOriginIata() + ")");
            holder.toCity.setText(routes.get(position).getDestinationCity() +
                    " (" + routes.get(position).getDestinationIata() + ")");
         // The logo URL is keyed by the airline's ICAO code. The app icon is both placeholder and
         // error image, and Glide cancels any older load into this recycled view.
         Glide.with(context).load("https://www.flightradar24.com/static/images/data/operators/" + routes.get(position).getAirlineIcao() + "_logo0.png").apply(new RequestOptions().placeholder(R.drawable.icon128).error(R.drawable.icon128)).into(holder.airlineLogo);


    }

    @NonNull
    @Override
    public RouteHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new RouteHolder(LayoutInflater.from(parent.getContext()).inflate( R.layout.item_search_by_route1, null, false));
    }

    public class RouteHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView label,  fromCity, toCity;
        ImageView airlineLogo;
        LinearLayout mainView;

        RouteHolder (View itemView){
            super(itemView);

            label = itemView.findViewById(R.id.tvLabel);
            fromCity = itemView.findViewById(R.id.tvFrom);
            toCity = itemView.findViewById(R.id.tvTo);
            airlineLogo = itemView.findViewById(R.id.ivAirlineLogo);
            mainView = itemView.findViewById(R.id.llMainView);

            // Only the main layout is clickable, so taps reach this holder's onClick.
            mainView.setOnClickListener(this);

        }


        @Override
        public void onClick(View view) {
            // getAdapterPosition is NO_POSITION (-1) when the row has been removed or is not laid
            // out yet.
            listener.onItemClick(view, getAdapterPosition());
        }
    }



}
