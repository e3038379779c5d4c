/*
 * Shows the failed level's number and score from the "levelNumber" and "levelScore" extras, each 0
 * when absent. Its ok button checks the stored lives at the moment it is tapped. With any life
 * left it reopens the game screen; otherwise it shows a toast and goes home. It finishes itself in
 * both cases.
 */
package com.tortavio.cattap.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tortavio.cattap.R;
import com.tortavio.cattap.ui.game.GameActivity;
import com.tortavio.cattap.utils.SharedPrefsManager;

/**
 * Shows the failed level and its score; its button plays the level again while lives are left,
 * else goes home with the no-lives toast.
 */
public class LevelFailedActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_failed);

        Intent intent = getIntent();
        TextView details = findViewById(R.id.details);
        details.setText(getString(R.string.level_failed_details,
                intent.getIntExtra("levelNumber", 0), intent.getIntExtra("levelScore", 0)));

        findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is read fresh on each tap rather than kept from onCreate, so the
                // choice follows the stored value at that moment. Zero or fewer lives sends the
                // player home.
                if (new SharedPrefsManager(getApplicationContext()).getLives() > 0) {
                    startActivity(new Intent(LevelFailedActivity.this, GameActivity.class));
                } else {
                    Toast.makeText(LevelFailedActivity.this, R.string.no_lives_left, Toast.LENGTH_LONG).show();
                    startActivity(new Intent(LevelFailedActivity.this, MainActivity.class));
                }
                finish();
            }
        });
    }
}
