/*
 * Hosts the frame-editing screen. onCreate puts Clarington in MainContainer, and Clarington later
 * replaces itself with Pickering in that container. The back press is routed by the fragment
 * currently in the container. On Clarington, a confirmation dialog can discard the work and open
 * Edmonton. On Pickering, the static Pickering.ManageBackPraced handles it. For any other
 * fragment, back does nothing.
 */
package com.beltanor.independencephotoframe.abc.ChathamKent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.beltanor.independencephotoframe.R;
import com.beltanor.independencephotoframe.abc.Lethbridge.Clarington;
import com.beltanor.independencephotoframe.abc.Lethbridge.Pickering;
import com.beltanor.independencephotoframe.elegebra.Peterborough;
import com.beltanor.independencephotoframe.kite.Edmonton;

public class RedDeer extends AppCompatActivity {

    /**
     * Static so Pickering can reach the activity. It holds whichever instance ran onCreate last,
     * so the back dialog below uses RedDeer.this, the screen that got back.
     */
    public static AppCompatActivity activity ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_festival);

        // Assigned before Peterborough is built, so the static field and that object refer to this
        // instance.
        activity=this;
        new Peterborough(activity);

        FragmentManager fragmentManager = getSupportFragmentManager();
        Clarington picFragment = new Clarington();
        // Replaces the container without adding to the back stack, so back never pops fragments;
        // onBackPressed decides instead.
        fragmentManager.beginTransaction()
                .replace(R.id.MainContainer, picFragment)
                .commit();

    }
    /**
     * Starts this screen with the given Uri attached as the intent's data.
     */
    public static void startWithUri(Context context, Uri uri) {
        Intent intent = new Intent(context, RedDeer.class);
        intent.setData(uri);
        context.startActivity(intent);
    }
    @Override
    public void onBackPressed() {

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.MainContainer);
        FragmentManager fm = getSupportFragmentManager();

        if (fragment instanceof Clarington) {

            new SweetAlertDialog(RedDeer.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Are you sure?")
                    .setContentText("You want to Reset All Changes ...!")
                    .setCancelText("No")
                    .setConfirmText("Yes")
                    .showCancelButton(true)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {

                            sDialog.cancel();
                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.cancel();
                            // Finishing before starting Edmonton keeps this screen out of the back
                            // stack, so back from Edmonton can't return to the discarded edit.
                            RedDeer.this.finish();
                            RedDeer.this.startActivity(new Intent(RedDeer.this, Edmonton.class));
                            RedDeer.this.overridePendingTransition(R.anim.right_in, R.anim.left_out);
                        }

                    })
                    .show();


        } else if (fragment instanceof Pickering) {
            // Delegates to a static method, which reaches this screen through the activity field.
            Pickering.ManageBackPraced();
        }


    }
}
