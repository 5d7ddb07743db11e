/*
 * Shows the stored search history in a list and reopens a search when an entry is tapped. onCreate
 * reads the entries from HistoryStore, shows or hides the "no search" text by their count, and
 * binds a SearchHistoryAdapter that reports taps back to onItemClick. The clear-all button opens a
 * confirmation dialog. Its Yes button wipes the store, then re-reads and rebinds the list, so the
 * history field, the empty-state text and the adapter are refreshed together.
 */
package caltarix.airport.flightinfo.favoriteappindia;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.SearchHistoryAdapter;

import database.HistoryStore;

import models.SearchHistoryEntry;

import listeners.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryActivity extends AppCompatActivity implements OnItemClickListener {

    ImageView clearAllButton;
    RecyclerView historyList;
    TextView noSearchText;
    HistoryStore historyStore;
    SearchHistoryAdapter historyAdapter;
    /**
     * Replaced rather than changed in place whenever the store is re-read. onItemClick indexes
     * into this field, so it must always be the same list the current adapter was built with.
     */
    List<SearchHistoryEntry> history = new ArrayList<>();
    Dialog clearDialog;

    /**
     * The dialog is not cancelable, so back presses and taps outside it do nothing; only the No
     * and Yes buttons close it.
     */
    public void showClearAllDialog(){
        clearDialog = new Dialog(SearchHistoryActivity.this);
        clearDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        clearDialog.setContentView(R.layout.dialog_clear_all);
        clearDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        clearDialog.setCancelable(false);
        clearDialog.show();

        LinearLayout btnNo = clearDialog.findViewById(R.id.btnNo);
        LinearLayout btnYes = clearDialog.findViewById(R.id.btnYes);

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearDialog.dismiss();
            }
        });

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearDialog.dismiss();
                // Clearing the store alone would not update the screen. The list is fetched again
                // and a new adapter is bound, because history now points at a different list
                // object than the old adapter holds.
                historyStore.clear();
                history = historyStore.getHistory();
                noSearchText.setVisibility( (history.size() > 0) ? View.GONE : View.VISIBLE );
                historyAdapter = new SearchHistoryAdapter(SearchHistoryActivity.this, history, SearchHistoryActivity.this);
                historyList.setAdapter(historyAdapter);
            }
        });

    }

    /**
     * Chooses the search screen by the entry's type. "SearchByNo" opens the flight-number search,
     * while "SearchByRoute" and any other type open the route search. In each case the saved value
     * goes in the "value" extra.
     */
    @Override
    public void onItemClick(View v, int position) {
        Intent intent = null;
        if(history.get(position).getType().equals("SearchByNo")) {
            intent = new Intent(getApplicationContext(), SearchByFlightNoActivity.class);
        } else if(history.get(position).getType().equals("SearchByRoute")) {
            intent = new Intent(getApplicationContext(), SearchByFlightRoute.class);
        } else {
            intent = new Intent(getApplicationContext(), SearchByFlightRoute.class);
        }
        intent.putExtra("value", history.get(position).getValue());
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_history);

        ImageView backButton = findViewById(R.id.backarrow);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        historyStore = new HistoryStore(this);
        historyList = findViewById(R.id.rvSearchHistory);
        clearAllButton = findViewById(R.id.llClearAll);
        noSearchText = findViewById(R.id.tvNoSearch);

        history = historyStore.getHistory();
        // An empty store (size 0) shows the "no search" text; one or more entries hide it.
        noSearchText.setVisibility( (history.size() > 0) ? View.GONE : View.VISIBLE);
        historyAdapter = new SearchHistoryAdapter(this, history, this);

        historyList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        historyList.setItemAnimator(new DefaultItemAnimator());
        historyList.setAdapter(historyAdapter);

        clearAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty history skips the dialog and only shows a toast, so from this button
                // Yes never runs on a store that is already empty.
                if(history.size() > 0) {
                    showClearAllDialog();
                } else {
                    Toast.makeText(SearchHistoryActivity.this, "No Search History", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
}
