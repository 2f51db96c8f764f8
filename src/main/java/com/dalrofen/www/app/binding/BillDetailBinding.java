/*
 * Binds a bill-detail layout to a BillViewModel, filling about thirty text and layout views from
 * the model's two observable fields (the bill detail and the bill list item) and from an included
 * top bar. setModel, the field-change callbacks and invalidateAll only set bits in dirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits, recomputes display strings
 * and visibilities for the sources that changed, and writes them to the views. While computing, it
 * ORs branch bits into its local copy of the flags, and later steps test those bits to choose
 * between formatted text and a placeholder. The top bar's own bindings run at the end of every
 * pass.
 */
package com.dalrofen.www.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.model.BillDetailModel;
import com.dalrofen.www.app.model.BillListModel;
import com.dalrofen.www.app.third.ptr.PtrFrameLayout;
import com.dalrofen.www.app.util.MoneyUtil;
import com.dalrofen.www.app.util.StringUtils;
import com.dalrofen.www.app.viewmodel.main.BillViewModel;
import com.dalrofen.www.app.widget.MultipleStatusView;
import com.dalrofen.www.app.widget.XTextView;
import com.dalrofen.www.app.widget.tagview.TagContainerLayout;

public class BillDetailBinding extends BaseBillDetailBinding {

    /**
     * sIncludes places the include_top_bar binding in slot 34 of the 38-slot array; sViewsWithIds
     * gives three id-only views (no binding expressions) slots 35 to 37.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    /**
     * Source bits: 0x1 detail field changed, 0x2 list field changed, 0x4 top bar changed, 0x8
     * model replaced, 0x10 full invalidation. Every read and write happens under
     * synchronized(this).
     */
    private long dirtyFlags;

    // UI widgets
    private final TextView acceptorNameText;
    private final TextView dueDaysText;
    private final TextView viewPicText;
    private final TextView billTypeText;
    private final XTextView draftNoText;
    private final TextView acceptorText;
    private final TextView drawerBankText;
    private final TextView draftMoneyText;
    private final TextView draftMoneyUpperText;
    private final TextView billTypeNameText;
    private final TextView issueDateText;
    private final TextView dueDateText;
    private final TextView dueDaysHintText;
    private final TextView endorseNumText;
    private final TextView flawText;
    private final TextView buyerPayText;
    private final TextView moneyPer10Text;
    private final TextView interestRateText;
    private final TextView discountInterestText;
    private final TextView enquiryModeDescText;
    private final TextView buyerFeeText;
    private final TextView buyerPayHintText;
    private final TextView enquiryModeHintText;
    private final TextView flawStatusText;
    private final TextView tenThousandText;
    private final TextView moneyPer10ttKouText;
    private final TextView enquiryModeDetailText;
    private final TextView dueDateHintText;
    private final LinearLayout rootLayout;
    private final LinearLayout witnessContainer;
    private final LinearLayout enquiryModeLayout;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(38);
        sIncludes.setIncludes(0, new String[]{"include_top_bar"}, new int[]{34}, new int[]{com.dalrofen.www.app.R.layout.include_top_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dalrofen.www.app.R.id.tag_container, 35);
        sViewsWithIds.put(com.dalrofen.www.app.R.id.footer, 36);
        sViewsWithIds.put(com.dalrofen.www.app.R.id.ptrLayout, 37);
    }

    public BillDetailBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings walks the view tree and returns the 38 slots that the private constructor
        // casts into fields, so each index used there must match the layout.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 38, sIncludes, sViewsWithIds));
    }

    private BillDetailBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // The 3 is the number of local observable slots: 0 detail field, 1 list field, 2 top bar.
        // These match the cases in onFieldChange.
        super(bindingComponent, view, 3
                , (TopBarBinding) objects[34]
                , (LinearLayout) objects[36]
                , (TagContainerLayout) objects[12]
                , (LinearLayout) objects[31]
                , (PtrFrameLayout) objects[37]
                , (MultipleStatusView) objects[35]
                , (TextView) objects[5]
        );

        // The all-ones start value is replaced by the single invalidation bit when invalidateAll
        // runs at the end of the constructor.
        this.dirtyFlags = -1;

        // initialize bound views
        this.tagContainer.setTag(null);
        // Clearing the tag that mapBindings used to find each view leaves the view tag free for
        // other uses.
        this.footer.setTag(null);
        this.rootLayout = (LinearLayout) objects[0];
        this.rootLayout.setTag(null);
        this.acceptorNameText = (TextView) objects[1];
        this.acceptorNameText.setTag(null);
        this.dueDaysText = (TextView) objects[10];
        this.dueDaysText.setTag(null);
        this.witnessContainer = (LinearLayout) objects[11];
        this.witnessContainer.setTag(null);
        this.viewPicText = (TextView) objects[13];
        this.viewPicText.setTag(null);
        this.billTypeText = (TextView) objects[14];
        this.billTypeText.setTag(null);
        this.draftNoText = (XTextView) objects[15];
        this.draftNoText.setTag(null);
        this.acceptorText = (TextView) objects[16];
        this.acceptorText.setTag(null);
        this.drawerBankText = (TextView) objects[17];
        this.drawerBankText.setTag(null);
        this.draftMoneyText = (TextView) objects[18];
        this.draftMoneyText.setTag(null);
        this.draftMoneyUpperText = (TextView) objects[19];
        this.draftMoneyUpperText.setTag(null);
        this.billTypeNameText = (TextView) objects[2];
        this.billTypeNameText.setTag(null);
        this.issueDateText = (TextView) objects[20];
        this.issueDateText.setTag(null);
        this.dueDateText = (TextView) objects[21];
        this.dueDateText.setTag(null);
        this.dueDaysHintText = (TextView) objects[22];
        this.dueDaysHintText.setTag(null);
        this.endorseNumText = (TextView) objects[23];
        this.endorseNumText.setTag(null);
        this.flawText = (TextView) objects[24];
        this.flawText.setTag(null);
        this.enquiryModeLayout = (LinearLayout) objects[25];
        this.enquiryModeLayout.setTag(null);
        this.buyerPayText = (TextView) objects[26];
        this.buyerPayText.setTag(null);
        this.moneyPer10Text = (TextView) objects[27];
        this.moneyPer10Text.setTag(null);
        this.interestRateText = (TextView) objects[28];
        this.interestRateText.setTag(null);
        this.discountInterestText = (TextView) objects[29];
        this.discountInterestText.setTag(null);
        this.enquiryModeDescText = (TextView) objects[3];
        this.enquiryModeDescText.setTag(null);
        this.buyerFeeText = (TextView) objects[30];
        this.buyerFeeText.setTag(null);
        this.buyerPayHintText = (TextView) objects[32];
        this.buyerPayHintText.setTag(null);
        this.enquiryModeHintText = (TextView) objects[33];
        this.enquiryModeHintText.setTag(null);
        this.flawStatusText = (TextView) objects[4];
        this.flawStatusText.setTag(null);
        this.tenThousandText = (TextView) objects[6];
        this.tenThousandText.setTag(null);
        this.moneyPer10ttKouText = (TextView) objects[7];
        this.moneyPer10ttKouText.setTag(null);
        this.enquiryModeDetailText = (TextView) objects[8];
        this.enquiryModeDetailText.setTag(null);
        this.dueDateHintText = (TextView) objects[9];
        this.dueDateHintText.setTag(null);
        this.title.setTag(null);
        // Ties this binding to the root view so that it can be looked up from the view later.
        this.setRootTag(view);
        // Marks everything dirty and schedules the first full bind.
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given at registration. Returning true makes the framework
        // schedule a rebind; unknown ids return false and change nothing.
        switch (localFieldId) {
            case 0:
                return onChangeDetailModel((ObservableField<BillDetailModel>) object, fieldId);
            case 1:
                return onChangeListModel((ObservableField<BillListModel>) object, fieldId);
            case 2:
                return onChangeIncludeTopBar((TopBarBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setModel(BillViewModel model) {
        // Bit 8 is inside every mask executeBindings tests (0x1b, 0x19, 0x1a), so a new model
        // recomputes both detail and list values and re-registers both fields. The call also
        // notifies listeners of property id 3.
        this.model = model;
        synchronized (this) {
            dirtyFlags |= 8L;
        }
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Bindings are pending if any own bit is set or if the included top bar still has work.
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.topBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs. Bit 0x10 alone passes every mask in executeBindings,
            // so all views refresh and any earlier bits add nothing.
            dirtyFlags = 16L;
        }
        this.topBar.invalidateAll();
        requestRebind();
    }

    /**
     * Only a whole-object change (BR._all) marks bit 4 and asks for a rebind; a change to a single
     * property returns false. No mask tests bit 4, because executeBindingsOn at the end runs the
     * top bar's bindings on every pass.
     */
    private boolean onChangeIncludeTopBar(TopBarBinding topBar, int fieldId) {
        if (fieldId == com.dalrofen.www.app.BR._all) {
            synchronized (this) {
                dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 2 on a whole-object change, which passes the list mask 0x1a and the outer mask
     * 0x1b.
     */
    private boolean onChangeListModel(ObservableField<BillListModel> billItem, int fieldId) {
        if (fieldId == com.dalrofen.www.app.BR._all) {
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 1 on a whole-object change, which passes the detail mask 0x19 and the outer mask
     * 0x1b.
     */
    private boolean onChangeDetailModel(ObservableField<BillDetailModel> billDetail, int fieldId) {
        if (fieldId == com.dalrofen.www.app.BR._all) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the flags under the lock means a change that arrives during binding
        // sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        BillViewModel mModel = this.model;
        String descByEnquiryMode;
        String flawStr;
        ObservableField<BillListModel> billItemField;
        BillListModel billItem;
        boolean calcInterestRateEmpty;
        BillDetailModel billDetail;
        boolean buyerPayEmpty;
        boolean moneyPer10ttKouEmpty;
        boolean discountInterestEmpty;
        boolean noFlaw;
        boolean draftMoneyEmpty;
        String dueDaysHintStr;
        String dueDaysStr;
        boolean buyerFeeEmpty;
        String billTypeNameStr;
        String flawStatusStr;
        String tenThousandStr;
        String enquiryModeDesc;
        int enquiryModeHintVisibility;
        String calcInterestRate;
        String draftMoneyUppercase;
        String issueDate;
        String buyerPayStr;
        String billTypeWholeName;
        String draftNo;
        String buyerFeeStr;
        String dueDate;
        String dueDateHintStr;
        String draftMoneyShortStr;
        String draftMoney;
        String viewPicStr;
        String endorseNum;
        String drawerBankCode;
        String discountInterestStr;
        int enquiryModeVisible;
        int viewPicTextColor;
        boolean enquiryModeOne;
        int tagContainerVisibility;
        int witnessContainerVisibility;
        String moneyPer10ttKouStr;
        int enquiryModeLayoutVisibility;
        String acceptorName;
        int dueDaysVisibility;
        // Besides the source bits, each branch taken marks a dirty bit that later steps read back.
        if ((dirtyFlags & 0x1bL) != 0L) {
            ObservableField<BillDetailModel> billDetailField;
            if (mModel != null) {
                billDetailField = mModel.getBillDetail();
            } else {
                billDetailField = null;
            }
            // Observes whatever detail field the model now holds, replacing any earlier
            // registration in slot 0, so later changes to it arrive as onFieldChange case 0.
            updateRegistration(0, billDetailField);
            if (billDetailField != null) {
                billDetail = billDetailField.get();
            } else {
                billDetail = null;
            }
            // Mask 0x19 leaves out the list bit, so a list-only change keeps the detail-derived
            // values at their defaults and skips writing them.
            if ((dirtyFlags & 0x19L) != 0L) {
                int picNum;
                if (billDetail != null) {
                    enquiryModeVisible = billDetail.getEnquiryModeVisible();
                    enquiryModeDesc = billDetail.getEnquiryModeDesc();
                    witnessContainerVisibility = billDetail.getWitnessContainerVisible();
                    descByEnquiryMode = billDetail.getDescByEnquiryMode();
                    picNum = billDetail.getPicNum();
                    tagContainerVisibility = billDetail.getWitnessContainerVisible();
                } else {
                    enquiryModeDesc = null;
                    descByEnquiryMode = null;
                    enquiryModeVisible = 0;
                    witnessContainerVisibility = 0;
                    picNum = 0;
                    tagContainerVisibility = 0;
                }
                // Example: picNum 3 gives hasPic true, the view-picture label and the textHasPic
                // color. picNum 0, or a null detail, gives the placeholder string and textNoPic.
                boolean hasPic = picNum > 0;
                if (hasPic) {
                    dirtyFlags |= 0x1000L | 0x40000000L;
                } else {
                    dirtyFlags |= 0x800L | 0x20000000L;
                }
                if (hasPic) {
                    viewPicStr = "\u67e5\u770b\u56fe\u7247";
                } else {
                    viewPicStr = "\u2014 \u2014";
                }
                viewPicTextColor = getColorFromResource(this.viewPicText, hasPic ? R.color.textHasPic : R.color.textNoPic);
            } else {
                viewPicStr = null;
                enquiryModeDesc = null;
                descByEnquiryMode = null;
                enquiryModeVisible = 0;
                viewPicTextColor = 0;
                witnessContainerVisibility = 0;
                tagContainerVisibility = 0;
            }
            int enquiryMode;
            // enquiryMode is read outside the 0x19 block because enquiryModeOne below is needed on
            // list-only passes as well.
            if (billDetail != null) {
                enquiryMode = billDetail.getEnquiryMode();
            } else {
                enquiryMode = 0;
            }
            if ((dirtyFlags & 0x19L) != 0L) {
                // Only enquiryMode 2 shows enquiryModeLayout and the footer. Mode 0 from a null
                // detail hides both.
                boolean enquiryModeTwo = enquiryMode == 2;
                dirtyFlags |= enquiryModeTwo ? 0x40000L : 0x20000L;
                if (!enquiryModeTwo) {
                    enquiryModeLayoutVisibility = View.GONE;
                } else {
                    enquiryModeLayoutVisibility = View.VISIBLE;
                }
            } else {
                enquiryModeLayoutVisibility = 0;
            }
            // Mode 1 sets bit 0x100000, which later builds alreadyNumStr for moneyPer10ttKouText.
            // Any other mode sets 0x80000, one of the two bits that open the block at the mask
            // 0x280000.
            enquiryModeOne = enquiryMode == 1;
            if (enquiryModeOne) {
                dirtyFlags |= 0x100000L;
            } else {
                dirtyFlags |= 0x80000L;
            }
            if ((dirtyFlags & 0x19L) != 0L) {
                dirtyFlags |= enquiryModeOne ? 0x1000000000L : 0x800000000L;
            }
            // The hint is GONE only when a detail pass finds a mode other than 1. The value is
            // written only under the same 0x19 mask, so the VISIBLE default on list-only passes is
            // never applied.
            if ((dirtyFlags & 0x19L) != 0L && !enquiryModeOne) {
                enquiryModeHintVisibility = View.GONE;
            } else {
                enquiryModeHintVisibility = View.VISIBLE;
            }
            // Mask 0x1a covers list, model and invalidation. A detail-only change skips this block
            // and leaves the list views untouched.
            if ((dirtyFlags & 0x1aL) != 0L) {
                if (mModel != null) {
                    billItemField = mModel.getBillItem();
                } else {
                    billItemField = null;
                }
                // Observes the current list field in slot 1, so changes to it arrive as
                // onFieldChange case 1.
                updateRegistration(1, billItemField);
                if (billItemField != null) {
                    billItem = billItemField.get();
                } else {
                    billItem = null;
                }
                String dueDays;
                int draftType;
                if (billItem != null) {
                    endorseNum = billItem.getEndorseNum();
                    drawerBankCode = billItem.getDrawerBankCode();
                    draftMoneyUppercase = billItem.getDraftMoneyUppercase();
                    dueDays = billItem.getDueDays();
                    issueDate = billItem.getIssueDate();
                    calcInterestRate = billItem.getCalcInterestRate();
                    billTypeWholeName = billItem.getBillTypeWholeName();
                    draftType = billItem.getDraftType();
                    acceptorName = billItem.getAcceptorName();
                    buyerPayStr = billItem.getBuyerPayStr();
                    dueDate = billItem.getDueDate();
                    moneyPer10ttKouStr = billItem.getMoneyPer10ttKouStr();
                    discountInterestStr = billItem.getDiscountInterestStr();
                    draftNo = billItem.getDraftNo();
                    flawStr = billItem.getFlawStr();
                    draftMoney = billItem.getDraftMoney();
                    buyerFeeStr = billItem.getBuyerFeeStr();
                } else {
                    dueDate = null;
                    draftMoney = null;
                    dueDays = null;
                    endorseNum = null;
                    calcInterestRate = null;
                    drawerBankCode = null;
                    draftMoneyUppercase = null;
                    issueDate = null;
                    buyerPayStr = null;
                    billTypeWholeName = null;
                    moneyPer10ttKouStr = null;
                    discountInterestStr = null;
                    acceptorName = null;
                    flawStr = null;
                    draftNo = null;
                    buyerFeeStr = null;
                    draftType = 0;
                }
                // Java string concatenation turns a null dueDays into the text null. Whether these
                // strings show depends on dueDaysVisibility below.
                String dueDaysHintPrefix = "\uff08\u8ba1\u606f" + dueDays;
                String dueDaysPrefix = "\uff0c\u8ba1\u606f" + dueDays;
                boolean dueDaysEmpty = StringUtils.isEmpty(dueDays);
                calcInterestRateEmpty = StringUtils.isEmpty(calcInterestRate);
                boolean bankDraft = draftType == 1;
                buyerPayEmpty = StringUtils.isEmpty(buyerPayStr);
                // As with dueDays, a null dueDate becomes the text null inside this hint.
                dueDateHintStr = dueDate + "\u5230\u671f";
                moneyPer10ttKouEmpty = StringUtils.isEmpty(moneyPer10ttKouStr);
                discountInterestEmpty = StringUtils.isEmpty(discountInterestStr);
                noFlaw = StringUtils.isEmpty(flawStr);
                // wanUnit picks what tenThousandText shows, and draftMoneyShortStr becomes the
                // title text.
                boolean wanUnit = MoneyUtil.isWanUnit(draftMoney, false);
                draftMoneyEmpty = StringUtils.isEmpty(draftMoney);
                draftMoneyShortStr = MoneyUtil.formatWan(draftMoney, false);
                buyerFeeEmpty = StringUtils.isEmpty(buyerFeeStr);
                // Each test ORs one of two bits into the local flags, and the yuan strings below
                // read the non-empty bit. Example: an empty draftMoney sets 0x4000 but not 0x2000,
                // so draftMoneyYuan starts as null and is then replaced by the placeholder under
                // draftMoneyEmpty.
                dirtyFlags |= dueDaysEmpty ? 0x10000000L : 0x8000000L;
                if (calcInterestRateEmpty) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
                dirtyFlags |= bankDraft ? 0x400L : 0x200L;
                if (buyerPayEmpty) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
                if (moneyPer10ttKouEmpty) {
                    dirtyFlags |= 0x400000L;
                } else {
                    dirtyFlags |= 0x200000L;
                }
                if (discountInterestEmpty) {
                    dirtyFlags |= 0x4000000L;
                } else {
                    dirtyFlags |= 0x2000000L;
                }
                if (noFlaw) {
                    dirtyFlags |= 0x100L | 0x100000000L;
                } else {
                    dirtyFlags |= 0x80L | 0x80000000L;
                }
                dirtyFlags |= wanUnit ? 0x400000000L : 0x200000000L;
                if (draftMoneyEmpty) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
                if (buyerFeeEmpty) {
                    dirtyFlags |= 0x1000000L;
                } else {
                    dirtyFlags |= 0x800000L;
                }
                dueDaysHintStr = dueDaysHintPrefix + "\u5929\uff09";
                dueDaysStr = dueDaysPrefix + "\u5929";
                // An empty dueDays hides both dueDaysText and dueDaysHintText.
                dueDaysVisibility = dueDaysEmpty ? View.GONE : View.VISIBLE;
                // draftType 1 selects one fixed label. Any other value, including the 0 that comes
                // from a null item, selects the other.
                billTypeNameStr = bankDraft ? "\u94f6\u7968" : "\u5546\u7968";
                // noFlaw picks between the two fixed flaw-status labels. wanUnit false leaves
                // tenThousandText empty.
                flawStatusStr = noFlaw ? "\u65e0\u7455\u75b5" : "\u6709\u7455\u75b5";
                tenThousandStr = wanUnit ? "\u4e07" : "";
            } else {
                // Reached on a detail-only pass. The list-derived locals get defaults, but they
                // are only written under listDirty, so the views keep their old text.
                buyerFeeStr = null;
                discountInterestStr = null;
                buyerPayStr = null;
                draftMoney = null;
                calcInterestRate = null;
                drawerBankCode = null;
                moneyPer10ttKouStr = null;
                flawStr = null;
                billItemField = null;
                billItem = null;
                tenThousandStr = null;
                flawStatusStr = null;
                draftMoneyUppercase = null;
                billTypeNameStr = null;
                dueDaysHintStr = null;
                dueDateHintStr = null;
                issueDate = null;
                draftMoneyShortStr = null;
                billTypeWholeName = null;
                acceptorName = null;
                dueDate = null;
                dueDaysStr = null;
                draftNo = null;
                moneyPer10ttKouEmpty = false;
                buyerFeeEmpty = false;
                buyerPayEmpty = false;
                calcInterestRateEmpty = false;
                dueDaysVisibility = 0;
                discountInterestEmpty = false;
                noFlaw = false;
                draftMoneyEmpty = false;
                endorseNum = null;
            }
        } else {
            // Reached when only the top bar changed. Every local gets a default and none of the
            // view writes below run; only executeBindingsOn does any work.
            buyerFeeStr = null;
            discountInterestStr = null;
            buyerPayStr = null;
            draftMoney = null;
            calcInterestRate = null;
            endorseNum = null;
            drawerBankCode = null;
            descByEnquiryMode = null;
            viewPicStr = null;
            moneyPer10ttKouStr = null;
            flawStr = null;
            billItemField = null;
            billItem = null;
            billDetail = null;
            tenThousandStr = null;
            flawStatusStr = null;
            draftMoneyUppercase = null;
            billTypeNameStr = null;
            dueDaysHintStr = null;
            dueDateHintStr = null;
            issueDate = null;
            draftMoneyShortStr = null;
            billTypeWholeName = null;
            enquiryModeDesc = null;
            acceptorName = null;
            dueDate = null;
            dueDaysStr = null;
            draftNo = null;
            moneyPer10ttKouEmpty = false;
            buyerFeeEmpty = false;
            buyerPayEmpty = false;
            witnessContainerVisibility = 0;
            enquiryModeLayoutVisibility = 0;
            calcInterestRateEmpty = false;
            tagContainerVisibility = 0;
            dueDaysVisibility = 0;
            enquiryModeOne = false;
            viewPicTextColor = 0;
            discountInterestEmpty = false;
            noFlaw = false;
            draftMoneyEmpty = false;
            enquiryModeVisible = 0;
            enquiryModeHintVisibility = 0;
        }
        String moneyPer10Yuan;
        // 0x280000 is the union of 0x80000 (mode is not 1) and 0x200000 (moneyPer10ttKouStr is not
        // empty). The item is read again from the model, falling back to billItemField when there
        // is no model.
        if ((dirtyFlags & 0x280000L) != 0L) {
            ObservableField<BillListModel> itemField = mModel != null ? mModel.getBillItem() : billItemField;
            updateRegistration(1, itemField);
            if (itemField != null) {
                billItem = itemField.get();
            }
            moneyPer10ttKouStr = billItem != null ? billItem.getMoneyPer10ttKouStr() : moneyPer10ttKouStr;
            if ((dirtyFlags & 0x200000L) != 0L) {
                // The prefixed amount is built only when the string is non-empty; otherwise the
                // placeholder is chosen at moneyPer10Label.
                moneyPer10Yuan = "\u00a5" + moneyPer10ttKouStr;
            } else {
                moneyPer10Yuan = null;
            }
        } else {
            moneyPer10Yuan = null;
        }
        String discountInterestYuan;
        if ((dirtyFlags & 0x2000000L) != 0L) {
            // Built only when bit 0x2000000 records a non-empty discount interest; the empty case
            // is handled below.
            discountInterestYuan = "\u00a5" + discountInterestStr;
        } else {
            discountInterestYuan = null;
        }
        // Each of these adds the currency prefix only when its non-empty bit is set; otherwise the
        // value stays null until the placeholder step.
        String draftMoneyYuan = (dirtyFlags & 0x2000L) != 0L ? "\u00a5" + MoneyUtil.formatYuan(draftMoney, false) : null;
        String buyerFeeYuan = (dirtyFlags & 0x800000L) != 0L ? "\u00a5" + buyerFeeStr : null;
        String buyerPayYuan;
        if ((dirtyFlags & 0x8000L) != 0L) {
            buyerPayYuan = "\u00a5" + buyerPayStr;
        } else {
            buyerPayYuan = null;
        }
        // Example: calcInterestRate "3.2" sets 0x20 and gives "3.2%". An empty rate leaves it null
        // here, and the placeholder replaces it below.
        String interestRatePercent = (dirtyFlags & 0x20L) != 0L ? calcInterestRate + "%" : null;
        // Built only for enquiry mode 1: the detail's getAlreadyNum, or 0 with no detail, followed
        // by a fixed suffix.
        String alreadyNumStr = (dirtyFlags & 0x100000L) != 0L
                ? (billDetail != null ? billDetail.getAlreadyNum() : 0) + "\u5bb6" : null;
        long listDirty = dirtyFlags & 0x1aL;
        // On list passes, flawText shows a fixed label when there is no flaw and the flaw string
        // itself otherwise.
        String flawLabel = listDirty != 0L ? noFlaw ? "\u65e0\u7455\u75b5" : flawStr : null;
        String moneyPer10Label;
        // Empty inputs overwrite the formatted values with the shared placeholder. Outside list
        // passes all of these are null and are not written.
        if (listDirty != 0L) {
            if (calcInterestRateEmpty) {
                interestRatePercent = "\u2014 \u2014";
            }
            if (draftMoneyEmpty) {
                draftMoneyYuan = "\u2014 \u2014";
            }
            if (buyerPayEmpty) {
                buyerPayYuan = "\u2014 \u2014";
            }
            moneyPer10Label = moneyPer10ttKouEmpty ? "\u2014 \u2014" : moneyPer10Yuan;
            if (buyerFeeEmpty) {
                buyerFeeYuan = "\u2014 \u2014";
            }
            if (discountInterestEmpty) {
                discountInterestYuan = "\u2014 \u2014";
            }
        } else {
            discountInterestYuan = null;
            buyerFeeYuan = null;
            draftMoneyYuan = null;
            buyerPayYuan = null;
            interestRatePercent = null;
            moneyPer10Label = null;
        }
        long anyDirty = 0x1bL & dirtyFlags;
        // For moneyPer10ttKouText, mode 1 shows alreadyNumStr and any other mode shows the raw
        // per-ten-thousand string.
        String moneyPer10OrAlreadyNum = anyDirty != 0L ? enquiryModeOne ? alreadyNumStr : moneyPer10ttKouStr : null;
        // Detail-derived writes. The footer and enquiryModeLayout share one visibility value, so
        // they always show or hide together.
        if ((dirtyFlags & 0x19L) != 0L) {
            this.tagContainer.setVisibility(tagContainerVisibility);
            this.footer.setVisibility(enquiryModeLayoutVisibility);
            this.witnessContainer.setVisibility(witnessContainerVisibility);
            TextViewBindingAdapter.setText(this.viewPicText, viewPicStr);
            this.viewPicText.setTextColor(viewPicTextColor);
            this.enquiryModeLayout.setVisibility(enquiryModeLayoutVisibility);
            TextViewBindingAdapter.setText(this.enquiryModeDescText, enquiryModeDesc);
            this.enquiryModeDescText.setVisibility(enquiryModeVisible);
            this.enquiryModeHintText.setVisibility(enquiryModeHintVisibility);
            TextViewBindingAdapter.setText(this.enquiryModeDetailText, descByEnquiryMode);
        }
        // List-derived writes. acceptorName fills two views, buyerPayYuan fills two, and
        // dueDaysVisibility governs both due-days views.
        if (listDirty != 0L) {
            TextViewBindingAdapter.setText(this.acceptorNameText, acceptorName);
            TextViewBindingAdapter.setText(this.dueDaysText, dueDaysStr);
            this.dueDaysText.setVisibility(dueDaysVisibility);
            TextViewBindingAdapter.setText(this.billTypeText, billTypeWholeName);
            TextViewBindingAdapter.setText(this.draftNoText, draftNo);
            TextViewBindingAdapter.setText(this.acceptorText, acceptorName);
            TextViewBindingAdapter.setText(this.drawerBankText, drawerBankCode);
            TextViewBindingAdapter.setText(this.draftMoneyText, draftMoneyYuan);
            TextViewBindingAdapter.setText(this.draftMoneyUpperText, draftMoneyUppercase);
            TextViewBindingAdapter.setText(this.billTypeNameText, billTypeNameStr);
            TextViewBindingAdapter.setText(this.issueDateText, issueDate);
            TextViewBindingAdapter.setText(this.dueDateText, dueDate);
            TextViewBindingAdapter.setText(this.dueDaysHintText, dueDaysHintStr);
            this.dueDaysHintText.setVisibility(dueDaysVisibility);
            TextViewBindingAdapter.setText(this.endorseNumText, endorseNum);
            TextViewBindingAdapter.setText(this.flawText, flawLabel);
            TextViewBindingAdapter.setText(this.buyerPayText, buyerPayYuan);
            TextViewBindingAdapter.setText(this.moneyPer10Text, moneyPer10Label);
            TextViewBindingAdapter.setText(this.interestRateText, interestRatePercent);
            TextViewBindingAdapter.setText(this.discountInterestText, discountInterestYuan);
            TextViewBindingAdapter.setText(this.buyerFeeText, buyerFeeYuan);
            TextViewBindingAdapter.setText(this.buyerPayHintText, buyerPayYuan);
            TextViewBindingAdapter.setText(this.flawStatusText, flawStatusStr);
            TextViewBindingAdapter.setText(this.tenThousandText, tenThousandStr);
            TextViewBindingAdapter.setText(this.dueDateHintText, dueDateHintStr);
            TextViewBindingAdapter.setText(this.title, draftMoneyShortStr);
        }
        if (anyDirty != 0L) {
            // Written on any pass that touched detail, list, model or invalidation bits, because
            // the value depends on both sources.
            TextViewBindingAdapter.setText(this.moneyPer10ttKouText, moneyPer10OrAlreadyNum);
        }
        // Runs the included top bar's pending bindings on every pass, whatever bits were set here.
        executeBindingsOn(this.topBar);
    }
}
