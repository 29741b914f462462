/*
 * Fills a ranked list of names, each row with a flag, the name, a percentage derived from its
 * score, and a bar that animates out to that percentage. A score of 2 or more shows as 100%. The
 * bar's background changes color only when gender is "F", in any letter case.
 */
package com.syrinex.cc.mynameis;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.List;

public class NamesAdapterTop10 extends BaseAdapter {
    private Context myContext;
    /**
     * The rows are read in list order, so the caller decides the ranking.
     */
    private List<Nome> lista;
    private TextView nome;
    private TextView percentuale;
    private String gender;

    public NamesAdapterTop10(Context context, List<Nome> lista, String gender) {
        myContext = context;
        this.lista = lista;
        this.gender = gender;
    }

    @Override
    public int getCount() {
        return lista != null ? lista.size() : 0;
    }

    @Override
    public Object getItem(int pos) {
        return lista.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View v = view;
        if (v == null) {
            LayoutInflater lif = LayoutInflater.from(myContext);
            // A new row is inflated only when no recycled view is passed in.
            v = lif.inflate(R.layout.names_list_item_percentage, null);
        }

        Nome n = lista.get(i);

        ImageView myIcon = v.findViewById(R.id.countryFlag);

        String lingua = "flag_" + n.getLingua();
        int id = myContext.getResources().getIdentifier("drawable/" + lingua, null, myContext.getPackageName());
        myIcon.setImageResource(id);

        nome = v.findViewById(R.id.nomeInLista);
        nome.setText(n.getNome());

        percentuale = v.findViewById(R.id.percentualeInLista);

        // A score of 2 maps to 100%; higher values are capped at 100%.
        DecimalFormat df = new DecimalFormat("#.##");
        // The arithmetic is done in float, so a score of 1.5 gives 75 and a score of 3 gives 150,
        // which is then capped to 100.
        float realPercentage = (n.getPunteggio() * 100) / 2;
        if (realPercentage > 100)
            realPercentage = 100;
        // The "#.##" pattern keeps at most two decimals and drops trailing zeros, so 66.666 prints
        // as "66.67" and 75.0 prints as "75".
        percentuale.setText(df.format(realPercentage) + "%");

        LinearLayout percentual_bar_layout = v.findViewById(R.id.top10_perc_bar);
        if (gender.equalsIgnoreCase("F"))
            percentual_bar_layout.setBackgroundColor(ContextCompat.getColor(myContext, R.color.darkplum));

        // The bar grows horizontally up to the percentage width.
        Animation scaler = new ScaleAnimation(0.0f, realPercentage/100, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        // Without fill-after, the bar would jump back to its full layout width once the animation
        // ends.
        scaler.setFillAfter(true);
        // The bar grows over 1000 ms from the left edge, because the X pivot is 0 relative to the
        // bar itself.
        scaler.setDuration(1000);
        percentual_bar_layout.startAnimation(scaler);

        return v;
    }
}
