/*
 * Shows which level ended the game, taken from the "levelNumber" extra. Its ok button goes back to
 * the home screen and finishes this activity, so a back press from home does not return to the
 * result.
 */
package com.tortavio.cattap.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tortavio.cattap.R;

/**
 * Shows the level that ended in game over; its button goes home.
 */
public class GameOverActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_over);

        TextView details = findViewById(R.id.details);
        // A missing "levelNumber" extra shows level 0.
        details.setText(getString(R.string.game_over_details,
                getIntent().getIntExtra("levelNumber", 0)));

        findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GameOverActivity.this, MainActivity.class));
                finish();
            }
        });
    }
}
