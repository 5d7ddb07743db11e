/*
 * Shows details for one airport, given by the ICAO code in the launching intent, as text fields
 * and a map marker. onCreate creates the dialog, client and an empty AirportInfo, asks for the
 * map, binds the text views and only then starts FetchAirportTask. The task's background step
 * fills the shared airportInfo from a JSON lookup. Its onPostExecute copies the values into the
 * views, then requests the map again to place a marker with a custom icon and zoom in.
 */
package caltarix.airport.flightinfo.favoriteappindia;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import models.AirportInfo;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class AirportDetailActivity extends AppCompatActivity implements OnMapReadyCallback {
    OkHttpClient client;
    /**
     * Written field by field on the background thread and read in onPostExecute; it is created in
     * onCreate so the task always has an object to fill.
     */
    AirportInfo airportInfo;
    private GoogleMap map;
    TextView nameView,locationView,countryView,stateView,cityView,postalView,phoneView,
            websiteView,streetNumberView,streetNameView;
    String icao;
    ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airport_detail);ImageView imageView=findViewById(R.id.backarrow);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Read before the task is created, because FetchAirportTask builds its URL from this field
        // at construction.
        icao=getIntent().getStringExtra("icao");
        // Created here rather than in the task, because onPreExecute only sets its title and
        // message and then shows it.
        progressDialog=new ProgressDialog(this);
        client=new OkHttpClient();
        airportInfo=new AirportInfo();



        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);

        nameView=findViewById(R.id.tvAirportName);
        locationView=findViewById(R.id.tvAirportLocation);
        countryView=findViewById(R.id.tvAirportCountry);
        stateView=findViewById(R.id.tvAirportState);
        cityView=findViewById(R.id.tvAirportCity);
        postalView=findViewById(R.id.tvAirportPostal);
        phoneView=findViewById(R.id.tvAirportPhone);
        websiteView=findViewById(R.id.tvWebsite);
        streetNumberView=findViewById(R.id.tvStreetNumber);
        streetNameView=findViewById(R.id.tvStreetName);

        // Started last, after every view is bound, since onPostExecute writes into all of them.
        new FetchAirportTask(client).execute();

    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        // map stays null until this runs. onPostExecute asks for the map itself, so the marker is
        // drawn whichever comes first.
        this.map = googleMap;
    }

    /*
     *******FetchAirportTask starts from here*********
     * */
    class FetchAirportTask extends AsyncTask<Void,Void,String>{
        String json;
        final OkHttpClient client;
        /**
         * Evaluated when the task is created, using the icao value set in onCreate; the request
         * also sends host and key headers for the lookup service.
         */
        final String url="https://rapidapi.p.rapidapi.com/airport?icao="+icao;


        public FetchAirportTask(OkHttpClient httpClient) {
            this.client=httpClient;
        }

        @Override
        public String doInBackground(Void... voids) {
            Request request;
            Response response;

            try {
                request = new Request.Builder().url(url)
                        .get()
                        .addHeader("x-rapidapi-host", "airport-info.p.rapidapi.com")
                        .addHeader("x-rapidapi-key", "YOUR_RAPIDAPI_KEY")
                .build();

                response = client.newCall(request).execute();
                // The body is read before the status check; any code other than 200 leaves
                // airportInfo with nothing set.
                json = response.body().string();

                if (response.code() == 200) {

                    try {
                        JSONObject jsonObject=new JSONObject(json);
                        // Keys are read in this order and a missing one throws, so fields before
                        // it stay filled and the rest stay unset; for example a reply without
                        // "phone" keeps name through location but skips phone, longitude, postal
                        // code, website and both street fields.
                        airportInfo.setName(jsonObject.getString("name"));
                        airportInfo.setCountry(jsonObject.getString("country"));
                        airportInfo.setState(jsonObject.getString("state"));
                        airportInfo.setCity(jsonObject.getString("city"));
                        airportInfo.setCountryIso(jsonObject.getString("country_iso"));
                        airportInfo.setIata(jsonObject.getString("iata"));
                        airportInfo.setIcao(jsonObject.getString("icao"));
                        airportInfo.setLatitude(jsonObject.getDouble("latitude"));
                        airportInfo.setLocation(jsonObject.getString("location"));
                        airportInfo.setPhone(jsonObject.getString("phone"));
                        airportInfo.setLongitude(jsonObject.getDouble("longitude"));
                        airportInfo.setPostalCode(jsonObject.getString("postal_code"));
                        airportInfo.setWebsite(jsonObject.getString("website"));
                        airportInfo.setStreetNumber(jsonObject.getString("street_number"));
                        airportInfo.setStreet(jsonObject.getString("street"));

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

            // Runs whether or not the fetch succeeded, so the dialog is closed and the views show
            // whatever airportInfo holds.
            if (progressDialog!=null && progressDialog.isShowing()){
                progressDialog.dismiss();
            }

            // The whole display step is wrapped, so an exception while setting views or requesting
            // the map is printed instead of ending the activity.
            try {

                nameView.setText(airportInfo.getName());
                locationView.setText(airportInfo.getLocation());
                // Shows the country followed by its ISO code in parentheses, for example "India
                // (IN)".
                countryView.setText(airportInfo.getCountry()+" ("+airportInfo.getCountryIso()+")");
                stateView.setText(airportInfo.getState());
                cityView.setText(airportInfo.getCity());
                postalView.setText(airportInfo.getPostalCode());
                phoneView.setText(airportInfo.getPhone());
                websiteView.setText(airportInfo.getWebsite());
                streetNameView.setText(airportInfo.getStreet());
                streetNumberView.setText(airportInfo.getStreetNumber());

                final LatLng latLng=new LatLng(airportInfo.getLatitude(),airportInfo.getLongitude());

                // The map may be ready only after this fetch, so the marker waits for it.
                ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap map) {
                        // Draws on the map handed to this callback, not on the map field.
                        map.addMarker(new MarkerOptions()
                                .position(latLng)
                                .title(airportInfo.getName())
                                .icon(createMarkerIcon(AirportDetailActivity.this, R.drawable.ic_airport_pin_icon)));
                        // Centres on the airport first, then animates to zoom level 11 around that
                        // centre.
                        map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                        map.animateCamera(CameraUpdateFactory.zoomTo(11f));
                    }
                });


            }catch (Exception e){
                e.printStackTrace();
            }

        }

        /**
         * Renders a drawable resource into a bitmap at its intrinsic size, since a map marker
         * takes a BitmapDescriptor rather than a Drawable.
         */
        private BitmapDescriptor createMarkerIcon(Context context, int iconId) {
            Drawable iconDrawable = ContextCompat.getDrawable(context, iconId);
            // Bounds must match the bitmap so that draw fills it exactly; with other bounds the
            // icon would be cropped or leave empty space.
            iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight());
            // ARGB_8888 keeps the alpha channel, so transparent parts of the icon stay transparent
            // on the map.
            Bitmap markerBitmap = Bitmap.createBitmap(iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(markerBitmap);
            iconDrawable.draw(canvas);

            return BitmapDescriptorFactory.fromBitmap(markerBitmap);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog already exists from onCreate; only its title and message are set here
            // before it is shown.
            progressDialog.setTitle("Loading..");
            progressDialog.setMessage("Please Wait.....");
            progressDialog.show();
        }
    }
}
