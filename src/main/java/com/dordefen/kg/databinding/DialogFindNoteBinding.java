/*
 * Gives typed access to the views of the dialog_find_note layout, plus static entry points that
 * either inflate that layout or wrap a view already inflated from it. Every inflate overload ends
 * in ViewDataBinding.inflateInternal and both bind overloads end in ViewDataBinding.bind, each
 * with R.layout.dialog_find_note, so that resource id ties them together. Overloads without a
 * component argument supply DataBindingUtil.getDefaultComponent(). The class is abstract: a
 * subclass calls the protected constructor, which fills every view field once.
 */
package com.dordefen.kg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;
import com.dordefen.kg.view.IconButton;

public abstract class DialogFindNoteBinding extends ViewDataBinding {
  @NonNull
  public final ImageView background;

  @NonNull
  public final TextView buttonConfirm;

  /**
   * Declared as the app's IconButton, not a framework widget, so what can be done with it depends
   * on that class.
   */
  @NonNull
  public final IconButton buttonTakePhoto;

  @NonNull
  public final LinearLayout editParent;

  @NonNull
  public final EditText editTextNote;

  @NonNull
  public final ImageView imageViewEdit;

  @NonNull
  public final ImageView imageViewPhoto;

  @NonNull
  public final ImageView kgClose;

  @NonNull
  public final TextView messageLabel;

  @NonNull
  public final SwitchCompat noteSwitch;

  @NonNull
  public final TextView photoLabel;

  /**
   * A ConstraintLayout from the layout, separate from the _root view that the constructor hands to
   * ViewDataBinding; the two arrive as different parameters.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final View shadowPhotoAdd;

  @NonNull
  public final TextView switchHint;

  @NonNull
  public final TextView switchLabel;

  @NonNull
  public final TextView textViewTime;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Takes the views in the order the fields are declared and stores each one unchanged. Because
   * the fields are final, adding or removing a view in the layout means changing this signature
   * together with its subclass. _localFieldCount passes straight to ViewDataBinding.
   */
  protected DialogFindNoteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView background, TextView buttonConfirm, IconButton buttonTakePhoto,
      LinearLayout editParent, EditText editTextNote, ImageView imageViewEdit,
      ImageView imageViewPhoto, ImageView kgClose, TextView messageLabel, SwitchCompat noteSwitch,
      TextView photoLabel, ConstraintLayout root, View shadowPhotoAdd, TextView switchHint,
      TextView switchLabel, TextView textViewTime, TextView textViewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.buttonConfirm = buttonConfirm;
    this.buttonTakePhoto = buttonTakePhoto;
    this.editParent = editParent;
    this.editTextNote = editTextNote;
    this.imageViewEdit = imageViewEdit;
    this.imageViewPhoto = imageViewPhoto;
    this.kgClose = kgClose;
    this.messageLabel = messageLabel;
    this.noteSwitch = noteSwitch;
    this.photoLabel = photoLabel;
    this.root = root;
    this.shadowPhotoAdd = shadowPhotoAdd;
    this.switchHint = switchHint;
    this.switchLabel = switchLabel;
    this.textViewTime = textViewTime;
    this.textViewTitle = textViewTitle;
  }

  /**
   * With attachToRoot false, LayoutInflater uses the parent only for layout parameters and leaves
   * adding the view to the caller.
   */
  @NonNull
  public static DialogFindNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated route that takes an explicit component; the three-argument overload arrives here
   * with the default one.
   */
  @NonNull
  @Deprecated
  public static DialogFindNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogFindNoteBinding>inflateInternal(inflater, R.layout.dialog_find_note, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the layout's root attributes are not resolved against any
   * container.
   */
  @NonNull
  public static DialogFindNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFindNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogFindNoteBinding>inflateInternal(inflater, R.layout.dialog_find_note, null, false, component);
  }

  /**
   * For a view already built from dialog_find_note; the cast in the deprecated overload assumes
   * the binding for that layout id is of this type.
   */
  public static DialogFindNoteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFindNoteBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogFindNoteBinding)bind(component, view, R.layout.dialog_find_note);
  }
}
