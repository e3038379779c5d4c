/*
 * Shows a privacy policy in a WebView that is built in code, choosing a text asset by the device
 * language. Hindi and German get their own files, and every other language gets English. The
 * loaded text has its stats-id placeholder line removed and is then rendered as HTML. If the asset
 * cannot be read, a bundled English HTML page is loaded instead.
 */
package com.tortavio.cattap.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

public class PrivacyPolicyActivity extends AppCompatActivity {
    private static final String TAG = PrivacyPolicyActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstances) {
        super.onCreate(savedInstances);

        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);

        String policy_content;

        // Only the language code is compared. For example, de_AT gives "de" and index_de.txt,
        // while fr_FR falls through to index_en.txt.
        if (Locale.getDefault().getLanguage().equals("hi")) {
             policy_content = loadAssetTextAsString(this, "index.txt");
        } else if (Locale.getDefault().getLanguage().equals("de")) {
             policy_content = loadAssetTextAsString(this, "index_de.txt");
        } else {
            policy_content = loadAssetTextAsString(this, "index_en.txt");
        }
        // policy_content is null only when reading the asset threw an IOException.
        if(policy_content == null) {
            webView.loadUrl("file:///android_asset/index_en.html");
        } else {
            // Each replace removes every occurrence of one language's stats-id line and does
            // nothing when that text is absent, so running all three on any file is harmless.
            policy_content = policy_content.replace("Your stats id: STATS_ID","");
            policy_content = policy_content.replace("आपके आंकड़े आई.डी.: STATS_ID","");
            policy_content = policy_content.replace("Ihre Statistik-ID: STATS_ID","");
            // With a null base URL the text is rendered as HTML decoded as UTF-8.
            webView.loadDataWithBaseURL(null, policy_content, "text/HTML", "UTF-8", null);
        }

        setContentView(webView);
    }
    /**
     * Reads a whole asset as text and joins its lines with '\n'. It returns null if opening or
     * reading fails.
     */
    private String loadAssetTextAsString(Context context, String name) {
        BufferedReader in = null;
        try {
            StringBuilder buf = new StringBuilder();
            InputStream is = context.getAssets().open(name);
            in = new BufferedReader(new InputStreamReader(is));

            String str;
            boolean isFirst = true;
            while ((str = in.readLine()) != null) {
                // A separator goes before every line except the first, so there is no trailing
                // newline. Lines "a" and "b" give "a\nb", and an empty asset gives "".
                if (isFirst) isFirst = false;
                else buf.append('\n');
                buf.append(str);
            }
            return buf.toString();
        } catch (IOException e) {
            Log.e("", "", e);
        } finally {
            // The finally block also runs after the return above. If open threw, in is still null
            // and nothing is closed.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Log.e("", "", e);
                }
            }
        }
        // Reached only through the catch branch.
        return null;
    }
}
