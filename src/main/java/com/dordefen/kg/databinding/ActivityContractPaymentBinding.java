/*
 * Declares the view fields and factory methods for the contract payment layout, leaving
 * setViewModel to a concrete subclass. Callers get an instance from an inflate overload, each of
 * which ends in inflateInternal with R.layout.activity_contract_payment, or from bind on a view
 * already inflated from that layout. The protected constructor stores each passed view in a final
 * field. A ContractPaymentViewModel sits in mViewModel, and getViewModel reads it back.
 */
package com.dordefen.kg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;
import com.dordefen.kg.ui.other.contract.ContractPaymentViewModel;
import com.dordefen.kg.view.hud.HUDContainer;

@SuppressWarnings("unchecked")
public abstract class ActivityContractPaymentBinding extends ViewDataBinding {
  @NonNull
  public final TextView buttonBack;

  @NonNull
  public final TextView buttonConfirm;

  @NonNull
  public final Guideline center;

  @NonNull
  public final ImageView close;

  @NonNull
  public final EditText editTextId;

  @NonNull
  public final EditText editTextMail;

  @NonNull
  public final EditText editTextName;

  @NonNull
  public final EditText editTextPersonalCode;

  @NonNull
  public final EditText editTextPhone;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final HUDContainer hud;

  @NonNull
  public final ImageView imageViewCard;

  @NonNull
  public final ImageView imageViewCreditEdit;

  @NonNull
  public final TextView invoiceHint;

  @NonNull
  public final TextView invoiceTitle;

  @NonNull
  public final TextView kgTitle;

  @NonNull
  public final View line;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView tabCompany;

  @NonNull
  public final TextView tabPersonal;

  @NonNull
  public final TextView textViewCredit;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout viewParent;

  @Bindable
  protected ContractPaymentViewModel mViewModel;

  /**
   * Twenty-four views follow the three base arguments, ordered by field name; many share TextView
   * or EditText, so swapping two would still compile but bind the wrong views. _localFieldCount
   * tells the base class how many observable fields the subclass tracks.
   */
  protected ActivityContractPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView buttonBack, TextView buttonConfirm, Guideline center, ImageView close,
      EditText editTextId, EditText editTextMail, EditText editTextName,
      EditText editTextPersonalCode, EditText editTextPhone, TextView hintText, HUDContainer hud,
      ImageView imageViewCard, ImageView imageViewCreditEdit, TextView invoiceHint,
      TextView invoiceTitle, TextView kgTitle, View line, TextView subTitle, TextView tabCompany,
      TextView tabPersonal, TextView textViewCredit, TextView title, Toolbar toolbar,
      ConstraintLayout viewParent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonBack = buttonBack;
    this.buttonConfirm = buttonConfirm;
    this.center = center;
    this.close = close;
    this.editTextId = editTextId;
    this.editTextMail = editTextMail;
    this.editTextName = editTextName;
    this.editTextPersonalCode = editTextPersonalCode;
    this.editTextPhone = editTextPhone;
    this.hintText = hintText;
    this.hud = hud;
    this.imageViewCard = imageViewCard;
    this.imageViewCreditEdit = imageViewCreditEdit;
    this.invoiceHint = invoiceHint;
    this.invoiceTitle = invoiceTitle;
    this.kgTitle = kgTitle;
    this.line = line;
    this.subTitle = subTitle;
    this.tabCompany = tabCompany;
    this.tabPersonal = tabPersonal;
    this.textViewCredit = textViewCredit;
    this.title = title;
    this.toolbar = toolbar;
    this.viewParent = viewParent;
  }

  /**
   * Abstract so the concrete binding decides how a new model leads to rebinding; getViewModel does
   * no more than return mViewModel.
   */
  public abstract void setViewModel(@Nullable ContractPaymentViewModel viewModel);

  @Nullable
  public ContractPaymentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityContractPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the process-wide default DataBindingComponent from DataBindingUtil, which is null
    // unless the app installed one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityContractPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new tree is added to root; with false, root only lends layout
    // parameters. Either way the returned binding wraps the inflated view.
    return ViewDataBinding.<ActivityContractPaymentBinding>inflateInternal(inflater, R.layout.activity_contract_payment, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityContractPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout's root gets no layout parameters from a container
    // until it is added somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityContractPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false gives a detached tree that the caller must add to the
    // hierarchy.
    return ViewDataBinding.<ActivityContractPaymentBinding>inflateInternal(inflater, R.layout.activity_contract_payment, null, false, component);
  }

  public static ActivityContractPaymentBinding bind(@NonNull View view) {
    // Lets callers bind an already inflated view without naming a component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityContractPaymentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base class which binding to build for a view from
    // activity_contract_payment; the result is cast down to this type.
    return (ActivityContractPaymentBinding)bind(component, view, R.layout.activity_contract_payment);
  }
}
