/*
 * Tells a RecyclerView DiffUtil how home-page channel entries compare between two list snapshots.
 * areItemsTheSame decides identity from the channel id. For model types 1 and 2 it also compares
 * the fixed module type or the compilation style. areContentsTheSame compares only the fields a
 * given view type shows, walking its child list index by index. Both methods treat the fixed ids
 * "-10032" and "-10030" as always matching themselves. getChangePayload returns a non-empty Bundle
 * on every call.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.bramebex.readers.entity.HomeChannelEntity;
import com.bramebex.readers.entity.HomeItemBannerEntity;
import com.bramebex.readers.entity.HomeItemBookEntity;
import com.bramebex.readers.entity.HomeItemCollectionEntity;
import com.bramebex.readers.entity.HomeItemKnowledgeEntity;
import com.bramebex.readers.ui.home.HomeViewType;
import com.bramebex.readers.ui.home.HomeViewTypeSubType;

public class HomeChannelDiffCallback extends DiffUtil.ItemCallback<HomeChannelEntity> {
    @Override
    public boolean areContentsTheSame(HomeChannelEntity homeChannelEntity, HomeChannelEntity homeChannelEntity2) {
        // When both entries carry the same fixed id, the content counts as unchanged before any
        // view-type lookup. getId() on the first entry is dereferenced here, so a null id throws.
        if (homeChannelEntity.getId().equals("-10032") && homeChannelEntity2.getId().equals("-10032")) {
            return true;
        }
        if (homeChannelEntity.getId().equals("-10030") && homeChannelEntity2.getId().equals("-10030")) {
            return true;
        }
        // Mismatched ids count as changed content without inspecting any other field.
        if (!homeChannelEntity.getId().equals(homeChannelEntity2.getId())) {
            return false;
        }
        // Only the first entry's sub-type is read. The second entry's type is only tested against
        // -1, so the comparison branch is chosen entirely from the first entry.
        HomeViewType instance = HomeViewType.INSTANCE;
        int type = instance.getType(homeChannelEntity);
        int viewTypeSubType = homeChannelEntity.getViewTypeSubType();
        int type2 = instance.getType(homeChannelEntity2);
        boolean different = false;
        // A view type of -1 on either side drops to the final return false, which means changed.
        if (type != -1 && type2 != -1) {
            // This test is true for every type except recent-new, hot, and eight-type-A with the
            // more-eight, recent or eight sub-type. Those excluded cases compare their book lists
            // in the final else branch below.
            if (type != HomeViewType.getDataRecentNewType() && type != HomeViewType.getDataHotType() && ((type != HomeViewType.getDataEightTypeA() || viewTypeSubType != HomeViewTypeSubType.getDataMoreEight()) && ((type != HomeViewType.getDataEightTypeA() || viewTypeSubType != HomeViewTypeSubType.getDataRecentType()) && (type != HomeViewType.getDataEightTypeA() || viewTypeSubType != HomeViewTypeSubType.getDataEightType())))) {
                if (type == HomeViewType.getDataKnowledgeType()) {
                    // A null knowledge list on either side, or a size mismatch, counts as changed.
                    if (homeChannelEntity.getKnowledgeList() == null || homeChannelEntity2.getKnowledgeList() == null) {
                        return false;
                    }
                    if (homeChannelEntity.getKnowledgeList().size() != homeChannelEntity2.getKnowledgeList().size()) {
                        return false;
                    }
                    for (int i = 0; i < homeChannelEntity.getKnowledgeList().size(); i++) {
                        HomeItemKnowledgeEntity knowledge = homeChannelEntity.getKnowledgeList().get(i);
                        HomeItemKnowledgeEntity knowledge2 = homeChannelEntity2.getKnowledgeList().get(i);
                        // An index differs when exactly one side is null, or when both are present
                        // but the cover URL or name differs. The first difference ends the loop.
                        if ((knowledge != null || knowledge2 != null) && (knowledge == null || knowledge2 == null || !knowledge.getCoverUrl().equals(knowledge2.getCoverUrl()) || !knowledge.getKnowledgeName().equals(knowledge2.getKnowledgeName()))) {
                            different = true;
                            break;
                        }
                    }
                    return !different;
                } else if (type == HomeViewType.getBannerType()) {
                    // Banner lists follow the same null and size rules as the knowledge lists.
                    if (homeChannelEntity.getBannerList() == null || homeChannelEntity2.getBannerList() == null) {
                        return false;
                    }
                    if (homeChannelEntity.getBannerList().size() != homeChannelEntity2.getBannerList().size()) {
                        return false;
                    }
                    for (int i = 0; i < homeChannelEntity.getBannerList().size(); i++) {
                        HomeItemBannerEntity banner = homeChannelEntity.getBannerList().get(i);
                        HomeItemBannerEntity banner2 = homeChannelEntity2.getBannerList().get(i);
                        // Banners match on skip type and image URL, where null and "" are treated
                        // alike. Example: null against "" gives isEmpty true on both, so no
                        // difference. "" against "x" differs on emptiness.
                        if ((banner != null || banner2 != null) && (banner == null || banner2 == null || banner.getSkipType() != banner2.getSkipType() || TextUtils.isEmpty(banner.getImgUrl()) != TextUtils.isEmpty(banner2.getImgUrl()) || (!TextUtils.isEmpty(banner.getImgUrl()) && !TextUtils.isEmpty(banner2.getImgUrl()) && !banner.getImgUrl().equals(banner2.getImgUrl())))) {
                            different = true;
                            break;
                        }
                    }
                    return !different;
                } else if ((type == HomeViewType.getDataEightTypeA() && viewTypeSubType == HomeViewTypeSubType.getDataImageEightType()) || (type == HomeViewType.getDataEightTypeA() && viewTypeSubType == HomeViewTypeSubType.getDataEightNotRefreshType())) {
                    // Both compilations and both of their book lists must be present. Otherwise
                    // the return false after this block reports a change.
                    if (homeChannelEntity.getSingleCompilation() != null && homeChannelEntity2.getSingleCompilation() != null && homeChannelEntity.getSingleCompilation().getBookBoList() != null && homeChannelEntity2.getSingleCompilation().getBookBoList() != null) {
                        if (homeChannelEntity.getSingleCompilation().getBookBoList().size() != homeChannelEntity2.getSingleCompilation().getBookBoList().size()) {
                            return false;
                        }
                        for (int i = 0; i < homeChannelEntity.getSingleCompilation().getBookBoList().size(); i++) {
                            // Elements are cast to CollectionItemBook. Books match on name, cover
                            // URL, book type and English type.
                            HomeItemCollectionEntity.CollectionItemBook collectionItemBook = (HomeItemCollectionEntity.CollectionItemBook) homeChannelEntity.getSingleCompilation().getBookBoList().get(i);
                            HomeItemCollectionEntity.CollectionItemBook collectionItemBook2 = (HomeItemCollectionEntity.CollectionItemBook) homeChannelEntity2.getSingleCompilation().getBookBoList().get(i);
                            if ((collectionItemBook != null || collectionItemBook2 != null) && (collectionItemBook == null || collectionItemBook2 == null || !collectionItemBook.getBookName().equals(collectionItemBook2.getBookName()) || !collectionItemBook.getCoverUrl().equals(collectionItemBook2.getCoverUrl()) || collectionItemBook.getBookType() != collectionItemBook2.getBookType() || collectionItemBook.getEnglishType() != collectionItemBook2.getEnglishType())) {
                                different = true;
                                break;
                            }
                        }
                        return !different;
                    }
                    return false;
                } else if (type == HomeViewType.getDataThreeCollectionsType()) {
                    // Compilations in the three-collections list are compared in order by number,
                    // name and URL.
                    if (homeChannelEntity.getMoreCompilationList() == null || homeChannelEntity2.getMoreCompilationList() == null) {
                        return false;
                    }
                    if (homeChannelEntity.getMoreCompilationList().size() != homeChannelEntity2.getMoreCompilationList().size()) {
                        return false;
                    }
                    for (int i = 0; i < homeChannelEntity.getMoreCompilationList().size(); i++) {
                        HomeItemCollectionEntity homeItemCollectionEntity = homeChannelEntity.getMoreCompilationList().get(i);
                        HomeItemCollectionEntity homeItemCollectionEntity2 = homeChannelEntity2.getMoreCompilationList().get(i);
                        if ((homeItemCollectionEntity != null || homeItemCollectionEntity2 != null) && (homeItemCollectionEntity == null || homeItemCollectionEntity2 == null || !homeItemCollectionEntity.getCompilationNumber().equals(homeItemCollectionEntity2.getCompilationNumber()) || !homeItemCollectionEntity.getCompilationName().equals(homeItemCollectionEntity2.getCompilationName()) || !homeItemCollectionEntity.getCompilationUrl().equals(homeItemCollectionEntity2.getCompilationUrl()))) {
                            different = true;
                            break;
                        }
                    }
                    return !different;
                } else if (type == HomeViewType.getDataOneCollectionType()) {
                    // The one-collection type needs both single compilations present, with equal
                    // compilation id and URL.
                    if (homeChannelEntity.getSingleCompilation() == null || homeChannelEntity2.getSingleCompilation() == null) {
                        return false;
                    }
                    if (homeChannelEntity.getSingleCompilation().getCompilationId() != homeChannelEntity2.getSingleCompilation().getCompilationId()) {
                        return false;
                    }
                    if (!homeChannelEntity.getSingleCompilation().getCompilationUrl().equals(homeChannelEntity2.getSingleCompilation().getCompilationUrl())) {
                        return false;
                    }
                }
                // Types without a specific branch land here and count as unchanged, as do
                // one-collection entries that passed their checks.
                return true;
            } else if (homeChannelEntity.getBookList() == null || homeChannelEntity2.getBookList() == null) {
                return false;
            } else {
                if (homeChannelEntity.getBookList().size() != homeChannelEntity2.getBookList().size()) {
                    return false;
                }
                for (int i = 0; i < homeChannelEntity.getBookList().size(); i++) {
                    HomeItemBookEntity homeItemBookEntity = homeChannelEntity.getBookList().get(i);
                    HomeItemBookEntity homeItemBookEntity2 = homeChannelEntity2.getBookList().get(i);
                    // Books match on English type, book type, read number and name. A change in
                    // read number alone is enough to mark the row changed.
                    if ((homeItemBookEntity != null || homeItemBookEntity2 != null) && (homeItemBookEntity == null || homeItemBookEntity2 == null || homeItemBookEntity.getEnglishType() != homeItemBookEntity2.getEnglishType() || homeItemBookEntity.getBookType() != homeItemBookEntity2.getBookType() || homeItemBookEntity.getReadNumber() != homeItemBookEntity2.getReadNumber() || !homeItemBookEntity.getBookName().equals(homeItemBookEntity2.getBookName()))) {
                        different = true;
                        break;
                    }
                }
                return !different;
            }
        }
        // Reached only when either view type is -1.
        return false;
    }

    @Override
    public boolean areItemsTheSame(HomeChannelEntity homeChannelEntity, HomeChannelEntity homeChannelEntity2) {
        boolean same = true;
        // Each fixed id matches only itself. Both entries carrying it means the same item, and
        // only one carrying it means different items. These null-safe checks run before the
        // general id rule.
        if ("-10032".equals(homeChannelEntity.getId()) && "-10032".equals(homeChannelEntity2.getId())) {
            return true;
        }
        if ("-10032".equals(homeChannelEntity.getId()) && !"-10032".equals(homeChannelEntity2.getId())) {
            return false;
        }
        if (!"-10032".equals(homeChannelEntity.getId()) && "-10032".equals(homeChannelEntity2.getId())) {
            return false;
        }
        if ("-10030".equals(homeChannelEntity.getId()) && "-10030".equals(homeChannelEntity2.getId())) {
            return true;
        }
        if ("-10030".equals(homeChannelEntity.getId()) && !"-10030".equals(homeChannelEntity2.getId())) {
            return false;
        }
        if (!"-10030".equals(homeChannelEntity.getId()) && "-10030".equals(homeChannelEntity2.getId())) {
            return false;
        }
        // Neither id is a fixed id at this point. The first entry's id is dereferenced, so it must
        // be non-null.
        if (!homeChannelEntity.getId().equals(homeChannelEntity2.getId())) {
            return false;
        }
        // Equal ids still mean different items when the model types differ. Model type 1 also
        // needs the same fixed module type, and model type 2 the same compilation style. Any other
        // model type matches on id and model type alone. Example: two type-2 entries with styles 3
        // and 4 give false.
        if (homeChannelEntity.getModelType() == homeChannelEntity2.getModelType()) {
            if (homeChannelEntity.getModelType() == 1) {
                if (homeChannelEntity.getFixedModuleType() != homeChannelEntity2.getFixedModuleType()) {
                    same = false;
                }
            } else if (homeChannelEntity.getModelType() != 2) {
                return true;
            } else {
                if (homeChannelEntity.getCompilationStyle() != homeChannelEntity2.getCompilationStyle()) {
                    same = false;
                }
            }
            return same;
        }
        return false;
    }

    @Override
    public Object getChangePayload(HomeChannelEntity homeChannelEntity, HomeChannelEntity homeChannelEntity2) {
        // The bundle holds one entry with a fixed key and value before the isEmpty check, so the
        // super fallback is not reached. Its content does not depend on the two entries.
        Bundle bundle = new Bundle();
        bundle.putString("aaa", "ssss");
        if (bundle.isEmpty()) {
            return super.getChangePayload(homeChannelEntity, homeChannelEntity2);
        }
        return bundle;
    }
}
