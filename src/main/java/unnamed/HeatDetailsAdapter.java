/*
 * Shows a list of book entities as ranked rows. Each row is inflated from shelf_heat_item and
 * filled in onBindViewHolder with a 1-based rank, the name, a read count and a cover loaded by
 * Glide. A tap passes the row's current adapter position to the optional listener. The list is
 * kept as given, not copied, so getItemCount follows its size.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bramebex.readers.R;
import com.bramebex.readers.entity.HomeItemBookEntity;

import java.util.List;

/**
 * The books of a hot channel, ranked in the server's order; a tap reports the row's position.
 */
public class HeatDetailsAdapter extends RecyclerView.Adapter<HeatDetailsAdapter.BookHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    private final List<HomeItemBookEntity> list;
    private OnItemClickListener onItemClickListener;

    public HeatDetailsAdapter(Context context, List<HomeItemBookEntity> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public BookHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BookHolder(LayoutInflater.from(context).inflate(R.layout.shelf_heat_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BookHolder holder, int position) {
        HomeItemBookEntity item = list.get(position);
        // The rank comes from list order, not from the entity: position 0 shows "1", position 9
        // shows "10".
        holder.rank.setText(String.valueOf(position + 1));
        holder.name.setText(item.getBookName());
        // The read number is turned into a String before it fills the shelf_read_count format
        // argument.
        holder.read.setText(context.getString(R.string.shelf_read_count, String.valueOf(item.getReadNumber())));
        // A fixed resize query is appended to the cover URL before Glide loads it into the row's
        // ImageView.
        Glide.with(context).load(item.getCoverUrl() + "?x-oss-process=image/resize,l_328,m_mfit").into(holder.cover);
        // The listener is read at tap time, so one set after binding still gets clicks.
        // getAdapterPosition gives the row's position when tapped, not the one it was bound at,
        // and can be RecyclerView.NO_POSITION if the row has left the adapter.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the four child views once per inflated row, so rebinding a recycled row needs no
     * further findViewById calls.
     */
    static class BookHolder extends RecyclerView.ViewHolder {
        final TextView rank;
        final ImageView cover;
        final TextView name;
        final TextView read;

        BookHolder(View itemView) {
            super(itemView);
            rank = itemView.findViewById(R.id.shelf_heat_rank);
            cover = itemView.findViewById(R.id.shelf_heat_cover);
            name = itemView.findViewById(R.id.shelf_heat_name);
            read = itemView.findViewById(R.id.shelf_heat_read);
        }
    }
}
