/*
 * Lists the live flights of one airline, given by the ICAO code in the launching intent, and opens
 * the details screen for the tapped flight. Loading is two chained tasks. FetchAircraftTask
 * collects flight ids from a feed filtered by that code. Its onPostExecute then starts
 * FetchFlightDetailsTask, which requests each id in turn and builds Flight objects. The progress
 * dialog opened by the first task is dismissed only by the second, so it stays up across both
 * steps, and the adapter is created at the end over the flights list, which onItemClick indexes
 * directly.
 */
package caltarix.airport.flightinfo.favoriteappindia;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.RouteAdapter;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import models.Flight;

import listeners.OnItemClickListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AirlineRelatedFlightActivity extends AppCompatActivity implements OnItemClickListener {
    OkHttpClient httpClient;
    RecyclerView recyclerView;
    String icao;
    /**
     * Filled by FetchFlightDetailsTask in the order its per-id requests succeed; it is the
     * adapter's list, so a click position indexes it directly.
     */
    List<Flight> flights=new ArrayList<>();
    /**
     * Written by FetchAircraftTask and read by FetchFlightDetailsTask; starting the second task
     * from the first one's onPostExecute means every id is in before it is read.
     */
    List<String> flightIds=new ArrayList<>();
    RouteAdapter adapter;
    ProgressDialog progressDialog;
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airline_related_flight);
        ImageView imageView=findViewById(R.id.backarrow);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        httpClient=new OkHttpClient();
        // Must be set before the task below is created, because the task builds its URL from this
        // field at construction.
        icao=getIntent().getStringExtra("icao");
        recyclerView=findViewById(R.id.rvAirlineRelated);
        // The layout manager is set now, but the adapter is attached only after both fetches
        // finish.
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        new FetchAircraftTask(httpClient).execute();

    }


    class FetchAircraftTask extends AsyncTask<Void,Void,String> {
        /**
         * Evaluated when the task object is created, so it uses the icao value present at that
         * moment.
         */
        final String url="https://data-live.flightradar24.com/zones/fcgi/feed.js?array=1&faa=1&airline="+icao+"&flags=0x1FFFF";
        final OkHttpClient client;
        public FetchAircraftTask(OkHttpClient httpClient) {
            this.client=httpClient;
        }

        @Override
        public String doInBackground(Void... voids) {
            Request request;
            Response response;

            try {
                request = new Request.Builder().url(url).get().build();

                response = client.newCall(request).execute();
                String data = response.body().string();

                if (response.code() == 200) {
                    try {
                        JSONObject jsonObject=new JSONObject(data);
                        // Each element of "aircraft" is itself an array whose first entry is taken
                        // as the flight id; its other entries are ignored.
                        JSONArray jsonArray=jsonObject.getJSONArray("aircraft");
                        for(int i=0;i<jsonArray.length();i++){
                            JSONArray trackArray=jsonArray.getJSONArray(i);
                            String id=trackArray.getString(0);
                            flightIds.add(id);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }



        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);

            // Starts the detail requests only once every id has been collected; if none were, the
            // second task loops zero times and an empty list is shown.
            new FetchFlightDetailsTask(httpClient).execute();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog=new ProgressDialog(AirlineRelatedFlightActivity.this);
            progressDialog.setTitle("Loading..");
            progressDialog.setMessage("Please Wait.....");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    public class FetchFlightDetailsTask extends AsyncTask<Void,Void,String>{
        final OkHttpClient client;
        public FetchFlightDetailsTask(OkHttpClient httpClient){
            this.client=httpClient;
        }
        @Override
        public String doInBackground(Void... voids) {
            Request request;
            Response response;
            // One blocking request per id, run one after another on the background thread, so the
            // wait grows with the number of flights; the try sits inside the loop, so a failed
            // request skips only that id.
            for(int i=0;i<flightIds.size();i++) {
                /**
                 * Get aircraft details
                 * **/

                try {
                    String url="https://data-live.flightradar24.com/clickhandler?flight="+flightIds.get(i)+"&notrail=true&device=android";
                    request = new Request.Builder().url(url).get().build();

                    response = client.newCall(request).execute();

                    String data = response.body().string();

                    if (response.code() == 200) {

                        try {
                            // The Flight is added only after every field below parses, so a
                            // response missing any key, for example the destination city, drops
                            // that whole flight instead of adding a partial one.
                            Flight flight=new Flight();
                            JSONObject jsonObject = new JSONObject(data);
                            JSONObject identObj=jsonObject.getJSONObject("identification");
                            flight.setId(identObj.getString("id"));
                            flight.setNumber(identObj.getJSONObject("number").getString("default"));
                            flight.setStatus(jsonObject.getJSONObject("status").getString("live"));
                            flight.setAirline(jsonObject.getJSONObject("airline").getString("short"));
                            // Taken from the activity's icao rather than from the response, so
                            // every flight carries the code this screen was opened with.
                            flight.setAirlineIcao(icao);

                            JSONObject airportObj=jsonObject.getJSONObject("airport");
                            JSONObject originObj=airportObj.getJSONObject("origin");
                            flight.setOriginIata(originObj.getJSONObject("code").getString("iata"));
                            flight.setOriginCity(originObj.getJSONObject("position").getJSONObject("region").getString("city"));
                            JSONObject destObj=airportObj.getJSONObject("destination");
                            flight.setDestinationIata(destObj.getJSONObject("code").getString("iata"));
                            flight.setDestinationCity(destObj.getJSONObject("position").getJSONObject("region").getString("city"));
                            flights.add(flight);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }



        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);

            // Closes the dialog that FetchAircraftTask opened, ending the loading state for both
            // steps.
            if (progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            adapter=new RouteAdapter(AirlineRelatedFlightActivity.this,flights,AirlineRelatedFlightActivity.this);
            recyclerView.setAdapter(adapter);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }
    }
    @Override
    public void onItemClick(View view, int position) {
        // The adapter shows flights in list order, so position n is flights.get(n).
        Flight flight=flights.get(position);

        Intent intent=new Intent(getApplicationContext(),FlightDetailsActivity.class);
        // The details screen receives the id read from the response's identification block.
        intent.putExtra("flightId",flight.getId());
        startActivity(intent);
    }
}
