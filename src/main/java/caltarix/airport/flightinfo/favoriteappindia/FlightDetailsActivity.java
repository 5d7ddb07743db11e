/*
 * Shows the details of one flight. onCreate reads a flight id and a serialized Flight2 from the
 * launching intent, binds the views and starts FetchFlightTask. The task shows a blocking progress
 * dialog and downloads a JSON description of the flight on a background thread. It copies that
 * JSON field by field into flightInfo, formatting each time in its own airport's time zone. If the
 * JSON lacks an expected key, flightInfo is swapped for the intent's Flight2 and usingFallbackData
 * is set. onPostExecute then fills the views from flightInfo, loads the airline and aircraft
 * images and draws the route once the map is ready.
 */
package caltarix.airport.flightinfo.favoriteappindia;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import models.Flight2;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.appcompat.app.AppCompatActivity;

public class FlightDetailsActivity extends AppCompatActivity implements OnMapReadyCallback {
    OkHttpClient okHttpClient;
    String flightId;
    /**
     * Flight2 passed in the intent under "flightData". It is used only when parsing the fetched
     * JSON throws, and it is null if the extra was absent.
     */
    Flight2 fallbackFlightData;
    TextView arrivalAirportName, airlineNameView, flightNumberView,
            flightStatusView, arrivalIataCode, fromDateText, toDateText,
            departureAirportName, departureIataCode, departureTerminal, departureGate, arrivalTerminal,
            arrivalGate, fromScheduledDeparture, toScheduledArrival, fromActualDeparture, toActualArrival,
            aircraftNameView, registrationView, airlineIataView;
    ProgressDialog progressDialog;
    GoogleMap googleMap;
    /**
     * Starts as an empty Flight2 and is filled on the background thread in doInBackground, then
     * read on the main thread in onPostExecute. AsyncTask runs these in that order, so no extra
     * locking is used. After a JSON error this field refers to the same object as
     * fallbackFlightData.
     */
    Flight2 flightInfo;
    /**
     * Set only on the background thread after a JSON error. onPostExecute reads it to switch to
     * the fallback layout and to split the fallback's combined date and time strings.
     */
    boolean usingFallbackData = false;
    ImageView airlineLogo, aircraftLogo;
    RelativeLayout aircraftInfoLayout;
    /**
     * Turns seconds since the epoch into a day-month-year string in the given time zone. Seconds
     * are multiplied by 1000 because Date takes milliseconds; for example, 0 with "UTC" gives "01
     * Jan 1970". An unknown zone id makes TimeZone use GMT, and the month name follows the
     * device's default locale.
     */
    public String formatDate(long timestampInSeconds, String timezoneId) {
        Date date = new Date(timestampInSeconds * 1000L);
        TimeZone timeZone = TimeZone.getTimeZone(timezoneId);
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
        sdf.setTimeZone(timeZone);
        return sdf.format(date);
    }


    /**
     * Same conversion as formatDate, but as 12-hour clock time with an AM/PM marker: 0 with "UTC"
     * gives "12:00 AM" and 3600 gives "01:00 AM". Each call builds its own SimpleDateFormat, which
     * matters because that class is not thread-safe and these methods run on the background
     * thread.
     */
    public String formatTime(long timestampInSeconds, String timezoneId) {
        Date date = new Date(timestampInSeconds * 1000L);
        TimeZone timeZone = TimeZone.getTimeZone(timezoneId);
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
        sdf.setTimeZone(timeZone);
        return sdf.format(date);
    }



    @Override
    public void onMapReady(GoogleMap map) {
        // Kept; onPostExecute asks for the map itself, so the route is drawn whichever comes first.
        googleMap=map;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_details);

        ((SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);

        // flightId is concatenated into the request URL unchanged. A missing extra leaves it null,
        // which appears as the text "null" in the URL.
        flightId=getIntent().getStringExtra("flightId");
        fallbackFlightData = (Flight2) getIntent().getSerializableExtra("flightData");
        // Must exist before the task starts, because doInBackground calls setters on it directly.
        flightInfo=new Flight2();
        okHttpClient =new OkHttpClient();
        arrivalAirportName=findViewById(R.id.arrAirportName);
        aircraftInfoLayout=findViewById(R.id.rlAircraftInfo);
        // setSelected(true) lets a marquee TextView scroll long names; it only has an effect if
        // the layout enables marquee ellipsizing.
        arrivalAirportName.setSelected(true);
        arrivalIataCode=findViewById(R.id.arrIataCode);
        fromDateText=findViewById(R.id.fromDate);
        toDateText=findViewById(R.id.toDate);
        departureAirportName=findViewById(R.id.depAirportName);
        departureAirportName.setSelected(true);
        departureIataCode=findViewById(R.id.depIataCode);
        departureTerminal=findViewById(R.id.depTerminal);
        departureGate=findViewById(R.id.depGate);
        arrivalTerminal=findViewById(R.id.arrTerminal);
        arrivalGate=findViewById(R.id.arrGate);
        flightNumberView=findViewById(R.id.tvFlightNo);
        flightStatusView=findViewById(R.id.tvFlightStatus);
        fromScheduledDeparture=findViewById(R.id.fromSchDep);
        fromActualDeparture=findViewById(R.id.fromActDep);
        toScheduledArrival=findViewById(R.id.toSchArr);
        toActualArrival=findViewById(R.id.toActArr);
        airlineNameView=findViewById(R.id.tvAirlineName);
        airlineIataView=findViewById(R.id.ivIata);
        airlineLogo=findViewById(R.id.ivAirlineLogo);
        aircraftNameView=findViewById(R.id.tvAircraftName);
        registrationView=findViewById(R.id.tvRegNo);
        aircraftLogo=findViewById(R.id.ivAircraftLogo);


        // Nothing is kept in savedInstanceState, so every onCreate, including one after a
        // configuration change, starts a fresh fetch.
        new FetchFlightTask(okHttpClient).execute();
    }

    /**
     * An inner class, so it can read flightId and write flightInfo, usingFallbackData and the
     * views of the enclosing activity.
     */
    class FetchFlightTask extends AsyncTask<Void, Void, String> {

        private final OkHttpClient httpClient;

        public FetchFlightTask(OkHttpClient client) {
            this.httpClient = client;

        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The non-cancelable dialog blocks interaction until onPostExecute dismisses it. It is
            // stored in the activity field so that onPostExecute can reach it.
            progressDialog =new ProgressDialog(FlightDetailsActivity.this);
            progressDialog.setTitle("Loading..");
            progressDialog.setMessage("Please Wait.....");
            progressDialog.setCancelable(false);
            progressDialog.show();


        }
        @Override
        public String doInBackground(Void... voids) {
                try {

                String url = "https://data-live.flightradar24.com/clickhandler?flight="+flightId+"&notrail=true&device=android";

                    Request request = new Request.Builder().url(url).get().build();

                    Response response = httpClient.newCall(request).execute();

                    int responseCode = response.code();

                    // The body is read into a string for every response code, before the status is
                    // checked.
                    String responseFinal=response.body().string();
                if (responseCode == 200) {
                    try {
                        // Any missing key or wrong type below throws JSONException and jumps to
                        // the fallback. Setters that already ran only changed the object that the
                        // fallback then replaces.
                        JSONObject jsonObject=new JSONObject(responseFinal);
                        JSONObject identificationObject=jsonObject.getJSONObject("identification");
                        flightInfo.setId(identificationObject.getString("id"));
                        JSONObject numberObject=identificationObject.getJSONObject("number");
                        flightInfo.setFlightNumber(numberObject.getString("default"));
                        JSONObject statusObject=jsonObject.getJSONObject("status");
                        flightInfo.setStatus(statusObject.getString("text"));
                        JSONObject airportObject=jsonObject.getJSONObject("airport");
                        JSONObject originObj=airportObject.getJSONObject("origin");
                        flightInfo.setOriginName(originObj.getString("name"));
                        JSONObject codeObject=originObj.getJSONObject("code");
                        JSONObject positionObject=originObj.getJSONObject("position");
                        JSONObject regionObject=positionObject.getJSONObject("region");
                        flightInfo.setOriginLatitude(positionObject.getDouble("latitude"));
                        flightInfo.setOriginLongitude(positionObject.getDouble("longitude"));
                        // Joins the city with the IATA code; for example, city X with code ABC
                        // gives "X (ABC)".
                        flightInfo.setOriginCity(regionObject.getString("city")+" ("+codeObject.getString("iata")+")");
                        JSONObject infoObjectOrigin=originObj.getJSONObject("info");

                        // getString turns a JSON null into the text "null", which is shown as "--"
                        // instead.
                        flightInfo.setOriginTerminal(infoObjectOrigin.getString("terminal").equals("null")? "--":infoObjectOrigin.getString("terminal"));
                        flightInfo.setOriginGate(infoObjectOrigin.getString("gate").equals("null")?"--":infoObjectOrigin.getString("gate"));

                        JSONObject originDestination=airportObject.getJSONObject("destination");
                        flightInfo.setDestinationName(originDestination.getString("name"));
                        JSONObject codeDestination=originDestination.getJSONObject("code");
                        JSONObject positionDestination=originDestination.getJSONObject("position");
                        JSONObject regionDestination=positionDestination.getJSONObject("region");
                        flightInfo.setDestinationLatitude(positionDestination.getDouble("latitude"));
                        flightInfo.setDestinationLongitude(positionDestination.getDouble("longitude"));
                        flightInfo.setDestinationCity(regionDestination.getString("city")+" ("+codeDestination.getString("iata")+")");
                        JSONObject infoObjectDest=originDestination.getJSONObject("info");
                        flightInfo.setDestinationTerminal(infoObjectDest.getString("terminal").equals("null")? "--":infoObjectDest.getString("terminal"));
                        flightInfo.setDestinationGate(infoObjectDest.getString("gate").equals("null")? "--":infoObjectDest.getString("gate"));
                        JSONObject timeObject=jsonObject.getJSONObject("time");
                        JSONObject scheduledObject=timeObject.getJSONObject("scheduled");
                        // Departure times use the origin airport's time zone and arrival times use
                        // the destination's, so each one reads as local time at that airport. A
                        // JSON null gives "N/A"; any other value is parsed as whole seconds.
                        flightInfo.setScheduledDeparture(scheduledObject.getString("departure").equals("null")?"N/A":formatTime(Long.parseLong(scheduledObject.getString("departure")), originObj.getJSONObject("timezone").getString("name")));
                        flightInfo.setScheduledArrival(scheduledObject.getString("arrival").equals("null")?"N/A":formatTime(Long.parseLong(scheduledObject.getString("arrival")), originDestination.getJSONObject("timezone").getString("name")));
                        // Declared final so the Runnable below can capture them.
                        final String fromDate=scheduledObject.getString("departure").equals("null")?"N/A":formatDate(Long.parseLong(scheduledObject.getString("departure")), originObj.getJSONObject("timezone").getString("name"));
                        final String toDate=scheduledObject.getString("arrival").equals("null")?"N/A":formatDate(Long.parseLong(scheduledObject.getString("arrival")), originDestination.getJSONObject("timezone").getString("name"));
                        // Views may only be changed on the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // These two views are set before parsing finishes. If a later key
                                // throws, they keep these values until the fallback branch in
                                // onPostExecute overwrites them.
                                fromDateText.setText(fromDate);
                                toDateText.setText(toDate);
                            }
                        });
                        JSONObject realObject=timeObject.getJSONObject("real");
                        flightInfo.setActualDeparture(realObject.getString("departure").equals("null")?"N/A":formatTime(Long.parseLong(realObject.getString("departure")), originObj.getJSONObject("timezone").getString("name")));
                        JSONObject estimatedObject=timeObject.getJSONObject("estimated");
                        // Only the arrival is read from the "estimated" block, and onPostExecute
                        // shows it in toActualArrival.
                        flightInfo.setEstimatedArrival(estimatedObject.getString("arrival").equals("null")?"N/A":formatTime(Long.parseLong(estimatedObject.getString("arrival")), originDestination.getJSONObject("timezone").getString("name")));
                        JSONObject airlineObject=jsonObject.getJSONObject("airline");
                        flightInfo.setAirlineName(airlineObject.getString("name"));
                        JSONObject airlineCode=airlineObject.getJSONObject("code");
                        // The ICAO code is what airlineIataView displays; the IATA code on the
                        // next line builds the airline logo URL.
                        flightInfo.setAirlineIcao(airlineCode.getString("icao"));
                        flightInfo.setAirlineIata(airlineCode.getString("iata"));
                        JSONObject aircraftObject=jsonObject.getJSONObject("aircraft");
                        flightInfo.setRegistration(aircraftObject.getString("registration"));
                        JSONObject modelObject=aircraftObject.getJSONObject("model");
                        flightInfo.setAircraftModel(modelObject.getString("text"));
                        JSONObject image=aircraftObject.getJSONObject("images");
                        JSONArray largeArray=image.getJSONArray("large");
                        // Only the first large image is used. An empty array throws JSONException
                        // and triggers the fallback.
                        JSONObject largeObject=largeArray.getJSONObject(0);
                        flightInfo.setAircraftImage(largeObject.getString("src"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Fall back to the flight data passed in with the intent
                        flightInfo=fallbackFlightData;
                        // Tells onPostExecute to replace the terminal, gate and time views with
                        // values derived from the fallback's own strings.
                        usingFallbackData=true;

                    }

                }

            } catch (IOException e) {
                // A network failure is only logged. onPostExecute still runs and shows whatever
                // the empty Flight2 returns.
                e.printStackTrace();
            }
            return null;
        }


        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // The null and isShowing checks skip dismiss for a dialog that was never created or is
            // already closed.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {
                // One try wraps all view updates, so the first exception, for example from a null
                // flightInfo, skips everything after it and leaves those views as the layout
                // defined them.
                flightNumberView.setText(flightInfo.getFlightNumber());
                flightStatusView.setText(flightInfo.getStatus());
                // Origin values go to the arrival* views and destination values go to the
                // departure* views.
                arrivalAirportName.setText(flightInfo.getOriginName());
                arrivalIataCode.setText(flightInfo.getOriginCity());
                arrivalIataCode.setSelected(true);
                departureAirportName.setText(flightInfo.getDestinationName());
                departureIataCode.setText(flightInfo.getDestinationCity());
                fromScheduledDeparture.setText(flightInfo.getScheduledDeparture());
                fromActualDeparture.setText(flightInfo.getActualDeparture());
                toScheduledArrival.setText(flightInfo.getScheduledArrival());
                toActualArrival.setText(flightInfo.getEstimatedArrival());
                // The null checks cover the fallback object and the empty Flight2; parsed values
                // are already "--" rather than null.
                departureTerminal.setText(flightInfo.getOriginTerminal() == null ? "--" : flightInfo.getOriginTerminal());
                departureGate.setText(flightInfo.getOriginGate() == null ? "--" : flightInfo.getOriginGate());
                arrivalTerminal.setText(flightInfo.getDestinationTerminal() == null ? "--" : flightInfo.getDestinationTerminal());
                arrivalGate.setText(flightInfo.getDestinationGate() == null ? "--" : flightInfo.getDestinationGate());
                airlineNameView.setText(flightInfo.getAirlineName());
                airlineIataView.setText(flightInfo.getAirlineIcao());
                // One options object serves both images, showing icon128 while loading and on
                // failure.
                RequestOptions requestOptions = new RequestOptions()
                        .placeholder(R.drawable.icon128)
                        .error(R.drawable.icon128);

                // The application context ties these loads to the app rather than to this
                // activity's lifecycle. The logo URL ends with the airline's IATA code followed by
                // ".png".
                Glide.with(getApplicationContext())
                        .load("https://res.cloudinary.com/wego/w_70,h_70,f_auto,fl_lossy,q_80/v20190207/flights/airlines_square/"+flightInfo.getAirlineIata()+".png")
                        .apply(requestOptions)
                        .into(airlineLogo);
                aircraftNameView.setText(flightInfo.getAircraftModel());
                registrationView.setText(flightInfo.getRegistration());

                Glide.with(getApplicationContext())
                        .load(flightInfo.getAircraftImage())
                        .apply(requestOptions)
                        .into(aircraftLogo);

                // Two points only. geodesic(true) draws the line along the great circle between
                // the airports instead of a straight line on the screen.
                ArrayList<LatLng> points = new ArrayList<LatLng>();
                PolylineOptions lineOptions = new PolylineOptions();
                points.add(new LatLng(flightInfo.getOriginLatitude(),flightInfo.getOriginLongitude()));
                points.add(new LatLng(flightInfo.getDestinationLatitude(),flightInfo.getDestinationLongitude()));
                lineOptions.width(7);
                lineOptions.geodesic(true);
                lineOptions.color(getResources().getColor(R.color.bluecolor));
                lineOptions.addAll(points);
                // The map may be ready only after this fetch, so the route waits for it.
                ((SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        // Runs on the main thread once the map exists, which is after this data
                        // has been filled. lineOptions is captured as effectively final.
                        googleMap.addPolyline(lineOptions).setClickable(true);
                        MarkerOptions source=new MarkerOptions().position(new LatLng(flightInfo.getOriginLatitude(),flightInfo.getOriginLongitude())).title(flightInfo.getOriginName());
                        googleMap.addMarker(source);
                        MarkerOptions dest=new MarkerOptions().position(new LatLng(flightInfo.getDestinationLatitude(),flightInfo.getDestinationLongitude())).title(flightInfo.getDestinationName());
                        googleMap.addMarker(dest);
                        // Zoom level 2 shows a world-scale view, centred on the destination rather
                        // than on the middle of the route.
                        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(flightInfo.getDestinationLatitude(),flightInfo.getDestinationLongitude()),2.f));
                    }
                });

                // Runs after the normal fill, so these values overwrite the ones set above.
                if(usingFallbackData) {
                    arrivalTerminal.setText("--");
                    departureTerminal.setText("--");
                    arrivalGate.setText("--");
                    departureGate.setText("--");
                    aircraftInfoLayout.setVisibility(View.GONE);
                    // Fallback values hold "date time", so split them into the two parts
                    fromDateText.setText(!"".equals(flightInfo.getScheduledDeparture())? flightInfo.getScheduledDeparture().split(" ")[0]: "--/--/---");
                    toDateText.setText(!"".equals(flightInfo.getScheduledArrival())? flightInfo.getScheduledArrival().split(" ")[0]: "--/--/---");
                    // Index 1 exists only when the value contains a space. Otherwise the exception
                    // is caught below and the later views keep their earlier text.
                    fromScheduledDeparture.setText("".equals(flightInfo.getScheduledDeparture()) ? "--:--" : flightInfo.getScheduledDeparture().split(" ")[1]);
                    toScheduledArrival.setText("".equals(flightInfo.getScheduledArrival()) ? "--:--" : flightInfo.getScheduledArrival().split(" ")[1]);
                    fromActualDeparture.setText("".equals(flightInfo.getActualDeparture()) ? "--:--" : flightInfo.getActualDeparture().split(" ")[1]);
                    toActualArrival.setText("".equals(flightInfo.getEstimatedArrival()) ? "--:--" : flightInfo.getEstimatedArrival().split(" ")[1]);
                }

            } catch (Exception e) {
                // Errors are only logged; the activity stays open with whatever views were already
                // filled.
                e.printStackTrace();
            }

        }
    }
}
