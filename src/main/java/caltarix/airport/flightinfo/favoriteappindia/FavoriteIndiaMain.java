package caltarix.airport.flightinfo.favoriteappindia;

import utils.AdHelper;
import utils.PromoData;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Start screen. Its button opens MainActivity; back opens the exit screen instead of leaving.
 */
public class FavoriteIndiaMain extends AppCompatActivity {

    LinearLayout startButtonLayout;
    LinearLayout adContainer;
    TextView privacyPolicyView;

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Request code 3 is the exit screen. Its RESULT_OK (-1) means "never" was chosen, so this
        // screen also finishes and passes RESULT_OK on.
        if (i2 == -1 && i == 3) {
            setResult(-1);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes this screen directly. Only a RESULT_OK from FavoriteIndiaEnd does.
        startActivityForResult(new Intent(this, FavoriteIndiaEnd.class), 3);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Feature 1 is FEATURE_NO_TITLE and flag 1024 is FLAG_FULLSCREEN, the same as the other
        // screens.
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.atlanta_second);
        privacyPolicyView = (TextView) findViewById(R.id.iv_privacy);
        startButtonLayout = (LinearLayout) findViewById(R.id.rwstart);
        startButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FavoriteIndiaMain.this, MainActivity.class);
                startActivity(intent);

            }
        });
        privacyPolicyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires a network and a non-empty policy URL. Otherwise it shows the connection
                // toast.
                if (PromoData.isNetworkAvailable(FavoriteIndiaMain.this) && (PromoData.privacyPolicyUrl != null && !PromoData.privacyPolicyUrl.equals(""))) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(PromoData.privacyPolicyUrl));
                    startActivity(i);


                } else {
                    Toast.makeText(getApplicationContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        adContainer = findViewById(R.id.ll_ad_container);
        AdHelper.showBannerAd(this, adContainer);
    }
}
