/*
 * Shows a page in an in-app WebView whose address is read from the privacy_link child of the
 * Firebase database root. The listener watches the whole root and stays attached while the screen
 * exists, so every later change reloads the page. onDestroy removes it through the saved
 * reference.
 */
package com.belnotix.real_cash;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/**
 * Shows the privacy policy, whose address is privacy_link at the database root.
 */
public class WebActivity extends AppCompatActivity {
    WebView webview;
    ValueEventListener linkListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        webview = findViewById(R.id.webview);
        webview.setWebViewClient(new WebViewClient());

        FirebaseDatabase.getInstance().getReference().addValueEventListener(linkListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Concatenating with an empty string turns whatever value is stored into a String
                // before it is loaded.
                webview.loadUrl("" + snapshot.child("privacy_link").getValue());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        FirebaseDatabase.getInstance().getReference().removeEventListener(linkListener);
        super.onDestroy();
    }
}
