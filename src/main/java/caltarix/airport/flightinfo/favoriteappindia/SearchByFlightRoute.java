/*
 * Searches flights between two airports and lists the ones scheduled for today. On create, airport
 * labels are loaded from a bundled JSON asset into the autocomplete dropdowns of both fields, and
 * picking one keeps the airport code apart from the shown text. A search starts from the button or
 * from a history entry passed in the launch intent. It runs a route lookup over HTTP that fills
 * searchResults, then chains one flight-list request per result, up to eight, each adding today's
 * flights to a shared list shown in a RecyclerView. One progress dialog covers the whole chain, a
 * dialog reports when nothing was found, and tapping a row opens the details screen.
 */
package caltarix.airport.flightinfo.favoriteappindia;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.FlightAdapter;

import database.HistoryStore;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import models.Airport2;
import models.Flight2;
import models.SearchHistoryEntry;
import models.SearchResult;

import listeners.OnItemClickListener;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchByFlightRoute extends AppCompatActivity implements OnItemClickListener {

    /**
     * Request codes matched in onActivityResult; a result for either one replaces the text of the
     * matching field.
     */
    private static final int FROM_AIRPORT_REQUEST = 101;
    private static final int TO_AIRPORT_REQUEST = 102;

    /**
     * Fetches flights for one flight number. When done it starts the task for the next search
     * result, so only one runs at a time and flights are added in result order.
     */
    public class FlightListTask extends AsyncTask<Void, Void, String> {
         final String url;
        final OkHttpClient httpClient;
        // This task's matches; onPostExecute adds them to the shown list on the main thread.
        final List<Flight2> found = new ArrayList<Flight2>();

        /**
         * The id is trimmed before it goes into the query, which removes the spaces left when a
         * label is split at "/".
         */
        public FlightListTask(OkHttpClient httpClient, String flightId) {
            this.httpClient = httpClient;

            url = "https://api.flightradar24.com/common/v1/flight/list.json?query=" + flightId.trim() + "&fetchBy=flight&page=0&limit=100&timestamp=0&device=android";
        }

        @Override
        public String doInBackground(Void... params) {
            Response response;
            String responseBody;
            try {
                Request request = new Request.Builder().url(url).get().build();
                // execute() blocks, which is allowed because doInBackground runs off the main
                // thread; a network failure returns early with found empty.
                response = httpClient.newCall(request).execute();
                responseBody = response.body().string();
            } catch (IOException e) {
                return null;
            }
            try {
                // Other status codes leave found empty, and onPostExecute still moves the chain
                // on.
                if (response.code() == 200) {
                    try {
                        JSONObject object = new JSONObject(responseBody);
                        JSONObject result = object.getJSONObject("result");
                        JSONObject responseObject = result.getJSONObject("response");
                        JSONArray dataArray = responseObject.getJSONArray("data");
                        // A JSONException at an item skips that item only.
                        for (int i = 0; i < dataArray.length(); i++) try {
                            Flight2 flight = new Flight2();
                            JSONObject item = dataArray.getJSONObject(i);

                            JSONObject identification = item.getJSONObject("identification");
                            flight.setId(identification.getString("id"));

                            JSONObject number = identification.getJSONObject("number");
                            flight.setFlightNumber(number.getString("default"));

                            JSONObject status = item.getJSONObject("status");
                            flight.setStatus(status.getString("text"));

                            JSONObject airport = item.getJSONObject("airport");
                            JSONObject origin = airport.getJSONObject("origin");

                            flight.setOriginName(origin.getString("name"));

                            JSONObject originCode = origin.getJSONObject("code");
                            JSONObject originPosition = origin.getJSONObject("position");
                            JSONObject originRegion = originPosition.getJSONObject("region");

                            flight.setOriginCity(originRegion.getString("city") + " (" + originCode.getString("iata") + ")");

                            // For a JSON null, getString gives the text "null". It maps to 0.0
                            // here and to "N/A" for the times below, so a missing value never
                            // reaches parseDouble or parseLong.
                            flight.setOriginLatitude(originPosition.getString("latitude").equals("null") ? 0.0 : Double.parseDouble(originPosition.getString("latitude")));

                            flight.setOriginLongitude(originPosition.getString("longitude").equals("null") ? 0.0 : Double.parseDouble(originPosition.getString("longitude")));

                            JSONObject destination = airport.getJSONObject("destination");

                            flight.setDestinationName(destination.getString("name"));

                            JSONObject destinationCode = destination.getJSONObject("code");
                            JSONObject destinationPosition = destination.getJSONObject("position");
                            JSONObject destinationRegion = destinationPosition.getJSONObject("region");

                            flight.setDestinationCity(destinationRegion.getString("city") + " (" + destinationCode.getString("iata") + ")");

                            flight.setDestinationLatitude(destinationPosition.getString("latitude").equals("null") ? 0.0 : Double.parseDouble(destinationPosition.getString("latitude")));
                            flight.setDestinationLongitude(destinationPosition.getString("longitude").equals("null") ? 0.0 : Double.parseDouble(destinationPosition.getString("longitude")));

                            JSONObject time = item.getJSONObject("time");
                            JSONObject scheduled = time.getJSONObject("scheduled");

                            // Times arrive as epoch seconds and are shown in each airport's own
                            // zone: departures in the origin zone, arrivals in the destination
                            // zone.
                            String departure = scheduled.getString("departure").equals("null") ? "N/A" : formatTimeInZone(Long.parseLong(scheduled.getString("departure")), origin.getJSONObject("timezone").getString("name"));

                            flight.setScheduledDeparture(departure);


                            String arrival = scheduled.getString("arrival").equals("null") ? "N/A" : formatTimeInZone(Long.parseLong(scheduled.getString("arrival")), destination.getJSONObject("timezone").getString("name"));


                            flight.setScheduledArrival(arrival);

                            flight.setOriginTimezone(origin.getJSONObject("timezone").getString("name"));
                            flight.setDestinationTimezone(destination.getJSONObject("timezone").getString("name"));


                            JSONObject real = time.getJSONObject("real");


                            String actualDeparture = real.getString("departure").equals("null") ? "N/A" : formatTimeInZone(Long.parseLong(real.getString("departure")), origin.getJSONObject("timezone").getString("name"));

                            flight.setActualDeparture(actualDeparture);


                            JSONObject estimated = time.getJSONObject("estimated");


                            String estimatedArrival = estimated.getString("arrival").equals("null") ? "N/A" : formatTimeInZone(Long.parseLong(estimated.getString("arrival")), destination.getJSONObject("timezone").getString("name"));


                            flight.setEstimatedArrival(estimatedArrival);

                            JSONObject airline = item.getJSONObject("airline");

                            flight.setAirlineName(airline.getString("name"));

                            JSONObject airlineCode = airline.getJSONObject("code");

                            flight.setAirlineIcao(airlineCode.getString("icao"));

                            flight.setAirlineIata(airlineCode.getString("iata"));

                            // Only flights scheduled for today are listed
                            if (toIsoDate(flight.getScheduledDeparture()).equals(todayIsoDate())) {
                                // The departure text is parsed back to yyyy-MM-dd and compared
                                // with the device's current date. An "N/A" departure fails to
                                // parse and gives "", so that flight is never added.
                                found.add(flight);
                            }


                        } catch (JSONException skipped) {
                        }
                    } catch (JSONException e) {
                        // Malformed response: keep the flights parsed so far
                    }
                }
            } catch (Exception e1) {
                // Unexpected values end parsing silently
            }
            // The result string is unused; found carries the output to onPostExecute.
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // A screen left or rotated away has no window left for the dialogs below.
            if (isDestroyed()) {
                return;
            }
            // flights builds up across the whole chain of tasks. It is cleared only when a new
            // search starts or when the route lookup finds nothing.
            flights.addAll(found);
            if (flights.size() > 0) {

                // A new adapter is set after each task that leaves flights non-empty, so rows from
                // earlier results stay visible as later ones arrive.
                flightAdapter = new FlightAdapter(SearchByFlightRoute.this, flights, SearchByFlightRoute.this);
                flightList.setAdapter(flightAdapter);


            }
            // At most 8 search results are queried for flights
            if (pendingIndex == searchResults.size() || pendingIndex >= 8) {
                // The dialog opened by the route lookup stays up for the whole chain and closes
                // here at its end.
                if (searchDialog != null && searchDialog.isShowing()) {
                    searchDialog.dismiss();
                }
                // The no-flight dialog appears only when every queried result came back empty, not
                // when just one of them did.
                if (flights.isEmpty()) {
                    showNoFlightDialog();
                }
            } else {
                // pendingIndex counts the results already queried, so after the increment
                // pendingIndex - 1 is the next one to fetch. With 3 results, the route task
                // queries result 0 with pendingIndex 1. Later tasks raise it to 2 and 3 while
                // querying results 1 and 2, and at 3 it equals the size, so the chain ends. With
                // 10 results it stops after result 7, once pendingIndex reaches 8.
                pendingIndex += 1; // Update the current position for next iteration
                // The flight number is the label text before its first "/"; a label "AB12 / X"
                // queries "AB12".
                new FlightListTask(httpClient, searchResults.get(pendingIndex - 1).getLabel().split("/")[0]).execute();
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Looks up the route and collects every non-airport result into searchResults, then starts the
     * FlightListTask chain on the main thread.
     */
    class FlightSearchTask extends AsyncTask<Void, Void, String> {
        final OkHttpClient httpClient;

        /**
         * The URL is built when the task is constructed, so fromCode and toCode must already hold
         * the wanted codes. Codes " BOM" and " DEL" are trimmed to the query "BOM-DEL".
         */
        final String searchUrl = "https://www.flightradar24.com/v1/search/web/find?query=" + fromCode.trim() + "-" + toCode.trim();

        public FlightSearchTask(OkHttpClient httpClient) {
            this.httpClient = httpClient;
        }

        @Override
        public String doInBackground(Void... params) {
            try {
                Request request = new Request.Builder().url(searchUrl).get().build();
                Response response = httpClient.newCall(request).execute();
                String responseBody = response.body().string();
                if (response.code() == 200) {
                    try {
                        JSONObject object = new JSONObject(responseBody);
                        JSONArray arr = object.getJSONArray("results");
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject obj = arr.getJSONObject(i);
                            SearchResult result = new SearchResult();
                            result.setId(obj.getString("id"));
                            result.setLabel(obj.getString("label"));
                            result.setType(obj.getString("type"));
                            JSONObject detail = obj.getJSONObject("detail");
                            // Missing detail keys get defaults: "0.0" for the coordinates, the
                            // field text for the scheduled ends, and "" for the rest.
                            result.setLat(hasKey(detail, "lat") ? detail.getString("lat") : "0.0");
                            result.setLon(hasKey(detail, "lon") ? detail.getString("lon") : "0.0");
                            result.setScheduledFrom(hasKey(detail, "schd_from") ? detail.getString("schd_from") : fromField.getText().toString());
                            result.setScheduledTo(hasKey(detail, "schd_to") ? detail.getString("schd_to") : toField.getText().toString());
                            result.setAircraftType(hasKey(detail, "ac_type") ? detail.getString("ac_type") : "");
                            result.setRoute(hasKey(detail, "route") ? detail.getString("route") : "");
                            result.setRegistration(hasKey(detail, "reg") ? detail.getString("reg") : "");
                            result.setCallsign(hasKey(detail, "callsign") ? detail.getString("callsign") : "");
                            result.setOperator(hasKey(detail, "operator") ? detail.getString("operator") : "");


                            // Airport entries are skipped. The results kept are the ones whose
                            // labels later give flight numbers to FlightListTask.
                            if (!obj.getString("type").equals("airport")) {
                                searchResults.add(result);
                            }
                        }


                    } catch (JSONException e) {
                        // A parse error keeps the results added before it.
                        e.printStackTrace();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This dialog is closed at the end of the FlightListTask chain, or below when nothing
            // matched.
            searchDialog = new ProgressDialog(SearchByFlightRoute.this);
            searchDialog.setTitle("Loading..");
            searchDialog.setMessage("Please Wait.....");
            searchDialog.setCancelable(false);
            searchDialog.show();
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // A screen left or rotated away has no window left for the dialogs below.
            if (isDestroyed()) {
                return;
            }
            // Searches replayed from history are not stored again. The "from##to" value is the
            // format onCreate splits when a history entry relaunches this screen.
            if (!fromHistory) {
                SearchHistoryEntry historyEntry = new SearchHistoryEntry();
                historyEntry.setType("SearchByRoute");
                historyEntry.setValue(fromCode+"##"+toCode);
                historyEntry.setDate(currentTimestamp());
                historyStore.addHistory(historyEntry);
            }

            try {
                if (searchResults.size() > 0) {

                    emptyMessage.setVisibility(View.GONE);
                    // Result 0 is queried right here, so pendingIndex starts at 1, the number of
                    // results already started.
                    pendingIndex=1;
                    new FlightListTask(httpClient, searchResults.get(0).getLabel().split("/")[0]).execute();
                } else {
                    // An empty adapter replaces the old one so earlier rows disappear along with
                    // the dialog below.
                    flights.clear();
                    showNoFlightDialog();
                    flightAdapter = new FlightAdapter(SearchByFlightRoute.this, flights, SearchByFlightRoute.this);
                    flightList.setAdapter(flightAdapter);

                    if (searchDialog != null && searchDialog.isShowing()) {
                        searchDialog.dismiss();
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Reads the bundled airport list off the main thread and turns each "Airports" entry into a
     * label for both autocomplete fields.
     */
    private class AirportLoadTask extends AsyncTask<String, String, String> {

        @Override
        public String doInBackground(String... params) {


            JSONArray json = null;

            try {
                json = new JSONArray(readAirportsJson());


                for (int i = 0; i < json.length(); i++) {
                    JSONObject jsonObject = json.getJSONObject(i);
                    if (jsonObject.getString("type").equals("Airports")) {
                        Airport2 airport = new Airport2();

                        // Every key is read with getString, so an entry missing any key throws.
                        // The catch below then ends the loop and keeps the labels added so far.
                        airport.setName(jsonObject.getString("name"));
                        airport.setCarriers(jsonObject.getString("carriers"));
                        airport.setCity(jsonObject.getString("city"));
                        airport.setCode(jsonObject.getString("code"));
                        airport.setCountry(jsonObject.getString("country"));
                        airport.setDirectFlights(jsonObject.getString("direct_flights"));
                        airport.setRunwayLength(jsonObject.getString("runway_length"));
                        airport.setElev(jsonObject.getString("elev"));
                        airport.setEmail(jsonObject.getString("email"));
                        airport.setIcao(jsonObject.getString("icao"));
                        airport.setLat(jsonObject.getString("lat"));
                        airport.setLon(jsonObject.getString("lon"));
                        airport.setPhone(jsonObject.getString("phone"));
                        airport.setState(jsonObject.getString("state"));
                        airport.setType(jsonObject.getString("type"));
                        airport.setTz(jsonObject.getString("tz"));
                        airport.setUrl(jsonObject.getString("url"));
                        airport.setWoeid(jsonObject.getString("woeid"));

                        // The order city, name, country, code is what the autocomplete click
                        // handlers rely on. They read the text before the first " - " and after
                        // the last "-".
                        airportLabels.add(airport.getCity() + " - " + airport.getName() + " - " + airport.getCountry() + " - " + airport.getCode());
                    }
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            if (airportDialog != null && airportDialog.isShowing()) {
                airportDialog.dismiss();
            }
            // One adapter serves both fields. A threshold of 2 makes suggestions appear after two
            // typed characters.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(SearchByFlightRoute.this, android.R.layout.select_dialog_item, airportLabels);

            fromField.setThreshold(2);
            fromField.setAdapter(adapter);

            toField.setThreshold(2);
            toField.setAdapter(adapter);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Dismissed in onPostExecute once the labels are in place.
            airportDialog = new ProgressDialog(SearchByFlightRoute.this);
            airportDialog.setMessage("Please wait");
            airportDialog.setCancelable(false);
            airportDialog.show();
        }
    }

    /**
     * Route lookup results, filled by FlightSearchTask and read in order by the FlightListTask
     * chain.
     */
    List<SearchResult> searchResults = new ArrayList<SearchResult>();
    /**
     * Flights shown in the list; each FlightListTask adds to it, and onItemClick reads it by row
     * position.
     */
    List<Flight2> flights = new ArrayList<Flight2>();
    OkHttpClient httpClient;
    HistoryStore historyStore;
    /**
     * Codes used in the query, set by a dropdown pick, a history entry or shownCode at search
     * time. A pick leaves a leading space, as in " BOM".
     */
    String fromCode = "";
    String toCode = "";
    List<String> airportLabels = new ArrayList<String>();
    AutoCompleteTextView fromField;
    AutoCompleteTextView toField;
    ImageView swapButton;
    LinearLayout searchButton;
    RecyclerView flightList;
    FlightAdapter flightAdapter;
    Dialog noFlightDialog;
    TextView emptyMessage;
    /**
     * True when launched with a history entry, so that the search isn't recorded again.
     */
    boolean fromHistory = false;
    /**
     * Number of search results already queried in the current chain.
     */
    int pendingIndex = 0;
    ProgressDialog searchDialog;
    ProgressDialog airportDialog;

    /**
     * Turns a formatTimeInZone string back into yyyy-MM-dd for the today check. Input that doesn't
     * match the pattern, such as "N/A", gives "".
     */
    public String toIsoDate(String isoDateTime) {
        final SimpleDateFormat outFormat = new SimpleDateFormat("yyyy-MM-dd");

        final SimpleDateFormat inFormat = new SimpleDateFormat("dd/MMM/yyyy hh:mm a", Locale.ENGLISH);

        try {
            return outFormat.format(inFormat.parse(isoDateTime));

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The stamp stored with a history entry, in the device's zone and locale.
     */
    public String currentTimestamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.getDefault());
        return sdf.format(new Date());
    }


    /**
     * Today's date in the device's default zone, in the same yyyy-MM-dd form that toIsoDate
     * produces.
     */
    public String todayIsoDate() {
        final SimpleDateFormat todayFormat = new SimpleDateFormat("yyyy-MM-dd");

        try {
            Calendar calendar = Calendar.getInstance();
            return todayFormat.format(calendar.getTime());

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The code picked for the field while its text still ends with it. Typed or edited text gives
     * its part after the last "-", e.g. "BOM" or "Mumbai  -  BOM".
     */
    public String shownCode(AutoCompleteTextView field, String pickedCode) {
        String text = field.getText().toString();
        // Example: picked " BOM" with the text "Mumbai  -  BOM" returns " BOM". If the text was
        // edited to "Pune - PNQ", it returns " PNQ". Text with no "-" comes back whole, because
        // lastIndexOf gives -1.
        return !pickedCode.isEmpty() && text.endsWith(pickedCode) ? pickedCode : text.substring(text.lastIndexOf("-") + 1);
    }

    public boolean hasKey(JSONObject obj, String key) {
        return obj.has(key);
    }


    /**
     * Builds a new dialog on each call. It can't be cancelled with back or an outside tap, only
     * with its button.
     */
    public void showNoFlightDialog() {


        noFlightDialog = new Dialog(SearchByFlightRoute.this);
        noFlightDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        noFlightDialog.setContentView(R.layout.no_flight_dialog);
        noFlightDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        noFlightDialog.setCancelable(false);
        noFlightDialog.show();


        final LinearLayout yes = noFlightDialog.findViewById(R.id.btnYes);
        yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                noFlightDialog.dismiss();
            }
        });

    }


    /**
     * Reads the whole asset into one buffer sized by available(); an IOException makes it return
     * null.
     */
    public String readAirportsJson() {
        String json = null;
        try {

            InputStream is = getAssets().open("airports.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            new DataInputStream(is).readFully(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Seconds are scaled to milliseconds for Date. The pattern uses English month names and a
     * 12-hour clock with AM/PM, the same one toIsoDate parses. An unknown zone id makes TimeZone
     * fall back to GMT.
     */
    public String formatTimeInZone(long scheduledSeconds, String timezone) {

        Date date = new Date(scheduledSeconds * 1000);

        TimeZone zone = TimeZone.getTimeZone(timezone);

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MMM/yyyy hh:mm a", Locale.ENGLISH);
        sdf.setTimeZone(zone);

        return sdf.format(date);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Position indexes flights, the list the adapter shows. Passing the Flight2 object through
        // putExtra needs it to be Parcelable or Serializable.
        Intent i = new Intent(getApplicationContext(), FlightDetailsActivity.class);
        i.putExtra("flightId", flights.get(position).getId());
        i.putExtra("flightData", flights.get(position));
        startActivity(i);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case FROM_AIRPORT_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    // Only the field text changes here. The code comes from that text through
                    // shownCode when the search starts.
                    String result = data.getStringExtra("MESSAGE");
                    fromField.setText(result);

                }
                break;
            case TO_AIRPORT_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    String result = data.getStringExtra("MESSAGE");
                    toField.setText(result);
                }
                break;

        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_by_flight_route);

        ImageView backButton = findViewById(R.id.backarrow);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();

            }
        });
        // One HTTP client is shared by every task this screen starts.
        httpClient = new OkHttpClient();
        historyStore = new HistoryStore(this);
        swapButton = findViewById(R.id.rlSwap);
        fromField = findViewById(R.id.edFrom);
        toField = findViewById(R.id.edTo);
        searchButton = findViewById(R.id.btnSearchFlight);
        emptyMessage = findViewById(R.id.txt_nomsg);

        // Any extras mark a relaunch from history. "value" must hold "from##to", and the search
        // starts at once, before the airport labels have loaded.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            fromHistory=true;
            String data = getIntent().getStringExtra("value");
            String[] parts=data.split("##");
            fromField.setText(parts[0]);
            toField.setText(parts[1]);
            fromCode=parts[0];
            toCode =parts[1];
            searchResults.clear();

            new FlightSearchTask(httpClient).execute();
        }
        fromField.setDropDownBackgroundResource(R.color.white);
        toField.setDropDownBackgroundResource(R.color.white);


        fromField.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = parent.getItemAtPosition(position).toString();
                // The label is "city - name - country - code". The city ends at the first " - " and
                // the code follows the last "-", as a city or name may hold a hyphen. The field
                // shows only "city - code" while the code is kept separately for the query.
                fromCode = selectedItem.substring(selectedItem.lastIndexOf("-") + 1);
                // Example: "Mumbai - X Airport - India - BOM" sets fromCode to " BOM" and the text
                // to "Mumbai  -  BOM", since the city cut keeps its trailing space.
                fromField.setText(selectedItem.substring(0, selectedItem.indexOf(" - ") + 1) + " - " + fromCode);

            }

        });

        toField.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = parent.getItemAtPosition(position).toString();
                // Same parsing as the origin field, for the destination.
                toCode = selectedItem.substring(selectedItem.lastIndexOf("-") + 1);
                toField.setText(selectedItem.substring(0, selectedItem.indexOf(" - ") + 1) + " - " + toCode);

            }

        });


        flightList = findViewById(R.id.rvLiveFlight);
        flightList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        flightList.setItemAnimator(new DefaultItemAnimator());
        swapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Texts and codes are swapped together so each code keeps matching its field's
                // text, which shownCode relies on.
                String fromText = toField.getText().toString();
                toField.setText(fromField.getText().toString());
                fromField.setText(fromText);

                String fromCodeText = toCode;
                toCode = fromCode;
                fromCode = fromCodeText;
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Blank fields stop the search, and whitespace alone counts as blank.
                if (fromField.getText().toString().trim().equals("") || toField.getText().toString().trim().equals("")) {
                    Toast.makeText(getApplicationContext(), "Please fill required all fields", Toast.LENGTH_SHORT).show();
                } else {
                    // Reset for the new chain; FlightSearchTask sets it to 1 when it starts the
                    // first flight query.
                    pendingIndex=0;
                    // Text typed or edited after a pick is what gets searched.
                    fromCode = shownCode(fromField, fromCode);
                    toCode = shownCode(toField, toCode);
                    // The keyboard is hidden only when a view has focus, since hiding needs that
                    // view's window token.
                    View currentFocus = SearchByFlightRoute.this.getCurrentFocus();
                    if (currentFocus != null) {
                        InputMethodManager imm = (InputMethodManager) SearchByFlightRoute.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                    }
                    // Old results are cleared and the adapter is notified, so the list empties
                    // before the new search fills it.
                    searchResults.clear();
                    flights.clear();
                    if (flightAdapter != null) {
                        flightAdapter.notifyDataSetChanged();
                    }
                    new FlightSearchTask(httpClient).execute();
                }
            }

        });

        // Loads the airport labels for the dropdowns, with a progress dialog shown while it runs.
        new AirportLoadTask().execute("");


    }


}
