package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.bramebex.readers.college.bean.CollegeHomeLevelBean;
import com.google.gson.Gson;

/**
 * Diff of the college home rows. A row is the same item when it holds the same level of the same
 * week (week headers have no level id and are matched by their week); its contents are the same
 * when every field Gson writes is equal, so a copy with a new box status or star count redraws.
 */
public class LevelDiffCallback extends DiffUtil.ItemCallback<CollegeHomeLevelBean> {
    private static final Gson GSON = new Gson();

    @Override
    public boolean areItemsTheSame(@NonNull CollegeHomeLevelBean oldItem, @NonNull CollegeHomeLevelBean newItem) {
        return oldItem.getTargetType() == newItem.getTargetType()
                && oldItem.getWeekNumber() == newItem.getWeekNumber()
                && oldItem.getSortNumber() == newItem.getSortNumber()
                && TextUtils.equals(oldItem.getLevelId(), newItem.getLevelId());
    }

    @Override
    public boolean areContentsTheSame(@NonNull CollegeHomeLevelBean oldItem, @NonNull CollegeHomeLevelBean newItem) {
        return GSON.toJson(oldItem).equals(GSON.toJson(newItem));
    }
}
