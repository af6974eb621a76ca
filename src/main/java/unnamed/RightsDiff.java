package unnamed;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.bramebex.readers.entity.AccountUserBean;

/**
 * Equity cards match by id; a card is unchanged while its buy type and expiry stay the same.
 */
public class RightsDiff extends DiffUtil.ItemCallback<AccountUserBean> {
    @Override
    public boolean areItemsTheSame(AccountUserBean oldItem, AccountUserBean newItem) {
        return TextUtils.equals(oldItem.getId(), newItem.getId());
    }

    @Override
    public boolean areContentsTheSame(AccountUserBean oldItem, AccountUserBean newItem) {
        return oldItem.getBuyType() == newItem.getBuyType()
                && TextUtils.equals(oldItem.getExpiredTimeStr(), newItem.getExpiredTimeStr());
    }
}
