/*
 * Shows a searchable list of airlines downloaded once from a remote JSON endpoint, and opens the
 * related-flights screen for the tapped airline. onCreate starts FetchAirlinesTask. Its background
 * step appends parsed rows to the shared airlines list, and its onPostExecute builds the adapter
 * over that same list. Typing runs filter, which hands a new filtered list to the adapter.
 * onItemClick reads from whichever list the adapter is showing, so a position maps back to the
 * right airline.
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

import adapters.AirlineAdapter;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import models.Airline;

import listeners.OnItemClickListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AirlineDetailActivity extends AppCompatActivity implements OnItemClickListener {
    OkHttpClient httpClient;

    RecyclerView recyclerView;
    /**
     * Filled only by FetchAirlinesTask and never filtered in place; the adapter starts on this
     * list, and filter always searches it.
     */
    List<Airline> airlines = new ArrayList<>();
    EditText searchEdit;
    ProgressDialog progressDialog;
    AirlineAdapter airlineAdapter;

    /**
     * Rebuilt on every text change; onItemClick indexes it while the search box has text, so it
     * must match what the adapter last showed.
     */
    List<Airline> filteredAirlines;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airline_detail_activity);
        ImageView imageView=findViewById(R.id.backarrow);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        httpClient = new OkHttpClient();
        recyclerView = findViewById(R.id.rvAirlines);
        searchEdit = findViewById(R.id.edSearchAirline);
        // Empties the list before the fetch appends to it, so the rows come only from this load.
        airlines.clear();



        new FetchAirlinesTask(httpClient).execute();

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including clearing the box: filter("") keeps every item
                // because any string contains the empty string, so the full list returns in its
                // original order.
                filter(s.toString());
            }
        });

    }

    /**
     * Keeps an airline when its name, code or ICAO contains the query in any case; for example
     * "ai" keeps any airline with those letters in one of the three. The result replaces the
     * adapter's items, and that adapter is created only when FetchAirlinesTask finishes.
     */
    void filter(String text) {
        // Item fields are compared in lower case, so the query is too
        String query = text.toLowerCase();
        filteredAirlines=new ArrayList<>();
        for(Airline item: airlines){
            if(item.getName().toLowerCase().contains(query)
                    || item.getCode().toLowerCase().contains(query)
                    || item.getIcao().toLowerCase().contains(query)){

                filteredAirlines.add(item);
            }
        }
        airlineAdapter.updateItems(filteredAirlines);
    }

    class FetchAirlinesTask extends AsyncTask<Void,Void,String>{
        final String url="https://www.flightradar24.com/mobile/airlines"; final OkHttpClient client;
        public FetchAirlinesTask(OkHttpClient httpClient) {
            this.client=httpClient;
        }

        @Override
        public String doInBackground(Void... voids) {
            Request request;
            Response response;
            try {
                request = new Request.Builder().url(url).get().build();

                response = client.newCall(request).execute();
                // The body is read before the status check; any code other than 200 leaves
                // airlines empty, and that empty list still reaches the adapter.
                String data = response.body().string();

                if (response.code() == 200) {
                    try {
                        JSONObject jsonObject= new JSONObject(data);
                        // Expects a "rows" array of objects with "Name", "Code" and "ICAO"
                        // strings; a missing key throws and ends the loop, and airlines added
                        // before it are kept.
                        JSONArray jsonArray=jsonObject.getJSONArray("rows");
                        for(int i=0;i<jsonArray.length();i++){
                            JSONObject arrObj=jsonArray.getJSONObject(i);
                            Airline airline=new Airline();
                            airline.setName(arrObj.getString("Name"));
                            airline.setCode(arrObj.getString("Code"));
                            airline.setIcao(arrObj.getString("ICAO"));

                            airlines.add(airline);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


            } catch (IOException e) {
                e.printStackTrace();
            }
            // The result is unused; parsed rows reach the main thread through the shared airlines
            // field.
            return null;
        }
        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);

            if (progressDialog.isShowing()){
                progressDialog.dismiss();
            }

            // Runs on the main thread after the background step, so the adapter gets the filled
            // list; the activity is passed both as context and as click listener.
            airlineAdapter = new AirlineAdapter(AirlineDetailActivity.this, airlines, AirlineDetailActivity.this);
            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(airlineAdapter);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Shown before the request and not cancelable, so the list cannot be used until
            // onPostExecute dismisses it.
            progressDialog=new ProgressDialog(AirlineDetailActivity.this);
            progressDialog.setTitle("Loading..");
            progressDialog.setMessage("Please Wait.....");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        String text=searchEdit.getText().toString();
        List<Airline> airlineList;

        // With search text the adapter shows filteredAirlines, otherwise the full list; for
        // example with "ai" typed, position 0 is the first match, not airlines.get(0).
        if(!text.equals("")){
            airlineList=filteredAirlines; }
        else{
            airlineList=airlines;
        }
        String icao=airlineList.get(position).getIcao();

        Intent intent=new Intent(getApplicationContext(),AirlineRelatedFlightActivity.class);
        // The ICAO code is the key the next screen uses to request that airline's flights.
        intent.putExtra("icao",icao);
        startActivity(intent);
    }
}
