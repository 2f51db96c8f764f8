/*
 * Turns an inflated layout's root view into the data-binding object for that layout. A static
 * SparseIntArray, filled once when the class is initialized, translates each of 60 R.layout ids
 * into a local index from 1 to 60. getDataBinder(View) looks the id up, insists that the root view
 * carries a tag, and dispatches on the index: indices 1 to 50 are handled in its own switch and 51
 * to 60 in createExtraBindingFromTag. Each case compares the tag with one exact string and then
 * either constructs a new binding or throws IllegalArgumentException. Ids missing from the table
 * produce null, and collectDependencies names the androidx base-adapters mapper as this mapper's
 * single dependency.
 */
package com.dalrofen.www.app;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import com.dalrofen.www.app.binding.PopDialogBinding;
import com.dalrofen.www.app.binding.ActivityGuideBinding;
import com.dalrofen.www.app.binding.ActivityInviteBinding;
import com.dalrofen.www.app.binding.ActivityLoginBinding;
import com.dalrofen.www.app.binding.ActivityPagerBinding;
import com.dalrofen.www.app.binding.ActivityRecyclerBinding;
import com.dalrofen.www.app.binding.ActivitySplashBinding;
import com.dalrofen.www.app.binding.ActivityWebBinding;
import com.dalrofen.www.app.binding.AccountInfoBinding;
import com.dalrofen.www.app.binding.BankItemBinding;
import com.dalrofen.www.app.binding.BillDetailBinding;
import com.dalrofen.www.app.binding.CardBinding;
import com.dalrofen.www.app.binding.PopQrCodeBinding;
import com.dalrofen.www.app.binding.EditInfoBinding;
import com.dalrofen.www.app.binding.ActivityOrganAddBinding;
import com.dalrofen.www.app.binding.FragmentBillBinding;
import com.dalrofen.www.app.binding.ImagePagerBinding;
import com.dalrofen.www.app.binding.ImageTextBinding;
import com.dalrofen.www.app.binding.ItemFilterBinding;
import com.dalrofen.www.app.binding.ItemImageTextBinding;
import com.dalrofen.www.app.binding.ItemNewsBinding;
import com.dalrofen.www.app.binding.ItemHelpBinding;
import com.dalrofen.www.app.binding.ItemTitleBinding;
import com.dalrofen.www.app.binding.ListItemBinding;
import com.dalrofen.www.app.binding.ListPageBinding;
import com.dalrofen.www.app.binding.LoadingBinding;
import com.dalrofen.www.app.binding.MessageDetailBinding;
import com.dalrofen.www.app.binding.NoticeDetailBinding;
import com.dalrofen.www.app.binding.FragmentPersonalBinding;
import com.dalrofen.www.app.binding.OrganSelectBinding;
import com.dalrofen.www.app.binding.PasswordEditBinding;
import com.dalrofen.www.app.binding.PopAgreementBinding;
import com.dalrofen.www.app.binding.PopChoosePicBinding;
import com.dalrofen.www.app.binding.PopOptionsBinding;
import com.dalrofen.www.app.binding.ItemBillBinding;
import com.dalrofen.www.app.binding.ItemMessageBinding;
import com.dalrofen.www.app.binding.TabBinding;
import com.dalrofen.www.app.binding.VersionUpdateBinding;
import com.dalrofen.www.app.binding.VpCommonListBinding;
import com.dalrofen.www.app.binding.VpHelpBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * <h1>通过 INTERNAL_LAYOUT_ID_LOOKUP 将 layout 的id映射到这个项目 (模块) 的 layout 下标中，并按 tag 创建对应的绑定类</h1>
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local indexes for the layouts in INTERNAL_LAYOUT_ID_LOOKUP. They must stay distinct and
     * greater than 0, because 0 is what the lookup returns for an unknown id. The switches in getDataBinder()
     * and createExtraBindingFromTag dispatch on these values, so changing one means changing its
     * case as well.
     */
    private static final int LAYOUT_ACTIVITYCALCULATOR = 1;

    private static final int LAYOUT_ACTIVITYCONTACT = 2;

    private static final int LAYOUT_ACTIVITYDETAILBILL = 3;

    private static final int LAYOUT_ACTIVITYDETAILMESSAGE = 4;

    private static final int LAYOUT_ACTIVITYDETAILNEWS = 5;

    private static final int LAYOUT_ACTIVITYDETAILNOTICE = 6;

    private static final int LAYOUT_ACTIVITYFINDPASSWORD = 7;

    private static final int LAYOUT_ACTIVITYGUIDE = 8;

    private static final int LAYOUT_ACTIVITYHELP = 9;

    private static final int LAYOUT_ACTIVITYINVITE = 10;

    private static final int LAYOUT_ACTIVITYLISTMESSAGE = 11;

    private static final int LAYOUT_ACTIVITYLISTORGAN = 12;

    private static final int LAYOUT_ACTIVITYLOGIN = 13;

    private static final int LAYOUT_ACTIVITYMAIN = 14;

    private static final int LAYOUT_ACTIVITYORGANADD = 15;

    private static final int LAYOUT_ACTIVITYPHOTOBILL = 16;

    private static final int LAYOUT_ACTIVITYREGISTER = 17;

    private static final int LAYOUT_ACTIVITYSEARCHBANKCODE = 18;

    private static final int LAYOUT_ACTIVITYSETPASSWORD = 19;

    private static final int LAYOUT_ACTIVITYSETTINGS = 20;

    private static final int LAYOUT_ACTIVITYSPLASH = 21;

    private static final int LAYOUT_ACTIVITYSUGGEST = 22;

    private static final int LAYOUT_ACTIVITYSWITCHORGAN = 23;

    private static final int LAYOUT_ACTIVITYWEB = 24;

    private static final int LAYOUT_FOOTERLOADMORE = 25;

    private static final int LAYOUT_FRAGMENTBILL = 26;

    private static final int LAYOUT_FRAGMENTHOME = 27;

    private static final int LAYOUT_FRAGMENTNEWS = 28;

    private static final int LAYOUT_FRAGMENTPERSONAL = 29;

    private static final int LAYOUT_ICONTEXTVIEWGROUP = 30;

    private static final int LAYOUT_INCLUDETOPBAR = 31;

    private static final int LAYOUT_ITEMBILL = 32;

    private static final int LAYOUT_ITEMFASTER = 33;

    private static final int LAYOUT_ITEMFILTER = 34;

    private static final int LAYOUT_ITEMHELP = 35;

    private static final int LAYOUT_ITEMHOMENEWS = 36;

    private static final int LAYOUT_ITEMMESSAGE = 37;

    private static final int LAYOUT_ITEMMOBILE = 38;

    private static final int LAYOUT_ITEMNEWS = 39;

    private static final int LAYOUT_ITEMOPTION = 40;

    private static final int LAYOUT_ITEMORGAN = 41;

    private static final int LAYOUT_ITEMSEARCHBANKCODE = 42;

    private static final int LAYOUT_ITEMSEARCHORDER = 43;

    private static final int LAYOUT_ITEMSHARE = 44;

    private static final int LAYOUT_ITEMSWITCHORGAN = 45;

    private static final int LAYOUT_POPAGREEMENT = 46;

    private static final int LAYOUT_POPCHOOSEPIC = 47;

    private static final int LAYOUT_POPCUSTOMERSERVICE = 48;

    private static final int LAYOUT_POPDIALOG = 49;

    /**
     * Index 50 is the highest value the switch inside getDataBinder() handles itself. Every value
     * above it reaches a case only through the default branch that calls
     * createExtraBindingFromTag.
     */
    private static final int LAYOUT_POPFILTERBILL = 50;

    /**
     * Index 51 is the first value that reaches createExtraBindingFromTag. The indices run in
     * alphabetical order of layout name, but the numbers mean nothing beyond being distinct and
     * positive.
     */
    private static final int LAYOUT_POPLICENCESAMPLE = 51;

    private static final int LAYOUT_POPOPTIONS = 52;

    private static final int LAYOUT_POPORGANEXIST = 53;

    private static final int LAYOUT_POPQRCODE = 54;

    private static final int LAYOUT_POPSHARE = 55;

    private static final int LAYOUT_POPTOBECONTINUE = 56;

    private static final int LAYOUT_POPTRANSRATE = 57;

    private static final int LAYOUT_POPVERSION = 58;

    private static final int LAYOUT_VPCOMMONLIST = 59;

    /**
     * Index 60 is the highest value. It equals both the capacity given to the SparseIntArray below
     * and the number of put calls in the static block.
     */
    private static final int LAYOUT_VPHELP = 60;

    /**
     * The initial capacity of 60 matches the 60 entries put in the static block, so the array
     * never has to grow while the class is initialized.
     */
    private static final android.util.SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new android.util.SparseIntArray(60);

    static {
        // Each put pairs one R.layout id with its local index. A layout left out of this block
        // makes get return 0, so getDataBinder returns null for it even if a matching case exists.
        // A new layout therefore needs a constant, a put here and a case, all three kept in step.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrofen.www.app.R.layout.activity_calculator, LAYOUT_ACTIVITYCALCULATOR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrofen.www.app.R.layout.activity_contact, LAYOUT_ACTIVITYCONTACT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrofen.www.app.R.layout.activity_detail_bill, LAYOUT_ACTIVITYDETAILBILL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrofen.www.app.R.layout.activity_detail_message, LAYOUT_ACTIVITYDETAILMESSAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrofen.www.app.R.layout.activity_detail_news, LAYOUT_ACTIVITYDETAILNEWS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrofen.www.app.R.layout.activity_detail_notice, LAYOUT_ACTIVITYDETAILNOTICE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrofen.www.app.R.layout.activity_find_password, LAYOUT_ACTIVITYFINDPASSWORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrofen.www.app.R.layout.activity_guide, LAYOUT_ACTIVITYGUIDE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrofen.www.app.R.layout.activity_help, LAYOUT_ACTIVITYHELP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrofen.www.app.R.layout.activity_invite, LAYOUT_ACTIVITYINVITE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrofen.www.app.R.layout.activity_list_message, LAYOUT_ACTIVITYLISTMESSAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrofen.www.app.R.layout.activity_list_organ, LAYOUT_ACTIVITYLISTORGAN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrofen.www.app.R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrofen.www.app.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrofen.www.app.R.layout.activity_organ_add, LAYOUT_ACTIVITYORGANADD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrofen.www.app.R.layout.activity_photo_bill, LAYOUT_ACTIVITYPHOTOBILL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrofen.www.app.R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrofen.www.app.R.layout.activity_search_bank_code, LAYOUT_ACTIVITYSEARCHBANKCODE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrofen.www.app.R.layout.activity_set_password, LAYOUT_ACTIVITYSETPASSWORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrofen.www.app.R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrofen.www.app.R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrofen.www.app.R.layout.activity_suggest, LAYOUT_ACTIVITYSUGGEST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrofen.www.app.R.layout.activity_switch_organ, LAYOUT_ACTIVITYSWITCHORGAN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrofen.www.app.R.layout.activity_web, LAYOUT_ACTIVITYWEB);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrofen.www.app.R.layout.footer_load_more, LAYOUT_FOOTERLOADMORE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrofen.www.app.R.layout.fragment_bill, LAYOUT_FRAGMENTBILL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrofen.www.app.R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrofen.www.app.R.layout.fragment_news, LAYOUT_FRAGMENTNEWS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrofen.www.app.R.layout.fragment_personal, LAYOUT_FRAGMENTPERSONAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrofen.www.app.R.layout.icon_text_view_group, LAYOUT_ICONTEXTVIEWGROUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrofen.www.app.R.layout.include_top_bar, LAYOUT_INCLUDETOPBAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrofen.www.app.R.layout.item_bill, LAYOUT_ITEMBILL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrofen.www.app.R.layout.item_faster, LAYOUT_ITEMFASTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrofen.www.app.R.layout.item_filter, LAYOUT_ITEMFILTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrofen.www.app.R.layout.item_help, LAYOUT_ITEMHELP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrofen.www.app.R.layout.item_home_news, LAYOUT_ITEMHOMENEWS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrofen.www.app.R.layout.item_message, LAYOUT_ITEMMESSAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrofen.www.app.R.layout.item_mobile, LAYOUT_ITEMMOBILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrofen.www.app.R.layout.item_news, LAYOUT_ITEMNEWS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrofen.www.app.R.layout.item_option, LAYOUT_ITEMOPTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrofen.www.app.R.layout.item_organ, LAYOUT_ITEMORGAN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrofen.www.app.R.layout.item_search_bank_code, LAYOUT_ITEMSEARCHBANKCODE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrofen.www.app.R.layout.item_search_order, LAYOUT_ITEMSEARCHORDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrofen.www.app.R.layout.item_share, LAYOUT_ITEMSHARE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrofen.www.app.R.layout.item_switch_organ, LAYOUT_ITEMSWITCHORGAN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrofen.www.app.R.layout.pop_agreement, LAYOUT_POPAGREEMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrofen.www.app.R.layout.pop_choose_pic, LAYOUT_POPCHOOSEPIC);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrofen.www.app.R.layout.pop_customer_service, LAYOUT_POPCUSTOMERSERVICE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrofen.www.app.R.layout.pop_dialog, LAYOUT_POPDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrofen.www.app.R.layout.pop_filter_bill, LAYOUT_POPFILTERBILL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrofen.www.app.R.layout.pop_licence_sample, LAYOUT_POPLICENCESAMPLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrofen.www.app.R.layout.pop_options, LAYOUT_POPOPTIONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrofen.www.app.R.layout.pop_organ_exist, LAYOUT_POPORGANEXIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrofen.www.app.R.layout.pop_qrcode, LAYOUT_POPQRCODE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrofen.www.app.R.layout.pop_share, LAYOUT_POPSHARE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrofen.www.app.R.layout.pop_to_be_continue, LAYOUT_POPTOBECONTINUE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrofen.www.app.R.layout.pop_trans_rate, LAYOUT_POPTRANSRATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrofen.www.app.R.layout.pop_version, LAYOUT_POPVERSION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrofen.www.app.R.layout.vp_common_list, LAYOUT_VPCOMMONLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalrofen.www.app.R.layout.vp_help, LAYOUT_VPHELP);
    }

    /**
     * Handles a single root view in three steps: translate layoutId, require a tag for known
     * layouts, and hand off to the case that checks the exact tag and builds the binding. For ids
     * in the table, both switches either return a new binding or throw, because every index from 1
     * to 60 has a case. Only ids outside the table give null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseIntArray.get(key) returns 0 for an absent key, which is why 0 is reserved. For
        // example, R.layout.vp_help yields 60, while an id that was never put yields 0 and skips
        // straight to the null return at the end.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // The id is checked before the tag, so a view inflated from a layout outside this table is
        // never asked for a tag and cannot trigger the exception below.
        if (localizedLayoutId > 0) {
            // The tag, not the id alone, decides whether construction goes ahead. Each case
            // requires both to agree on the same layout.
            final Object tag = view.getTag();
            if (tag == null) {
                // A known layout with an untagged root fails here with a plain RuntimeException,
                // before any switch runs. This is a different exception type from the
                // IllegalArgumentException that the cases throw for a tag that is present but
                // wrong.
                throw new RuntimeException("view must have a tag");
            }
            // Example: R.layout.activity_help maps to 9. Case LAYOUT_ACTIVITYHELP accepts only the
            // tag "layout/activity_help_0" and builds ActivityHelpBindingImpl. The binding class is
            // chosen by this table, not derived from the layout name, so renaming a layout or a
            // binding class means editing the matching case by hand.
            switch (localizedLayoutId) {
                // Every case in both switches has the same shape: one equals test against a
                // literal tag, a constructor call on success, and a throw otherwise. No case falls
                // through into the next. Checked one by one, each of the 60 cases constructs a
                // different class, so no binding type is shared between layouts.
                case LAYOUT_ACTIVITYCALCULATOR: {
                    if ("layout/activity_calculator_0".equals(tag)) {
                        // Classes that have no import are written with the package prefix. They
                        // live in the same binding package as the imported ones, so the qualified
                        // and short forms name classes in one place. Whichever form is used, the
                        // constructor must accept exactly (DataBindingComponent, View).
                        return new com.dalrofen.www.app.binding
                                .EditFormBindingImpl (bindingComponent, view);
                    }
                    // The message concatenates the received tag through its toString(). A tag that
                    // is not a String, such as an Integer 5, fails the equals test and appears as
                    // 5 in the message. Because tag was checked for null earlier, the message
                    // never reads "Received: null".
                    throw new IllegalArgumentException("The tag for activity_calculator is invalid. Received: " + tag);
                }
                // Trace: a view tagged "layout/activity_contact_1" arrives here by its layout id
                // and fails the exact equals test, because only the _0 suffix is accepted. It then
                // throws; nothing falls back to another binding class.
                case LAYOUT_ACTIVITYCONTACT: {
                    if ("layout/activity_contact_0".equals(tag)) {
                        return new com.dalrofen.www.app.binding
                                .IncludeTopBarBindingImpl (bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_contact is invalid. Received: " + tag);
                }
                // BillDetailBinding is built for activity_detail_bill and for no other layout.
                // Since its name differs from the layout's, this case is the only place the two
                // are tied together.
                case LAYOUT_ACTIVITYDETAILBILL: {
                    if ("layout/activity_detail_bill_0".equals(tag)) {
                        return new BillDetailBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_detail_bill is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYDETAILMESSAGE: {
                    if ("layout/activity_detail_message_0".equals(tag)) {
                        return new MessageDetailBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_detail_message is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYDETAILNEWS: {
                    if ("layout/activity_detail_news_0".equals(tag)) {
                        return new com.dalrofen.www.app.binding
                                .DetailBindingImpl (bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_detail_news is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYDETAILNOTICE: {
                    if ("layout/activity_detail_notice_0".equals(tag)) {
                        return new NoticeDetailBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_detail_notice is invalid. Received: " + tag);
                }
                // activity_find_password (7) builds PasswordEditBinding, while
                // activity_set_password (19) builds EditInfoBinding. The two password screens do
                // not share a binding type.
                case LAYOUT_ACTIVITYFINDPASSWORD: {
                    if ("layout/activity_find_password_0".equals(tag)) {
                        return new PasswordEditBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_find_password is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYGUIDE: {
                    if ("layout/activity_guide_0".equals(tag)) {
                        return new ActivityGuideBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_guide is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYHELP: {
                    if ("layout/activity_help_0".equals(tag)) {
                        return new com.dalrofen.www.app.binding
                                .ActivityHelpBindingImpl (bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_help is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYINVITE: {
                    if ("layout/activity_invite_0".equals(tag)) {
                        return new ActivityInviteBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_invite is invalid. Received: " + tag);
                }
                // activity_list_message (11) builds ActivityPagerBinding and activity_switch_organ
                // (23) builds ActivityRecyclerBinding. To follow a screen to its binding, start
                // from the layout constant, since the class name does not echo the layout.
                case LAYOUT_ACTIVITYLISTMESSAGE: {
                    if ("layout/activity_list_message_0".equals(tag)) {
                        return new ActivityPagerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_list_message is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYLISTORGAN: {
                    if ("layout/activity_list_organ_0".equals(tag)) {
                        return new com.dalrofen.www.app.binding
                                .ActivityListOrganBinding (bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_list_organ is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYLOGIN: {
                    if ("layout/activity_login_0".equals(tag)) {
                        return new ActivityLoginBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
                }
                // equals compares the whole string, with no trimming or case folding. A tag of
                // "layout/activity_main_0 " with a trailing space, or "Layout/activity_main_0",
                // therefore throws just as a wrong layout name would.
                case LAYOUT_ACTIVITYMAIN: {
                    if ("layout/activity_main_0".equals(tag)) {
                        return new com.dalrofen.www.app.binding
                                .RadioGroupBindingImpl (bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYORGANADD: {
                    if ("layout/activity_organ_add_0".equals(tag)) {
                        return new ActivityOrganAddBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_organ_add is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYPHOTOBILL: {
                    if ("layout/activity_photo_bill_0".equals(tag)) {
                        return new ImagePagerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_photo_bill is invalid. Received: " + tag);
                }
                // equals is called on the string literal, not on tag. A tag of any type can thus
                // be compared without a cast and without risking a ClassCastException.
                case LAYOUT_ACTIVITYREGISTER: {
                    if ("layout/activity_register_0".equals(tag)) {
                        return new com.dalrofen.www.app.binding
                                .ActivityRegisterBindingImpl (bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYSEARCHBANKCODE: {
                    if ("layout/activity_search_bank_code_0".equals(tag)) {
                        return new com.dalrofen.www.app.binding
                                .RecyclerPageBindingImpl (bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_search_bank_code is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYSETPASSWORD: {
                    if ("layout/activity_set_password_0".equals(tag)) {
                        return new EditInfoBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_set_password is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYSETTINGS: {
                    if ("layout/activity_settings_0".equals(tag)) {
                        return new AccountInfoBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
                }
                // Each call constructs a fresh binding and nothing is cached. Binding the splash
                // layout twice yields two separate objects, each tied to the view it was given.
                case LAYOUT_ACTIVITYSPLASH: {
                    if ("layout/activity_splash_0".equals(tag)) {
                        return new ActivitySplashBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYSUGGEST: {
                    if ("layout/activity_suggest_0".equals(tag)) {
                        return new com.dalrofen.www.app.binding
                                .ActivitySuggestBindingImpl (bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_suggest is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYSWITCHORGAN: {
                    if ("layout/activity_switch_organ_0".equals(tag)) {
                        return new ActivityRecyclerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_switch_organ is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYWEB: {
                    if ("layout/activity_web_0".equals(tag)) {
                        return new ActivityWebBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
                }
                // footer_load_more, index 25, lies between the activity_ group and the fragment_
                // group because of the alphabetical numbering. Its value is used only for dispatch
                // inside this class.
                case LAYOUT_FOOTERLOADMORE: {
                    if ("layout/footer_load_more_0".equals(tag)) {
                        return new LoadingBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for footer_load_more is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTBILL: {
                    if ("layout/fragment_bill_0".equals(tag)) {
                        return new FragmentBillBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_bill is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTHOME: {
                    if ("layout/fragment_home_0".equals(tag)) {
                        return new com.dalrofen.www.app.binding
                                .HomeFragmentBindingImpl (bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTNEWS: {
                    if ("layout/fragment_news_0".equals(tag)) {
                        return new TabBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_news is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTPERSONAL: {
                    if ("layout/fragment_personal_0".equals(tag)) {
                        return new FragmentPersonalBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_personal is invalid. Received: " + tag);
                }
                // Three similarly named row classes appear here: icon_text_view_group builds
                // ImageRowBindingImpl, item_search_order (43) builds IconRowBindingImpl and
                // item_share (44) builds IconTextBindingImpl. Swapping any two would hand a view a
                // binding made for another layout.
                case LAYOUT_ICONTEXTVIEWGROUP: {
                    if ("layout/icon_text_view_group_0".equals(tag)) {
                        return new com.dalrofen.www.app.binding
                                .ImageRowBindingImpl (bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for icon_text_view_group is invalid. Received: " + tag);
                }
                // The class whose name echoes include_top_bar belongs to the activity_contact case
                // (2). This layout builds TopBarBindingImpl instead.
                case LAYOUT_INCLUDETOPBAR: {
                    if ("layout/include_top_bar_0".equals(tag)) {
                        return new com.dalrofen.www.app.binding
                                .TopBarBindingImpl (bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for include_top_bar is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMBILL: {
                    if ("layout/item_bill_0".equals(tag)) {
                        return new ItemBillBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_bill is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMFASTER: {
                    if ("layout/item_faster_0".equals(tag)) {
                        return new ItemTitleBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_faster is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMFILTER: {
                    if ("layout/item_filter_0".equals(tag)) {
                        return new ItemFilterBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_filter is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMHELP: {
                    if ("layout/item_help_0".equals(tag)) {
                        return new ItemHelpBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_help is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMHOMENEWS: {
                    if ("layout/item_home_news_0".equals(tag)) {
                        return new ItemImageTextBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_home_news is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMMESSAGE: {
                    if ("layout/item_message_0".equals(tag)) {
                        return new ItemMessageBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_message is invalid. Received: " + tag);
                }
                // item_mobile (38) builds ImageTextBinding and item_home_news (36) builds
                // ItemImageTextBinding. The two names differ only by the Item prefix, so check the
                // index before editing either case.
                case LAYOUT_ITEMMOBILE: {
                    if ("layout/item_mobile_0".equals(tag)) {
                        return new ImageTextBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_mobile is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMNEWS: {
                    if ("layout/item_news_0".equals(tag)) {
                        return new ItemNewsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_news is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMOPTION: {
                    if ("layout/item_option_0".equals(tag)) {
                        return new com.dalrofen.www.app.binding
                                .ItemTextBindingImpl (bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_option is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMORGAN: {
                    if ("layout/item_organ_0".equals(tag)) {
                        return new ListItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_organ is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMSEARCHBANKCODE: {
                    if ("layout/item_search_bank_code_0".equals(tag)) {
                        return new BankItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_search_bank_code is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMSEARCHORDER: {
                    if ("layout/item_search_order_0".equals(tag)) {
                        return new com.dalrofen.www.app.binding
                                .IconRowBindingImpl (bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_search_order is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMSHARE: {
                    if ("layout/item_share_0".equals(tag)) {
                        return new com.dalrofen.www.app.binding
                                .IconTextBindingImpl (bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_share is invalid. Received: " + tag);
                }
                // There are two switch_organ layouts with separate indices and classes.
                // item_switch_organ (45) builds OrganSelectBinding, while activity_switch_organ
                // (23) builds ActivityRecyclerBinding.
                case LAYOUT_ITEMSWITCHORGAN: {
                    if ("layout/item_switch_organ_0".equals(tag)) {
                        return new OrganSelectBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_switch_organ is invalid. Received: " + tag);
                }
                case LAYOUT_POPAGREEMENT: {
                    if ("layout/pop_agreement_0".equals(tag)) {
                        return new PopAgreementBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pop_agreement is invalid. Received: " + tag);
                }
                case LAYOUT_POPCHOOSEPIC: {
                    if ("layout/pop_choose_pic_0".equals(tag)) {
                        return new PopChoosePicBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pop_choose_pic is invalid. Received: " + tag);
                }
                case LAYOUT_POPCUSTOMERSERVICE: {
                    if ("layout/pop_customer_service_0".equals(tag)) {
                        return new com.dalrofen.www.app.binding
                                .PopCustomerServiceBinding (bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pop_customer_service is invalid. Received: " + tag);
                }
                case LAYOUT_POPDIALOG: {
                    if ("layout/pop_dialog_0".equals(tag)) {
                        return new PopDialogBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pop_dialog is invalid. Received: " + tag);
                }
                // Index 50 is the last case in this switch. The next index, 51, takes the default
                // branch below.
                case LAYOUT_POPFILTERBILL: {
                    if ("layout/pop_filter_bill_0".equals(tag)) {
                        return new com.dalrofen.www.app.binding
                                .PopFilterBillBinding (bindingComponent, view);
                    }
                    // This throw follows the same pattern as every other case: the message names
                    // the layout and echoes the received tag, so the tag that was actually set can
                    // be read from the stack trace.
                    throw new IllegalArgumentException("The tag for pop_filter_bill is invalid. Received: " + tag);
                }
                // 第 51 个及以后的 layout 交给 createExtraBindingFromTag 处理
                default:
                    // The tag that was already read and null-checked is passed along, so the
                    // second switch does not call getTag() again. An index with a case in neither
                    // switch comes back from there as null.
                    return createExtraBindingFromTag(bindingComponent, view, localizedLayoutId, tag);
            }
        }
        // Reached only when the lookup gave 0, that is, when layoutId is not one of the 60 ids put
        // in the static block. The view's tag is never read on this path.
        return null;
    }

    /**
     * Overload for a layout whose root arrives as several views. It performs the same lookup and
     * null-tag check, on views[0], as the single-view overload, and then returns null whether or
     * not the layout is known. No binding class is constructed on any path.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before the lookup, so the views[0] access below never
        // runs on an empty array.
        if(views == null || views.length == 0) {
            return null;
        }
        // This is the same translation as in the single-view overload. For example,
        // R.layout.pop_dialog gives 49 and an id that was never put gives 0.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is examined; the views after index 0 are not read.
            final Object tag = views[0].getTag();
            if (tag == null) {
                // For a known id whose first view has no tag, this throws. The call can therefore
                // fail even though its non-throwing result is always null.
                throw new RuntimeException("view must have a tag");
            }
        }
        // Every path through this overload that does not throw ends here.
        return null;
    }

    /**
     * Second half of the dispatch. Its only caller is the default branch of getDataBinder(), so
     * localizedLayoutId is already positive and tag is already non-null when it runs.
     */
    private ViewDataBinding createExtraBindingFromTag(DataBindingComponent bindingComponent, View view, int localizedLayoutId, Object tag) {
        // Covers LAYOUT_POPLICENCESAMPLE (51) through LAYOUT_VPHELP (60). Values 1 to 50 are
        // handled by the switch in getDataBinder() and never arrive here.
        switch (localizedLayoutId) {
            // Trace: R.layout.pop_licence_sample looks up to 51, misses every case of the first
            // switch, takes its default branch, and lands here for the tag comparison.
            case  LAYOUT_POPLICENCESAMPLE: {
                if ("layout/pop_licence_sample_0".equals(tag)) {
                    return new CardBinding(bindingComponent, view);
                }
                // The failure rule matches the first switch. A present but wrong tag throws
                // IllegalArgumentException naming pop_licence_sample and the tag that was
                // received.
                throw new IllegalArgumentException("The tag for pop_licence_sample is invalid. Received: " + tag);
            }
            case  LAYOUT_POPOPTIONS: {
                if ("layout/pop_options_0".equals(tag)) {
                    return new PopOptionsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for pop_options is invalid. Received: " + tag);
            }
            // pop_organ_exist (53) builds InfoPanelBindingImpl. As with the other prefixed
            // classes, the constructor call must accept exactly (DataBindingComponent, View).
            case LAYOUT_POPORGANEXIST: {
                if ("layout/pop_organ_exist_0".equals(tag)) {
                    return new com.dalrofen.www.app.binding
                            .InfoPanelBindingImpl (bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for pop_organ_exist is invalid. Received: " + tag);
            }
            case  LAYOUT_POPQRCODE: {
                if ("layout/pop_qrcode_0".equals(tag)) {
                    return new PopQrCodeBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for pop_qrcode is invalid. Received: " + tag);
            }
            // pop_share (55) builds ListPageBinding, while item_share (44) builds
            // IconTextBindingImpl. The two share layouts do not share a binding type.
            case  LAYOUT_POPSHARE: {
                if ("layout/pop_share_0".equals(tag)) {
                    return new ListPageBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for pop_share is invalid. Received: " + tag);
            }
            case  LAYOUT_POPTOBECONTINUE: {
                if ("layout/pop_to_be_continue_0".equals(tag)) {
                    return new com.dalrofen.www.app.binding
                            .CardRowBindingImpl (bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for pop_to_be_continue is invalid. Received: " + tag);
            }
            case  LAYOUT_POPTRANSRATE: {
                if ("layout/pop_trans_rate_0".equals(tag)) {
                    return new com.dalrofen.www.app.binding
                            .PopTransRateBindingImpl (bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for pop_trans_rate is invalid. Received: " + tag);
            }
            // pop_version (58) is the only layout that builds VersionUpdateBinding. A version
            // popup inflated from any other layout id will not reach this class.
            case LAYOUT_POPVERSION: {
                if ("layout/pop_version_0".equals(tag)) {
                    return new VersionUpdateBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for pop_version is invalid. Received: " + tag);
            }
            case  LAYOUT_VPCOMMONLIST: {
                if ("layout/vp_common_list_0".equals(tag)) {
                    return new VpCommonListBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for vp_common_list is invalid. Received: " + tag);
            }
            // LAYOUT_VPHELP, value 60, is the last index. A layout numbered 61 would need its own
            // case here, or it would fall through to the null return below.
            case  LAYOUT_VPHELP: {
                if ("layout/vp_help_0".equals(tag)) {
                    return new VpHelpBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for vp_help is invalid. Received: " + tag);
            }
        }
        // Reached only for a positive index that has no case in either switch. Every value put in
        // the static block, 1 to 60, does have a case, so the current table never leads here.
        return null;
    }

    /**
     * Returns a new list holding one newly created base-adapters mapper on every call; no list or instance
     * is shared between calls.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // A capacity of 1 matches the single mapper added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // A new instance of the androidx data-binding base-adapters mapper is listed as this
        // mapper's dependency. The framework can then use it alongside this one for layouts whose
        // ids are not in INTERNAL_LAYOUT_ID_LOOKUP.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
