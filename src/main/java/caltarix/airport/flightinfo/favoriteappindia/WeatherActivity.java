/*
 * Shows the current weather for a city passed in by intent. onCreate fills the city and country
 * labels, then starts FetchWeatherTask only if a network connection is reported. The task fetches
 * the weather over HTTPS with OkHttp off the main thread and parses the JSON into the weather
 * field. onPostExecute then copies those values into the text views with units appended. Sunrise
 * and sunset are converted from epoch seconds to local clock times through the shared
 * TIME_FORMATTER.
 */
package caltarix.airport.flightinfo.favoriteappindia;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import models.WeatherInfo;

import java.io.IOException;
import java.net.URLEncoder;
import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherActivity extends AppCompatActivity {

    TextView tempView, tempMinView, tempMaxView, humidityView, cloudView, windSpeedView, windDegreeView, sunriseView, sunsetView, countryView, cityView;
    String cityName, countryName;
    WeatherInfo weather;
    ProgressDialog progressDialog;
    /**
     * Formats as 12-hour time with English AM/PM markers, in the device's default time zone read
     * once when the class loads. In a UTC zone, epoch second 3600 formats as "1:00 AM".
     */
    static final DateTimeFormatter TIME_FORMATTER = DateTimeFormatter.ofPattern("h:mm a", Locale.ENGLISH)
            .withZone(TimeZone.getDefault().toZoneId());

    static String formatTime(Instant instant) {
        return TIME_FORMATTER.format(instant);
    }


    /**
     * A connection that is still being set up also counts as available; no active network gives
     * false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather);

        ImageView backButton = findViewById(R.id.backarrow);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Set by SelectWeatherCityActivity; either value is null if its extra is missing.
        cityName = getIntent().getStringExtra("city");
        countryName = getIntent().getStringExtra("country");

        tempView = findViewById(R.id.txtTemp);
        tempMinView = findViewById(R.id.txtTempMin);
        tempMaxView = findViewById(R.id.txtTempMax);
        humidityView = findViewById(R.id.txtHumidity);
        cloudView = findViewById(R.id.txtCloud);
        windSpeedView = findViewById(R.id.txtWindSpeed);
        windDegreeView = findViewById(R.id.txtWindDegree);
        sunriseView = findViewById(R.id.txtSunrise);
        sunsetView = findViewById(R.id.txtSunset);
        cityView = findViewById(R.id.tvCity);
        countryView = findViewById(R.id.tvCountry);

        cityView.setText(cityName);
        countryView.setText(countryName);

        // Without a network the task never runs, so the value views keep what the layout gives
        // them and only the toast appears.
        if(isNetworkAvailable()) {
            new FetchWeatherTask().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Please Turn On your Internet to check Weather", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Writes the activity's weather field in doInBackground and reads it in onPostExecute.
     * AsyncTask orders those two calls, and no other locking is used.
     */
    class FetchWeatherTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(WeatherActivity.this);
            progressDialog.setTitle("Loading..");
            progressDialog.setMessage("Please Wait.....");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(Void... voidParams) {
            OkHttpClient client = new OkHttpClient();
            Request.Builder requestBuilder = new Request.Builder();
            try {
                // The city is URL-encoded as UTF-8 so that spaces and other characters survive in
                // the query. String.valueOf turns a null city into the text "null".
                Request request = requestBuilder.url("https://weather-by-api-ninjas.p.rapidapi.com/v1/weather?city="
                                + URLEncoder.encode(String.valueOf(cityName), "UTF-8"))
                        .get()
                        .header("X-RapidAPI-Key", "YOUR_RAPIDAPI_KEY")
                        .header("X-RapidAPI-Host", "weather-by-api-ninjas.p.rapidapi.com")
                        .build();
                Response response = client.newCall(request).execute();
                // The body is read before the status check. Any status other than 200 leaves
                // weather null, so onPostExecute returns without touching the views.
                String responseBody = response.body().string();
                if (response.code() == 200) {
                    try {
                            // weather is created before parsing. A JSON error, or an empty sunrise
                            // or sunset, still leaves it non-null, and the views are filled with
                            // whatever fields were set.
                            weather = new WeatherInfo();
                            JSONObject weatherJson = new JSONObject(responseBody);
                            // optString gives an empty string for a missing key instead of
                            // throwing, so absent fields are stored as empty strings.
                            weather.setTemp(weatherJson.optString("temp"));
                            weather.setMinTemp(weatherJson.optString("min_temp"));
                            weather.setMaxTemp(weatherJson.optString("max_temp"));
                            weather.setHumidity(weatherJson.optString("humidity"));
                            weather.setCloud(weatherJson.optString("cloud_pct"));
                            weather.setWindSpeed(weatherJson.optString("wind_speed"));
                            weather.setWindDegrees(weatherJson.optString("wind_degrees"));
                            // sunrise and sunset arrive as epoch seconds
                            String sunrise = weatherJson.optString("sunrise");
                            String sunset = weatherJson.optString("sunset");
                            Instant instant = Instant.ofEpochSecond(Long.parseLong(sunset));
                            formatTime(instant);
                            weather.setSunrise(formatTime(Instant.ofEpochSecond(Long.parseLong(sunrise))));
                            weather.setSunset(formatTime(Instant.ofEpochSecond(Long.parseLong(sunset))));
                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismissed before the null check, so the dialog closes on failure as well as on
            // success.
            progressDialog.dismiss();
            if (weather == null) {
                return;
            }

            // Each value is shown with its unit appended; a temp of "25" is shown as "25℃".
            tempView.setText(weather.getTemp()+"℃");
            tempMinView.setText(weather.getMinTemp()+"℃");
            tempMaxView.setText(weather.getMaxTemp()+"℃");
            humidityView.setText(weather.getHumidity()+"%");
            cloudView.setText(weather.getCloud()+"%");
            windSpeedView.setText(weather.getWindSpeed()+"m/s");
            windDegreeView.setText(weather.getWindDegrees()+"°");
            sunriseView.setText(weather.getSunrise());
            sunsetView.setText(weather.getSunset());
        }
    }


}
