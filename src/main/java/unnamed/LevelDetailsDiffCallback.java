package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.bramebex.readers.college.bean.LevelDetailsEntity;

import java.util.Objects;

/**
 * Diff of a level's links (LevelDetailsAdapter). A link is the same item when its id is; the
 * trailing web row has no id and matches only another web row. Contents compare what the row
 * shows: name, banner, stars and lock.
 */
public class LevelDetailsDiffCallback extends DiffUtil.ItemCallback<LevelDetailsEntity.LevelLinkBean> {

    @Override
    public boolean areItemsTheSame(@NonNull LevelDetailsEntity.LevelLinkBean oldItem,
                                   @NonNull LevelDetailsEntity.LevelLinkBean newItem) {
        return oldItem.isLastGoWeb() == newItem.isLastGoWeb() && TextUtils.equals(oldItem.getId(), newItem.getId());
    }

    @Override
    public boolean areContentsTheSame(@NonNull LevelDetailsEntity.LevelLinkBean oldItem,
                                      @NonNull LevelDetailsEntity.LevelLinkBean newItem) {
        return TextUtils.equals(oldItem.getLinkName(), newItem.getLinkName())
                && TextUtils.equals(oldItem.getBannerUrl(), newItem.getBannerUrl())
                && oldItem.getStarRating() == newItem.getStarRating()
                && Objects.equals(oldItem.getLockFlag(), newItem.getLockFlag());
    }
}
