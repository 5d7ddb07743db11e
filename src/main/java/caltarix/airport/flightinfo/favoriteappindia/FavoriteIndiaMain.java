/*
 * Home screen after the splash. Its start button opens MainActivity, and back opens
 * FavoriteIndiaEnd with request code 3. If FavoriteIndiaEnd returns RESULT_OK, this screen passes
 * RESULT_OK on and finishes too; any other result keeps it open.
 */
package caltarix.airport.flightinfo.favoriteappindia;

import utils.AdHelper;
import utils.PromoData;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class FavoriteIndiaMain extends AppCompatActivity {

    LinearLayout startButtonLayout;
    LinearLayout adContainer;
    TextView privacyPolicyView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 3) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes this screen directly. FavoriteIndiaEnd decides through the result it
        // returns.
        startActivityForResult(new Intent(this, FavoriteIndiaEnd.class), 3);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.atlanta_second);
        privacyPolicyView = findViewById(R.id.iv_privacy);
        startButtonLayout = findViewById(R.id.rwstart);
        startButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MainActivity is stacked on top, so leaving it returns here.
                Intent intent = new Intent(FavoriteIndiaMain.this, MainActivity.class);
                startActivity(intent);

            }
        });
        privacyPolicyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as in FavoriteIndiaEnd: a network connection and a non-empty URL are
                // both needed, or else the connection toast appears.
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
        // The banner is requested again on every resume.
        adContainer = findViewById(R.id.ll_ad_container);
        AdHelper.showBannerAd(this, adContainer);
    }
}
