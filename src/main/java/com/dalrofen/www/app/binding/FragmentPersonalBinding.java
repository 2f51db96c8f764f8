/*
 * Drives the personal page from a PersonalViewModel. setModel, invalidateAll and the four observed
 * fields of its PersonalState each set a low dirty bit and request a rebind, and executeBindings
 * turns those bits into view updates. During the pass the code ORs higher, derived bits into its
 * local copy of the flags. These record which values depend on whether an organ is chosen or the
 * user is logged in, and later steps test them to decide what to compute. Each observed field is
 * re-registered in a fixed slot as it is read, which is how onFieldChange later knows which field
 * changed. The flag field is read and written only under the object lock, and the pass works on a
 * snapshot.
 */
package com.dalrofen.www.app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.model.Organ;
import com.dalrofen.www.app.viewmodel.main.PersonalViewModel;
import com.dalrofen.www.app.viewmodel.main.PersonalState;
import com.dalrofen.www.app.util.AppInfo;
import com.dalrofen.www.app.util.LevelResources;
import com.dalrofen.www.app.util.ViewUtil;
import com.dalrofen.www.app.widget.IconTextViewGroup;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds a PersonalState from PersonalViewModel into the personal page views. The low bits of
 * mDirtyFlags record why a rebind is due: 0x1 chosenOrgan, 0x2 mobile, 0x4 headUrl, 0x8 loggedIn,
 * 0x10 new model, and 0x20 a full rebind from invalidateAll().
 */
public class FragmentPersonalBinding extends AvatarBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  
  private final LinearLayout topLayout;
  private final RelativeLayout organContainer;
  private final LinearLayout organLayout;
  private final TextView hintView;
  private final TextView oroleNameView;
  private final TextView organNameView;
  private final TextView organTipView;
  private final TextView titleView;
  /**
   * Starts with every bit set. The constructor's call to invalidateAll() replaces this with 0x20 before the
   * first pass.
   */
  private long mDirtyFlags = -1L;
  
  static {
      sIncludes = null;
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.personal_divider, 12);
      sViewsWithIds.put(R.id.personal_share_icon, 13);
      sViewsWithIds.put(R.id.personal_delete_icon, 14);
      sViewsWithIds.put(R.id.personal_footer, 15);
      sViewsWithIds.put(R.id.personal_status_view, 16);
      sViewsWithIds.put(R.id.layout_top, 17);
      sViewsWithIds.put(R.id.personal_time_layout, 18);
      sViewsWithIds.put(R.id.personal_back_icon, 19);
      sViewsWithIds.put(R.id.personal_edit_icon, 20);
      sViewsWithIds.put(R.id.personal_tag_container, 21);
      sViewsWithIds.put(R.id.personal_email_item, 22);
      sViewsWithIds.put(R.id.personal_name_item, 23);
      sViewsWithIds.put(R.id.personal_address_item, 24);
      sViewsWithIds.put(R.id.personal_phone_item, 25);
      sViewsWithIds.put(R.id.personal_bank_item, 26);
      sViewsWithIds.put(R.id.personal_name_text, 27);
  }
  
  public FragmentPersonalBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // 28 slots: 0 to 11 are views tagged in the layout, and 12 to 27 come from the id map above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
  }
  
  private boolean onChangeModelFlag(ObservableField<Boolean> flag, int fieldId) {
      // Only BR._all is handled, which is the id ObservableField reports on set(). Any other id
      // returns false and leaves the flags alone.
      switch (fieldId) {
      case com.dalrofen.www.app.BR._all: {
          synchronized (this) {
              // 0x8 (loggedIn) feeds the mask 0x38 for the content and hint views and the mask
              // 0x39 for the header.
              this.mDirtyFlags |= 8L;
          }
          return true;
      }
      }
      return false;
  }
  
  private boolean onChangeModelTitle(ObservableField<String> title, int fieldId) {
      switch (fieldId) {
      case com.dalrofen.www.app.BR._all: {
          synchronized (this) {
              // The mobile field's bit is tested only by the 0x32 mask, so a mobile change
              // rewrites the title text and nothing else.
              this.mDirtyFlags |= 0x2L;
          }
          return true;
      }
      }
      return false;
  }

  @Override
  public void setModel(PersonalViewModel model) {
    // 0x10 is part of every state mask in executeBindings(), so a new model refreshes all state-driven views.
    this.model = model;
    synchronized(this) {
        this.mDirtyFlags |= 0x10L;
    }
    this.notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
      synchronized (this) {
          if (mDirtyFlags == 0) {
              return false;
          }
      }
      return true;
  }

  @Override
  public void invalidateAll() {
      synchronized (this) {
        // This assigns rather than ORs, so earlier bits are dropped. 0x20 alone still matches
        // every mask executeBindings() tests, including the one for the top layout.
        mDirtyFlags = 0x20L;
      }
      super.requestRebind();
  }

  private FragmentPersonalBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // 4 is the number of observed fields, matching local ids 0 to 3 dispatched in onFieldChange(int, Object,
      // int).
      super(bindingComponent
          , root
          , 4
          , (CircleImageView)bindings[1]
          , (ImageView)bindings[19]
          , (ImageView)bindings[13]
          , (ImageView)bindings[20]
          , (ImageView)bindings[14]
          , (IconTextViewGroup)bindings[24]
          , (LinearLayout)bindings[17]
          , (IconTextViewGroup)bindings[25]
          , (IconTextViewGroup)bindings[23]
          , (LinearLayout)bindings[15]
          , (IconTextViewGroup)bindings[22]
          , (LinearLayout)bindings[21]
          , (LinearLayout)bindings[16]
          , (LinearLayout)bindings[3]
          , (IconTextViewGroup)bindings[26]
          , (RelativeLayout)bindings[10]
          , (LinearLayout)bindings[18]
          , (TextView)bindings[27]
          , (TextView)bindings[8]
          , (View)bindings[12]
          );
      // Removes the layout tags that mapBindings() used to find each view; the setTag(null) calls
      // that follow do the same.
      this.avatar.setTag(null);
      this.contentLayout.setTag(null);
      this.headerLayout.setTag(null);
      this.organLayout = (LinearLayout)bindings[0];
      this.organLayout.setTag(null);
      this.topLayout = (LinearLayout)bindings[11];
      this.topLayout.setTag(null);
      this.titleView = (TextView)bindings[2];
      this.titleView.setTag(null);
      this.organNameView = (TextView)bindings[4];
      this.organNameView.setTag(null);
      this.organTipView = (TextView)bindings[5];
      this.organTipView.setTag(null);
      this.organContainer = (RelativeLayout)bindings[6];
      this.organContainer.setTag(null);
      this.oroleNameView = (TextView)bindings[7];
      this.oroleNameView.setTag(null);
      this.hintView = (TextView)bindings[9];
      this.hintView.setTag(null);
      this.phoneText.setTag(null);
      this.setRootTag(root);
      // The first pass runs with 0x20, so every view, including the debug-only top layout, is set
      // once.
      this.invalidateAll();
  }

  private boolean onChangeModelOrgan(ObservableField<Organ> organ, int fieldId) {
      switch (fieldId) {
      case com.dalrofen.www.app.BR._all: {
          synchronized (this) {
            // 0x1 is tested by 0x31 for the organ views and by 0x39 for the header, because header
            // visibility depends on the organ too.
            this.mDirtyFlags |= 1L;
          }
          return true;
      }
      }
      return false;
  }
  
  /**
   * localFieldId is the slot passed to updateRegistration in executeBindings(): 0 is chosenOrgan,
   * 1 mobile, 2 headUrl and 3 loggedIn. A true return makes the framework request a rebind.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
      switch (localFieldId) {
      case 0: {
          return onChangeModelOrgan((ObservableField<Organ>)observable, fieldId);
      }
      case 1: {
          return onChangeModelTitle((ObservableField<String>)observable, fieldId);
      }
      case 2: {
          // Slot 2 holds state.headUrl. This handler sets 0x4, which only the avatar load reads.
          return onChangeModelHeadUrl((ObservableField<String>)observable, fieldId);
      }
      case 3: {
          return onChangeModelFlag((ObservableField<Boolean>)observable, fieldId);
      }
      }
      return false;
  }
  
  private boolean onChangeModelHeadUrl(ObservableField<String> headUrl, int fieldId) {
      switch (fieldId) {
      case com.dalrofen.www.app.BR._all: {
          synchronized (this) {
              this.mDirtyFlags |= 0x4L;
          }
          return true;
      }
      }
      return false;
  }

  @Override
  protected void executeBindings() {
      long dirtyFlags = 0;
      synchronized (this) {
          dirtyFlags = this.mDirtyFlags;
          this.mDirtyFlags = 0;
      }
      PersonalViewModel model = this.model;
      PersonalState state;
      ObservableField<Organ> organField;
      Organ organ;
      int organVisibility;
      int organTipVisibility;
      String title;
      String avatarUrl;
      boolean contentShown;
      int contentVisibility;
      int hintVisibility;
      boolean hasOrgan;
      // 0x3f covers all six source bits, so this branch runs on any real change. The else branch
      // sets defaults that the setters below never apply, because their masks then fail.
      if ((dirtyFlags & 0x3fL) != 0) {
          if (model != null) {
              // A null model leaves state null, and every field read below then yields null or
              // false.
              state = model.getPersonalState();
          } else {
              state = null;
          }
          // 0x31 means the organ changed, a new model was set, or a full rebind is due.
          long organDirtyFlags = dirtyFlags & 0x31L;
          if (organDirtyFlags != 0) {
              if (state != null) {
                  organField = state.chosenOrgan;
              } else {
                  organField = null;
              }
              // Registers chosenOrgan in slot 0 so its later changes reach onChangeModelOrgan;
              // passing null drops whatever was registered there before.
              updateRegistration(0, organField);
              if (organField != null) {
                  organ = organField.get();
              } else {
                  organ = null;
              }
              hasOrgan = organ != null;
              boolean noOrgan = organ == null;
              if (organDirtyFlags != 0) {
                  // mark which organ-dependent values have to be computed below
                  if (hasOrgan) {
                      // Of these bits, 0x200, 0x20000, 0x200000 and 0x800000 later gate reading
                      // the role name, role background, organ name and role color. The no-organ
                      // set enables none of them.
                      dirtyFlags = dirtyFlags | 0x200L | 0x20000L | 0x200000L | 0x800000L | 0x2000000L;
                  } else {
                      dirtyFlags = dirtyFlags | 0x100L | 0x10000L | 0x100000L | 0x400000L | 0x1000000L;
                  }
              }
              if ((dirtyFlags & 0x31L) != 0) {
                  dirtyFlags |= noOrgan ? 0x80L : 0x40L;
              }
              // The organ name and container show when there is an organ, and the tip view shows
              // in exactly the opposite case.
              organVisibility = hasOrgan ? View.VISIBLE : View.GONE;
              organTipVisibility = noOrgan ? View.VISIBLE : View.GONE;
          } else {
              organField = null;
              organ = null;
              organVisibility = 0;
              organTipVisibility = 0;
              hasOrgan = false;
          }
          // 0x32 means mobile changed, a new model was set, or a full rebind is due.
          if ((dirtyFlags & 0x32L) != 0) {
              ObservableField<String> titleField;
              if (state != null) {
                  titleField = state.mobile;
              } else {
                  titleField = null;
              }
              // Slot 1 holds the mobile field, whose changes come to onChangeModelTitle.
              updateRegistration(1, titleField);
              if (titleField != null) {
                  title = titleField.get();
              } else {
                  title = null;
              }
          } else {
              title = null;
          }
          // 0x34 means headUrl changed, a new model was set, or a full rebind is due.
          if ((dirtyFlags & 0x34L) != 0) {
              ObservableField<String> avatarField;
              if (state != null) {
                  avatarField = state.headUrl;
              } else {
                  avatarField = null;
              }
              updateRegistration(2, avatarField);
              if (avatarField != null) {
                  avatarUrl = avatarField.get();
              } else {
                  avatarUrl = null;
              }
          } else {
              avatarUrl = null;
          }
          // 0x39 also includes 0x1, so loggedIn is read when only the organ changed, because the
          // header needs both values. For example, with dirty 0x1 this branch runs, but 0x38 does
          // not match, so the content and hint views keep their visibility.
          if ((dirtyFlags & 0x39L) != 0) {
              ObservableField<Boolean> flag;
              if (state != null) {
                  flag = state.loggedIn;
              } else {
                  flag = null;
              }
              updateRegistration(3, flag);
              // safeUnbox turns a null Boolean into false, so a missing state or an unset loggedIn
              // hides the content and shows the hint.
              contentShown = ViewDataBinding.safeUnbox(flag != null ? flag.get() : null);
              if ((dirtyFlags & 0x38L) != 0) {
                  if (contentShown) {
                      dirtyFlags = dirtyFlags | 0x2000L | 0x80000L;
                  } else {
                      dirtyFlags = dirtyFlags | 0x1000L | 0x40000L;
                  }
              }
              if ((dirtyFlags & 0x39L) != 0) {
                  // 0x8000000 marks the logged-in case. The block after the top layout uses it to
                  // read the organ even when no organ bit is set.
                  dirtyFlags |= contentShown ? 0x8000000L : 0x4000000L;
              }
              if ((dirtyFlags & 0x38L) != 0) {
                  contentVisibility = contentShown ? View.VISIBLE : View.GONE;
                  hintVisibility = contentShown ? View.GONE : View.VISIBLE;
              } else {
                  contentVisibility = 0;
                  hintVisibility = 0;
              }
          } else {
              contentShown = false;
              contentVisibility = 0;
              hintVisibility = 0;
          }
      } else {
          // Reached only when none of the six low bits is set; every setter below is then skipped.
          state = null;
          title = null;
          avatarUrl = null;
          organField = null;
          organ = null;
          organVisibility = 0;
          organTipVisibility = 0;
          contentShown = false;
          contentVisibility = 0;
          hintVisibility = 0;
          hasOrgan = false;
      }
      long topDirtyFlags = dirtyFlags & 0x20L;
      int topVisibility;
      if (topDirtyFlags != 0) {
          // The debug check runs only on a full rebind (0x20), so the top layout's visibility
          // comes from invalidateAll() and never from model changes.
          boolean debug = AppInfo.isDebug();
          if (topDirtyFlags != 0) {
              dirtyFlags |= debug ? 0x8000L : 0x4000L;
          }
          topVisibility = debug ? View.VISIBLE : View.GONE;
      } else {
          topVisibility = 0;
      }
      // Example: loggedIn becomes true with dirty 0x8. The organ block above was skipped and left
      // hasOrgan false, so this block reads chosenOrgan again and the header then reflects the
      // real organ. The inner 0x31 test keeps the organ value bits unset in that case, so the
      // organ views are not rewritten.
      if ((dirtyFlags & 0x8000000L) != 0) {
          if (state != null) {
              organField = state.chosenOrgan;
          }
          updateRegistration(0, organField);
          if (organField != null) {
              organ = organField.get();
          }
          hasOrgan = organ != null;
          if ((dirtyFlags & 0x31L) != 0) {
              if (hasOrgan) {
                  dirtyFlags = dirtyFlags | 0x200L | 0x20000L | 0x200000L | 0x800000L | 0x2000000L;
              } else {
                  dirtyFlags = dirtyFlags | 0x100L | 0x10000L | 0x100000L | 0x400000L | 0x1000000L;
              }
          }
      }
      long headerDirtyFlags = dirtyFlags & 0x39L;
      int headerVisibility;
      if (headerDirtyFlags != 0) {
          // The header shows only when the user is logged in and an organ is chosen; logged in
          // with no organ gives GONE.
          boolean headerShown = contentShown && hasOrgan;
          if (headerDirtyFlags != 0) {
              dirtyFlags |= headerShown ? 0x800L : 0x400L;
          }
          headerVisibility = headerShown ? View.VISIBLE : View.GONE;
      } else {
          headerVisibility = 0;
      }
      // Both names are read only when an organ exists; otherwise they stay null and are replaced
      // below.
      String organName = (dirtyFlags & 0x200000L) != 0 && organ != null ? organ.getOrganName() : null;
      String oroleName = (dirtyFlags & 0x200L) != 0 && organ != null ? organ.getOroleName() : null;
      int roleColor;
      Drawable roleBackground;
      // 0x820000 is the union of the color bit 0x800000 and the background bit 0x20000, so the
      // role id is read if either one is needed.
      if ((dirtyFlags & 0x820000L) != 0) {
          long oroleId;
          if (organ != null) {
              oroleId = organ.getOroleId();
          } else {
              oroleId = 0L;
          }
          // Each of the color and the drawable is looked up from the role id only when its own bit
          // is set.
          roleColor = (dirtyFlags & 0x800000L) != 0 ? LevelResources.getLevelColor(oroleId) : 0;
          roleBackground = (dirtyFlags & 0x20000L) != 0 ? LevelResources.getLevelDrawable(oroleId) : null;
      } else {
          roleBackground = null;
          roleColor = 0;
      }
      long organBindFlags = dirtyFlags & 0x31L;
      int oroleTextColor;
      String oroleText;
      // Without an organ, the role text and organ name become empty, the container gets the
      // bg_level_one drawable and the role text gets the textRoleNone color. These replace the
      // values computed above.
      if (organBindFlags != 0) {
          oroleText = hasOrgan ? oroleName : "";
          if (!hasOrgan) {
              roleBackground = ViewDataBinding.getDrawableFromResource(organContainer, R.drawable.bg_level_one);
          }
          if (!hasOrgan) {
              organName = "";
          }
          oroleTextColor = hasOrgan ? roleColor : ViewDataBinding.getColorFromResource(oroleNameView, R.color.textRoleNone);
      } else {
          // These nulls are never applied, since the organ setters at the end use the same
          // organBindFlags test.
          organName = null;
          roleBackground = null;
          oroleText = null;
          oroleTextColor = 0;
      }
      if ((dirtyFlags & 0x34L) != 0) {
          // The avatar loads only on a headUrl change, a new model or a full rebind, so a loggedIn
          // or organ change does not reload it.
          ViewUtil.loadImage(avatar, avatarUrl);
      }
      if ((dirtyFlags & 0x38L) != 0) {
          // titleView follows the content while phoneText follows the hint, so the two swap as the
          // login state changes.
          contentLayout.setVisibility(contentVisibility);
          titleView.setVisibility(contentVisibility);
          hintView.setVisibility(hintVisibility);
          phoneText.setVisibility(hintVisibility);
      }
      if ((dirtyFlags & 0x39L) != 0) {
          headerLayout.setVisibility(headerVisibility);
      }
      if ((dirtyFlags & 0x20L) != 0) {
          topLayout.setVisibility(topVisibility);
      }
      if ((dirtyFlags & 0x32L) != 0) {
          // titleView shows the mobile value read from slot 1.
          androidx.databinding.adapters.TextViewBindingAdapter.setText(titleView, title);
      }
      if (organBindFlags != 0) {
          androidx.databinding.adapters.TextViewBindingAdapter.setText(organNameView, organName);
          organNameView.setVisibility(organVisibility);
          organTipView.setVisibility(organTipVisibility);
          androidx.databinding.adapters.ViewBindingAdapter.setBackground(organContainer, roleBackground);
          organContainer.setVisibility(organVisibility);
          androidx.databinding.adapters.TextViewBindingAdapter.setText(oroleNameView, oroleText);
          oroleNameView.setTextColor(oroleTextColor);
      }
  }
  
}
