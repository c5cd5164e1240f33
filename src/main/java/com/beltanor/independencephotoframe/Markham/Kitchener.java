package com.beltanor.independencephotoframe.Markham;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.beltanor.independencephotoframe.R;
import com.beltanor.independencephotoframe.elegebra.Peterborough;

/**
 * Hosts the Windsor editor; back walks Windsor's panels.
 */
public class Kitchener extends AppCompatActivity {

    public static Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_festival);
        activity = this;
        new Peterborough(this);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.MainContainer, new Windsor())
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        Windsor.ManageBackprace();
    }
}
