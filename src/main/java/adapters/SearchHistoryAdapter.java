/*
 * Lists past searches in a RecyclerView, each row showing the search time, an icon, and two
 * labelled values taken from one SearchHistoryEntry. The entry's type picks the layout:
 * "SearchByNo" shows a flight and a date, and every other type shows a from and to pair. Both
 * cases split the stored value on "##". Holders find their views once, and a tap on a row's main
 * layout goes to the OnItemClickListener with the row's position.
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

import models.SearchHistoryEntry;

import listeners.OnItemClickListener;

import caltarix.airport.flightinfo.favoriteappindia.R;

import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.SearchHistoryHolder> {

    private List<SearchHistoryEntry> histories;
    private Context context;
    OnItemClickListener listener;


    public SearchHistoryAdapter(Context context, List<SearchHistoryEntry> searchHistoryEntries, OnItemClickListener onItemClickListener) {
        histories = searchHistoryEntries;
        this.context = context;
        this.listener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return histories.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SearchHistoryHolder holder, int position) {
            // The stored date text is shown as is, without reformatting.
            holder.dateTime.setText(histories.get(position).getDate());
            // Stored value holds two parts separated by "##"
            if(histories.get(position).getType().equals("SearchByNo")){
                holder.routeIcon.setImageResource(R.drawable.bynumbericon);
                // The first part is shown as the flight and the second as the date.
                String[] dates = histories.get(position).getValue().split("##");
                holder.value.setText(dates[0]);
                holder.value2.setText(dates[1]);
                // Both branches set the icon and both labels on every bind, so a recycled row
                // never keeps the other search kind's labels.
                holder.valueFirstLabel.setText("Flight :");
                holder.valueSecondLabel.setText("Date :");

            }else{
                // A value of "DEL##BOM" shows "DEL" under "From :" and "BOM" under "TO :".
                String[] codes = histories.get(position).getValue().split("##");
                holder.routeIcon.setImageResource(R.drawable.byrouteicon);
                holder.value.setText(codes[0]);
                holder.value2.setText(codes[1]);
                holder.valueFirstLabel.setText("From :");
                holder.valueSecondLabel.setText("TO :");
            }
    }

    @NonNull
    @Override
    public SearchHistoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SearchHistoryHolder(LayoutInflater.from(parent.getContext()).inflate( R.layout.item_search_history, null, false));
    }

    public class SearchHistoryHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView value, dateTime, valueFirstLabel, valueSecondLabel, value2;
        ImageView routeIcon;
        LinearLayout mainView;

        SearchHistoryHolder (View itemView){
            super(itemView);

            routeIcon = itemView.findViewById(R.id.routeicon);
            value = itemView.findViewById(R.id.tvValue);
            value2 = itemView.findViewById(R.id.tvValue2);
            dateTime = itemView.findViewById(R.id.tvDateTime);
            valueFirstLabel = itemView.findViewById(R.id.myvalf);
            valueSecondLabel = itemView.findViewById(R.id.myvals);
            mainView = itemView.findViewById(R.id.llMainView);

            mainView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position passed on is NO_POSITION (-1) if the row is no longer bound to an
            // entry.
            listener.onItemClick(view, getAdapterPosition());
        }
    }
}
