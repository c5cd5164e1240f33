package com.beltanor.independencephotoframe.kite;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.beltanor.independencephotoframe.R;
import com.beltanor.independencephotoframe.elegebra.Saintjerome;

import java.io.File;

/**
 * Shows the image just saved (Saintjerome.FinalBitmap) and shares the file of the "FinalURI"
 * extra. Calgary reuses it with another way of finding the file.
 */
public class Montreal extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        final String path = getFilePath();
        ImageView imgShow = (ImageView) findViewById(R.id.imgShow);
        imgShow.setImageBitmap(getImage(path));

        findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/jpeg");
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
                startActivity(Intent.createChooser(shareIntent, "Share Image"));
            }
        });
        findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Montreal.this, Edmonton.class));
                finish();
            }
        });
    }

    protected String getFilePath() {
        return getIntent().getStringExtra("FinalURI");
    }

    protected Bitmap getImage(String path) {
        return Saintjerome.FinalBitmap;
    }
}
