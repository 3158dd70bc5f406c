/*
 * Lets the user edit a custom HTTP payload and a custom SSL payload, pick which method is active,
 * and save them through PreferenceUtils. onCreate fills the spinner from the method array,
 * restores the saved category and both payload texts, and wires three buttons. Save and cancel
 * both start MainActivity and finish this screen, while generate opens PayloadGeneratorFile on the
 * HTTP box. An interstitial ad is requested at creation and shown as soon as it loads.
 */
package app.pelvorix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import initux.dev.vpnguru.sslvpn.R;

public class Payload extends Activity {

    /**
     * Order matters: spinner index 0 means "http" and index 1 means "ssl". Both the restore logic
     * and the button handlers assume this mapping.
     */
    private String[] method = {"http", "ssl"};
    private Button savePayload,generate,cancel;
    private EditText http_payload, ssl_payload;
    private LinearLayout sslLayout, httplLayout;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payload);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        final Spinner spin = findViewById(R.id.sslorhttp);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, method);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin.setAdapter(adapter);

        // Any stored category other than "http" or "ssl" falls back to index 0, the same as
        // "http".
        if(PreferenceUtils.getPayloadMethodCategory(getApplicationContext()).equals("http")){
            spin.setSelection(0);
        }else if(PreferenceUtils.getPayloadMethodCategory(getApplicationContext()).equals("ssl")){
            spin.setSelection(1);
        }else {
            spin.setSelection(0);
        }

        loadInterstitialAd();


        savePayload = findViewById(R.id.savePayload);
        generate = findViewById(R.id.generate);
        cancel=findViewById(R.id.cancel);
        http_payload = findViewById(R.id.http_payload);
        ssl_payload = findViewById(R.id.ssl_payload);
        sslLayout = findViewById(R.id.sslLayout);
        httplLayout = findViewById(R.id.httplLayout);
        http_payload.setText(PreferenceUtils.getCustomHttpPayload(getApplicationContext()));
        ssl_payload.setText(PreferenceUtils.getCustomSslPayload(getApplicationContext()));

        savePayload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Rejected only when both boxes are empty; one filled box is enough, and the empty
                // one is saved as an empty string.
                if(TextUtils.isEmpty(http_payload.getText().toString()) && TextUtils.isEmpty(ssl_payload.getText().toString())){
                    Toast.makeText(getApplicationContext(), "Fill All Box", Toast.LENGTH_SHORT).show();
                }else {

                    // Both branches write both payloads and differ only in the category string, so
                    // switching method never discards the other payload.
                    if(spin.getSelectedItemPosition() == 0){
                        PreferenceUtils.setPayloadMethodCategory(getApplicationContext(), "http");
                        PreferenceUtils.setCustomHttpPayload(getApplicationContext(), http_payload.getText().toString());
                        PreferenceUtils.setCustomSslPayload(getApplicationContext(), ssl_payload.getText().toString());
                    }else {
                        PreferenceUtils.setPayloadMethodCategory(getApplicationContext(), "ssl");
                        PreferenceUtils.setCustomSslPayload(getApplicationContext(), ssl_payload.getText().toString());
                        PreferenceUtils.setCustomHttpPayload(getApplicationContext(), http_payload.getText().toString());
                    }

                    // finish after starting MainActivity removes this screen, so back does not
                    // return to it.
                    startActivity(new Intent(getApplicationContext(),MainActivity.class));
                    finish();

                }
            }
        });

        generate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (spin.getSelectedItemPosition() == 0) {

                    // The generator is handed the HTTP EditText itself rather than a copy of its
                    // text.
                    new PayloadGeneratorFile(Payload.this,http_payload).show();

                } else {
                    // With index 1 ("ssl") selected, no generator opens.
                    Toast.makeText(getApplicationContext(),"Only For HTTP",Toast.LENGTH_SHORT).show();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),MainActivity.class));
                // Leaves without writing anything, so edits made in the boxes are dropped.
                finish();
            }
        });
    }



    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(getApplicationContext());
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial_id));
        AdRequest adRequest = new AdRequest.Builder().build();

        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Shown directly from the load callback, so the ad appears whenever loading
                // completes after onCreate.
                interstitialAd.show();
            }
        });
    }
}
