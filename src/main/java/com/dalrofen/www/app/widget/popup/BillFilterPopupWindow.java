/*
 * Builds a bill-list filter panel from a server-supplied search condition. Each non-null option
 * group in the condition gets a visible section backed by a SearchFilterAdapter; each null group's
 * section is hidden. Selections and typed ranges go into a private SearchParams draft rather than
 * the view model, so nothing changes until the OK button installed by setOkListener validates both
 * ranges and copies all eight fields into billViewModel's list request. Preset money and date
 * options and the free-text min/max inputs write the same draft fields and clear each other:
 * picking a preset fills the inputs with their watchers detached, and typing clears the preset's
 * selection. A reset button nulls the draft and clears every adapter.
 */
package com.dalrofen.www.app.widget.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.adapter.SearchFilterAdapter;
import com.dalrofen.www.app.binding.BaseMultiListBinding;
import com.dalrofen.www.app.http.request.SearchFilter;
import com.dalrofen.www.app.http.request.SearchParams;
import com.dalrofen.www.app.model.AppInit;
import com.dalrofen.www.app.text.KeyboardObserver;
import com.dalrofen.www.app.text.SimpleTextWatcher;
import com.dalrofen.www.app.util.StringUtils;
import com.dalrofen.www.app.util.ToastUtils;
import com.dalrofen.www.app.viewmodel.main.BillViewModel;

import java.util.ArrayList;
import java.util.List;

public class BillFilterPopupWindow extends BasePopupWindow {
    /**
     * Set only by getPopupView and declared without an initializer. This matters because Java runs
     * field initializers after the superclass constructor, so even "= null" here would wipe a
     * value assigned during super(). bindEvent sets nothing up while it is null.
     */
    private BaseMultiListBinding binding;
    private AppInit.SearchCondition searchCondition;
    private BillViewModel billViewModel;
    /**
     * Working copy of the filter. Only the OK click handler in setOkListener copies it into
     * billViewModel's request, so closing the popup any other way leaves the request unchanged.
     */
    private SearchParams billParams;
    private View listenerView;
    /**
     * Every adapter created in bindEvent, kept so the reset button can clear all selections.
     */
    private List<SearchFilterAdapter> adapterList;
    /**
     * Kept as fields so the preset callbacks can detach and reattach them around their
     * programmatic setText calls.
     */
    private SimpleTextWatcher minMoneyWatcher, maxMoneyWatcher, minDateWatcher, maxDateWatcher;
    /**
     * scrollY is the scroll position saved when the keyboard appears. scale converts money in both
     * directions: typing 5 stores "5000000", and a preset min of 3000000 is shown as 3.
     */
    private int scrollY, scale = 1000000;
    /**
     * Original Y of nameText's parent, saved on keyboard show and restored on hide.
     */
    private float offsetY;

    /**
     * Full-width popup with the given content height. The draft and the adapter list must exist
     * before bindEvent runs, because its callbacks and the reset loop use them.
     */
    public BillFilterPopupWindow(Activity context, View listenerView, BillViewModel billViewModel, AppInit.SearchCondition searchCondition, int contentHeight) {
        super(context, ViewGroup.LayoutParams.MATCH_PARENT, contentHeight);
        this.listenerView = listenerView;
        this.billViewModel = billViewModel;
        this.searchCondition = searchCondition;
        this.billParams = new SearchParams();
        this.adapterList = new ArrayList<>();
        bindEvent();
    }

    private void bindEvent() {
        // Without a binding or a search condition, no section, watcher, reset action or keyboard
        // handling is set up.
        if (binding == null || searchCondition == null) return;

        if (searchCondition.getEnquiryModeJo() != null) {
            binding.sectionFive.setVisibility(View.VISIBLE);
            SearchFilterAdapter enquiryModeAdapter = new SearchFilterAdapter(mContext, searchCondition.getEnquiryModeJo(), true,
                    new SearchFilterAdapter.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(SearchFilter searchFilter) {
                            // A selected item sets the enquiry mode to its value; a deselection,
                            // or the item whose value is -1, clears it to null. The
                            // draft-attribute and flaw groups below follow the same rule.
                            billParams.setEnquiryMode(searchFilter.isSelected() && searchFilter.getValue() != -1 ? Integer.valueOf(searchFilter.getValue()) : null);
                        }
                    });
            binding.listFive.setAdapter(enquiryModeAdapter);
            adapterList.add(enquiryModeAdapter);
        } else {
            binding.sectionFive.setVisibility(View.GONE);

        }


        if (searchCondition.getDraftAttrJo() != null) {
            binding.sectionSix.setVisibility(View.VISIBLE);
            SearchFilterAdapter draftAttrAdapter = new SearchFilterAdapter(mContext, searchCondition.getDraftAttrJo(), true,
                    new SearchFilterAdapter.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(SearchFilter searchFilter) {
                            billParams.setDraftAttr(searchFilter.isSelected() && searchFilter.getValue() != -1 ? Integer.valueOf(searchFilter.getValue()) : null);
                        }
                    });
            binding.listTwo.setAdapter(draftAttrAdapter);
            adapterList.add(draftAttrAdapter);
        } else {
            binding.sectionSix.setVisibility(View.GONE);
        }


        if (searchCondition.getAcceptorTypesJo() != null) {
            binding.sectionOne.setVisibility(View.VISIBLE);
            // This group passes false where the others pass true, and its listener keeps a
            // comma-joined list with one entry per selected item instead of a single value.
            SearchFilterAdapter acceptorTypeAdapter = new SearchFilterAdapter(mContext, searchCondition.getAcceptorTypesJo(), false,
                    new SearchFilterAdapter.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(SearchFilter searchFilter) {
                            String value = "," + searchFilter.getValue();
                            String params = billParams.getAcceptorTypes() == null ? "" : billParams.getAcceptorTypes();
                            // Values form a comma-led list: selecting 3 then 5 gives ",3,5".
                            // Deselecting 3 first appends a comma (",3,5,"), then replaces ",3,"
                            // with "," (",5,"), then strips the trailing comma (",5"). The added
                            // comma lets the last entry match the same ",v," pattern as middle
                            // ones. Deselecting the only value leaves an empty string, not null.
                            if (searchFilter.isSelected()) {
                                billParams.setAcceptorTypes(params + value);
                            } else {
                                billParams.setAcceptorTypes((params + ",").replace(value + ",", ",").replaceAll(",$", ""));
                            }
                        }
                    });
            binding.listOne.setAdapter(acceptorTypeAdapter);
            adapterList.add(acceptorTypeAdapter);
        } else {
            binding.sectionOne.setVisibility(View.GONE);
        }

        // Final so the money watchers below can capture it. It stays null when the condition has
        // no money options, and the watchers check for that.
        final SearchFilterAdapter draftMoneyAdapter;
        if (searchCondition.getDraftMoneyJo() != null) {
            binding.sectionThree.setVisibility(View.VISIBLE);
            draftMoneyAdapter = new SearchFilterAdapter(mContext, searchCondition.getDraftMoneyJo(), true,
                    new SearchFilterAdapter.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(SearchFilter searchFilter) {
                            // Only a selection fills the inputs; deselecting a preset leaves the
                            // typed range and the draft as they are. The watchers are detached
                            // around setText because each setText would otherwise run its watcher,
                            // which clears this adapter's selection and rewrites the draft from
                            // the shown text.
                            if (searchFilter.isSelected()) {
                                binding.remarkInput.removeTextChangedListener(minMoneyWatcher);
                                binding.phoneInput.removeTextChangedListener(maxMoneyWatcher);
                                // The input shows min divided by scale using integer division, so
                                // a min of 2500000 shows as 2 while the draft keeps the exact
                                // 2500000.
                                binding.remarkInput.setText(searchFilter.getMin() == null ? "" : String.valueOf(searchFilter.getMin().intValue() / scale));
                                billParams.setDraftMoneyMin(searchFilter.getMin() == null ? null : String.valueOf(searchFilter.getMin()));
                                binding.phoneInput.setText(searchFilter.getMax() != null ? String.valueOf(searchFilter.getMax().intValue() / scale) : "");
                                billParams.setDraftMoneyMax(searchFilter.getMax() != null ? String.valueOf(searchFilter.getMax()) : null);
                                binding.remarkInput.addTextChangedListener(minMoneyWatcher);
                                binding.phoneInput.addTextChangedListener(maxMoneyWatcher);
                            }
                        }
                    });
            binding.listThree.setAdapter(draftMoneyAdapter);
            adapterList.add(draftMoneyAdapter);

        } else {
            binding.sectionThree.setVisibility(View.GONE);
            draftMoneyAdapter = null;
        }


        final SearchFilterAdapter endDateAdapter;
        if (searchCondition.getEndDateJo() != null) {
            binding.sectionFour.setVisibility(View.VISIBLE);
            endDateAdapter = new SearchFilterAdapter(mContext, searchCondition.getEndDateJo(), true,
                    new SearchFilterAdapter.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(SearchFilter searchFilter) {
                            // Same detach, fill and reattach pattern as the money presets, but
                            // dates are shown and stored without scaling.
                            if (searchFilter.isSelected()) {
                                binding.addressInput.removeTextChangedListener(minDateWatcher);
                                binding.nameInput.removeTextChangedListener(maxDateWatcher);
                                binding.addressInput.setText(searchFilter.getMin() == null ? "" : String.valueOf(searchFilter.getMin()));
                                billParams.setEndDateMin(searchFilter.getMin() == null ? null : String.valueOf(searchFilter.getMin()));
                                binding.nameInput.setText(searchFilter.getMax() != null ? String.valueOf(searchFilter.getMax()) : "");
                                billParams.setEndDateMax(searchFilter.getMax() != null ? String.valueOf(searchFilter.getMax()) : null);
                                binding.addressInput.addTextChangedListener(minDateWatcher);
                                binding.nameInput.addTextChangedListener(maxDateWatcher);
                            }
                        }
                    });
            binding.listFour.setAdapter(endDateAdapter);
            adapterList.add(endDateAdapter);
        } else {
            binding.sectionFour.setVisibility(View.GONE);
            endDateAdapter = null;
        }

        if (searchCondition.getFlawJo() != null) {
            binding.sectionSeven.setVisibility(View.VISIBLE);
            SearchFilterAdapter flawAdapter = new SearchFilterAdapter(mContext, searchCondition.getFlawJo(), true,
                    new SearchFilterAdapter.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(SearchFilter searchFilter) {
                            billParams.setFlaw(searchFilter.isSelected() && searchFilter.getValue() != -1 ? Integer.valueOf(searchFilter.getValue()) : null);
                        }
                    });
            binding.listSix.setAdapter(flawAdapter);
            adapterList.add(flawAdapter);
        } else {
            binding.sectionSeven.setVisibility(View.GONE);

        }

        // Reset button (phoneText). The setText calls still fire the attached watchers, which also
        // null their fields and clear the money and date adapters; the loop then clears every
        // group.
        binding.phoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                billParams.setDraftAttr(null);
                billParams.setAcceptorTypes(null);
                billParams.setDraftMoneyMin(null);
                billParams.setDraftMoneyMax(null);
                billParams.setEndDateMin(null);
                billParams.setEndDateMax(null);
                billParams.setFlaw(null);
                billParams.setEnquiryMode(null);
                binding.remarkInput.setText("");
                binding.phoneInput.setText("");
                binding.addressInput.setText("");
                binding.nameInput.setText("");
                for (SearchFilterAdapter adapter : adapterList) {
                    adapter.clearSelection();
                }
            }
        });

        // Min money input (remarkInput): stores the typed number times scale, then drops the
        // preset selection because the value no longer comes from a preset.
        minMoneyWatcher = new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Non-numeric text makes parseLong throw. The exception is caught and the
                    // previous minMoney stays in place.
                    billParams.setDraftMoneyMin(StringUtils.isEmpty(s) ? null : String.valueOf(scale * Long.parseLong(s.toString())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (draftMoneyAdapter != null) draftMoneyAdapter.clearSelection();
            }
        };
        binding.remarkInput.addTextChangedListener(minMoneyWatcher);

        // Max money input (phoneInput): mirrors the min watcher, including keeping the previous
        // max when the text is not a whole number.
        maxMoneyWatcher = new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    billParams.setDraftMoneyMax(StringUtils.isEmpty(s) ? null : String.valueOf(scale * Long.parseLong(s.toString())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (draftMoneyAdapter != null) draftMoneyAdapter.clearSelection();
            }
        };
        binding.phoneInput.addTextChangedListener(maxMoneyWatcher);


        // End-date inputs (addressInput for min, nameInput for max) store the text as typed, with
        // no parsing or scaling; an empty field clears that bound to null.
        minDateWatcher = new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                billParams.setEndDateMin(StringUtils.isEmpty(s) ? null : s.toString());
                if (endDateAdapter != null) endDateAdapter.clearSelection();
            }
        };
        binding.addressInput.addTextChangedListener(minDateWatcher);

        maxDateWatcher = new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                billParams.setEndDateMax(StringUtils.isEmpty(s) ? null : s.toString());
                if (endDateAdapter != null) endDateAdapter.clearSelection();
            }
        };
        binding.nameInput.addTextChangedListener(maxDateWatcher);
        if (listenerView != null) {
            // Keep the money inputs visible above the soft keyboard
            KeyboardObserver.attach(listenerView, new KeyboardObserver.KeyboardHeightListener() {
                @Override
                public void keyBoardShow(int height) {
                    // Saved so keyBoardHide can restore it, which relies on keyBoardShow having
                    // run first.
                    scrollY = binding.scrollContainer.getScrollY();
                    int inputY = binding.sectionThree.getTop() + binding.sectionTwo.getTop();
                    // Scrolls only when the keyboard would cover the money section. With scrollY
                    // 400, height 300 and inputY 600, 700 > 600, so the view scrolls to 300.
                    if (scrollY + height > inputY) {
                        binding.scrollContainer.scrollTo(0, inputY - height);
                    }
                    // nameText's parent is moved up by the keyboard height, and its original Y is
                    // saved for keyBoardHide.
                    offsetY = ((View) binding.nameText.getParent()).getY();
                    ((View) binding.nameText.getParent()).setY(offsetY - height);
                }

                @Override
                public void keyBoardHide(int height) {
                    // Restores the scroll position and Y saved in keyBoardShow rather than undoing
                    // the change by height.
                    binding.scrollContainer.scrollTo(0, scrollY);
                    ((View) binding.nameText.getParent()).setY(offsetY);
                }
            });

        }

    }


    @Override
    public View getPopupView() {
        // Inflates pop_filter_bill; this is the only place binding is assigned.
        binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.pop_filter_bill, null, false);
        return binding.getRoot();
    }

    @Override
    protected View getClickToDismissView() {
        // This popup supplies no view for outside-click dismissal and no show animation.
        return null;
    }

    @Override
    protected Animation getShowAnimation() {
        return null;
    }

    private boolean isInputError(EditText min, EditText max) {
        // Reports an error only when both fields are filled and min parses to a larger number than
        // max: "10"/"5" is an error, while "10"/"" or text that is not a whole number is not. The
        // same check is applied to the date range, so dates that are not whole numbers pass
        // unchecked.
        boolean error = StringUtils.isNotEmpty(min.getText().toString()) && StringUtils.isNotEmpty(max.getText().toString());
        if (error) {
            try {
                error = Long.parseLong(min.getText().toString()) > Long.parseLong(max.getText().toString());
            } catch (Exception ignore) {
                error = false;
            }
        }
        return error;
    }

    public void setOkListener(final View.OnClickListener onClickListener) {
        // Does nothing if the layout was never inflated. Each call replaces the earlier click
        // listener on nameText, the OK button.
        if (binding != null) {
            binding.nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The money range is checked before the date range. On either error a toast is
                    // shown, the draft is kept and the caller's listener is not called.
                    if (isInputError(binding.remarkInput, binding.phoneInput)) {
                        ToastUtils.show("最小金额不能大于最大金额");
                    } else if (isInputError(binding.addressInput, binding.nameInput)) {
                        ToastUtils.show("最小天数不能大于最大天数");
                    } else {
                        // All eight fields are copied as they are, nulls included.
                        billViewModel.getListRequest().setEnquiryMode(billParams.getEnquiryMode());
                        billViewModel.getListRequest().setDraftAttr(billParams.getDraftAttr());
                        billViewModel.getListRequest().setAcceptorTypes(billParams.getAcceptorTypes());
                        billViewModel.getListRequest().setDraftMoneyMin(billParams.getDraftMoneyMin());
                        billViewModel.getListRequest().setDraftMoneyMax(billParams.getDraftMoneyMax());
                        billViewModel.getListRequest().setEndDateMin(billParams.getEndDateMin());
                        billViewModel.getListRequest().setEndDateMax(billParams.getEndDateMax());
                        billViewModel.getListRequest().setFlaw(billParams.getFlaw());
                        // The caller's listener runs last, after the request already holds the new
                        // filter.
                        onClickListener.onClick(v);
                    }

                }
            });
        }
    }

    @Override
    public View getAnimaView() {
        return null;
    }

}
