/*
 * Abstract data-binding holder for the home screen layout. Its constructor receives every view
 * once, in the parameter order a subclass must follow, and stores each in a final field. Six of
 * the later home-prefixed fields are second names for views already held under layout names, so
 * each pair refers to one object. The other home-prefixed views arrive as their own constructor
 * arguments. Nothing here reads or changes the views after construction.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.ixrevel.widget.TextWeightView;
import com.bramebex.readers.widget.AutoView;
import com.bramebex.readers.widget.HoverLoginView;
import com.bramebex.readers.widget.RecyclerViewTouch;
import com.bramebex.readers.widget.RefreshableView;
import com.bramebex.readers.widget.ShoppingImage;
import com.bramebex.readers.widget.drawer.HomeLeftDrawer;

public abstract class HomeFragmentBinding extends ViewDataBinding {
   public final AutoView autoView;
   public final Button button;
   public final ShapeableImageView avatarImage;
   public final HomeLeftDrawer drawerLeft;
   /**
    * groupContent and layoutHeader are ConstraintLayout Group helpers. They apply visibility to
    * the views they reference rather than containing them.
    */
   public final Group groupContent;
   public final FrameLayout frameContainer;
   public final FrameLayout frameOverlay;
   public final ImageView imageBanner;
   public final ImageView imageClose;
   public final ImageView imageLeft;
   public final ImageView imageMenu;
   public final ImageView imageRight;
   public final ImageView imageSearch;
   public final ImageView imageTop;
   public final LinearLayout layoutBottom;
   public final Group layoutHeader;
   public final ConstraintLayout layoutRoot;
   public final ConstraintLayout layoutTop;
   public final HoverLoginView loginView;
   public final RecyclerView recyclerList;
   public final RecyclerViewTouch recyclerTouch;
   public final RefreshableView refreshLayout;
   public final ShoppingImage shoppingImage;
   public final Space spaceBottom;
   public final Space spaceTop;
   public final TextView textSubtitle;
   public final TextView textTitle;
   public final TextWeightView weightView;
   public final View viewDivider;

   /**
    * HomeActivity reads the views under these names. The first six are views BaseHomeActivity
    * reads under its own names; the others appear only in HomeActivity.
    */
   public final HomeLeftDrawer homeLeftDrawer;
   /**
    * Same object as refreshLayout.
    */
   public final RefreshableView homeRefreshView;
   /**
    * Same object as shoppingImage.
    */
   public final ShoppingImage homeShoppingMall;
   /**
    * Same object as weightView.
    */
   public final TextWeightView homeAgeText;
   /**
    * Same object as recyclerTouch.
    */
   public final RecyclerViewTouch homeRec;
   /**
    * Same object as imageMenu, not imageTop.
    */
   public final ImageView homeBackTop;
   /**
    * From here on, each field has its own constructor argument.
    */
   public final RecyclerView homeTitleBarRec;
   public final TextView homeUserName;
   public final TextView homeMagicalTitle;
   public final ImageView homeUserHead;
   public final ImageView homeMagicalIcon;
   /**
    * These are typed as plain View, so callers get only View methods without a cast.
    */
   public final View homeAgeSelect;
   public final View homeParent;
   public final View homeBack;
   public final View homeBottomAllBooks;
   public final View homeBottomBookshelf;
   public final View homeBottomUpdate;
   public final View homeBottomPlaceholder;
   public final View homeBottomSetting;
   public final View homeUserTitleLayout;
   public final View homeBlockedLayout;
   public final View homeDefaultLayout;

   /**
    * Arguments follow layout order, not field order: layoutHeader comes first and the
    * home-prefixed views come last, from homeTitleBarRec to homeDefaultLayout. Passing two views
    * of the same type in swapped places, such as imageLeft and imageRight, still compiles but
    * fills the wrong fields.
    */
   public HomeFragmentBinding(Object bindingComponent, View root, int localFieldCount, Group layoutHeader, AutoView autoView, Group groupContent, HomeLeftDrawer drawerLeft, Button button, LinearLayout layoutBottom, TextWeightView weightView, ImageView imageLeft, ImageView imageRight, ImageView imageTop, View viewDivider, ShoppingImage shoppingImage, ImageView imageBanner, RecyclerView recyclerList, FrameLayout frameContainer, ImageView imageMenu, ImageView imageSearch, ConstraintLayout layoutRoot, FrameLayout frameOverlay, ImageView imageClose, TextView textTitle, ShapeableImageView avatarImage, TextView textSubtitle, RecyclerViewTouch recyclerTouch, RefreshableView refreshLayout, Space spaceTop, ConstraintLayout layoutTop, HoverLoginView loginView, Space spaceBottom, RecyclerView homeTitleBarRec, TextView homeUserName, TextView homeMagicalTitle, ImageView homeUserHead, ImageView homeMagicalIcon, View homeAgeSelect, View homeParent, View homeBack, View homeBottomAllBooks, View homeBottomBookshelf, View homeBottomUpdate, View homeBottomPlaceholder, View homeBottomSetting, View homeUserTitleLayout, View homeBlockedLayout, View homeDefaultLayout) {
      // ViewDataBinding keeps the binding component, the root view and the number of observed
      // local fields.
      super(bindingComponent, root, localFieldCount);
      this.layoutHeader = layoutHeader;
      this.autoView = autoView;
      this.groupContent = groupContent;
      this.drawerLeft = drawerLeft;
      this.button = button;
      this.layoutBottom = layoutBottom;
      this.weightView = weightView;
      this.imageLeft = imageLeft;
      this.imageRight = imageRight;
      this.imageTop = imageTop;
      this.viewDivider = viewDivider;
      this.shoppingImage = shoppingImage;
      this.imageBanner = imageBanner;
      this.recyclerList = recyclerList;
      this.frameContainer = frameContainer;
      this.imageMenu = imageMenu;
      this.imageSearch = imageSearch;
      this.layoutRoot = layoutRoot;
      this.frameOverlay = frameOverlay;
      this.imageClose = imageClose;
      this.textTitle = textTitle;
      this.avatarImage = avatarImage;
      this.textSubtitle = textSubtitle;
      this.recyclerTouch = recyclerTouch;
      this.refreshLayout = refreshLayout;
      this.spaceTop = spaceTop;
      this.layoutTop = layoutTop;
      this.loginView = loginView;
      this.spaceBottom = spaceBottom;
      // Each alias is assigned from the same parameter as its layout-named field, so
      // homeLeftDrawer and drawerLeft hold one view. Because both are final, neither can later be
      // pointed elsewhere.
      this.homeLeftDrawer = drawerLeft;
      this.homeRefreshView = refreshLayout;
      this.homeShoppingMall = shoppingImage;
      this.homeAgeText = weightView;
      this.homeRec = recyclerTouch;
      // homeBackTop takes the imageMenu argument.
      this.homeBackTop = imageMenu;
      this.homeTitleBarRec = homeTitleBarRec;
      this.homeUserName = homeUserName;
      this.homeMagicalTitle = homeMagicalTitle;
      this.homeUserHead = homeUserHead;
      this.homeMagicalIcon = homeMagicalIcon;
      this.homeAgeSelect = homeAgeSelect;
      this.homeParent = homeParent;
      this.homeBack = homeBack;
      this.homeBottomAllBooks = homeBottomAllBooks;
      this.homeBottomBookshelf = homeBottomBookshelf;
      this.homeBottomUpdate = homeBottomUpdate;
      this.homeBottomPlaceholder = homeBottomPlaceholder;
      this.homeBottomSetting = homeBottomSetting;
      this.homeUserTitleLayout = homeUserTitleLayout;
      this.homeBlockedLayout = homeBlockedLayout;
      this.homeDefaultLayout = homeDefaultLayout;
   }
}
