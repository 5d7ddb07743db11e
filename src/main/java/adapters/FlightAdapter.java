/*
 * Shows flights as RecyclerView rows with the flight number, status, date, origin and destination
 * cities, and scheduled and actual times. Each bind reads one Flight2 and splits its "Name (CODE)"
 * city strings into a name part and a code part. formatDate and formatTime reparse its timestamp
 * strings into a date or a clock time, and both turn any failure into "N/A". Holders set up
 * marquee selection on the city names, and a tap on the row's main layout goes to the
 * OnItemClickListener with its position.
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

import models.Flight2;

import listeners.OnItemClickListener;

import caltarix.airport.flightinfo.favoriteappindia.R;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class FlightAdapter extends RecyclerView.Adapter<FlightAdapter.FlightHolder> {

    private List<Flight2> flights;
    private Context context;
    OnItemClickListener listener;


    public FlightAdapter(Context context, List<Flight2> flights, OnItemClickListener onItemClickListener) {
        this.flights = flights;
        this.context = context;
        this.listener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return flights.size();
    }

    /**
     * The input is parsed as day/abbreviated-month/year with a 12-hour time and AM/PM, using
     * English month names. The output keeps only day, month and year, written in the device's
     * default locale. Any exception, including a parse failure, is logged and returns "N/A".
     */
    public String formatDate(String dateString) {

        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MMM/yyyy hh:mm a", Locale.ENGLISH);
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy");
            return outputFormat.format(inputFormat.parse(dateString));

        }catch (Exception e){
            e.printStackTrace();
            return "N/A";
        }

    }

    /**
     * Uses the same input pattern as formatDate but keeps only the 12-hour time with its AM/PM
     * marker, in the default locale, so a value at 02:30 PM prints "02:30 PM". Any exception gives
     * "N/A".
     */
    public String formatTime(String dateString) {

        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MMM/yyyy hh:mm a", Locale.ENGLISH);
            SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a");
            return outputFormat.format(inputFormat.parse(dateString));

        }catch (Exception e){
            e.printStackTrace();
            return "N/A";
        }

    }

    @Override
    public void onBindViewHolder(@NonNull FlightHolder holder, int position) {

            holder.flightNo.setText(flights.get(position).getFlightNumber());
            holder.flightStatus.setText(flights.get(position).getStatus());
            // No "N/A" check is needed here, because formatDate already returns "N/A" when that
            // text fails to parse.
            holder.date.setText(formatDate(flights.get(position).getScheduledDeparture()));
            // City text has the form "Name (CODE)"
            String[] fromCity = flights.get(position).getOriginCity().split("\\(");
            holder.fromCityCode.setText("(" + fromCity[1]);
            holder.fromCityName.setText(fromCity[0]);
            String[] toCity = flights.get(position).getDestinationCity().split("\\(");
            holder.toCityCode.setText("(" + toCity[1]);
            holder.toCityName.setText(toCity[0]);
            // A literal "N/A" is shown as is rather than sent through the parser.
            holder.fromSchedDep.setText(flights.get(position).getScheduledDeparture().equals("N/A") ? "N/A" : formatTime(flights.get(position).getScheduledDeparture()));
            holder.fromActualDep.setText(flights.get(position).getActualDeparture().equals("N/A") ? "N/A" : formatTime(flights.get(position).getActualDeparture()));
            holder.toSchedArr.setText(flights.get(position).getScheduledArrival().equals("N/A") ? "N/A" : formatTime(flights.get(position).getScheduledArrival()));
            // The actual-arrival view is filled from the estimated arrival, following the same
            // "N/A" rule as the other times.
            String actualArrival = "";
            if(flights.get(position).getEstimatedArrival().equals("N/A")){
                actualArrival = "N/A";
            }else {
                actualArrival = formatTime(flights.get(position).getEstimatedArrival());
            }
        holder.toActualArr.setText(actualArrival);


    }

    @NonNull
    @Override
    public FlightHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new FlightHolder(LayoutInflater.from(parent.getContext()).inflate( R.layout.item_flight_by_no, null, false));
    }

    public class FlightHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView flightNo, flightStatus, date, fromCityCode, fromCityName, toCityCode, toCityName, fromSchedDep, fromActualDep, toSchedArr, toActualArr;

        LinearLayout mainView;

        FlightHolder (View itemView){
            super(itemView);

            flightNo = itemView.findViewById(R.id.tvFlightNo);
            date = itemView.findViewById(R.id.tvDate);
            flightStatus = itemView.findViewById(R.id.tvFlightStatus);
            fromCityCode = itemView.findViewById(R.id.tvFromCityCode);
            fromCityName = itemView.findViewById(R.id.tvFromCityName);
            // TextView only scrolls marquee text while selected, so this is set once per holder
            // for the city names that may be long.
            fromCityName.setSelected(true);
            toCityCode = itemView.findViewById(R.id.tvToCityCode);
            toCityName = itemView.findViewById(R.id.tvToCityName);
            toCityName.setSelected(true);
            fromSchedDep = itemView.findViewById(R.id.fromSchDep);
            fromActualDep = itemView.findViewById(R.id.fromActDep);
            toSchedArr = itemView.findViewById(R.id.toSchArr);
            toActualArr = itemView.findViewById(R.id.toActArr);
            mainView = itemView.findViewById(R.id.rlMainView);

            mainView.setOnClickListener(this);

        }


        @Override
        public void onClick(View view) {
            // The position passed on is NO_POSITION (-1) when the row is no longer bound.
            listener.onItemClick(view, getAdapterPosition());
        }
    }





}
