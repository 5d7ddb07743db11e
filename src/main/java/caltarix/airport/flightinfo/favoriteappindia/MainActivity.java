package caltarix.airport.flightinfo.favoriteappindia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The menu that the start screen opens: one button per feature screen.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        openOnClick(R.id.btnAirlines, AirlineDetailActivity.class);
        openOnClick(R.id.btnAirports, AirportActivity.class);
        openOnClick(R.id.btnAltitude, AltitudeMeterActivity.class);
        openOnClick(R.id.btnFlightNo, SearchByFlightNoActivity.class);
        openOnClick(R.id.btnFlightRoute, SearchByFlightRoute.class);
        openOnClick(R.id.btnHistory, SearchHistoryActivity.class);
        openOnClick(R.id.btnWeather, SelectWeatherCityActivity.class);
    }

    /**
     * The search screens treat any extra as "opened from history", so none is passed.
     */
    private void openOnClick(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }
}
