/*
 * Backs a RecyclerView of week-group rows read from a caller-owned list, kept by reference and not
 * copied, with at most one row marked through selectedPosition. setSelectedPosition asks only the
 * old and new rows to rebind. onBindViewHolder compares each position with selectedPosition to set
 * that row's selected state and background. A row's click handler first calls setSelectedPosition,
 * then hands the listener the position and that bean's getIsCurrent().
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
import com.bramebex.readers.college.bean.WeekSelectBean;

import java.util.List;

/**
 * The drawer's week groups ("1-10" … "41-52"). One row is the selected one; tapping a row selects
 * it and tells the listener its position and whether it holds the current week.
 */
public class WeekNumAdapter extends RecyclerView.Adapter<WeekNumAdapter.WeekNumVh> {

    public interface OnWeekSelectListener {
        /**
         * isSelect carries the tapped bean's getIsCurrent() flag, not whether the row became
         * selected, since the tapped row is always selected by then.
         */
        void onWeekSelect(int position, boolean isSelect);
    }

    private final Context context;
    private final List<WeekSelectBean> list;
    private OnWeekSelectListener listener;
    /**
     * -1 stands for no selected row. Both notify guards skip negative values, so
     * setSelectedPosition(-1) clears the mark and rebinds only the previously selected row.
     */
    private int selectedPosition = -1;

    public WeekNumAdapter(Context context, List<WeekSelectBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnWeekSelectListener(OnWeekSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Rebinds the previous row and then the new one. For example, moving from 2 to 4 rebinds rows
     * 2 and 4, and moving from -1 to 0 rebinds only row 0. The position is not checked against the
     * list size.
     */
    public void setSelectedPosition(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        if (old >= 0) {
            notifyItemChanged(old);
        }
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    @NonNull
    @Override
    public WeekNumVh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WeekNumVh(LayoutInflater.from(context).inflate(R.layout.college_item_week_num, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull WeekNumVh holder, int position) {
        WeekSelectBean bean = list.get(position);
        holder.title.setText(bean.getTitle());
        // Both branches always set the state and background, because a recycled holder last bound
        // as the selected row must be reset.
        boolean selected = position == selectedPosition;
        holder.title.setSelected(selected);
        holder.title.setBackgroundResource(selected ? R.drawable.college_week_item_bg_current : R.drawable.college_week_item_bg);
        // The handler is replaced on every bind and reads the holder's position at click time. A
        // row that has moved since binding therefore reports where it is now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int at = holder.getAdapterPosition();
                // A holder with no adapter position, for example one being removed, ignores the
                // tap.
                if (at == RecyclerView.NO_POSITION) {
                    return;
                }
                // The selection is updated before the listener runs, so the listener already sees
                // the tapped row marked.
                setSelectedPosition(at);
                if (listener != null) {
                    listener.onWeekSelect(at, list.get(at).getIsCurrent());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class WeekNumVh extends RecyclerView.ViewHolder {
        final TextView title;

        WeekNumVh(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.college_week_num_title);
        }
    }
}
