/*
 * Builds each row in code as a plain TextView rather than from a layout file, and shows one string
 * from the list in each row. The holder keeps that TextView, so binding only replaces its text.
 * The list and context are stored by reference as given, so later changes to the list show only
 * after the adapter is notified.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The lines of ParentDialog's notice, one text row each, in the order given.
 */
public class ParentListAdapter extends RecyclerView.Adapter<ParentListAdapter.LineHolder> {
    public final ArrayList<String> lines;
    public final Context context;

    public ParentListAdapter(ArrayList<String> lines, Context context) {
        this.lines = lines;
        this.context = context;
    }

    @NonNull
    @Override
    public LineHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Converts 6 dp to pixels for the screen density, for example 12 px on a 2.0-density
        // screen, and uses it only as top and bottom padding.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, context.getResources().getDisplayMetrics());
        text.setPadding(0, padding, 0, padding);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        text.setTextColor(Color.parseColor("#333333"));
        return new LineHolder(text);
    }

    @Override
    public void onBindViewHolder(@NonNull LineHolder holder, int position) {
        // The position is always between 0 and getItemCount() - 1, so get never reads past the end
        // of the list.
        holder.text.setText(lines.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never called for it.
        return lines == null ? 0 : lines.size();
    }

    public static class LineHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public LineHolder(@NonNull TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }
}
