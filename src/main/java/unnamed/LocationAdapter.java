/*
 * Flattens a letter-to-countries map into a single row list, which fill rebuilds at construction
 * and on updateData, so row types, the row count and section lookups all read the same list. Each
 * row gets its holder by the row's class, headers or countries. A tap on a country row hands that
 * country's entity to the click listener, if one is set.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bramebex.readers.R;
import com.bramebex.readers.ui.login.location.entity.CountryEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The country list of the phone-prefix picker: each section (a letter) as a header row followed by
 * its countries, in the order of the map.
 */
public class LocationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_SECTION = 0;
    private static final int TYPE_COUNTRY = 1;

    private final LayoutInflater inflater;
    /**
     * One entry per row: a section's letter (String) or a CountryEntity.
     */
    private final List<Object> rows = new ArrayList<>();
    private OnItemClickListener listener;

    public LocationAdapter(Context context, LinkedHashMap<String, List<CountryEntity>> data) {
        this.inflater = LayoutInflater.from(context);
        // data must be non-null, since fill reads its entries directly; filling here means the
        // first layout already sees every row.
        fill(data);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void updateData(LinkedHashMap<String, List<CountryEntity>> data) {
        fill(data);
        // Any row may have changed, so the whole list is redrawn rather than diffed.
        notifyDataSetChanged();
    }

    /**
     * The row of the section's header, or -1 when there is no such section.
     */
    public int getPositionForSection(String section) {
        // indexOf compares with equals, so only a header String can match and country rows are
        // never hit; for {"A": two countries, "B": …}, getPositionForSection("B") returns 3 (rows:
        // "A", country, country, "B").
        return rows.indexOf(section);
    }

    private void fill(LinkedHashMap<String, List<CountryEntity>> data) {
        // Clearing first keeps updateData from appending to the old rows.
        rows.clear();
        for (Map.Entry<String, List<CountryEntity>> entry : data.entrySet()) {
            // A section whose country list is empty still gets its header row.
            rows.add(entry.getKey());
            rows.addAll(entry.getValue());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Section keys are the only String rows, so the class of the row is enough to pick the
        // view type.
        return rows.get(position) instanceof String ? TYPE_SECTION : TYPE_COUNTRY;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_SECTION) {
            return new SectionHolder(inflater.inflate(R.layout.item_location_section, parent, false));
        }
        return new CountryHolder(inflater.inflate(R.layout.item_location_country, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        // onCreateViewHolder built this holder from the same row's view type, so the holder's
        // class and the row's class agree here.
        if (holder instanceof SectionHolder) {
            ((SectionHolder) holder).letter.setText((String) row);
            return;
        }
        CountryEntity country = (CountryEntity) row;
        CountryHolder countryHolder = (CountryHolder) holder;
        countryHolder.name.setText(country.country);
        // The prefix is shown with a leading plus sign; a mobilePrefix of 1 reads "+1".
        countryHolder.prefix.setText("+" + country.mobilePrefix);
        // A new click listener is set on every bind, so a recycled holder always reports the
        // country it now shows; listener is read at tap time, so one set after binding still takes
        // effect.
        countryHolder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(country);
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(CountryEntity country);
    }

    static class SectionHolder extends RecyclerView.ViewHolder {
        final TextView letter;

        SectionHolder(View itemView) {
            super(itemView);
            letter = itemView.findViewById(R.id.location_section_letter);
        }
    }

    static class CountryHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView prefix;

        CountryHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.location_country_name);
            prefix = itemView.findViewById(R.id.location_country_prefix);
        }
    }
}
