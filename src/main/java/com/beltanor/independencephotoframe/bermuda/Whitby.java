package com.beltanor.independencephotoframe.bermuda;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.beltanor.independencephotoframe.R;
import com.beltanor.independencephotoframe.asd.AdAdapter;
import com.beltanor.independencephotoframe.bermuda.Levis.Abbotsford;
import com.beltanor.independencephotoframe.kite.Edmonton;

/**
 * More-apps screen: a 4-column grid of Abbotsford.allAppsArrayList. Opened with the "Exit Dialog"
 * extra "OnClick", back returns to the home screen.
 */
public class Whitby extends AppCompatActivity {

    RecyclerView rvMoreApps;
    String exitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_apps);
        exitDialog = getIntent().getStringExtra("Exit Dialog");
        rvMoreApps = (RecyclerView) findViewById(R.id.rvMoreApps);
        rvMoreApps.setLayoutManager(new GridLayoutManager(this, 4));
        rvMoreApps.setAdapter(new AdAdapter(this, Abbotsford.allAppsArrayList));
    }

    @Override
    public void onBackPressed() {
        if ("OnClick".equals(exitDialog)) {
            startActivity(new Intent(this, Edmonton.class));
        }
        finish();
    }
}
