/*
 * Shows a searchable list of airports read from a bundled JSON asset, and opens the airport detail
 * screen for the tapped entry. LoadAirportsTask parses the asset in the background into the
 * airports field, then builds the adapter over it; until then filter returns at once. Search text
 * runs filter, which hands a new filtered list to the adapter. onItemClick reads from whichever
 * list the adapter shows and passes that airport's ICAO code on.
 */
package caltarix.airport.flightinfo.favoriteappindia;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.AirportAdapter;

import models.Airport;

import listeners.OnItemClickListener;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AirportActivity extends AppCompatActivity implements OnItemClickListener {

    RecyclerView recyclerView;
    AirportAdapter adapter;
    /**
     * Filled once by LoadAirportsTask and never filtered in place; filter always starts from this
     * full list.
     */
    List<Airport> airports=new ArrayList<>();
    EditText searchEdit;
    ProgressDialog progressDialog;

    /**
     * Holds the latest search result; onItemClick indexes it while the search box has text.
     */
    List<Airport> filteredAirports;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airport);
        ImageView imageView=findViewById(R.id.backarrow);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        recyclerView=findViewById(R.id.rvAirportList);
        searchEdit =findViewById(R.id.edSearch);

        new LoadAirportsTask().execute();

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.toString().length()>0){
                    filter(s.toString());
                } else if (adapter != null) {
                    // An empty search shows the full list, as onItemClick expects
                    filter("");
                }

            }
        });

    }

    /**
     * Matches name, city or country in any case; state and ICAO code are not searched. For example
     * "lon" keeps an airport whose city is London, and "" keeps every airport.
     */
    void filter(String text) {
        // Typing before loading finishes does nothing, because the adapter is still null;
        // onPostExecute then applies the text.
        if (adapter == null) {
            return;
        }
        // Item fields are compared in lower case, so the query is too
        String query = text.toLowerCase();
        filteredAirports=new ArrayList<>();
        for(Airport item: airports){
            if(item.getName().toLowerCase().contains(query)
                    || item.getCity().toLowerCase().contains(query)
                    || item.getCountry().toLowerCase().contains(query)){

                filteredAirports.add(item);
            }
        }
        adapter.updateItems(filteredAirports);
    }

    @Override
    public void onItemClick(View view, int position) {
        String text= searchEdit.getText().toString();
        List<Airport> airportList;

        if(!text.equals("")){
            // With text in the box the adapter shows filteredAirports, so the position must be
            // read from it; with empty text the full list is shown in its original order.
            airportList=filteredAirports; }
        else{
            airportList=airports;
        }
        String icao=airportList.get(position).getIcao();

        Intent intent=new Intent(getApplicationContext(),AirportDetailActivity.class);
        intent.putExtra("icao",icao);
        startActivity(intent);
    }


    private class LoadAirportsTask extends AsyncTask<Void,String,String> {
        @Override
        public String doInBackground(Void... voids)
        {
            try {
                // Expects a JSON array of objects, each with "name", "city", "state", "country",
                // "tz" and "icao" strings.
                InputStream is = getAssets().open("airports.json");
                // The buffer is sized from available() and filled by readFully, which reads until
                // the whole file is in.
                int size = is.available();
                byte[] airportString = new byte[size];
                new DataInputStream(is).readFully(airportString);
                is.close();

                // The bytes are decoded as UTF-8, so the asset must be stored in that encoding for
                // non-ASCII names to come through.
                String json = new String(airportString, "UTF-8");
                JSONArray jsonArray =new JSONArray(json);
                for(int c = 0; c < jsonArray.length(); c++)
                {
                    Airport airport=new Airport();
                    JSONObject jsonObject=jsonArray.getJSONObject(c);
                    airport.setName(jsonObject.getString("name"));
                    airport.setCity(jsonObject.getString("city"));
                    airport.setState(jsonObject.getString("state"));
                    airport.setCountry(jsonObject.getString("country"));
                    airport.setTz(jsonObject.getString("tz"));
                    airport.setIcao(jsonObject.getString("icao"));

                    // A missing key in any element throws and ends the loop; airports parsed
                    // before it stay in the list and still reach the adapter.
                    airports.add(airport);
                }

                // Passed to onPostExecute, which does not use it; a null result after a failure
                // takes the same display path.
                return json;

            }
            catch (IOException | JSONException ex)
            {
                ex.printStackTrace();
                return null;
            }
        }


        @Override
        public void onPostExecute(String json) {
            super.onPostExecute(json);

            if (progressDialog.isShowing()){
                progressDialog.dismiss();
            }

            // Built once parsing has finished, so the adapter receives every airport that was
            // read.
            adapter = new AirportAdapter(AirportActivity.this, airports, AirportActivity.this);
            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
            if (searchEdit.getText().length() > 0) {
                filter(searchEdit.getText().toString());
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Created on the main thread before the background read and closed in onPostExecute;
            // it cannot be cancelled, so the list is not usable mid-load.
            progressDialog=new ProgressDialog(AirportActivity.this);
            progressDialog.setMessage("Please wait... Loading");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }


}
