/*
 * Backs a list view of Nome entries, where each row shows a flag image found from the name's
 * language code, the name, and its numeric ID. getView always reads from the current list. The
 * filter scans a saved original list and publishes the names whose first characters match the
 * typed text, ignoring case and accents, then asks the view to redraw. The first filter pass saves
 * the list passed to the constructor as the original, so later passes filter the full set rather
 * than the last result. When funzione is "risultati", the names get a lighter text color.
 */
package com.syrinex.cc.mynameis;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;

/*****
 *   Nome adapter:
 *   lista di nomi con bandiera della lingua, filtrabile per iniziale
 */

public class NamesAdapter extends BaseAdapter implements Filterable {
    /**
     * The context is used for inflating rows, looking up drawables by name, and reading colors.
     */
    private Context myContext;
    /**
     * Holds the list the rows are drawn from; publishResults replaces it with each filter result.
     */
    private List<Nome> lista;

    // Copy of the non-filtered list, used as the source for filtering.
    private List<Nome> orig;

    // Latest filtered list.
    private List<Nome> results;

    // Tells which screen uses the adapter; "risultati" changes the text color.
    private String funzione;

    /**
     * These are overwritten on every getView call, so they only ever point at the views of the row
     * drawn last.
     */
    private TextView nome;
    private TextView nomeId;

    public NamesAdapter(Context context, List<Nome> lista, String funzione) {
        myContext = context;
        this.lista = lista;
        this.funzione = funzione;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of throwing.
        return lista != null ? lista.size() : 0;
    }

    @Override
    public Object getItem(int pos) {
        return lista.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // The position is used as the ID, so a name's ID changes when filtering moves it.
        return pos;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View v = view;
        if (v == null) {
            LayoutInflater lif = LayoutInflater.from(myContext);
            // The row layout is inflated only when there is no recycled view to reuse.
            v = lif.inflate(R.layout.names_list_item, null);
        }

        Nome n = lista.get(i);

        ImageView myIcon = v.findViewById(R.id.countryFlag);

        String lingua = "flag_" + n.getLingua();

        // The flag drawable is looked up by name from the language code.
        int id = myContext.getResources().getIdentifier("drawable/" + lingua, null, myContext.getPackageName());

        // getIdentifier returns 0 when no drawable has that name, for example when the language
        // has no matching "flag_" resource.
        myIcon.setImageResource(id);

        nome = v.findViewById(R.id.nomeInLista);
        nome.setText(n.getNome());

        nomeId = v.findViewById(R.id.nameID);
        // Appending "" turns the int into text, because setText with a bare int would treat it as
        // a string resource ID.
        nomeId.setText(n.getID() + "");

        // In the results screen the names use a lighter color.
        if (funzione.equals("risultati"))
            nome.setTextColor(ContextCompat.getColor(myContext, R.color.whiteBlue));

        return v;
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults oResults = new FilterResults();
                // Each pass builds a fresh list, so a previously published result is never changed
                // in place.
                results = new ArrayList<Nome>();
                // This is set only on the first pass, from whatever list the adapter holds at that
                // moment.
                if(orig == null)
                    orig = lista;
                if(constraint != null)    {
                    String constraintString = constraint.toString();
                    int length = constraintString.length();
                    if(orig!=null && orig.size()>0 ) {
                        for(Nome n: orig)  {
                            // An empty constraint keeps every name of the original list.
                            if (length == 0)  {
                                results.add(n);
                            }
                            else {
                                // Names shorter than the typed text are skipped, so the substring
                                // below cannot go past the end of the name.
                                if (n.getNome().length() < length)
                                    continue;
                                // Primary strength: the prefix match ignores case and accents.
                                Collator mCollator = Collator.getInstance();
                                mCollator.setStrength(Collator.PRIMARY);
                                // For example, typing "an" takes "An" from "Anna", which compares
                                // equal at primary strength, so "Anna" is kept.
                                String nomePart = n.getNome().substring(0, length);
                                if (mCollator.compare(nomePart, constraintString) == 0) {
                                    results.add(n);
                                }
                            }
                        }
                    }
                    oResults.values = results;
                } else {
                    // A null constraint publishes the original list unchanged.
                    oResults.values = orig;
                }
                return oResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence,
                                          FilterResults filterResults) {
                // The result is cast to ArrayList, which matches both the ArrayList built above
                // and the original list when that list is an ArrayList.
                lista = (ArrayList<Nome>) filterResults.values;
                notifyDataSetChanged();
            }
        };
        return filter;
    }
}
