/*
 * Maps the app's data-binding layouts to their binding classes. A static table turns each R.layout
 * id into a local index from 1 to 44. getDataBinder looks that index up, reads the root view's
 * tag, and builds the binding class paired with the matching tag string, so a layout with both a
 * layout/ and a layout-sw600dp/ variant yields a different class per variant. getLayoutId works
 * the other way, from a tag to an R.layout id by reflection, and accepts only ids in the same
 * table. collectDependencies gives the data binding library one more mapper, from its baseAdapters
 * package.
 */
package com.bramebex.readers;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityHeatDetailsBinding;
import unnamed.ActivityVideoBinding;
import unnamed.ReaderItemBinding;
import unnamed.ToolbarBinding;
import unnamed.ChallengeUncoverLargeBinding;
import unnamed.HomeBinding;
import unnamed.PilotMapLargeBinding;
import unnamed.VideoReadBinding;
import androidx.databinding.DataBinderMapper;
import unnamed.HomeLargeBinding;
import androidx.databinding.DataBindingComponent;
import unnamed.ActivityPilotageChatBinding;
import unnamed.WeekGradeDetailsBinding;
import unnamed.CollegeHomeBinding;
import unnamed.InterestBinding;
import unnamed.TasksActivityBinding;
import unnamed.ContentLayoutBinding;
import unnamed.ChallengeBinding;
import unnamed.ActivityPlayVideoBinding;
import unnamed.ActivityWorksBinding;
import unnamed.CollegeLevelDetailsBinding;
import unnamed.KnowledgeTribeBinding;
import unnamed.ActivityWorksDetailBinding;
import unnamed.CollegeLevelDetailsLargeBinding;
import unnamed.KnowledgeTribeLargeBinding;
import unnamed.ActivityReadBinding;
import unnamed.RecordFragmentBinding;
import unnamed.PilotGuideFirstBinding;
import unnamed.LocationActivityBinding;
import unnamed.RightsFragmentBinding;
import unnamed.ActivityAllBooksBinding;
import unnamed.ActivityLoginBinding;
import unnamed.CompilationDetailsBinding;
import unnamed.ActivitySearchBinding;
import unnamed.SettingFragmentBinding;
import unnamed.CompilationDetailsLargeBinding;
import unnamed.MagicPalaceBinding;
import unnamed.RewardDialogBinding;
import unnamed.BookDetailBinding;
import unnamed.UserProfileBinding;
import unnamed.ActivityShareDialogBinding;
import unnamed.UserSettingsLeftBinding;
import unnamed.BookDetailLargeBinding;
import unnamed.ActivityExcessiveBinding;
import unnamed.ActivityMapCompleteDetailBinding;
import unnamed.ActivityTextReadBinding;
import unnamed.BookFinishBinding;
import unnamed.GuideDialogActivityBinding;
import unnamed.BookFinishLargeBinding;
import unnamed.ActivityExtractBinding;
import unnamed.UserSettingBinding;
import unnamed.ActivityPeasDetailBinding;
import unnamed.UserSettingLargeBinding;
import unnamed.ActivityBookHistoryBinding;
import unnamed.HandGuideBindingImpl;
import unnamed.UserSettingsBinding;
import unnamed.ActivityBookShelfBinding;
import unnamed.PictureBooksBinding;

/**
 * Every lookup below depends on layoutIdMap, so the static table and the switch in getDataBinder
 * must be edited together.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Keys are R.layout resource ids and values are local indices 1 to 44; the 44 passed here is
   * only an initial capacity. SparseIntArray.get returns 0 for an absent key, so 0 is never used
   * as an index and callers treat any value above 0 as known.
   */
  public static final SparseIntArray layoutIdMap = new SparseIntArray(44);

  static {
    // Indices follow the alphabetical order of the layout names. Each index must equal a case
    // label in getDataBinder: a put with no matching case falls out of the switch to the null
    // return, and a case with no put is never reached.
    layoutIdMap.put(R.layout.activity_all_books, 1);
    layoutIdMap.put(R.layout.activity_book_details, 2);
    layoutIdMap.put(R.layout.activity_book_finish, 3);
    layoutIdMap.put(R.layout.activity_book_history, 4);
    layoutIdMap.put(R.layout.activity_book_shelf, 5);
    layoutIdMap.put(R.layout.activity_challenge_uncover, 6);
    layoutIdMap.put(R.layout.activity_college_home, 7);
    layoutIdMap.put(R.layout.activity_college_level_details, 8);
    layoutIdMap.put(R.layout.activity_compilation_details, 9);
    layoutIdMap.put(R.layout.activity_excessive, 10);
    layoutIdMap.put(R.layout.activity_extract, 11);
    layoutIdMap.put(R.layout.activity_hand_guide, 12);
    layoutIdMap.put(R.layout.activity_heat_details, 13);
    layoutIdMap.put(R.layout.activity_home, 14);
    layoutIdMap.put(R.layout.activity_interest, 15);
    layoutIdMap.put(R.layout.activity_knowledge_tribe, 16);
    layoutIdMap.put(R.layout.activity_location, 17);
    layoutIdMap.put(R.layout.activity_login, 18);
    layoutIdMap.put(R.layout.activity_magic_palace, 19);
    layoutIdMap.put(R.layout.activity_map_complete_detail, 20);
    layoutIdMap.put(R.layout.activity_peas_detail, 21);
    layoutIdMap.put(R.layout.activity_picture_books, 22);
    layoutIdMap.put(R.layout.activity_pilot_map, 23);
    layoutIdMap.put(R.layout.activity_pilotage_chat, 24);
    layoutIdMap.put(R.layout.activity_play_video, 25);
    layoutIdMap.put(R.layout.activity_read, 26);
    layoutIdMap.put(R.layout.activity_search, 27);
    layoutIdMap.put(R.layout.activity_share_dialog, 28);
    layoutIdMap.put(R.layout.activity_text_read, 29);
    layoutIdMap.put(R.layout.activity_user_setting, 30);
    layoutIdMap.put(R.layout.activity_user_settings, 31);
    layoutIdMap.put(R.layout.activity_video, 32);
    layoutIdMap.put(R.layout.activity_video_read, 33);
    layoutIdMap.put(R.layout.activity_week_grade_details, 34);
    layoutIdMap.put(R.layout.activity_works, 35);
    layoutIdMap.put(R.layout.activity_works_detail, 36);
    layoutIdMap.put(R.layout.fragment_record, 37);
    layoutIdMap.put(R.layout.fragment_rights, 38);
    layoutIdMap.put(R.layout.fragment_setting, 39);
    layoutIdMap.put(R.layout.guide_dialog_activity, 40);
    layoutIdMap.put(R.layout.pilot_guide_first, 41);
    layoutIdMap.put(R.layout.reward_dialog, 42);
    layoutIdMap.put(R.layout.tasks_activity, 43);
    // The last index, 44, equals the capacity given above, so the table is filled without growing.
    layoutIdMap.put(R.layout.user_settings_left, 44);
  }

  /**
   * Returns one dependency mapper, a new androidx.databinding.library.baseAdapters
   * DataBinderMapperImpl on each call, in a list sized for that single entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for one root view. It returns null when layoutId is not in layoutIdMap,
   * throws RuntimeException when the view has no tag, and throws IllegalArgumentException when the
   * tag matches none of the strings listed for that layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId maps to 0, the SparseIntArray default, and goes straight to the null
    // return.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known, so a view from a layout outside the table
      // gets null even if it is untagged.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with exact literals. Calling equals on the literal means a
      // non-String tag simply fails to match. Example: a root tagged
      // "layout-sw600dp/activity_home_0" with layoutId R.layout.activity_home maps to 14, and case
      // 14 returns HomeLargeBinding.
      switch(localizedLayoutId) {
        // A layout with one folder accepts only its layout/ tag; any other tag, including a
        // layout-sw600dp/ one, throws.
        case  1:{
          if ("layout/activity_all_books_0".equals(tag)) {
            return new ActivityAllBooksBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_all_books is invalid. Received: " + tag);
        }
        // Two variants: the layout/ tag gives BookDetailBinding and the smallest-width 600dp tag
        // gives BookDetailLargeBinding. The strings are distinct, so the order of the checks does
        // not change the result.
        case  2:{
          if ("layout/activity_book_details_0".equals(tag)) {
            return new BookDetailBinding(component, view);
          }
          if ("layout-sw600dp/activity_book_details_0".equals(tag)) {
            return new BookDetailLargeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_book_details is invalid. Received: " + tag);
        }
        // Here the sw600dp tag is tested first. Because the tags are distinct, the test order is
        // free and only the pairing of tag and class matters.
        case  3:{
          if ("layout-sw600dp/activity_book_finish_0".equals(tag)) {
            return new BookFinishLargeBinding(component, view);
          }
          if ("layout/activity_book_finish_0".equals(tag)) {
            return new BookFinishBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_book_finish is invalid. Received: " + tag);
        }
        case  4:{
          if ("layout/activity_book_history_0".equals(tag)) {
            return new ActivityBookHistoryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_book_history is invalid. Received: " + tag);
        }
        case  5:{
          if ("layout/activity_book_shelf_0".equals(tag)) {
            return new ActivityBookShelfBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_book_shelf is invalid. Received: " + tag);
        }
        // The layout/ tag yields ReaderItemBinding and the sw600dp tag yields
        // ChallengeUncoverLargeBinding. The class returned for each tag is fixed here, whatever
        // its name.
        case  6:{
          if ("layout/activity_challenge_uncover_0".equals(tag)) {
            return new ReaderItemBinding(component, view);
          }
          if ("layout-sw600dp/activity_challenge_uncover_0".equals(tag)) {
            return new ChallengeUncoverLargeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_challenge_uncover is invalid. Received: " + tag);
        }
        // The sw600dp tag gives ContentLayoutBinding and the layout/ tag gives CollegeHomeBinding.
        case  7:{
          if ("layout-sw600dp/activity_college_home_0".equals(tag)) {
            return new ContentLayoutBinding(component, view);
          }
          if ("layout/activity_college_home_0".equals(tag)) {
            return new CollegeHomeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_college_home is invalid. Received: " + tag);
        }
        case  8:{
          if ("layout-sw600dp/activity_college_level_details_0".equals(tag)) {
            return new CollegeLevelDetailsLargeBinding(component, view);
          }
          if ("layout/activity_college_level_details_0".equals(tag)) {
            return new CollegeLevelDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_college_level_details is invalid. Received: " + tag);
        }
        case  9:{
          if ("layout/activity_compilation_details_0".equals(tag)) {
            return new CompilationDetailsBinding(component, view);
          }
          if ("layout-sw600dp/activity_compilation_details_0".equals(tag)) {
            return new CompilationDetailsLargeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_compilation_details is invalid. Received: " + tag);
        }
        case  10:{
          if ("layout/activity_excessive_0".equals(tag)) {
            return new ActivityExcessiveBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_excessive is invalid. Received: " + tag);
        }
        case  11:{
          if ("layout/activity_extract_0".equals(tag)) {
            return new ActivityExtractBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_extract is invalid. Received: " + tag);
        }
        case  12:{
          if ("layout/activity_hand_guide_0".equals(tag)) {
            return new HandGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_hand_guide is invalid. Received: " + tag);
        }
        case  13:{
          if ("layout/activity_heat_details_0".equals(tag)) {
            return new ActivityHeatDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_heat_details is invalid. Received: " + tag);
        }
        case  14:{
          if ("layout-sw600dp/activity_home_0".equals(tag)) {
            return new HomeLargeBinding(component, view);
          }
          if ("layout/activity_home_0".equals(tag)) {
            return new HomeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        // The sw600dp tag gives ChallengeBinding and the layout/ tag gives InterestBinding.
        case  15:{
          if ("layout-sw600dp/activity_interest_0".equals(tag)) {
            return new ChallengeBinding(component, view);
          }
          if ("layout/activity_interest_0".equals(tag)) {
            return new InterestBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_interest is invalid. Received: " + tag);
        }
        // The layout/ tag gives KnowledgeTribeBinding and the sw600dp tag gives
        // KnowledgeTribeLargeBinding.
        case  16:{
          if ("layout/activity_knowledge_tribe_0".equals(tag)) {
            return new KnowledgeTribeBinding(component, view);
          }
          if ("layout-sw600dp/activity_knowledge_tribe_0".equals(tag)) {
            return new KnowledgeTribeLargeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_knowledge_tribe is invalid. Received: " + tag);
        }
        case  17:{
          if ("layout/activity_location_0".equals(tag)) {
            return new LocationActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_location is invalid. Received: " + tag);
        }
        case  18:{
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        // The sw600dp tag gives UserProfileBinding and the layout/ tag gives MagicPalaceBinding.
        case  19:{
          if ("layout-sw600dp/activity_magic_palace_0".equals(tag)) {
            return new UserProfileBinding(component, view);
          }
          if ("layout/activity_magic_palace_0".equals(tag)) {
            return new MagicPalaceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_magic_palace is invalid. Received: " + tag);
        }
        case  20:{
          if ("layout/activity_map_complete_detail_0".equals(tag)) {
            return new ActivityMapCompleteDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_map_complete_detail is invalid. Received: " + tag);
        }
        case  21:{
          if ("layout/activity_peas_detail_0".equals(tag)) {
            return new ActivityPeasDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_peas_detail is invalid. Received: " + tag);
        }
        case  22:{
          if ("layout/activity_picture_books_0".equals(tag)) {
            return new PictureBooksBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_picture_books is invalid. Received: " + tag);
        }
        // The sw600dp tag gives PilotMapLargeBinding and the layout/ tag gives ToolbarBinding.
        case  23:{
          if ("layout-sw600dp/activity_pilot_map_0".equals(tag)) {
            return new PilotMapLargeBinding(component, view);
          }
          if ("layout/activity_pilot_map_0".equals(tag)) {
            return new ToolbarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pilot_map is invalid. Received: " + tag);
        }
        case  24:{
          if ("layout/activity_pilotage_chat_0".equals(tag)) {
            return new ActivityPilotageChatBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pilotage_chat is invalid. Received: " + tag);
        }
        case  25:{
          if ("layout/activity_play_video_0".equals(tag)) {
            return new ActivityPlayVideoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_play_video is invalid. Received: " + tag);
        }
        case  26:{
          if ("layout/activity_read_0".equals(tag)) {
            return new ActivityReadBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_read is invalid. Received: " + tag);
        }
        case  27:{
          if ("layout/activity_search_0".equals(tag)) {
            return new ActivitySearchBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        case  28:{
          if ("layout/activity_share_dialog_0".equals(tag)) {
            return new ActivityShareDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_share_dialog is invalid. Received: " + tag);
        }
        case  29:{
          if ("layout/activity_text_read_0".equals(tag)) {
            return new ActivityTextReadBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_text_read is invalid. Received: " + tag);
        }
        // activity_user_setting (singular, index 30) has two variants. activity_user_settings
        // (plural, index 31) is a separate layout with only a layout/ tag.
        case  30:{
          if ("layout/activity_user_setting_0".equals(tag)) {
            return new UserSettingBinding(component, view);
          }
          if ("layout-sw600dp/activity_user_setting_0".equals(tag)) {
            return new UserSettingLargeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_setting is invalid. Received: " + tag);
        }
        case  31:{
          if ("layout/activity_user_settings_0".equals(tag)) {
            return new UserSettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_settings is invalid. Received: " + tag);
        }
        case  32:{
          if ("layout/activity_video_0".equals(tag)) {
            return new ActivityVideoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video is invalid. Received: " + tag);
        }
        // activity_video_read, index 33, is distinct from activity_video at 32 and activity_read
        // at 26; each has its own tag string.
        case  33:{
          if ("layout/activity_video_read_0".equals(tag)) {
            return new VideoReadBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_read is invalid. Received: " + tag);
        }
        case  34:{
          if ("layout/activity_week_grade_details_0".equals(tag)) {
            return new WeekGradeDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_week_grade_details is invalid. Received: " + tag);
        }
        case  35:{
          if ("layout/activity_works_0".equals(tag)) {
            return new ActivityWorksBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_works is invalid. Received: " + tag);
        }
        case  36:{
          if ("layout/activity_works_detail_0".equals(tag)) {
            return new ActivityWorksDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_works_detail is invalid. Received: " + tag);
        }
        // Cases 37 to 44 cover layouts whose names do not start with activity_. They follow the
        // same single-tag rule.
        case  37:{
          if ("layout/fragment_record_0".equals(tag)) {
            return new RecordFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_record is invalid. Received: " + tag);
        }
        case  38:{
          if ("layout/fragment_rights_0".equals(tag)) {
            return new RightsFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rights is invalid. Received: " + tag);
        }
        case  39:{
          if ("layout/fragment_setting_0".equals(tag)) {
            return new SettingFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
        }
        case  40:{
          if ("layout/guide_dialog_activity_0".equals(tag)) {
            return new GuideDialogActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for guide_dialog_activity is invalid. Received: " + tag);
        }
        case  41:{
          if ("layout/pilot_guide_first_0".equals(tag)) {
            return new PilotGuideFirstBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pilot_guide_first is invalid. Received: " + tag);
        }
        case  42:{
          if ("layout/reward_dialog_0".equals(tag)) {
            return new RewardDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for reward_dialog is invalid. Received: " + tag);
        }
        case  43:{
          if ("layout/tasks_activity_0".equals(tag)) {
            return new TasksActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tasks_activity is invalid. Received: " + tag);
        }
        // Last case. A new layout needs both a put in the static block and a case here with the
        // same index.
        case  44:{
          if ("layout/user_settings_left_0".equals(tag)) {
            return new UserSettingsLeftBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for user_settings_left is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is absent from layoutIdMap, since every case either returns or
    // throws.
    return null;
  }

  /**
   * Array form: returns null for a null or empty array or an unknown layoutId. For a known layout
   * it requires views[0] to have a tag, throws RuntimeException otherwise, and then returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This guard comes first so views[0] below is always in bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * The layout id of a root tag such as "layout/activity_login_0", or 0 for a tag of a layout this
   * mapper does not know.
   */
  @Override
  public int getLayoutId(String tag) {
    // Three rejections happen before any reflection: a null tag, no slash between folder and name,
    // or no _0 suffix. Because the tag ends in _0, its first slash is at least three characters
    // from the end, so the substring below never starts past its end.
    if (tag == null || tag.indexOf('/') < 0 || !tag.endsWith("_0")) {
      return 0;
    }
    // Strips the folder and the suffix. In "layout-sw600dp/activity_home_0" the slash is at index
    // 14, so the substring runs from 15 to length minus 2 and gives "activity_home". Only the
    // first slash counts, so "a/b/c_0" yields "b/c".
    String name = tag.substring(tag.indexOf('/') + 1, tag.length() - 2);
    try {
      // Reads the static int field of that name on R.layout, passing null because no instance is
      // needed. A name with no such field, such as "b/c", throws NoSuchFieldException, which is
      // caught below.
      int layoutId = R.layout.class.getField(name).getInt(null);
      // R.layout holds every layout, not only these 44, so ids missing from layoutIdMap return 0,
      // matching getDataBinder's null for them.
      return layoutIdMap.indexOfKey(layoutId) >= 0 ? layoutId : 0;
    } catch (ReflectiveOperationException e) {
      // Any reflection failure, whether a missing or an inaccessible field, is reported as 0, the
      // same as an unknown tag.
      return 0;
    }
  }

  /** The layouts declare no variables, so the only BR id is 0, "_all". */
  @Override
  public String convertBrIdToString(int localId) {
    // Any nonzero id, including a negative one, gets null.
    return localId == 0 ? "_all" : null;
  }
}
