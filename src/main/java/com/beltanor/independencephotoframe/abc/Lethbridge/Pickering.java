package com.beltanor.independencephotoframe.abc.Lethbridge;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.beltanor.independencephotoframe.R;
import com.beltanor.independencephotoframe.abc.ChathamKent.RedDeer;
import com.beltanor.independencephotoframe.elegebra.Saintjerome;
import com.beltanor.independencephotoframe.kite.Montreal;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Second step after Clarington: shows Saintjerome.FinalBitmap; the header button saves it to
 * CIDPFrame/Gallery and opens Montreal.
 */
public class Pickering extends Fragment implements View.OnClickListener {

    public Pickering() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pickering, container, false);
        ImageView imgButtonImage = (ImageView) rootView.findViewById(R.id.imgButtonImage);
        imgButtonImage.setImageResource(R.drawable.ic_true);
        imgButtonImage.setOnClickListener(this);
        ImageView imgFinal = (ImageView) rootView.findViewById(R.id.imgFinal);
        imgFinal.setImageBitmap(Saintjerome.FinalBitmap);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        try {
            File folder = new File(Environment.getExternalStorageDirectory() + "/CIDPFrame/Gallery/");
            folder.mkdirs();
            File file = new File(folder, "photox_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream fos = new FileOutputStream(file);
            Saintjerome.FinalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            Intent i = new Intent(getActivity(), Montreal.class);
            i.putExtra("FinalURI", file.getAbsolutePath());
            startActivity(i);
            getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
            RedDeer.activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void ManageBackPraced() {
        RedDeer.activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.MainContainer, new Clarington())
                .commit();
    }
}
