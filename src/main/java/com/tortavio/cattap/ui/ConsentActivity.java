package com.tortavio.cattap.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.tortavio.cattap.R;
import com.tortavio.cattap.utils.SharedPrefsManager;

/**
 * The launcher: asks for personalised or non-personalised ads, keeps the choice and opens the home
 * screen with it as "npa". A kept choice goes straight on unless "resetConsent" asks again.
 */
public class ConsentActivity extends AppCompatActivity implements View.OnClickListener {

    private SharedPrefsManager sharedPrefsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sharedPrefsManager = new SharedPrefsManager(getApplicationContext());
        Boolean npa = sharedPrefsManager.getNpa();
        if (npa != null && !getIntent().getBooleanExtra("resetConsent", false)) {
            startMainActivity(npa);
            return;
        }

        setContentView(R.layout.consent);
        findViewById(R.id.consent).setOnClickListener(this);
        findViewById(R.id.options).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // "consent" is the personalised choice, "options" the non-personalised one.
        boolean npa = view.getId() == R.id.options;
        sharedPrefsManager.setNpa(npa);
        startMainActivity(npa);
    }

    private void startMainActivity(boolean npa) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("npa", npa);
        startActivity(intent);
        finish();
    }
}
