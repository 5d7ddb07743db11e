/*
 * Looks up flights by flight number and date. The search button, or a replayed history entry,
 * starts FlightSearchTask, which fetches a JSON flight list over HTTP on a background thread,
 * turns each item into a Flight2 and keeps those whose scheduled departure falls on the chosen
 * date. Back on the main thread, the task swaps its matches into the shared flights list, records
 * the search in HistoryStore unless it was replayed, and binds a new FlightAdapter or shows a
 * no-flight dialog. Tapping a row opens FlightDetailsActivity with that flight. The picker fills
 * the date field in yyyy-MM-dd form, the same form toIsoDate produces from the task's formatted
 * times, so the two can be compared as text.
 */
package caltarix.airport.flightinfo.favoriteappindia;

import android.app.DatePickerDialog;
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
import android.widget.DatePicker;
import android.widget.EditText;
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

import models.Flight2;
import models.SearchHistoryEntry;

import listeners.OnItemClickListener;

import java.io.IOException;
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

/**
 * The activity is its own row click listener and passes itself as the adapter's third argument.
 */
public class SearchByFlightNoActivity extends AppCompatActivity implements OnItemClickListener  {

    /**
     * Null until the first search finishes, so the button handler checks it before notifying.
     */
    FlightAdapter adapter;
    /**
     * One list lives as long as the activity, and every adapter built in onPostExecute wraps this
     * same list, so clearing it empties the shown rows once notifyDataSetChanged runs.
     */
    List<Flight2> flights = new ArrayList<>();
    LinearLayout findFlightButton;
    EditText flightNoEdit;
    EditText dateEdit;
    RecyclerView flightList;
    /**
     * True while the shown search came from a history entry, in which case onPostExecute skips
     * saving it, so replaying an entry does not add it again.
     */
    boolean fromHistory = false;
    HistoryStore historyStore;
    OkHttpClient httpClient;
    Dialog noFlightDialog;
    /**
     * Created once in onCreate and shared by every task: each one shows it in onPreExecute and
     * dismisses it in onPostExecute.
     */
    ProgressDialog progressDialog;
    TextView noMessageText;
    /**
     * Holds the last picked date and seeds the picker with it; Calendar.getInstance starts it at
     * the current date and time.
     */
    Calendar calendar;

    /**
     * A new instance is built for every search, since an AsyncTask executes only once; the String
     * result carries nothing.
     */
    class FlightSearchTask extends AsyncTask<Void, Void, String> {
        final OkHttpClient httpClient;
        // This task's matches; onPostExecute hands them to the shown list on the main thread.
        final List<Flight2> found = new ArrayList<>();

        /**
         * As a field initializer this runs when the task is constructed on the main thread, so it
         * captures the flight number typed at that moment rather than when the request runs.
         */
        final String searchUrl = "https://api.flightradar24.com/common/v1/flight/list.json?query=" + SearchByFlightNoActivity.this.flightNoEdit.getText().toString() + "&fetchBy=flight&page=0&limit=100&timestamp=0&device=android";

        public FlightSearchTask(OkHttpClient client) {
            this.httpClient = client;
        }

        @Override
        public String doInBackground(Void... params) {
            try {
                // execute blocks this background thread until the response arrives, and a network
                // failure surfaces as the IOException caught below.
                Response response = this.httpClient.newCall(new Request.Builder().url(this.searchUrl).get().build()).execute();
                // The body is read before the status check; for any code other than 200 nothing is
                // parsed and found stays empty.
                String body = response.body().string();
                if (response.code() == 200) {
                    // If result, response or data is absent, the outer catch below leaves found
                    // empty, which later leads to the no-flight dialog.
                    try {
                        // A JSONException at an item skips that item only.
                        JSONArray data = new JSONObject(body).getJSONObject("result").getJSONObject("response").getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) try {
                            Flight2 flight = new Flight2();
                            JSONObject item = data.getJSONObject(i);
                            JSONObject identification = item.getJSONObject("identification");
                            flight.setId(identification.getString("id"));
                            flight.setFlightNumber(identification.getJSONObject("number").getString("default"));
                            flight.setStatus(item.getJSONObject("status").getString("text"));
                            JSONObject airport = item.getJSONObject("airport");
                            JSONObject origin = airport.getJSONObject("origin");
                            flight.setOriginName(origin.getString("name"));
                            JSONObject originCode = origin.getJSONObject("code");
                            JSONObject originPosition = origin.getJSONObject("position");
                            flight.setOriginCity(originPosition.getJSONObject("region").getString("city") + " (" + originCode.getString("iata") + ")");
                            // A JSON null read through getString comes back as the text "null", so
                            // that text maps to 0.0 instead of reaching parseDouble.
                            flight.setOriginLatitude(originPosition.getString("latitude").equals("null") ? 0.0d : Double.parseDouble(originPosition.getString("latitude")));
                            flight.setOriginLongitude(originPosition.getString("longitude").equals("null") ? 0.0d : Double.parseDouble(originPosition.getString("longitude")));
                            JSONObject destination = airport.getJSONObject("destination");
                            flight.setDestinationName(destination.getString("name"));
                            JSONObject destinationCode = destination.getJSONObject("code");
                            JSONObject destinationPosition = destination.getJSONObject("position");
                            flight.setDestinationCity(destinationPosition.getJSONObject("region").getString("city") + " (" + destinationCode.getString("iata") + ")");
                            flight.setDestinationLatitude(destinationPosition.getString("latitude").equals("null") ? 0.0d : Double.parseDouble(destinationPosition.getString("latitude")));
                            flight.setDestinationLongitude(destinationPosition.getString("longitude").equals("null") ? 0.0d : Double.parseDouble(destinationPosition.getString("longitude")));
                            JSONObject time = item.getJSONObject("time");
                            JSONObject scheduled = time.getJSONObject("scheduled");
                            // Starts as "N/A" and is reused: a missing departure takes it, and it
                            // is overwritten only when a scheduled arrival exists.
                            String timeText = "N/A";
                            // Departures are formatted in the origin's zone and arrivals in the
                            // destination's, so each reads as local time at that airport.
                            flight.setScheduledDeparture(!scheduled.getString("departure").equals("null") ? SearchByFlightNoActivity.this.formatEpochInZone(Long.parseLong(scheduled.getString("departure")), origin.getJSONObject("timezone").getString("name")) : timeText);
                            if (!scheduled.getString("arrival").equals("null")) {
                                timeText = SearchByFlightNoActivity.this.formatEpochInZone(Long.parseLong(scheduled.getString("arrival")), destination.getJSONObject("timezone").getString("name"));
                            }
                            flight.setScheduledArrival(timeText);
                            flight.setOriginTimezone(origin.getJSONObject("timezone").getString("name"));
                            flight.setDestinationTimezone(destination.getJSONObject("timezone").getString("name"));
                            JSONObject real = time.getJSONObject("real");
                            flight.setActualDeparture(!real.getString("departure").equals("null") ? SearchByFlightNoActivity.this.formatEpochInZone(Long.parseLong(real.getString("departure")), origin.getJSONObject("timezone").getString("name")) : "N/A");
                            JSONObject estimated = time.getJSONObject("estimated");
                            flight.setEstimatedArrival(!estimated.getString("arrival").equals("null") ? SearchByFlightNoActivity.this.formatEpochInZone(Long.parseLong(estimated.getString("arrival")), destination.getJSONObject("timezone").getString("name")) : "N/A");
                            JSONObject airline = item.getJSONObject("airline");
                            flight.setAirlineName(airline.getString("name"));
                            JSONObject airlineCode = airline.getJSONObject("code");
                            flight.setAirlineIcao(airlineCode.getString("icao"));
                            flight.setAirlineIata(airlineCode.getString("iata"));
                            // Only keep flights scheduled to depart on the chosen date
                            if (SearchByFlightNoActivity.this.toIsoDate(flight.getScheduledDeparture()).equals(SearchByFlightNoActivity.this.dateEdit.getText().toString())) {
                                // The date compared is the local departure date at the origin. A
                                // departure of "N/A" makes toIsoDate return the empty string,
                                // which cannot match a filled-in date field, so such flights are
                                // dropped.
                                found.add(flight);
                            }
                        } catch (JSONException skipped) {
                        }
                    } catch (JSONException ignored) {
                    }
                }
                // The result is always null. onPostExecute reads only this task's found list.
                return null;
            } catch (IOException e) {
                // A network failure leaves found empty, so onPostExecute treats it like a search
                // with no matches, including saving it to history.
                return null;
            }
        }


        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // A screen left or rotated away has no window left for the dialogs below.
            if (SearchByFlightNoActivity.this.isDestroyed()) {
                return;
            }
            // Only this search's matches are shown, even if an earlier search finished later.
            SearchByFlightNoActivity.this.flights.clear();
            SearchByFlightNoActivity.this.flights.addAll(found);
            // The dialog is shared across tasks, so an earlier task may already have dismissed it.
            if (SearchByFlightNoActivity.this.progressDialog != null && SearchByFlightNoActivity.this.progressDialog.isShowing()) {
                SearchByFlightNoActivity.this.progressDialog.dismiss();
            }
            if (!SearchByFlightNoActivity.this.fromHistory) {
                SearchHistoryEntry searchHistoryEntry = new SearchHistoryEntry();
                searchHistoryEntry.setType("SearchByNo");
                // Stored as number##date; onCreate splits a replayed value on "##" to refill both
                // fields.
                searchHistoryEntry.setValue(SearchByFlightNoActivity.this.flightNoEdit.getText().toString() + "##" + SearchByFlightNoActivity.this.dateEdit.getText().toString());
                searchHistoryEntry.setDate(SearchByFlightNoActivity.this.getCurrentTime());
                SearchByFlightNoActivity.this.historyStore.addHistory(searchHistoryEntry);
            }
            if (SearchByFlightNoActivity.this.flights.size() > 0) {
                // Only hidden here, never shown again by this code.
                SearchByFlightNoActivity.this.noMessageText.setVisibility(View.GONE);
                // Each result gets a new adapter over the same flights list. The empty case also
                // sets one, so the cleared list replaces any older rows.
                SearchByFlightNoActivity.this.adapter = new FlightAdapter(SearchByFlightNoActivity.this, SearchByFlightNoActivity.this.flights, SearchByFlightNoActivity.this);
            } else {
                SearchByFlightNoActivity.this.showNoFlightDialog();
                SearchByFlightNoActivity.this.adapter = new FlightAdapter(SearchByFlightNoActivity.this, SearchByFlightNoActivity.this.flights, SearchByFlightNoActivity.this);
            }
            SearchByFlightNoActivity.this.flightList.setAdapter(SearchByFlightNoActivity.this.adapter);
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            SearchByFlightNoActivity.this.progressDialog.setTitle("Loading..");
            SearchByFlightNoActivity.this.progressDialog.setMessage("Please Wait.....");
            SearchByFlightNoActivity.this.progressDialog.show();
        }
    }
    /**
     * Turns formatEpochInZone's pattern back into yyyy-MM-dd, the form updateDateField writes, so
     * a formatted departure can be compared with the date field as text. Text that does not parse,
     * such as "N/A", yields the empty string.
     */
    public String toIsoDate(String dateText) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new SimpleDateFormat("dd/MMM/yyyy hh:mm a", Locale.ENGLISH).parse(dateText));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Timestamp for the history entry, using the device locale and a numeric month, unlike the
     * English month names in formatEpochInZone.
     */
    public String getCurrentTime() {
        return new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.getDefault()).format(new Date());
    }

    /**
     * A new Dialog is built on every call. Because it is not cancelable, back presses and outside
     * taps are ignored, and only btnYes closes it.
     */
    public void showNoFlightDialog() {
        this.noFlightDialog = new Dialog(this);
        // It must be requested before setContentView or the call throws.
        this.noFlightDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.noFlightDialog.setContentView(R.layout.no_flight_dialog);
        this.noFlightDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.noFlightDialog.setCancelable(false);
        this.noFlightDialog.show();
        this.noFlightDialog.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchByFlightNoActivity.this.noFlightDialog.dismiss();
            }
        });
    }

    /**
     * Epoch seconds are scaled to milliseconds for Date, so 1,500 seconds becomes 1,500,000 ms.
     * TimeZone.getTimeZone falls back to GMT for an ID it does not recognise.
     */
    public String formatEpochInZone(long epochSeconds, String timeZoneId) {
        Date date = new Date(epochSeconds * 1000);
        TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MMM/yyyy hh:mm a", Locale.ENGLISH);
        simpleDateFormat.setTimeZone(timeZone);
        return simpleDateFormat.format(date);
    }

    /**
     * Writes the picked date in the form the task's filter compares against.
     */
    public void updateDateField() {
        dateEdit.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime()));
    }
    /**
     * position indexes the flights list the adapter was built over, and both the flight object and
     * its id go to FlightDetailsActivity.
     */
    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(getApplicationContext(), FlightDetailsActivity.class);
        intent.putExtra("flightId", flights.get(position).getId());
        intent.putExtra("flightData", flights.get(position));
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_search_by_flight_no);
        findViewById(R.id.backarrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchByFlightNoActivity.this.onBackPressed();
            }
        });
        this.historyStore = new HistoryStore(this);
        this.calendar = Calendar.getInstance();
        this.flightNoEdit = findViewById(R.id.edFlightNo);
        this.dateEdit = findViewById(R.id.edDateNo);
        // Must exist before the replay below starts a task, because that task's onPreExecute shows
        // it.
        this.progressDialog = new ProgressDialog(this);
        this.flightList = findViewById(R.id.rvFlightStatus);
        this.flightList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        this.flightList.setItemAnimator(new DefaultItemAnimator());
        this.findFlightButton = findViewById(R.id.btnFindFlight);
        this.noMessageText = findViewById(R.id.txt_nomsg);
        this.httpClient = new OkHttpClient();
        // Any extras mark a replay from history. The value must hold number##date, and the search
        // starts at once without the button's empty-field check.
        if (getIntent().getExtras() != null) {
            this.fromHistory = true;
            String[] split = getIntent().getStringExtra("value").split("##");
            this.flightNoEdit.setText(split[0]);
            this.dateEdit.setText(split[1]);
            this.flights.clear();
            new FlightSearchTask(this.httpClient).execute();
        }
        this.findFlightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SearchByFlightNoActivity.this.flightNoEdit.getText().toString().trim().equals("") || SearchByFlightNoActivity.this.dateEdit.getText().toString().trim().equals("")) {
                    Toast.makeText(SearchByFlightNoActivity.this.getApplicationContext(), "Please fill required all fields", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The window token comes from the focused view, so the keyboard is hidden only
                // when some view has focus.
                View currentFocus = SearchByFlightNoActivity.this.getCurrentFocus();
                if (currentFocus != null) {
                    ((InputMethodManager) SearchByFlightNoActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
                // A search typed here is saved, even after one replayed from history.
                SearchByFlightNoActivity.this.fromHistory = false;
                // The list shown is cleared, and its adapter told, before the new task starts.
                SearchByFlightNoActivity.this.flights.clear();
                if (SearchByFlightNoActivity.this.adapter != null) {
                    SearchByFlightNoActivity.this.adapter.notifyDataSetChanged();
                }
                new FlightSearchTask(SearchByFlightNoActivity.this.httpClient).execute();
            }
        });
        // Stores the pick in calendar, so the next picker opens at the chosen date, then refreshes
        // the field.
        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based like Calendar's, so no shift is needed.
                SearchByFlightNoActivity.this.calendar.set(Calendar.YEAR, year);
                SearchByFlightNoActivity.this.calendar.set(Calendar.MONTH, month);
                SearchByFlightNoActivity.this.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                SearchByFlightNoActivity.this.updateDateField();
            }
        };
        this.dateEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens at calendar's date, which is today until something is picked.
                new DatePickerDialog(SearchByFlightNoActivity.this, dateSetListener,
                        SearchByFlightNoActivity.this.calendar.get(Calendar.YEAR),
                        SearchByFlightNoActivity.this.calendar.get(Calendar.MONTH),
                        SearchByFlightNoActivity.this.calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }
}
