/*
 * Shows the finished level's number and score from the intent extras, and opens the game screen
 * for the next round when its button is tapped. The intent to GameActivity carries no extras, so
 * it lacks "fromMainScreen", and AdsTest checks that such a game shows its interstitial as soon as
 * it loads.
 */
package com.tortavio.cattap.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tortavio.cattap.R;
import com.tortavio.cattap.ui.game.GameActivity;

/**
 * Shows the finished level and its score; its button plays the next level, which GameEngine reads
 * from the stored level number.
 */
public class LevelFinishedActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_finished);

        Intent intent = getIntent();
        TextView details = findViewById(R.id.details);
        details.setText(getString(R.string.level_finished_details,
                intent.getIntExtra("levelNumber", 0), intent.getIntExtra("levelScore", 0)));

        findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() keeps this result screen off the back stack, so going back from the
                // game does not land here again.
                startActivity(new Intent(LevelFinishedActivity.this, GameActivity.class));
                finish();
            }
        });
    }
}
