/*
 * Lets the user pick an airport from a bundled JSON asset, filter the list by name, and open the
 * weather screen for that airport. onCreate starts LoadAirportsTask, which shows a blocking
 * progress dialog and parses the asset off the main thread into the airports list. The task then
 * builds the adapter on the main thread. A TextWatcher passes each edit to filterAirports, which
 * swaps a filtered copy into the adapter. onItemClick uses the search text to decide whether a tap
 * position refers to the full list or the filtered one.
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

import adapters.AirportSelectAdapter;

import models.Airport2;

import listeners.OnItemClickListener;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Picks an airport from the bundled asset list and opens WeatherActivity. The airport's city is
 * passed as "city", along with its country.
 */
public class SelectWeatherCityActivity extends AppCompatActivity implements OnItemClickListener {
    AirportSelectAdapter adapter;
    RecyclerView airportList;
    EditText searchEdit;
    ProgressDialog progressDialog;
    /**
     * Filled only by doInBackground. AsyncTask runs onPostExecute after doInBackground has
     * finished, so the main thread reads the list only once loading is done.
     */
    List<Airport2> airports = new ArrayList<>();
    /**
     * Stays null until the first filter runs, and is rebuilt as a new list on every text change.
     */
    List<Airport2> filteredAirports;

    void filterAirports(String name) {
        // Before loading finishes there is no adapter; onPostExecute then applies the text.
        if (adapter == null) {
            return;
        }
        // Matching is a case-insensitive substring test on the name that keeps the original order.
        // A query of "INT" becomes "int" and keeps any name containing "International". An empty
        // query matches every airport, so clearing the box restores the full list.
        filteredAirports = new ArrayList<>();
        String query = name.toLowerCase();
        for(Airport2 airport : airports) {
            if(airport.getName().toLowerCase().contains(query)) {
                filteredAirports.add(airport);
            }
        }
        adapter.updateItems(filteredAirports);
    }

    @Override
    public void onItemClick(View v, int position) {
        String cityName = "";
        String countryName = "";
        // Positions come from whatever list the adapter shows. With text in the box that is
        // filteredAirports; otherwise it is the full list. That also holds after clearing, because
        // an empty query keeps every airport in order.
        if(!searchEdit.getText().toString().equals("")) {
            cityName = filteredAirports.get(position).getCity();
            countryName = filteredAirports.get(position).getCountry();
        } else {
            cityName = airports.get(position).getCity();
            countryName = airports.get(position).getCountry();
        }
        // WeatherActivity reads these two extras under the same "city" and "country" keys.
        Intent intent = new Intent(this, WeatherActivity.class);
        intent.putExtra("city", cityName);
        intent.putExtra("country", countryName);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_weather_city);

        ImageView backButton = findViewById(R.id.backarrow);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        airportList = findViewById(R.id.rvAirportList);
        searchEdit = findViewById(R.id.edSearch);
        // The task does not read its argument.
        new LoadAirportsTask().execute("");


        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                filterAirports(s.toString());
            }
        });
    }

    public String loadAirportsJson() {
        String json = null;
        try {
            InputStream is = getAssets().open("airports.json");
            // available() is taken as the full asset size, and readFully fills the buffer.
            int size = is.available();
            byte[] buffer = new byte[size];
            new DataInputStream(is).readFully(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            // Returns null instead of throwing when the asset cannot be read, and the caller
            // receives that null.
            return null;
        }
        return json;
    }

    private class LoadAirportsTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Kept in the activity field so onPostExecute can dismiss it. Because it is not
            // cancelable, it stays up until loading finishes.
            progressDialog = new ProgressDialog(SelectWeatherCityActivity.this);
            progressDialog.setMessage("Please wait");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(String... params) {
            JSONArray jsonarray = null;
            try {
                jsonarray = new JSONArray(loadAirportsJson());
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject airportObject = jsonarray.getJSONObject(i);
                    // Only entries whose type is exactly "Airports" are kept; entries of any other
                    // type are skipped.
                    if (airportObject.getString("type").equals("Airports")) {
                        Airport2 airport = new Airport2();
                        // getString throws JSONException when a key is missing, which ends the
                        // loop at that entry. Airports parsed before it stay in the list, and all
                        // later entries are dropped.
                        airport.setName( airportObject.getString("name"));
                        airport.setCarriers( airportObject.getString("carriers"));
                        airport.setCity( airportObject.getString("city"));
                        airport.setCode( airportObject.getString("code"));
                        airport.setCountry( airportObject.getString("country"));
                        airport.setDirectFlights( airportObject.getString("direct_flights"));
                        airport.setRunwayLength( airportObject.getString("runway_length"));
                        airport.setElev( airportObject.getString("elev"));
                        airport.setEmail( airportObject.getString("email"));
                        airport.setIcao( airportObject.getString("icao"));
                        airport.setLat( airportObject.getString("lat"));
                        airport.setLon( airportObject.getString("lon"));
                        airport.setPhone( airportObject.getString("phone"));
                        airport.setState( airportObject.getString("state"));
                        airport.setType( airportObject.getString("type"));
                        airport.setTz( airportObject.getString("tz"));
                        airport.setUrl( airportObject.getString("url") );
                        airport.setWoeid( airportObject.getString("woeid"));
                        airports.add(airport);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The return value carries nothing. onPostExecute receives null and reads the airports
            // field instead.
            return null;
        }

        @Override
        public void onPostExecute(String jsonStr) {
            super.onPostExecute(jsonStr);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The views are bound here because the adapter needs the finished list and must be
            // built on the main thread.
            adapter = new AirportSelectAdapter(SelectWeatherCityActivity.this, airports, SelectWeatherCityActivity.this, true);
            airportList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            airportList.setItemAnimator(new DefaultItemAnimator());
            airportList.setAdapter(adapter);
            // onItemClick uses filteredAirports whenever the box has text. Re-applying the text
            // here makes that list match what the adapter shows.
            if (searchEdit.getText().length() > 0) {
                filterAirports(searchEdit.getText().toString());
            }
        }
    }
}
