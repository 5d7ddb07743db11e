/*
 * End-of-app screen, opened by FavoriteIndiaMain's back button. It fills the shared promotion list
 * with twelve fixed entries, shuffles them and shows them in a horizontal strip, next to rate,
 * privacy-policy, never and cancel actions. Back presses are ignored, so these buttons are the
 * only way out, and never and cancel differ only in the result they leave for the caller. A banner
 * ad is placed in its container on every resume.
 */
package caltarix.airport.flightinfo.favoriteappindia;

import utils.AdHelper;
import utils.PromoAdapter;
import utils.PromoData;
import utils.PromoItem;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

public class FavoriteIndiaEnd extends AppCompatActivity {
    RecyclerView promoRecyclerView;
    RelativeLayout moreAppsLayout;
    TextView moreAppsText;
    TextView neverButton;
    TextView cancelButton;
    private LinearLayout adContainer;
    private PromoAdapter promoAdapter;
    private TextView privacyPolicyView;

    /**
     * The empty body ignores back presses, so the screen closes only through its buttons.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requestWindowFeature has to run before setContentView, two lines below, because
        // requesting a feature after content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.favorite_india_end);

        setupClickListeners();
        promoRecyclerView = findViewById(R.id.rv_splash);
        moreAppsLayout = findViewById(R.id.rlmoreappshead);
        // Hidden while the list is rebuilt; showMoreApps and the line after it make it visible
        // again.
        moreAppsLayout.setVisibility(View.GONE);

        moreAppsText = findViewById(R.id.txtMore);
        // PromoData.promoItems is a static list shared outside this activity. Clearing it first
        // keeps a second visit from doubling the entries.
        PromoData.promoItems.clear();
        PromoData.promoItems.add(new PromoItem("https://play-lh.googleusercontent.com/_NmvlDkrU_cqNRnSnx0B4sv6sBA55WGOFOqZWNpeLE045jzHAOFQOflEbX394fWcPFgx=w240-h480", "Touch Screen Calibration, Touch Screen Test & Info", "https://play.google.com/store/apps/details?id=com.example.touchcalibration"));
        PromoData.promoItems.add(new PromoItem("https://play-lh.googleusercontent.com/RG84kMZW01WzZQ8Q9vhKy8rTUgy5W8s91GgDjIFSNstE0OPFP8xQ3kCxzhypbPgQ5DSv=s360", "Create Wifi : Share Hotspot & Hotspot Manager", "https://play.google.com/store/apps/details?id=com.example.hotspotmanager"));
        PromoData.promoItems.add(new PromoItem("https://play-lh.googleusercontent.com/n5yrGFEwiA7EQWDGGOpZtyvYIpXSkN1Ffaa6VtA_zrymNbk89qJYrQ0Ztfj0gAJBH3k=s360","USA Radio FM, Free FM Radio App, Music, FM Online", "https://play.google.com/store/apps/details?id=com.example.usafmradio"));
        PromoData.promoItems.add(new PromoItem("https://play-lh.googleusercontent.com/QBf5LqTdAS4aKFIxOVypq9Z0bjjgT3mZrX9uVVwSLz3Gc3cTp13uyonQu5bFrnHeOg=s180", "All Video Downloader", "https://play.google.com/store/apps/details?id=com.example.videodownload"));
        PromoData.promoItems.add(new PromoItem("https://lh3.googleusercontent.com/qLZmqoRkFq3Pnmevsu2jiJWtdcxvGKjsjHncPiHUnuBeH4gIEQb_ms3jniPbwx-GSc0=s180", "Multiple Photo Editor - Double Exposure", "https://play.google.com/store/apps/details?id=com.example.photoblender"));
        PromoData.promoItems.add(new PromoItem("https://lh3.googleusercontent.com/XaMuUvkyrDAVH1weXSe5gQKmPTubQ-6y7WqRK4G8y9AS_VgdcqH-nFMYk_9AP-WlL5Y=s180", "Free Tok-Tok HD Video Calls & Video Chats Guide", "https://play.google.com/store/apps/details?id=com.example.videocallguide"));

        PromoData.promoItems.add(new PromoItem("https://play-lh.googleusercontent.com/JxkGI2OJpkavCFsKS3TdjEBvAPlQMzf-bn3VV4QpSpSKgQwFIn0Y7jvbCIWCOlyKFMY=w240-h480","Photo Par Shayari Likhe", "https://play.google.com/store/apps/details?id=com.example.photoshayari"));
        PromoData.promoItems.add(new PromoItem("https://lh3.googleusercontent.com/sLL247E6GnxqkP66yTYBeTa5VFYRGd3Jhzw03sqwtNWIBMtz9B7-dzKso2YJrn-i=s180", "Funny Video for Tik Tok and Social Media", "https://play.google.com/store/apps/details?id=com.example.funnyvideo"));
        PromoData.promoItems.add(new PromoItem("https://play-lh.googleusercontent.com/_6WzL7rS_L7YHkE8QxJ2G8u7Py_g9Ir30bGATZNUH-gzOr-iMx-pIPqwdeKvUtGkRA=s180", "Bluetooth Volume Manager","https://play.google.com/store/apps/details?id=com.example.bluetoothvolume"));
        PromoData.promoItems.add(new PromoItem("https://play-lh.googleusercontent.com/NT0GkZFIF5E2yA6xbKGKV9Xeqgp5WFEFUGHL3jSH73OK1Bh_z3fYhJhG0w0an85asgE=s180", "Screen Mirroring HD", "https://play.google.com/store/apps/details?id=com.example.screenmirroring"));
        PromoData.promoItems.add(new PromoItem("https://play-lh.googleusercontent.com/g4FuLXCyzLqMm-jR9u78jWSLmUmN7cg2Xtz36kHIUK1odrP7S76YhjapL9JXypcMNfQ=s180", "Volume Style Change", "https://play.google.com/store/apps/details?id=com.example.volumestylechange"));

        PromoData.promoItems.add(new PromoItem("https://play-lh.googleusercontent.com/ls70i6kXHoNNracinwMQovnCusGTy0WgvX4zeyry5FAaj0jLMQxMXYCKNvt71r6AIg=w240-h480","Profile Picture Border : Designer Frames","https://play.google.com/store/apps/details?id=com.example.videocallguide"));
        // The list is shuffled in place, so the order changes each time the screen is created and
        // the shared list keeps that new order.
        Collections.shuffle(PromoData.promoItems);
        showMoreApps(PromoData.promoItems);
        moreAppsLayout.setVisibility(View.VISIBLE);
    }

    private void setupClickListeners() {
        neverButton = findViewById(R.id.never);
        cancelButton = findViewById(R.id.tv_cancel);
        neverButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // FavoriteIndiaMain reads RESULT_OK as a request to close as well.
                // Cancel finishes without a result, so the caller sees RESULT_CANCELED and stays
                // open.
                FavoriteIndiaEnd.this.setResult(RESULT_OK);
                FavoriteIndiaEnd.this.finish();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                FavoriteIndiaEnd.this.finish();
            }
        });
        TextView rateButton = findViewById(R.id.rate_now);
        rateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                try {
                    // The market: scheme opens the store listing for this app's own package name.
                    Uri uri = Uri.parse("market://details?id=" + FavoriteIndiaEnd.this.getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goToMarket);
                } catch (Exception e) {

                    // startActivity throws ActivityNotFoundException when no installed app handles
                    // the market: URI. Every exception type ends up in this toast.
                    Toast.makeText(FavoriteIndiaEnd.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
        privacyPolicyView = findViewById(R.id.privacypolicy);
        privacyPolicyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The policy opens only with a network connection and a URL that is neither null
                // nor empty. If either is missing, the same connection toast appears.
                if (PromoData.isNetworkAvailable(FavoriteIndiaEnd.this) && (PromoData.privacyPolicyUrl != null && !PromoData.privacyPolicyUrl.equals(""))) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(PromoData.privacyPolicyUrl));
                    startActivity(i);


                } else {
                    Toast.makeText(getApplicationContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Makes both views visible and binds the given list to promoRecyclerView through a new
     * PromoAdapter on each call.
     */
    private void showMoreApps(ArrayList<PromoItem> promoItems) {
        promoRecyclerView.setVisibility(View.VISIBLE);
        moreAppsLayout.setVisibility(View.VISIBLE);

        // A GridLayoutManager with one span and horizontal orientation lays out the items as a
        // single row that scrolls sideways.
        promoRecyclerView.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
        promoAdapter = new PromoAdapter(this, promoItems);
        promoRecyclerView.setAdapter(promoAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The container is looked up on every resume, and AdHelper.showBannerAd is called each
        // time the screen comes back.
        adContainer = findViewById(R.id.ll_ad_container);
        AdHelper.showBannerAd(this, adContainer);
    }
}
